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

class WallHandlers {
    private static final int SCOPE_KM = 1, MAX_CREATE_M = 3000, MIN_SPACING_M = 100;

    static void register(ShuluServer s) {
        s.on("walls/category/list", r -> s.seedPlain("wallCategories"));
        s.on("walls/fitCondition", r -> {
            fit(s, r);
            return new Json();
        });
        s.on("walls/createWall", r -> {
            fit(s, r);
            if (!r.has("name")) throw fail("请填写卡墙名称");
            Json w = Json.of("id", s.next(), "uid", r.uid(), "name", r.getString("name"), "descInfo", r.getString("descInfo"), "pictures", r.getString("pictures"),
                    "lon", r.getDouble("lon"), "lat", r.getDouble("lat"), "landMark", r.getString("landMark"), "province", r.getString("province"), "city", r.getString("city"),
                    "county", r.getString("county"), "street", r.getString("street"), "cityCode", r.getString("adcode"), "countyCode", r.getString("adcode"),
                    "provinceCode", r.getString("adcode").length() >= 2 ? r.getString("adcode").substring(0, 2) + "0000" : "", "scope", SCOPE_KM,
                    "status", 30, "type", 0, "createSource", 0, "linkUrl", "", "reson", "", "createTime", now(), "updateTime", now());
            s.walls.add(w);
            s.posts.add(Json.of("id", s.next(), "uid", r.uid(), "type", 2, "content", w.getString("descInfo"), "wallId", w.getLong("id"),
                    "location", w.getString("city"), "lat", w.getDouble("lat"), "lon", w.getDouble("lon"), "createTime", now()));
            return wallView(s, r.me(), w);
        });
        s.on("walls/updateWall", r -> {
            Json w = must(find(s.walls, r.getLong("id")), "卡墙");
            if (w.getLong("uid") != r.uid()) throw fail("只有墙主可以修改");
            w.put("pictures", r.getString("pictures"));
            w.put("descInfo", r.getString("descInfo"));
            w.put("updateTime", now());
            return wallView(s, r.me(), w);
        });
        s.on("walls/to/top", r -> {
            Json w = must(find(s.walls, r.getLong("wallId")), "卡墙");
            if (r.getInt("type") == 1) w.ids("_tops").add(r.uid());
            else w.ids("_tops").remove(r.uid());
            return new Json();
        });
        s.on("walls/clock", r -> {
            Json w = must(find(s.walls, r.getLong("wallId")), "卡墙");
            double d = dist(w.getDouble("lat"), w.getDouble("lon"), r.getDouble("lat"), r.getDouble("lon"));
            if (d > w.getInt("scope") * 1000) throw fail(String.format("距离卡墙%.1f公里，需在%d公里内打卡", d / 1000, w.getInt("scope")));
            located(r.me(), r);
            Json c = Json.of("id", s.next(), "wallId", w.getLong("id"), "uid", r.uid(), "lon", r.getDouble("lon"), "lat", r.getDouble("lat"),
                    "leaveMessage", r.getString("leaveMessage"), "status", r.getInt("status"), "createTime", now());
            s.clocks.add(c);
            w.put("updateTime", now());
            return Json.of("id", c.getLong("id"));
        });
        s.on("walls/clock/nums", r -> Json.of("num", clockedWalls(s, r.uid()).size()));
        s.on("walls/clock/history", r -> wallPage(s, r, clockedWalls(s, r.uid())));
        s.on("walls/create/history", r -> wallPage(s, r, where(s.walls, w -> w.getLong("uid") == r.uid())));
        Handler info = r -> {
            Json w = must(find(s.walls, r.getLong("wallId")), "卡墙");
            long me = r.uid();
            Json latest = null;
            for (Json e : s.events) if (e.getLong("wallId") == w.getLong("id") && e.getInt("status") == 1) latest = e;
            List<Json> messages = new ArrayList<>();
            for (Json c : s.clocks)
                if (c.getLong("wallId") == w.getLong("id") && c.has("leaveMessage")) {
                    Json b = s.brief(c.getLong("uid"));
                    messages.add(0, Json.of("id", c.getLong("uid"), "name", b.getString("name"), "avatar", b.getString("avatar"), "gender", b.getInt("gender"),
                            "leaveMessage", c.getString("leaveMessage"), "status", c.getInt("status"), "activity", false, "isActivity", false));
                }
            for (Json e : s.events)
                if (e.getLong("wallId") == w.getLong("id") && e.getInt("status") == 1)
                    messages.add(0, Json.of("id", e.getLong("id"), "name", e.getString("name"), "avatar", s.brief(e.getLong("uid")).getString("avatar"),
                            "leaveMessage", e.getString("name"), "status", 1, "activity", true, "isActivity", true));
            boolean clocked = !where(s.clocks, c -> c.getLong("wallId") == w.getLong("id") && c.getLong("uid") == me && today(c.getLong("createTime"))).isEmpty();
            return Json.of("wallsInfo", wallView(s, r.me(), w), "master", person(s, w, w.getLong("uid")), "isClock", clocked ? 1 : 0,
                    "activity", latest == null ? null : eventView(s, r.me(), latest),
                    "messages", messages.subList(0, Math.min(20, messages.size())));
        };
        s.on("walls/info", info);
        s.on("walls/page/info", info);
        Handler clockUsers = r -> {
            Json w = must(find(s.walls, r.getLong("wallId")), "卡墙");
            Set<Long> ids = new LinkedHashSet<>();
            for (int i = s.clocks.size() - 1; i >= 0; i--) if (s.clocks.get(i).getLong("wallId") == w.getLong("id")) ids.add(s.clocks.get(i).getLong("uid"));
            List<Json> out = new ArrayList<>();
            for (long id : ids) if (s.user(id) != null) out.add(person(s, w, id));
            return page(out, r);
        };
        s.on("walls/info/clockUsers", clockUsers);
        s.on("walls/page/info/clockUsers", clockUsers);

        // ---- lists by place ----
        s.on("walls/index/near", r -> {
            located(r.me(), r);
            List<Json> near = byDistance(s, r, where(s.walls, w -> dist(w.getDouble("lat"), w.getDouble("lon"), r.getDouble("lat"), r.getDouble("lon")) <= 5000));
            return Json.of("walls", views(s, r.me(), near));
        });
        s.on("walls/index/point/corner", r ->
                Json.of("walls", views(s, r.me(), where(s.walls, w -> inBox(w.getDouble("lat"), w.getDouble("lon"), r, "startLon", "endLon", "startLat", "endLat")))));
        s.on("walls/slpeople/index/near", r -> {
            List<Json> near = byDistance(s, r, new ArrayList<>(s.walls));
            return Json.of("walls", near.isEmpty() ? null : wallView(s, r.me(), near.get(0)));
        });
        s.on("walls/recommend", r -> {
            List<Json> others = where(s.walls, w -> w.getLong("uid") != r.uid());
            List<Json> list = r.has("lat") ? byDistance(s, r, others) : byClocks(s, others);
            Json pg = page(views(s, r.me(), list), r);
            pg.put("recommend", list.isEmpty() ? null : wallView(s, r.me(), list.get(0)));
            return pg;
        });
        s.on("walls/top", r -> {
            List<Json> list = byClocks(s, new ArrayList<>(s.walls));
            return Json.of("walls", views(s, r.me(), list.subList(0, Math.min(10, list.size()))));
        });
        s.on("walls/qrcode/generate", r -> {
            Json w = must(find(s.walls, r.getLong("wallId")), "卡墙");
            String name = "qr-wall-" + w.getLong("id") + ".png";
            File f = new File(s.uploads, name);
            if (!f.exists()) MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(r.base + "html/h5/wall?wallId=" + w.getLong("id"),
                    BarcodeFormat.QR_CODE, 296, 296), "PNG", f.toPath());
            return Json.of("picture", r.base + "files/" + name);
        });

