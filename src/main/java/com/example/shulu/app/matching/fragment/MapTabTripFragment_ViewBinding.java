/*
 * Binds the bus and train CardViews by id into MapTabTripFragment and nulls them on unbind.
 * findRequiredViewAsType fails if either id is absent from the layout or has another view type.
 */
package com.example.shulu.app.matching.fragment;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.shulu.R;

public class MapTabTripFragment_ViewBinding implements Unbinder {
    private MapTabTripFragment target;

    public MapTabTripFragment_ViewBinding(MapTabTripFragment target, View source) {
        this.target = target;

        target.tripCardBus = Utils.findRequiredViewAsType(source, R.id.card_trip_bus, "field 'tripCardBus'", CardView.class);
        target.tripCardTrain = Utils.findRequiredViewAsType(source, R.id.card_trip_train, "field 'tripCardTrain'", CardView.class);
    }

    @Override
    public void unbind() {
        MapTabTripFragment target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tripCardBus = null;
        target.tripCardTrain = null;

    }
}
