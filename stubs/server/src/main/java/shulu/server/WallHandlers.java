// Backend stand-in: card walls, clock-ins, wall posts, events, top/near/corner lists and the share QR code.
package shulu.server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static shulu.server.ShuluServer.*;

/**
 * Installs path-keyed handlers on the server, and they read and change the server's shared lists
 * of walls, clock-ins, posts, events and records. Creating a wall runs the fit check first: a
 * landmark is required, the spot must lie within 3000 m of myLat/myLon when those are sent, and no
 * existing wall may be closer than 100 m. Each new wall or event also adds a feed post that points
 * back to it. A clock-in is refused beyond the wall's scope (1 km on walls made here). Responses
 * are built through wallView, eventView and person, and the list helpers sort the list they are
 * given in place before paging.
 */
class WallHandlers {
    private static final int SCOPE_KM = 1, MAX_CREATE_M = 3000, MIN_SPACING_M = 100;

    static void register(ShuluServer server) {
        server.on("walls/category/list", req -> server.seedPlain("wallCategories"));
        server.on("walls/fitCondition", req -> {
            fit(server, req);
            return new Json();
        });
        server.on("walls/createWall", req -> {
            fit(server, req);
            if (!req.has("name")) throw fail("请填写卡墙名称");
            Json wall = Json.of("id", server.next(), "uid", req.uid(), "name", req.getString("name"), "descInfo", req.getString("descInfo"), "pictures", req.getString("pictures"),
                    "lon", req.getDouble("lon"), "lat", req.getDouble("lat"), "landMark", req.getString("landMark"), "province", req.getString("province"), "city", req.getString("city"),
                    "county", req.getString("county"), "street", req.getString("street"), "cityCode", req.getString("adcode"), "countyCode", req.getString("adcode"),
                    "provinceCode", req.getString("adcode").length() >= 2 ? req.getString("adcode").substring(0, 2) + "0000" : "", "scope", SCOPE_KM,
                    "status", 30, "type", 0, "createSource", 0, "linkUrl", "", "reson", "", "createTime", now(), "updateTime", now());
            server.walls.add(wall);
            server.posts.add(Json.of("id", server.next(), "uid", req.uid(), "type", 2, "content", wall.getString("descInfo"), "wallId", wall.getLong("id"),
                    "location", wall.getString("city"), "lat", wall.getDouble("lat"), "lon", wall.getDouble("lon"), "createTime", now()));
            return wallView(server, req.me(), wall);
        });
        server.on("walls/updateWall", req -> {
            Json wall = must(find(server.walls, req.getLong("id")), "卡墙");
            if (wall.getLong("uid") != req.uid()) throw fail("只有墙主可以修改");
            wall.put("pictures", req.getString("pictures"));
            wall.put("descInfo", req.getString("descInfo"));
            wall.put("updateTime", now());
            return wallView(server, req.me(), wall);
        });
        server.on("walls/to/top", req -> {
            Json wall = must(find(server.walls, req.getLong("wallId")), "卡墙");
            if (req.getInt("type") == 1) wall.ids("_tops").add(req.uid());
            else wall.ids("_tops").remove(req.uid());
            return new Json();
        });
        server.on("walls/clock", req -> {
            Json wall = must(find(server.walls, req.getLong("wallId")), "卡墙");
            double d = dist(wall.getDouble("lat"), wall.getDouble("lon"), req.getDouble("lat"), req.getDouble("lon"));
            if (d > wall.getInt("scope") * 1000) throw fail(String.format("距离卡墙%.1f公里，需在%d公里内打卡", d / 1000, wall.getInt("scope")));
            located(req.me(), req);
            Json c = Json.of("id", server.next(), "wallId", wall.getLong("id"), "uid", req.uid(), "lon", req.getDouble("lon"), "lat", req.getDouble("lat"),
                    "leaveMessage", req.getString("leaveMessage"), "status", req.getInt("status"), "createTime", now());
            server.clocks.add(c);
            wall.put("updateTime", now());
            return Json.of("id", c.getLong("id"));
        });
        server.on("walls/clock/nums", req -> Json.of("num", clockedWalls(server, req.uid()).size()));
        server.on("walls/clock/history", req -> wallPage(server, req, clockedWalls(server, req.uid())));
        server.on("walls/create/history", req -> wallPage(server, req, where(server.walls, wall -> wall.getLong("uid") == req.uid())));
        Handler info = req -> {
            Json wall = must(find(server.walls, req.getLong("wallId")), "卡墙");
            long me = req.uid();
            Json latest = null;
            for (Json event : server.events) if (event.getLong("wallId") == wall.getLong("id") && event.getInt("status") == 1) latest = event;
            List<Json> messages = new ArrayList<>();
            for (Json c : server.clocks)
                if (c.getLong("wallId") == wall.getLong("id") && c.has("leaveMessage")) {
                    Json brief = server.brief(c.getLong("uid"));
                    messages.add(0, Json.of("id", c.getLong("uid"), "name", brief.getString("name"), "avatar", brief.getString("avatar"), "gender", brief.getInt("gender"),
                            "leaveMessage", c.getString("leaveMessage"), "status", c.getInt("status"), "activity", false, "isActivity", false));
                }
            for (Json event : server.events)
                if (event.getLong("wallId") == wall.getLong("id") && event.getInt("status") == 1)
                    messages.add(0, Json.of("id", event.getLong("id"), "name", event.getString("name"), "avatar", server.brief(event.getLong("uid")).getString("avatar"),
                            "leaveMessage", event.getString("name"), "status", 1, "activity", true, "isActivity", true));
            boolean clocked = !where(server.clocks, c -> c.getLong("wallId") == wall.getLong("id") && c.getLong("uid") == me && today(c.getLong("createTime"))).isEmpty();
            return Json.of("wallsInfo", wallView(server, req.me(), wall), "master", person(server, wall, wall.getLong("uid")), "isClock", clocked ? 1 : 0,
                    "activity", latest == null ? null : eventView(server, req.me(), latest),
                    "messages", messages.subList(0, Math.min(20, messages.size())));
        };
        server.on("walls/info", info);
        server.on("walls/page/info", info);
        Handler clockUsers = req -> {
            Json wall = must(find(server.walls, req.getLong("wallId")), "卡墙");
            Set<Long> ids = new LinkedHashSet<>();
            for (int i = server.clocks.size() - 1; i >= 0; i--) if (server.clocks.get(i).getLong("wallId") == wall.getLong("id")) ids.add(server.clocks.get(i).getLong("uid"));
            List<Json> out = new ArrayList<>();
            for (long id : ids) if (server.user(id) != null) out.add(person(server, wall, id));
            return page(out, req);
        };
        server.on("walls/info/clockUsers", clockUsers);
        server.on("walls/page/info/clockUsers", clockUsers);

        // ---- lists by place ----
        server.on("walls/index/near", req -> {
            located(req.me(), req);
            List<Json> near = byDistance(server, req, where(server.walls, wall -> dist(wall.getDouble("lat"), wall.getDouble("lon"), req.getDouble("lat"), req.getDouble("lon")) <= 5000));
            return Json.of("walls", views(server, req.me(), near));
        });
        server.on("walls/index/point/corner", req ->
                Json.of("walls", views(server, req.me(), where(server.walls, wall -> inBox(wall.getDouble("lat"), wall.getDouble("lon"), req, "startLon", "endLon", "startLat", "endLat")))));
        server.on("walls/slpeople/index/near", req -> {
            List<Json> near = byDistance(server, req, new ArrayList<>(server.walls));
            return Json.of("walls", near.isEmpty() ? null : wallView(server, req.me(), near.get(0)));
        });
        server.on("walls/recommend", req -> {
            List<Json> others = where(server.walls, wall -> wall.getLong("uid") != req.uid());
            List<Json> list = req.has("lat") ? byDistance(server, req, others) : byClocks(server, others);
            Json pg = page(views(server, req.me(), list), req);
            pg.put("recommend", list.isEmpty() ? null : wallView(server, req.me(), list.get(0)));
            return pg;
        });
        server.on("walls/top", req -> {
            List<Json> list = byClocks(server, new ArrayList<>(server.walls));
            return Json.of("walls", views(server, req.me(), list.subList(0, Math.min(10, list.size()))));
        });
        server.on("walls/qrcode/generate", req -> {
            Json wall = must(find(server.walls, req.getLong("wallId")), "卡墙");
            String name = "qr-wall-" + wall.getLong("id") + ".png";
            File f = new File(server.uploads, name);
            if (!f.exists()) MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(req.base + "html/h5/wall?wallId=" + wall.getLong("id"),
                    BarcodeFormat.QR_CODE, 296, 296), "PNG", f.toPath());
            return Json.of("picture", req.base + "files/" + name);
        });

