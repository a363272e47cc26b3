/*
 * Binds the seven view fields of DynamicStationChoiceActivity to views found by resource id in a
 * source view, and clears them again on unbind. The constructor looks up each view with
 * findRequiredViewAsType, which fails if the view is missing or has the wrong type. unbind nulls
 * every field and then the target, so a binding can be cleared only once.
 */
package com.example.shulu.app.main.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class DynamicStationChoiceActivity_ViewBinding implements Unbinder {
	private DynamicStationChoiceActivity target;

	public DynamicStationChoiceActivity_ViewBinding(DynamicStationChoiceActivity target, View source) {
		this.target = target;

		// Each lookup passes the field's description, so a failed lookup can name which field
		// could not be bound.
		target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
		target.rvStationList = Utils.findRequiredViewAsType(source, R.id.rv_station_list, "field 'rvStationList'", RecyclerView.class);
		target.llHide = Utils.findRequiredViewAsType(source, R.id.ll_hide, "field 'llHide'", LinearLayout.class);
		target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
		target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
		target.rlChoice = Utils.findRequiredViewAsType(source, R.id.rl_choice, "field 'rlChoice'", RelativeLayout.class);
		target.ivHide = Utils.findRequiredViewAsType(source, R.id.iv_hide, "field 'ivHide'", ImageView.class);
	}

	@Override
	public void unbind() {
		DynamicStationChoiceActivity target = this.target;
		// Reading target into a local and nulling the member first makes unbind single-use: a
		// second call finds null here and throws instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvSearch = null;
		target.rvStationList = null;
		target.llHide = null;
		target.tvLine = null;
		target.tvStation = null;
		target.rlChoice = null;
		target.ivHide = null;
	}
}
