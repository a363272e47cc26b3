/*
 * Shows a list of photo paths as swipeable, zoomable pages and lets the user leave or, when
 * allowed, delete the photo on screen. Callers build the launch intent with createIntent, and
 * initViews reads it back and parses the list. init depends on that list and builds one PhotoView
 * per path for the pager. onPageSelected keeps currentPosition so a delete removes the page being
 * viewed, and onDestroy posts the remaining paths in a PhotosChanged event when delete was
 * enabled.
 */
package com.example.shulu.app.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.shulu.R;
import com.example.shulu.app.main.adapter.ViewPagerAdapter;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.eventbus.PhotosChanged;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.IndexedKeyUtil;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.widget.ConfirmDialog;
import com.example.shulu.widget.PhotoViewPager;
import com.github.chrisbanes.photoview.PhotoView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.vp_photo)
    PhotoViewPager vpPhoto;
    @BindView(R.id.tv_photo_number)
    TextView tvPhotoNumber;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;

    private List<String> photoPaths;
    /**
     * Index-aligned with photoPaths: entry i displays path i. deleteCurrentPhoto removes from both
     * lists at the same index to keep that true.
     */
    private ArrayList<View> photoViews = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    /**
     * Follows the selected page and starts at the launch position.
     */
    private int currentPosition;
    private int startPosition;

    @Override
    protected int getLayoutId() {
        return 2131427436;
    }

    /**
     * 删除当前的图片，只剩一张时删除后直接返回
     */
    private void deleteCurrentPhoto() {
        // Example: with three photos and index 0 showing, both index 0 entries are removed, the
        // adapter gets the two left, and the label is filled with 1 and 2.
        if (photoPaths.size() > 1) {
            photoPaths.remove(currentPosition);
            photoViews.remove(currentPosition);
            pagerAdapter.setViews(photoViews);
            tvPhotoNumber.setText(getString(2131755403, currentPosition + 1, photoPaths.size()));
        } else if (photoPaths.size() == 1) {
            photoPaths.remove(currentPosition);
            onBackPressed();
        }
    }

    private void onPhotoClicked(View view) {
        onBackPressed();
    }

    /**
     * The dialog and button index are ignored, and any confirmation runs deleteCurrentPhoto.
     */
    private void onDeleteConfirmed(QMUIDialog dialog, int index) {
        deleteCurrentPhoto();
    }

    /**
     * The extras use keys param1 to param3, which initViews reads back, and the list travels as a
     * JSON string.
     */
    public static Intent createIntent(Context context, List<String> photos, int position, boolean isDeletable) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("param1", JsonUtils.toJson(photos));
        intent.putExtra("param2", position);
        intent.putExtra("param3", isDeletable);
        return intent;
    }

    private void showDeleteConfirm() {
        new ConfirmDialog(this, getString(2131755676),
                (dialog, which) -> onDeleteConfirmed(dialog, which)
        );
    }

    @Override
    protected void initViews() {
        String photoJson = getIntent().getStringExtra("param1");
        // Missing extras fall back to page 0 and no delete button.
        startPosition = getIntent().getIntExtra("param2", 0);
        currentPosition = startPosition;
        photoPaths = JsonUtils.parseList(photoJson, String.class);
        boolean isDeletable = getIntent().getBooleanExtra("param3", false);
        // The delete button's visibility also serves as the deletable flag that onDestroy checks.
        ivDelete.setVisibility(isDeletable ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initListeners() {
        QMUIStatusBarHelper.translucent(this, Color.TRANSPARENT);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
    }

    @Override
    protected void init() {
        // 为ViewPager添加photoViews
        for (int index = 0; index < photoPaths.size(); index++) {
            PhotoView photoView = new PhotoView(this);
            // Each page gets a transition name built from its index, so it can take part in a
            // shared-element transition.
            photoView.setTransitionName(IndexedKeyUtil.formatIndexedKey(0, index));
            ImageLoader.loadImageWithPlaceholder(this, photoPaths.get(index), photoView);
            photoViews.add(photoView);
            // Tapping a photo closes the viewer, the same as pressing back.
            photoView.setOnClickListener(v -> onPhotoClicked(v));
        }
        pagerAdapter = new ViewPagerAdapter(photoViews);
        vpPhoto.setAdapter(pagerAdapter);
        vpPhoto.setCurrentItem(startPosition);
        vpPhoto.addOnPageChangeListener(this);
        tvPhotoNumber.setText(getString(2131755403, startPosition + 1, photoPaths.size()));
    }

    @Override
    public void onBackPressed() {
        // Reverses the entry transition when there is one and otherwise finishes directly.
        supportFinishAfterTransition();
    }

    @Override
    protected void onDestroy() {
        if (ivDelete.getVisibility() == View.VISIBLE) {
            // 发送照片列表变化事件
            EventBus.getDefault().post(new PhotosChanged(JsonUtils.toJson(photoPaths)));
        }
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pageIndex) {
        // Stored so a delete removes the page that is showing.
        currentPosition = pageIndex;
        tvPhotoNumber.setText(getString(2131755403, pageIndex + 1, photoPaths.size()));
    }

    @OnClick({R.id.iv_back, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                showDeleteConfirm();
                break;
            default:
                break;
        }
    }
}