        // ---- wall posts ----
        server.on("walls/dynamic/save", req -> PostHandlers.publish(server, req, 0));
        server.on("walls/dynamic/list/wallId", req -> {
            List<Json> list = where(server.posts, p -> p.has("_wall") && p.getLong("wallId") == req.getLong("wallId") && PostHandlers.visible(server, req.me(), p));
            return Json.of("dynamicList", wallPosts(server, req, list));
        });
        server.on("walls/dynamic/list", req -> {
            long me = req.uid();
            Set<Long> joined = new LinkedHashSet<>();
            for (Json wall : clockedWalls(server, me)) joined.add(wall.getLong("id"));
            List<Json> list = where(server.posts, p -> p.has("_wall") && PostHandlers.visible(server, req.me(), p)
                    && (req.getInt("type") == 0 || req.getInt("type") == 1 && p.getLong("uid") == me || req.getInt("type") == 2 && joined.contains(p.getLong("wallId"))));
            return Json.of("dynamicList", wallPosts(server, req, list));
        });
        server.on("walls/dynamic/detail", req -> {
            Json p = PostHandlers.seen(server, req.me(), must(find(server.posts, req.getLong("id")), "动态"));
            Json v = wallPost(server, req.me(), p);
            v.put("shunluWallsCommentDTOS", PostHandlers.commentViews(server, req.me(), p, "shunluWallsSecondCommentDTOS"));
            return Json.of("dynamic", v);
        });

