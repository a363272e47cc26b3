/*
 * Adapter over the caller's list of received greetings. Each row shows the sender's avatar and
 * name, the request text and a status label. A tap passes the row's current position, not the
 * bean, so the caller looks the greeting up in the same list it handed in.
 */
package com.example.shulu.app.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.im.bean.SayHelloBean;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.utils.ImageLoader;

import java.util.List;

/**
 * Greetings received: who sent it, what they wrote and whether it was answered (status 0 open,
 * 1 agreed, 2 refused).
 */
public class SayHelloAdapter extends RecyclerView.Adapter<ViewHolder> {
    /**
     * Labels indexed by status: index 0 for 0, index 1 for 1 and index 2 for 2.
     */
    private static final String[] STATUS = {"等待验证", "已添加", "已拒绝"};
    private final Context context;
    private final List<SayHelloBean> items;
    private OnItemClickListener listener;

    public SayHelloAdapter(Context context, List<SayHelloBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(context, LayoutInflater.from(context).inflate(R.layout.item_say_hello, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SayHelloBean bean = items.get(position);
        ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), holder.getImageView(R.id.civ_head_image));
        holder.getTextView(R.id.tv_name).setText(bean.getName());
        holder.getTextView(R.id.tv_content).setText(bean.getRequestContent());
        int status = bean.getStatus();
        // A status outside 0 to 2, such as -1 or 3, shows an empty label instead of throwing.
        holder.getTextView(R.id.tv_status).setText(status >= 0 && status < STATUS.length ? STATUS[status] : "");
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time, so moves since binding are taken into account. It
            // is RecyclerView.NO_POSITION (-1) when the row is no longer in the adapter.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
