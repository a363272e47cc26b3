/*
 * Shows the user's own profile: a collapsing header with avatar, name, signature and three counts,
 * and a ViewPager whose two tabs hold a profile-info fragment and a posts fragment.
 * refreshUserInfo is the central step. It reloads the user from AppPrefs, fills the header, checks
 * the avatar status, and either builds the pager on the first call or refreshes the child
 * fragments afterwards. It runs in onActivityCreated, when the edit screen returns, and whenever
 * the fragment is shown again after being hidden. Scrolling the app bar fades in a compact title
 * bar that shows the same avatar and name.
 */
package com.example.shulu.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.im.activity.ContactsActivity;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.fragment.PeopleDynamicFragment;
import com.example.shulu.app.main.fragment.PersonalDataInfoFragment;
import com.example.shulu.app.me.activity.MyLovePeopleActivity;
import com.example.shulu.app.me.activity.PersonalDataModifyActivity;
import com.example.shulu.app.me.activity.SettingActivity;
import com.example.shulu.app.me.bean.HeadStatusResultBean;
import com.example.shulu.app.me.bean.MyLoveBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.base.FragmentTabAdapter;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.t.FriendManager;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.widget.IndicatorView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
* Name：我的fragment
*/
public class MyFragment extends BaseFragment {
    @BindView(R.id.view_pager)
    ViewPager viewpager;
    @BindView(R.id.indicator_view)
    IndicatorView indicatorView;

    @BindView(R.id.my_avatar_imgview)
    ImageView myAvatarImgView;
    @BindView(R.id.nick_name_tv)
    TextView mNickNameTv;
    @BindView(R.id.tv_info_hint)
    TextView tvInfoHint;
    @BindView(R.id.look_tv)
    TextView mLookView;
    /**
     * Each count row is a LinearLayout whose first child must be a TextView, because
     * refreshUserInfo casts that child to write the number.
     */
    @BindView(R.id.follow_num_tv)
    LinearLayout mFriendNumTv;
    @BindView(R.id.loved_num_tv)
    LinearLayout mLoveMeNumTv;
    @BindView(R.id.look_num_tv)
    LinearLayout mMeLoveNumTv;
    @BindView(R.id.setting_btn)
    QMUIAlphaImageButton mSettingBtn;
    @BindView(R.id.change_info_tv)
    TextView mChangeAvatarBtn;
    @BindView(R.id.tl_tab)
    TabLayout tlTab;
    @BindView(R.id.setPic_layout)
    LinearLayout setPicLayout;
    @BindView(R.id.appbar)
    QMUIAppBarLayout appbar;
    @BindView(R.id.civ_title_head)
    CircleImageView civTitleHead;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    private PersonalDataBean personalData;
    /**
     * Id of the cached user, 0 until refreshUserInfo finds one; passed to the posts fragment when
     * the pager is built.
     */
    long userId;

    /**
     * Created in onActivityCreated before refreshUserInfo, which may call loadHeadStatus.
     */
    private UserSettingsRequests profileService;

    /**
     * 获得头像状态
     */
    private void loadHeadStatus() {
        // Asks the server for the avatar status. A true status hides setPicLayout and false shows
        // it; an error, or a response without a result, leaves the layout as it was.
        profileService.checkAvatarStatus(new AbstractHttpRxCallback() {

            @Override
            public void onError(String code, String message) {
            }

            @Override
            public void onSuccess(String response) {
                HeadStatusResultBean bean = JsonUtils.parseObject(response, HeadStatusResultBean.class);
                if (bean == null || bean.getResult() == null) {
                    return;
                }
                setPicLayout.setVisibility(bean.getResult().isStatus() ? View.GONE : View.VISIBLE);
            }
        },this);
    }

    /**
     * Last value from onHiddenChanged. It is false by default, so onResume tracks the page until
     * the fragment is first hidden.
     */
    protected boolean hidden;

    /**
     * Pager pages in tab order: index 0 is infoFragment and index 1 is dynamicFragment.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private PeopleDynamicFragment dynamicFragment;
    /**
     * Built once by setupViewPager; a non-null infoFragment is what tells refreshUserInfo the
     * pager already exists.
     */
    private PersonalDataInfoFragment infoFragment;

