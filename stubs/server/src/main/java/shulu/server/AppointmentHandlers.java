// Backend stand-in: appointments ("meet-ups"), applications, notices, scores and the map corner query.
package shulu.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shulu.server.ShuluServer.*;

class AppointmentHandlers {

    static void register(ShuluServer server) {
        server.on("appointmentPurpose/listAll", req -> Json.of("appointmentPurposes", server.seedPlain("purposes")));
        server.on("appointmentAnnounce/add", req -> {
            List<String> purposes = new ArrayList<>();
            for (String code : req.strs("purposes")) purposes.add(purpose(server, toLong(code)));
            if (purposes.isEmpty()) throw fail("请选择约见目的");
            if (!req.has("appointTime")) throw fail("请选择约见时间");
            if (!req.has("description") && req.strs("pictureUrls").isEmpty()) throw fail("请填写约见内容");
            Json a = Json.of("id", server.next(), "uid", req.uid(), "description", req.getString("description"), "pictureUrls", req.strs("pictureUrls"),
                    "appointTime", req.getString("appointTime"), "purposeCodes", req.strs("purposes"), "purposes", purposes,
                    "addressDetail", req.getString("addressDetail"), "routeName", req.getString("routeName"), "routeId", req.getString("routeId"),
                    "stationId", req.getString("stationId"), "stationName", req.getString("stationName"), "cityCode", req.getString("cityCode"),
                    "cityName", req.getString("cityName"), "longitude", req.getDouble("longitude"), "latitude", req.getDouble("latitude"),
                    "routeType", req.getString("routeType"), "createTime", now());
            server.appts.add(a);
            return Json.of("id", a.getLong("id"));
        });
        server.on("appointmentAnnounce/detail", req -> Json.of("announce", view(server, req.me(), must(find(server.appts, req.getLong("id")), "约见"))));
        server.on("appointmentAnnounce/pageQuery", req -> {
            List<String> want = req.strs("purposes");
            List<Json> list = where(server.appts, a -> a.getLong("uid") != req.uid() && !ended(a) && server.user(a.getLong("uid")) != null
                    && !server.blocked(req.uid(), a.getLong("uid")) && (!req.has("gender") || server.user(a.getLong("uid")).getInt("gender") == req.getInt("gender"))
                    && (want.isEmpty() || !java.util.Collections.disjoint(want, a.strs("purposeCodes")))
                    && (!req.has("routeId") || req.getString("routeId").equals(a.getString("routeId"))));
            return Json.of("announceList", views(server, req, list));
        });
        server.on("appointmentAnnounce/myPublished", req -> Json.of("announceList", views(server, req, where(server.appts, a -> a.getLong("uid") == req.uid()))));
        server.on("appointmentApply/myApplied", req -> {
            List<Json> out = new ArrayList<>();
            for (int i = server.applies.size() - 1; i >= 0; i--) {
                Json ap = server.applies.get(i), a = find(server.appts, ap.getLong("appointmentId"));
                // type 1: the applications I made; otherwise also those made to my appointments
                if (a == null || ap.getLong("uid") != req.uid() && (req.getInt("type") == 1 || a.getLong("uid") != req.uid())) continue;
                Json v = view(server, req.me(), a);
                v.put("id", ap.getLong("id"));
                v.put("appointmentId", a.getLong("id"));
                v.put("status", status(a, ap));
                v.put("otherAvatar", server.brief(ap.getLong("uid") == req.uid() ? a.getLong("uid") : ap.getLong("uid")).getString("avatar"));
                out.add(v);
            }
            return Json.of("announceApplyList", page(out, req));
        });
        server.on("appointmentApply/apply", req -> {
            Json a = must(find(server.appts, req.getLong("appointmentId")), "约见");
            if (a.getLong("uid") == req.uid()) throw fail("不能申请自己发布的约见");
            if (ended(a)) throw fail("约见已结束");
            if (applyOf(server, a, req.uid()) != null) throw fail("你已申请过这个约见");
            Json ap = Json.of("id", server.next(), "appointmentId", a.getLong("id"), "uid", req.uid(), "status", 0, "createTime", now(), "messages", 0);
            server.applies.add(ap);
            notice(server, req.uid(), a.getLong("uid"), a, 1, "申请了你的约见", "新申请");
            return Json.of("applyId", ap.getLong("id"));
        });
        server.on("appointmentAnnounce/agree", req -> {
            Json ap = ownApply(server, req, req.getLong("applyId"));
            if (ap.getInt("status") != 0) throw fail("该申请已处理");
            ap.put("status", 1);
            notice(server, req.uid(), ap.getLong("uid"), find(server.appts, ap.getLong("appointmentId")), 4, "同意了你的约见申请", "已同意");
            return new Json();
        });
        server.on("appointment/refuse", req -> {
            Json ap = ownApply(server, req, req.getLong("applyId"));
            if (ap.getInt("status") != 0) throw fail("该申请已处理");
            ap.put("status", 2);
            notice(server, req.uid(), ap.getLong("uid"), find(server.appts, ap.getLong("appointmentId")), 2, "婉拒了你的约见申请", "已拒绝");
            return new Json();
        });
        server.on("appointmentApply/delete", req -> {
            Json ap = must(find(server.applies, req.getLong("id")), "申请");
            if (ap.getLong("uid") != req.uid()) throw fail("只能取消自己的申请");
            server.applies.remove(ap);
            Json a = find(server.appts, ap.getLong("appointmentId"));
            if (a != null) notice(server, req.uid(), a.getLong("uid"), a, 3, "取消了约见申请", "已取消");
            return new Json();
        });
        server.on("appointmentAnnounce/delete", req -> {
            Json a = must(find(server.appts, req.getLong("id")), "约见");
            if (a.getLong("uid") != req.uid()) throw fail("只能删除自己发布的约见");
            for (Json ap : where(server.applies, x -> x.getLong("appointmentId") == a.getLong("id"))) notice(server, req.uid(), ap.getLong("uid"), a, 3, "取消了约见", "已取消");
            server.applies.removeIf(x -> x.getLong("appointmentId") == a.getLong("id"));
            server.appts.remove(a);
            return new Json();
        });
        server.on("appointmentApply/score", req -> {
            Json ap = must(find(server.applies, req.getLong("applyId")), "申请");
            Json a = must(find(server.appts, ap.getLong("appointmentId")), "约见");
            if (ap.getLong("uid") != req.uid() && a.getLong("uid") != req.uid()) throw fail("无权评价");
            if (ap.getLong("uid") == req.uid()) ap.put("scored", true);
            List<Object> all = a.list("_scores");
            all.addAll(req.objs("scores"));
            a.put("_scores", all);
            notice(server, req.uid(), ap.getLong("uid") == req.uid() ? a.getLong("uid") : ap.getLong("uid"), a, 5, "评价了你们的约见", "新评价");
            return new Json();
        });
        server.on("appointment/score", req -> {
            Json a = must(find(server.appts, req.getLong("appointmentId")), "约见");
            if (a.getLong("uid") != req.uid()) throw fail("只有发布者可以评价");
            List<Object> all = a.list("_scores");
            all.addAll(req.objs("scores"));
            a.put("_scores", all);
            for (Json ap : where(server.applies, x -> x.getLong("appointmentId") == a.getLong("id") && x.getInt("status") == 1))
                notice(server, req.uid(), ap.getLong("uid"), a, 5, "评价了你们的约见", "新评价");
            return new Json();
        });
        server.on("appointmentApply/pageQueryApplyRecords", req -> {
            Json a = must(find(server.appts, req.getLong("appointmentId")), "约见");
            if (a.getLong("uid") != req.uid()) throw fail("只有发布者可以查看申请");
            List<Json> out = new ArrayList<>();
            for (Json ap : where(server.applies, x -> x.getLong("appointmentId") == a.getLong("id"))) {
                Json b = server.brief(ap.getLong("uid"));
                out.add(0, Json.of("applyId", ap.getLong("id"), "uid", ap.getLong("uid"), "username", b.getString("name"), "avatar", b.getString("avatar"),
                        "status", status(a, ap), "createTime", fmt(ap.getLong("createTime")), "matchDegree", degree(server, req.me(), ap.getLong("uid"))));
            }
            return Json.of("announceApplyList", page(out, req));
        });
        server.on("appointmentApply/getMessageCountBeforeAgree", req -> {
            Json ap = must(find(server.applies, req.getLong("applyId")), "申请");
            return Json.of("latestApplyStatus", ap.getInt("status"), "messageCountBeforeAgree", ap.getInt("messages"));
        });
        server.on("appointmentApply/saveMessageCountBeforeAgree", req -> {
            Json ap = must(find(server.applies, req.getLong("applyId")), "申请");
            if (ap.getInt("status") == 0) ap.put("messages", ap.getInt("messages") + Math.max(1, req.getInt("deltaMessageCount")));
            return new Json();
        });
        server.on("appointmentNotifyMessage/pageQuery", req -> {
            List<Json> mine = where(server.apptNotices, n -> n.getLong("receiverUserId") == req.uid());
            java.util.Collections.reverse(mine);
            return Json.of("message", page(mine, req));
        });
        server.on("appointmentNotifyMessage/saveRead", req -> {
            Json n = must(find(server.apptNotices, req.getLong("id")), "通知");
            n.put("readFlag", 1);
            return new Json();
        });
        server.on("appointment/home/point/corner", req -> {
            String route = req.getString("route"), routeId = req.getString("routeId");
            List<String> want = req.strs("purposes");
            List<Json> list = where(server.appts, a -> !ended(a) && server.user(a.getLong("uid")) != null && !server.blocked(req.uid(), a.getLong("uid"))
                    && (inBox(a.getDouble("latitude"), a.getDouble("longitude"), req, "startLongitude", "endLongitude", "startLatitude", "endLatitude")
                    || sameLine(a.getString("routeName"), route) || !routeId.isEmpty() && routeId.equals(a.getString("routeId")))
                    && (!req.has("gender") || req.getInt("gender") == 2 || server.user(a.getLong("uid")).getInt("gender") == req.getInt("gender"))
                    && (want.isEmpty() || !java.util.Collections.disjoint(want, a.strs("purposeCodes"))));
            list.sort(Comparator.comparingLong(a -> -a.getLong("createTime")));
            List<Json> all = new ArrayList<>();
            for (Json a : list) all.add(view(server, req.me(), a));
            return Json.of("totalAppointmentCount", all.size(), "appointments", all, "lateAppointments", all.subList(0, Math.min(5, all.size())),
                    "userCountOfCurrRoute", where(server.users.values(), u -> server.onLine(u, route, routeId)).size(),
                    "currRouteId", routeId, "currRouteName", route);
        });
        server.on("appointmentChatGroup/sendWelcomeMessage", req -> {
            // groupId is a group's id, or (from the map scene) the line itself
            Json g = find(server.groups, req.getLong("groupId"));
            if (g == null) g = LineHandlers.lineGroup(server, req.getString("groupId"));
            g.ids("_members").add(req.uid());
            List<Object> msgs = g.list("_messages");
            msgs.add(Json.of("uid", req.uid(), "message", "欢迎" + server.brief(req.uid()).getString("name") + "加入" + g.getString("name"), "time", now()));
            g.put("_messages", msgs);
            return new Json();
        });
        server.on("appointmentChatGroup/sendMessage", req -> {
            if (!req.has("message")) throw fail("消息不能为空");
            Json g = LineHandlers.lineGroup(server, req.getString("routeName"));
            List<Object> msgs = g.list("_messages");
            msgs.add(Json.of("uid", req.uid(), "message", req.getString("message"), "time", now()));
            g.put("_messages", msgs);
            return new Json();
        });
    }

