/*
 * Shows chat messages (EMMessage) in a RecyclerView and styles each row from message attributes,
 * as either a system notice or a user message. A tap on a system notice sends its appointment id
 * to the registered OnMessageClickListener. A tap on a user's name opens that sender's personal
 * data screen. Messages whose text starts with 欢迎 do nothing on tap. setMessages swaps the list
 * and redraws every row.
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

import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/*
 * @description 预约消息显示
 */
public class AppoinHomeMsgAdapter extends RecyclerView.Adapter<AppoinHomeMsgAdapter.ViewHolder>{

    private Context context;
    private List<EMMessage> messages;
    /**
     * Stays null until setListener is called, and taps on system notices are ignored while it is
     * null.
     */
    AppoinHomeMsgAdapter.OnMessageClickListener listener;

    public AppoinHomeMsgAdapter(Context context, List<EMMessage> messages){
        this.context = context;
        this.messages = messages;

    }

    public void setMessages(List<EMMessage> messages) {
        this.messages = messages;
        // Rebinds all rows, because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public AppoinHomeMsgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427662, parent, false);
        return new AppoinHomeMsgAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppoinHomeMsgAdapter.ViewHolder holder, int position) {

        EMMessage message = messages.get(position);

        // Every txt:\" in the body's string form is removed, so a body shown as txt:\"hi\" becomes
        // hi\" here, and the trailing quote is trimmed below.
        String content = message.getBody().toString().replace("txt:\"","");

        // Strip the trailing quote left over from the body's text representation
        if(!TextUtils.isEmpty(content)){
            holder.tvContent.setText(content.substring(0,content.length()-1));
        }else {
            // Empty content has nothing to trim; substring(0, -1) would throw.
            holder.tvContent.setText(content);
        }

        // A non-empty wsl_system_notify_flag marks a system notice: the name is hidden and
        // wsl_appointment_id (0 when absent) is captured for the row click.
        if(!TextUtils.isEmpty(message.getStringAttribute("wsl_system_notify_flag",""))){
            holder.tvName.setVisibility(View.GONE);
            holder.llBackground.setBackgroundResource(2131166081);
            long appointmentId = message.getLongAttribute("wsl_appointment_id",0L);

            holder.llBackground.setOnClickListener((View v) -> onSystemNotifyClick(content,appointmentId,v));
        }else{
            holder.llBackground.setBackgroundResource(2131166082);
            // Rows are recycled, so a click listener left over from a system notice must be
            // removed here.
            holder.llBackground.setOnClickListener(null);
            holder.tvName.setVisibility(View.VISIBLE);

            holder.tvName.setText(message.getStringAttribute("wsl_userName","") +"："
            );
            holder.tvName.setOnClickListener((View v) -> onUserNameClick(content,message,v));
        }

    }

    private void onSystemNotifyClick(String content, long appointmentId, View v) {
        if (!content.startsWith("欢迎")) {
            if (listener != null) {
                listener.onItemClick(appointmentId);
            }
        }
    }

    /**
     * Uses wsl_uid (0 when absent) as the profile to open and passes HomeAppointment as the source
     * tag.
     */
    private void onUserNameClick(String content, EMMessage message, View v) {
        if (!content.startsWith("欢迎")) {
            openPersonalData(message.getLongAttribute("wsl_uid", 0L), "HomeAppointment");
        }
    }

    private void openPersonalData(long uid, String source) {
        context.startActivity(PersonalDataActivity.newIntentWithSource(context, uid, source));
    }

    @Override
    public int getItemCount() {
        // The message list must not be null at this point.
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131232330)
        TextView tvName;
        @BindView(2131232265)
        TextView tvContent;

        @BindView(2131231496)
        LinearLayout llBackground;
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
    public interface OnMessageClickListener {
        void onItemClick(long id);
    }

    public void setListener(AppoinHomeMsgAdapter.OnMessageClickListener listener) {
        this.listener = listener;
    }
}
