/*
 * Shows the people of a card wall in a RecyclerView, one row each, with avatar, name, clock-in
 * count, up to two job tags and an age/gender checkbox. The row at position 0 is drawn as the
 * wall's owner: its avatar border width and the owner badge's visibility depend on that flag.
 * Tapping a row opens PersonalDataActivity for that person's id. The list is held by reference and
 * replaced as a whole through updatePeople.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.bean.CardWallPeopleBean;
import com.example.shulu.app.common.style.CardWallStyles;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.StringUtils;
import com.example.shulu.utils.ViewBindUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardWallClockPeopleAdapter extends RecyclerView.Adapter<CardWallClockPeopleAdapter.ViewHolder> {

    private Context context;
    /**
     * Must not be null, since getItemCount calls size on it directly.
     */
    private List<CardWallPeopleBean> peopleList;

    public CardWallClockPeopleAdapter(Context context, List<CardWallPeopleBean> peopleList) {

        this.context = context;
        this.peopleList = peopleList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without being attached to parent, because RecyclerView adds it
        // itself.
        View view = LayoutInflater.from(context).inflate(2131427648, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardWallPeopleBean people = peopleList.get(position);
        // the first entry is the wall's owner
        boolean isOwner = position == 0;
        ImageLoader.loadImageWithPlaceholder(context, people.getAvatar(), holder.civHeadImage);
        holder.civHeadImage.setBorderColor(CardWallStyles.getBorderColor(context, people.getGender()));
        holder.civHeadImage.setBorderWidth(CardWallStyles.getBorderWidth(isOwner));
        holder.llWallOwner.setVisibility(CardWallStyles.getOwnerVisibility(isOwner));
        holder.ivWallOwner.setImageResource(CardWallStyles.getOwnerIcon(people.getGender()));
        holder.tvClockNumber.setText(StringUtils.format("%1d次打卡", people.getClockNum()));
        holder.tvName.setText(people.getName());
        // The code reads indexes 0 and 1, so splitJobTags must return at least two elements. An
        // empty entry means there is no tag in that slot.
        String[] workerNames = CardWallStyles.splitJobTags(people.getJobTags());
        if (TextUtils.isEmpty(workerNames[0])) {
            // An empty first tag still shows a fixed placeholder text, so the first slot is never
            // blank.
            holder.tvWorker1.setText("无");
        } else {
            holder.tvWorker1.setText(workerNames[0]);
        }
        if (TextUtils.isEmpty(workerNames[1])) {
            // INVISIBLE rather than GONE keeps the second tag's space reserved in the layout.
            holder.tvWorker2.setVisibility(View.INVISIBLE);
        } else {
            holder.tvWorker2.setVisibility(View.VISIBLE);
            holder.tvWorker2.setText(workerNames[1]);
        }
        // A new listener is set on every bind, capturing people. A recycled row therefore opens
        // the person it currently shows.
        holder.itemView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openPersonalData(people.getId());
            }
        });
        ViewBindUtil.setupCheckBox(holder.cbDynamicSex, people.getAge(), people.getGender(), people.getHide());
    }

    private void openPersonalData(long id) {
        Intent intent = PersonalDataActivity.newIntent(context, id);
        context.startActivity(intent);
    }

    public void updatePeople(List<CardWallPeopleBean> peopleList) {

        this.peopleList = peopleList;
        // notifyDataSetChanged rebinds every row, which also recomputes which row counts as owner,
        // namely the new position 0.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return peopleList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head_image)
        CircleImageView civHeadImage;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_clock_number)
        TextView tvClockNumber;
        @BindView(R.id.tv_worker1)
        TextView tvWorker1;
        @BindView(R.id.tv_worker2)
        TextView tvWorker2;
        @BindView(R.id.ll_wall_owner)
        LinearLayout llWallOwner;
        @BindView(R.id.iv_wall_owner)
        ImageView ivWallOwner;
        @BindView(R.id.cb_dynamic_sex)
        CheckBox cbDynamicSex;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
