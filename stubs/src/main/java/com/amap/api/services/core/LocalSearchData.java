// Stand-in for the AMap search server's data (not an SDK class): amap/search-data.json, loaded once.
package com.amap.api.services.core;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocalSearchData {

    public static class District {
        public String name, adCode;
        public double lat, lon;
    }

    public static class City extends District {
        public String province, cityCode, weather, temperature;
        public List<District> districts;
    }

    /** A line as stored; `directions` holds each of its two directions with parsed stops. */
    public static class Line {
        public String[] ids;
        public String id, name, type, cityCode, stations;
        public transient List<Place> stops;
    }

    /** A POI; for a station, address holds the names of the lines stopping there ("1号线;4号线"). */
    public static class Place {
        public String id, name, type, address, adCode, cityCode;
        public double lat, lon;
    }

    public List<City> cities;
    public List<Line> lines;
    public List<Place> pois;
    public transient List<Line> directions = new ArrayList<>();

    private static LocalSearchData data;

    public static synchronized LocalSearchData get() {
        if (data == null) {
            data = new Gson().fromJson(new InputStreamReader(LocalSearchData.class.getClassLoader()
                    .getResourceAsStream("amap/search-data.json"), StandardCharsets.UTF_8), LocalSearchData.class);
            data.index();
        }
        return data;
    }

    private void index() {
        for (Place place : pois) {
            // The city is looked up by the ad code's first four digits plus "00", so 123456 looks
            // up 123400; no match leaves an empty city code.
            City city = city(place.adCode.substring(0, 4) + "00");
            place.cityCode = city == null ? "" : city.cityCode;
        }
        Map<String, Place> stations = new LinkedHashMap<>();
        for (Line line : lines) {
            List<Place> stops = new ArrayList<>();
            for (String s : line.stations.split(";")) {
                String[] fields = s.split(",");
                Place place = new Place();
                place.name = fields[0];
                place.lat = Double.parseDouble(fields[1]);
                place.lon = Double.parseDouble(fields[2]);
                place.cityCode = line.cityCode;
                stops.add(place);
            }
            String ends = line.name.substring(line.name.indexOf('(') + 1, line.name.length() - 1);
            // A name "X(A--B)" gives the reverse direction "X(B--A)"; a name lacking "(" or "--"
            // throws here and stops loading.
            String back = line.name.substring(0, line.name.indexOf('(') + 1) + ends.split("--")[1] + "--" + ends.split("--")[0] + ")";
            directions.add(direction(line, line.ids[0], line.name, stops));
            List<Place> reversed = new ArrayList<>(stops);
            Collections.reverse(reversed);
            directions.add(direction(line, line.ids[1], back, reversed));
            // Each stop is also a POI: 150500 subway station, 150700 bus stop
            boolean subway = line.type.contains("地铁");
            String shortName = line.name.substring(subway ? 2 : 0, line.name.indexOf('('));
            // Only the forward direction is walked, so each stop yields one station POI; stops of
            // same-kind lines with equal city and name merge, with their short names joined by
            // ";".
            for (Place stop : directions.get(directions.size() - 2).stops) {
                String key = line.cityCode + stop.name + subway;
                Place st = stations.get(key);
                if (st == null) {
                    st = new Place();
                    st.id = stop.id;
                    st.name = stop.name + (subway ? "(地铁站)" : "(公交站)");
                    st.type = subway ? "150500" : "150700";
                    st.address = shortName;
                    st.cityCode = line.cityCode;
                    st.lat = stop.lat;
                    st.lon = stop.lon;
                    st.adCode = district(city(line.cityCode), st.lat, st.lon).adCode;
                    stations.put(key, st);
                } else {
                    st.address += ";" + shortName;
                }
            }
        }
        pois.addAll(stations.values());
    }

    private static Line direction(Line line, String id, String name, List<Place> stops) {
        Line direction = new Line();
        direction.id = id;
        direction.name = name;
        direction.type = line.type;
        direction.cityCode = line.cityCode;
        direction.stops = new ArrayList<>();
        for (int i = 0; i < stops.size(); i++) {
            Place s = stops.get(i), p = new Place();
            // Stop ids are built here from "BV", the direction id from its seventh character on,
            // and the two-digit stop index.
            p.id = "BV" + id.substring(6) + String.format("%02d", i);
            p.name = s.name;
            p.lat = s.lat;
            p.lon = s.lon;
            p.cityCode = s.cityCode;
            direction.stops.add(p);
        }
        return direction;
    }

    /** The city named by q: its name (with or without 市), city code, ad code or a district's ad code. */
    public City city(String q) {
        if (q == null || q.isEmpty()) {
            return null;
        }
        for (City c : cities) {
            if (q.equals(c.name) || q.equals(c.name.replace("市", "")) || q.equals(c.cityCode)
                    || (q.length() == 6 && q.startsWith(c.adCode.substring(0, 4)))) {
                return c;
            }
        }
        return null;
    }

    /** True when q is empty or names the city with this city code. */
    public boolean inCity(String cityCode, String q) {
        City c = city(q);
        return q == null || q.isEmpty() || (c != null && c.cityCode.equals(cityCode));
    }

    /** The city whose centre is nearest, if within 100 km. */
    public City nearestCity(double lat, double lon) {
        City best = null;
        for (City c : cities) {
            if (distance(lat, lon, c.lat, c.lon) < 100000
                    && (best == null || distance(lat, lon, c.lat, c.lon) < distance(lat, lon, best.lat, best.lon))) {
                best = c;
            }
        }
        return best;
    }

    public District district(City c, double lat, double lon) {
        District best = c.districts.get(0);
        for (District d : c.districts) {
            if (distance(lat, lon, d.lat, d.lon) < distance(lat, lon, best.lat, best.lon)) {
                best = d;
            }
        }
        return best;
    }

    /** The nearest place in the city that is not a station, or null if none is within radius metres. */
    public Place nearestPlace(City c, double lat, double lon, double radius) {
        Place best = null;
        for (Place p : pois) {
            if (p.cityCode.equals(c.cityCode) && !p.type.startsWith("1505") && !p.type.startsWith("1507")
                    && distance(lat, lon, p.lat, p.lon) <= radius
                    && (best == null || distance(lat, lon, p.lat, p.lon) < distance(lat, lon, best.lat, best.lon))) {
                best = p;
            }
        }
        return best;
    }

    /**
     * POIs matching keyword (name or address), type codes ("150500|150700"; "150000" = the whole
     * class); the given city's first, then other cities'; with a centre, within radius and nearest first.
     */
    public ArrayList<PoiItem> pois(String keyword, String type, String city, LatLonPoint center, int radius) {
        ArrayList<PoiItem> found = new ArrayList<>();
        for (Place p : pois) {
            if (keyword != null && !keyword.isEmpty() && !p.name.contains(keyword) && !p.address.contains(keyword)) {
                continue;
            }
            boolean typeOk = type == null || type.isEmpty();
            for (String code : typeOk ? new String[0] : type.split("\\|")) {
                // Trailing "00" pairs are stripped before the prefix test, so "150500" matches
                // types starting "1505".
                typeOk |= !code.isEmpty() && p.type.startsWith(code.replaceAll("(00)+$", ""));
            }
            // With no centre the distance is -1, which passes any non-negative radius.
            int distance = center == null ? -1 : (int) distance(center.getLatitude(), center.getLongitude(), p.lat, p.lon);
            if (typeOk && distance <= radius) {
                City c = city(p.cityCode);
                PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.name, p.address);
                item.typeCode = p.type;
                item.cityCode = p.cityCode;
                item.cityName = c.name;
                item.distance = distance;
                found.add(item);
            }
        }
        if (center != null) {
            found.sort((a, b) -> a.distance - b.distance);
        }
        // No city limit (the SDK's default): the given city's matches first, other cities' after.
        found.sort((a, b) -> Boolean.compare(!inCity(a.cityCode, city), !inCity(b.cityCode, city)));
        return found;
    }

    /** "福中三路2012号" -> "福中三路". */
    public static String street(String address) {
        return address.replaceAll("^(.*?[路道街]).*$", "$1");
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Calls r on the main thread, after the caller returns (as the SDK's callbacks do). */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The device's position: system property shulu.location = "lat,lon[,city,cityCode,adCode]".
     * Address fields come from the data; unset or malformed gives error code 13 (no position source).
     */
    public static AMapLocation locate() {
        AMapLocation fix = new AMapLocation("lbs");
        String[] fields = System.getProperty("shulu.location", "").split(",");
        double lat, lon;
        try {
            lat = Double.parseDouble(fields[0].trim());
            lon = Double.parseDouble(fields[1].trim());
        } catch (RuntimeException e) {
            fix.setErrorCode(13);
            fix.setErrorInfo("定位失败: shulu.location 未设置或格式错误 (lat,lon,city,cityCode,adCode)");
            return fix;
        }
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        fix.setAccuracy(30);
        fix.setCountry("中国");
        LocalSearchData data = get();
        City city = data.nearestCity(lat, lon);
        if (city != null) {
            District district = data.district(city, lat, lon);
            fix.setProvince(city.province);
            fix.setCity(city.name);
            fix.setCityCode(city.cityCode);
            fix.setAdCode(district.adCode);
            fix.setDistrict(district.name);
            fix.setAddress(city.province + city.name + district.name);
            Place place = data.nearestPlace(city, lat, lon, 1000);
            if (place != null) {
                fix.setStreet(street(place.address));
                fix.setRoad(street(place.address));
                fix.setPoiName(place.name);
                fix.setAddress(fix.getAddress() + place.address);
                fix.setDescription("在" + place.name + "附近");
            }
        }
        if (fields.length > 2) {
            fix.setCity(fields[2].trim());
        }
        if (fields.length > 3) {
            fix.setCityCode(fields[3].trim());
        }
        if (fields.length > 4) {
            fix.setAdCode(fields[4].trim());
            for (District district : city == null ? new ArrayList<District>() : city.districts) {
                if (district.adCode.equals(fix.getAdCode())) {
                    fix.setDistrict(district.name);
                }
            }
        }
        return fix;
    }
}
