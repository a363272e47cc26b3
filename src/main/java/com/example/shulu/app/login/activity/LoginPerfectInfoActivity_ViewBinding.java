/*
 * Binds each view field of LoginPerfectInfoActivity from a root view by its id, and clears the
 * fields again on unbind. The constructor looks up the same sixteen fields that unbind sets to
 * null. Both lists must match the @BindView fields declared in the activity.
 */
package com.example.shulu.app.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.AlphaRadioButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaRelativeLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class LoginPerfectInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private LoginPerfectInfoActivity target;


    /**
     * Every lookup is required: ButterKnife's Utils throws when the id is not found under source
     * or the view has another type, and puts the quoted field name in the message.
     */
    public LoginPerfectInfoActivity_ViewBinding(LoginPerfectInfoActivity target, View source) {
        this.target = target;

        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
        target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'", EditText.class);
        target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
        target.tvHeadWarn = Utils.findRequiredViewAsType(source, R.id.tv_head_warn, "field 'tvHeadWarn'", TextView.class);
        target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", QMUIAlphaRelativeLayout.class);
        target.tvNameRandom = Utils.findRequiredViewAsType(source, R.id.tv_nameRandom, "field 'tvNameRandom'", QMUIAlphaTextView.class);
        target.llBirthday = Utils.findRequiredViewAsType(source, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
        target.rbtnSexWoman = Utils.findRequiredViewAsType(source, R.id.rbtn_sex_woman, "field 'rbtnSexWoman'", AlphaRadioButton.class);
        target.rbtnSexMan = Utils.findRequiredViewAsType(source, R.id.rbtn_sex_man, "field 'rbtnSexMan'", AlphaRadioButton.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
        target.tvSpeed1 = Utils.findRequiredViewAsType(source, R.id.tv_speed_1, "field 'tvSpeed1'", TextView.class);
        target.tvSpeedNo1 = Utils.findRequiredViewAsType(source, R.id.tv_speed_no_1, "field 'tvSpeedNo1'", TextView.class);
        target.llSpeed = Utils.findRequiredViewAsType(source, R.id.ll_speed, "field 'llSpeed'", LinearLayout.class);
        // llSpeedNo is declared as a plain View, so it needs no type check and uses
        // findRequiredView.
        target.llSpeedNo = Utils.findRequiredView(source, R.id.ll_speed_no, "field 'llSpeedNo'");
        target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", QMUIAlphaImageButton.class);
    }

    @Override
    public void unbind() {
        LoginPerfectInfoActivity target = this.target;
        // The first unbind nulls target before clearing the fields, so any second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHead = null;
        target.etNickname = null;
        target.tvBirthday = null;
        target.btnNext = null;
        target.tvHeadWarn = null;
        target.rlHead = null;
        target.tvNameRandom = null;
        target.llBirthday = null;
        target.rbtnSexWoman = null;
        target.rbtnSexMan = null;
        target.tvSpeed = null;
        target.tvSpeed1 = null;
        target.tvSpeedNo1 = null;
        target.llSpeed = null;
        target.llSpeedNo = null;
        target.ibtnBack = null;
    }
}
