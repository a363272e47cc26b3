// Backend stand-in: matching, swipes, users on lines and nearby, line plans, trains, chat groups and the home-map query.
package shulu.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shulu.server.ShuluServer.*;

class LineHandlers {

    static void register(ShuluServer server) {
        // ---- matching ----
        server.on("user/matchingUser", req -> match(server, req));
        server.on("user/matchingUser/interrupt", req -> {
            req.me().remove("_matching");
            return new Json();
        });
        server.on("Encounter/QuitMatch", req -> {
            for (Json match : server.matches) if (match.getLong("uid") == req.uid() && match.getLong("matchedUid") == req.getLong("uid") || match.getLong("matchedUid") == req.uid() && match.getLong("uid") == req.getLong("uid")) match.put("quit", true);
            return Json.of("count", matchesLeft(server, req.uid()));
        });
        server.on("user/findUserMatchingCount", req -> Json.of("count", matchesLeft(server, req.uid())));
        Handler news = req -> {
            List<Json> tips = new ArrayList<>();
            for (int i = server.matches.size() - 1; i >= 0 && tips.size() < 5; i--) {
                Json match = server.matches.get(i);
                tips.add(Json.of("name", server.brief(match.getLong("uid")).getString("name") + "和" + server.brief(match.getLong("matchedUid")).getString("name") + "刚刚成为顺路人", "seconds", 3));
            }
            for (int i = server.posts.size() - 1; i >= 0 && tips.size() < 10; i--)
                if (server.posts.get(i).getInt("hide") == 0 && server.posts.get(i).getInt("permissionStatus") == 0)
                    tips.add(Json.of("name", server.brief(server.posts.get(i).getLong("uid")).getString("name") + "发布了新动态", "seconds", 3));
            int waiting = where(server.users.values(), u -> u.get("_matching") != null).size();
            return Json.of("seconds", 1, "startInfo", "当前有" + waiting + "位路友正在匹配", "newsList",
                    new ArrayList<>(java.util.Collections.singletonList(Json.of("name", req.me().getString("_city"), "seconds", 3))),
                    "fashionParagraphList", tips, "treamentList", new ArrayList<>());
        };
        server.on("user/match/news", news);
        server.on("user/index/news", news);

        // ---- swipes ("way/slipUsers": 1 not interested, 2 like) ----
        server.on("way/slipUsers", req -> {
            long me = req.uid(), to = req.getLong("userId");
            if (server.user(to) == null || to == me) throw fail("用户不存在");
            Json swipe = null;
            for (Json x : server.swipes) if (x.getLong("generatorId") == me && x.getLong("targetId") == to) swipe = x;
            if (swipe == null) {
                swipe = Json.of("id", server.next(), "generatorId", me, "userId", me, "targetId", to);
                server.swipes.add(swipe);
            }
            swipe.put("status", req.getInt("status"));
            swipe.put("createTime", now());
            swipe.put("_read", 0);
            swipe.put("lineNo", req.getString("lineNo"));
            if (req.getInt("status") == 2)
                for (Json x : server.swipes) if (x.getLong("generatorId") == to && x.getLong("targetId") == me && x.getInt("status") == 2) server.befriend(me, to);
            req.me().put("activityLikeCount", where(server.swipes, x -> x.getLong("generatorId") == me && x.getInt("status") == 2).size());
            server.user(to).put("likeCount", where(server.swipes, x -> x.getLong("targetId") == to && x.getInt("status") == 2).size());
            return new Json();
        });
        server.on("notify/swipeRight/list", req -> {
            long me = req.uid(), cursor = req.getLong("cursor");
            List<Json> all = where(server.swipes, swipe -> swipe.getLong("targetId") == me && swipe.getInt("status") == 2 && server.user(swipe.getLong("generatorId")) != null);
            all.sort(Comparator.comparingLong(swipe -> -swipe.getLong("createTime")));
            List<Json> out = new ArrayList<>();
            for (Json swipe : all) {
                if (cursor > 0 && swipe.getLong("createTime") >= cursor || out.size() >= 20) continue;
                Json brief = server.brief(swipe.getLong("generatorId"));
                out.add(Json.of("id", swipe.getLong("id"), "generatorId", swipe.getLong("generatorId"), "userId", swipe.getLong("generatorId"), "targetId", me,
                        "name", brief.getString("name"), "avatar", brief.getString("avatar"), "createTime", swipe.getLong("createTime"), "notifyType", 1,
                        "status", swipe.getInt("_read"), "friendRelation", server.friends(me, swipe.getLong("generatorId"))));
            }
            return Json.of("totalCount", all.size(), "unreadCount", where(all, swipe -> swipe.getInt("_read") == 0).size(), "content", out);
        });
        server.on("notify/swipeRight/unreadCount", req ->
                Json.of("unreadCount", where(server.swipes, swipe -> swipe.getLong("targetId") == req.uid() && swipe.getInt("status") == 2 && swipe.getInt("_read") == 0).size()));
        server.on("notify/read", req -> {
            for (String id : req.strs("notificationIds")) {
                Json swipe = find(server.swipes, toLong(id));
                if (swipe != null && swipe.getLong("targetId") == req.uid()) swipe.put("_read", 1);
            }
            return new Json();
        });

        // ---- users near, on a line, on planned lines ----
        server.on("way/near/info/users", req -> {
            located(req.me(), req);
            List<Json> near = where(candidates(server, req), u -> server.distTo(u, req.getDouble("lat"), req.getDouble("lon")) <= 5000);
            near.sort(Comparator.comparingDouble(u -> server.distTo(u, req.getDouble("lat"), req.getDouble("lon"))));
            return usersResult(server, req, near, "");
        });
        server.on("way/line/info/users", req -> {
            located(req.me(), req);
            String line = req.getString("lineNo");
            boolean saved = req.getInt("isShare") == 1;
            return usersResult(server, req, where(candidates(server, req), u -> saved ? savedLine(server, u, line) : server.onLine(u, line, "")), line);
        });
        server.on("way/line/plan/users", req -> {
            located(req.me(), req);
            List<String> lines = req.strs("lineNo");
            return usersResult(server, req, where(candidates(server, req), u -> {
                for (String l : lines) if (server.onLine(u, l, "")) return true;
                return false;
            }), lines.isEmpty() ? "" : lines.get(0));
        });
        server.on("way/aroundInfo/profile", req -> server.nearInfo(req.uid(), must(server.user(req.getLong("path")), "用户")));
        server.on("way/line/progress", req -> {
            String line = req.has("route") ? req.getString("route") : req.getString("lineNo");
            List<Json> on = where(server.users.values(), u -> server.onLine(u, line, ""));
            double n = Math.max(1, on.size());
            List<Json> out = new ArrayList<>();
            out.add(Json.of("name", "男生", "value", pct(where(on, u -> u.getInt("gender") == 1).size(), n)));
            out.add(Json.of("name", "女生", "value", pct(where(on, u -> u.getInt("gender") == 0).size(), n)));
            out.add(Json.of("name", "常用此线", "value", pct(where(on, u -> savedLine(server, u, line)).size(), n)));
            out.add(Json.of("name", "今日出行", "value", pct(where(on, u -> u.get("_at") != null && today(u.getLong("_at"))).size(), n)));
            return out;
        });
        server.on("userSameLine/list", req -> {
            String routeId = req.getString("routeId");
            List<Json> out = new ArrayList<>();
            for (Json u : server.others(req.uid())) {
                if (!server.onLine(u, "", routeId) || req.getInt("gender") >= 0 && req.getInt("gender") < 2 && u.getInt("gender") != req.getInt("gender")) continue;
                Json v = (Json) server.nearInfo(req.uid(), u).get("userNearInfoRespVo");
                out.add(Json.of("type", 1, "userId", u.getLong("id"), "dataTypeId", u.getLong("id"), "name", u.getString("name"), "avatar", u.getString("avatar"),
                        "age", age(u), "gender", u.getInt("gender"), "tags", u.strs("myTagsList"), "calculateMatchDegree", v.getString("matchDegree"),
                        "rubShoulders", v.getInt("shoulderNum"), "isFrind", server.friends(req.uid(), u.getLong("id")) ? 1 : 0));
            }
            for (Json appt : server.appts) {
                if (!routeId.equals(appt.getString("routeId")) || AppointmentHandlers.ended(appt) || appt.getLong("uid") == req.uid()) continue;
                Json brief = server.brief(appt.getLong("uid"));
                out.add(Json.of("type", 3, "userId", appt.getLong("uid"), "dataTypeId", appt.getLong("id"), "name", brief.getString("name"), "avatar", brief.getString("avatar"),
                        "age", brief.getInt("age"), "gender", brief.getInt("gender"), "tags", new ArrayList<>(), "appointAddressDetails", appt.getString("addressDetail"),
                        "appointDesc", appt.getString("description"), "appointRoutName", appt.getString("routeName"), "appointStationNam", appt.getString("stationName"),
                        "appointTime", appt.getString("appointTime"), "isFrind", server.friends(req.uid(), appt.getLong("uid")) ? 1 : 0));
            }
            return Json.of("currUid", req.uid(), "appointUid", "", "currentDataType", 1, "dyUid", "", "resultList", page(out, req).get("result"));
        });
        server.on("userDynamic/home/point/corner", req -> {
            String route = req.getString("route"), routeId = req.getString("routeId");
            List<Json> stations = req.objs("stations");
            for (int i = 0; i < stations.size(); i++) {
                Json st = stations.get(i);
                String line = st.has("lines") ? st.getString("lines") : route;
                server.stations.put(lineKey(line) + "|" + st.getString("station"), Json.of("line", lineKey(line), "lineId", st.has("linesId") ? st.getString("linesId") : routeId,
                        "name", st.getString("station"), "id", st.getString("stationId"), "lat", st.getDouble("lat"), "lon", st.getDouble("lon"), "seq", i,
                        "type", "1".equals(st.getString("type")) ? "0" : "1")); // the app's station type is 1 for subway; toolType 0 is subway
            }
            int gender = req.has("gender") ? req.getInt("gender") : 2;
            List<Json> out = new ArrayList<>();
            for (Json u : server.others(req.uid()))
                if (u.get("_lat") != null && server.onLine(u, route, routeId) && (gender == 2 || u.getInt("gender") == gender)
                        && inBox(u.getDouble("_lat"), u.getDouble("_lon"), req, "startLon", "endLon", "startLat", "endLat"))
                    out.add(Json.of("id", u.getLong("id"), "uid", u.getLong("id"), "type", 2, "avatar", u.getString("avatar"), "gender", u.getInt("gender"),
                            "lat", u.getDouble("_lat"), "lon", u.getDouble("_lon"), "appointTime", ""));
            for (Json p : server.posts)
                if (p.getDouble("lat") != 0 && !p.has("_wall") && p.getInt("hide") == 0 && PostHandlers.visible(server, req.me(), p)
                        && inBox(p.getDouble("lat"), p.getDouble("lon"), req, "startLon", "endLon", "startLat", "endLat"))
                    out.add(Json.of("id", p.getLong("id"), "uid", p.getLong("uid"), "type", 1, "avatar", server.brief(p.getLong("uid")).getString("avatar"),
                            "gender", server.brief(p.getLong("uid")).getInt("gender"), "lat", p.getDouble("lat"), "lon", p.getDouble("lon"), "appointTime", ""));
            for (Json appt : server.appts)
                if (!AppointmentHandlers.ended(appt) && server.user(appt.getLong("uid")) != null
                        && inBox(appt.getDouble("latitude"), appt.getDouble("longitude"), req, "startLon", "endLon", "startLat", "endLat"))
                    out.add(Json.of("id", appt.getLong("id"), "uid", appt.getLong("uid"), "type", 3, "avatar", server.brief(appt.getLong("uid")).getString("avatar"),
                            "gender", server.brief(appt.getLong("uid")).getInt("gender"), "lat", appt.getDouble("latitude"), "lon", appt.getDouble("longitude"),
                            "appointTime", fmt(time(appt.getString("appointTime")))));
            return Json.of("num", where(server.users.values(), u -> server.onLine(u, route, routeId)).size(), "dynamicHomeResultDTOList", out);
        });

        // ---- lines near a point, and plans along lines seen by the app ----
        server.on("way/line/nearbyLine", req -> {
            located(req.me(), req);
            Map<String, String> lines = new LinkedHashMap<>(); // line -> toolType
            for (Json st : server.stations.values())
                if (dist(st.getDouble("lat"), st.getDouble("lon"), req.getDouble("lat"), req.getDouble("lon")) <= 1000) lines.put(st.getString("line"), st.getString("type"));
            for (Json u : server.users.values()) {
                if (server.distTo(u, req.getDouble("lat"), req.getDouble("lon")) > 3000) continue;
                if (u.has("_subway")) lines.put(lineKey(u.getString("_subway")), "0");
                if (u.has("_bus")) lines.put(lineKey(u.getString("_bus")), "1");
                for (Json l : server.linesOf(u)) if (!req.has("cityName") || l.getString("cityName").equals(req.getString("cityName"))) lines.put(lineKey(l.getString("route")), l.getString("toolType"));
            }
            List<Json> out = new ArrayList<>();
            for (Map.Entry<String, String> e : lines.entrySet()) {
                List<Json> on = where(server.others(req.uid()), u -> server.onLine(u, e.getKey(), ""));
                List<Json> views = new ArrayList<>();
                for (Json u : on.subList(0, Math.min(10, on.size()))) views.add((Json) server.nearInfo(req.uid(), u).get("userNearInfoRespVo"));
                out.add(Json.of("lineNo", e.getKey(), "colorCode", "", "toolType", e.getValue(), "num", on.size(), "userEachNearLineRespVos", views));
            }
            out.sort(Comparator.comparingInt(j -> -j.getInt("num")));
            return out;
        });
        server.on("way/line/plan", req -> {
            double oLat = req.getDouble("originLat"), oLon = req.getDouble("originLon"), dLat = req.getDouble("destinationLat"), dLon = req.getDouble("destinationLon");
            Map<String, List<Json>> byLine = new LinkedHashMap<>();
            for (Json st : server.stations.values()) byLine.computeIfAbsent(st.getString("line"), k -> new ArrayList<>()).add(st);
            List<Json> plans = new ArrayList<>();
            for (Map.Entry<String, List<Json>> e : byLine.entrySet()) {
                List<Json> sts = e.getValue();
                sts.sort(Comparator.comparingInt(x -> x.getInt("seq")));
                Json board = nearest(sts, oLat, oLon), alight = nearest(sts, dLat, dLon);
                double walk = dist(oLat, oLon, board.getDouble("lat"), board.getDouble("lon")) + dist(dLat, dLon, alight.getDouble("lat"), alight.getDouble("lon"));
                if (board == alight || walk > 3000) continue;
                int boardIndex = sts.indexOf(board), alightIndex = sts.indexOf(alight);
                List<Json> via = new ArrayList<>();
                StringBuilder poly = new StringBuilder();
                for (int i = boardIndex; i != alightIndex + Integer.signum(alightIndex - boardIndex); i += Integer.signum(alightIndex - boardIndex)) {
                    Json st = sts.get(i);
                    via.add(Json.of("name", st.getString("name"), "id", st.getString("id"), "location", st.getDouble("lon") + "," + st.getDouble("lat")));
                    poly.append(poly.length() == 0 ? "" : ";").append(st.getDouble("lon")).append(",").append(st.getDouble("lat"));
                }
                List<Json> on = where(server.others(req.uid()), u -> server.onLine(u, e.getKey(), ""));
                List<Json> users = new ArrayList<>();
                for (Json u : on) users.add((Json) server.nearInfo(req.uid(), u).get("userNearInfoRespVo"));
                Json step = Json.of("type", "0".equals(board.getString("type")) ? 0 : 1, "name", e.getKey(), "colorCode", LINE_COLOR, "city", req.getString("city"),
                        "busLinesId", board.getString("lineId"), "polyline", poly.toString(), "viaStops", via);
                int minutes = (int) Math.ceil(walk / 80 + 3 * (via.size() - 1));
                plans.add(Json.of("duration", minutes + "分钟", "_m", minutes, "nums", on.size(), "list", new ArrayList<>(java.util.Collections.singletonList(step)),
                        "userEachNearLineRespVos", users));
            }
            plans.sort("2".equals(req.getString("type")) ? Comparator.comparingInt((Json p) -> -p.getInt("nums")) : Comparator.comparingInt((Json p) -> p.getInt("_m")));
            for (Json p : plans) p.remove("_m");
            return Json.of("planList", plans);
        });

        // ---- trains ----
        server.on("train/line", req -> {
            JsonObject train = train(server, req.getString("trainno"));
            if (train == null) throw fail("没有找到车次" + req.getString("trainno"));
            List<JsonElement> stops = stops(train);
            JsonElement first = stops.get(0), last = stops.get(stops.size() - 1);
            return Json.of("trainno", seedStr(train.get("trainno")), "type", seedStr(train.get("type")), "typename", seedStr(train.get("typename")),
                    "startstation", stop(first, 0), "endstation", stop(last, 0), "startTime", stop(first, 2), "entTime", stop(last, 1),
                    "costTime", span(stop(first, 2), stop(last, 1)), "day", minutes(stop(last, 1)) < minutes(stop(first, 2)) ? 1 : 0);
        });
        server.on("train/station", req -> {
            String date = day(req.getString("data"));
            List<Json> out = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("trains")) {
                JsonObject train = e.getAsJsonObject();
                List<JsonElement> st = stops(train);
                int board = -1, alight = -1;
                for (int i = 0; i < st.size(); i++) {
                    if (board < 0 && atCity(stop(st.get(i), 0), req.getString("startStation"))) board = i;
                    else if (board >= 0 && atCity(stop(st.get(i), 0), req.getString("endStation"))) alight = i;
                }
                if (board < 0 || alight < 0) continue;
                Json group = group(server, "train", seedStr(train.get("trainno")) + " " + date);
                out.add(Json.of("trainno", seedStr(train.get("trainno")), "type", seedStr(train.get("type")), "name", seedStr(train.get("typename")),
                        "station", stop(st.get(board), 0), "endstation", stop(st.get(alight), 0), "departuretime", stop(st.get(board), 2),
                        "arrivaltime", stop(st.get(alight), 1), "costtime", span(stop(st.get(board), 2), stop(st.get(alight), 1)),
                        "distance", String.valueOf(st.get(alight).getAsJsonArray().get(3).getAsInt() - st.get(board).getAsJsonArray().get(3).getAsInt()),
                        "sequenceno", String.valueOf(board + 1), "isend", alight == st.size() - 1 ? "1" : "0", "groupId", group == null ? "" : group.getString("id"),
                        "maxusers", "500", "affiliationsCount", group == null ? 0 : group.ids("_members").size()));
            }
            return out;
        });
        server.on("chat/getJudgeJoinGroupNums", req -> Json.of("restNums", trainJoinsLeft(server, req.uid())));
        server.on("chat/joinGroup", req -> {
            JsonObject train = train(server, req.getString("trainno"));
            if (train == null) throw fail("没有找到车次" + req.getString("trainno"));
            String date = day(req.getString("time")), key = seedStr(train.get("trainno")) + " " + date;
            Json group = group(server, "train", key);
            if (group == null) {
                group = Json.of("id", String.valueOf(server.next()), "name", key, "owner", String.valueOf(req.uid()), "created", now(),
                        "trainno", seedStr(train.get("trainno")), "trainTime", time(date), "_kind", "train", "_key", key);
                server.groups.add(group);
            }
            boolean member = group.ids("_members").contains(req.uid());
            if (!member) {
                if (trainJoinsLeft(server, req.uid()) <= 0) throw fail("今天加入车次群的次数已用完");
                group.ids("_members").add(req.uid());
                server.records.add(Json.of("kind", "trainJoin", "uid", req.uid(), "time", now()));
            }
            // isInGroup: a member before this call (a new member still has to join on the IM side)
            Json view = groupView(server, group, req.uid());
            view.put("isInGroup", member ? 1 : 0);
            return view;
        });
        server.on("chat2/join", req -> {
            if (!req.has("routeName")) throw fail("请选择线路");
            Json group = lineGroup(server, req.getString("routeName"));
            group.ids("_members").add(req.uid());
            return groupView(server, group, req.uid());
        });
        server.on("chat/searchGroupMembers", req -> {
            Json group = must(find(server.groups, req.getLong("groupId")), "群组");
            List<Json> out = new ArrayList<>();
            for (long id : group.ids("_members")) {
                Json u = server.user(id);
                if (u != null) out.add(Json.of("id", id, "name", u.getString("name"), "avatar", u.getString("avatar"), "gender", u.getInt("gender"),
                        "age", age(u), "city", u.getString("_city")));
            }
            return Json.of("members", out);
        });
        server.on("chat/removeFromGroup", req -> {
            must(find(server.groups, req.getLong("groupId")), "群组").ids("_members").remove(req.uid());
            return new Json();
        });
    }

    private static Object match(ShuluServer server, Req req) {
        Json me = req.me();
        located(me, req);
        if (req.has("cityName")) me.put("_city", req.getString("cityName"));
        if (matchesLeft(server, req.uid()) <= 0) throw new Fail("2", "今天的匹配次数已用完");
        me.put("_matching", true); // until matched or interrupted, others may be matched with this user
        int type = req.getInt("matchType"), gender = req.has("targetGender") ? req.getInt("targetGender") : 2;
        List<Json> pool = where(server.others(req.uid()), u -> (gender == 2 || u.getInt("gender") == gender)
                && (type == 1 || type == 2 && me.getString("_city").equals(u.getString("_city")) || type == 3 && server.onLine(u, req.getString("lineNo"), "")
                || type == 0 && server.distTo(u, req.getDouble("lat"), req.getDouble("lon")) <= 50000));
        if (pool.isEmpty()) throw new Fail("2", "暂时没有匹配到顺路的人，稍后再试");
        pool.sort(Comparator.comparingInt((Json u) -> u.get("_matching") == null ? 1 : 0)
                .thenComparingDouble(u -> server.distTo(u, req.getDouble("lat"), req.getDouble("lon"))));
        Json other = pool.get(0);
        me.remove("_matching");
        other.remove("_matching");
        server.matches.add(Json.of("id", server.next(), "uid", req.uid(), "matchedUid", other.getLong("id"), "time", now()));
        String ice;
        List<String> common = ((Json) server.nearInfo(req.uid(), other).get("userNearInfoRespVo")).strs("commonRoute");
        if (type == 3) ice = "你们都在" + req.getString("lineNo") + "上";
        else if (!common.isEmpty()) ice = "你们都常坐" + common.get(0);
        else if (other.get("_lat") != null && req.has("lat")) ice = String.format("你们相距%.1f公里", server.distTo(other, req.getDouble("lat"), req.getDouble("lon")) / 1000);
        else ice = "你们都在" + (me.has("_city") ? me.getString("_city") : "路上");
        return Json.of("matchMsg", Json.of("matchMsg", "匹配成功", "brokenIceMsg", ice, "seconds", 600),
                "userInfoDTO", Json.of("id", other.getLong("id"), "name", other.getString("name"), "avatar", other.getString("avatar"), "gender", other.getInt("gender"),
                        "age", age(other), "status", 0, "latitude", other.getString("_lat"), "longitude", other.getString("_lon"),
                        "jobTags", other.get("userJobTagDTO")));
    }

    private static int matchesLeft(ShuluServer server, long uid) {
        return server.seed.getAsJsonObject("limits").get("matchesPerDay").getAsInt()
                - where(server.matches, match -> match.getLong("uid") == uid && today(match.getLong("time"))).size();
    }

    private static int trainJoinsLeft(ShuluServer server, long uid) {
        return server.seed.getAsJsonObject("limits").get("trainGroupsPerDay").getAsInt()
                - where(server.records, x -> "trainJoin".equals(x.getString("kind")) && x.getLong("uid") == uid && today(x.getLong("time"))).size();
    }

    /** Other users for the user lists, without those the viewer marked as not interested. */
    private static List<Json> candidates(ShuluServer server, Req req) {
        return where(server.others(req.uid()), u -> where(server.swipes, swipe -> swipe.getLong("generatorId") == req.uid() && swipe.getLong("targetId") == u.getLong("id")
                && swipe.getInt("status") == 1).isEmpty());
    }

    private static boolean savedLine(ShuluServer server, Json u, String line) {
        for (Json l : server.linesOf(u)) if (sameLine(l.getString("route"), line)) return true;
        return false;
    }

    /** WayLineUsersResultBean; each share unlocks ten more users. */
    private static Json usersResult(ShuluServer server, Req req, List<Json> users, String line) {
        List<Json> views = new ArrayList<>();
        for (Json u : users.subList(0, Math.min(users.size(), 10 * (1 + Math.max(0, req.getInt("shareNum")))))) views.add(server.nearInfo(req.uid(), u));
        String tool = line.contains("地铁") || line.contains("号线") ? "0" : "1";
        for (Json l : server.linesOf(req.me())) if (sameLine(l.getString("route"), line)) tool = l.getString("toolType");
        return Json.of("lineNo", line, "colorCode", "", "toolType", tool, "isCommonUsingLine", savedLine(server, req.me(), line) ? 1 : 0,
                "num", users.size(), "refreshTime", fmt(now()), "shareUrl", req.base + "html/h5/nearShare", "list", views,
                "userNearInfoShowRespVos", views);
    }

    private static String pct(int k, double n) {
        return String.format("%.1f", 100 * k / n);
    }

    private static Json nearest(List<Json> sts, double lat, double lon) {
        Json best = sts.get(0);
        for (Json st : sts) if (dist(st.getDouble("lat"), st.getDouble("lon"), lat, lon) < dist(best.getDouble("lat"), best.getDouble("lon"), lat, lon)) best = st;
        return best;
    }

    static Json lineGroup(ShuluServer server, String route) {
        Json group = group(server, "line", lineKey(route));
        if (group == null) {
            group = Json.of("id", String.valueOf(server.next()), "name", route, "owner", "", "created", now(), "_kind", "line", "_key", lineKey(route));
            server.groups.add(group);
        }
        return group;
    }

    private static Json group(ShuluServer server, String kind, String key) {
        for (Json group : server.groups) if (kind.equals(group.getString("_kind")) && key.equals(group.getString("_key"))) return group;
        return null;
    }

    /** TrainChatGroupBean / ResultChatRoomBean. */
    static Json groupView(ShuluServer server, Json group, long me) {
        return Json.of("id", group.getString("id"), "name", group.getString("name"), "description", group.getString("name") + "的路友群", "owner", group.getString("owner"),
                "created", group.getLong("created"), "maxusers", 500, "membersonly", false, "allowinvites", true, "public", true, "custom", "",
                "affiliations_count", group.ids("_members").size(), "isInGroup", group.ids("_members").contains(me) ? 1 : 0,
                "trainno", group.getString("trainno"), "trainTime", group.getLong("trainTime"));
    }

    // ---- train seed helpers: stops are [station, arrive, depart, km] ----

    private static JsonObject train(ShuluServer server, String no) {
        for (JsonElement e : server.seed.getAsJsonArray("trains"))
            if (seedStr(e.getAsJsonObject().get("trainno")).equalsIgnoreCase(no.trim())) return e.getAsJsonObject();
        return null;
    }

    private static List<JsonElement> stops(JsonObject train) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : train.getAsJsonArray("stops")) l.add(e);
        return l;
    }

    private static String stop(JsonElement st, int i) {
        return st.getAsJsonArray().get(i).getAsString();
    }

    private static boolean atCity(String station, String city) {
        String c = city.replaceAll("[市站]$", "").trim();
        return !c.isEmpty() && (station.startsWith(c) || c.startsWith(station));
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return p.length < 2 ? 0 : Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    private static String span(String from, String to) {
        int m = (minutes(to) - minutes(from) + 24 * 60) % (24 * 60);
        return m / 60 + "小时" + m % 60 + "分";
    }

    private static String day(String s) {
        long millis = time(s);
        return millis == 0 ? fmt(now(), "yyyy-MM-dd") : fmt(millis, "yyyy-MM-dd");
    }
}