        // ---- wall posts ----
        s.on("walls/dynamic/save", r -> PostHandlers.publish(s, r, 0));
        s.on("walls/dynamic/list/wallId", r -> {
            List<Json> list = where(s.posts, p -> p.has("_wall") && p.getLong("wallId") == r.getLong("wallId") && PostHandlers.visible(s, r.me(), p));
            return Json.of("dynamicList", wallPosts(s, r, list));
        });
        s.on("walls/dynamic/list", r -> {
            long me = r.uid();
            Set<Long> joined = new LinkedHashSet<>();
            for (Json w : clockedWalls(s, me)) joined.add(w.getLong("id"));
            List<Json> list = where(s.posts, p -> p.has("_wall") && PostHandlers.visible(s, r.me(), p)
                    && (r.getInt("type") == 0 || r.getInt("type") == 1 && p.getLong("uid") == me || r.getInt("type") == 2 && joined.contains(p.getLong("wallId"))));
            return Json.of("dynamicList", wallPosts(s, r, list));
        });
        s.on("walls/dynamic/detail", r -> {
            Json p = PostHandlers.seen(s, r.me(), must(find(s.posts, r.getLong("id")), "动态"));
            Json v = wallPost(s, r.me(), p);
            v.put("shunluWallsCommentDTOS", PostHandlers.commentViews(s, r.me(), p, "shunluWallsSecondCommentDTOS"));
            return Json.of("dynamic", v);
        });

