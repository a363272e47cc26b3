/*
 * Shows the avatars of nearby users as circular images in the item_avatar layout, loading each
 * bean's avatar URL through ImageLoader with a placeholder, and never shows more than three of
 * them.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;

import com.example.shulu.R;
import com.example.shulu.app.matching.bean.UserNearInfoRespVoBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AvatarAdapter extends BaseAdapter<UserNearInfoRespVoBean> {
    public AvatarAdapter(Context context, List<UserNearInfoRespVoBean> items) {
        super(context, items);
    }

    @Override
    public int getItemCount() {
        // Caps the number of rows at three: a list of five beans shows three avatars, and a list
        // of two shows two.
        return Math.min(items.size(), 3);
    }

    @Override
    public void bindItem(ViewHolder holder, int position, UserNearInfoRespVoBean item) {
        CircleImageView civAvatar = (CircleImageView) holder.getView(R.id.iv_background);
        ImageLoader.loadImageWithPlaceholder(context, item.getAvatar(), civAvatar);
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_avatar;
    }
}
