/*
 * Builds a non-cancelable dialog telling the user their avatar was rejected. It shows an avatar
 * image and a reason, plus a confirm button that can open the profile-edit screen. The `Context`
 * is held weakly, and every method that needs it returns silently once it has been collected. A
 * typical call chain is `create(ctx).setSkipEdit(flag).show()`, or `showRejectDialog(url, reason)`
 * with explicit values.
 */
package com.example.shulu.app.avatar;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.shulu.R;
import com.example.shulu.app.login.bean.UserInfoBean;
import com.example.shulu.app.me.activity.PersonalDataModifyActivity;
import com.example.shulu.callback.ClickDebounceListener;
import com.example.shulu.utils.AppPrefs;
import com.example.shulu.utils.ImageLoader;
import com.example.shulu.widget.CustomDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;

/**
 * 头像不合格弹窗
 */
public class AvatarRejectDialog {
	/**
	 * Held weakly so this object does not keep an Activity alive. `get()` returns null after the
	 * context is collected.
	 */
	private final WeakReference<Context> contextRef;
	/**
	 * When true, the confirm button only closes the dialog and does not open the edit screen.
	 */
	private boolean skipEdit = false;

	public AvatarRejectDialog(Context context) {
		contextRef = new WeakReference<>(context);
	}

	public static AvatarRejectDialog create(Context context) {
		return new AvatarRejectDialog(context);
	}

	private void openModifyActivity() {
		if (contextRef == null || contextRef.get() == null) {
			return;
		}
		Intent intent = new Intent(contextRef.get(), PersonalDataModifyActivity.class);
		contextRef.get().startActivity(intent);

	}

	/**
	 * Returns `this` so it can be chained, for example `create(ctx).setSkipEdit(true).show()`.
	 */
	public AvatarRejectDialog setSkipEdit(boolean skipEdit) {
		this.skipEdit = skipEdit;
		return this;
	}

	/**
	 * 显示头像不合格弹窗
	 */
	public void show() {
		// Passing nulls selects both fallbacks: the current user's stored avatar and the built-in
		// HTML message.
		showRejectDialog(null, null);
	}

	/**
	 * 显示头像不合格弹窗
	 */
	public void showRejectDialog(String pictureBackUrl, String reason) {
		if (contextRef == null || contextRef.get() == null) {
			return;
		}

		// Read up front because the fallback avatar comes from the stored user.
		final UserInfoBean userInfoDTO = AppPrefs.getUser().getUserInfoDTO();

		// dialog layout resource
		final CustomDialog dialog = new CustomDialog(contextRef.get(), 2131427498, true);

		CircleImageView avatarImageView = (CircleImageView) dialog.findViewById(R.id.iv_head);
		TextView reasonTV = (TextView) dialog.findViewById(R.id.tv_reason);
		TextView confirmTV = (TextView) dialog.findViewById(R.id.tv_confirm);

		// Back presses and outside taps do not close it. The confirm button's `dismiss` is what
		// closes it.
		dialog.setCancelable(false);

		// `TextUtils.isEmpty` treats null and "" the same, so either one falls back to the user's
		// own avatar.
		if (TextUtils.isEmpty(pictureBackUrl)) {
			ImageLoader.loadImageWithPlaceholder(contextRef.get(), userInfoDTO.getAvatar(), avatarImageView);
		} else {
			ImageLoader.loadImageWithPlaceholder(contextRef.get(), pictureBackUrl, avatarImageView);
		}

		if (!TextUtils.isEmpty(reason)) {
			reasonTV.setText(reason);
		} else {
			// `Html.fromHtml` turns the font tags into coloured spans, so the two key phrases show
			// in red.
			reasonTV.setText(Html.fromHtml("由于检查到您上传头像<font color='#FF1010'>不是真实头像</font>、或存在<font color='#FF1010'>违规</font>，请重新上传"));
		}

		// Debounced so rapid taps cannot open the edit screen more than once.
		confirmTV.setOnClickListener(new ClickDebounceListener() {
			@Override
			public void onDebouncedClick(View v) {
				// `openModifyActivity` re-checks the weak context, because the user may tap long
				// after the dialog was built.
				if (!skipEdit) {
					openModifyActivity();
				}
				dialog.dismiss();
			}
		});
	}
}
