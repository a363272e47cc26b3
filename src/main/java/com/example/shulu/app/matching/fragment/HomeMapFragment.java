/*
 * Hosts one map child fragment in the fl_common_container slot and forwards lifecycle and scene
 * events to it. When that slot holds some other fragment, back presses, refreshes and page
 * requests remove it and show the map again, and they move currentFragment back to the map. Resume
 * and hidden state are kept in two flags and pushed to the map only while it is current. The map's
 * own hidden change arrives 100 ms late. A page given to newInstance is read in onCreate and
 * applied in onStart, and showPage does nothing until onActivityCreated has run.
 */
package com.example.shulu.app.matching.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.scene.contract.SceneLifecycle;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.MainThreadUtils;

public class HomeMapFragment extends BaseFragment implements SceneLifecycle {
    /**
     * Null until onCreateView runs addMapFragment, which is why most scene callbacks check it
     * first.
     */
    private HomeMapCommonFragment mapFragment;

    private Unbinder unbinder;

    /**
     * Set in onResume and cleared in onStop; dispatchResumeState combines it with hidden.
     */
    private boolean resumed;
    private boolean hidden;

    /**
     * The child treated as in front; hidden and resume dispatches reach the map only while this
     * equals mapFragment.
     */
    private Fragment currentFragment;

    private static final String showPagePara = "show_page";
    /**
     * Page read from the arguments in onCreate and replayed once in onStart; -1 means no page is
     * pending.
     */
    private int pendingPage = -1;

    /**
     * showPage ignores every request until this is set, which happens after onCreateView has
     * created the map.
     */
    private boolean activityCreated = false;

    private boolean isValidPage(int pageIndex) {
        // Accepts 0 to 20 inclusive; for example -1 or 21 make showPage return at once.
        return !(pageIndex < 0 || pageIndex > 20);
    }

    /**
     * The page goes into the arguments under show_page so that onCreate can read it, including
     * when the system recreates the fragment.
     */
    public static HomeMapFragment newInstance(int page) {
        HomeMapFragment fragment = new HomeMapFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(showPagePara, page);
        fragment.setArguments(bundle);
        return fragment;
    }

    public boolean onBackPressed() {
        // A container fragment other than the map is in front of it; removing that fragment and
        // showing the map consumes the back press.
        Fragment containerFragment = getChildFragmentManager().findFragmentById(R.id.fl_common_container);
        if (containerFragment != null && containerFragment != mapFragment) {
            removeFragment(containerFragment);
            showCommonFragment();
            return true;
        }
        if (mapFragment != null) {
            // With only the map in place, the map decides whether back is consumed.
            return mapFragment.isSceneActive();
        }
        return false;
    }

    private void dispatchHiddenChanged(boolean isFragmentHidden) {
        if (currentFragment == mapFragment) {
            mapFragment.onHiddenChanged(isFragmentHidden);
        }
    }

    private void dispatchResumeState() {
        // The map counts as shown only when resumed and not hidden; for example, onStop clears
        // resumed and the map gets setShown(false) even while hidden is false.
        boolean isFragmentIsResumed = resumed && !hidden;
        if (currentFragment == mapFragment) {
            mapFragment.setShown(isFragmentIsResumed);
        }
    }

    /**
     * Runs from the 100 ms post in onHiddenChanged and forwards the value captured then, even if
     * hidden has changed since.
     */
    private void delayHiddenChanged(final boolean isFragmentHidden) {
        dispatchHiddenChanged(isFragmentHidden);
    }


    private void removeFragment(Fragment fragment) {
        LogUtils.logDebugWithTag("commonFragment", "removeFragment " + fragment);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.remove(fragment);
        // commit() is asynchronous, so findFragmentById can still return the removed fragment
        // until the transaction runs.
        transaction.commit();
    }

    private void showCommonFragment() {
        LogUtils.logDebugWithTag("commonFragment", "showCommmonFragment ");
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.show(mapFragment);
        transaction.commit();
        // Moving currentFragment back to the map lets the hidden and resume dispatches reach it
        // again.
        currentFragment = mapFragment;
    }

