/*
 * Shows a card wall's sign-in list by hosting a CardWallPeopleFragment for the wall id passed in
 * the intent, titled with the wall name. launch packs the id and name as extras, and init closes
 * the screen when the id is absent. Otherwise init adds the fragment unless one is already in the
 * container.
 */
package com.example.shulu.app.cardwall.activity;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.shulu.R;
import com.example.shulu.app.cardwall.fragment.CardWallPeopleFragment;
import com.example.shulu.base.BaseFragmentActivity;
import com.example.shulu.utils.LogUtil;

public class CardWallSignPeopleActivity extends BaseFragmentActivity {

	/**
	 * Fragment shown in content_layout, either newly added or the one found there.
	 */
	private CardWallPeopleFragment fragment;

	public static void launch(Context context, String wallName, long wallId) {
		final Intent intent = new Intent(context, CardWallSignPeopleActivity.class);
		intent.putExtra("wallId", wallId);
		intent.putExtra("custom_wall_name", wallName);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_card_wall_sign_people;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initListeners() {
		final String wallName = getIntent().getStringExtra("custom_wall_name");
		titleBar.setTitle(wallName + "-打卡列表");
	}

	@Override
	protected void init() {
		final long wallId = getIntent().getLongExtra("wallId", 0);
		// 0 is the getLongExtra default, so a missing id, or a launch with id 0, closes the screen
		// here.
		if (wallId == 0) {
			LogUtil.logInfo("你查看的卡墙存在错误");
			finish();
			return;
		}
		// After recreation the fragment manager may already hold the fragment, so it is reused
		// rather than a second copy being added.
		final Fragment existing = getSupportFragmentManager().findFragmentById(R.id.content_layout);
		if (existing instanceof CardWallPeopleFragment) {
			fragment = (CardWallPeopleFragment) existing;
			return;
		}
		fragment = CardWallPeopleFragment.newInstance(wallId);
		final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.content_layout, fragment);
		transaction.commit();
	}

}
