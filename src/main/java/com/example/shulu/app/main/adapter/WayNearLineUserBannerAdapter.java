/*
 * Binds one banner page showing up to two user avatars for a single line. WayNearLineAdapter
 * builds the pages as WayNearLineUserBannerWrapper objects. onCreateHolder inflates the page
 * layout with the fragment's context, and onBindView hands each wrapper to the holder's bind. An
 * avatar with a non-empty URL is loaded through ImageLoader, and tapping it opens a
 * LineUsersDialog for the page's line. A missing user or URL hides that avatar.
 */
package com.example.shulu.app.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.WayNearLineUserBannerWrapper;
import com.example.shulu.app.main.dialog.LineUsersDialog;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.LogUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class WayNearLineUserBannerAdapter extends BannerAdapter<WayNearLineUserBannerWrapper, WayNearLineUserBannerAdapter.WayNearLineUserBannerViewHolder> {

    /**
     * Supplies the context for inflation and image loading, and the activity and fragment that
     * LineUsersDialog is opened with.
     */
    private RxFragment fragment;

    public WayNearLineUserBannerAdapter(RxFragment fragment, List<WayNearLineUserBannerWrapper> lineUserBeanList) {
        super(lineUserBeanList);
        this.fragment = fragment;
    }

    @Override
    public void onBindView(WayNearLineUserBannerViewHolder holder, WayNearLineUserBannerWrapper bannerWrapper, int position, int size) {
        // A null holder is skipped instead of being bound.
        if (holder != null) {
            holder.bind(bannerWrapper);
        }
    }

    @Override
    public WayNearLineUserBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_banner_way_near_line_user, parent, false);
        return new WayNearLineUserBannerViewHolder(view);
    }

    class WayNearLineUserBannerViewHolder extends RecyclerView.ViewHolder {
        QMUIRadiusImageView avatarOne;
        QMUIRadiusImageView avatarTwo;

        public WayNearLineUserBannerViewHolder(View itemView) {
            super(itemView);
            avatarOne = itemView.findViewById(R.id.iv_avatar_1);
            avatarTwo = itemView.findViewById(R.id.iv_avatar_2);
        }

        void bind(final WayNearLineUserBannerWrapper wrapper) {
            // A null page hides both avatars and attaches no listener, so a reused page shows
            // nothing stale.
            if (wrapper == null) {
                avatarOne.setVisibility(View.GONE);
                avatarTwo.setVisibility(View.GONE);
                return;
            }
            //点击查看
            View.OnClickListener iconClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(TextUtils.isEmpty(wrapper.getLineNo())){
                        LogUtil.logInfo("线路为空");
                        return;
                    }
                    new LineUsersDialog(fragment.getActivity(),fragment,wrapper.getLineNo());
                }
            };
            // The first avatar is shown only when its user exists and has a non-empty avatar URL.
            // When a line has an odd number of users, its last page has a null userTwo, so the
            // check below hides the second avatar there.
            if (wrapper.getUserOne() != null && !TextUtils.isEmpty(wrapper.getUserOne().getAvatar())) {
                avatarOne.setVisibility(View.VISIBLE);
                avatarOne.setOnClickListener(iconClickListener);
                ImageLoader.loadImageWithPlaceholder(fragment.getContext(), wrapper.getUserOne().getAvatar(), avatarOne);
            } else {
                avatarOne.setVisibility(View.GONE);
            }

            if (wrapper.getUserTwo() != null && !TextUtils.isEmpty(wrapper.getUserTwo().getAvatar())) {
                avatarTwo.setVisibility(View.VISIBLE);
                avatarTwo.setOnClickListener(iconClickListener);
                ImageLoader.loadImageWithPlaceholder(fragment.getContext(), wrapper.getUserTwo().getAvatar(), avatarTwo);
            } else {
                avatarTwo.setVisibility(View.GONE);
            }
        }
    }
}
