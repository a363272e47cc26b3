package com.example.shulu;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.shulu.app.MainFragment;
import com.example.shulu.app.MeFragment;
import com.example.shulu.app.im.ui.EaseMsgFriendFragment;
import com.example.shulu.app.matching.fragment.HomeMapFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.LoginPageCloseEvent;
import com.example.shulu.eventbus.MainShowFragmentEvent;
import com.example.shulu.eventbus.PushDeviceTokenEvent;
import com.example.shulu.eventbus.UnLoginEvent;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The app's shell: one tab shown at a time above the bottom navigation (social home, map home,
 * messages, me). Tabs are created on first show, each under its own tag.
 */
public class MainActivity extends BaseFragmentActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_MAP = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_ME = 3;
    private static final String[] TAGS = {"MainFragment", "HomeMapFragment", "EaseMsgFriendFragment", "MeFragment"};

    private TextView[] tabs;
    private View navigation;
    private int currentTab = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        navigation = findViewById(R.id.ll_navigation);
        tabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_map),
                findViewById(R.id.tv_tab_message), findViewById(R.id.tv_tab_me)};
    }

    @Override
    protected void initListeners() {
        for (int i = 0; i < tabs.length; i++) {
            final int tab = i;
            tabs[i].setOnClickListener(v -> showTab(tab));
        }
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        // Signed in: the sign-in pages still open below are closed.
        EventBus.getDefault().post(new LoginPageCloseEvent(getClass().getSimpleName()));
        showTab(TAB_HOME);
    }

    /**
     * The fragment of a tab; null for a tab this build does not have.
     */
    protected Fragment createTab(int tab) {
        switch (tab) {
            case TAB_HOME:
                return new MainFragment();
            case TAB_MAP:
                return HomeMapFragment.newInstance(0);
            case TAB_MESSAGE:
                return new EaseMsgFriendFragment();
            case TAB_ME:
                return new MeFragment();
            default:
                return null;
        }
    }

    public void showTab(int tab) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAGS[tab]);
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragment == null) {
            fragment = createTab(tab);
            if (fragment != null) {
                transaction.add(R.id.fl_main_container, fragment, TAGS[tab]);
            }
        }
        for (Fragment shown : manager.getFragments()) {
            if (shown != fragment) {
                transaction.hide(shown);
            }
        }
        if (fragment != null) {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        currentTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == tab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setNavigationVisible(boolean visible) {
        navigation.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the navigation again after a screen hid it.
     */
    public void resetNavigation() {
        setNavigationVisible(true);
    }

    public void showMapFragment() {
        showTab(TAB_MAP);
    }

    /**
     * The map tab closes its own pages and scenes first.
     */
    @Override
    public void onBackPressed() {
        Fragment map = getSupportFragmentManager().findFragmentByTag(TAGS[TAB_MAP]);
        if (currentTab == TAB_MAP && map instanceof HomeMapFragment && ((HomeMapFragment) map).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Subscribe
    public void onShowFragment(MainShowFragmentEvent event) {
        showTab(event.getShowFragment());
    }

    /**
     * The server no longer accepts the sign-in: sign out and back to the sign-in chooser.
     */
    @Subscribe
    public void onUnLogin(UnLoginEvent event) {
        logout();
    }

    /**
     * The push device token goes to the server, which pushes to this device by it.
     */
    @Subscribe(sticky = true)
    public void onPushDeviceToken(PushDeviceTokenEvent event) {
        new SocialApi().saveDeviceToken(new AbstractHttpRxCallback() {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onError(String errorCode, String message) {
            }
        }, event.getDeviceToken(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
