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

/**
 * One page per nearby user. Each page holds a horizontal card list of that user's pictures and a
 * matching row of indicator dots.
 */
public class NearUserPagerAdapter extends BaseAdapter<UserNearInfoShowResultBean> {
    public interface PagerListener {
        void onTextClick();

        void onButtonClick();
    }

    /**
     * Card index for paging. There is one counter for the whole adapter, and every bind resets it
     * to 0.
     */
    private int position = 0;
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
        // The picture list must not be empty, or get(-1) throws. For example, 3 pictures give 4
        // cards, and card index 3 is the copy.
        images.add(images.get(images.size() - 1));

        // Pages are changed only through the card buttons
        vpUserCards.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        NearUserCardAdapter cardAdapter = new NearUserCardAdapter(context, images, item);
        vpUserCards.setAdapter(cardAdapter);

        // Built from the same list as the cards, so the dot count equals the card count, including
        // the copy.
        vpUserIndicators.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        final PageIndicatorAdapter indicatorAdapter = new PageIndicatorAdapter(context, images);
        vpUserIndicators.setAdapter(indicatorAdapter);

        // Matches the indicator, whose selection also starts at 0.
        this.position = 0;
        cardAdapter.setPageListener(new NearUserCardAdapter.PageChangeListener() {
            @Override
            public void onPreviousPage() {
                NearUserPagerAdapter.this.position--;

                // Going back from the first card wraps to the last. With 4 cards, 0 goes to 3.
                if (NearUserPagerAdapter.this.position == -1) {
                    NearUserPagerAdapter.this.position = images.size() - 1;
                }
                // Scrolling has to be done here, because the layout manager refuses user swipes.
                vpUserCards.scrollToPosition(NearUserPagerAdapter.this.position);
                indicatorAdapter.setSelected(NearUserPagerAdapter.this.position);
            }

            @Override
            public void onNextPage() {
                NearUserPagerAdapter.this.position++;

                // Going forward from the last card wraps to the first. With 4 cards, 3 goes to 0.
                if (NearUserPagerAdapter.this.position == images.size()) {
                    NearUserPagerAdapter.this.position = 0;
                }
                vpUserCards.scrollToPosition(NearUserPagerAdapter.this.position);
                indicatorAdapter.setSelected(NearUserPagerAdapter.this.position);
            }
        });
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_near_user_pager;
    }
}
