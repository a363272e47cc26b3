/*
 * Shows a single post, fetched by id, inside a custom dialog. The constructor builds the dialog,
 * binds its views and immediately requests the post's detail with a loading indicator. On success
 * the JSON is parsed and `bindData` fills the avatar, name, text, topics, photo grid and counters,
 * and wires each click. On an error or null data the dialog dismisses itself. Liking sends the
 * checkbox's new state to the server: on success `updateLikeState` adjusts the cached count, and
 * on error the checkbox is flipped back.
 */
package com.example.shulu.app.dynamic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.shulu.R;
import com.example.shulu.app.im.activity.ApplyFriendActivity;
import com.example.shulu.app.im.activity.ChatActivity;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.main.activity.DynamicCommentActivity;
import com.example.shulu.app.main.activity.PersonalDataActivity;
import com.example.shulu.app.main.adapter.PhotoGridAdapter;
import com.example.shulu.app.main.bean.DynamicDetailBean;
import com.example.shulu.app.main.bean.ResultDynamicDetailBean;
import com.example.shulu.app.matching.adapter.MatchFilterTextAdapter;
import com.example.shulu.base.BaseAdapter;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.http.observer.AbstractHttpRxCallback;
import com.example.shulu.request.SocialApi;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.utils.JsonUtils;
import com.example.shulu.utils.LogUtil;
import com.example.shulu.utils.LogUtils;
import com.example.shulu.utils.ViewBindUtil;
import com.example.shulu.widget.CustomDialog;
import com.example.shulu.widget.ExpandableTextView;
import com.example.shulu.widget.ninegrid.ImageInfo;
import com.example.shulu.widget.ninegrid.NineGridView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

public class DynamicDetailDialog {
	RelativeLayout rootLayout;
	QMUIRadiusImageView avatarView;
	TextView nameView;
	CheckBox genderBadge;
	ExpandableTextView contentView;
	NineGridView picGrid;
	TextView timeView;
	RecyclerView topicList;
	CheckBox likeCheck;
	ImageView likeIcon;
	TextView commentView;
	QMUIAlphaTextView followView;
	ImageView moreButton;
	/**
	 * Created lazily by the first `showLoading(true)` and reused after that.
	 */
	protected QMUITipDialog loadingDialog;
	private Context context;
	private CustomDialog dialog;
	private SocialApi api;
	private long dynamicId;
	/**
	 * Passed to every `SocialApi` request made by this dialog.
	 */
	private LifecycleProvider callback;
	/**
	 * Null until the detail loads. The like handlers update it in place, so the count shown stays
	 * in step with the server's replies.
	 */
	private DynamicDetailBean dynamicDetail;
	/**
	 * Zero until the content view has been laid out and measured. It is passed to `setContent` as
	 * the width for layout.
	 */
	private int contentWidth;
	/**
	 * Mirrors the expandable text's state as the expand listener reports it. `bindData` resets it
	 * to 0.
	 */
	private int expandState = 0;

	public DynamicDetailDialog(Context context, LifecycleProvider callback, long dynamicId) {
		this.context = context;
		this.callback = callback;
		this.dynamicId = dynamicId;
		this.api = new SocialApi();

		// Construction alone triggers the network request, so callers don't call a separate load
		// method.
		this.initDialog();
	}

	private View findView(int id) {
		return this.dialog.findViewById(id);
	}

