/*
 * Edits a school name and offers live search suggestions while the user types. The field starts
 * with the "school" extra that createIntent puts in. Each text change runs searchSchools, unless
 * the change came from picking a suggestion. The results fill the list. Picking one writes its
 * name into the field without starting a new search, and the save action returns the field text as
 * "data".
 */
package com.example.shulu.app.me.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.me.adapter.SchoolAdapter;
import com.example.shulu.app.me.bean.SchoolBean;
import com.example.shulu.app.me.bean.SchoolResultBean;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ModifySchoolActivity extends BaseFragmentActivity implements PageActions {
    @BindView(R.id.et_school)
    EditText etSchool;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.rv_school)
    RecyclerView rvSchool;

    private SchoolAdapter schoolAdapter;
    private List<SchoolBean> schoolList = new ArrayList<>();
    private UserSettingsRequests schoolRequest;
    /**
     * Callback of the latest search request. It is cancelled before a new one replaces it, and
     * also when the query becomes empty.
     */
    private AbstractHttpRxCallback searchCallback;

    //标记：搜索的时候要做一个标记，只要文本发生变化就立即搜索，但是在选择了这个学校一次之后
    //就不执行搜索操作
    private boolean suppressSearch = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_school;
    }

    @Override
    protected void initViews() {
        //获取你刚刚输入的学校信息
        etSchool.setText(getIntent().getStringExtra("school"));
        schoolRequest = new UserSettingsRequests();
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.save), this);
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        //保存：直接发送校名
        if (EditTextUtil.isEmpty(etSchool)) {
            // With an empty field the screen only logs a message and stays open.
            LogUtil.getInstance().log(getString(R.string.input_content_is_empty));
            return;
        }
        returnSchoolResult();
    }

    @Override
    protected void init() {
        setupSchoolList();
        //添加文本监听器
        etSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // 文本变化前不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon is visible only while the field holds text.
                if (TextUtils.isEmpty(s)) {
                    //还原成GONE
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // One-shot flag: the first text change after a pick consumes it. That change
                // empties the suggestions instead of searching, and the next keystroke searches
                // again.
                if(suppressSearch) {
                    suppressSearch = false;
                } else {
                    //立即搜索
                    searchSchools(etSchool.getText().toString());
                    return;
                }
                // Reached only after a pick, so the suggestion list closes once a school is
                // chosen.
                schoolList.clear();
                schoolAdapter.updateData(schoolList);
            }
        });
        //给这个清空按钮设置清空功能
        ivDelete.setOnClickListener(this::clearSchoolInput);
    }

    private void setupSchoolList() {
        schoolAdapter = new SchoolAdapter(this, schoolList);
        rvSchool.setLayoutManager(new LinearLayoutManager(this));
        rvSchool.setAdapter(schoolAdapter);

        schoolAdapter.setOnItemClickListener(this::onSchoolSelected);
    }

    private void clearSchoolInput(View view) {
        // Setting empty text fires the watcher, which hides the delete icon and calls
        // searchSchools with an empty query, so the list empties without a request.
        etSchool.setText("");
    }

    private void onSchoolSelected(int position) {
        // The flag must be set before setText, because setText runs the TextWatcher at once and
        // would otherwise start a search for the chosen name.
        suppressSearch = true;
        etSchool.setText(schoolList.get(position).getSchoolName());
        EditTextUtil.focusAndSelectEnd(etSchool);
    }

    private void returnSchoolResult() {
        Intent intent = new Intent();
        intent.putExtra("data", etSchool.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the launch intent; initViews reads the same "school" key to prefill the field.
     */
    public static Intent createIntent(Context context, String school) {
        Intent intent = new Intent(context, ModifySchoolActivity.class);
        intent.putExtra("school", school);
        return intent;
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(2131558474);
        config.setRightIconRes(2131558514);
        return config;
    }

    private void searchSchools(String query) {
        // An empty query sends no request. It only cancels any pending search and clears the list.
        if (TextUtils.isEmpty(query)) {
            if(searchCallback != null) {
                searchCallback.cancel();
            }
            schoolList.clear();
            schoolAdapter.updateData(schoolList);
            return;
        }

        if(searchCallback != null) {
            searchCallback.cancel();
        }
        searchCallback = new AbstractHttpRxCallback("school") {
            @Override
            public void onError(String code, String msg) {

            }

            @Override
            public void onSuccess(String content) {
                SchoolResultBean resultBean = JsonUtils.parseObject(content, SchoolResultBean.class);
                if (resultBean != null && resultBean.getUserSchoolDTOList() != null) {
                    // Replaces schoolList with the response list rather than copying into it.
                    // onSchoolSelected indexes this field, so it must stay the list the adapter
                    // was last given.
                    schoolList = resultBean.getUserSchoolDTOList();
                } else {
                    // A response that fails to parse or has no list leaves no suggestions shown.
                    schoolList.clear();
                }
                schoolAdapter.updateData(schoolList);
            }
        };

        schoolRequest.searchSchools(searchCallback, query, this);
    }
}
