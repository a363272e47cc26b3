// Backend stand-in: posts ("dynamics"), feeds, likes, comments and topics.
package shulu.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static shulu.server.ShuluServer.*;

class PostHandlers {

    static void register(ShuluServer server) {
        // ---- publishing ----
        server.on("userDynamic/newAddDynamic", req -> publish(server, req, 0));
        server.on("userDynamic/newAddWay", req -> publish(server, req, 1));
        server.on("userDynamic/del", req -> delete(server, req));
        server.on("walls/dynamic/del", req -> delete(server, req));
        server.on("userDynamic/setPermission", req -> {
            mine(server, req).put("permissionStatus", req.getInt("status"));
            return new Json();
        });
        Handler share = req -> {
            Json p = must(find(server.posts, req.getLong("id")), "动态");
            p.put("shareCount", p.getInt("shareCount") + 1);
            return new Json();
        };
        server.on("share/toShareNoResult", share);
        server.on("walls/dynamic/toShareNoResult", share);
        server.on("userDynamic/updateLikeCount", req -> {
            Json p = seen(server, req.me(), must(find(server.posts, req.getLong("id")), "动态"));
            if (like(p, req)) server.notifyUser(p.getLong("uid"), req.uid(), false, 1, "赞了你的动态", p, 0);
            return Json.of("likeCount", p.ids("_likes").size());
        });

        // ---- feeds ----
        server.on("userDynamic/relation/recommend", req -> {
            long me = req.uid();
            Set<Long> follow = new HashSet<>(server.friendsOf(me));
            for (Json swipe : server.swipes) if (swipe.getLong("generatorId") == me && swipe.getInt("status") == 2) follow.add(swipe.getLong("targetId"));
            List<Json> list = where(server.posts, p -> feedable(server, req.me(), p) && (req.getInt("follow") != 1 || follow.contains(p.getLong("uid")))
                    && (!req.has("city") || req.getString("city").equals(p.getString("location")))
                    && (!req.has("topicId") || p.strs("topicIds").contains(req.getString("topicId"))));
            boolean hot = req.getInt("follow") == 0 && !req.has("city");
            list.sort(hot ? Comparator.comparingInt((Json p) -> -(p.ids("_likes").size() + 2 * comments(server, p).size()))
                    .thenComparingLong(p -> -p.getLong("createTime")) : Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(server, req, list);
        });
        server.on("userDynamic/relation/new", req -> {
            List<Json> list = where(server.posts, p -> feedable(server, req.me(), p));
            list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(server, req, list);
        });
        server.on("userDynamic/list", req -> {
            List<Json> list = where(server.posts, p -> !p.has("_wall") && p.getLong("uid") == req.uid());
            list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(server, req, list);
        });
        server.on("userDynamic/search", req -> {
            List<Json> list = where(server.posts, p -> p.getLong("uid") == req.getLong("toUid") && p.getInt("hide") == 0 && feedable(server, req.me(), p));
            list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(server, req, list);
        });
        server.on("userDynamic/detail", req -> {
            Json p = seen(server, req.me(), must(find(server.posts, req.getLong("id")), "动态"));
            p.put("viewCount", p.getInt("viewCount") + 1);
            Json d = view(server, req.me(), p);
            List<Json> wp = p.objs("wayPath");
            d.put("path", wp.isEmpty() ? "" : wp.get(0).getString("path"));
            d.put("status", 0);
            d.put("userCommentDTOList", commentViews(server, req.me(), p, "userSecondCommentDTOS"));
            return Json.of("userDynamicDTO", d);
        });

        // ---- comments (posts and wall posts alike) ----
        Handler save = req -> {
            Json p = seen(server, req.me(), must(find(server.posts, req.getLong("dynamicId")), "动态"));
            if (!req.has("content")) throw fail("评论内容不能为空");
            long parent = req.getLong("parentCommentId");
            if (parent != 0) must(find(server.comments, parent), "评论");
            Json c = Json.of("id", server.next(), "dynamicId", p.getLong("id"), "uid", req.uid(), "content", req.getString("content"), "parentCommentId", parent,
                    "replyUid", req.getLong("replyUid"), "tag", req.getInt("tag"), "hide", req.getInt("hide"), "type", req.getString("type"), "createTime", now());
            server.comments.add(c);
            server.notifyUser(p.getLong("uid"), req.uid(), c.getInt("hide") == 1, 2, "评论了你的动态：" + req.getString("content"), p, c.getLong("id"));
            if (parent != 0) server.notifyUser(req.getLong("replyUid"), req.uid(), c.getInt("hide") == 1, 3, "回复了你的评论：" + req.getString("content"), p, c.getLong("id"));
            return Json.of("commentId", String.valueOf(c.getLong("id")));
        };
        server.on("userComment/save", save);
        server.on("walls/comment/save", save);
        Handler del = req -> {
            Json c = must(find(server.comments, req.getLong("id")), "评论");
            Json p = find(server.posts, c.getLong("dynamicId"));
            if (c.getLong("uid") != req.uid() && (p == null || p.getLong("uid") != req.uid())) throw fail("只能删除自己的评论");
            server.comments.removeIf(x -> x == c || x.getLong("parentCommentId") == c.getLong("id"));
            return new Json();
        };
        server.on("userComment/del", del);
        server.on("walls/comment/del", del);
        Handler likeComment = req -> {
            Json c = must(find(server.comments, req.getLong("id")), "评论");
            like(c, req);
            return Json.of("likeCount", c.ids("_likes").size());
        };
        server.on("userComment/updateLikeCount", likeComment);
        server.on("walls/comment/like", likeComment);

        // ---- topics ----
        server.on("topic/addTopic", req -> {
            String name = req.getString("topicName").trim();
            if (name.isEmpty()) throw fail("话题名称不能为空");
            for (Json topic : server.topics) if (topic.getString("topicName").equals(name)) return Json.of("topicId", topic.getLong("id"));
            Json topic = Json.of("id", server.next(), "topicName", name, "type", req.getString("type"), "source", req.getInt("dynamicType"), "picture", "",
                    "uid", req.uid(), "createTime", now());
            server.topics.add(topic);
            return Json.of("topicId", topic.getLong("id"));
        });
        server.on("topic/follow", req -> {
            Json topic = must(find(server.topics, req.getLong("topicId")), "话题");
            if (req.getInt("status") == 1) topic.ids("_followers").add(req.uid());
            else topic.ids("_followers").remove(req.uid());
            return new Json();
        });
        server.on("topic/info", req -> Json.of("info", topic(server, req.me(), must(find(server.topics, req.getLong("topicId")), "话题"))));
        server.on("topic/follow/list", req -> topicPage(server, req, where(server.topics, topic -> topic.ids("_followers").contains(req.uid())), byPosts(server)));
        server.on("topic/new/list", req -> topicPage(server, req, new ArrayList<>(server.topics), Comparator.comparingLong(topic -> -topic.getLong("createTime"))));
        server.on("topic/top/list", req -> topicPage(server, req, new ArrayList<>(server.topics),
                Comparator.comparingInt((Json topic) -> -topic.ids("_followers").size()).thenComparing(byPosts(server))));
        server.on("topic/sameCity/list", req -> {
            Set<String> ids = new HashSet<>();
            for (Json p : server.posts) if (req.getString("adCode").equals(p.getString("_adCode"))) ids.addAll(p.strs("topicIds"));
            return topicPage(server, req, where(server.topics, topic -> ids.contains(topic.getString("id"))), byPosts(server));
        });
        server.on("topic/hot/list", req -> Json.of("topicList", topicList(server, req.me(), where(server.topics, topic -> topic.getString("topicName").contains(req.getString("topicName"))), 50)));
        server.on("topic/hotTopicList", req -> Json.of("topicList", topicList(server, req.me(), new ArrayList<>(server.topics), 10)));
        server.on("similarTopic/list", req -> {
            String name = req.getString("name");
            List<Json> similar = where(server.topics, topic -> common(topic.getString("topicName"), name) > 0);
            similar.sort(Comparator.comparingInt(topic -> -common(topic.getString("topicName"), name)));
            List<Json> out = new ArrayList<>();
            for (Json topic : similar) out.add(topic(server, req.me(), topic));
            return Json.of("similarTopicDTOS", out);
        });
        server.on("topic/recommend/list", req -> {
            List<Long> authors = new ArrayList<>();
            for (Json p : server.posts)
                if (p.strs("topicIds").contains(req.getString("topicId")) && p.getInt("hide") == 0 && p.getLong("uid") != req.uid()
                        && !authors.contains(p.getLong("uid")) && server.user(p.getLong("uid")) != null && !server.blocked(req.uid(), p.getLong("uid")))
                    authors.add(p.getLong("uid"));
            List<Json> out = new ArrayList<>();
            for (long uid : authors) {
                Json brief = server.brief(uid);
                out.add(Json.of("userInfo", Json.of("id", uid, "name", brief.getString("name"), "avatar", brief.getString("avatar"),
                        "relationStatus", String.valueOf(server.relation(req.uid(), uid))), "userInteractiv",
                        where(server.posts, p -> p.getLong("uid") == uid && p.strs("topicIds").contains(req.getString("topicId"))).size()));
            }
            return Json.of("topicInfos", out);
        });
    }

    static Object publish(ShuluServer server, Req req, int type) {
        if (!req.has("content") && !req.has("pic")) throw fail("内容和图片不能都为空");
        Json p = Json.of("id", server.next(), "uid", req.uid(), "type", type, "content", req.getString("content"), "picList", req.strs("pic"),
                "topicIds", req.strs("topicIds"), "permissionStatus", req.getInt("permissionStatus"), "hide", req.getInt("hide"),
                "wayPath", req.objs("wayPathDTOs"), "location", req.getString("location"), "lat", req.getDouble("lat"), "lon", req.getDouble("lon"),
                "route", req.getString("route"), "routeId", req.getString("routeId"), "wayTime", req.getString("wayTime"), "title", req.getString("title"),
                "wallId", req.getLong("wallId"), "createTime", now(), "_adCode", req.me().getString("_cityCode"));
        for (String id : p.strs("topicIds")) must(find(server.topics, toLong(id)), "话题");
        if (req.path.startsWith("walls/")) {
            must(find(server.walls, req.getLong("wallId")), "卡墙");
            p.put("_wall", "1");
        }
        server.posts.add(p);
        return Json.of("id", p.getLong("id"));
    }

    private static Json mine(ShuluServer server, Req req) {
        Json p = must(find(server.posts, req.getLong("id")), "动态");
        if (p.getLong("uid") != req.uid()) throw fail("只能操作自己的动态");
        return p;
    }

    private static Object delete(ShuluServer server, Req req) {
        Json p = mine(server, req);
        server.posts.remove(p);
        server.comments.removeIf(c -> c.getLong("dynamicId") == p.getLong("id"));
        return new Json();
    }

    /** Toggles a like by likeType "1" (like) or anything else (unlike); true when a like was added. */
    private static boolean like(Json target, Req req) {
        if ("1".equals(req.getString("likeType"))) return target.ids("_likes").add(req.uid());
        target.ids("_likes").remove(req.uid());
        return false;
    }

    /** Whether a user may see a post: not blocked, and public, friends-only among friends, or their own. */
    static boolean visible(ShuluServer server, Json me, Json p) {
        long mid = me.getLong("id"), uid = p.getLong("uid");
        if (server.user(uid) == null) return false;
        if (uid == mid) return true;
        if (server.blocked(mid, uid)) return false;
        return p.getInt("permissionStatus") == 0 || p.getInt("permissionStatus") == 1 && server.friends(mid, uid);
    }

    static Json seen(ShuluServer server, Json me, Json p) {
        if (!visible(server, me, p)) throw fail("动态已删除或不可见");
        return p;
    }

    /** Feeds hold visible posts that were not posted on a wall. */
    private static boolean feedable(ShuluServer server, Json me, Json p) {
        return !p.has("_wall") && visible(server, me, p);
    }

    private static Json feed(ShuluServer server, Req req, List<Json> list) {
        List<Json> out = new ArrayList<>();
        for (Object o : (List<?>) page(list, req).get("result")) out.add(view(server, req.me(), (Json) o));
        return Json.of("pageSize", req.pageSize(), "publishNum", list.size(), "userDynamicCount", list.size(), "userDynamicDTOList", out);
    }

    static List<Json> comments(ShuluServer server, Json p) {
        return where(server.comments, c -> c.getLong("dynamicId") == p.getLong("id"));
    }

    /** DynamicBean (and the shared part of the detail and wall-post beans). */
    static Json view(ShuluServer server, Json me, Json p) {
        long mid = me.getLong("id"), uid = p.getLong("uid");
        Json author = server.brief(uid);
        boolean masked = p.getInt("hide") == 1 && uid != mid;
        List<Json> topicInfos = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : p.strs("topicIds")) {
            Json topic = find(server.topics, toLong(id));
            if (topic == null) continue;
            topicInfos.add(topic(server, me, topic));
            names.add(topic.getString("topicName"));
        }
        boolean onMyWay = false;
        for (Json l : server.linesOf(me)) for (Json way : p.objs("wayPath")) onMyWay |= sameLine(l.getString("route"), way.getString("path"));
        onMyWay |= p.has("route") && server.onLine(me, p.getString("route"), p.getString("routeId"));
        Json v = Json.of("id", p.getLong("id"), "uid", masked ? 0 : uid, "name", masked ? "匿名路友" : author.getString("name"), "avatar", masked ? "" : author.getString("avatar"),
                "age", author.getInt("age"), "gender", author.getInt("gender"), "hide", p.getInt("hide"), "type", p.getInt("type"), "content", p.getString("content"),
                "picList", p.strs("picList"), "topicIds", p.strs("topicIds"), "topicNames", names, "topicInfos", topicInfos,
                "wayPath", p.objs("wayPath"), "wayTime", p.getString("wayTime"), "location", p.getString("location"), "lat", p.getDouble("lat"),
                "lon", p.getDouble("lon"), "likeCount", p.ids("_likes").size(), "commentsCount", comments(server, p).size(),
                "shareCount", p.getInt("shareCount"), "viewCount", p.getInt("viewCount"), "hasRecord", p.ids("_likes").contains(mid) ? "1" : "0",
                "relationStatus", masked ? "0" : String.valueOf(server.relation(mid, uid)), "isMyFriend", !masked && server.friends(mid, uid) ? 1 : 0,
                "onMyWay", onMyWay ? 1 : 0, "permissionStatus", p.getInt("permissionStatus"), "createTime", p.getLong("createTime"),
                "showTime", fmt(p.getLong("createTime"), "MM-dd HH:mm"), "width", 0, "height", 0, "title", p.getString("title"),
                "wallId", p.getLong("wallId"), "activityId", p.getLong("activityId"));
        if (p.getLong("wallId") != 0 && find(server.walls, p.getLong("wallId")) != null)
            v.put("shunluWallsDTO", WallHandlers.wallView(server, me, find(server.walls, p.getLong("wallId"))));
        if (p.getLong("activityId") != 0 && find(server.events, p.getLong("activityId")) != null)
            v.put("shunluWallActivityDTO", WallHandlers.eventView(server, me, find(server.events, p.getLong("activityId"))));
        return v;
    }

