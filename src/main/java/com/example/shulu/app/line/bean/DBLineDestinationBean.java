/*
 * Holds one saved destination (name, detail text, coordinates, city and owner) as a DBFlow model
 * that DBLineDestinationBean_Table persists. Instances come either from a map-search PoiItem
 * through parse or from copying another bean through createNew. Neither factory sets id or userId,
 * so both start at 0 and null until they are set or loaded from a row.
 */
package com.example.shulu.app.line.bean;

import com.amap.api.services.core.PoiItem;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class DBLineDestinationBean extends BaseModel {

    /**
     * Row key, where 0 means unsaved: the table adapter's exists check needs an id above 0, and
     * after an insert the saver writes the assigned key back here.
     */
    private long id;
    private String destinationName;
    private String destinationDetail;
    private double lat;
    private double lon;
    private String userId;

    private String cityName;
    private String cityCode;

    /**
     * Returns a fresh bean that copies only the place and city fields, so id stays 0 and saving
     * the copy adds a new row rather than overwriting the source. A null argument yields an empty
     * bean.
     */
    public static DBLineDestinationBean createNew(DBLineDestinationBean bean) {
        DBLineDestinationBean temp = new DBLineDestinationBean();
        if (bean != null) {
            temp.setLon(bean.getLon());
            temp.setLat(bean.getLat());
            temp.setDestinationName(bean.getDestinationName());
            temp.setDestinationDetail(bean.getDestinationDetail());
            temp.setCityName(bean.getCityName());
            temp.setCityCode(bean.getCityCode());
        }
        return temp;
    }

    /**
     * Maps the POI title to the name and the snippet to the detail; poiItem and its LatLonPoint
     * must be non-null, or this throws NullPointerException.
     */
    public static DBLineDestinationBean parse(PoiItem poiItem) {
        DBLineDestinationBean temp = new DBLineDestinationBean();
        temp.setLon(poiItem.getLatLonPoint().getLongitude());
        temp.setLat(poiItem.getLatLonPoint().getLatitude());
        temp.setDestinationName(poiItem.getTitle());
        temp.setDestinationDetail(poiItem.getSnippet());
        temp.setCityName(poiItem.getCityName());
        temp.setCityCode(poiItem.getCityCode());

        return temp;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDestinationDetail() {
        return destinationDetail;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public long getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getUserId() {
        return userId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDestinationDetail(String destinationDetail) {
        this.destinationDetail = destinationDetail;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
