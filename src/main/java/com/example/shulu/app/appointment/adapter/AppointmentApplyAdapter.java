/*
 * Shows appointment applications in a RecyclerView, one row per AppointmentApplyBean, and turns
 * taps into callbacks. onCreateViewHolder inflates the row layout, and the ViewHolder binds its
 * views. onBindViewHolder fills in the name, avatar, match value and date, attaches the click
 * handlers, and chooses which action views are visible from the bean's status code. Taps on agree,
 * cancel, chat and evaluate go to the listeners set through the setters, and each tap does nothing
 * while its listener is null. A tap on the head image opens PersonalDataActivity. The adapter
 * holds the caller's list by reference, and setData swaps that list as a whole.
 */
package com.example.shulu.app.appointment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.appointment.bean.AppointmentApplyBean;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.utils.ImageLoader;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AppointmentApplyAdapter extends RecyclerView.Adapter<AppointmentApplyAdapter.ViewHolder> {
    /**
     * Used both for loading avatars and as the context that starts the personal-data screen.
     */
    private final Context context;
    private  AgreeListener agreeListener;
    private CancelListener cancelListener;
    private ChatListener chatListener;
    private  EvaluateListener evaluateListener;
    /**
     * The constructor and setData both overwrite this initial list, so the adapter keeps the
     * caller's own list object. If that list is null, getItemCount throws.
     */
    private List<AppointmentApplyBean> data = new ArrayList<>();

    /**
     * Keeps the given list as it is, without copying it. Changes the caller makes to the list
     * appear only after a notify call.
     */
    public AppointmentApplyAdapter(Context context, List<AppointmentApplyBean> data, int type) {
        this.data = data;
        this.context = context;
    }

    private void onHeadImageClick(AppointmentApplyBean bean, View view) {
        // Passes the bean's user id, with an empty string as the signature argument of the
        // personal-data intent.
        startPersonalData(bean.getUid(), "");
    }

    private void onCancelClick(int position, AppointmentApplyBean bean, View view) {
        if (cancelListener != null) {
            // The third argument is true only when the bean's status is 1. onBindViewHolder shows
            // the cancel button only for status 0, so a tap on it passes false unless the bean's
            // status has changed since binding.
            cancelListener.onCancel(position, bean.getApplyId(),  bean.getStatus() == 1);
        }
    }

    private void onChatClick(int position, AppointmentApplyBean bean, View view) {
        if (chatListener != null) {
            chatListener.onChat(position, bean.getUid());
        }
    }

    /**
     * Each tap handler reads its listener field when the tap happens, so it uses whatever listener
     * was set last, even if that was after binding.
     */
    private void onAgreeClick(int position, AppointmentApplyBean bean, View view) {
        if (agreeListener != null) {
            agreeListener.onAgree(position,bean.getApplyId());
        }
    }
    private void onEvaluateClick(int position, AppointmentApplyBean bean, View view) {
        if (evaluateListener != null) {
            evaluateListener.onEvaluate(position,bean.getApplyId());
        }
    }

    /**
     * Builds the intent with PersonalDataActivity.newIntentWithSource and starts it from the
     * adapter's context.
     */
    private void startPersonalData(long uid, String tvSignature) {
        context.startActivity(PersonalDataActivity.newIntentWithSource(context,uid,tvSignature));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so a row's id changes whenever rows before it are added or
        // removed.
        return position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click lambdas below capture this bean and the position as they are at bind time.
        AppointmentApplyBean bean = data.get(position);
        holder.civHeadImage.setOnClickListener(v -> onHeadImageClick(bean, v));
        // For example, a match degree of 85 shows as "顺路值 85".
        String str = "顺路值 " + bean.getMatchDegree();
        holder.tvValue.setText(str);

        // A null or empty create time clears tvDate.
        if (!TextUtils.isEmpty(bean.getCreateTime()))
            holder.tvDate.setText(bean.getCreateTime());
        else
            holder.tvDate.setText("");
        // Handlers are set again on every bind, so a recycled holder never keeps an earlier row's
        // bean or position.
        holder.tvCancel.setOnClickListener(v -> onCancelClick(position, bean, v));
        holder.tvChat.setOnClickListener(v -> onChatClick(position, bean, v));
        holder.tvName.setText(bean.getUname());
        // Loads the avatar URL into the circular image, with a placeholder shown while it loads.
        ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), holder.civHeadImage);
        holder.tvAgree.setOnClickListener((v -> onAgreeClick(position, bean, v )));
        holder.tvEvalu.setOnClickListener((v->onEvaluateClick(position, bean, v )));
        // Every case sets all seven views: llMyAppointment plus the six action views. This stops a
        // recycled row from keeping another row's visibility. For example, status 1 leaves tvChat
        // as the only visible action view.
        switch (bean.getStatus()){

            //待处理
            case 0:
                holder.llMyAppointment.setVisibility(View.VISIBLE);
                holder.tvAgree.setVisibility(View.VISIBLE);
                holder.tvCancel.setVisibility(View.VISIBLE);
                holder.tvRefused.setVisibility(View.GONE);
                holder.tvChat.setVisibility(View.GONE);
                holder.tvEvalu.setVisibility(View.GONE);
                holder.tvEvaluEd.setVisibility(View.GONE);
                break;
            //已同意，等待对方操作无操作
            case 1:
                holder.llMyAppointment.setVisibility(View.VISIBLE);
                holder.tvAgree.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.GONE);
                holder.tvChat.setVisibility(View.VISIBLE);
                holder.tvEvalu.setVisibility(View.GONE);
                holder.tvEvaluEd.setVisibility(View.GONE);
                break;
            //  已拒绝
            case 2:
                holder.llMyAppointment.setVisibility(View.VISIBLE);
                holder.tvAgree.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.VISIBLE);
                holder.tvChat.setVisibility(View.GONE);
                holder.tvEvalu.setVisibility(View.GONE);
                holder.tvEvaluEd.setVisibility(View.GONE);
                break;
            // Statuses 3 and 6 show only the evaluate action.
            case 3:
            case 6:
                holder.llMyAppointment.setVisibility(View.VISIBLE);
                holder.tvAgree.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.GONE);
                holder.tvChat.setVisibility(View.GONE);
                holder.tvEvalu.setVisibility(View.VISIBLE);
                holder.tvEvaluEd.setVisibility(View.GONE);

                break;
            // Statuses 7 and 8 show tvEvaluEd in place of the evaluate action.
            case 7:
            case 8:
                holder.llMyAppointment.setVisibility(View.VISIBLE);
                holder.tvAgree.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.GONE);
                holder.tvChat.setVisibility(View.GONE);
                holder.tvEvalu.setVisibility(View.GONE);
                holder.tvEvaluEd.setVisibility(View.VISIBLE);
                break;
            // Any other status, for example 4, 5 or a negative value, gets the same views as
            // status 2, with tvRefused visible.
            default:
                holder.llMyAppointment.setVisibility(View.VISIBLE);
                holder.tvAgree.setVisibility(View.GONE);
                holder.tvCancel.setVisibility(View.GONE);
                holder.tvRefused.setVisibility(View.VISIBLE);
                holder.tvChat.setVisibility(View.GONE);
                holder.tvEvalu.setVisibility(View.GONE);
                holder.tvEvaluEd.setVisibility(View.GONE);
                break;

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // applies its layout params to the row.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_appointment_apply_list, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Replaces the list reference and redraws every row. A null list makes the next getItemCount
     * throw.
     */
    public void setData(List<AppointmentApplyBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * A listener can be replaced, or cleared with null, at any time. Clearing it turns matching
     * taps into no-ops.
     */
    public void setAgreeListener(AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    public void setEvaluateListener(EvaluateListener evaluateListener) {
        this.evaluateListener = evaluateListener;
    }

    /**
     * The fields are package-visible so that AppointmentApplyAdapter$ViewHolder_ViewBinding, in
     * the same package, can assign them directly.
     */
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
        @BindView(R.id.ll_my_appointment)
        LinearLayout llMyAppointment;
        @BindView(R.id.tv_agree)
        QMUIAlphaTextView tvAgree;
        @BindView(R.id.tv_cancel)
        QMUIAlphaTextView tvCancel;
        @BindView(R.id.tv_chat)
        QMUIAlphaTextView tvChat;
        @BindView(R.id.tv_refused)
        TextView tvRefused;
        @BindView(R.id.tv_evalu)
        TextView tvEvalu;
        @BindView(R.id.tv_evalu_ed)
        TextView tvEvaluEd;


        public ViewHolder(View view) {
            super(view);
            // After this call every @BindView field is non-null. A missing id in the row layout
            // fails here.
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
    public interface AgreeListener {
        /**
         * position is the row position at the time the row was bound.
         */
        void onAgree( int position,long applyId);
    }

    public interface CancelListener {
        /**
         * status is true only when the bean's status was 1 at bind time.
         */
        void onCancel( int position,long applyId,  boolean status);
    }

    public interface ChatListener {
        /**
         * uid is the bean's user id, not the application id that the other listeners receive.
         */
        void onChat( int position,long uid);
    }
    public interface EvaluateListener {
        /**
         * applyId comes from the bean bound to the tapped row.
         */
        void onEvaluate( int position,long applyId);
    }
}