    /** Top-level comments with their replies, newest first; childKey names the reply list of the caller's bean. */
    static List<Json> commentViews(ShuluServer server, Json me, Json p, String childKey) {
        List<Json> out = new ArrayList<>();
        List<Json> all = comments(server, p);
        for (int i = all.size() - 1; i >= 0; i--) {
            Json c = all.get(i);
            if (c.getLong("parentCommentId") != 0) continue;
            Json v = comment(server, me, c);
            List<Json> replies = new ArrayList<>();
            for (Json x : all) if (x.getLong("parentCommentId") == c.getLong("id")) replies.add(comment(server, me, x));
            v.put("replyCount", replies.size());
            v.put(childKey, replies);
            out.add(v);
        }
        return out;
    }

    private static Json comment(ShuluServer server, Json me, Json c) {
        Json author = server.brief(c.getLong("uid")), to = server.brief(c.getLong("replyUid"));
        boolean masked = c.getInt("hide") == 1 && c.getLong("uid") != me.getLong("id");
        return Json.of("id", c.getLong("id"), "dynamicId", c.getLong("dynamicId"), "parentCommentId", c.getLong("parentCommentId"), "uid", masked ? 0 : c.getLong("uid"),
                "name", masked ? "匿名路友" : author.getString("name"), "avatar", masked ? "" : author.getString("avatar"), "gender", author.getInt("gender"),
                "age", author.getInt("age"), "content", c.getString("content"), "createTime", c.getLong("createTime"), "hide", c.getInt("hide"), "tag", c.getInt("tag"),
                "type", c.getString("type"), "likeCount", c.ids("_likes").size(), "hasRecord", c.ids("_likes").contains(me.getLong("id")) ? "1" : "0",
                "replyUid", c.getLong("replyUid"), "replyName", c.getLong("replyUid") == 0 ? "" : to.getString("name"), "replyAvatar", to.getString("avatar"),
                "replyGender", to.getInt("gender"));
    }

