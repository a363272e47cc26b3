/*
 * Lists the second-level replies under one comment, each as a single line "name：content" or
 * "name回复target：content" whose name parts are coloured clickable spans. Taps and long presses on
 * the whole line go to listeners the parent adapter sets; either may be null and is checked before
 * use. Tapping the author name opens that user's profile when the reply's hide flag is 0.
 */
package com.example.shulu.app.main.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.bean.DynamicSecondCommentBean;

import java.util.List;

/**
 * 动态二级评论adapter 回复主评论请到{@link DynamicCommentAdapter}
 */
public class DynamicCommentReplyAdapter extends RecyclerView.Adapter<DynamicCommentReplyAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference and must not be null, since getItemCount reads its size.
     */
    private List<DynamicSecondCommentBean> replies;
    private ReplyLongClickListener replyLongClickListener;
    private ReplyClickListener replyClickListener;

    public DynamicCommentReplyAdapter(Context context, List<DynamicSecondCommentBean> replies) {
        this.context = context;
        this.replies = replies;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DynamicSecondCommentBean reply = replies.get(position);
        // A null replyName is treated as empty, which selects the plain "name：content" form;
        // getName must not be null, because its length is read below.
        String subUserName = reply.getReplyName() == null ? "" : reply.getReplyName();
        String userName = reply.getName();
        SpannableString spannableString;
        if (TextUtils.isEmpty(subUserName)) {
            spannableString = new SpannableString(userName + "：" + reply.getContent());
        } else {
            spannableString = new SpannableString(userName + "回复" + subUserName + "：" + reply.getContent());
        }
        // len1 ends the author name; the target name starts after the two characters "回复" at len1
        // + 2 and ends at len3. For author "abc" and target "de", len1 = 3, len2 = 2, len3 = 7, so
        // the target span covers characters 5 to 7, which is "de".
        int len1 = userName.length();
        int len2 = subUserName.length();
        int len3 = len1 + len2 + 2;

        // Colours the author name without underline and opens the author's profile on tap.
        ClickableSpan leftSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openProfile(reply);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(ContextCompat.getColor(context, 2131034187));
                // 去掉下划线
                ds.setUnderlineText(false);

            }
        };
        // Styles the target name with the same colour as the author name, without underline.
        ClickableSpan rightSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                //设置文字颜色
                ds.setColor(ContextCompat.getColor(context, 2131034187));
                // 去掉下划线
                ds.setUnderlineText(false);

            }

            @Override
            public void onClick(View widget) {

            }
        };
        spannableString.setSpan(leftSpan, 0, len1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The target span is set only in the two-name form, where the text between len1 + 2 and
        // len3 holds the target name.
        if (!TextUtils.isEmpty(subUserName)) {
            spannableString.setSpan(rightSpan, len1 + 2, len3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        holder.tvReply.setText(spannableString);
        // LinkMovementMethod lets taps on the ClickableSpans reach their onClick; without it the
        // spans would only change colour.
        holder.tvReply.setMovementMethod(LinkMovementMethod.getInstance());

        // Both listeners are set on every bind, replacing the previous reply's handlers on a
        // recycled holder.
        holder.tvReply.setOnClickListener(v -> onReplyClick(reply, v));
        holder.tvReply.setOnLongClickListener(v -> onReplyLongClick(reply, v));
    }

    @Override
    public int getItemCount() {
        return replies.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(2131427651, parent, false);
        return new ViewHolder(itemView);
    }

    private void onReplyClick(DynamicSecondCommentBean info, View view) {
        if (replyClickListener != null)
            replyClickListener.onReplyClick(info);
    }


    private boolean onReplyLongClick(DynamicSecondCommentBean info, View view) {
        if (replyLongClickListener != null)
            replyLongClickListener.onReplyLongClick(info.getParentCommentId(), info.getUid(), info.getId(), info.getContent());
        // Returns true even without a listener, so the long press is always consumed.
        return true;
    }

    /**
     * Package-private; DynamicCommentAdapter sets both listeners right after it creates this
     * adapter for a comment row.
     */
    void setReplyLongClickListener(ReplyLongClickListener replyLongClickListener) {
        this.replyLongClickListener = replyLongClickListener;
    }

    void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }


    public interface ReplyClickListener {
        void onReplyClick(DynamicSecondCommentBean info);
    }

    public interface ReplyLongClickListener {
        void onReplyLongClick(long parentId, long replyUid, long commentId, String content);
    }

    private void openProfile(DynamicSecondCommentBean info) {
        //hide为0时才能跳转个人主页
        if (info.getHide() == 0){
            // Opens through newIntent with no source, unlike the first-level adapter, which passes
            // "details".
            context.startActivity(PersonalDataActivity.newIntent(context, info.getUid()));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_reply)
        TextView tvReply;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
