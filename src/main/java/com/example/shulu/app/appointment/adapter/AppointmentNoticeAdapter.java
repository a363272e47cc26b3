package com.example.shulu.app.appointment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.appointment.bean.NoticesBean;
import com.example.shulu.request.AppointmentRepository;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.trello.rxlifecycle2.LifecycleProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists appointment notices. Each row shows the sender's avatar, name, message, a relative time, a
 * ticker colored by purpose, and an unread dot.
 */
public class AppointmentNoticeAdapter extends RecyclerView.Adapter<AppointmentNoticeAdapter.ViewHolder> {
    private final Context context;
    private List<NoticesBean> data = new ArrayList<>();
    SenderListener senderListener;
    ItemListener itemListener;
    private LifecycleProvider requestManager;

    public AppointmentNoticeAdapter(Context context, List<NoticesBean> data, LifecycleProvider requestManager) {
        this.data = data;
        this.context = context;
        AppPrefs.getUser().getUserInfoDTO();
        new AppointmentRepository();
        this.requestManager = requestManager;
    }

    /**
     * Hides the dot at once, but the bean's readFlag is not changed here, so a rebind shows the
     * dot again unless readFlag is 1. Purposes 4 to 7 go to the sender listener with the sender's
     * id. All others go to the item listener with the position.
     */
    private void onItemClick(ViewHolder holder, NoticesBean bean, int position, View view) {
        holder.unreadView.setVisibility(View.GONE);
        if (bean.getPurpose() == 4 || bean.getPurpose() == 5 ||
            bean.getPurpose() == 6 || bean.getPurpose() == 7) {
            if (senderListener != null) {
                senderListener.onSenderClick(bean.getSenderUserId(), bean.getAppointmentId(), bean.getId());
            }
        } else {
            if (itemListener != null) {
                itemListener.onItemClick(position, bean.getAppointmentId(), bean.getId());
            }
        }
    }

    @Override
    public AppointmentNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_appointmnet_notice_list, viewGroup, false);
        return new AppointmentNoticeAdapter.ViewHolder(inflate);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        NoticesBean bean = data.get(position);
        ImageLoader.loadImageWithPlaceholder(context, bean.getSenderAvatar(), holder.civHeadImage);
        holder.tvName.setText(bean.getSenderUsername());
        holder.tvContent.setText(bean.getMsg());
        // The message time must match "yyyy-MM-dd HH:mm:ss" before it can be turned into a
        // relative time.
        long messageMillis = DateUtil.parseToMillis(bean.getMessageTime(), "yyyy-MM-dd HH:mm:ss");
        holder.tvDate.setText(DateUtil.formatRelativeTime(messageMillis));
        holder.tvValue.setText(bean.getTicker());
        // Only a readFlag of exactly 1 counts as read. Any other value shows the dot.
        if (1 == bean.getReadFlag()) {
            holder.unreadView.setVisibility(View.GONE);
        } else {
            holder.unreadView.setVisibility(View.VISIBLE);
        }
        // Purposes not listed here leave tvValue with the color the recycled view already had.
        switch (bean.getPurpose()) {
            case 4:
            case 5:
            case 6:
            case 7:
                holder.tvValue.setTextColor(Color.parseColor("#00C584"));
                break;
            case 8:
            case 9:
                holder.tvValue.setTextColor(Color.parseColor("#FF4949"));
                break;
            case 23:
            case 10:
            case 11:
            case 12:
                holder.tvValue.setTextColor(Color.parseColor("#999999"));
                break;
            case 2:
            case 3:
                holder.tvValue.setTextColor(Color.parseColor("#FF6A00"));
                break;
        }

        // The lambda captures this bean and the position as they are at bind time.
        holder.llAppointmnet.setOnClickListener(v -> onItemClick(holder, bean, position, v));
    }


    public void setData(List<NoticesBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSenderListener(SenderListener senderListener) {
        this.senderListener = senderListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id names a row only while the list stays unchanged.
        return position;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head_image)
        CircleImageView civHeadImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_value)
        TextView tvValue;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_appointmnet)
        LinearLayout llAppointmnet;
        @BindView(R.id.unreadView)
        View unreadView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public interface SenderListener {
        void onSenderClick(long senderUserId, long appointmentId, long oldNoticeId);
    }


    public interface ItemListener {
        /**
         * position carries the int row position widened to long.
         */
        void onItemClick(long position, long appointmentId, long oldNoticeId);
    }
}
