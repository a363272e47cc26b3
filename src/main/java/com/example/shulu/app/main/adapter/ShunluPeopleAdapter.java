/*
 * Lists ShunluBean people in a RecyclerView using item_shunlu_people rows. onBindViewHolder copies
 * each bean's name, age, gender, line, traffic type, job tags and avatar into the row's views. A
 * row tap hands that row's bean to the ResultCallback given at construction. setBeans swaps the
 * list and redraws every row.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.ShunluBean;
import com.example.shulu.callback.ResultCallback;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.NumberUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShunluPeopleAdapter extends RecyclerView.Adapter<ShunluPeopleAdapter.ViewHolder> {

    private Context context;
    private List<ShunluBean> beans;
    /**
     * onItemClick calls this without a null check, so the callback must be non-null before any row
     * is tapped.
     */
    private ResultCallback listener;

    public ShunluPeopleAdapter(Context context, List<ShunluBean> beans, ResultCallback listener) {
        this.context = context;
        this.beans = beans;
        this.listener = listener;
    }

    /**
     * This looks up the bean at the position captured when the row was bound, and passes the bean
     * itself rather than the index.
     */
    private void onItemClick(int position, View view) {
        listener.onResult(beans.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ShunluBean shunluBean = beans.get(position);
        viewHolder.tvName.setText(shunluBean.getName());
        // The checkbox shows the age as its text. Its checked state means gender equals 1, and any
        // other value leaves it unchecked.
        viewHolder.cbSex.setText(String.valueOf(shunluBean.getAge()));
        viewHolder.cbSex.setChecked(1 ==shunluBean.getGender());

        viewHolder.tvLine.setText(shunluBean.getLine());
        // NumberUtils.parseIntOrZero converts the traffic type string. A result of exactly 1 picks
        // the first background resource, and every other result picks the second.
        if (1 == NumberUtils.parseIntOrZero(shunluBean.getTrafficType())) viewHolder.tvLine.setBackgroundResource(2131558483);
        else viewHolder.tvLine.setBackgroundResource(2131558675);
        // TextUtils.isEmpty is true for both null and "". Empty tags hide the work view, and the
        // else branch resets the visibility on recycled rows.
        if (shunluBean.getJobTags()!=null && !TextUtils.isEmpty(shunluBean.getJobTags())){
            viewHolder.tvWork.setVisibility(View.VISIBLE);
            viewHolder.tvWork.setText(shunluBean.getJobTags());
        }else {
            viewHolder.tvWork.setVisibility(View.GONE);
        }
        ImageLoader.loadImageWithPlaceholder(context, shunluBean.getAvatar(), viewHolder.ivHead);
        // A fresh listener is attached on each bind, replacing the one from the row's previous
        // use.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(position,v));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shunlu_people, viewGroup, false);
        return new ViewHolder(view);
    }

    public void setBeans(List<ShunluBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_head)
        CircleImageView ivHead;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.cb_sex)
        CheckBox cbSex;

        @BindView(R.id.tv_line)
        TextView tvLine;

        @BindView(R.id.tv_work)
        TextView tvWork;

        /**
         * This holds the same view as the inherited itemView. The adapter's viewHolder.itemView
         * resolves to this field, so both refer to the row root.
         */
        View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
