/*
 * Shows at most four dynamic entries on the personal page, each as its first picture or, when it
 * has no pictures, as its text. setData replaces the list and records totalCount, the overall
 * number of entries, which onBindViewHolder uses for the remaining-count label on the fourth row.
 * getItemCount caps the row count at four, so list items after the fourth are never bound.
 */
package com.example.shulu.app.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.bean.DynamicBean;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 效果描述：个人界面的动态列表
 * <p>
 * 最多显示4条，超过4条时在第4条上显示剩余数量
 */
public class MeFragmentDynamicAdapter extends RecyclerView.Adapter<MeFragmentDynamicAdapter.ViewHolder> {

    private Context context;
    private List<DynamicBean> dataList;
    /**
     * Set only through setData; it stays 0 when only the constructor has run.
     */
    private int totalCount;

    public MeFragmentDynamicAdapter(Context context, List<DynamicBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_fragment_dynamic_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DynamicBean bean = dataList.get(position);
        // A null or empty picture list falls to the text branch. Both branches set both
        // visibilities because a recycled holder keeps the state of its previous row.
        if (bean.getPicList() != null && bean.getPicList().size() > 0) {
            holder.ivDynamic.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.GONE);

            ImageLoader.loadImageWithPlaceholder(context, bean.getPicList().get(0), holder.ivDynamic);
        } else {
            holder.ivDynamic.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(bean.getContent());
        }

        // The badge appears only when the list holds more than four items, and only on index 3,
        // the last visible row. Example: with totalCount 10 the badge text is 6+.
        if (dataList.size() > 4) {
            if (position == 3) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText(StringUtils.format("%d+", totalCount - 4));
            } else {
                holder.tvCount.setVisibility(View.GONE);
            }
        } else {
            holder.tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新
     */
    public void setData(List<DynamicBean> list, int totalCount) {
        this.dataList = list;
        this.totalCount = totalCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (dataList.size() > 4) {
            return 4;
        } else {
            return dataList.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_dynamic)
        QMUIRadiusImageView ivDynamic;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_count)
        TextView tvCount;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
