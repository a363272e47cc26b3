/*
 * Lets the user pick a profession and then one of its tags, and hands both back to the calling
 * screen. init builds two empty lists and fetches the job list once. When that succeeds, the
 * profession names fill the left list and the tags of the first profession fill the right list.
 * Tapping a profession stores its index in current and swaps the tag list. Tapping a tag returns
 * the profession at current and the tapped tag under "data" and "data1" with RESULT_OK, then
 * closes.
 */
package com.example.shulu.app.me.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.app.login.bean.PostBean;
import com.example.shulu.app.login.bean.PostResultBean;
import com.example.shulu.app.me.adapter.MyProfessionAdapter;
import com.example.shulu.app.me.adapter.MyWorkAdapter;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.UserApi;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.ListDividerDecoration;
import com.example.shulu.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ModifyProfessionActivity extends BaseFragmentActivity {
    @BindView(R.id.rv_profession)
    RecyclerView rvProfession;
    @BindView(R.id.rv_work)
    RecyclerView rvWork;
    private MyProfessionAdapter professionAdapter;
    private MyWorkAdapter workAdapter;

    private UserApi professionRequest;
    /**
     * Index into the profession name list of the profession whose tags are on screen. It starts at
     * 0 to match the tags that onSuccess shows first, and returnSelection reads it to know which
     * profession a tag belongs to.
     */
    private int current = 0;
    /**
     * Null until the job list request succeeds. The click handlers dereference it, but both lists
     * stay empty until onSuccess fills them, so no item can be tapped before it is set.
     */
    private PostResultBean postResult;


    private void requestProfessions() {
        professionRequest = new UserApi();
        professionRequest.getJobList(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String msg) {
                LogUtil.getInstance().log(msg);
            }

            @Override
            public void onSuccess(String content) {
                postResult = JsonUtils.parseObject(content, PostResultBean.class);
                // Passes current, which is 0 on the first load, along with the names.
                professionAdapter.updateData(postResult.getProfessionNameList(), current);
                // Expects at least one profession, since it reads index 0 to match the initial
                // value of current.
                showTags(postResult.getProfessionNameList().get(0));
            }
        }, this);
    }

    /**
     * Scans linearly with exact equals. If names repeat, the first match wins, and null comes back
     * when no entry has that name.
     */
    private List<String> findTagsByProfession(String postName) {
        for (PostBean postBean : postResult.getJobTagsDTOS()) {
            if (postBean.getProfessionName().equals(postName)) {
                return postBean.getProfessionTags();
            }
        }
        return null;
    }

    private void selectProfession(int position) {
        // Sets current before refreshing the tags, so a later tag tap resolves against the same
        // profession whose tags are now displayed.
        current = position;
        showTags(postResult.getProfessionNameList().get(position));
    }

    private void showTags(String post) {
        List<String> tags = findTagsByProfession(post);
        workAdapter.updateData(tags);
    }

    /**
     * position indexes the tags of the profession at current, which is the list showTags last gave
     * the work adapter. For example, with current 2 and position 1, the result is the second tag
     * of the third profession.
     */
    private void returnSelection(int position) {
        String profession = postResult.getProfessionNameList().get(current);
        List<String> tags = findTagsByProfession(profession);
        // Throws NullPointerException when no tag entry matches the profession name, before any
        // index is read.
        Objects.requireNonNull(tags);
        String tag = tags.get(position);
        Intent intent = new Intent();
        // The caller reads the profession from "data" and the tag from "data1".
        intent.putExtra("data", profession);
        intent.putExtra("data1", tag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_profession;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.my_profession));
    }

    @Override
    protected void init() {
        // Both adapters start with empty lists, so the click listeners and the request callback
        // always have an adapter to update.
        professionAdapter = new MyProfessionAdapter(this, new ArrayList<>());
        rvProfession.setLayoutManager(new LinearLayoutManager(this));
        rvProfession.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));
        rvProfession.setAdapter(professionAdapter);

        workAdapter = new MyWorkAdapter(this, new ArrayList<>());
        rvWork.setLayoutManager(new LinearLayoutManager(this));
        rvWork.addItemDecoration(new ListDividerDecoration(this, DividerItemDecoration.VERTICAL));
        rvWork.setAdapter(workAdapter);


        professionAdapter.setOnItemClickListener(this::selectProfession);
        workAdapter.setOnItemClickListener(this::returnSelection);

        requestProfessions();
    }
}
