// Stand-in for the AMap geocoder (com.amap.api.services.geocoder.GeocodeSearch), answered from LocalSearchData.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalSearchData;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** The district around the point and, for the street and address, the nearest place within the radius. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LocalSearchData data = LocalSearchData.get();
        double lat = query.point.getLatitude(), lon = query.point.getLongitude();
        RegeocodeAddress address = new RegeocodeAddress();
        LocalSearchData.City city = data.nearestCity(lat, lon);
        // Beyond 100 km of every stored city the address stays all empty strings yet is still
        // passed on with code 1000; the SDK resolves any point on its server.
        if (city != null) {
            LocalSearchData.District district = data.district(city, lat, lon);
            LocalSearchData.Place place = data.nearestPlace(city, lat, lon, query.radius);
            address.country = "中国";
            address.province = city.province;
            address.city = city.name;
            address.cityCode = city.cityCode;
            address.district = district.name;
            address.adCode = district.adCode;
            address.formatAddress = city.province + city.name + district.name + (place == null ? "" : place.address);
            address.streetNumber.street = place == null ? "" : LocalSearchData.street(place.address);
        }
        OnGeocodeSearchListener target = listener;
        LocalSearchData.post(() -> {
            if (target != null) {
                target.onRegeocodeSearched(new RegeocodeResult(address), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Districts and places whose name contains the query, in the query's city (any city if empty). */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        LocalSearchData data = LocalSearchData.get();
        String name = query.getLocationName() == null ? "" : query.getLocationName();
        List<GeocodeAddress> found = new ArrayList<>();
        for (LocalSearchData.City c : data.cities) {
            // Matching is a plain substring test on stored names: the city itself, then its
            // districts, then its places, so one query can give several points.
            if (!name.isEmpty() && data.inCity(c.cityCode, query.city)) {
                List<LocalSearchData.District> areas = new ArrayList<>(c.districts);
                areas.add(0, c);
                for (LocalSearchData.District d : areas) {
                    if (d.name.contains(name)) {
                        found.add(new GeocodeAddress(new LatLonPoint(d.lat, d.lon)));
                    }
                }
                for (LocalSearchData.Place p : data.pois) {
                    if (p.cityCode.equals(c.cityCode) && p.name.contains(name)) {
                        found.add(new GeocodeAddress(new LatLonPoint(p.lat, p.lon)));
                    }
                }
            }
        }
        OnGeocodeSearchListener target = listener;
        LocalSearchData.post(() -> {
            if (target != null) {
                target.onGeocodeSearched(new GeocodeResult(query, found), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
