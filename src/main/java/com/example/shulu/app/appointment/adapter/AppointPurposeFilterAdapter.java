/*
 * Lists purposes as selectable text items for filtering and maps each PurposeBean's checked flag
 * onto the TextView's selected state. The adapter holds no selection of its own, so
 * getCheckedPurposes reads the flags straight from the current list. A null list shows no rows.
 */
package com.example.shulu.app.appointment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.app.appointment.bean.PurposeBean;

import java.util.LinkedList;
import java.util.List;

public class AppointPurposeFilterAdapter extends RecyclerView.Adapter<AppointPurposeFilterAdapter.ViewHolder> {

    private Context context;

    private List<PurposeBean> purposes;

    public AppointPurposeFilterAdapter(Context context, List<PurposeBean> purposes) {
        this.context = context;
        this.purposes = purposes;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427695, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppointPurposeFilterAdapter.ViewHolder holder, int position) {

        PurposeBean purpose = purposes.get(position);
        holder.itemTv.setText(String.format("%s",purpose.getDesc()));
        // Runs on every bind, so a recycled view takes the current bean's state rather than
        // keeping the state of the row it last showed.
        holder.itemTv.setSelected(purpose.isChecked());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return purposes != null? purposes.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131231322)
        TextView itemTv;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setPurposes(List<PurposeBean> purposes) {
        this.purposes = purposes;
        notifyDataSetChanged();
    }

    public List<PurposeBean> getCheckedPurposes() {
        // A null or empty list gives null, while a list with nothing checked gives an empty list,
        // so callers must handle both results.
        if (purposes == null || purposes.isEmpty()) {
            return null;
        }
        // The result keeps the adapter's order; for example, [A unchecked, B checked, C checked]
        // gives [B, C].
        List<PurposeBean> checkedPurposes = new LinkedList<>();
        for (PurposeBean purpose : purposes) {
            if (purpose.isChecked()) {
                checkedPurposes.add(purpose);
            }
        }
        return checkedPurposes;
    }
}
