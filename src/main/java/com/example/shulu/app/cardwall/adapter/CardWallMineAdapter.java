/*
 * Lists the user's card walls in a RecyclerView. Each row shows the wall's picture, its name, its
 * event name, either a status label or a member count with a creation date, and one action button.
 * The mode fixed at construction decides how the button is labelled and configured: manage mode
 * goes by wall status and event count, and view mode by the wall's top flag. Row taps and button
 * taps are forwarded as adapter positions to two IntListener callbacks set from outside. The walls
 * list is the caller's own, so any change to it needs a notify call before it shows.
 */
package com.example.shulu.app.cardwall.adapter;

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
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.callback.IntListener;
import com.example.shulu.utils.DateUtil;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.utils.TopButtonUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class CardWallMineAdapter extends RecyclerView.Adapter<CardWallMineAdapter.ViewHolder>{

    /**
     * The caller's list, used directly rather than copied.
     */
    private List<CardWallsBean> walls;
    private Context context;
    /**
     * Any value other than 1 behaves as view mode, since isManageMode checks only for 1.
     */
    private int mode;//1,管理模式，0查看模式

    public CardWallMineAdapter(Context context, List<CardWallsBean> walls,int mode){
        this.context=context;
        this.walls=walls;
        this.mode = mode;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        QMUIRadiusImageView ivImage;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.tv_number)
        QMUIAlphaTextView tvNumber;
        @BindView(R.id.tv_button)
        QMUIAlphaTextView tvButton;
        @BindView(R.id.tv_statues)
        TextView tvStatues;
        @BindView(R.id.tv_date)
        TextView tvDate;
        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(2131427646,parent,false);
        return new ViewHolder(view);
    }

    private boolean isManageMode() {
        return this.mode == 1;
    }

    /**
     * Fills a row in two passes. The first switch, by status, chooses between the member count and
     * a status label and sets the date. The second chooses the button text and the flag passed to
     * TopButtonUtils.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final CardWallsBean wall=walls.get(position);
        String url = StringUtils.getFirstPicture(wall.getPictures());
        ImageLoader.loadImageWithPlaceholder(context,url,holder.ivImage);
        holder.tvAddress.setText(wall.getName());
        // Without an event the description is cleared, so it is not left over from a recycled row.
        if (wall.getActivityInfo() != null){
            holder.tvDescribe.setText(wall.getActivityInfo().getName());
        }else {
            holder.tvDescribe.setText("");
        }
        
        switch (wall.getStatus()){
            // Walls under audit or refused show a status label instead of the member count, and
            // have no date.
            case CardWallsBean.WALL_STATUS_AUDIT:
                holder.tvNumber.setVisibility(View.GONE);
                holder.tvStatues.setVisibility(View.VISIBLE);
                holder.tvStatues.setText(context.getString(2131755510));
                holder.tvDate.setText("");
                break;
            case CardWallsBean.WALL_STATUS_REFUSE:
                holder.tvNumber.setVisibility(View.GONE);
                holder.tvStatues.setVisibility(View.VISIBLE);
                holder.tvStatues.setText(context.getString(2131755511));
                holder.tvDate.setText("");
                break;
            default:
                holder.tvStatues.setVisibility(View.GONE);
                holder.tvNumber.setVisibility(View.VISIBLE);
                // Counts above 99 are capped: 99 shows "99", while 100 shows "99+".
                if(wall.getClockUserNum() <= 99){
                    holder.tvNumber.setText(StringUtils.format("%d",wall.getClockUserNum()));
                }else {
                    holder.tvNumber.setText("99+");
                }

                // The date is formatted from millis as yyyy-MM-dd. Status 10 and 20 clear it
                // instead of setting it.
                holder.tvDate.setText(String.format("%s创建", DateUtil.formatMillis(wall.getCreateTime(),"yyyy-MM-dd")));
        }
        // In manage mode, refused, audited and offline walls get the same label with false. Normal
        // walls get true and a label that depends on whether any event exists. Any other status
        // gets only the call with false.
        if (isManageMode()){
            switch (wall.getStatus()) {
                case CardWallsBean.WALL_STATUS_REFUSE:
                case CardWallsBean.WALL_STATUS_AUDIT:
                    holder.tvButton.setText(context.getString(2131755450));
                    TopButtonUtils.updateTopButton(context, holder.tvButton, holder.tvButton, false);
                    break;
                case CardWallsBean.WALL_STATUS_NORMAL:
                    TopButtonUtils.updateTopButton(context, holder.tvButton, holder.tvButton, true);
                    if (wall.getActivityNum() == 0) {
                        holder.tvButton.setText(context.getString(2131755450));
                    } else {
                        holder.tvButton.setText(context.getString(2131755484));
                    }
                    break;
                case CardWallsBean.WALL_STATUS_OFFLINE:
                    holder.tvButton.setText(context.getString(2131755450));
                    TopButtonUtils.updateTopButton(context, holder.tvButton, holder.tvButton, false);
                    break;
                default:
                    TopButtonUtils.updateTopButton(context, holder.tvButton, holder.tvButton, false);
            }
        } else {
            // View mode picks the label by whether top equals 1 and always passes true.
            if (1 == wall.getTop()) {
                holder.tvButton.setText(context.getString(2131755431));
            } else {
                holder.tvButton.setText(context.getString(2131755512));
            }
            TopButtonUtils.updateTopButton(context, holder.tvButton, holder.tvButton, true);
        }

        holder.itemView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (null != itemClickListener){
                    // The position is read when tapped, so it reflects any moves since the row was
                    // bound.
                    int pos = holder.getAdapterPosition();
                    itemClickListener.onValueSelected(pos);
                }
            }
        });

        holder.tvButton.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (null != buttonClickListener){
                    int pos = holder.getAdapterPosition();
                    buttonClickListener.onValueSelected(pos);
                }
            }
        });
    }

    /**
     * While a listener is unset, its taps do nothing.
     */
    private IntListener buttonClickListener;
    private IntListener itemClickListener;

    public void setButtonClickListener(IntListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setItemClickListener(IntListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return walls.size();
    }

}
