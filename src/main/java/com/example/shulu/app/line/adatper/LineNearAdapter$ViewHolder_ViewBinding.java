/*
 * Looks up the six text views of a LineNearAdapter.ViewHolder in the item view by id and assigns
 * them to the holder's fields: line, station, and the start and end stations with their dates.
 * Each lookup throws when the id is missing from the layout or the view is not a TextView, and
 * puts the field name in the message. unbind nulls all six fields and can run only once.
 */
package com.example.shulu.app.line.adatper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class LineNearAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineNearAdapter.ViewHolder target;

  public LineNearAdapter$ViewHolder_ViewBinding(LineNearAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvLine = Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvLine'", TextView.class);
    target.tvStation = Utils.findRequiredViewAsType(source, R.id.tv_station, "field 'tvStation'", TextView.class);
    target.tvStationStart = Utils.findRequiredViewAsType(source, R.id.tv_station_start, "field 'tvStationStart'", TextView.class);
    target.tvStationStartDate = Utils.findRequiredViewAsType(source, R.id.tv_station_start_date, "field 'tvStationStartDate'", TextView.class);
    target.tvStationEnd = Utils.findRequiredViewAsType(source, R.id.tv_station_end, "field 'tvStationEnd'", TextView.class);
    target.tvStationEndDate = Utils.findRequiredViewAsType(source, R.id.tv_station_end_date, "field 'tvStationEndDate'", TextView.class);
  }

  @Override
  public void unbind() {
    LineNearAdapter.ViewHolder target = this.target;
    // target is read into a local and the field is nulled first, so a repeat call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLine = null;
    target.tvStation = null;
    target.tvStationStart = null;
    target.tvStationStartDate = null;
    target.tvStationEnd = null;
    target.tvStationEndDate = null;
  }
}
