/*
 * Binds the recommend-friend screen's views into fields of LoginRecommendFriendActivity and later
 * releases them. The constructor looks up every view by id in the given source view and assigns it
 * straight into the activity's fields. The fields are nine head-image and checkbox pairs with
 * suffixes 0 to 8, plus the skip, add-friend and update views. unbind is the only other entry
 * point and must be called at most once per binding.
 */
package com.example.shulu.app.login.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 推荐好友 ViewBinding
 */
public class LoginRecommendFriendActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Null here marks the binding as already released.
     */
    private LoginRecommendFriendActivity target;

    /**
     * Each lookup throws if its id is missing from source or the view has a different type. The
     * quoted field name is used only in that error text, so a layout without any one of these ids
     * fails as soon as it is bound.
     */
    public LoginRecommendFriendActivity_ViewBinding(LoginRecommendFriendActivity target, View source) {
        this.target = target;

        target.tvSkip = Utils.findRequiredViewAsType(source, 
            R.id.tv_skip, "field 'tvSkip'", QMUIAlphaTextView.class);
        target.civHeadImage0 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image0, "field 'civHeadImage0'", CircleImageView.class);
        target.cbChoice0 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice0, "field 'cbChoice0'", CheckBox.class);
        target.civHeadImage1 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image1, "field 'civHeadImage1'", CircleImageView.class);
        target.cbChoice1 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice1, "field 'cbChoice1'", CheckBox.class);
        target.civHeadImage2 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image2, "field 'civHeadImage2'", CircleImageView.class);
        target.cbChoice2 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice2, "field 'cbChoice2'", CheckBox.class);
        target.civHeadImage3 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image3, "field 'civHeadImage3'", CircleImageView.class);
        target.cbChoice3 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice3, "field 'cbChoice3'", CheckBox.class);
        target.civHeadImage4 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image4, "field 'civHeadImage4'", CircleImageView.class);
        target.cbChoice4 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice4, "field 'cbChoice4'", CheckBox.class);
        target.civHeadImage5 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image5, "field 'civHeadImage5'", CircleImageView.class);
        target.cbChoice5 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice5, "field 'cbChoice5'", CheckBox.class);
        target.civHeadImage6 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image6, "field 'civHeadImage6'", CircleImageView.class);
        target.cbChoice6 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice6, "field 'cbChoice6'", CheckBox.class);
        target.civHeadImage7 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image7, "field 'civHeadImage7'", CircleImageView.class);
        target.cbChoice7 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice7, "field 'cbChoice7'", CheckBox.class);
        target.civHeadImage8 = Utils.findRequiredViewAsType(source, 
            R.id.civ_head_image8, "field 'civHeadImage8'", CircleImageView.class);
        target.cbChoice8 = Utils.findRequiredViewAsType(source, 
            R.id.cb_choice8, "field 'cbChoice8'", CheckBox.class);
        target.tvAddFriend = Utils.findRequiredViewAsType(source, 
            R.id.tv_add_friend, "field 'tvAddFriend'", QMUIAlphaTextView.class);
        target.tvUpdate = Utils.findRequiredViewAsType(source, 
            R.id.tv_update, "field 'tvUpdate'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before the views are nulled. A
        // second unbind call therefore reaches the null check and throws instead of clearing
        // twice.
        LoginRecommendFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set by the constructor is reset, so the activity keeps no view references
        // after unbind. The order of the pairs differs from the constructor, but the set of fields
        // is the same.
        target.tvSkip = null;
        target.cbChoice0 = null;
        target.civHeadImage0 = null;
        target.cbChoice1 = null;
        target.civHeadImage1 = null;
        target.cbChoice2 = null;
        target.civHeadImage2 = null;
        target.cbChoice3 = null;
        target.civHeadImage3 = null;
        target.cbChoice4 = null;
        target.civHeadImage4 = null;
        target.cbChoice5 = null;
        target.civHeadImage5 = null;
        target.cbChoice6 = null;
        target.civHeadImage6 = null;
        target.cbChoice7 = null;
        target.civHeadImage7 = null;
        target.cbChoice8 = null;
        target.civHeadImage8 = null;
        target.tvAddFriend = null;
        target.tvUpdate = null;
    }
}
