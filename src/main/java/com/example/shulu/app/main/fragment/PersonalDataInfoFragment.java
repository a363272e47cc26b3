/*
 * Shows a user's profile in a fragment: hometown, signature, education, school, height, friend
 * type, two tag grids and a list of commonly used lines. The profile bean arrives as JSON in the
 * arguments (newInstance, then onCreate) or through setPersonalData, and bindUserInfo fills the
 * views from it. bindLines orders the lines and showLineList draws them. When the viewer is the
 * shown user, lineAddListener goes on the empty placeholder and to the line adapter, and it opens
 * MyLineActivity. That activity's result goes to refreshLines, which refetches the user from the
 * server and rebinds the lines.
 */
package com.example.shulu.app.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.shulu.R;
import com.example.shulu.app.line.bean.LineBean;
import com.example.shulu.app.login.bean.PersonalDataBean;
import com.example.shulu.app.login.bean.PersonalDataResultBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.adapter.LabelAdapter;
import com.example.shulu.app.main.adapter.LineLabelAdapter;
import com.example.shulu.app.me.activity.MyLineActivity;
import com.example.shulu.base.BaseFragment;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.BottomSpaceDecoration;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.TextViewUtils;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用户基本信息
 */
public class PersonalDataInfoFragment extends BaseFragment {



        /**
         * The generated binding fills these fields in onCreateView, and unbind sets them back to
         * null, so they can be used only between onCreateView and onDestroy.
         */
        @BindView(R.id.tv_hometown)
        TextView tvHometown;
        @BindView(R.id.tv_autograph)
        TextView tvAutograph;
        @BindView(R.id.tv_education)
        TextView tvEducation;
        @BindView(R.id.tv_school)
        TextView tvSchool;
        @BindView(R.id.rv_label)
        RecyclerView rvLabel;
        @BindView(R.id.rv_interest)
        RecyclerView rvInterest;
        @BindView(R.id.tv_friend_type)
        TextView tvFriendType;
        @BindView(R.id.tv_height)
        TextView tvHeight;
        @BindView(R.id.line_content_layout)
        RecyclerView lineContentLayout;
        @BindView(R.id.line_content_empty)
        LinearLayout lineContentEmpty;
        @BindView(R.id.empty_line_tips_tv)
        TextView emptyLineTipsTv;
        @BindView(R.id.hobby_hint_tv)
        TextView hobbyHintTv;
        @BindView(R.id.base_info_hint_tv)
        TextView baseInfoHintTv;

        /**
         * Created in onActivityCreated; refreshLines calls it, so a refresh can only happen after
         * the fragment has reached that point.
         */
        private SocialApi requester;

        /**
         * Profile being shown; setPersonalData and a successful refresh replace it. It may be
         * null, in which case bindUserInfo changes nothing.
         */
        private PersonalDataBean personalData;

        /**
         * Created by bindUserInfo on the first bind and attached to rvLabel and rvInterest by
         * setupRecyclerViews; later binds only hand them new labels.
         */
        private LabelAdapter myTagsAdapter;
        private LabelAdapter hobbyTagsAdapter;

        /**
         * Rebuilt in showLineList when no adapter is attached; otherwise updated in place through
         * setLines.
         */
        private LineLabelAdapter lineAdapter;

        private Unbinder unbinder;

        /**
         * True when the logged-in user stored in AppPrefs has the same id as the shown user. It is
         * set in bindUserInfo before the lines are bound, because showLineList reads it to decide
         * on the trailing add-line slot.
         */
        private boolean isSelf;

