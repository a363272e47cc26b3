/*
 * Attaches the twenty-one child views of one feed row to the fields of DynamicAdapter.ViewHolder,
 * and later releases them. The constructor resolves each view by id inside the row view and casts
 * it to the field's declared type. These include an expandable text view, a nine-image grid, a
 * nested RecyclerView, QMUI alpha buttons and a circular avatar image. unbind drops the holder
 * link and nulls every field, so the holder no longer references the row's views.
 */
package com.example.shulu.app.main.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;
import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class DynamicAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks bindings that have already been
     * released.
     */
    private DynamicAdapter.ViewHolder holder;

    /**
     * All lookups use the passed row view, so it must be the holder's own item layout. Any id that
     * is missing, or that is bound to a view of another class, throws with a message naming the
     * field and stops construction partway.
     */
    public DynamicAdapter$ViewHolder_ViewBinding(DynamicAdapter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.civHeadImage = Utils.findRequiredViewAsType(view, R.id.civ_head_image, "field 'civHeadImage'", CircleImageView.class);
        viewHolder.tvDynamicName = Utils.findRequiredViewAsType(view, R.id.tv_dynamic_name, "field 'tvDynamicName'", TextView.class);
        viewHolder.cbDynamicSex = Utils.findRequiredViewAsType(view, R.id.cb_dynamic_sex, "field 'cbDynamicSex'", CheckBox.class);
        // Cast to the app's ExpandableTextView, so the layout entry must be that widget and not a
        // plain TextView.
        viewHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", ExpandableTextView.class);
        // Cast to NineGridView, the widget that later receives a PhotoGridAdapter of image
        // entries.
        viewHolder.layoutImages = Utils.findRequiredViewAsType(view, R.id.layout_images, "field 'layoutImages'", NineGridView.class);
        viewHolder.tvLine = Utils.findRequiredViewAsType(view, R.id.tv_line, "field 'tvLine'", TextView.class);
        viewHolder.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewHolder.cbLove = Utils.findRequiredViewAsType(view, R.id.cb_love, "field 'cbLove'", CheckBox.class);
        viewHolder.tvComment = Utils.findRequiredViewAsType(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
        viewHolder.tvStatues = Utils.findRequiredViewAsType(view, R.id.tv_statues, "field 'tvStatues'", TextView.class);
        viewHolder.ibtnShare = Utils.findRequiredViewAsType(view, R.id.ibtn_share, "field 'ibtnShare'", QMUIAlphaImageButton.class);
        viewHolder.tvChat = Utils.findRequiredViewAsType(view, R.id.tv_chat, "field 'tvChat'", QMUIAlphaTextView.class);
        // A nested list inside the row that holds the post's topic tags.
        viewHolder.rvTopic = Utils.findRequiredViewAsType(view, R.id.rv_topic, "field 'rvTopic'", RecyclerView.class);
        viewHolder.ivLoveGif = Utils.findRequiredViewAsType(view, R.id.iv_love_gif, "field 'ivLoveGif'", ImageView.class);
        // The card views from rlWall through tvWallEventDate are resolved for every row, even
        // though the adapter shows them only for wall and event posts.
        viewHolder.rlWall = Utils.findRequiredViewAsType(view, R.id.rl_wall, "field 'rlWall'", RelativeLayout.class);
        viewHolder.ivWall = Utils.findRequiredViewAsType(view, R.id.iv_wall, "field 'ivWall'", QMUIRadiusImageView.class);
        viewHolder.tvWallType = Utils.findRequiredViewAsType(view, R.id.tv_wall_type, "field 'tvWallType'", TextView.class);
        viewHolder.tvWallName = Utils.findRequiredViewAsType(view, R.id.tv_wall_name, "field 'tvWallName'", TextView.class);
        viewHolder.tvWallDesc = Utils.findRequiredViewAsType(view, R.id.tv_wall_desc, "field 'tvWallDesc'", TextView.class);
        viewHolder.tvWallEventAddress = Utils.findRequiredViewAsType(view, R.id.tv_wall_event_address, "field 'tvWallEventAddress'", TextView.class);
        viewHolder.tvWallEventDate = Utils.findRequiredViewAsType(view, R.id.tv_wall_event_date, "field 'tvWallEventDate'", TextView.class);
    }

    @Override
    public void unbind() {
        DynamicAdapter.ViewHolder viewHolder = this.holder;
        // A null holder means unbind has already run, so a second call throws instead of doing
        // nothing.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The holder link is dropped before the fields, so the guard above rejects any later call.
        this.holder = null;
        // Every field the constructor set is nulled here; a view added to the constructor needs a
        // matching line in this list.
        viewHolder.civHeadImage = null;
        viewHolder.tvDynamicName = null;
        viewHolder.cbDynamicSex = null;
        viewHolder.tvContent = null;
        viewHolder.layoutImages = null;
        viewHolder.tvLine = null;
        viewHolder.tvDate = null;
        viewHolder.cbLove = null;
        viewHolder.tvComment = null;
        viewHolder.tvStatues = null;
        viewHolder.ibtnShare = null;
        viewHolder.tvChat = null;
        viewHolder.rvTopic = null;
        viewHolder.ivLoveGif = null;
        viewHolder.rlWall = null;
        viewHolder.ivWall = null;
        viewHolder.tvWallType = null;
        viewHolder.tvWallName = null;
        viewHolder.tvWallDesc = null;
        viewHolder.tvWallEventAddress = null;
        viewHolder.tvWallEventDate = null;
    }
}
