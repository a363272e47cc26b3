/*
 * Fragment base that forwards loading-indicator requests to its host, which it casts to
 * BaseFragmentActivity.
 */
package com.example.shulu.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

public class BaseFragment extends RxFragment {
    public static void showMessage(String message) {

    }


    protected void showLoading(boolean show) {
        getBaseActivity().showLoading(show);
    }

    public BaseFragmentActivity getBaseActivity() {
        // The cast throws ClassCastException if the host activity is of any other type.
        return (BaseFragmentActivity)getActivity();
    }
}
