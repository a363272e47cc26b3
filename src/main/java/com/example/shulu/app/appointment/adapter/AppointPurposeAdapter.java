/*
 * Shows purpose choices as text items in a RecyclerView and colours each one by its PurposeBean
 * checked flag. The adapter has no click handling and only reads that flag. A change in the flag
 * shows only after setPurposes or another notify call redraws the row.
 */
package com.example.shulu.app.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.app.appointment.bean.PurposeBean;

import java.util.List;

/*
 * @description 预约目的类型选择
 */
public class AppointPurposeAdapter extends RecyclerView.Adapter<AppointPurposeAdapter.ViewHolder>{

    private Context context;

    private List<PurposeBean> purposes;

    public AppointPurposeAdapter(Context context, List<PurposeBean> purposes) {
        this.context = context;
        this.purposes = purposes;

    }

    @Override
    public AppointPurposeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427713, parent, false);
        return new AppointPurposeAdapter.ViewHolder(view);

        }

    @Override
    public void onBindViewHolder(AppointPurposeAdapter.ViewHolder holder, int position) {

        PurposeBean purpose = purposes.get(position);
        // %s turns a null desc into the text null instead of throwing.
        holder.tvHotTopic.setText(String.format("%s",purpose.getDesc()));
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // look of the other state.
        if(purpose.isChecked()){
            holder.tvHotTopic.setTextColor(ContextCompat.getColor(context, 2131034211));
            holder.tvHotTopic.setBackgroundResource(2131165956);
        }else {
            holder.tvHotTopic.setTextColor(ContextCompat.getColor(context, 2131034209));
            holder.tvHotTopic.setBackgroundResource(2131165955);
        }

        }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131232330)
        TextView tvHotTopic;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }
    public void setPurposes(List<PurposeBean> purposes) {
        this.purposes = purposes;
        // Redraws every row; positions are not compared, so no per-item change animation runs.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // purposes must not be null here; unlike the filter adapter, there is no null guard.
        return purposes.size();
    }
}
