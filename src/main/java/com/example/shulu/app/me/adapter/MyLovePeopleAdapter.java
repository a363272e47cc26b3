/*
 * Lists liked people with avatar, name, gender, age, optional profession tags and a formatted
 * time. It reports a tapped row's current adapter position to an optional IntListener.
 * setLovePeople replaces the list by reference and redraws all rows.
 */
package com.example.shulu.app.me.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.me.bean.MyLoveBean;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.callback.IntListener;

import java.util.List;

/**
 * 效果描述：我喜欢的人列表
 */
public class MyLovePeopleAdapter extends RecyclerView.Adapter<MyLovePeopleAdapter.ViewHolder> {

    private Context context;
    private List<MyLoveBean> lovePeople;
    private IntListener listener;

    public MyLovePeopleAdapter(Context context, List<MyLoveBean> lovePeople) {
        this.context = context;
        this.lovePeople = lovePeople;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_love_people_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyLoveBean loveBean = lovePeople.get(position);

        holder.tvName.setText(loveBean.getName());
        ImageLoader.loadImageWithPlaceholder(context, loveBean.getAvatar(), holder.civHeadImage);
        // The checkbox is checked only for gender value 1; its text is the age as a string.
        holder.cbSex.setChecked(1 == loveBean.getGender() ? true : false);
        holder.cbSex.setText(String.valueOf(loveBean.getAge()));
        // The line view is hidden in every row; the work view is decided below.
        holder.tvLine.setVisibility(View.GONE);

        // The work label shows only when the job-tag object exists and its profession tags are
        // non-empty. Both other cases hide it, so a recycled row never keeps an older label.
        if (loveBean.getUserJobTagDTO() != null) {
            if (!TextUtils.isEmpty(loveBean.getUserJobTagDTO().getProfessionTags())) {
                holder.tvWork.setVisibility(View.VISIBLE);
                holder.tvWork.setText(loveBean.getUserJobTagDTO().getProfessionTags());
            } else {
                holder.tvWork.setVisibility(View.GONE);
            }
        } else {
            holder.tvWork.setVisibility(View.GONE);
        }

        holder.tvDate.setText(DateUtil.formatChatTime(loveBean.getCreateTime()));

        // Passing the holder lets the click read getAdapterPosition() at tap time instead of using
        // the index from bind time.
        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onItemClick(ViewHolder holder, View view) {
        if (listener != null) {
            // Clicks are ignored until setOnItemClickListener is called.
            listener.onValueSelected(holder.getAdapterPosition());
        }
    }

    public void setLovePeople(List<MyLoveBean> lovePeople) {
        this.lovePeople = lovePeople;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(IntListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty one shows no rows.
        return lovePeople.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head_image)
        ImageView civHeadImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.cb_sex)
        CheckBox cbSex;
        @BindView(R.id.tv_line)
        TextView tvLine;
        @BindView(R.id.tv_work)
        TextView tvWork;
        @BindView(R.id.tv_date)
        TextView tvDate;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
