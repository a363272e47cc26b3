/*
 * Lets the user build a list of at most six distinct labels, starting from a JSON list passed in
 * the intent, and returns it as JSON under data. The isMyLabel flag picks the title and which
 * server list, my list or hobby list, fills the lower grid. Tapping a server label, or typing one
 * and pressing create, goes through addLabel into choiceLabels, and tapping a chosen label removes
 * it. reset submits the choice; refresh finishes without a result.
 */
package com.example.shulu.app.me.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.login.bean.LabelResultBean;
import com.example.shulu.app.me.adapter.MeLabelAdapter;
import com.example.shulu.app.me.adapter.MyChoiceLabelAdapter;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserApi;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class LabelChoiceActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.rv_choice_label)
    RecyclerView rvChoiceLabel;
    @BindView(R.id.et_label)
    EditText etLabel;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.rv_label)
    RecyclerView rvLabel;

    private MeLabelAdapter labelAdapter;
    private MyChoiceLabelAdapter choiceAdapter;

    /**
     * Read from the intent with default true; it picks both the title and the server list to show.
     */
    private boolean isMyLabel;
    /**
     * The chosen labels shown in the upper grid, replaced in initViews when the intent carries a
     * non-empty list.
     */
    private List<String> choiceLabels = new ArrayList<>();
    /**
     * Server labels, empty until loadLabels succeeds and then replaced by showLabels.
     */
    private List<String> labels = new ArrayList<>();

    private LabelResultBean labelResult;

    @Override
    protected int getLayoutId() {
        return R.layout.me_label_choice_activity;
    }

    @Override
    protected void initViews() {
        isMyLabel = getIntent().getBooleanExtra("isMyLabel", true);
        String list = getIntent().getStringExtra("list");
        if (!TextUtils.isEmpty(list)) {
            choiceLabels = JsonUtils.parseArray(list, String.class);
        }
    }

    @Override
    protected void initListeners() {
        if (isMyLabel) {
            titleBar.setTitle(getString(R.string.me_my_label), this);
        } else {
            titleBar.setTitle(getString(R.string.me_hobby), this);
        }
    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        submitLabels();
    }

    @Override
    protected void init() {
        choiceAdapter = new MyChoiceLabelAdapter(this, choiceLabels);
        FlexboxLayoutManager choiceLayoutManager = new FlexboxLayoutManager(this);
        // Wrap mode 1 lets the label chips flow onto new lines instead of staying on one row.
        choiceLayoutManager.setFlexWrap(1);
        rvChoiceLabel.setLayoutManager(choiceLayoutManager);
        rvChoiceLabel.setAdapter(choiceAdapter);

        labelAdapter = new MeLabelAdapter(this, labels);
        FlexboxLayoutManager labelLayoutManager = new FlexboxLayoutManager(this);
        labelLayoutManager.setFlexWrap(1);
        rvLabel.setLayoutManager(labelLayoutManager);
        rvLabel.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(position -> onLabelPicked(position));
        choiceAdapter.setOnItemClickListener(position -> removeLabel(position));
        tvCreate.setOnClickListener(this::onCreateLabel);
        loadLabels();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(R.mipmap.titlebar_back);
        titleBarConfig.setRightIconRes(R.mipmap.titlebar_compelete);
        return titleBarConfig;
    }

    private void removeLabel(int position) {
        // Removes by position, so the index must match the list last given to choiceAdapter.
        choiceLabels.remove(position);
        choiceAdapter.setLabels(choiceLabels);
    }

    private void onLabelPicked(int position) {
        // Reads labels at tap time, so positions refer to the list most recently given to
        // labelAdapter.
        addLabel(labels.get(position));
    }

    private void addLabel(String labelString) {
        // With six labels already chosen, any further add only logs the limit message; an exact
        // string match with a chosen label is also refused.
        if (choiceLabels.size() >= 6) {
            LogUtil.logInfo(getString(R.string.me_label_max));
            return;
        }
        if (choiceLabels.contains(labelString)) {
            LogUtil.logInfo(getString(R.string.me_label_repeat));
            return;
        }
        choiceLabels.add(labelString);
        choiceAdapter.setLabels(choiceLabels);
    }

    private void onCreateLabel(View View) {
        String label = etLabel.getText().toString();
        if (!TextUtils.isEmpty(label)) {
            addLabel(label);
        }
        // The field is cleared even when the text was refused as a duplicate or over the limit.
        etLabel.setText("");
    }

    private void submitLabels() {
        // An empty choice is refused with a message that depends on isMyLabel, so no result is
        // set.
        if (choiceLabels.size() <= 0) {
            if (isMyLabel) {
                LogUtil.getInstance().log(getString(R.string.me_setting_label));
            } else {
                LogUtil.getInstance().log(getString(R.string.me_setting_hobby));
            }
            return;
        }
        Intent intent = new Intent();
        List<String> list = choiceLabels;
        // The choice goes back as a JSON string under data, the same form createIntent uses for
        // list.
        intent.putExtra("data", JsonUtils.toJson(list));
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadLabels() {
        new UserApi().getTagList(new AbstractHttpRxCallback() {

            @Override
            public void onError(String code, String error) {
                LogUtil.getInstance().log(error);
            }

            @Override
            public void onSuccess(String json) {
                labelResult = JsonUtils.parseObject(json, LabelResultBean.class);
                showLabels(labelResult);
            }
        }, this);
    }

    private void showLabels(LabelResultBean labelResultBean) {
        // The whole list is replaced, not merged, so later taps index into the new list.
        if (isMyLabel) {
            labels = labelResultBean.getMyList();
        } else {
            labels = labelResultBean.getHobbyList();
        }
        labelAdapter.setLabels(labels);
    }

    /**
     * The current labels go in as JSON under list, and initViews parses them back.
     */
    public static Intent createIntent(Context context, boolean isMyLabel, List<String> list) {
        Intent intent = new Intent(context, LabelChoiceActivity.class);
        intent.putExtra("isMyLabel", isMyLabel);
        intent.putExtra("list", JsonUtils.toJson(list));
        return intent;
    }
}
