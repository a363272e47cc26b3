// Backend stand-in: appointments ("meet-ups"), applications, notices, scores and the map corner query.
package shulu.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shulu.server.ShuluServer.*;

class AppointmentHandlers {

    static void register(ShuluServer server) {
        server.on("appointmentPurpose/listAll", r -> Json.of("appointmentPurposes", server.seedPlain("purposes")));
        server.on("appointmentAnnounce/add", r -> {
            List<String> purposes = new ArrayList<>();
            for (String code : r.strs("purposes")) purposes.add(purpose(server, toLong(code)));
            if (purposes.isEmpty()) throw fail("请选择约见目的");
            if (!r.has("appointTime")) throw fail("请选择约见时间");
            if (!r.has("description") && r.strs("pictureUrls").isEmpty()) throw fail("请填写约见内容");
            Json a = Json.of("id", server.next(), "uid", r.uid(), "description", r.getString("description"), "pictureUrls", r.strs("pictureUrls"),
                    "appointTime", r.getString("appointTime"), "purposeCodes", r.strs("purposes"), "purposes", purposes,
                    "addressDetail", r.getString("addressDetail"), "routeName", r.getString("routeName"), "routeId", r.getString("routeId"),
                    "stationId", r.getString("stationId"), "stationName", r.getString("stationName"), "cityCode", r.getString("cityCode"),
                    "cityName", r.getString("cityName"), "longitude", r.getDouble("longitude"), "latitude", r.getDouble("latitude"),
                    "routeType", r.getString("routeType"), "createTime", now());
            server.appts.add(a);
            return Json.of("id", a.getLong("id"));
        });
        server.on("appointmentAnnounce/detail", r -> Json.of("announce", view(server, r.me(), must(find(server.appts, r.getLong("id")), "约见"))));
        server.on("appointmentAnnounce/pageQuery", r -> {
            List<String> want = r.strs("purposes");
            List<Json> list = where(server.appts, a -> a.getLong("uid") != r.uid() && !ended(a) && server.user(a.getLong("uid")) != null
                    && !server.blocked(r.uid(), a.getLong("uid")) && (!r.has("gender") || server.user(a.getLong("uid")).getInt("gender") == r.getInt("gender"))
                    && (want.isEmpty() || !java.util.Collections.disjoint(want, a.strs("purposeCodes")))
                    && (!r.has("routeId") || r.getString("routeId").equals(a.getString("routeId"))));
            return Json.of("announceList", views(server, r, list));
        });
        server.on("appointmentAnnounce/myPublished", r -> Json.of("announceList", views(server, r, where(server.appts, a -> a.getLong("uid") == r.uid()))));
        server.on("appointmentApply/myApplied", r -> {
            List<Json> out = new ArrayList<>();
            for (int i = server.applies.size() - 1; i >= 0; i--) {
                Json ap = server.applies.get(i), a = find(server.appts, ap.getLong("appointmentId"));
                // type 1: the applications I made; otherwise also those made to my appointments
                if (a == null || ap.getLong("uid") != r.uid() && (r.getInt("type") == 1 || a.getLong("uid") != r.uid())) continue;
                Json v = view(server, r.me(), a);
                v.put("id", ap.getLong("id"));
                v.put("appointmentId", a.getLong("id"));
                v.put("status", status(a, ap));
                v.put("otherAvatar", server.brief(ap.getLong("uid") == r.uid() ? a.getLong("uid") : ap.getLong("uid")).getString("avatar"));
                out.add(v);
            }
            return Json.of("announceApplyList", page(out, r));
        });
        server.on("appointmentApply/apply", r -> {
            Json a = must(find(server.appts, r.getLong("appointmentId")), "约见");
            if (a.getLong("uid") == r.uid()) throw fail("不能申请自己发布的约见");
            if (ended(a)) throw fail("约见已结束");
            if (applyOf(server, a, r.uid()) != null) throw fail("你已申请过这个约见");
            Json ap = Json.of("id", server.next(), "appointmentId", a.getLong("id"), "uid", r.uid(), "status", 0, "createTime", now(), "messages", 0);
            server.applies.add(ap);
            notice(server, r.uid(), a.getLong("uid"), a, 1, "申请了你的约见", "新申请");
            return Json.of("applyId", ap.getLong("id"));
        });
        server.on("appointmentAnnounce/agree", r -> {
            Json ap = ownApply(server, r, r.getLong("applyId"));
            if (ap.getInt("status") != 0) throw fail("该申请已处理");
            ap.put("status", 1);
            notice(server, r.uid(), ap.getLong("uid"), find(server.appts, ap.getLong("appointmentId")), 4, "同意了你的约见申请", "已同意");
            return new Json();
        });
        server.on("appointment/refuse", r -> {
            Json ap = ownApply(server, r, r.getLong("applyId"));
            if (ap.getInt("status") != 0) throw fail("该申请已处理");
            ap.put("status", 2);
            notice(server, r.uid(), ap.getLong("uid"), find(server.appts, ap.getLong("appointmentId")), 2, "婉拒了你的约见申请", "已拒绝");
            return new Json();
        });
        server.on("appointmentApply/delete", r -> {
            Json ap = must(find(server.applies, r.getLong("id")), "申请");
            if (ap.getLong("uid") != r.uid()) throw fail("只能取消自己的申请");
            server.applies.remove(ap);
            Json a = find(server.appts, ap.getLong("appointmentId"));
            if (a != null) notice(server, r.uid(), a.getLong("uid"), a, 3, "取消了约见申请", "已取消");
            return new Json();
        });
        server.on("appointmentAnnounce/delete", r -> {
            Json a = must(find(server.appts, r.getLong("id")), "约见");
            if (a.getLong("uid") != r.uid()) throw fail("只能删除自己发布的约见");
            for (Json ap : where(server.applies, x -> x.getLong("appointmentId") == a.getLong("id"))) notice(server, r.uid(), ap.getLong("uid"), a, 3, "取消了约见", "已取消");
            server.applies.removeIf(x -> x.getLong("appointmentId") == a.getLong("id"));
            server.appts.remove(a);
            return new Json();
        });
        server.on("appointmentApply/score", r -> {
            Json ap = must(find(server.applies, r.getLong("applyId")), "申请");
            Json a = must(find(server.appts, ap.getLong("appointmentId")), "约见");
            if (ap.getLong("uid") != r.uid() && a.getLong("uid") != r.uid()) throw fail("无权评价");
            if (ap.getLong("uid") == r.uid()) ap.put("scored", true);
            List<Object> all = a.list("_scores");
            all.addAll(r.objs("scores"));
            a.put("_scores", all);
            notice(server, r.uid(), ap.getLong("uid") == r.uid() ? a.getLong("uid") : ap.getLong("uid"), a, 5, "评价了你们的约见", "新评价");
            return new Json();
        });
        server.on("appointment/score", r -> {
            Json a = must(find(server.appts, r.getLong("appointmentId")), "约见");
            if (a.getLong("uid") != r.uid()) throw fail("只有发布者可以评价");
            List<Object> all = a.list("_scores");
            all.addAll(r.objs("scores"));
            a.put("_scores", all);
            for (Json ap : where(server.applies, x -> x.getLong("appointmentId") == a.getLong("id") && x.getInt("status") == 1))
                notice(server, r.uid(), ap.getLong("uid"), a, 5, "评价了你们的约见", "新评价");
            return new Json();
        });
        server.on("appointmentApply/pageQueryApplyRecords", r -> {
            Json a = must(find(server.appts, r.getLong("appointmentId")), "约见");
            if (a.getLong("uid") != r.uid()) throw fail("只有发布者可以查看申请");
            List<Json> out = new ArrayList<>();
            for (Json ap : where(server.applies, x -> x.getLong("appointmentId") == a.getLong("id"))) {
                Json b = server.brief(ap.getLong("uid"));
                out.add(0, Json.of("applyId", ap.getLong("id"), "uid", ap.getLong("uid"), "username", b.getString("name"), "avatar", b.getString("avatar"),
                        "status", status(a, ap), "createTime", fmt(ap.getLong("createTime")), "matchDegree", degree(server, r.me(), ap.getLong("uid"))));
            }
            return Json.of("announceApplyList", page(out, r));
        });
        server.on("appointmentApply/getMessageCountBeforeAgree", r -> {
            Json ap = must(find(server.applies, r.getLong("applyId")), "申请");
            return Json.of("latestApplyStatus", ap.getInt("status"), "messageCountBeforeAgree", ap.getInt("messages"));
        });
        server.on("appointmentApply/saveMessageCountBeforeAgree", r -> {
            Json ap = must(find(server.applies, r.getLong("applyId")), "申请");
            if (ap.getInt("status") == 0) ap.put("messages", ap.getInt("messages") + Math.max(1, r.getInt("deltaMessageCount")));
            return new Json();
        });
        server.on("appointmentNotifyMessage/pageQuery", r -> {
            List<Json> mine = where(server.apptNotices, n -> n.getLong("receiverUserId") == r.uid());
            java.util.Collections.reverse(mine);
            return Json.of("message", page(mine, r));
        });
        server.on("appointmentNotifyMessage/saveRead", r -> {
            Json n = must(find(server.apptNotices, r.getLong("id")), "通知");
            n.put("readFlag", 1);
            return new Json();
        });
        server.on("appointment/home/point/corner", r -> {
            String route = r.getString("route"), routeId = r.getString("routeId");
            List<String> want = r.strs("purposes");
            List<Json> list = where(server.appts, a -> !ended(a) && server.user(a.getLong("uid")) != null && !server.blocked(r.uid(), a.getLong("uid"))
                    && (inBox(a.getDouble("latitude"), a.getDouble("longitude"), r, "startLongitude", "endLongitude", "startLatitude", "endLatitude")
                    || sameLine(a.getString("routeName"), route) || !routeId.isEmpty() && routeId.equals(a.getString("routeId")))
                    && (!r.has("gender") || r.getInt("gender") == 2 || server.user(a.getLong("uid")).getInt("gender") == r.getInt("gender"))
                    && (want.isEmpty() || !java.util.Collections.disjoint(want, a.strs("purposeCodes"))));
            list.sort(Comparator.comparingLong(a -> -a.getLong("createTime")));
            List<Json> all = new ArrayList<>();
            for (Json a : list) all.add(view(server, r.me(), a));
            return Json.of("totalAppointmentCount", all.size(), "appointments", all, "lateAppointments", all.subList(0, Math.min(5, all.size())),
                    "userCountOfCurrRoute", where(server.users.values(), u -> server.onLine(u, route, routeId)).size(),
                    "currRouteId", routeId, "currRouteName", route);
        });
        server.on("appointmentChatGroup/sendWelcomeMessage", r -> {
            // groupId is a group's id, or (from the map scene) the line itself
            Json g = find(server.groups, r.getLong("groupId"));
            if (g == null) g = LineHandlers.lineGroup(server, r.getString("groupId"));
            g.ids("_members").add(r.uid());
            List<Object> msgs = g.list("_messages");
            msgs.add(Json.of("uid", r.uid(), "message", "欢迎" + server.brief(r.uid()).getString("name") + "加入" + g.getString("name"), "time", now()));
            g.put("_messages", msgs);
            return new Json();
        });
        server.on("appointmentChatGroup/sendMessage", r -> {
            if (!r.has("message")) throw fail("消息不能为空");
            Json g = LineHandlers.lineGroup(server, r.getString("routeName"));
            List<Object> msgs = g.list("_messages");
            msgs.add(Json.of("uid", r.uid(), "message", r.getString("message"), "time", now()));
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

    private static Json ownApply(ShuluServer server, Req r, long applyId) {
        Json ap = must(find(server.applies, applyId), "申请");
        Json a = must(find(server.appts, ap.getLong("appointmentId")), "约见");
        if (a.getLong("uid") != r.uid()) throw fail("只有发布者可以处理申请");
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

    private static Json views(ShuluServer server, Req r, List<Json> list) {
        list.sort(Comparator.comparingLong(a -> -a.getLong("createTime")));
        List<Json> out = new ArrayList<>();
        for (Json a : list) out.add(view(server, r.me(), a));
        return page(out, r);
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
