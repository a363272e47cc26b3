/*
 * Shows the user's profile page: header details from the user cached in AppPrefs, a four-column
 * grid of their posts and their saved subway and bus lines, with the posts and lines fetched over
 * the network. onActivityCreated sets up the title bar and creates the two request helpers. It
 * then starts both loads, fills the header, and only then attaches the click handlers, so
 * personalData is set before any tap can read it. Taps open other screens. The edit screen
 * (request 1) and the line screen (request 2) report back through onActivityResult, which either
 * reloads the header or redraws the lines from the returned JSON. The bound view fields are usable
 * only between onCreateView and onDestroyView.
 */
package com.example.shulu.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.im.activity.ContactsActivity;
import com.example.shulu.app.line.bean.LineBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.app.main.bean.ResultDynamicBean;
import com.example.shulu.app.me.activity.MyLineActivity;
import com.example.shulu.app.me.activity.MyLovePeopleActivity;
import com.example.shulu.app.me.activity.PersonalDataModifyActivity;
import com.example.shulu.app.me.activity.SettingActivity;
import com.example.shulu.app.me.adapter.MeFragmentDynamicAdapter;
import com.example.shulu.app.me.bean.MyLineBean;
import com.example.shulu.app.me.bean.MyLineResultBean;
import com.example.shulu.app.me.bean.MyLoveBean;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.callback.PageActions;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.t.FriendManager;
import com.example.shulu.request.SocialApi;
import com.example.shulu.request.UserSettingsRequests;
import com.example.shulu.titlebar.TitleBar;
import com.example.shulu.titlebar.TitleBarConfig;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.widget.MyCommonLineView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
* Name：我的fragment
*/
public class MeFragment extends BaseFragment implements PageActions {
    /**
     * ButterKnife fills these fields in onCreateView and sets them back to null in onDestroyView,
     * so code may touch them only while the view exists.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.cb_sex)
    CheckBox cbSex;
    @BindView(R.id.civHeadImage)
    CircleImageView civHeadImage;
    @BindView(R.id.iv_headEdit)
    ImageView ivHeadEdit;
    @BindView(R.id.tv_autograph)
    TextView tvAutograph;
    @BindView(R.id.tv_friend)
    TextView tvFriend;
    @BindView(R.id.tv_loveMe)
    TextView tvLoveMe;
    @BindView(R.id.tv_meLove)
    TextView tvMeLove;
    @BindView(R.id.llLineEmpty)
    LinearLayout llLineEmpty;
    @BindView(R.id.llShunluEmpty)
    LinearLayout llShunluEmpty;
    @BindView(R.id.rvShunlu)
    RecyclerView rvShunlu;
    @BindView(R.id.llDynamicEmpty)
    LinearLayout llDynamicEmpty;
    @BindView(R.id.rvDynamic)
    RecyclerView rvDynamic;
    @BindView(R.id.llDynamic)
    LinearLayout llDynamic;
    @BindView(R.id.lineView)
    MyCommonLineView lineView;
    @BindView(R.id.llLine)
    LinearLayout llLine;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;
    /**
     * Cached user, set by refreshUserInfo; the photo and personal-data handlers read its user info
     * when tapped, so it must be loaded before the handlers are bound.
     */
    private PersonalDataBean personalData;
    private SocialApi dynamicService;
    private UserSettingsRequests profileService;
    private MeFragmentDynamicAdapter dynamicAdapter;
    /**
     * The adapter is built with this list. loadDynamics later replaces the reference with the
     * server list, which may be null, and passes the new list through setData.
     */
    private List<DynamicBean> dynamicList = new ArrayList<>();
    /**
     * Reused buffer for the combined line list; showLines clears and refills it on every call.
     */
    private List<LineBean> lineList = new ArrayList<>();

