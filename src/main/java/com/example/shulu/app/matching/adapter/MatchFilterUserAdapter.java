/*
 * Lists nearby users in a match filter popup and lets the user like or dislike each one. A tap on
 * a row opens a card screen at that row's position. A tap on either button first asks for the
 * device location. It then sends the user id, pageType, keyword, city and status through
 * WayLineRequests. On success it removes that user from the list and refreshes. setWayLineUsers
 * supplies both the card data and the rows. setFilter only affects requests sent after it is
 * called; before that, pageType is 1 and keyword is null.
 */
package com.example.shulu.app.matching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.example.shulu.R;
import com.example.shulu.analytics.PageEvents;
import com.example.shulu.app.line.activity.CardPeopleActivity;
import com.example.shulu.app.matching.bean.UserNearInfoShowResultBean;
import com.example.shulu.app.matching.bean.WayLineUsersResultBean;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.map.LocationListener;
import com.example.shulu.map.MyLocation;
import com.example.shulu.request.WayLineRequests;
import com.example.shulu.utils.DensityUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

public class MatchFilterUserAdapter extends RecyclerView.Adapter<MatchFilterUserAdapter.UserViewHolder> {
    private Context context;
    /**
     * Passed unchanged with every request sent by submitRelation.
     */
    private LifecycleProvider httpTag;
    private WayLineRequests userRepository;
    /**
     * The whole result handed to the card screen. It stays null until setWayLineUsers runs, so
     * rows given through the three-argument constructor open the card screen with null.
     */
    private WayLineUsersResultBean wayLineUsers;
    private List<UserNearInfoShowResultBean> users;
    /**
     * Default page type sent until setFilter replaces it.
     */
    private int pageType = 1;
    private String keyword;


    public MatchFilterUserAdapter(Context context, LifecycleProvider httpTag) {
        this(context, httpTag, null);
    }

    public MatchFilterUserAdapter(Context context, LifecycleProvider httpTag, List<UserNearInfoShowResultBean> users) {
        this.context = context;
        this.httpTag = httpTag;
        this.users = users;
        this.userRepository = new WayLineRequests();
    }

    private void onItemClick(UserViewHolder holder, View view) {
        // getAdapterPosition is read at click time rather than at bind time, so the index reflects
        // rows removed since the bind.
        context.startActivity(CardPeopleActivity.newIntent(context, wayLineUsers, holder.getAdapterPosition()));
        PageEvents.trackP0009D003();
    }

    /**
     * status is 2 from btn_like and 1 from btn_dislike, and is sent unchanged along with pageType,
     * keyword and city.
     */
    private void submitRelation(UserNearInfoShowResultBean bean, int status, String city) {
        userRepository.getSlipUsers(new AbstractHttpRxCallback() {
            @Override
            public void onError(String code, String message) {
                LogUtils.logDebug("ShunluMatchFilterUserAdapter status:" + status + ",code:" + code + ",message:" + message);
            }

            @Override
            public void onSuccess(String value) {
                LogUtils.logDebug("ShunluMatchFilterUserAdapter status:" + status + ",value:" + value);

                // Removes by equality the bean captured when the button was bound. The full rebind
                // that follows keeps every row's position and click listener in step with the
                // shorter list.
                users.remove(bean);
                notifyDataSetChanged();
                // Only statuses 1 and 2 are tracked; status 1 reports event D002 and status 2
                // reports event D001.
                if (status == 1) {
                    LogUtil.logInfo("不想顺路");
                    PageEvents.trackP0009D002();
                } else if (status == 2) {
                    LogUtil.logInfo("想顺路");
                    PageEvents.trackP0009D001();
                }
            }
        }, httpTag, String.valueOf(bean.getUserNearInfoRespVo().getId()), pageType, status, keyword, city);
    }

    /**
     * Resolves the city before each submit. A failed location still sends the request, with an
     * empty city string, so the choice is not dropped.
     */
    private void requestLocationThenSubmit(UserNearInfoShowResultBean bean, int status) {
        MyLocation location = MyLocation.Factory.fromContext(context);
        location.setListener(new LocationListener() {
            @Override
            public void onLocated(AMapLocation aMapLocation) {
                submitRelation(bean, status, aMapLocation.getCity());
            }

            @Override
            public void onError(int code) {

                submitRelation(bean, status, "");
            }
        });
        location.locate(false);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so RecyclerView attaches the view
        // itself while the layout params still come from the parent.
        View itemView = LayoutInflater.from(context).inflate(R.layout.shunlu_match_filter_popup_user_item, parent, false);
        return new UserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        holder.bind(users.get(position));
        // Set on every bind so the lambda refers to the holder now showing this row.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, as happens after the two-argument constructor until
        // setWayLineUsers runs.
        return users != null ? users.size() : 0;
    }

    public void setWayLineUsers(WayLineUsersResultBean wayLineUsers) {
        this.wayLineUsers = wayLineUsers;
        // wayLineUsers must be non-null here; the rows become the result's own list of user
        // entries.
        this.users = wayLineUsers.getUserNearInfoShowRespVos();
        notifyDataSetChanged();
    }

    public void setFilter(int pageType, String keyword) {
        this.pageType = pageType;
        this.keyword = keyword;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        View likeButton;
        View dislikeButton;

        UserViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            likeButton = itemView.findViewById(R.id.btn_like);
            dislikeButton = itemView.findViewById(R.id.btn_dislike);
        }

        void bind(UserNearInfoShowResultBean bean) {
            // Rows with no bean or no nested info are left untouched and get no new listeners.
            if (bean == null || bean.getUserNearInfoRespVo() == null) return;
            nameView.setText(bean.getUserNearInfoRespVo().getName());
            ImageLoader.loadRoundedImageWithPlaceholder(context,
                    bean.getUserNearInfoRespVo().getAvatar(), avatarView,
                    DensityUtil.dpToPx(8.0F), R.drawable.ic_head_default_80, R.drawable.ic_head_default_80);
            // Like sends status 2 and dislike sends 1. Each listener keeps the bean from this
            // bind, so a click acts on the user shown at that time.
            likeButton.setOnClickListener(new UserActionListener(bean, 2));
            dislikeButton.setOnClickListener(new UserActionListener(bean, 1));
        }

        class UserActionListener implements View.OnClickListener {
            private int action;
            private UserNearInfoShowResultBean bean;

            public UserActionListener(UserNearInfoShowResultBean bean, int action) {
                this.bean = bean;
                this.action = action;
            }

            @Override
            public void onClick(View view) {
                requestLocationThenSubmit(bean, action);
            }
        }
    }

}