        /**
         * bindUserInfo must run first, since this attaches whatever tag adapters that call
         * created. Each call adds one more spacing decoration to both lists.
         */
        private void setupRecyclerViews(){
                rvInterest.setHasFixedSize(true);
                rvInterest.setLayoutManager(new FlexboxLayoutManager(getContext()));
                // 增加 RecyclerView 间距
                rvInterest.addItemDecoration(new BottomSpaceDecoration());
                rvInterest.setAdapter(hobbyTagsAdapter);


                rvLabel.setHasFixedSize(true);
                rvLabel.setLayoutManager(new FlexboxLayoutManager(getContext()));
                // 增加 RecyclerView 间距
                rvLabel.addItemDecoration(new BottomSpaceDecoration());
                rvLabel.setAdapter(myTagsAdapter);
        }
        /**
         * Fills the profile views from personalData; with no profile, or no user inside it,
         * nothing changes.
         */
        private void bindUserInfo (){
                if (personalData != null) {
                        UserInfoBean user = personalData.getUserInfoDTO();
                        if (user == null) {
                                LogUtil.logInfo("用户不存在");
                                return;
                        }
                        isSelf = AppPrefs.getUser().getUserInfoDTO().getId() == user.getId();
                        bindLines(personalData.getLists());

                        // Optional fields are switched to visible here when they have a value, and
                        // hidden when the value is empty.
                        if (!TextUtils.isEmpty(user.getHome())) {
                                tvHometown.setVisibility(View.VISIBLE);
                                tvHometown.setText(user.getHome());
                        } else {
                                tvHometown.setVisibility(View.GONE);
                        }
                        // Signature, height and friend type are never hidden; an empty value shows
                        // fixed fallback text from resources instead.
                        if (TextUtils.isEmpty(user.getSignature())) {
                                tvAutograph.setText(getString(2131755740));
                        } else {
                                tvAutograph.setText(user.getSignature());
                        }
                        if (!TextUtils.isEmpty(user.getEducation())){
                                tvEducation.setVisibility(View.VISIBLE);
                                tvEducation.setText(user.getEducation());
                        } else {
                                tvEducation.setVisibility(View.GONE);
                        }
                        // The weight is joined to the height with two spaces, and 体型 is added only
                        // if the weight lacks it. Height 175cm with weight 体型匀称 gives "175cm
                        // 体型匀称", weight 匀称 gives the same, and no weight gives just "175cm".
                        if (!TextUtils.isEmpty(user.getHeight())){
                                if (!TextUtils.isEmpty(user.getWeight()) && user.getWeight().startsWith("体型")) {
                                        tvHeight.setText(String.format("%s  %s", user.getHeight(), user.getWeight()));
                                } else if (TextUtils.isEmpty(user.getWeight())) {
                                        tvHeight.setText(user.getHeight());
                                } else {
                                        tvHeight.setText(String.format("%s  体型%s",user.getHeight(), user.getWeight()));
                                }
                        } else {
                                tvHeight.setText(getString(2131755755));
                        }
                        if (!TextUtils.isEmpty(user.getAspiration())){
                                tvFriendType.setText(user.getAspiration());
                        } else {
                                tvFriendType.setText(getString(2131755750));
                        }

                        if (!TextUtils.isEmpty(user.getSchool())){
                                tvSchool.setVisibility(View.VISIBLE);
                                tvSchool.setText(user.getSchool());
                        } else {
                                tvSchool.setVisibility(View.GONE);
                        }
                        // An empty or missing tag list is replaced on the user bean itself with
                        // two default tags, so each grid shows at least two tags and the bean
                        // keeps the defaults afterwards.
                        if(user.getMyTagsList()==null || user.getMyTagsList().size() == 0){
                                List<String> list = new ArrayList<>();
                                list.add(getString(R.string.text_porcelain));
                                list.add(getString(R.string.text_hackney));
                                user.setMyTagsList(list);
                        }
                        if(user.getHobbyTagsList()==null || user.getHobbyTagsList().size() == 0){
                                List<String> list = new ArrayList<>();
                                list.add(getString(R.string.text_sports));
                                list.add(getString(R.string.text_television));
                                user.setHobbyTagsList(list);
                        }
                        // Personal tags pass 1 and hobby tags pass 2 to both the constructor and
                        // setMode. New adapters are attached later by setupRecyclerViews; existing
                        // ones just get the new labels.
                        if (myTagsAdapter == null) {
                                myTagsAdapter = new LabelAdapter(getContext(), user.getMyTagsList(), 1);
                                myTagsAdapter.setMode(1);
                        }  else {
                                myTagsAdapter.setLabels(user.getMyTagsList());
                        }
                        if (hobbyTagsAdapter == null) {
                                hobbyTagsAdapter = new LabelAdapter(getContext(), user.getHobbyTagsList(), 2);
                                hobbyTagsAdapter.setMode(2);
                        }  else {
                                hobbyTagsAdapter.setLabels(user.getHobbyTagsList());
                        }
                        baseInfoHintTv.setText(isSelf ? R.string.text_my_basic_information_hint : R.string.text_other_basic_information_hint);
                        // Only the shown user's own empty placeholder is clickable; for anyone
                        // else the listener is cleared, which also removes one set by an earlier
                        // bind.
                        lineContentEmpty.setOnClickListener(isSelf ? lineAddListener : null);
                        // Restyles the placeholder as a prompt: primary-colour text, Body1
                        // appearance, and a rounded 8dp background whose #1100C283 colour has
                        // alpha 0x11, about 7% opacity.
                        if (isSelf) {
                                emptyLineTipsTv.setText("设置我的常坐线路");
                                emptyLineTipsTv.setTextColor(ResourcesCompat.getColor(getResources(), R.color.app_colorPrimary, null));
                                if (getContext() != null) {
                                        TextViewUtils.setTextAppearance(getContext(), R.style.TextAppearance_AppCompat_Body1, emptyLineTipsTv);
                                }
                                GradientDrawable gd = new GradientDrawable();
                                gd.setCornerRadius(DensityUtil.dpToPx(8.0F));
                                gd.setColor(Color.parseColor("#1100C283"));
                                lineContentEmpty.setBackground(gd);
                        }
                }
        }
        /**
         * Flattens the grouped lines into one list and puts groups whose first line has tool type
         * 1 after all other groups, keeping the order within each side. For example, groups A
         * (type 2), B (type 1), C (type 3) give A, C, B. Empty groups are skipped, and a null or
         * empty input gives an empty list, which shows the placeholder.
         */
        private void bindLines(List<List<LineBean>> linesList) {
                lineContentEmpty.setVisibility(View.GONE);
                lineContentLayout.setVisibility(View.VISIBLE);
                List<LineBean> lines = new ArrayList<>();
                List<LineBean> busTools = new ArrayList<>();
                List<LineBean> otherTools = new ArrayList<>();
                if (linesList != null && linesList.size() > 0) {
                        //工具类型为1的线路数据放在后面
                        for (List<LineBean> allList : linesList) {
                                if (allList.size() > 0) {
                                        if (allList.get(0).getToolType() == 1) {
                                                busTools.addAll(allList);
                                        } else {
                                                otherTools.addAll(allList);
                                        }
                                }
                        }
                        if (otherTools.size() > 0) {
                                lines.addAll(otherTools);
                        }
                        if (busTools.size() > 0) {
                                lines.addAll(busTools);
                        }
                }
                showLineList(lines);
        }