        // ---- events ----
        s.on("walls/activity/createActivity", r -> {
            Json w = must(find(s.walls, r.getLong("wallId")), "卡墙");
            if (!r.has("name")) throw fail("请填写活动名称");
            long start = time(r.getString("startTime")), end = time(r.getString("endTime"));
            if (end != 0 && end < start) throw fail("结束时间不能早于开始时间");
            Json e = Json.of("id", s.next(), "wallId", w.getLong("id"), "uid", r.uid(), "name", r.getString("name"), "startTime", start, "endTime", end,
                    "descInfo", r.getString("descInfo"), "type", r.getInt("type"), "pictures", r.getString("pictures"), "cost", r.getString("cost"),
                    "allowUserNum", r.getInt("allowUserNum"), "addressInfo", r.getString("addressInfo"), "linkUrl", r.getString("linkUrl"),
                    "category", r.getString("category"), "categoryId", r.getString("categoryId"), "lon", r.has("lon") ? r.getDouble("lon") : w.getDouble("lon"),
                    "lat", r.has("lat") ? r.getDouble("lat") : w.getDouble("lat"), "status", 1, "createTime", now());
            s.events.add(e);
            s.posts.add(Json.of("id", s.next(), "uid", r.uid(), "type", 4, "content", e.getString("descInfo"), "wallId", w.getLong("id"),
                    "activityId", e.getLong("id"), "location", w.getString("city"), "lat", w.getDouble("lat"), "lon", w.getDouble("lon"), "createTime", now()));
            return eventView(s, r.me(), e);
        });
        s.on("walls/activity/info", r -> eventView(s, r.me(), event(s, r)));
        s.on("walls/activity/takePartActivity", r -> {
            Json e = event(s, r);
            List<Object> in = e.list("_signups");
            if (in.contains(r.uid())) throw fail("你已报名");
            if (e.getInt("allowUserNum") > 0 && in.size() >= e.getInt("allowUserNum")) throw fail("报名人数已满");
            if (e.getLong("endTime") != 0 && e.getLong("endTime") < now()) throw fail("活动已结束");
            in.add(r.uid());
            e.put("_signups", in);
            return new Json();
        });
        s.on("walls/activity/offlineActivity", r -> {
            Json e = event(s, r);
            if (e.getLong("uid") != r.uid()) throw fail("只有发起人可以下线活动");
            e.put("status", 0);
            return new Json();
        });
        s.on("walls/page/info/activity", r -> {
            List<Json> out = new ArrayList<>();
            for (Json e : s.events) if (e.getLong("wallId") == r.getLong("wallId") && e.getInt("status") == 1) out.add(0, eventView(s, r.me(), e));
            return page(out, r);
        });
        s.on("walls/page/info/activity/takePartUsers", r -> {
            Json e = event(s, r);
            List<Json> out = new ArrayList<>();
            for (Object id : e.list("_signups")) if (s.user(toLong(id)) != null) out.add(person(s, null, toLong(id)));
            return page(out, r);
        });
        // 0 no application, 1 applied and waiting, 2 may create events (the wall's owner)
        s.on("walls/activity/business/work/status", r -> {
            Json w = must(find(s.walls, r.getLong("wallId")), "卡墙");
            if (w.getLong("uid") == r.uid()) return Json.of("status", 2);
            boolean applied = !where(s.records, x -> "walls/business/work".equals(x.getString("kind")) && x.getLong("uid") == r.uid()
                    && x.getLong("wallId") == w.getLong("id")).isEmpty();
            return Json.of("status", applied ? 1 : 0);
        });
    }

    /** The fit check: the spot is near the user and no other wall stands right there. */
    private static void fit(ShuluServer s, Req r) {
        if (!r.has("landMark")) throw fail("请选择一个地点");
        if (r.has("myLat") && dist(r.getDouble("lat"), r.getDouble("lon"), r.getDouble("myLat"), r.getDouble("myLon")) > MAX_CREATE_M)
            throw fail("只能在当前位置" + MAX_CREATE_M / 1000 + "公里内创建卡墙");
        for (Json w : s.walls)
            if (dist(w.getDouble("lat"), w.getDouble("lon"), r.getDouble("lat"), r.getDouble("lon")) < MIN_SPACING_M) throw fail("这里已经有卡墙「" + w.getString("name") + "」了");
    }

    private static Json event(ShuluServer s, Req r) {
        Json e = must(find(s.events, r.getLong("activityId")), "活动");
        if (e.getInt("status") != 1 && e.getLong("uid") != r.uid()) throw fail("活动已下线");
        return e;
    }

    private static List<Json> clockedWalls(ShuluServer s, long uid) {
        Set<Long> ids = new LinkedHashSet<>();
        for (int i = s.clocks.size() - 1; i >= 0; i--) if (s.clocks.get(i).getLong("uid") == uid) ids.add(s.clocks.get(i).getLong("wallId"));
        List<Json> out = new ArrayList<>();
        for (long id : ids) if (find(s.walls, id) != null) out.add(find(s.walls, id));
        return out;
    }

    private static Json wallPage(ShuluServer s, Req r, List<Json> list) {
        list.sort(Comparator.comparingInt(w -> w.ids("_tops").contains(r.uid()) ? 0 : 1));
        return page(views(s, r.me(), list), r);
    }

    private static List<Json> byDistance(ShuluServer s, Req r, List<Json> list) {
        list.sort(Comparator.comparingDouble(w -> dist(w.getDouble("lat"), w.getDouble("lon"), r.getDouble("lat"), r.getDouble("lon"))));
        return list;
    }

    private static List<Json> byClocks(ShuluServer s, List<Json> list) {
        list.sort(Comparator.comparingInt(w -> -where(s.clocks, c -> c.getLong("wallId") == w.getLong("id")).size()));
        return list;
    }

    private static List<Json> views(ShuluServer s, Json me, List<Json> walls) {
        List<Json> out = new ArrayList<>();
        for (Json w : walls) out.add(wallView(s, me, w));
        return out;
    }

    /** CardWallsBean. */
    static Json wallView(ShuluServer s, Json me, Json w) {
        List<Json> cl = where(s.clocks, c -> c.getLong("wallId") == w.getLong("id"));
        Set<Long> people = new LinkedHashSet<>();
        for (int i = cl.size() - 1; i >= 0; i--) people.add(cl.get(i).getLong("uid"));
        List<String> top3 = new ArrayList<>();
        for (long id : people) if (top3.size() < 3) top3.add(s.brief(id).getString("avatar"));
        Json v = pub(w);
        Json owner = s.brief(w.getLong("uid"));
        Json latest = null;
        for (Json e : s.events) if (e.getLong("wallId") == w.getLong("id") && e.getInt("status") == 1) latest = e;
        long mid = me.getLong("id");
        v.put("ownerName", owner.getString("name"));
        v.put("ownerAvatar", owner.getString("avatar"));
        v.put("clockNum", cl.size());
        v.put("clockAllNum", cl.size());
        v.put("clockUserNum", people.size());
        v.put("clockTopThreeAvatar", top3);
        v.put("clockStatus", where(cl, c -> c.getLong("uid") == mid && today(c.getLong("createTime"))).isEmpty() ? 0 : 1);
        v.put("top", w.ids("_tops").contains(mid) ? 1 : 0);
        v.put("activityNum", where(s.events, e -> e.getLong("wallId") == w.getLong("id") && e.getInt("status") == 1).size());
        v.put("activityInfo", latest == null ? null : eventView(s, me, latest));
        v.put("unreadNum", 0);
        return v;
    }

    /** CardWallPeopleBean: a user with their clock-ins on a wall. */
    private static Json person(ShuluServer s, Json w, long uid) {
        Json b = s.brief(uid);
        List<Json> cl = w == null ? new ArrayList<>() : where(s.clocks, c -> c.getLong("wallId") == w.getLong("id") && c.getLong("uid") == uid);
        Json last = cl.isEmpty() ? null : cl.get(cl.size() - 1);
        return Json.of("id", uid, "name", b.getString("name"), "avatar", b.getString("avatar"), "age", b.getInt("age"), "gender", b.getInt("gender"),
                "jobTags", b.getString("jobTags"), "clockNum", cl.size(), "hide", last == null ? 0 : 1 - last.getInt("status"),
                "leaveMessage", last == null ? "" : last.getString("leaveMessage"), "recentMessage", last == null ? "" : last.getString("leaveMessage"));
    }

    /** CardWallEventDetailBean (also read as CardWallEventBean). */
    static Json eventView(ShuluServer s, Json me, Json e) {
        Json v = pub(e);
        Json b = s.brief(e.getLong("uid"));
        v.put("nickname", b.getString("name"));
        v.put("avatar", b.getString("avatar"));
        v.put("gender", b.getInt("gender"));
        v.put("age", b.getInt("age"));
        v.put("signUpNums", e.list("_signups").size());
        v.put("hasSignup", e.list("_signups").contains(me.getLong("id")) ? 1 : 0);
        return v;
    }

    private static Json wallPosts(ShuluServer s, Req r, List<Json> list) {
        list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
        Json pg = page(list, r);
        List<Json> out = new ArrayList<>();
        for (Object o : (List<?>) pg.get("result")) out.add(wallPost(s, r.me(), (Json) o));
        pg.put("result", out);
        return pg;
    }

    /** WallDynamicDetailBean / CardWallTopicsBean. */
    private static Json wallPost(ShuluServer s, Json me, Json p) {
        Json v = PostHandlers.view(s, me, p);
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