    /**
     * Fetches the user's saved lines. An error and a response without userPathMap both fall back
     * to the empty placeholder; otherwise the subway and bus lists go to showLines.
     */
    private void loadLines() {
        profileService.getUserPaths(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
                llLineEmpty.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(String response) {
                MyLineResultBean resultBean = JsonUtils.parseObject(response, MyLineResultBean.class);
                MyLineBean data = resultBean.getUserPathMap();
                if (data == null) {
                    llLineEmpty.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.GONE);
                } else {
                    showLines(data.getSubWay(), data.getBus());
                }
            }
        }, this);
    }

    /**
     * The lint suppression covers the touch listener set on rvDynamic below, which forwards the
     * lift to llDynamic instead of clicking the grid itself.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindClickListeners() {
        ivHeadEdit.setOnClickListener(this::onHeadEditClick);//修改个人信息
        tvMeLove.setOnClickListener(this::onMeLoveClick);//我喜欢
        tvLoveMe.setOnClickListener(this::onLoveMeClick);//喜欢我的
        civHeadImage.setOnClickListener(this::onAvatarClick);//查看照片

        tvFriend.setOnClickListener(this::onFriendClick);//通讯录好友
        llDynamic.setOnClickListener(this::onDynamicClick);//查看我的动态
        // The grid would otherwise take the taps meant for the posts row, so a touch listener
        // passes them on to llDynamic.
        rvDynamic.setOnTouchListener(this::onDynamicTouch);
        llLine.setOnClickListener(this::onLineClick);//查看我的路圈
    }

    /**
     * Must run after the views are bound. The adapter starts with the empty dynamicList and only
     * gets data when loadDynamics returns.
     */
    private void initViews() {
        dynamicService = new SocialApi();
        profileService = new UserSettingsRequests();
        //动态
        dynamicAdapter = new MeFragmentDynamicAdapter(getContext(), dynamicList);
        // Four post thumbnails per row.
        rvDynamic.setLayoutManager(new GridLayoutManager(getContext(), 4));//GridLayoutManager 可以设置一行显示几个
        rvDynamic.setAdapter(dynamicAdapter);
        loadDynamics();
        loadLines();
    }


    //修改个人信息
    private void onHeadEditClick(View view) {
        openModify();
    }

    //我喜欢
    private void onMeLoveClick(View view) {
        openLovePeople(MyLoveBean.TYPE_ME_LOVE);
    }

    //喜欢我的
    private void onLoveMeClick(View view) {
        openLovePeople(MyLoveBean.TYPE_LOVE_ME);
    }

    //查看照片
    private void onAvatarClick(View view) {
        openPhotos();
    }

    //通讯录好友
    private void onFriendClick(View view) {
        openContacts();
    }

    //查看我的动态
    private void onDynamicClick(View view) {
        openPersonalData();
    }

    /**
     * Fires the llDynamic click on each ACTION_UP inside the grid, so lifting a finger on any
     * thumbnail opens the personal-data screen. Returning false leaves the event to the
     * RecyclerView as well.
     */
    private boolean onDynamicTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            llDynamic.performClick();
        }
        return false;
    }

    /**
     * Request code 2 routes the result to the second branch of onActivityResult, which redraws the
     * lines.
     */
    private void onLineClick(View view) {
        startActivityForResult(new Intent(getActivity(), MyLineActivity.class), 2);
    }

    /**
     * Merges subway lines, then bus lines, into lineList and switches the placeholder. For
     * example, 2 subway entries and a null bus list give a 2-entry list and show lineView. If both
     * are null or empty, the list is empty, lineView is hidden and llLineEmpty is shown.
     */
    private void showLines(List<LineBean> subWay, List<LineBean> bus) {
        lineList.clear();
        if (subWay != null && subWay.size() > 0) {
            lineList.addAll(subWay);
        }
        if (bus != null && bus.size() > 0) {
            lineList.addAll(bus);
        }

        // The view receives the list even when it is empty, before the visibility is decided.
        lineView.setLines(lineList);
        if (lineList.isEmpty()) {
            llLineEmpty.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } else {
            llLineEmpty.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获得个人动态列表
     */
    private void loadDynamics() {
        // Requests the post list, passing 1 and 0 as given. On success the parsed list and the
        // total count go to the adapter. A null or empty list, or an error, shows llDynamicEmpty
        // and hides the grid.
        dynamicService.getUserDynamicList(new AbstractHttpRxCallback() {

            @Override
            public void onSuccess(String response) {
                ResultDynamicBean result = JsonUtils.parseObject(response, ResultDynamicBean.class);
                // Reassigns the field rather than filling the adapter's original list, so the
                // adapter sees the new posts only through setData.
                dynamicList = result.getUserDynamicDTOList();
                if (dynamicList != null && dynamicList.size() > 0) {
                    llDynamicEmpty.setVisibility(View.GONE);
                    rvDynamic.setVisibility(View.VISIBLE);
                    dynamicAdapter.setData(dynamicList, result.getUserDynamicCount());
                } else {
                    llDynamicEmpty.setVisibility(View.VISIBLE);
                    rvDynamic.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String message) {
                LogUtil.logInfo(message);
                llDynamicEmpty.setVisibility(View.VISIBLE);
                rvDynamic.setVisibility(View.GONE);
            }
        }, 1, 0, this);
    }

    //刷新用户信息
    private void refreshUserInfo() {
        //个人信息
        personalData = AppPrefs.getUser();
        //通讯录好友数
        int friends = FriendManager.getInstance().getFriends().size();

        // Header fill from the cached user. The friend count is the current size of
        // FriendManager's friend list, formatted into the me_name_friend string.
        UserInfoBean userInfoBean = personalData.getUserInfoDTO();
        //用户头像
        ImageLoader.loadImageWithPlaceholder(getContext(), userInfoBean.getAvatar(), civHeadImage);
        //名字
        tvName.setText(userInfoBean.getName());
        //性别
        cbSex.setChecked(1 == userInfoBean.getGender());
        // The sex checkbox is checked only when gender is 1, and its label shows the age.
        cbSex.setText(String.valueOf(userInfoBean.getAge()));
        tvFriend.setText(getString(R.string.me_name_friend, friends));
        // likeCount fills the loves-me label and activityLikeCount fills the I-love label, each
        // through its own format string.
        tvLoveMe.setText(getString(R.string.me_name_love_me, userInfoBean.getLikeCount()));
        tvMeLove.setText(getString(R.string.me_name_me_love, userInfoBean.getActivityLikeCount()));
        //签名
        tvAutograph.setText(userInfoBean.getSignature());
    }

    //好友
    private void openContacts() {
        startActivity(new Intent(getActivity(), ContactsActivity.class));
    }

    //打开喜欢我的或我喜欢的页面
    private void openLovePeople(int love) {
        startActivity(MyLovePeopleActivity.newIntent(getActivity(), love));
    }

    //打开个人资料
    private void openPersonalData() {
        // Opens the profile by the cached user's id, so it depends on refreshUserInfo having run.
        startActivity(PersonalDataActivity.newIntent(getActivity(), personalData.getUserInfoDTO().getId()));
    }

    //打开资料修改
    private void openModify() {
        // Request code 1 makes onActivityResult reload the header when the edit screen closes,
        // whatever its result code.
        startActivityForResult(new Intent(getContext(), PersonalDataModifyActivity.class), 1);
    }

    //照片浏览
    private void openPhotos() {
        startActivity(PhotoActivity.createIntent(getActivity(), personalData.getUserInfoDTO().getPictureList(), 0, false));
    }

    //设置
    private void openSettingsPage() {
        startActivity(new Intent(getContext(), SettingActivity.class));
    }

    /**
     * PageActions callback registered through TitleBar.setTitle; it finishes the host activity if
     * there is one.
     */
    @Override
    public void refresh() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * The other PageActions callback, which opens the settings screen.
     */
    @Override
    public void reset() {
        openSettingsPage();
    }

    /**
     * Supplies the title bar icons: the refresh image on the left and the settings image on the
     * right.
     */
    @Override
    public TitleBarConfig getPresenter() {
        TitleBarConfig config = new TitleBarConfig();
        config.setLeftIconRes(R.mipmap.topbar_refresh_night);
        config.setRightIconRes(R.mipmap.setting_night);
        return config;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers this fragment as the PageActions handler before the content is set up.
        new TitleBar(this).setTitle("", this);
        initViews();
        // refreshUserInfo runs before bindClickListeners, so personalData is set before any
        // handler that reads it can fire.
        refreshUserInfo();
        bindClickListeners();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1 and 2 come from openModify and onLineClick.
        switch (requestCode) {
            case 1:
                refreshUserInfo();
                break;
            case 2:
                // Only an OK result carries lines. The extras "data" and "data1" hold JSON arrays
                // of subway and bus LineBean entries, in that order.
                if (resultCode == Activity.RESULT_OK) {
                    String subData = data.getStringExtra("data");
                    String busData = data.getStringExtra("data1");
                    List<LineBean> subWayList = JsonUtils.parseArray(subData, LineBean.class);
                    List<LineBean> busList = JsonUtils.parseArray(busData, LineBean.class);
                    showLines(subWayList, busList);
                }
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
        View view = inflater.inflate(R.layout.fragment_me, container, false);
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
}
