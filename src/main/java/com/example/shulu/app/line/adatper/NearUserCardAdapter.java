/*
 * Binds one page of a nearby user's profile card. Each list item is a picture URL shown as that
 * page's background, while every page repeats the same user data, taken from the result bean given
 * to the constructor. The card holds two copies of the name, profession line, encounter count and
 * route list, and the last page swaps in a separate action bar. The previous and next buttons
 * forward to a PageChangeListener set by the owner. Tapping the avatar, the second name or the
 * second profession line opens that user's profile.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.matching.bean.UserNearInfoRespVoBean;
import com.example.shulu.app.matching.bean.UserNearInfoShowResultBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.google.android.flexbox.FlexboxLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class NearUserCardAdapter extends BaseAdapter<String> {
    /**
     * Callback for the card's previous and next buttons; the adapter only forwards the clicks, and
     * the implementer does the scrolling and indicator updates.
     */
    public interface PageChangeListener {
        void onPreviousPage();

        void onNextPage();
    }

    /**
     * Shared by every page; bindItem reads its inner user info without a null check, so that info
     * must be present before rows bind.
     */
    private UserNearInfoShowResultBean userInfo;
    /**
     * Stays null until setPageListener is called, and clicks before then do nothing.
     */
    private PageChangeListener pageListener;

    public NearUserCardAdapter(Context context, List<String> items, UserNearInfoShowResultBean userInfo) {
        super(context, items);
        this.userInfo = userInfo;
    }

    private void onPreviousClicked(View view) {
        if (pageListener != null) {
            pageListener.onPreviousPage();
        }
    }

    private void onNextClicked(View view) {
        if (pageListener != null) {
            pageListener.onNextPage();
        }
    }

    /**
     * Starts the profile screen from this adapter's context for the given user id.
     */
    private void openProfile(long id) {
        Intent intent = PersonalDataActivity.newIntent(context, id);
        context.startActivity(intent);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, String item) {
        ImageView ivBackground = holder.getImageView(R.id.iv_background);
        TextView tvUserName = holder.getTextView(R.id.tv_user_name);
        TextView tvUserName2 = holder.getTextView(R.id.tv_user_name2);
        TextView tvProfessionTags = holder.getTextView(R.id.tv_profession_tags);
        TextView tvProfessionTags2 = holder.getTextView(R.id.tv_profession_tags2);
        TextView tvShoulderNum = holder.getTextView(R.id.tv_shoulder_num);
        TextView tvShoulderNum2 = holder.getTextView(R.id.tv_shoulder_num2);
        TextView tvSignature = holder.getTextView(R.id.tv_signature);
        RelativeLayout actionBar = (RelativeLayout) holder.getView(R.id.action_bar);
        RelativeLayout actionBarLast = (RelativeLayout) holder.getView(R.id.action_bar_last);
        RecyclerView rvCommonRoutes = (RecyclerView) holder.getView(R.id.rv_common_routes);
        RecyclerView rvCommonRoutes2 = (RecyclerView) holder.getView(R.id.rv_common_routes2);
        RecyclerView rvHobbyTags = (RecyclerView) holder.getView(R.id.rv_hobby_tags);
        RecyclerView rvTags = (RecyclerView) holder.getView(R.id.rv_tags);
        ImageView civUserAvatar = (CircleImageView) holder.getView(R.id.civ_user_avatar);
        LinearLayout llTags = (LinearLayout) holder.getView(R.id.ll_tags);
        TextView btnPrevious = holder.getTextView(R.id.btn_previous);
        TextView btnNext = holder.getTextView(R.id.btn_next);

        // Only the background comes from the page's own item; everything bound below comes from
        // the shared user bean.
        ImageLoader.loadImageWithPlaceholder(context, item, ivBackground);

        UserNearInfoRespVoBean info = userInfo.getUserNearInfoRespVo();
        ImageLoader.loadImageWithPlaceholder(context, info.getAvatar(), civUserAvatar);
        tvUserName.setText(info.getName());
        tvUserName2.setText(info.getName());

        // The profession line needs both tags and at least one job. For tags "Design" and jobs
        // [Engineer, Lead], both views read "Design | Engineer". Otherwise the first view keeps
        // its space as INVISIBLE, while the second is removed with GONE.
        if (info.getUserJobTagDTO() != null && !TextUtils.isEmpty(info.getUserJobTagDTO().getProfessionTags()) && info.getUserJobTagDTO().getJobList() != null && info.getUserJobTagDTO().getJobList().size() > 0) {
            String professionTags = String.format("%s | %s", info.getUserJobTagDTO().getProfessionTags(), info.getUserJobTagDTO().getJobList().get(0));
            tvProfessionTags.setText(professionTags);
            tvProfessionTags2.setText(professionTags);
        } else {
            tvProfessionTags.setVisibility(View.INVISIBLE);
            tvProfessionTags2.setVisibility(View.GONE);
        }

        // All three views open the same profile, and the id is read from the bean when the view is
        // clicked rather than when it is bound.
        civUserAvatar.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openProfile(userInfo.getUserNearInfoRespVo().getId());
            }
        });
        tvUserName2.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openProfile(userInfo.getUserNearInfoRespVo().getId());
            }
        });
        tvProfessionTags2.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openProfile(userInfo.getUserNearInfoRespVo().getId());
            }
        });

        String shoulderNum = StringUtils.format("擦肩%d次", info.getShoulderNum());
        tvShoulderNum.setText(shoulderNum);
        // The second count view copies the first one's text, so both always read the same.
        tvShoulderNum2.setText(tvShoulderNum.getText());

        tvSignature.setText(info.getSignature());

        // The last page shows a different action bar
        if (position == getItemCount() - 1) {
            // With five items, position 4 shows action_bar_last and positions 0 to 3 show
            // action_bar. Both branches set both bars, so a recycled row never keeps the wrong
            // one.
            actionBar.setVisibility(View.GONE);
            actionBarLast.setVisibility(View.VISIBLE);
        } else {
            actionBar.setVisibility(View.VISIBLE);
            actionBarLast.setVisibility(View.GONE);
        }

        // One RouteLineAdapter feeds both route lists, which wrap onto new lines through
        // FlexboxLayoutManager. The user's common routes decide which entries get an outline.
        if (userInfo.getLists() != null && userInfo.getLists().size() > 0) {
            rvCommonRoutes.setVisibility(View.VISIBLE);
            rvCommonRoutes2.setVisibility(View.VISIBLE);
            RouteLineAdapter commonRoutesAdapter = new RouteLineAdapter(context, userInfo.getLists(), info.getCommonRoute());
            rvCommonRoutes.setLayoutManager(new FlexboxLayoutManager(context));
            rvCommonRoutes.setAdapter(commonRoutesAdapter);
            rvCommonRoutes2.setLayoutManager(new FlexboxLayoutManager(context));
            rvCommonRoutes2.setAdapter(commonRoutesAdapter);
        } else {
            rvCommonRoutes.setVisibility(View.GONE);
            rvCommonRoutes2.setVisibility(View.GONE);
        }

        // Profile tags are collected in a fixed order, and each empty value is skipped.
        // Aspirations come first, passed through StringUtils.splitBy with "、". Then come height,
        // weight, school, education and home. With only height "180cm" and school "X" set, the
        // list is [180cm, X].
        List<String> hobbyTags = new ArrayList<>();
        if (!TextUtils.isEmpty(info.getAspiration())) {
            hobbyTags.addAll(StringUtils.splitBy(info.getAspiration(), "、"));
        }
        if (!TextUtils.isEmpty(info.getHeight())) {
            hobbyTags.add(info.getHeight());
        }
        if (!TextUtils.isEmpty(info.getWeight())) {
            hobbyTags.add(info.getWeight());
        }
        if (!TextUtils.isEmpty(info.getSchool())) {
            hobbyTags.add(info.getSchool());
        }
        if (!TextUtils.isEmpty(info.getEducation())) {
            hobbyTags.add(info.getEducation());
        }
        if (!TextUtils.isEmpty(info.getHome())) {
            hobbyTags.add(info.getHome());
        }

        // An empty tag list hides the list instead of binding an empty adapter.
        if (hobbyTags.size() > 0) {
            rvHobbyTags.setVisibility(View.VISIBLE);
            TagAdapter hobbyTagsAdapter = new TagAdapter(context, hobbyTags);
            rvHobbyTags.setLayoutManager(new FlexboxLayoutManager(context));
            rvHobbyTags.setAdapter(hobbyTagsAdapter);
        } else {
            rvHobbyTags.setVisibility(View.GONE);
        }

        // When there are no common tags, the whole ll_tags block is hidden, not just the list
        // inside it.
        if (info.getCommonTags() != null && info.getCommonTags().size() > 0) {
            llTags.setVisibility(View.VISIBLE);
            TagAdapter hobbyTagsAdapter = new TagAdapter(context, info.getCommonTags());
            rvTags.setLayoutManager(new FlexboxLayoutManager(context));
            rvTags.setAdapter(hobbyTagsAdapter);
        } else {
            llTags.setVisibility(View.GONE);
        }

        // The buttons get new listeners on each bind. Because pageListener is read at click time,
        // setting it after binding still takes effect.
        btnPrevious.setOnClickListener(v -> onPreviousClicked(v));
        btnNext.setOnClickListener(v -> onNextClicked(v));
    }

    public void setPageListener(PageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_near_user_card;
    }
}