    private static String purpose(ShuluServer server, long code) {
        for (Object p : (List<?>) server.seedPlain("purposes")) if (((Json) p).getLong("code") == code) return ((Json) p).getString("desc");
        throw fail("约见目的不存在");
    }

    static boolean ended(Json a) {
        long t = time(a.getString("appointTime"));
        return t != 0 && t < now();
    }

    private static Json applyOf(ShuluServer server, Json a, long uid) {
        for (Json ap : server.applies) if (ap.getLong("appointmentId") == a.getLong("id") && ap.getLong("uid") == uid) return ap;
        return null;
    }

    private static Json ownApply(ShuluServer server, Req req, long applyId) {
        Json ap = must(find(server.applies, applyId), "申请");
        Json a = must(find(server.appts, ap.getLong("appointmentId")), "约见");
        if (a.getLong("uid") != req.uid()) throw fail("只有发布者可以处理申请");
        return ap;
    }

    /** An application's status: 0 waiting, 1 agreed, 2 refused, 3 to review, 4 expired, 6 reviewed. */
    private static int status(Json a, Json ap) {
        int st = ap.getInt("status");
        if (Boolean.TRUE.equals(ap.get("scored"))) return 6;
        if (ended(a) && st == 1) return 3;
        if (ended(a) && st == 0) return 4;
        return st;
    }

