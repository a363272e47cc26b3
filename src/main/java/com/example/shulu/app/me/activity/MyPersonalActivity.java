/*
 * Hosts MyFragment in frameContainer as a standalone screen.
 */
package com.example.shulu.app.me.activity;

import androidx.fragment.app.FragmentTransaction;

import com.example.shulu.R;
import com.example.shulu.app.MyFragment;
import com.example.shulu.base.BaseFragmentActivity;

public class MyPersonalActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_personal;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void init() {
        // After recreation the fragment manager restores the fragment on its own, so adding again
        // would stack a second MyFragment in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.frameContainer) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.frameContainer, new MyFragment());
        transaction.commit();
    }
}
