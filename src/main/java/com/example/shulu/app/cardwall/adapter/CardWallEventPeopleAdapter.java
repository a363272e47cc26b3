/*
 * Shows the people taking part in a card-wall event in a RecyclerView, one row per person. Each
 * row has an avatar, a name, the age on a checkbox whose checked state follows gender, and up to
 * two job tags. It inflates the same layout resource as the invite-friend list but binds no
 * selection checkbox. Tapping a row opens PersonalDataActivity for that person's id, and
 * updatePeople replaces the whole list.
 */
package com.example.shulu.app.cardwall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CardWallEventPeopleAdapter extends RecyclerView.Adapter<CardWallEventPeopleAdapter.ViewHolder> {

    private final Context context;
    /**
     * Must not be null, since getItemCount calls size on it.
     */
    private List<CardWallPeopleBean> peopleList;

    public CardWallEventPeopleAdapter(Context context, List<CardWallPeopleBean> peopleList) {

        this.context = context;
        this.peopleList = peopleList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(2131427640, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CardWallPeopleBean people = peopleList.get(position);
        ImageLoader.loadImageWithPlaceholder(context, people.getAvatar(), holder.civHeadImage);
        // The sex box is checked only when gender equals 1, and the age is shown as the box's
        // text.
        holder.cbSex.setChecked(people.getGender() == 1);
        holder.cbSex.setText(String.valueOf(people.getAge()));
        holder.tvName.setText(people.getName());
        // splitJobTags must return at least two elements, since indexes 0 and 1 are read. An empty
        // entry means there is no tag in that slot.
        String[] workerNames = CardWallStyles.splitJobTags(people.getJobTags());
        if (TextUtils.isEmpty(workerNames[0])) {
            // Unlike the clock list, empty tag slots use GONE here, so they take no room in the
            // row.
            holder.tvWorker1.setVisibility(View.GONE);
        } else {
            holder.tvWorker1.setVisibility(View.VISIBLE);
            holder.tvWorker1.setText(workerNames[0]);
        }
        if (TextUtils.isEmpty(workerNames[1])) {
            holder.tvWorker2.setVisibility(View.GONE);
        } else {
            holder.tvWorker2.setVisibility(View.VISIBLE);
            holder.tvWorker2.setText(workerNames[1]);
        }

        // The listener is replaced on each bind, so a recycled row opens the person it now shows.
        holder.itemView.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                openPersonalData(people.getId());
            }
        });
    }

    private void openPersonalData(long id) {
        Intent intent = PersonalDataActivity.newIntent(context, id);
        context.startActivity(intent);
    }

    public void updatePeople(List<CardWallPeopleBean> peopleList) {

        this.peopleList = peopleList;
        // Every row is rebound from the new list; no per-item change events are sent.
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
        @BindView(R.id.tv_worker1)
        TextView tvWorker1;
        @BindView(R.id.tv_worker2)
        TextView tvWorker2;
        @BindView(R.id.cb_sex)
        CheckBox cbSex;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
