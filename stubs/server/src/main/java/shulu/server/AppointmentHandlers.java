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
            Json appt = Json.of("id", server.next(), "uid", req.uid(), "description", req.getString("description"), "pictureUrls", req.strs("pictureUrls"),
                    "appointTime", req.getString("appointTime"), "purposeCodes", req.strs("purposes"), "purposes", purposes,
                    "addressDetail", req.getString("addressDetail"), "routeName", req.getString("routeName"), "routeId", req.getString("routeId"),
                    "stationId", req.getString("stationId"), "stationName", req.getString("stationName"), "cityCode", req.getString("cityCode"),
                    "cityName", req.getString("cityName"), "longitude", req.getDouble("longitude"), "latitude", req.getDouble("latitude"),
                    "routeType", req.getString("routeType"), "createTime", now());
            server.appts.add(appt);
            return Json.of("id", appt.getLong("id"));
        });
        server.on("appointmentAnnounce/detail", req -> Json.of("announce", view(server, req.me(), must(find(server.appts, req.getLong("id")), "约见"))));
        server.on("appointmentAnnounce/pageQuery", req -> {
            List<String> want = req.strs("purposes");
            List<Json> list = where(server.appts, appt -> appt.getLong("uid") != req.uid() && !ended(appt) && server.user(appt.getLong("uid")) != null
                    && !server.blocked(req.uid(), appt.getLong("uid")) && (!req.has("gender") || server.user(appt.getLong("uid")).getInt("gender") == req.getInt("gender"))
                    && (want.isEmpty() || !java.util.Collections.disjoint(want, appt.strs("purposeCodes")))
                    && (!req.has("routeId") || req.getString("routeId").equals(appt.getString("routeId"))));
            return Json.of("announceList", views(server, req, list));
        });
        server.on("appointmentAnnounce/myPublished", req -> Json.of("announceList", views(server, req, where(server.appts, appt -> appt.getLong("uid") == req.uid()))));
        server.on("appointmentApply/myApplied", req -> {
            List<Json> out = new ArrayList<>();
            for (int i = server.applies.size() - 1; i >= 0; i--) {
                Json apply = server.applies.get(i), appt = find(server.appts, apply.getLong("appointmentId"));
                // type 1: the applications I made; otherwise also those made to my appointments
                if (appt == null || apply.getLong("uid") != req.uid() && (req.getInt("type") == 1 || appt.getLong("uid") != req.uid())) continue;
                Json v = view(server, req.me(), appt);
                v.put("id", apply.getLong("id"));
                v.put("appointmentId", appt.getLong("id"));
                v.put("status", status(appt, apply));
                v.put("otherAvatar", server.brief(apply.getLong("uid") == req.uid() ? appt.getLong("uid") : apply.getLong("uid")).getString("avatar"));
                out.add(v);
            }
            return Json.of("announceApplyList", page(out, req));
        });
        server.on("appointmentApply/apply", req -> {
            Json appt = must(find(server.appts, req.getLong("appointmentId")), "约见");
            if (appt.getLong("uid") == req.uid()) throw fail("不能申请自己发布的约见");
            if (ended(appt)) throw fail("约见已结束");
            if (applyOf(server, appt, req.uid()) != null) throw fail("你已申请过这个约见");
            Json apply = Json.of("id", server.next(), "appointmentId", appt.getLong("id"), "uid", req.uid(), "status", 0, "createTime", now(), "messages", 0);
            server.applies.add(apply);
            notice(server, req.uid(), appt.getLong("uid"), appt, 1, "申请了你的约见", "新申请");
            return Json.of("applyId", apply.getLong("id"));
        });
        server.on("appointmentAnnounce/agree", req -> {
            Json apply = ownApply(server, req, req.getLong("applyId"));
            if (apply.getInt("status") != 0) throw fail("该申请已处理");
            apply.put("status", 1);
            notice(server, req.uid(), apply.getLong("uid"), find(server.appts, apply.getLong("appointmentId")), 4, "同意了你的约见申请", "已同意");
            return new Json();
        });
        server.on("appointment/refuse", req -> {
            Json apply = ownApply(server, req, req.getLong("applyId"));
            if (apply.getInt("status") != 0) throw fail("该申请已处理");
            apply.put("status", 2);
            notice(server, req.uid(), apply.getLong("uid"), find(server.appts, apply.getLong("appointmentId")), 2, "婉拒了你的约见申请", "已拒绝");
            return new Json();
        });
        server.on("appointmentApply/delete", req -> {
            Json apply = must(find(server.applies, req.getLong("id")), "申请");
            if (apply.getLong("uid") != req.uid()) throw fail("只能取消自己的申请");
            server.applies.remove(apply);
            Json appt = find(server.appts, apply.getLong("appointmentId"));
            if (appt != null) notice(server, req.uid(), appt.getLong("uid"), appt, 3, "取消了约见申请", "已取消");
            return new Json();
        });
        server.on("appointmentAnnounce/delete", req -> {
            Json appt = must(find(server.appts, req.getLong("id")), "约见");
            if (appt.getLong("uid") != req.uid()) throw fail("只能删除自己发布的约见");
            for (Json apply : where(server.applies, x -> x.getLong("appointmentId") == appt.getLong("id"))) notice(server, req.uid(), apply.getLong("uid"), appt, 3, "取消了约见", "已取消");
            server.applies.removeIf(x -> x.getLong("appointmentId") == appt.getLong("id"));
            server.appts.remove(appt);
            return new Json();
        });
        server.on("appointmentApply/score", req -> {
            Json apply = must(find(server.applies, req.getLong("applyId")), "申请");
            Json appt = must(find(server.appts, apply.getLong("appointmentId")), "约见");
            if (apply.getLong("uid") != req.uid() && appt.getLong("uid") != req.uid()) throw fail("无权评价");
            if (apply.getLong("uid") == req.uid()) apply.put("scored", true);
            List<Object> all = appt.list("_scores");
            all.addAll(req.objs("scores"));
            appt.put("_scores", all);
            notice(server, req.uid(), apply.getLong("uid") == req.uid() ? appt.getLong("uid") : apply.getLong("uid"), appt, 5, "评价了你们的约见", "新评价");
            return new Json();
        });
        server.on("appointment/score", req -> {
            Json appt = must(find(server.appts, req.getLong("appointmentId")), "约见");
            if (appt.getLong("uid") != req.uid()) throw fail("只有发布者可以评价");
            List<Object> all = appt.list("_scores");
            all.addAll(req.objs("scores"));
            appt.put("_scores", all);
            for (Json apply : where(server.applies, x -> x.getLong("appointmentId") == appt.getLong("id") && x.getInt("status") == 1))
                notice(server, req.uid(), apply.getLong("uid"), appt, 5, "评价了你们的约见", "新评价");
            return new Json();
        });
        server.on("appointmentApply/pageQueryApplyRecords", req -> {
            Json appt = must(find(server.appts, req.getLong("appointmentId")), "约见");
            if (appt.getLong("uid") != req.uid()) throw fail("只有发布者可以查看申请");
            List<Json> out = new ArrayList<>();
            for (Json apply : where(server.applies, x -> x.getLong("appointmentId") == appt.getLong("id"))) {
                Json brief = server.brief(apply.getLong("uid"));
                out.add(0, Json.of("applyId", apply.getLong("id"), "uid", apply.getLong("uid"), "username", brief.getString("name"), "avatar", brief.getString("avatar"),
                        "status", status(appt, apply), "createTime", fmt(apply.getLong("createTime")), "matchDegree", degree(server, req.me(), apply.getLong("uid"))));
            }
            return Json.of("announceApplyList", page(out, req));
        });
        server.on("appointmentApply/getMessageCountBeforeAgree", req -> {
            Json apply = must(find(server.applies, req.getLong("applyId")), "申请");
            return Json.of("latestApplyStatus", apply.getInt("status"), "messageCountBeforeAgree", apply.getInt("messages"));
        });
        server.on("appointmentApply/saveMessageCountBeforeAgree", req -> {
            Json apply = must(find(server.applies, req.getLong("applyId")), "申请");
            if (apply.getInt("status") == 0) apply.put("messages", apply.getInt("messages") + Math.max(1, req.getInt("deltaMessageCount")));
            return new Json();
        });
        server.on("appointmentNotifyMessage/pageQuery", req -> {
            List<Json> mine = where(server.apptNotices, notice -> notice.getLong("receiverUserId") == req.uid());
            java.util.Collections.reverse(mine);
            return Json.of("message", page(mine, req));
        });
        server.on("appointmentNotifyMessage/saveRead", req -> {
            Json notice = must(find(server.apptNotices, req.getLong("id")), "通知");
            notice.put("readFlag", 1);
            return new Json();
        });
        server.on("appointment/home/point/corner", req -> {
            String route = req.getString("route"), routeId = req.getString("routeId");
            List<String> want = req.strs("purposes");
            List<Json> list = where(server.appts, appt -> !ended(appt) && server.user(appt.getLong("uid")) != null && !server.blocked(req.uid(), appt.getLong("uid"))
                    && (inBox(appt.getDouble("latitude"), appt.getDouble("longitude"), req, "startLongitude", "endLongitude", "startLatitude", "endLatitude")
                    || sameLine(appt.getString("routeName"), route) || !routeId.isEmpty() && routeId.equals(appt.getString("routeId")))
                    && (!req.has("gender") || req.getInt("gender") == 2 || server.user(appt.getLong("uid")).getInt("gender") == req.getInt("gender"))
                    && (want.isEmpty() || !java.util.Collections.disjoint(want, appt.strs("purposeCodes"))));
            list.sort(Comparator.comparingLong(appt -> -appt.getLong("createTime")));
            List<Json> all = new ArrayList<>();
            for (Json appt : list) all.add(view(server, req.me(), appt));
            return Json.of("totalAppointmentCount", all.size(), "appointments", all, "lateAppointments", all.subList(0, Math.min(5, all.size())),
                    "userCountOfCurrRoute", where(server.users.values(), u -> server.onLine(u, route, routeId)).size(),
                    "currRouteId", routeId, "currRouteName", route);
        });
        server.on("appointmentChatGroup/sendWelcomeMessage", req -> {
            // groupId is a group's id, or (from the map scene) the line itself
            Json group = find(server.groups, req.getLong("groupId"));
            if (group == null) group = LineHandlers.lineGroup(server, req.getString("groupId"));
            group.ids("_members").add(req.uid());
            List<Object> msgs = group.list("_messages");
            msgs.add(Json.of("uid", req.uid(), "message", "欢迎" + server.brief(req.uid()).getString("name") + "加入" + group.getString("name"), "time", now()));
            group.put("_messages", msgs);
            return new Json();
        });
        server.on("appointmentChatGroup/sendMessage", req -> {
            if (!req.has("message")) throw fail("消息不能为空");
            Json group = LineHandlers.lineGroup(server, req.getString("routeName"));
            List<Object> msgs = group.list("_messages");
            msgs.add(Json.of("uid", req.uid(), "message", req.getString("message"), "time", now()));
            group.put("_messages", msgs);
            return new Json();
        });
    }

    private static String purpose(ShuluServer server, long code) {
        for (Object p : (List<?>) server.seedPlain("purposes")) if (((Json) p).getLong("code") == code) return ((Json) p).getString("desc");
        throw fail("约见目的不存在");
    }

    static boolean ended(Json appt) {
        long millis = time(appt.getString("appointTime"));
        return millis != 0 && millis < now();
    }

    private static Json applyOf(ShuluServer server, Json appt, long uid) {
        for (Json apply : server.applies) if (apply.getLong("appointmentId") == appt.getLong("id") && apply.getLong("uid") == uid) return apply;
        return null;
    }

    private static Json ownApply(ShuluServer server, Req req, long applyId) {
        Json apply = must(find(server.applies, applyId), "申请");
        Json appt = must(find(server.appts, apply.getLong("appointmentId")), "约见");
        if (appt.getLong("uid") != req.uid()) throw fail("只有发布者可以处理申请");
        return apply;
    }

    /** An application's status: 0 waiting, 1 agreed, 2 refused, 3 to review, 4 expired, 6 reviewed. */
    private static int status(Json appt, Json apply) {
        int st = apply.getInt("status");
        if (Boolean.TRUE.equals(apply.get("scored"))) return 6;
        if (ended(appt) && st == 1) return 3;
        if (ended(appt) && st == 0) return 4;
        return st;
    }

    private static String degree(ShuluServer server, Json me, long other) {
        Json u = server.user(other);
        return u == null || u == me ? "" : ((Json) server.nearInfo(me.getLong("id"), u).get("userNearInfoRespVo")).getString("matchDegree");
    }

    private static Json views(ShuluServer server, Req req, List<Json> list) {
        list.sort(Comparator.comparingLong(appt -> -appt.getLong("createTime")));
        List<Json> out = new ArrayList<>();
        for (Json appt : list) out.add(view(server, req.me(), appt));
        return page(out, req);
    }

    /** AppointmentBean as the viewer sees it. */
    static Json view(ShuluServer server, Json me, Json appt) {
        Json v = pub(appt);
        Json brief = server.brief(appt.getLong("uid"));
        List<Json> aps = where(server.applies, x -> x.getLong("appointmentId") == appt.getLong("id"));
        List<String> avatars = new ArrayList<>();
        for (Json apply : aps) avatars.add(server.brief(apply.getLong("uid")).getString("avatar"));
        Json mine = applyOf(server, appt, me.getLong("id"));
        double sum = 0;
        for (Json sc : appt.objs("_scores")) sum += sc.getDouble("score");
        boolean agreed = !where(aps, x -> x.getInt("status") == 1).isEmpty();
        v.put("appointmentId", appt.getLong("id"));
        v.put("appointmentTime", appt.getString("appointTime"));
        v.put("username", brief.getString("name"));
        v.put("name", brief.getString("name"));
        v.put("avatar", brief.getString("avatar"));
        v.put("gender", brief.getInt("gender"));
        v.put("age", brief.getInt("age"));
        v.put("addressProfile", appt.getString("stationName"));
        v.put("status", ended(appt) ? 3 : agreed ? 2 : 1);
        v.put("applyCount", aps.size());
        v.put("applicantAvatars", avatars);
        v.put("currUserApplyFlag", mine == null ? 0 : 1);
        v.put("currUserApplyId", mine == null ? 0 : mine.getLong("id"));
        v.put("currUserApplyStatus", mine == null ? -1 : status(appt, mine));
        v.put("score", appt.objs("_scores").isEmpty() ? "" : String.format("%.1f", sum / appt.objs("_scores").size()));
        v.put("matchDegree", degree(server, me, appt.getLong("uid")));
        v.put("createTime", fmt(appt.getLong("createTime")));
        v.put("delFlag", "0");
        return v;
    }

    private static void notice(ShuluServer server, long from, long to, Json appt, int purpose, String msg, String ticker) {
        if (appt == null) return;
        Json brief = server.brief(from);
        server.apptNotices.add(Json.of("id", server.next(), "senderUserId", from, "receiverUserId", to, "title", "约见通知", "msg", msg,
                "purpose", purpose, "delFlag", 0, "readFlag", 0, "msgTime", fmt(now()), "senderGender", brief.getString("gender"),
                "senderUsername", brief.getString("name"), "senderAvatar", brief.getString("avatar"), "appointmentId", appt.getLong("id"), "ticker", ticker));
    }
}
