/*
 * Describes a bus station: coordinates, line and station names and ids, start and end stations,
 * cdName and cdCode, a type, and a list of AMap BusStationItem objects. Equality and hashing look
 * only at lines, so a HashSet or HashMap keeps one bean per lines value whatever the other fields
 * hold.
 */
package com.example.shulu.app.main.bean;

import com.amap.api.services.busline.BusStationItem;

import java.util.List;
import java.util.Objects;

public class StationBean {
    /**
     * Boxed Double, so latitude can be null; getLat and getLatitude both read this field, and
     * setLat and setLatitude both write it.
     */
    private Double lat;
    private Double lon;
    private String lines;
    private String station;
    private String endStation;
    private String startStation;
    private String linesId;
    private String stationId;
    private String cdName;
    private String cdCode;
    private String type;
    private List<BusStationItem> busStationItems;

    public List<BusStationItem> getBusStationItems() {
        return busStationItems;
    }

    public String getCdCode() {
        return cdCode;
    }

    public String getCdName() {
        return cdName;
    }

    public String getEndStation() {
        return endStation;
    }

    public Double getLat() {
        return lat;
    }

    /**
     * Alias of getLat; a value written through either setter pair is seen by both getter pairs.
     */
    public Double getLatitude() {
        return lat;
    }

    public String getLines() {
        return lines;
    }

    public String getLinesId() {
        return linesId;
    }

    public Double getLon() {
        return lon;
    }

    public Double getLongitude() {
        return lon;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getStation() {
        return station;
    }

    public String getStationId() {
        return stationId;
    }

    public String getType() {
        return type;
    }

    public void setBusStationItems(List<BusStationItem> busStationItems) {
        this.busStationItems = busStationItems;
    }

    public void setCdCode(String cdCode) {
        this.cdCode = cdCode;
    }

    public void setCdName(String cdName) {
        this.cdName = cdName;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public void setLatitude(Double latitude) {
        this.lat = latitude;
    }

    public void setLines(String lines) {
        this.lines = lines;
    }

    public void setLinesId(String linesId) {
        this.linesId = linesId;
    }

    public void setLon(Double lon) {
        this.lon = lon;
    }

    public void setLongitude(Double longitude) {
        this.lon = longitude;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Derived from lines alone to agree with equals; two beans with the same lines but different
     * station or coordinates hash alike, and a null lines hashes to 0.
     */
    @Override
    public int hashCode() {
        return lines != null ? lines.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        StationBean that = (StationBean) obj;
        // Objects.equals makes two null lines values equal, so all beans with unset lines count as
        // the same; the getClass check means a subclass never equals a plain StationBean.
        return Objects.equals(lines, that.lines);
    }
}
