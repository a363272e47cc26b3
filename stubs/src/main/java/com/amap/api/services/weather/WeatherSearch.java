// Stand-in for the AMap weather search (com.amap.api.services.weather.WeatherSearch): live weather from LocalSearchData.
package com.amap.api.services.weather;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalSearchData;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    /** Live weather of the query's city (name or code); 1901 (invalid parameter) for a city the data lacks or a forecast. */
    public void searchWeatherAsyn() {
        LocalSearchData.City c = LocalSearchData.get().city(query.city);
        boolean live = query.type == WeatherSearchQuery.WEATHER_TYPE_LIVE;
        OnWeatherSearchListener target = listener;
        LocalSearchData.post(() -> {
            if (target == null) {
                return;
            }
            // This stub never produces a forecast, unlike the AMap SDK, which answers forecast
            // queries with a LocalWeatherForecastResult.
            if (!live) {
                target.onWeatherForecastSearched(null, 1901);
            } else if (c == null) {
                target.onWeatherLiveSearched(null, 1901);
            } else {
                target.onWeatherLiveSearched(new LocalWeatherLiveResult(new LocalWeatherLive(c.weather, c.temperature)),
                        AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }
}