        /**
         * This changes the given list: on the user's own profile, a null entry is appended as a
         * trailing slot, and the adapter also receives lineAddListener.
         */
        private void showLineList(List<LineBean> lines) {
                // An empty list shows only the placeholder and leaves the adapter untouched; no
                // null slot is added in this case.
                if (lines.size() == 0) {
                        lineContentEmpty.setVisibility(View.VISIBLE);
                        lineContentLayout.setVisibility(View.GONE);
                } else {
                        lineContentEmpty.setVisibility(View.GONE);
                        lineContentLayout.setVisibility(View.VISIBLE);
                        if (lineAdapter == null || lineContentLayout.getAdapter() == null) {
                                // +"设置线路"按钮
                                if(isSelf){
                                        int addLineIndex = lines.size();
                                        lines.add(null);
                                }
                                lineAdapter = new LineLabelAdapter(getContext(), lines, 1, lineAddListener);
                                // The layout manager and spacing are set only when an adapter is
                                // first attached to this view, so repeated binds do not stack
                                // decorations.
                                lineContentLayout.setLayoutManager(new FlexboxLayoutManager(getContext()));
                                // 增加 RecyclerView 间距
                                lineContentLayout.addItemDecoration(new BottomSpaceDecoration());
                                lineContentLayout.setAdapter(lineAdapter);
                        } else {
                                // Checking the last entry keeps a list that already ends in the
                                // null slot from getting a second one. The list is not empty here
                                // because the empty case was handled above.
                                if (isSelf && lines.get(lines.size() - 1) != null) {
                                        int addLineIndex = lines.size();
                                        lines.add(null);
                                }
                                lineAdapter.setLines(lines);
                        }
                }
        }

