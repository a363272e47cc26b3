/*
 * Holds map helpers for the AMap SDK: icon bearing between two points, conversion between LatLng
 * and LatLonPoint, a zoom level chosen from a distance ratio, and conversion of POI search results
 * into StationBean lists. It also provides name and terminus parsing of line strings, and a check
 * of the location providers plus a way to open their system settings.
 */
package com.example.shulu.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.busline.BusLineItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.example.shulu.app.main.bean.StationBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MapUtils {
    /**
     * 根据起点和终点经纬度，计算两点连线之间的角度
     */
    public static float calculateBearing(double startX, double startY, double endX, double endY) {
        // The angle is taken from the absolute slope, so it always lies between 0 and 90 degrees.
        // The quadrant tests below set its sign: from (0,0), an end point of (1,1) gives -45,
        // (1,-1) gives 45, (-1,1) gives -135 and (-1,-1) gives 135.
        float angle = (float) (Math.atan(Math.abs((endY - startY) / (endX - startX))) * 180.0 / Math.PI);

        if (endX > startX && endY > startY) { //第一象限
            return -angle; //判断图标旋转方向
        } else if (endX > startX && endY < startY) { //第四象限
            return angle;
        } else if (endX < startX && endY > startY) { //第二象限
            return angle - 180;
        }
        // Points that share an x or y value reach this branch. For example, an end point of (1,0)
        // from (0,0) gives an angle of 0 and returns 180.
        return 180 - angle;
    }

    /**
     * LatLonPoint转LatLng
     */
    public static LatLng toLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * LatLng转LatLonPoint
     */
    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * 线路的BusLineType是否带“地铁”判断是否为地铁
     */
    public static String getSubwayFlag(BusLineItem item) {
        // Returns "1" when the line type contains the subway word and "0" otherwise. The flag is a
        // string, not a boolean.
        if (item.getBusLineType().contains("地铁")) {
            return "1";
        }
        return "0";
    }

    /**
     * 去除重复元素
     */
    public static List<StationBean> removeDuplicateStations(List<StationBean> list) {
        Set<StationBean> set = new HashSet<>();
        List<StationBean> newList = new ArrayList<>();
        for (StationBean element : list) {
            // The list keeps the first occurrence of each station in its original order.
            // Duplicates are judged by StationBean's equals and hashCode.
            if (set.add(element)) {
                newList.add(element);
            }
        }
        return newList;
    }

    /**
     * 根据安全距离和最小距离计算地图缩放大小
     */
    public static int getZoomLevel(int distance, int min) {
        // A min of 0 returns 16 before the division. The quotient uses integer division: distance
        // 3000 with min 1000 gives 3, which maps to 15, while 1999 with min 1000 gives 1 and maps
        // to 16. A zero or negative quotient returns 18.
        if (min == 0) {
            return 16;
        }
        int quotient = distance / min;
        if (quotient > 0) {
            if (quotient <= 0) {
                return 18;
            } else if (quotient <= 0) {
                return 17;
            } else if (quotient <= 1) {
                return 16;
            } else if (quotient <= 4) {
                return 15;
            } else if (quotient <= 5) {
                return 14;
            } else if (quotient <= 16) {
                return 13;
            } else if (quotient <= 33) {
                return 12;
            } else if (quotient <= 62) {
                return 11;
            } else if (quotient <= 125) {
                return 10;
            } else if (quotient <= 250) {
                return 9;
            } else if (quotient <= 454) {
                return 8;
            } else if (quotient <= 909) {
                return 7;
            } else if (quotient <= 2000) {
                return 6;
            } else if (quotient <= 4000) {
                return 5;
            } else if (quotient <= 6250) {
                return 4;
            } else {
                return 3;
            }
        } else {
            return 18;
        }
    }

    public static List<StationBean> toStationBeans(List<PoiItem> poiItems) {
        List<StationBean> stationBeans = new ArrayList<>();
        for (PoiItem item : poiItems) {
            // A snippet holding several lines separated by ";" produces one bean per line, each
            // with the same coordinates, POI id and title. For example, "A;B" gives two beans.
            if (item.getSnippet().contains(";")) {
                for (String snippet : item.getSnippet().split(";")) {
                    // Lines that start with any of the three parenthesized status prefixes are
                    // skipped. Items with type codes other than the two accepted ones produce no
                    // beans.
                    if (!snippet.startsWith("(在建)")
                            && !snippet.startsWith("(规划)")
                            && !snippet.startsWith("(停运)")) {
                        if (item.getTypeCode().equals("150500") || item.getTypeCode().equals("150700")) {
                            StationBean stationBean = new StationBean();
                            if (item.getTypeCode().equals("150500")) {
                                // Type code 150500 maps to type "0" and 150700 to type "1".
                                stationBean.setType(String.valueOf(0));
                            } else {
                                stationBean.setType(String.valueOf(1));
                            }
                            stationBean.setLatitude(item.getLatLonPoint().getLatitude());
                            stationBean.setLongitude(item.getLatLonPoint().getLongitude());
                            stationBean.setLines(snippet);
                            stationBean.setCdCode(item.getCityCode());
                            stationBean.setCdName(item.getCityName());
                            stationBean.setStationId(item.getPoiId());
                            stationBean.setStation(item.getTitle());
                            stationBeans.add(stationBean);
                        }
                    }
                }
            } else {
                if (!item.getSnippet().startsWith("(在建)")
                        && !item.getSnippet().startsWith("(规划)")
                        && !item.getSnippet().startsWith("(停运)")
                        && (item.getTypeCode().equals("150500") || item.getTypeCode().equals("150700"))) {
                    StationBean stationBean = new StationBean();
                    if (item.getTypeCode().equals("150500")) {
                        stationBean.setType(String.valueOf(0));
                    } else {
                        stationBean.setType(String.valueOf(1));
                    }
                    stationBean.setLatitude(item.getLatLonPoint().getLatitude());
                    stationBean.setLongitude(item.getLatLonPoint().getLongitude());
                    stationBean.setLines(item.getSnippet());
                    stationBean.setCdCode(item.getCityCode());
                    stationBean.setCdName(item.getCityName());
                    stationBean.setStationId(item.getPoiId());
                    stationBean.setStation(item.getTitle());
                    stationBeans.add(stationBean);
                }
            }
        }
        return stationBeans;
    }


    /**
     * Works like toStationBeans, but the prefixes to skip come from the caller. A null array
     * filters nothing, and null entries inside it are ignored. Only type, lines and station name
     * are set, and type "0" lines get the subway word prepended.
     */
    public static List<StationBean> toFilteredStationBeans(List<PoiItem> poiItems,String[] preFixs) {
        List<StationBean> stationBeans = new ArrayList<>();
        for (PoiItem item : poiItems) {
            if (item.getSnippet().contains(";")) {
                for (String snippet : item.getSnippet().split(";")) {
                    if (preFixs != null && Arrays.stream(preFixs).anyMatch(preFix -> preFix != null && snippet.startsWith(preFix))) {
                        continue;
                    }
                    if (item.getTypeCode().equals("150500") || item.getTypeCode().equals("150700")) {
                        StationBean stationBean = new StationBean();
                        if (item.getTypeCode().equals("150500")) {
                            stationBean.setType(String.valueOf(0));
                            stationBean.setLines("地铁"+snippet);
                        } else {
                            stationBean.setType(String.valueOf(1));
                            stationBean.setLines(snippet);
                        }
                        stationBean.setStation(item.getTitle());
                        stationBeans.add(stationBean);
                    }
                }
            } else {
                if (preFixs != null && Arrays.stream(preFixs).anyMatch(preFix -> preFix != null && item.getSnippet().startsWith(preFix))) {
                    continue;
                }
                if (item.getTypeCode().equals("150500") || item.getTypeCode().equals("150700")) {
                    StationBean stationBean = new StationBean();
                    if (item.getTypeCode().equals("150500")) {
                        stationBean.setType(String.valueOf(0));
                        stationBean.setLines("地铁"+item.getSnippet());
                    } else {
                        stationBean.setType(String.valueOf(1));
                        stationBean.setLines(item.getSnippet());
                    }
                    stationBean.setStation(item.getTitle());
                    stationBeans.add(stationBean);
                }
            }
        }

        return stationBeans;
    }

    public static String getStationName(String station) {
        if(station.startsWith("地铁")){
            // Drops the two-character leading word and then everything from the first "(" onwards,
            // leaving the bare station name.
            station = station.substring(2);
        }
        if(station.contains("(")) {
            station = station.split("\\(")[0];
        }

        return station;
    }

    /**
     * Returns {start, end} read from the first "(...)" of the name: "Name(A--B)" gives ["A", "B"].
     * Without "(" or "--", both entries stay empty. Only the first two "--" parts are used, so
     * "(A--B--C)" gives ["A", "B"].
     */
    public static String [] parseLineEnds(String lineName) {

        String [] ends = {"",""};
        if(lineName.contains("(")) {
            String result = lineName.split("\\(")[1];
            if(!TextUtils.isEmpty(result) && result.contains("--")){
                ends[0] = result.split("--")[0];
                ends[1] = result.split("--")[1];
                if(ends[1].contains(")")){
                    ends[1] = ends[1].replace(")","");
                }
            }
        }

        return ends;
    }

    /**
     * 判断GPS 和手机的定位信息是否开启
     */
    public static boolean isLocationEnabled(Context mContext) {
        // Returns true if either the GPS or the network provider is enabled.
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        // 获取GPS是否被启用
        boolean gpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 获取网络定位是否启用
        boolean networkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gpsProvider || networkProvider;
    }


    /**
     * 打开系统的定位设置界面
     */
    public static void openLocationSettings(Context mContext) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        mContext.startActivity(intent);
    }
}
