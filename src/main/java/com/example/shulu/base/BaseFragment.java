package com.example.shulu.base;

import com.trello.rxlifecycle2.components.support.a;

/**
 * Throws ClassCastException when the host activity is not a BaseFragmentActivity.
 */
public class BaseFragment extends a {
    public static void showMessage(String message) {

    }


    protected void setMapEnabled(boolean enabled) {
        getBaseActivity().showLoading(enabled);
    }

    public BaseFragmentActivity getBaseActivity() {
        return (BaseFragmentActivity)getActivity();
    }
}
