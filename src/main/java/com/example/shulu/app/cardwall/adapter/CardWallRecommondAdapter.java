/*
 * Shows at most six recommended card walls in a RecyclerView, each row with its bean's first
 * picture and name. onCreateViewHolder inflates recommond_card_wall_item, and the holder binds its
 * three views. onBindViewHolder fills those views and wires the clicks. A tap on the image passes
 * the row position to the IntListener given to setItemClickListener. The more button appears only
 * on the last shown row and opens CardWallRecordActivity. The adapter keeps the list it was given
 * rather than a copy, so the caller must notify the adapter after changing that list.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.activity.CardWallRecordActivity;
import com.example.shulu.app.cardwall.bean.CardWallsBean;
import com.example.shulu.callback.IntListener;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

/**
 * 推荐卡墙，最多显示6项
 */
public class CardWallRecommondAdapter extends RecyclerView.Adapter<CardWallRecommondAdapter.ViewHolder> {

    private Context context;
    private List<CardWallsBean> cardWalls;

    /**
     * Receives tapped row positions; until setItemClickListener is called it is null and image
     * taps do nothing.
     */
    private IntListener listener;

    public CardWallRecommondAdapter(Context context, List<CardWallsBean> cardWalls) {
        this.context = context;
        this.cardWalls = cardWalls;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(context).inflate(R.layout.recommond_card_wall_item, parent, false);
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        CardWallsBean cardWallsBean = cardWalls.get(position);
        // Only the first picture of the bean is shown, as picked by getFirstPicture.
        String url = StringUtils.getFirstPicture(cardWallsBean.getPictures());

        ImageLoader.loadImage(context, url, holder.ivImage);
        holder.tvNumber.setText(cardWallsBean.getName());
        // 只有最后一项显示“更多”按钮
        if(position == getItemCount()-1){
            // The last row is getItemCount()-1 after the cap, not the list's last index: with 10
            // walls only position 5 shows the button, and with 3 walls position 2 does.
            holder.btnMore.setVisibility(View.VISIBLE);
        }else {
            // Holders are recycled, so a row that showed the button in an earlier bind must hide
            // it again here.
            holder.btnMore.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, and the image lambda captures the position of this
        // bind.
        holder.btnMore.setOnClickListener(this::onMoreClicked);
        holder.ivImage.setOnClickListener(v -> onImageClicked(position, v));
    }

    private void onMoreClicked(View view) {
        startRecordActivity();
    }

    private void onImageClicked(int position, View v) {
        if (listener != null)listener.onValueSelected(position);
    }

    private void startRecordActivity() {
        Intent intent = new Intent(context, CardWallRecordActivity.class);
        context.startActivity(intent);
    }

    public void setItemClickListener(IntListener listener){
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        // Caps the row count at six: 10 walls give 6 rows, 4 give 4, and an empty list gives 0
        // with no more button at all.
        return Math.min(cardWalls.size(), 6);
    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.ivImage)
        QMUIRadiusImageView ivImage;

        @BindView(R.id.tvNumber)
        QMUIAlphaTextView tvNumber;

        @BindView(R.id.btnMore)
        QMUIAlphaImageButton btnMore;

        ViewHolder(View view){
            super(view);
            // Fills the three @BindView fields from the row view, so they are set before
            // onBindViewHolder uses them.
            ButterKnife.bind(this,view);
        }
    }
}
