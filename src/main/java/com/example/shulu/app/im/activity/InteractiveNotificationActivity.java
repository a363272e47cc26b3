/*
 * Shows the interactive notice screen under a title bar with a back icon, and closes it when
 * refresh is called through PageActions.
 */
package com.example.shulu.app.im.activity;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.titlebar.TitleBarConfig;

public class InteractiveNotificationActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.interactive_recycle)
    RecyclerView interactive_recycle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_interactive_notifocation;
    }


    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {
        // The title is set here rather than in initViews.
        titleBar.setTitle(getString(R.string.txt_interactive_notice), this);
    }

    @Override
    protected void init() {

    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public TitleBarConfig getPresenter() {
        // Only the left back icon is configured; there is no right icon.
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.ic_back);
        return config;
    }

    @Override
    public void reset() {

    }
}
