/*
 * Renders appointment cards in a RecyclerView, one row per AppointmentBean, each with the
 * logged-in user's avatar, the poster's avatar and name, a distance and relative-time line,
 * purpose tags, up to three pictures, a description and a route line. The constructor reads the
 * stored user once and starts a location request whose callback fills the adapter's latitude and
 * longitude fields. formatDistance reads those fields while ViewHolder.bind fills a row, so rows
 * bound before the first fix show no distance until they are bound again. setData swaps the list
 * and redraws every row.
 */
package com.example.shulu.app.appointment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.example.shulu.R;
import com.example.shulu.app.appointment.bean.AppointmentBean;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.activity.PhotoActivity;
import com.example.shulu.map.LocationListenerAdapter;
import com.example.shulu.map.MyLocation;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.NumberUtils;
import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AppointmentCardAdapter extends RecyclerView.Adapter<AppointmentCardAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start the profile and photo screens from click listeners.
     */
    private Context context;
    private List<AppointmentBean> appointments;
    /**
     * Read once in the constructor, so every row shows this same user in userAvatar; a later
     * change to the stored user shows only in a new adapter.
     */
    private UserInfoBean userInfo;
    /**
     * Both stay 0.0 until the location callback runs; formatDistance treats a zero latitude as "no
     * fix yet".
     */
    private double latitude;
    private double longitude;

    public AppointmentCardAdapter(Context context, List<AppointmentBean> appointments) {
        this.context = context;
        this.appointments = appointments;
        userInfo = AppPrefs.getUser().getUserInfoDTO();
        MyLocation location = MyLocation.Factory.fromContext(context);
        // The callback only stores the coordinates and does not ask for a rebind, so the distance
        // appears on rows bound after it fires.
        location.setListener(new LocationListenerAdapter() {
            @Override
            public void onLocated(AMapLocation location) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        });
        location.locate(false);
    }

    /**
     * Returns "" when the appointment's longitude is 0 or no fix has arrived, otherwise the text
     * from NumberUtils.getDistanceText, called with longitude before latitude for both points.
     */
    private String formatDistance(double invitationLng, double invitationLat) {
        if (invitationLng == 0 || latitude == 0) {
            return "";
        }
        return NumberUtils.getDistanceText(invitationLng, invitationLat, longitude, latitude);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.appointment_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(appointments.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView never calls onBindViewHolder with a
        // null list.
        return appointments != null ? appointments.size() : 0;
    }

    /**
     * Replaces the list reference without copying it, then redraws every row; the caller must not
     * change that list afterwards without calling this again.
     */
    public void setData(List<AppointmentBean> appointments) {
        this.appointments = appointments;
        notifyDataSetChanged();
    }

    /**
     * Inner, not static, so bind can read the adapter's context, userInfo and location fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView userAvatar;
        private CircleImageView applicantAvatar;
        private TextView usernameText;
        private TextView matchDegreeText;
        private TextView locationTimeText;
        private TextView purposesText;
        private ExpandableTextView descriptionText;
        private View routeContainer;
        private TextView routeText;
        private View appointmentTimeContainer;
        private TextView appointmentTimeText;
        private QMUIRadiusImageView picture1;
        private QMUIRadiusImageView picture2;
        private QMUIRadiusImageView picture3;
        private TextView pictureMoreText;

        public ViewHolder(View itemView) {
            super(itemView);
            userAvatar = (CircleImageView) itemView.findViewById(R.id.user_avatar);
            applicantAvatar = (CircleImageView) itemView.findViewById(R.id.applicant_avatar);
            usernameText = (TextView) itemView.findViewById(R.id.username);
            matchDegreeText = (TextView) itemView.findViewById(R.id.match_degree);
            locationTimeText = (TextView) itemView.findViewById(R.id.location_time);
            purposesText = (TextView) itemView.findViewById(R.id.purposes);
            descriptionText = (ExpandableTextView) itemView.findViewById(R.id.description);
            routeContainer = itemView.findViewById(R.id.route_container);
            routeText = (TextView) itemView.findViewById(R.id.route);
            appointmentTimeContainer = itemView.findViewById(R.id.appointment_time_container);
            appointmentTimeText = (TextView) itemView.findViewById(R.id.appointment_time);
            picture1 = (QMUIRadiusImageView) itemView.findViewById(R.id.picture_1);
            picture2 = (QMUIRadiusImageView) itemView.findViewById(R.id.picture_2);
            picture3 = (QMUIRadiusImageView) itemView.findViewById(R.id.picture_3);
            pictureMoreText = (TextView) itemView.findViewById(R.id.picture_more);
        }

        /**
         * Each part of the row is set on both branches (shown or GONE) because holders are
         * recycled; if a branch is left out, the previous row's content stays visible.
         */
        public void bind(AppointmentBean data) {
            if (data == null) {
                return;
            }
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getAvatar())) {
                ImageLoader.loadImageWithPlaceholder(context,
                        userInfo.getAvatar(), userAvatar);
            }
            // An empty avatar is loaded too, so the loader drops the recycled row's picture and
            // any load still pending for it.
            ImageLoader.loadImageWithPlaceholder(context, data.getAvatar(), applicantAvatar);
            // The click listeners capture data, so after a rebind they point at the new
            // appointment.
            applicantAvatar.setOnClickListener(v -> {
                context.startActivity(PersonalDataActivity.newIntentWithSource(context, data.getUid(), "appointment_map_dialog"));
            });
            userAvatar.setOnClickListener(v -> {
                context.startActivity(PersonalDataActivity.newIntentWithSource(context, userInfo.getId(), "appointment_map_dialog"));
            });
            // The display name comes from getName and falls back to getUsername when that is null
            // or empty; if both are empty the label is hidden.
            String username = TextUtils.isEmpty(data.getName()) ? data.getUsername() : data.getName();
            if (TextUtils.isEmpty(username)) {
                usernameText.setVisibility(View.GONE);
            } else {
                usernameText.setVisibility(View.VISIBLE);
                usernameText.setText(username);
            }
            if (TextUtils.isEmpty(data.getMatchDegree())) {
                matchDegreeText.setVisibility(View.GONE);
            } else {
                matchDegreeText.setText("顺路值 " + data.getMatchDegree());
                matchDegreeText.setVisibility(View.VISIBLE);
            }
            String distance = formatDistance(data.getLongitude(), data.getLatitude());
            // createTime must match "yyyy-MM-dd HH:mm:ss" for DateUtil.parseToMillis; a missing
            // value skips the parse and gives no time.
            String createTimeText = TextUtils.isEmpty(data.getCreateTime()) ? "" : DateUtil.formatRelativeTime(DateUtil.parseToMillis(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            // Joins distance and relative time with "·", and adds the separator only when both
            // exist: distance D and time T give "D·T", only T gives "T", neither hides the view.
            String locationTime = "";
            if (!TextUtils.isEmpty(distance)) {
                locationTime += distance;
            }
            if (!TextUtils.isEmpty(createTimeText)) {
                locationTime += TextUtils.isEmpty(locationTime) ? "" : "·";
                locationTime += createTimeText;
            }
            if (!TextUtils.isEmpty(locationTime)) {
                locationTimeText.setVisibility(View.VISIBLE);
                locationTimeText.setText(locationTime);
            } else {
                locationTimeText.setVisibility(View.GONE);
            }
            // Non-empty purposes become hashtags joined by "、", and null or empty entries are
            // skipped: ["a", "", "b"] gives "#a、#b".
            String purposesStr = "";
            List<String> purposes = data.getPurposes();
            if (purposes != null) {
                for (String purpose : purposes) {
                    if (!TextUtils.isEmpty(purpose)) {
                        if (!TextUtils.isEmpty(purposesStr)) {
                            purposesStr += "、";
                        }
                        purposesStr += "#" + purpose;
                    }
                }
            }
            purposesText.setText(purposesStr);
            purposesText.setVisibility(TextUtils.isEmpty(purposesStr) ? View.GONE : View.VISIBLE);
            List<ImageInfo> infos = new ArrayList<>();
            List<String> pictures = data.getPictureUrls();
            if (pictures != null) {
                for (String picture : pictures) {
                    ImageInfo info = new ImageInfo();
                    info.setThumbnailUrl(picture);
                    info.setBigImageUrl(picture);
                    infos.add(info);
                }
            }
            // All picture slots are hidden first so that a recycled row with fewer pictures than
            // the previous one does not keep the old slots.
            picture1.setVisibility(View.GONE);
            picture2.setVisibility(View.GONE);
            picture3.setVisibility(View.GONE);
            pictureMoreText.setVisibility(View.GONE);
            boolean hasPictures = pictures != null && !pictures.isEmpty();
            if (hasPictures) {
                picture1.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(context, pictures.get(0),
                        picture1);
                picture1.setOnClickListener(v -> {
                    context.startActivity(PhotoActivity.createIntent(context, pictures, 0, false));
                });
                // Slots fill in order and the count badge shows what is left over: 5 URLs show
                // three pictures and "+2", and 3 URLs show three pictures and no badge.
                if (pictures.size() >= 2) {
                    picture2.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(context, pictures.get(1), picture2);
                    picture2.setOnClickListener(v -> {
                        context.startActivity(PhotoActivity.createIntent(context, pictures, 1, false));
                    });
                }
                if (pictures.size() >= 3) {
                    picture3.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithPlaceholder(context, pictures.get(2), picture3);
                    picture3.setOnClickListener(v -> {
                        context.startActivity(PhotoActivity.createIntent(context, pictures, 2, false));
                    });
                }
                if (pictures.size() > 3) {
                    pictureMoreText.setVisibility(View.VISIBLE);
                    pictureMoreText.setText("+" + (pictures.size() - 3));
                    // The badge opens the viewer on the full list at index 2, the third picture.
                    pictureMoreText.setOnClickListener(v -> {
                        context.startActivity(PhotoActivity.createIntent(context, pictures, 2, false));
                    });
                }
            }
            // With pictures the collapsed description is limited to one line, without pictures to
            // six.
            descriptionText.setMaxLinesOnShrink(hasPictures ? 1 : 6);
            descriptionText.setText(data.getDescription());
            descriptionText.setVisibility(TextUtils.isEmpty(data.getDescription()) ? View.GONE : View.VISIBLE);
            // Route name, station name and address detail are joined with "·", and empty parts are
            // skipped: route "R", an empty station and address "A" give "R·A".
            String route = "";
            if (!TextUtils.isEmpty(data.getRouteName())) {
                route += data.getRouteName();
            }
            if (!TextUtils.isEmpty(data.getStationName())) {
                route += TextUtils.isEmpty(route) ? "" : "·";
                route += data.getStationName();
            }
            if (!TextUtils.isEmpty(data.getAddressDetail())) {
                route += TextUtils.isEmpty(route) ? "" : "·";
                route += data.getAddressDetail();
            }
            if (!TextUtils.isEmpty(route)) {
                routeText.setText(route);
                routeContainer.setVisibility(View.VISIBLE);
            } else {
                routeContainer.setVisibility(View.GONE);
            }
            // getAppointmentTime already falls back to appointTime, so the row is hidden only when
            // both are empty.
            if (!TextUtils.isEmpty(data.getAppointmentTime())) {
                appointmentTimeContainer.setVisibility(View.VISIBLE);
                appointmentTimeText.setText(data.getAppointmentTime());
            } else {
                appointmentTimeContainer.setVisibility(View.GONE);
            }
        }

    }
}