	private void initDialog() {
		// dialog layout resource
		dialog = new CustomDialog(context, 2131427505, true);
		LogUtils.logDebugWithTag("LineDymanicDialog", "initMyDialog");
		// Registered on the underlying dialog, so every path that closes it runs `onDismissed`.
		dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				onDismissed();
			}
		});

		// Views must be bound before the request, because its callback calls `bindData`, which
		// uses all of them.
		this.bindViews();

		// 请求数据
		requestDetail();
	}

	private void bindViews() {
		this.avatarView = (QMUIRadiusImageView) findView(R.id.iv_avatar);
		this.nameView = (TextView) findView(R.id.tv_name);
		this.genderBadge = (CheckBox) findView(R.id.cb_sex);
		this.contentView = (ExpandableTextView) findView(R.id.tv_content);
		this.picGrid = (NineGridView) findView(R.id.iv_photo);
		this.timeView = (TextView) findView(R.id.tv_time);
		this.topicList = (RecyclerView) findView(R.id.rv_topics);
		this.likeCheck = (CheckBox) findView(R.id.cb_like);
		this.likeIcon = (ImageView) findView(R.id.iv_like);
		this.commentView = (TextView) findView(R.id.tv_comment);
		this.followView = (QMUIAlphaTextView) findView(R.id.tv_following);
		this.moreButton = (ImageView) findView(R.id.iv_more);
		this.rootLayout = (RelativeLayout) findView(R.id.rl_root);
	}

	private void onDismissed() {
	}

	private void onAvatarClick(DynamicDetailBean bean, View v) {
		// Only a `hide` value of 0 opens the author's profile. Any other value makes an avatar tap
		// do nothing.
		if (bean.getHide() == 0) {
			openPersonalData(bean.getUid(), "homeMap_dynamic");
		}
	}

	private void measureContentWidth() {
		contentWidth = contentView.getWidth();
	}

	private void onFollowClick(DynamicDetailBean bean, View v) {
		// Status "2" opens a chat. Any other value, including null, opens a friend request, and
		// putting the literal first means null is handled safely.
		if ("2".equals(bean.getRelationStatus())) {
			openChat(bean.getUid());
		} else {
			openApplyFriend(bean.getUid(), bean.getName());
		}
	}

	private void onLikeClick(DynamicDetailBean bean, View v) {
		// A `CheckBox` toggles before its click listener runs, so `isChecked` is the new state:
		// checked sends "1" (like), unchecked sends "0" (unlike).
		String hasRecord = likeCheck.isChecked() ? "1" : "0";
		requestLike(bean.getId(), hasRecord, likeCheck);
		if (hasRecord.equals("1")) {
			// like animation drawable resource
			ImageLoader.loadImageThenShow(context, 2131165636, likeIcon, likeCheck);
		}

	}

	private void updateLikeState(String hasRecord, CheckBox likeCheckBox) {
		if (dynamicDetail != null) {
			dynamicDetail.setHasRecord(hasRecord);
		}
		// Adjusts the count by one. For example, 5 becomes 6 after a like ("1") and 4 after an
		// unlike ("0").
		if (hasRecord.equals("1")) {
			dynamicDetail.setLikeCount(dynamicDetail.getLikeCount() + 1);
		} else {
			dynamicDetail.setLikeCount(dynamicDetail.getLikeCount() - 1);
		}
		if (likeCheckBox != null) {
			likeCheckBox.setText(String.valueOf(dynamicDetail.getLikeCount()));
		}
	}

	private void bindData(DynamicDetailBean bean) {
		dynamicDetail = bean;
		// A response with no post logs a message and closes the dialog instead of showing empty
		// views.
		if (bean == null) {
			// error message string resource
			LogUtil.logInfo(context.getString(2131755169));
			this.dismiss();
			return;
		}
		// The root layout is revealed only once there is data to show.
		this.rootLayout.setVisibility(View.VISIBLE);
		this.avatarView.setOnClickListener((v) -> onAvatarClick(bean, v));
		if (TextUtils.isEmpty(bean.getContent())) {
			this.contentView.setVisibility(View.GONE);
		} else {
			this.contentView.setVisibility(View.VISIBLE);
			// 测量后能拿到宽度
			if (this.contentWidth == 0) {
				contentView.post(() -> measureContentWidth());
			}
			// Reset before `setContent` so each bind starts from state 0. The listener then keeps
			// the field in step with the user's toggles.
			expandState = 0;
			this.contentView.setExpandListener(new ExpandableTextView.ExpandListener() {
				@Override
				public void onExpand(ExpandableTextView view) {
					expandState = view.getExpandState();
				}

				@Override
				public void onCollapse(ExpandableTextView view) {
					expandState = view.getExpandState();
				}
			});
			this.contentView.setContent(bean.getContent(), this.contentWidth, expandState);
		}
		// follow bar
		final UserInfoBean userInfoDTO = AppPrefs.getUser().getUserInfoDTO();
		// The follow button appears only on other users' posts that are not hidden. `INVISIBLE`
		// keeps its layout space, so the row does not shift.
		if (bean.getUid() != userInfoDTO.getId() && bean.getHide() != 1) {
			this.followView.setVisibility(View.VISIBLE);
		} else {
			this.followView.setVisibility(View.INVISIBLE);
		}
		this.followView.setOnClickListener((v) -> onFollowClick(bean, v));
		this.moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// The flexbox layout wraps topic chips onto extra rows as needed.
		topicList.setLayoutManager(new FlexboxLayoutManager(context));
		BaseAdapter<String> adapter = new MatchFilterTextAdapter(context, bean.getTopicNames());
		topicList.setAdapter(adapter);
		// The topic row is hidden entirely when the post has no topic names.
		topicList.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

		likeCheck.setChecked("1".equals(bean.getHasRecord()));
		timeView.setText(bean.getShowTime());
		likeCheck.setText(String.valueOf(bean.getLikeCount()));
		// A zero or negative comment count shows the word "评论" (comment) instead of a number.
		if (bean.getCommentsCount() <= 0) {
			commentView.setText("评论");
		} else {
			commentView.setText(String.valueOf(bean.getCommentsCount()));
		}
		this.nameView.setText(bean.getName());
		ImageLoader.loadImageWithPlaceholder(context, bean.getAvatar(), avatarView);
		ViewBindUtil.setupCheckBox(genderBadge, bean.getAge(), bean.getGender(), bean.getHide());
		// Each picture URL serves as both the thumbnail and the full-size image. A null list gives
		// an empty grid.
		ArrayList<ImageInfo> imageInfo = new ArrayList<>();
		List<String> picList = bean.getPicList();
		if (picList != null) {
			for (String pic : picList) {
				ImageInfo info = new ImageInfo();
				info.setThumbnailUrl(pic);
				info.setBigImageUrl(pic);
				imageInfo.add(info);
			}
		}
		this.picGrid.setAdapter(new PhotoGridAdapter(context, imageInfo));
		// The single-image ratio is width over height; for example, 1080×1920 gives 0.5625. A
		// height of 0 falls back to 1.0, which avoids an infinite or NaN ratio.
		if (bean.getHeight() != 0) {
			float ratio = (float) bean.getWidth() / bean.getHeight();
			this.picGrid.setSingleImageRatio(ratio);
		} else {
			this.picGrid.setSingleImageRatio(1.0F);
		}

		commentView.setOnClickListener(new ClickDebounceListener() {
			@Override
			public void onDebouncedClick(View v) {
				// The comment screen needs both the post id and its type.
				context.startActivity(DynamicCommentActivity.createIntent(context, bean.getId(), bean.getType()));
			}
		});
		likeCheck.setOnClickListener((v) -> onLikeClick(bean, v));
	}

	private void requestDetail() {
		// The loading indicator is shown before the request, and both callbacks hide it before
		// doing anything else.
		this.showLoading(true);
		api.getDynamicDetail(new AbstractHttpRxCallback() {
			@Override
			public void onError(String errorCode, String errorMsg) {
				showLoading(false);
				dismiss();
				LogUtil.logInfo(errorMsg);
			}

			@Override
			public void onSuccess(String value) {
				LogUtils.logDebugWithTag("LineDymanicDialog", "requestDynamicInfo value:" + value);
				showLoading(false);
				// `getUserDynamicDTO` may be null, which `bindData` handles by dismissing.
				ResultDynamicDetailBean resultBean = JsonUtils.parseObject(value, ResultDynamicDetailBean.class);
				DynamicDetailBean bean = resultBean.getUserDynamicDTO();
				bindData(bean);
			}
		}, dynamicId, callback);
	}

	private void openApplyFriend(long id, String name) {
		Intent i = ApplyFriendActivity.newIntent(context, id, name);
		context.startActivity(i);
	}

	private void openChat(long uid) {
		Intent i = ChatActivity.createIntent(context, String.valueOf(uid));
		context.startActivity(i);
	}

	private void openPersonalData(long uid, String page) {
		context.startActivity(PersonalDataActivity.newIntentWithSource(context, uid, page));
	}

	private void requestLike(long id, String hasRecord, CheckBox box) {
		api.updateDynamicLikeCount(new AbstractHttpRxCallback() {
			@Override
			public void onError(String code, String msg) {
				LogUtil.getInstance().log(msg);
				if (box != null) {
					// On failure the checkbox goes back to its state before the click: a failed
					// like unchecks it, and a failed unlike checks it again.
					box.setChecked(!"1".equals(hasRecord));
				}
			}

			@Override
			public void onSuccess(String value) {
				// Only a successful reply changes the cached state and the displayed count.
				updateLikeState(hasRecord, box);
			}
		}, id, hasRecord, callback);
	}

	public void dismiss() {
		this.dialog.dismiss();
	}

	public void showLoading(boolean show) {
		// Hiding before any tip dialog exists needs no work, so no dialog is created just to be
		// cancelled.
		if (loadingDialog == null) {
			if (!show) {
				return;
			}
			QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this.context);
			builder.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载");
			loadingDialog = builder.create();
		}
		if (show) {
			this.loadingDialog.show();
		} else {
			// `cancel` hides the tip dialog but keeps the instance for the next
			// `showLoading(true)`.
			this.loadingDialog.cancel();
		}
	}
}
