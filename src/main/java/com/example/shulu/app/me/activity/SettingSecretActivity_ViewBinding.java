/*
 * Fills SettingSecretActivity's two checkbox fields and its blacklist row from the root view, each
 * by id, with a type check that throws when the view is missing or of the wrong type. unbind()
 * nulls them and rejects a second call. The activity's init() dereferences these fields to set
 * listeners, so binding must happen before init() runs.
 */
package com.example.shulu.app.me.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class SettingSecretActivity_ViewBinding implements Unbinder {
    private SettingSecretActivity target;

    public SettingSecretActivity_ViewBinding(SettingSecretActivity target, View source) {
        this.target = target;

        // The description string names the field, so a missing or mistyped view reports which
        // field failed.
        target.cbShieldingMobileAddressBook = Utils.findRequiredViewAsType(source, R.id.cb_shielding_mobile_address_book, "field 'cbShieldingMobileAddressBook'", CheckBox.class);
        target.cbPersonRecommend = Utils.findRequiredViewAsType(source, R.id.cb_person_recommend, "field 'cbPersonRecommend'", CheckBox.class);
        target.llBlacklist = Utils.findRequiredViewAsType(source, R.id.ll_blacklist, "field 'llBlacklist'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingSecretActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // target is nulled first, so a repeated unbind() reaches the IllegalStateException check
        // instead of clearing fields twice.
        this.target = null;
        target.cbShieldingMobileAddressBook = null;
        target.cbPersonRecommend = null;
        target.llBlacklist = null;
    }
}