    /**
     * Runs from onCreateView and reuses a map the child manager already holds, else adds a new
     * one. currentFragment is set before the transaction so dispatches that arrive early still
     * reach it.
     */
    private void addMapFragment() {
        // After recreation the child manager restores its fragments, so a map found here is reused
        // and a second one is not added.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomeMapCommonFragment) {
                mapFragment = (HomeMapCommonFragment) fragment;
                currentFragment = mapFragment;
                return;
            }
        }
        mapFragment = HomeMapCommonFragment.newInstance();
        currentFragment = mapFragment;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.fl_common_container, mapFragment);
        transaction.commit();
    }

    private void switchToCommon() {
        // Does nothing while the map is already current; otherwise it drops the front fragment and
        // shows the map.
        if (currentFragment != mapFragment) {
            removeFragment(currentFragment);
            showCommonFragment();
        }
    }

    public int getPageIndex() {
        // Reads the map's field directly, so this needs onCreateView to have run.
        return mapFragment.currentPage;
    }

    public void showPage(int page) {
        if (!activityCreated) {
            return;
        }
        if (!isValidPage(page)) {
            return;
        }
        // The map is brought to the front before its page changes.
        switchToCommon();
        switch (page) {

            case 0:
                mapFragment.switchPage(0);
                break;

            case 1:
                mapFragment.switchPage(1);
                break;

            case 2:
                mapFragment.switchPage(2);
                break;

            case 3:
                mapFragment.switchPage(3);
                break;
        }
    }


    @Override
    public void onShow() {
        // Scene callbacks are passed on to the map and skipped while it does not exist yet.
        if (mapFragment != null) {
            mapFragment.onMapResume();
        }
    }

    @Override
    public void onHide() {
        if (mapFragment != null) {
            mapFragment.onMapPause();
        }
    }

    @Override
    public void onRefresh() {
        // Removes a fragment in front of the map the same way onBackPressed does, then always
        // returns the map to page 0.
        Fragment containerFragment = getChildFragmentManager().findFragmentById(R.id.fl_common_container);
        if (containerFragment != null && containerFragment != mapFragment) {
            removeFragment(containerFragment);
            showCommonFragment();
        }
        mapFragment.switchPage(0);
    }

    @Override
    public void onLoad() {
        if (mapFragment != null) {
            mapFragment.showPunchWall();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            pendingPage = getArguments().getInt(showPagePara, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.home_map_fragment, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        addMapFragment();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, so every bind there is matched by this unbind when the
        // view is destroyed.
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean isFragmentHidden) {
        super.onHiddenChanged(isFragmentHidden);
        hidden = isFragmentHidden;
        dispatchResumeState();
        // The resume state is pushed at once, but the map's own onHiddenChanged arrives 100 ms
        // later on the main thread.
        MainThreadUtils.postDelayed(() -> delayHiddenChanged(isFragmentHidden), 100);
        LogUtils.logDebugWithTag("ygong_log", "HomeMapFragment onHiddenChanged:" + isFragmentHidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        LogUtils.logDebugWithTag("ygong_log", "HomeMapFragment onResume isFragmentIsResumed:" + resumed + ",isResume:" + isResumed());
        dispatchResumeState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only positive pages are replayed, and onStart comes after onActivityCreated, so
        // showPage's gate is already open. Resetting to -1 keeps a later onStart from replaying
        // the page.
        if (pendingPage > 0) {
            showPage(pendingPage);
            pendingPage = -1;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing resumed in onStop rather than onPause keeps the map shown until the fragment is
        // stopped.
        resumed = false;
        dispatchResumeState();
    }

    @Override
    public void onRelease() {
        if (mapFragment != null) {
            mapFragment.showPunchCreate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtils.logDebugWithTag("ygong_log", "HomeMapFragment setUserVisibleHint:" + isVisibleToUser);

    }
}