        //更新线路数据
        private void refreshLines(List<LineBean> lines) {
                // The passed lines are shown only if the request fails. On success, the server's
                // user is saved to AppPrefs and its lines are rebound instead. showLoading is
                // set true before the call and false in both callbacks.
                showLoading(true);
                requester.getUserDetail(new AbstractHttpRxCallback() {
                        @Override
                        public void onError(String code, String msg) {
                                showLoading(false);
                                // The lines from the picker are shown as they are; personalData
                                // stays unchanged.
                                showLineList(lines);
                        }

                        @Override
                        public void onSuccess(String response) {
                                showLoading(false);
                                // The user in the response replaces both the AppPrefs copy and
                                // personalData, but only the lines are rebound, so the other
                                // profile views keep their earlier values.
                                PersonalDataResultBean result = JsonUtils.parseObject(response, PersonalDataResultBean.class);
                                AppPrefs.saveUser(result.getUserShowDTO());
                                personalData = result.getUserShowDTO();
                                bindLines(personalData.getLists());
                        }
                }, this);
        }

        public PersonalDataInfoFragment() {

        }
        /**
         * Serialises the profile to JSON under the "data" key, which onCreate reads back, so the
         * two keys must match. Arguments survive re-creation of the fragment, unlike a value
         * passed through setPersonalData.
         */
        public static PersonalDataInfoFragment newInstance(PersonalDataBean personalData) {
                PersonalDataInfoFragment fragment = new PersonalDataInfoFragment();
                Bundle args = new Bundle();
                args.putString("data", JsonUtils.toJson(personalData));
                fragment.setArguments(args);
                return fragment;
        }

        /**
         * Rebinds immediately, so the views must already be bound (after onCreateView).
         */
        public void setPersonalData(PersonalDataBean personalData) {
                this.personalData = personalData;
                bindUserInfo();
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // requester must exist before any line refresh. bindUserInfo runs before
                // setupRecyclerViews so that the tag adapters exist when they are attached.
                requester = new SocialApi();
                bindUserInfo();
                setupRecyclerViews();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Request code 2 matches the one used by lineAddListener. The "data" list comes
                // before the "data1" list. A mutable list is built because showLineList may append
                // the null slot, and this list is shown only if the refresh fails.
                if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
                        String subwayJson = data.getStringExtra("data");
                        String busJson = data.getStringExtra("data1");
                        List<LineBean> subwayLines = JsonUtils.parseArray(subwayJson, LineBean.class);
                        List<LineBean> busLines = JsonUtils.parseArray(busJson, LineBean.class);
                        List<LineBean> lines = new LinkedList<>();
                        lines.addAll(subwayLines);
                        lines.addAll(busLines);
                        refreshLines(lines);
                }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // With no arguments, or nothing under "data", personalData stays null until
                // setPersonalData supplies one.
                Bundle args = getArguments();
                if (args != null) {
                        String text = args.getString("data");
                        if (text != null) {
                                personalData = JsonUtils.parseObject(text, PersonalDataBean.class);
                        }
                }

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
                View v = inflater.inflate(R.layout.fragment_personaldatainfo, container, false);
                // The unbinder is kept for onDestroy; the binding fills the @BindView fields from
                // v.
                unbinder = ButterKnife.bind(this, v);
                return v;
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
                // Unbinding nulls every bound view, so nothing that touches the views may run
                // after this.
                if (unbinder != null) {
                        unbinder.unbind();
                }
        }

        /**
         * Created with the fragment, so it already exists when bindUserInfo and showLineList hand
         * it out. It opens MyLineActivity with request code 2, which onActivityResult checks.
         */
        View.OnClickListener lineAddListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MyLineActivity.class);
                        startActivityForResult(intent, 2);
                }
        };



}
