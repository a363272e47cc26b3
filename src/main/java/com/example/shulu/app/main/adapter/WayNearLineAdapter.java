/*
 * Shows one card per line, together with the users listed for that line. bind splits the line's
 * users into banner pages of two and wraps each pair with the line's number, colour code and
 * common-line flag. It then hands the pages to a WayNearLineUserBannerAdapter inside a Banner. A
 * line with no users shows an empty view instead, and its button opens an InviteDialog. Tapping a
 * card whose line number is non-empty opens a LineUsersDialog for that line and records a page
 * event. The fragment is used to inflate views, to open dialogs and to pass to the banner adapter.
 */
package com.example.shulu.app.main.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.main.bean.WayNearLineUserBannerWrapper;
import com.example.shulu.app.main.bean.WayNearLineUserBean;
import com.example.shulu.app.main.bean.WayNearLineUserListBean;
import com.example.shulu.app.main.dialog.InviteDialog;
import com.example.shulu.app.main.dialog.LineUsersDialog;
import com.example.shulu.utils.LogUtil;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.youth.banner.Banner;

import java.util.LinkedList;
import java.util.List;

public class WayNearLineAdapter extends RecyclerView.Adapter<WayNearLineAdapter.WayNearLineViewHolder> {

    /**
     * May be null when the one-argument constructor is used; getItemCount then returns 0, so no
     * row is bound. The caller's list is held by reference, not copied.
     */
    private List<WayNearLineUserListBean> lines;

    private RxFragment fragment;

    public WayNearLineAdapter(RxFragment fragment) {
        this(fragment, null);
    }

    public WayNearLineAdapter(RxFragment fragment, List<WayNearLineUserListBean> lines) {
        this.fragment = fragment;
        this.lines = lines;
    }

    @Override
    public void onBindViewHolder(WayNearLineViewHolder holder, int pos) {
        // A null element is passed on as is; bind returns before touching any of the row's views.
        holder.bind(lines.get(pos));
    }

    @Override
    public WayNearLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the fragment's context and attachToRoot set to false, because RecyclerView
        // attaches the item view itself.
        View view = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_fragment_way_near_line, parent, false);
        return new WayNearLineViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return lines != null ? lines.size() : 0;
    }

    class WayNearLineViewHolder extends RecyclerView.ViewHolder {
        private TextView lineNoText;
        private Banner banner;
        private View emptyView;
        private TextView shareButton;
        private TextView friendCountText;

        public WayNearLineViewHolder(View itemView) {
            super(itemView);
            lineNoText = itemView.findViewById(R.id.tv_line_no);
            banner = itemView.findViewById(R.id.bn_friend_icon);
            emptyView = itemView.findViewById(R.id.ll_empty_friend);
            shareButton = itemView.findViewById(R.id.tv_go_find_friend);
            friendCountText = itemView.findViewById(R.id.tv_friend_count);
            TextView routerText = itemView.findViewById(R.id.tv_way_router);
        }

        void bind(final WayNearLineUserListBean lineUser) {
            if (lineUser == null) {
                return;
            }
            lineNoText.setText(lineUser.getLineNo());
            // Appends the 路友 suffix to the count, so a count of 3 shows as 3路友.
            friendCountText.setText(lineUser.getNum() + "路友");
            List<WayNearLineUserBannerWrapper> bannerWrappers = new LinkedList<>();
            List<WayNearLineUserBean> tmpList = lineUser.getUserEachNearLineRespVos();
            if (tmpList != null && tmpList.size() > 0) {
                // Steps by two to put two users on each banner page. For example, five users give
                // the pages (0,1), (2,3) and (4), and the last page has no second user.
                for (int i = 0; i < tmpList.size(); i += 2) {
                    WayNearLineUserBannerWrapper wrapper = new WayNearLineUserBannerWrapper();
                    wrapper.setLineNo(lineUser.getLineNo());
                    wrapper.setColorCode(lineUser.getColorCode());
                    wrapper.setIsCommonUsingLine(lineUser.getIsCommonUsingLine());
                    wrapper.setUserOne(tmpList.get(i));
                    // Guards the odd last element. userTwo is left unset there, and the banner
                    // adapter then hides the second avatar.
                    if (i + 1 < tmpList.size()) {
                        wrapper.setUserTwo(tmpList.get(i + 1));
                    }
                    bannerWrappers.add(wrapper);
                }
            }
            if (bannerWrappers.size() > 0) {
                emptyView.setVisibility(View.GONE);
                banner.setVisibility(View.VISIBLE);
                // The banner is not swipeable and shows no indicator. Each bind builds a fresh
                // adapter from this line's pages, which replaces the pages left by whichever line
                // this reused row showed before.
                banner.setUserInputEnabled(false);
                banner.removeIndicator();
                WayNearLineUserBannerAdapter bannerAdapter = new WayNearLineUserBannerAdapter(fragment, bannerWrappers);
                banner.setAdapter(bannerAdapter, true);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                banner.setVisibility(View.GONE);
                // The invite listener is attached only on the empty path, which is the only time
                // the share button's container is visible.
                shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new InviteDialog(fragment.getActivity(), lineUser.getLineNo(), null, InviteDialog.ShareType.SHARE_TYPE_UNLOCK);
                    }
                });
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TextUtils.isEmpty treats both null and "" as empty, so a line without a
                    // number is logged and ignored instead of opening the dialog.
                    if (TextUtils.isEmpty(lineUser.getLineNo())) {
                        LogUtil.logInfo("线路为空");
                        return;
                    }
                    // Opens the users dialog for this line first and records the tap event after
                    // it.
                    new LineUsersDialog(fragment.getActivity(), fragment, lineUser.getLineNo());
                    PageEvents.trackP0008D002();
                }
            });
        }
    }
}