        // ---- events ----
        server.on("walls/activity/createActivity", req -> {
            Json wall = must(find(server.walls, req.getLong("wallId")), "卡墙");
            if (!req.has("name")) throw fail("请填写活动名称");
            long start = time(req.getString("startTime")), end = time(req.getString("endTime"));
            if (end != 0 && end < start) throw fail("结束时间不能早于开始时间");
            Json event = Json.of("id", server.next(), "wallId", wall.getLong("id"), "uid", req.uid(), "name", req.getString("name"), "startTime", start, "endTime", end,
                    "descInfo", req.getString("descInfo"), "type", req.getInt("type"), "pictures", req.getString("pictures"), "cost", req.getString("cost"),
                    "allowUserNum", req.getInt("allowUserNum"), "addressInfo", req.getString("addressInfo"), "linkUrl", req.getString("linkUrl"),
                    "category", req.getString("category"), "categoryId", req.getString("categoryId"), "lon", req.has("lon") ? req.getDouble("lon") : wall.getDouble("lon"),
                    "lat", req.has("lat") ? req.getDouble("lat") : wall.getDouble("lat"), "status", 1, "createTime", now());
            server.events.add(event);
            server.posts.add(Json.of("id", server.next(), "uid", req.uid(), "type", 4, "content", event.getString("descInfo"), "wallId", wall.getLong("id"),
                    "activityId", event.getLong("id"), "location", wall.getString("city"), "lat", wall.getDouble("lat"), "lon", wall.getDouble("lon"), "createTime", now()));
            return eventView(server, req.me(), event);
        });
        server.on("walls/activity/info", req -> eventView(server, req.me(), event(server, req)));
        server.on("walls/activity/takePartActivity", req -> {
            Json event = event(server, req);
            List<Object> in = event.list("_signups");
            if (in.contains(req.uid())) throw fail("你已报名");
            if (event.getInt("allowUserNum") > 0 && in.size() >= event.getInt("allowUserNum")) throw fail("报名人数已满");
            if (event.getLong("endTime") != 0 && event.getLong("endTime") < now()) throw fail("活动已结束");
            in.add(req.uid());
            event.put("_signups", in);
            return new Json();
        });
        server.on("walls/activity/offlineActivity", req -> {
            Json event = event(server, req);
            if (event.getLong("uid") != req.uid()) throw fail("只有发起人可以下线活动");
            event.put("status", 0);
            return new Json();
        });
        server.on("walls/page/info/activity", req -> {
            List<Json> out = new ArrayList<>();
            for (Json event : server.events) if (event.getLong("wallId") == req.getLong("wallId") && event.getInt("status") == 1) out.add(0, eventView(server, req.me(), event));
            return page(out, req);
        });
        server.on("walls/page/info/activity/takePartUsers", req -> {
            Json event = event(server, req);
            List<Json> out = new ArrayList<>();
            for (Object id : event.list("_signups")) if (server.user(toLong(id)) != null) out.add(person(server, null, toLong(id)));
            return page(out, req);
        });
        // 0 no application, 1 applied and waiting, 2 may create events (the wall's owner)
        server.on("walls/activity/business/work/status", req -> {
            Json wall = must(find(server.walls, req.getLong("wallId")), "卡墙");
            if (wall.getLong("uid") == req.uid()) return Json.of("status", 2);
            boolean applied = !where(server.records, x -> "walls/business/work".equals(x.getString("kind")) && x.getLong("uid") == req.uid()
                    && x.getLong("wallId") == wall.getLong("id")).isEmpty();
            return Json.of("status", applied ? 1 : 0);
        });
    }

    /** The fit check: the spot is near the user and no other wall stands right there. */
    private static void fit(ShuluServer server, Req req) {
        if (!req.has("landMark")) throw fail("请选择一个地点");
        if (req.has("myLat") && dist(req.getDouble("lat"), req.getDouble("lon"), req.getDouble("myLat"), req.getDouble("myLon")) > MAX_CREATE_M)
            throw fail("只能在当前位置" + MAX_CREATE_M / 1000 + "公里内创建卡墙");
        for (Json wall : server.walls)
            if (dist(wall.getDouble("lat"), wall.getDouble("lon"), req.getDouble("lat"), req.getDouble("lon")) < MIN_SPACING_M) throw fail("这里已经有卡墙「" + wall.getString("name") + "」了");
    }

    private static Json event(ShuluServer server, Req req) {
        Json event = must(find(server.events, req.getLong("activityId")), "活动");
        if (event.getInt("status") != 1 && event.getLong("uid") != req.uid()) throw fail("活动已下线");
        return event;
    }

    private static List<Json> clockedWalls(ShuluServer server, long uid) {
        Set<Long> ids = new LinkedHashSet<>();
        for (int i = server.clocks.size() - 1; i >= 0; i--) if (server.clocks.get(i).getLong("uid") == uid) ids.add(server.clocks.get(i).getLong("wallId"));
        List<Json> out = new ArrayList<>();
        for (long id : ids) if (find(server.walls, id) != null) out.add(find(server.walls, id));
        return out;
    }

    private static Json wallPage(ShuluServer server, Req req, List<Json> list) {
        list.sort(Comparator.comparingInt(wall -> wall.ids("_tops").contains(req.uid()) ? 0 : 1));
        return page(views(server, req.me(), list), req);
    }

    private static List<Json> byDistance(ShuluServer server, Req req, List<Json> list) {
        list.sort(Comparator.comparingDouble(wall -> dist(wall.getDouble("lat"), wall.getDouble("lon"), req.getDouble("lat"), req.getDouble("lon"))));
        return list;
    }

    private static List<Json> byClocks(ShuluServer server, List<Json> list) {
        list.sort(Comparator.comparingInt(wall -> -where(server.clocks, c -> c.getLong("wallId") == wall.getLong("id")).size()));
        return list;
    }

    private static List<Json> views(ShuluServer server, Json me, List<Json> walls) {
        List<Json> out = new ArrayList<>();
        for (Json wall : walls) out.add(wallView(server, me, wall));
        return out;
    }

    /** CardWallsBean. */
    static Json wallView(ShuluServer server, Json me, Json wall) {
        List<Json> cl = where(server.clocks, c -> c.getLong("wallId") == wall.getLong("id"));
        Set<Long> people = new LinkedHashSet<>();
        for (int i = cl.size() - 1; i >= 0; i--) people.add(cl.get(i).getLong("uid"));
        List<String> top3 = new ArrayList<>();
        for (long id : people) if (top3.size() < 3) top3.add(server.brief(id).getString("avatar"));
        Json v = pub(wall);
        Json owner = server.brief(wall.getLong("uid"));
        Json latest = null;
        for (Json event : server.events) if (event.getLong("wallId") == wall.getLong("id") && event.getInt("status") == 1) latest = event;
        long mid = me.getLong("id");
        v.put("ownerName", owner.getString("name"));
        v.put("ownerAvatar", owner.getString("avatar"));
        v.put("clockNum", cl.size());
        v.put("clockAllNum", cl.size());
        v.put("clockUserNum", people.size());
        v.put("clockTopThreeAvatar", top3);
        v.put("clockStatus", where(cl, c -> c.getLong("uid") == mid && today(c.getLong("createTime"))).isEmpty() ? 0 : 1);
        v.put("top", wall.ids("_tops").contains(mid) ? 1 : 0);
        v.put("activityNum", where(server.events, event -> event.getLong("wallId") == wall.getLong("id") && event.getInt("status") == 1).size());
        v.put("activityInfo", latest == null ? null : eventView(server, me, latest));
        v.put("unreadNum", 0);
        return v;
    }

    /** CardWallPeopleBean: a user with their clock-ins on a wall. */
    private static Json person(ShuluServer server, Json wall, long uid) {
        Json brief = server.brief(uid);
        List<Json> cl = wall == null ? new ArrayList<>() : where(server.clocks, c -> c.getLong("wallId") == wall.getLong("id") && c.getLong("uid") == uid);
        Json last = cl.isEmpty() ? null : cl.get(cl.size() - 1);
        return Json.of("id", uid, "name", brief.getString("name"), "avatar", brief.getString("avatar"), "age", brief.getInt("age"), "gender", brief.getInt("gender"),
                "jobTags", brief.getString("jobTags"), "clockNum", cl.size(), "hide", last == null ? 0 : 1 - last.getInt("status"),
                "leaveMessage", last == null ? "" : last.getString("leaveMessage"), "recentMessage", last == null ? "" : last.getString("leaveMessage"));
    }

    /** CardWallEventDetailBean (also read as CardWallEventBean). */
    static Json eventView(ShuluServer server, Json me, Json event) {
        Json v = pub(event);
        Json brief = server.brief(event.getLong("uid"));
        v.put("nickname", brief.getString("name"));
        v.put("avatar", brief.getString("avatar"));
        v.put("gender", brief.getInt("gender"));
        v.put("age", brief.getInt("age"));
        v.put("signUpNums", event.list("_signups").size());
        v.put("hasSignup", event.list("_signups").contains(me.getLong("id")) ? 1 : 0);
        return v;
    }

    private static Json wallPosts(ShuluServer server, Req req, List<Json> list) {
        list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
        Json pg = page(list, req);
        List<Json> out = new ArrayList<>();
        for (Object o : (List<?>) pg.get("result")) out.add(wallPost(server, req.me(), (Json) o));
        pg.put("result", out);
        return pg;
    }

    /** WallDynamicDetailBean / CardWallTopicsBean. */
    private static Json wallPost(ShuluServer server, Json me, Json p) {
        Json v = PostHandlers.view(server, me, p);
        List<Json> wp = p.objs("wayPath");
        v.put("path", wp.isEmpty() ? "" : wp.get(0).getString("path"));
        v.put("status", 0);
        v.put("topicId", String.join(",", p.strs("topicIds")));
        v.put("effectiveTime", p.getLong("createTime"));
        v.put("isDel", 0);
        v.put("hiddenDynamic", 0);
        v.remove("shunluWallsDTO");
        return v;
    }
}
