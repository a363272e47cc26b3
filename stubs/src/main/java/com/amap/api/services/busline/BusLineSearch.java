// Stand-in for the AMap bus-line search (com.amap.api.services.busline.BusLineSearch), answered from LocalSearchData.
package com.amap.api.services.busline;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalSearchData;

import java.util.ArrayList;
import java.util.List;

public class BusLineSearch {

    public interface OnBusLineSearchListener {
        void onBusLineSearched(BusLineResult result, int code);
    }

    private final BusLineQuery query;
    private OnBusLineSearchListener listener;

    /**
     * The context is ignored.
     */
    public BusLineSearch(Context context, BusLineQuery query) {
        this.query = query;
    }

    public void setOnBusLineSearchListener(OnBusLineSearchListener listener) {
        this.listener = listener;
    }

    /** Each direction of each line in the city whose name contains the query (or whose id is it). */
    public void searchBusLineAsyn() {
        LocalSearchData data = LocalSearchData.get();
        String q = query.getQueryString() == null ? "" : query.getQueryString();
        List<BusLineItem> found = new ArrayList<>();
        for (LocalSearchData.Line l : data.directions) {
            if (data.inCity(l.cityCode, query.city)
                    && (query.type == BusLineQuery.SearchType.BY_LINE_ID ? l.id.equals(q) : l.name.contains(q))) {
                found.add(new BusLineItem(l, 0, l.stops.size() - 1));
            }
        }
        OnBusLineSearchListener target = listener;
        LocalSearchData.post(() -> {
            if (target != null) {
                // The code is always 1000 here, even for no matches; the SDK reports its failures
                // through it.
                target.onBusLineSearched(new BusLineResult(query, found), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