    private static String degree(ShuluServer server, Json me, long other) {
        Json u = server.user(other);
        return u == null || u == me ? "" : ((Json) server.nearInfo(me.getLong("id"), u).get("userNearInfoRespVo")).getString("matchDegree");
    }

    private static Json views(ShuluServer server, Req req, List<Json> list) {
        list.sort(Comparator.comparingLong(a -> -a.getLong("createTime")));
        List<Json> out = new ArrayList<>();
        for (Json a : list) out.add(view(server, req.me(), a));
        return page(out, req);
    }

    /** AppointmentBean as the viewer sees it. */
    static Json view(ShuluServer server, Json me, Json a) {
        Json v = pub(a);
        Json b = server.brief(a.getLong("uid"));
        List<Json> aps = where(server.applies, x -> x.getLong("appointmentId") == a.getLong("id"));
        List<String> avatars = new ArrayList<>();
        for (Json ap : aps) avatars.add(server.brief(ap.getLong("uid")).getString("avatar"));
        Json mine = applyOf(server, a, me.getLong("id"));
        double sum = 0;
        for (Json sc : a.objs("_scores")) sum += sc.getDouble("score");
        boolean agreed = !where(aps, x -> x.getInt("status") == 1).isEmpty();
        v.put("appointmentId", a.getLong("id"));
        v.put("appointmentTime", a.getString("appointTime"));
        v.put("username", b.getString("name"));
        v.put("name", b.getString("name"));
        v.put("avatar", b.getString("avatar"));
        v.put("gender", b.getInt("gender"));
        v.put("age", b.getInt("age"));
        v.put("addressProfile", a.getString("stationName"));
        v.put("status", ended(a) ? 3 : agreed ? 2 : 1);
        v.put("applyCount", aps.size());
        v.put("applicantAvatars", avatars);
        v.put("currUserApplyFlag", mine == null ? 0 : 1);
        v.put("currUserApplyId", mine == null ? 0 : mine.getLong("id"));
        v.put("currUserApplyStatus", mine == null ? -1 : status(a, mine));
        v.put("score", a.objs("_scores").isEmpty() ? "" : String.format("%.1f", sum / a.objs("_scores").size()));
        v.put("matchDegree", degree(server, me, a.getLong("uid")));
        v.put("createTime", fmt(a.getLong("createTime")));
        v.put("delFlag", "0");
        return v;
    }

    private static void notice(ShuluServer server, long from, long to, Json a, int purpose, String msg, String ticker) {
        if (a == null) return;
        Json b = server.brief(from);
        server.apptNotices.add(Json.of("id", server.next(), "senderUserId", from, "receiverUserId", to, "title", "约见通知", "msg", msg,
                "purpose", purpose, "delFlag", 0, "readFlag", 0, "msgTime", fmt(now()), "senderGender", b.getString("gender"),
                "senderUsername", b.getString("name"), "senderAvatar", b.getString("avatar"), "appointmentId", a.getLong("id"), "ticker", ticker));
    }
}