    /**
     * 创建Tab
     */
    private TabLayout.Tab createTab(String title, boolean isSelected) {
        // Inflated with no parent because the tab adopts it as its custom view. The tab is
        // returned unattached, and the caller adds it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.person_data_tab, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_name);
        if (textView != null) {
            textView.setText(title);
        }
        // Styling is applied here because the selection listener is attached only after the tabs
        // are added, so it never styles the initial state.
        updateTabStyle(textView, isSelected);
        TabLayout.Tab tab = tlTab.newTab();
        tab.setCustomView(view);
        return tab;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        mLookView.setOnClickListener(this::onLookClick);//修改个人信息
        myAvatarImgView.setOnClickListener(this::onAvatarClick);//查看照片
        mChangeAvatarBtn.setOnClickListener(this::onChangeAvatarClick);//更改资料

        mMeLoveNumTv.setOnClickListener(this::onMeLoveClick);//我喜欢
        mLoveMeNumTv.setOnClickListener(this::onLoveMeClick);//喜欢我的
        mFriendNumTv.setOnClickListener(this::onFriendClick);//通讯录好友

        mSettingBtn.setOnClickListener(this::onSettingClick);//设置
    }

    /**
     * Appends to fragments and adds tabs, so a second call would duplicate both; refreshUserInfo
     * calls it only while infoFragment is null.
     */
    private void setupViewPager() {
        infoFragment = PersonalDataInfoFragment.newInstance(personalData);//资料数据
        dynamicFragment = PeopleDynamicFragment.newInstance(userId);
        dynamicFragment.setShowCount(false);
        fragments.add(infoFragment);
        fragments.add(dynamicFragment);
        FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(0);
        // Tab titles and order must match the fragments list: the first tab is the info page and
        // the second is the posts page.
        tlTab.addTab(createTab("资料", true));
        tlTab.addTab(createTab("路圈", false));
        // Selects the first tab before any listener exists, so this does not move the pager, which
        // is already at item 0.
        tlTab.selectTab(tlTab.getTabAt(0));
        indicatorView.setIndicatorWidth(40);
        indicatorView.setIndicatorColor(getResources().getColor(R.color.colorPrimary));
        indicatorView.setupWithTabLayout(tlTab);
        // The tab listener moves the pager and restyles the labels, while the page listener below
        // selects the matching tab, keeping both in step whether the user taps or swipes.
        tlTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewpager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tab_name);
                    updateTabStyle(textView, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Returns the label of the tab being left to the unselected style.
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = (TextView) view.findViewById(R.id.tab_name);
                    if (textView != null) {
                        updateTabStyle(textView, false);
                    }
                }
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                tlTab.selectTab(tlTab.getTabAt(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    private void onLookClick(View view) {
        openModify();
    }

    private void onAvatarClick(View view) {
        openPhotos();
    }

    private void onChangeAvatarClick(View view) {
        openModify();
    }

    private void onMeLoveClick(View view) {
        // Records the analytics event before opening the list, as each tracked handler here does.
        PageEvents.trackP0021D004();
        openLovePeople(MyLoveBean.TYPE_ME_LOVE);
    }

    private void onLoveMeClick(View view) {
        PageEvents.trackP0021D005();
        openLovePeople(MyLoveBean.TYPE_LOVE_ME);
    }

    private void onFriendClick(View view) {
        openContacts();
    }

    private void onSettingClick(View view) {
        openSettings();
    }

    /**
     * 滑动隐藏导航栏和显示导航栏
     */
    private void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        //滚动Y轴距离
        int offsetY = Math.abs(verticalOffset);
        // The scrolled fraction of the total scroll range sets the title bar's opacity. For
        // example, a range of 300 and an offset of -150 give 0.5, so the white background alpha is
        // (int)(0.5*255) = 127 and the head and name are half visible. Fully expanded gives 0,
        // which makes the bar transparent.
        int mOffset = appBarLayout.getTotalScrollRange();
        //根据滑动比，逐步更改标题栏的背景 alpha 属性
        if (offsetY <= mOffset) {
            //              事实滑动的百分比
            float offsetAlpha = (offsetY / (float) mOffset);
            //设置标题栏的背景色
            llTitle.setBackgroundColor(Color.argb((int) (offsetAlpha * 255), 255, 255, 255));
            //设置标题栏上头像和文字的透明度
            civTitleHead.setAlpha(offsetAlpha);
            tvTitleName.setAlpha(offsetAlpha);
        }
    }


    /**
     * 刷新用户信息
     */
    private void refreshUserInfo() {
        //个人信息
        personalData = AppPrefs.getUser();


        //通讯录好友数
        int friends = FriendManager.getInstance().getFriends().size();

        // userId is reset first so it stays 0 when no user is cached; the early return then skips
        // the header and the pager.
        userId = 0;
        if (personalData == null || personalData.getUserInfoDTO() == null) {
            return;
        }
        UserInfoBean userInfoBean = personalData.getUserInfoDTO();
        //头像
        ImageLoader.loadImageWithPlaceholder(getContext(), userInfoBean.getAvatar(), myAvatarImgView);
        // The same avatar and name go to the compact title bar that fades in on scroll.
        ImageLoader.loadImageWithPlaceholder(getContext(), userInfoBean.getAvatar(), civTitleHead);
        mNickNameTv.setText(userInfoBean.getName());
        tvTitleName.setText(userInfoBean.getName());

        tvInfoHint.setText(userInfoBean.getSignatureDefault());
        //通讯录好友数
        ((TextView) mFriendNumTv.getChildAt(0)).setText(String.valueOf(friends));
        //喜欢我的
        ((TextView) mLoveMeNumTv.getChildAt(0)).setText(String.valueOf(userInfoBean.getLikeCount()));
        //我喜欢
        ((TextView) mMeLoveNumTv.getChildAt(0)).setText(String.valueOf(userInfoBean.getActivityLikeCount()));
        // After the header is filled, the id is stored and the avatar status is requested. The
        // pager is then built on the first pass, or its fragments are refreshed on later ones.
        userId = 0;
        if (personalData != null && personalData.getUserInfoDTO() != null) {
            userId = personalData.getUserInfoDTO().getId();
            loadHeadStatus();
            // infoFragment is null only before the first setupViewPager call.
            if (infoFragment == null) {
                setupViewPager();
            } else {
                refreshFragments();
            }
        }
    }

    /**
     * Called from onResume and on becoming visible, in both cases only while the fragment is not
     * hidden.
     */
    private void trackPageShown() {
        PageEvents.trackPersonalPage();
    }

    /**
     * Pushes the reloaded user into the info page and has the posts page reload from its first
     * page, without rebuilding the pager.
     */
    private void refreshFragments() {
        infoFragment.setPersonalData(personalData);
        dynamicFragment.reloadFirstPage();
    }

    /**
     * Selected tabs get 22sp bold text in colorPrimary, and others get 16sp regular text in
     * main_tab_unselected_text. A null label, or a detached fragment with no context, is skipped.
     */
    private void updateTabStyle(TextView textView, boolean isSelecte) {
        if (textView == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (isSelecte) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            textView.setTypeface(Typeface.DEFAULT_BOLD);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            textView.setTypeface(Typeface.DEFAULT);
            textView.setTextColor(ContextCompat.getColor(context, R.color.main_tab_unselected_text));
        }
    }

    //好友
    private void openContacts() {
        PageEvents.trackP0021D003();

        startActivity(new Intent(getActivity(), ContactsActivity.class));
    }

    //打开喜欢我的或我喜欢的页面
    private void openLovePeople(int love) {
        startActivity(MyLovePeopleActivity.newIntent(getActivity(), love));
    }

    //打开资料修改
    private void openModify() {
        PageEvents.trackP0021D001();

        // Request code 1 makes onActivityResult rerun refreshUserInfo when the edit screen closes,
        // whatever its result code.
        startActivityForResult(new Intent(getContext(), PersonalDataModifyActivity.class), 1);
    }

    //照片浏览
    private void openPhotos() {
        // Reads the cached user directly, so it relies on refreshUserInfo having found one.
        startActivity(PhotoActivity.createIntent(getActivity(), personalData.getUserInfoDTO().getPictureList(), 0, false));
    }

    //设置
    private void openSettings() {
        PageEvents.trackP0021D006();

        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        profileService = new UserSettingsRequests();
        showMessage("person_info_page");
        // profileService must already exist here, because refreshUserInfo may call loadHeadStatus.
        refreshUserInfo();
        bindListeners();
        // Each vertical offset change of the app bar goes to onOffsetChanged to fade the title
        // bar.
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> onOffsetChanged(appBarLayout,verticalOffset));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                refreshUserInfo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Fills every @BindView field from the inflated layout and keeps the Unbinder for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the view fields back to null, so they must not be touched after this.
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Stores the flag for onResume. Showing the fragment again reloads the user and records a
        // page view.
        this.hidden = hidden;
        if (!hidden) {
            refreshUserInfo();
            trackPageShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment can still resume with its host, so the page view is recorded only
        // while hidden is false.
        if (!hidden) {
            trackPageShown();
        }
    }
}
