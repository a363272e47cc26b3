/*
 * Builds one page for each nearby-user result. Each page holds a horizontal card list fed by
 * NearUserCardAdapter and a row of dots from PageIndicatorAdapter, both built over the same
 * picture list. The card list can't be swiped. Instead, a listener made for each page keeps a card
 * index, steps it on previous or next with wraparound, then scrolls the cards and moves the
 * highlighted dot. The add-contact and back buttons forward to a PagerListener set by the owner.
 */
package com.example.shulu.app.line.adatper;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.matching.bean.UserNearInfoShowResultBean;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.base.ViewHolder;
import com.example.shulu.callback.ClickDebounceListener;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

import java.util.ArrayList;
import java.util.List;

public class NearUserPagerAdapter extends BaseAdapter<UserNearInfoShowResultBean> {
    /**
     * Owner callbacks: onTextClick for the add-contact text and onButtonClick for the
     * back-to-matching button.
     */
    public interface PagerListener {
        void onTextClick();

        void onButtonClick();
    }

    /**
     * May be null; both click handlers check it at click time.
     */
    private PagerListener listener;

    public NearUserPagerAdapter(Context context, List<UserNearInfoShowResultBean> items) {
        super(context, items);
    }

    public void setListener(PagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindItem(ViewHolder holder, int position, UserNearInfoShowResultBean item) {
        RecyclerView vpUserCards = (RecyclerView) holder.getView(R.id.vp_user_cards);
        final RecyclerView vpUserIndicators = (RecyclerView) holder.getView(R.id.vp_user_indicators);
        TextView tvAddContact = (QMUIAlphaTextView) holder.getView(R.id.tv_add_contact);
        ImageButton ibtnBackMatching = (QMUIAlphaImageButton) holder.getView(R.id.ibtn_back_matching);

        tvAddContact.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onTextClick();
                }
            }
        });
        ibtnBackMatching.setOnClickListener(new ClickDebounceListener() {
            @Override
            public void onDebouncedClick(View v) {
                if (listener != null) {
                    listener.onButtonClick();
                }
            }
        });

        // The last picture is repeated so the final page can show its own action bar
        List<String> images = new ArrayList<>(item.getUserNearInfoRespVo().getPictureList());
        // The copy keeps the bean's own picture list unchanged. Three pictures [a, b, c] become
        // [a, b, c, c], which gives four cards and four dots. An empty picture list makes get(-1)
        // throw here.
        images.add(images.get(images.size() - 1));

        // Pages are changed only through the card buttons
        vpUserCards.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        // The whole result bean goes to the card adapter, which reads the user's profile from it
        // on every page.
        NearUserCardAdapter cardAdapter = new NearUserCardAdapter(context, images, item);
        vpUserCards.setAdapter(cardAdapter);

        vpUserIndicators.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        final PageIndicatorAdapter indicatorAdapter = new PageIndicatorAdapter(context, images);
        vpUserIndicators.setAdapter(indicatorAdapter);

        cardAdapter.setPageListener(new NearUserCardAdapter.PageChangeListener() {
            // This page's card index; like the indicator's selection, it starts at 0.
            private int cardPosition = 0;

            @Override
            public void onPreviousPage() {
                // With four cards, previous from 0 wraps to 3 and next from 3 wraps to 0. The
                // cards and the dots are given the same index, so they stay in step.
                cardPosition--;

                if (cardPosition == -1) {
                    cardPosition = images.size() - 1;
                }
                vpUserCards.scrollToPosition(cardPosition);
                indicatorAdapter.setSelected(cardPosition);
            }

            @Override
            public void onNextPage() {
                cardPosition++;

                if (cardPosition == images.size()) {
                    cardPosition = 0;
                }
                vpUserCards.scrollToPosition(cardPosition);
                indicatorAdapter.setSelected(cardPosition);
            }
        });
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_near_user_pager;
    }
}