    // ---- topics ----

    private static List<Json> topicPosts(ShuluServer server, Json topic) {
        return where(server.posts, p -> p.strs("topicIds").contains(topic.getString("id")));
    }

    private static Comparator<Json> byPosts(ShuluServer server) {
        return Comparator.comparingInt(topic -> -topicPosts(server, topic).size());
    }

    /** TopicMainBean. */
    static Json topic(ShuluServer server, Json me, Json topic) {
        Set<Long> users = new HashSet<>();
        for (Json p : topicPosts(server, topic)) users.add(p.getLong("uid"));
        int follow = topic.ids("_followers").contains(me.getLong("id")) ? 1 : 0;
        return Json.of("id", topic.getLong("id"), "topicName", topic.getString("topicName"), "type", topic.getString("type"), "source", topic.getInt("source"),
                "picture", topic.getString("picture"), "fllowStatus", follow, "userFollowStatus", follow,
                "interactiv", topicPosts(server, topic).size(), "interactivUsers", users.size());
    }

    private static List<Json> topicList(ShuluServer server, Json me, List<Json> list, int max) {
        list.sort(byPosts(server));
        List<Json> out = new ArrayList<>();
        for (Json topic : list.subList(0, Math.min(max, list.size()))) out.add(topic(server, me, topic));
        return out;
    }

    private static Json topicPage(ShuluServer server, Req req, List<Json> list, Comparator<Json> order) {
        list.sort(order);
        Json pg = page(list, req);
        List<Json> out = new ArrayList<>();
        for (Object o : (List<?>) pg.get("result")) out.add(topic(server, req.me(), (Json) o));
        pg.put("result", out);
        return Json.of("topicList", pg);
    }

    private static int common(String a, String b) {
        int n = 0;
        for (char c : b.toCharArray()) if (a.indexOf(c) >= 0) n++;
        return n;
    }
}
