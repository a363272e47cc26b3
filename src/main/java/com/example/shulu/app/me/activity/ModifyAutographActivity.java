/*
 * Edits a signature text. The intent's autograph is shown as a hint when isEmpty is true, and as
 * editable text otherwise. reset returns the typed text under data with RESULT_OK, but only when
 * the field is not empty; refresh just finishes with no result.
 */
package com.example.shulu.app.me.activity;

import android.content.Intent;
import android.widget.EditText;

import butterknife.BindView;

import com.example.shulu.R;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.callback.PageActions;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.EditTextUtil;
import com.example.shulu.utils.LogUtil;

public class ModifyAutographActivity extends BaseFragmentActivity implements PageActions {

    @BindView(R.id.et_autograph)
    EditText etAutograph;

    @Override
    protected void initViews() {
        boolean isEmpty = getIntent().getBooleanExtra("isEmpty", false);
        String autograph = getIntent().getStringExtra("autograph");
        // In the hint case the field starts empty, so reset refuses until the user types
        // something.
        if (isEmpty) {
            etAutograph.setHint(autograph);
        } else {
            etAutograph.setText(autograph);
        }
    }

    @Override
    protected void initListeners() {
        titleBar.setTitle(getString(R.string.me_nick), this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.me_set_autograph;
    }

    @Override
    protected void init() {

    }

    @Override
    public void refresh() {
        finish();
    }

    @Override
    public void reset() {
        // Empty input logs a prompt and leaves the screen open with no result set.
        if (EditTextUtil.isEmpty(etAutograph)) {
            LogUtil.logInfo(getString(R.string.me_setting_autograph));
            return;
        }
        submitAutograph();
    }

    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig titleBarConfig = new TitleBarConfig();
        titleBarConfig.setLeftIconRes(R.mipmap.titlebar_back);
        titleBarConfig.setRightIconRes(R.mipmap.titlebar_compelete);
        return titleBarConfig;
    }

    private void submitAutograph() {
        Intent intent = new Intent();
        // The text is returned as getText gives it, not the hint.
        intent.putExtra("data", etAutograph.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}
