// Stand-in for the AMap route search (com.amap.api.services.route.RouteSearch): bus routes over LocalSearchData's lines.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalSearchData;
import com.amap.api.services.core.LocalSearchData.Line;
import com.amap.api.services.core.LocalSearchData.Place;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RouteSearch {

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        final LatLonPoint from, to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;
        final String city;

        /**
         * The mode and nightFlag arguments are dropped here, whereas the SDK uses them to set the
         * plan preference and whether night buses count.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
            this.city = city;
        }
    }

    /** Longest walk to the first or from the last station. */
    private static final double MAX_WALK = 3000;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Plans of one line, or two with a transfer at a station of the same name: walk to the line's
     * station nearest the start, ride, walk from the station nearest the end. Cheapest first, at most 5;
     * cost = 3 x walked metres + ridden metres (bus x 1.5) + 2000 per transfer.
     */
    public void calculateBusRouteAsyn(BusRouteQuery query) {
        LocalSearchData data = LocalSearchData.get();
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        List<Line> lines = new ArrayList<>();
        for (Line line : data.directions) {
            if (data.inCity(line.cityCode, query.city)) {
                lines.add(line);
            }
        }
        TreeMap<Double, BusPath> plans = new TreeMap<>(); // by cost; + size * 1e-6 keeps ties apart
        for (Line line : lines) {
            int boardIndex = nearest(line, from), alightIndex = nearest(line, to);
            double walkIn = dist(from, line.stops.get(boardIndex));
            if (walkIn > MAX_WALK) {
                continue;
            }
            if (boardIndex < alightIndex && dist(to, line.stops.get(alightIndex)) <= MAX_WALK) {
                plans.put(3 * (walkIn + dist(to, line.stops.get(alightIndex))) + ride(line, boardIndex, alightIndex) + plans.size() * 1e-6,
                        path(new RouteBusLineItem(line, boardIndex, alightIndex)));
            }
            for (Line transferLine : lines) {
                int transferAlightIndex = nearest(transferLine, to);
                if (base(transferLine).equals(base(line)) || dist(to, transferLine.stops.get(transferAlightIndex)) > MAX_WALK) {
                    continue;
                }
                double best = Double.MAX_VALUE;
                int[] at = null;
                for (int transferStopIndex = boardIndex + 1; transferStopIndex < line.stops.size(); transferStopIndex++) {
                    for (int transferBoardIndex = 0; transferBoardIndex < transferAlightIndex; transferBoardIndex++) {
                        Place transferOut = line.stops.get(transferStopIndex), transferIn = transferLine.stops.get(transferBoardIndex);
                        if (transferOut.name.equals(transferIn.name)) {
                            double cost = 3 * (walkIn + dist(transferIn, transferOut) + dist(to, transferLine.stops.get(transferAlightIndex))) + ride(line, boardIndex, transferStopIndex) + ride(transferLine, transferBoardIndex, transferAlightIndex) + 2000;
                            if (cost < best) {
                                best = cost;
                                at = new int[]{transferStopIndex, transferBoardIndex};
                            }
                        }
                    }
                }
                if (at != null) {
                    plans.put(best + plans.size() * 1e-6, path(new RouteBusLineItem(line, boardIndex, at[0]), new RouteBusLineItem(transferLine, at[1], transferAlightIndex)));
                }
            }
        }
        Map<String, BusPath> distinct = new LinkedHashMap<>();
        for (BusPath p : plans.values()) {
            StringBuilder key = new StringBuilder();
            for (BusStep s : p.getSteps()) {
                key.append(s.getBusLines().isEmpty() ? "" : base(s.getBusLines().get(0).getBusLineName())).append('|');
            }
            distinct.putIfAbsent(key.toString(), p);
        }
        List<BusPath> paths = new ArrayList<>(distinct.values()).subList(0, Math.min(5, distinct.size()));
        OnRouteSearchListener target = listener;
        LocalSearchData.post(() -> {
            if (target != null) {
                target.onBusRouteSearched(new BusRouteResult(new ArrayList<>(paths)), AMapException.CODE_AMAP_SUCCESS);
            }
        });
    }

    /** Ride steps, then the closing walk step, which has no bus line (as in the SDK). */
    private static BusPath path(RouteBusLineItem... rides) {
        List<BusStep> steps = new ArrayList<>();
        for (RouteBusLineItem r : rides) {
            steps.add(new BusStep(r));
        }
        steps.add(new BusStep(null));
        return new BusPath(steps);
    }

    private static String base(Line l) {
        return base(l.name);
    }

    private static String base(String lineName) {
        return lineName.split("\\(")[0];
    }

    private static int nearest(Line l, LatLonPoint p) {
        int best = 0;
        for (int i = 1; i < l.stops.size(); i++) {
            if (dist(p, l.stops.get(i)) < dist(p, l.stops.get(best))) {
                best = i;
            }
        }
        return best;
    }

    /** Ridden metres, a bus's counting 1.5 times (slower than the subway). */
    private static double ride(Line l, int from, int to) {
        double d = 0;
        for (int i = from; i < to; i++) {
            d += dist(l.stops.get(i), l.stops.get(i + 1));
        }
        return l.type.contains("地铁") ? d : 1.5 * d;
    }

    private static double dist(LatLonPoint p, Place q) {
        return LocalSearchData.distance(p.getLatitude(), p.getLongitude(), q.lat, q.lon);
    }

    private static double dist(Place p, Place q) {
        return LocalSearchData.distance(p.lat, p.lon, q.lat, q.lon);
    }
}
