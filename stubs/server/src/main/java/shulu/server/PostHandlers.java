// Backend stand-in: posts ("dynamics"), feeds, likes, comments and topics.
package shulu.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static shulu.server.ShuluServer.*;

class PostHandlers {

    static void register(ShuluServer s) {
        // ---- publishing ----
        s.on("userDynamic/newAddDynamic", r -> publish(s, r, 0));
        s.on("userDynamic/newAddWay", r -> publish(s, r, 1));
        s.on("userDynamic/del", r -> delete(s, r));
        s.on("walls/dynamic/del", r -> delete(s, r));
        s.on("userDynamic/setPermission", r -> {
            mine(s, r).put("permissionStatus", r.getInt("status"));
            return new Json();
        });
        Handler share = r -> {
            Json p = must(find(s.posts, r.getLong("id")), "动态");
            p.put("shareCount", p.getInt("shareCount") + 1);
            return new Json();
        };
        s.on("share/toShareNoResult", share);
        s.on("walls/dynamic/toShareNoResult", share);
        s.on("userDynamic/updateLikeCount", r -> {
            Json p = seen(s, r.me(), must(find(s.posts, r.getLong("id")), "动态"));
            if (like(p, r)) s.notifyUser(p.getLong("uid"), r.uid(), false, 1, "赞了你的动态", p, 0);
            return Json.of("likeCount", p.ids("_likes").size());
        });

        // ---- feeds ----
        s.on("userDynamic/relation/recommend", r -> {
            long me = r.uid();
            Set<Long> follow = new HashSet<>(s.friendsOf(me));
            for (Json w : s.swipes) if (w.getLong("generatorId") == me && w.getInt("status") == 2) follow.add(w.getLong("targetId"));
            List<Json> list = where(s.posts, p -> feedable(s, r.me(), p) && (r.getInt("follow") != 1 || follow.contains(p.getLong("uid")))
                    && (!r.has("city") || r.getString("city").equals(p.getString("location")))
                    && (!r.has("topicId") || p.strs("topicIds").contains(r.getString("topicId"))));
            boolean hot = r.getInt("follow") == 0 && !r.has("city");
            list.sort(hot ? Comparator.comparingInt((Json p) -> -(p.ids("_likes").size() + 2 * comments(s, p).size()))
                    .thenComparingLong(p -> -p.getLong("createTime")) : Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/relation/new", r -> {
            List<Json> list = where(s.posts, p -> feedable(s, r.me(), p));
            list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/list", r -> {
            List<Json> list = where(s.posts, p -> !p.has("_wall") && p.getLong("uid") == r.uid());
            list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/search", r -> {
            List<Json> list = where(s.posts, p -> p.getLong("uid") == r.getLong("toUid") && p.getInt("hide") == 0 && feedable(s, r.me(), p));
            list.sort(Comparator.comparingLong(p -> -p.getLong("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/detail", r -> {
            Json p = seen(s, r.me(), must(find(s.posts, r.getLong("id")), "动态"));
            p.put("viewCount", p.getInt("viewCount") + 1);
            Json d = view(s, r.me(), p);
            List<Json> wp = p.objs("wayPath");
            d.put("path", wp.isEmpty() ? "" : wp.get(0).getString("path"));
            d.put("status", 0);
            d.put("userCommentDTOList", commentViews(s, r.me(), p, "userSecondCommentDTOS"));
            return Json.of("userDynamicDTO", d);
        });

        // ---- comments (posts and wall posts alike) ----
        Handler save = r -> {
            Json p = seen(s, r.me(), must(find(s.posts, r.getLong("dynamicId")), "动态"));
            if (!r.has("content")) throw fail("评论内容不能为空");
            long parent = r.getLong("parentCommentId");
            if (parent != 0) must(find(s.comments, parent), "评论");
            Json c = Json.of("id", s.next(), "dynamicId", p.getLong("id"), "uid", r.uid(), "content", r.getString("content"), "parentCommentId", parent,
                    "replyUid", r.getLong("replyUid"), "tag", r.getInt("tag"), "hide", r.getInt("hide"), "type", r.getString("type"), "createTime", now());
            s.comments.add(c);
            s.notifyUser(p.getLong("uid"), r.uid(), c.getInt("hide") == 1, 2, "评论了你的动态：" + r.getString("content"), p, c.getLong("id"));
            if (parent != 0) s.notifyUser(r.getLong("replyUid"), r.uid(), c.getInt("hide") == 1, 3, "回复了你的评论：" + r.getString("content"), p, c.getLong("id"));
            return Json.of("commentId", String.valueOf(c.getLong("id")));
        };
        s.on("userComment/save", save);
        s.on("walls/comment/save", save);
        Handler del = r -> {
            Json c = must(find(s.comments, r.getLong("id")), "评论");
            Json p = find(s.posts, c.getLong("dynamicId"));
            if (c.getLong("uid") != r.uid() && (p == null || p.getLong("uid") != r.uid())) throw fail("只能删除自己的评论");
            s.comments.removeIf(x -> x == c || x.getLong("parentCommentId") == c.getLong("id"));
            return new Json();
        };
        s.on("userComment/del", del);
        s.on("walls/comment/del", del);
        Handler likeComment = r -> {
            Json c = must(find(s.comments, r.getLong("id")), "评论");
            like(c, r);
            return Json.of("likeCount", c.ids("_likes").size());
        };
        s.on("userComment/updateLikeCount", likeComment);
        s.on("walls/comment/like", likeComment);

        // ---- topics ----
        s.on("topic/addTopic", r -> {
            String name = r.getString("topicName").trim();
            if (name.isEmpty()) throw fail("话题名称不能为空");
            for (Json t : s.topics) if (t.getString("topicName").equals(name)) return Json.of("topicId", t.getLong("id"));
            Json t = Json.of("id", s.next(), "topicName", name, "type", r.getString("type"), "source", r.getInt("dynamicType"), "picture", "",
                    "uid", r.uid(), "createTime", now());
            s.topics.add(t);
            return Json.of("topicId", t.getLong("id"));
        });
        s.on("topic/follow", r -> {
            Json t = must(find(s.topics, r.getLong("topicId")), "话题");
            if (r.getInt("status") == 1) t.ids("_followers").add(r.uid());
            else t.ids("_followers").remove(r.uid());
            return new Json();
        });
        s.on("topic/info", r -> Json.of("info", topic(s, r.me(), must(find(s.topics, r.getLong("topicId")), "话题"))));
        s.on("topic/follow/list", r -> topicPage(s, r, where(s.topics, t -> t.ids("_followers").contains(r.uid())), byPosts(s)));
        s.on("topic/new/list", r -> topicPage(s, r, new ArrayList<>(s.topics), Comparator.comparingLong(t -> -t.getLong("createTime"))));
        s.on("topic/top/list", r -> topicPage(s, r, new ArrayList<>(s.topics),
                Comparator.comparingInt((Json t) -> -t.ids("_followers").size()).thenComparing(byPosts(s))));
        s.on("topic/sameCity/list", r -> {
            Set<String> ids = new HashSet<>();
            for (Json p : s.posts) if (r.getString("adCode").equals(p.getString("_adCode"))) ids.addAll(p.strs("topicIds"));
            return topicPage(s, r, where(s.topics, t -> ids.contains(t.getString("id"))), byPosts(s));
        });
        s.on("topic/hot/list", r -> Json.of("topicList", topicList(s, r.me(), where(s.topics, t -> t.getString("topicName").contains(r.getString("topicName"))), 50)));
        s.on("topic/hotTopicList", r -> Json.of("topicList", topicList(s, r.me(), new ArrayList<>(s.topics), 10)));
        s.on("similarTopic/list", r -> {
            String name = r.getString("name");
            List<Json> similar = where(s.topics, t -> common(t.getString("topicName"), name) > 0);
            similar.sort(Comparator.comparingInt(t -> -common(t.getString("topicName"), name)));
            List<Json> out = new ArrayList<>();
            for (Json t : similar) out.add(topic(s, r.me(), t));
            return Json.of("similarTopicDTOS", out);
        });
        s.on("topic/recommend/list", r -> {
            List<Long> authors = new ArrayList<>();
            for (Json p : s.posts)
                if (p.strs("topicIds").contains(r.getString("topicId")) && p.getInt("hide") == 0 && p.getLong("uid") != r.uid()
                        && !authors.contains(p.getLong("uid")) && s.user(p.getLong("uid")) != null && !s.blocked(r.uid(), p.getLong("uid")))
                    authors.add(p.getLong("uid"));
            List<Json> out = new ArrayList<>();
            for (long uid : authors) {
                Json b = s.brief(uid);
                out.add(Json.of("userInfo", Json.of("id", uid, "name", b.getString("name"), "avatar", b.getString("avatar"),
                        "relationStatus", String.valueOf(s.relation(r.uid(), uid))), "userInteractiv",
                        where(s.posts, p -> p.getLong("uid") == uid && p.strs("topicIds").contains(r.getString("topicId"))).size()));
            }
            return Json.of("topicInfos", out);
        });
    }

    static Object publish(ShuluServer s, Req r, int type) {
        if (!r.has("content") && !r.has("pic")) throw fail("内容和图片不能都为空");
        Json p = Json.of("id", s.next(), "uid", r.uid(), "type", type, "content", r.getString("content"), "picList", r.strs("pic"),
                "topicIds", r.strs("topicIds"), "permissionStatus", r.getInt("permissionStatus"), "hide", r.getInt("hide"),
                "wayPath", r.objs("wayPathDTOs"), "location", r.getString("location"), "lat", r.getDouble("lat"), "lon", r.getDouble("lon"),
                "route", r.getString("route"), "routeId", r.getString("routeId"), "wayTime", r.getString("wayTime"), "title", r.getString("title"),
                "wallId", r.getLong("wallId"), "createTime", now(), "_adCode", r.me().getString("_cityCode"));
        for (String id : p.strs("topicIds")) must(find(s.topics, toLong(id)), "话题");
        if (r.path.startsWith("walls/")) {
            must(find(s.walls, r.getLong("wallId")), "卡墙");
            p.put("_wall", "1");
        }
        s.posts.add(p);
        return Json.of("id", p.getLong("id"));
    }

    private static Json mine(ShuluServer s, Req r) {
        Json p = must(find(s.posts, r.getLong("id")), "动态");
        if (p.getLong("uid") != r.uid()) throw fail("只能操作自己的动态");
        return p;
    }

    private static Object delete(ShuluServer s, Req r) {
        Json p = mine(s, r);
        s.posts.remove(p);
        s.comments.removeIf(c -> c.getLong("dynamicId") == p.getLong("id"));
        return new Json();
    }

    /** Toggles a like by likeType "1" (like) or anything else (unlike); true when a like was added. */
    private static boolean like(Json target, Req r) {
        if ("1".equals(r.getString("likeType"))) return target.ids("_likes").add(r.uid());
        target.ids("_likes").remove(r.uid());
        return false;
    }

    /** Whether a user may see a post: not blocked, and public, friends-only among friends, or their own. */
    static boolean visible(ShuluServer s, Json me, Json p) {
        long mid = me.getLong("id"), uid = p.getLong("uid");
        if (s.user(uid) == null) return false;
        if (uid == mid) return true;
        if (s.blocked(mid, uid)) return false;
        return p.getInt("permissionStatus") == 0 || p.getInt("permissionStatus") == 1 && s.friends(mid, uid);
    }

    static Json seen(ShuluServer s, Json me, Json p) {
        if (!visible(s, me, p)) throw fail("动态已删除或不可见");
        return p;
    }

    /** Feeds hold visible posts that were not posted on a wall. */
    private static boolean feedable(ShuluServer s, Json me, Json p) {
        return !p.has("_wall") && visible(s, me, p);
    }

    private static Json feed(ShuluServer s, Req r, List<Json> list) {
        List<Json> out = new ArrayList<>();
        for (Object o : (List<?>) page(list, r).get("result")) out.add(view(s, r.me(), (Json) o));
        return Json.of("pageSize", r.pageSize(), "publishNum", list.size(), "userDynamicCount", list.size(), "userDynamicDTOList", out);
    }

    static List<Json> comments(ShuluServer s, Json p) {
        return where(s.comments, c -> c.getLong("dynamicId") == p.getLong("id"));
    }

    /** DynamicBean (and the shared part of the detail and wall-post beans). */
    static Json view(ShuluServer s, Json me, Json p) {
        long mid = me.getLong("id"), uid = p.getLong("uid");
        Json a = s.brief(uid);
        boolean masked = p.getInt("hide") == 1 && uid != mid;
        List<Json> topicInfos = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : p.strs("topicIds")) {
            Json t = find(s.topics, toLong(id));
            if (t == null) continue;
            topicInfos.add(topic(s, me, t));
            names.add(t.getString("topicName"));
        }
        boolean onMyWay = false;
        for (Json l : s.linesOf(me)) for (Json w : p.objs("wayPath")) onMyWay |= sameLine(l.getString("route"), w.getString("path"));
        onMyWay |= p.has("route") && s.onLine(me, p.getString("route"), p.getString("routeId"));
        Json v = Json.of("id", p.getLong("id"), "uid", masked ? 0 : uid, "name", masked ? "匿名路友" : a.getString("name"), "avatar", masked ? "" : a.getString("avatar"),
                "age", a.getInt("age"), "gender", a.getInt("gender"), "hide", p.getInt("hide"), "type", p.getInt("type"), "content", p.getString("content"),
                "picList", p.strs("picList"), "topicIds", p.strs("topicIds"), "topicNames", names, "topicInfos", topicInfos,
                "wayPath", p.objs("wayPath"), "wayTime", p.getString("wayTime"), "location", p.getString("location"), "lat", p.getDouble("lat"),
                "lon", p.getDouble("lon"), "likeCount", p.ids("_likes").size(), "commentsCount", comments(s, p).size(),
                "shareCount", p.getInt("shareCount"), "viewCount", p.getInt("viewCount"), "hasRecord", p.ids("_likes").contains(mid) ? "1" : "0",
                "relationStatus", masked ? "0" : String.valueOf(s.relation(mid, uid)), "isMyFriend", !masked && s.friends(mid, uid) ? 1 : 0,
                "onMyWay", onMyWay ? 1 : 0, "permissionStatus", p.getInt("permissionStatus"), "createTime", p.getLong("createTime"),
                "showTime", fmt(p.getLong("createTime"), "MM-dd HH:mm"), "width", 0, "height", 0, "title", p.getString("title"),
                "wallId", p.getLong("wallId"), "activityId", p.getLong("activityId"));
        if (p.getLong("wallId") != 0 && find(s.walls, p.getLong("wallId")) != null)
            v.put("shunluWallsDTO", WallHandlers.wallView(s, me, find(s.walls, p.getLong("wallId"))));
        if (p.getLong("activityId") != 0 && find(s.events, p.getLong("activityId")) != null)
            v.put("shunluWallActivityDTO", WallHandlers.eventView(s, me, find(s.events, p.getLong("activityId"))));
        return v;
    }

    /** Top-level comments with their replies, newest first; childKey names the reply list of the caller's bean. */
    static List<Json> commentViews(ShuluServer s, Json me, Json p, String childKey) {
        List<Json> out = new ArrayList<>();
        List<Json> all = comments(s, p);
        for (int i = all.size() - 1; i >= 0; i--) {
            Json c = all.get(i);
            if (c.getLong("parentCommentId") != 0) continue;
            Json v = comment(s, me, c);
            List<Json> replies = new ArrayList<>();
            for (Json x : all) if (x.getLong("parentCommentId") == c.getLong("id")) replies.add(comment(s, me, x));
            v.put("replyCount", replies.size());
            v.put(childKey, replies);
            out.add(v);
        }
        return out;
    }

    private static Json comment(ShuluServer s, Json me, Json c) {
        Json a = s.brief(c.getLong("uid")), to = s.brief(c.getLong("replyUid"));
        boolean masked = c.getInt("hide") == 1 && c.getLong("uid") != me.getLong("id");
        return Json.of("id", c.getLong("id"), "dynamicId", c.getLong("dynamicId"), "parentCommentId", c.getLong("parentCommentId"), "uid", masked ? 0 : c.getLong("uid"),
                "name", masked ? "匿名路友" : a.getString("name"), "avatar", masked ? "" : a.getString("avatar"), "gender", a.getInt("gender"),
                "age", a.getInt("age"), "content", c.getString("content"), "createTime", c.getLong("createTime"), "hide", c.getInt("hide"), "tag", c.getInt("tag"),
                "type", c.getString("type"), "likeCount", c.ids("_likes").size(), "hasRecord", c.ids("_likes").contains(me.getLong("id")) ? "1" : "0",
                "replyUid", c.getLong("replyUid"), "replyName", c.getLong("replyUid") == 0 ? "" : to.getString("name"), "replyAvatar", to.getString("avatar"),
                "replyGender", to.getInt("gender"));
    }

    // ---- topics ----

    private static List<Json> topicPosts(ShuluServer s, Json t) {
        return where(s.posts, p -> p.strs("topicIds").contains(t.getString("id")));
    }

    private static Comparator<Json> byPosts(ShuluServer s) {
        return Comparator.comparingInt(t -> -topicPosts(s, t).size());
    }

    /** TopicMainBean. */
    static Json topic(ShuluServer s, Json me, Json t) {
        Set<Long> users = new HashSet<>();
        for (Json p : topicPosts(s, t)) users.add(p.getLong("uid"));
        int follow = t.ids("_followers").contains(me.getLong("id")) ? 1 : 0;
        return Json.of("id", t.getLong("id"), "topicName", t.getString("topicName"), "type", t.getString("type"), "source", t.getInt("source"),
                "picture", t.getString("picture"), "fllowStatus", follow, "userFollowStatus", follow,
                "interactiv", topicPosts(s, t).size(), "interactivUsers", users.size());
    }

    private static List<Json> topicList(ShuluServer s, Json me, List<Json> list, int max) {
        list.sort(byPosts(s));
        List<Json> out = new ArrayList<>();
        for (Json t : list.subList(0, Math.min(max, list.size()))) out.add(topic(s, me, t));
        return out;
    }

    private static Json topicPage(ShuluServer s, Req r, List<Json> list, Comparator<Json> order) {
        list.sort(order);
        Json pg = page(list, r);
        List<Json> out = new ArrayList<>();
        for (Object o : (List<?>) pg.get("result")) out.add(topic(s, r.me(), (Json) o));
        pg.put("result", out);
        return Json.of("topicList", pg);
    }

    private static int common(String a, String b) {
        int n = 0;
        for (char c : b.toCharArray()) if (a.indexOf(c) >= 0) n++;
        return n;
    }
}
