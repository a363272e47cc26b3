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
            mine(s, r).put("permissionStatus", r.i("status"));
            return new J();
        });
        Handler share = r -> {
            J p = must(find(s.posts, r.l("id")), "动态");
            p.put("shareCount", p.i("shareCount") + 1);
            return new J();
        };
        s.on("share/toShareNoResult", share);
        s.on("walls/dynamic/toShareNoResult", share);
        s.on("userDynamic/updateLikeCount", r -> {
            J p = seen(s, r.me(), must(find(s.posts, r.l("id")), "动态"));
            if (like(p, r)) s.notifyUser(p.l("uid"), r.uid(), false, 1, "赞了你的动态", p, 0);
            return J.of("likeCount", p.ids("_likes").size());
        });

        // ---- feeds ----
        s.on("userDynamic/relation/recommend", r -> {
            long me = r.uid();
            Set<Long> follow = new HashSet<>(s.friendsOf(me));
            for (J w : s.swipes) if (w.l("generatorId") == me && w.i("status") == 2) follow.add(w.l("targetId"));
            List<J> list = where(s.posts, p -> feedable(s, r.me(), p) && (r.i("follow") != 1 || follow.contains(p.l("uid")))
                    && (!r.has("city") || r.s("city").equals(p.s("location")))
                    && (!r.has("topicId") || p.strs("topicIds").contains(r.s("topicId"))));
            boolean hot = r.i("follow") == 0 && !r.has("city");
            list.sort(hot ? Comparator.comparingInt((J p) -> -(p.ids("_likes").size() + 2 * comments(s, p).size()))
                    .thenComparingLong(p -> -p.l("createTime")) : Comparator.comparingLong(p -> -p.l("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/relation/new", r -> {
            List<J> list = where(s.posts, p -> feedable(s, r.me(), p));
            list.sort(Comparator.comparingLong(p -> -p.l("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/list", r -> {
            List<J> list = where(s.posts, p -> !p.has("_wall") && p.l("uid") == r.uid());
            list.sort(Comparator.comparingLong(p -> -p.l("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/search", r -> {
            List<J> list = where(s.posts, p -> p.l("uid") == r.l("toUid") && p.i("hide") == 0 && feedable(s, r.me(), p));
            list.sort(Comparator.comparingLong(p -> -p.l("createTime")));
            return feed(s, r, list);
        });
        s.on("userDynamic/detail", r -> {
            J p = seen(s, r.me(), must(find(s.posts, r.l("id")), "动态"));
            p.put("viewCount", p.i("viewCount") + 1);
            J d = view(s, r.me(), p);
            List<J> wp = p.objs("wayPath");
            d.put("path", wp.isEmpty() ? "" : wp.get(0).s("path"));
            d.put("status", 0);
            d.put("userCommentDTOList", commentViews(s, r.me(), p, "userSecondCommentDTOS"));
            return J.of("userDynamicDTO", d);
        });

        // ---- comments (posts and wall posts alike) ----
        Handler save = r -> {
            J p = seen(s, r.me(), must(find(s.posts, r.l("dynamicId")), "动态"));
            if (!r.has("content")) throw fail("评论内容不能为空");
            long parent = r.l("parentCommentId");
            if (parent != 0) must(find(s.comments, parent), "评论");
            J c = J.of("id", s.next(), "dynamicId", p.l("id"), "uid", r.uid(), "content", r.s("content"), "parentCommentId", parent,
                    "replyUid", r.l("replyUid"), "tag", r.i("tag"), "hide", r.i("hide"), "type", r.s("type"), "createTime", now());
            s.comments.add(c);
            s.notifyUser(p.l("uid"), r.uid(), c.i("hide") == 1, 2, "评论了你的动态：" + r.s("content"), p, c.l("id"));
            if (parent != 0) s.notifyUser(r.l("replyUid"), r.uid(), c.i("hide") == 1, 3, "回复了你的评论：" + r.s("content"), p, c.l("id"));
            return J.of("commentId", String.valueOf(c.l("id")));
        };
        s.on("userComment/save", save);
        s.on("walls/comment/save", save);
        Handler del = r -> {
            J c = must(find(s.comments, r.l("id")), "评论");
            J p = find(s.posts, c.l("dynamicId"));
            if (c.l("uid") != r.uid() && (p == null || p.l("uid") != r.uid())) throw fail("只能删除自己的评论");
            s.comments.removeIf(x -> x == c || x.l("parentCommentId") == c.l("id"));
            return new J();
        };
        s.on("userComment/del", del);
        s.on("walls/comment/del", del);
        Handler likeComment = r -> {
            J c = must(find(s.comments, r.l("id")), "评论");
            like(c, r);
            return J.of("likeCount", c.ids("_likes").size());
        };
        s.on("userComment/updateLikeCount", likeComment);
        s.on("walls/comment/like", likeComment);

        // ---- topics ----
        s.on("topic/addTopic", r -> {
            String name = r.s("topicName").trim();
            if (name.isEmpty()) throw fail("话题名称不能为空");
            for (J t : s.topics) if (t.s("topicName").equals(name)) return J.of("topicId", t.l("id"));
            J t = J.of("id", s.next(), "topicName", name, "type", r.s("type"), "source", r.i("dynamicType"), "picture", "",
                    "uid", r.uid(), "createTime", now());
            s.topics.add(t);
            return J.of("topicId", t.l("id"));
        });
        s.on("topic/follow", r -> {
            J t = must(find(s.topics, r.l("topicId")), "话题");
            if (r.i("status") == 1) t.ids("_followers").add(r.uid());
            else t.ids("_followers").remove(r.uid());
            return new J();
        });
        s.on("topic/info", r -> J.of("info", topic(s, r.me(), must(find(s.topics, r.l("topicId")), "话题"))));
        s.on("topic/follow/list", r -> topicPage(s, r, where(s.topics, t -> t.ids("_followers").contains(r.uid())), byPosts(s)));
        s.on("topic/new/list", r -> topicPage(s, r, new ArrayList<>(s.topics), Comparator.comparingLong(t -> -t.l("createTime"))));
        s.on("topic/top/list", r -> topicPage(s, r, new ArrayList<>(s.topics),
                Comparator.comparingInt((J t) -> -t.ids("_followers").size()).thenComparing(byPosts(s))));
        s.on("topic/sameCity/list", r -> {
            Set<String> ids = new HashSet<>();
            for (J p : s.posts) if (r.s("adCode").equals(p.s("_adCode"))) ids.addAll(p.strs("topicIds"));
            return topicPage(s, r, where(s.topics, t -> ids.contains(t.s("id"))), byPosts(s));
        });
        s.on("topic/hot/list", r -> J.of("topicList", topicList(s, r.me(), where(s.topics, t -> t.s("topicName").contains(r.s("topicName"))), 50)));
        s.on("topic/hotTopicList", r -> J.of("topicList", topicList(s, r.me(), new ArrayList<>(s.topics), 10)));
        s.on("similarTopic/list", r -> {
            String name = r.s("name");
            List<J> similar = where(s.topics, t -> common(t.s("topicName"), name) > 0);
            similar.sort(Comparator.comparingInt(t -> -common(t.s("topicName"), name)));
            List<J> out = new ArrayList<>();
            for (J t : similar) out.add(topic(s, r.me(), t));
            return J.of("similarTopicDTOS", out);
        });
        s.on("topic/recommend/list", r -> {
            List<Long> authors = new ArrayList<>();
            for (J p : s.posts)
                if (p.strs("topicIds").contains(r.s("topicId")) && p.i("hide") == 0 && p.l("uid") != r.uid()
                        && !authors.contains(p.l("uid")) && s.user(p.l("uid")) != null && !s.blocked(r.uid(), p.l("uid")))
                    authors.add(p.l("uid"));
            List<J> out = new ArrayList<>();
            for (long uid : authors) {
                J b = s.brief(uid);
                out.add(J.of("userInfo", J.of("id", uid, "name", b.s("name"), "avatar", b.s("avatar"),
                        "relationStatus", String.valueOf(s.relation(r.uid(), uid))), "userInteractiv",
                        where(s.posts, p -> p.l("uid") == uid && p.strs("topicIds").contains(r.s("topicId"))).size()));
            }
            return J.of("topicInfos", out);
        });
    }

    static Object publish(ShuluServer s, Req r, int type) {
        if (!r.has("content") && !r.has("pic")) throw fail("内容和图片不能都为空");
        J p = J.of("id", s.next(), "uid", r.uid(), "type", type, "content", r.s("content"), "picList", r.strs("pic"),
                "topicIds", r.strs("topicIds"), "permissionStatus", r.i("permissionStatus"), "hide", r.i("hide"),
                "wayPath", r.objs("wayPathDTOs"), "location", r.s("location"), "lat", r.d("lat"), "lon", r.d("lon"),
                "route", r.s("route"), "routeId", r.s("routeId"), "wayTime", r.s("wayTime"), "title", r.s("title"),
                "wallId", r.l("wallId"), "createTime", now(), "_adCode", r.me().s("_cityCode"));
        for (String id : p.strs("topicIds")) must(find(s.topics, toLong(id)), "话题");
        if (r.path.startsWith("walls/")) {
            must(find(s.walls, r.l("wallId")), "卡墙");
            p.put("_wall", "1");
        }
        s.posts.add(p);
        return J.of("id", p.l("id"));
    }

    private static J mine(ShuluServer s, Req r) {
        J p = must(find(s.posts, r.l("id")), "动态");
        if (p.l("uid") != r.uid()) throw fail("只能操作自己的动态");
        return p;
    }

    private static Object delete(ShuluServer s, Req r) {
        J p = mine(s, r);
        s.posts.remove(p);
        s.comments.removeIf(c -> c.l("dynamicId") == p.l("id"));
        return new J();
    }

    /** Toggles a like by likeType "1" (like) or anything else (unlike); true when a like was added. */
    private static boolean like(J target, Req r) {
        if ("1".equals(r.s("likeType"))) return target.ids("_likes").add(r.uid());
        target.ids("_likes").remove(r.uid());
        return false;
    }

    /** Whether a user may see a post: not blocked, and public, friends-only among friends, or their own. */
    static boolean visible(ShuluServer s, J me, J p) {
        long mid = me.l("id"), uid = p.l("uid");
        if (s.user(uid) == null) return false;
        if (uid == mid) return true;
        if (s.blocked(mid, uid)) return false;
        return p.i("permissionStatus") == 0 || p.i("permissionStatus") == 1 && s.friends(mid, uid);
    }

    static J seen(ShuluServer s, J me, J p) {
        if (!visible(s, me, p)) throw fail("动态已删除或不可见");
        return p;
    }

    /** Feeds hold visible posts that were not posted on a wall. */
    private static boolean feedable(ShuluServer s, J me, J p) {
        return !p.has("_wall") && visible(s, me, p);
    }

    private static J feed(ShuluServer s, Req r, List<J> list) {
        List<J> out = new ArrayList<>();
        for (Object o : (List<?>) page(list, r).get("result")) out.add(view(s, r.me(), (J) o));
        return J.of("pageSize", r.pageSize(), "publishNum", list.size(), "userDynamicCount", list.size(), "userDynamicDTOList", out);
    }

    static List<J> comments(ShuluServer s, J p) {
        return where(s.comments, c -> c.l("dynamicId") == p.l("id"));
    }

    /** DynamicBean (and the shared part of the detail and wall-post beans). */
    static J view(ShuluServer s, J me, J p) {
        long mid = me.l("id"), uid = p.l("uid");
        J a = s.brief(uid);
        boolean masked = p.i("hide") == 1 && uid != mid;
        List<J> topicInfos = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : p.strs("topicIds")) {
            J t = find(s.topics, toLong(id));
            if (t == null) continue;
            topicInfos.add(topic(s, me, t));
            names.add(t.s("topicName"));
        }
        boolean onMyWay = false;
        for (J l : s.linesOf(me)) for (J w : p.objs("wayPath")) onMyWay |= sameLine(l.s("route"), w.s("path"));
        onMyWay |= p.has("route") && s.onLine(me, p.s("route"), p.s("routeId"));
        J v = J.of("id", p.l("id"), "uid", masked ? 0 : uid, "name", masked ? "匿名路友" : a.s("name"), "avatar", masked ? "" : a.s("avatar"),
                "age", a.i("age"), "gender", a.i("gender"), "hide", p.i("hide"), "type", p.i("type"), "content", p.s("content"),
                "picList", p.strs("picList"), "topicIds", p.strs("topicIds"), "topicNames", names, "topicInfos", topicInfos,
                "wayPath", p.objs("wayPath"), "wayTime", p.s("wayTime"), "location", p.s("location"), "lat", p.d("lat"),
                "lon", p.d("lon"), "likeCount", p.ids("_likes").size(), "commentsCount", comments(s, p).size(),
                "shareCount", p.i("shareCount"), "viewCount", p.i("viewCount"), "hasRecord", p.ids("_likes").contains(mid) ? "1" : "0",
                "relationStatus", masked ? "0" : String.valueOf(s.relation(mid, uid)), "isMyFriend", !masked && s.friends(mid, uid) ? 1 : 0,
                "onMyWay", onMyWay ? 1 : 0, "permissionStatus", p.i("permissionStatus"), "createTime", p.l("createTime"),
                "showTime", fmt(p.l("createTime"), "MM-dd HH:mm"), "width", 0, "height", 0, "title", p.s("title"),
                "wallId", p.l("wallId"), "activityId", p.l("activityId"));
        if (p.l("wallId") != 0 && find(s.walls, p.l("wallId")) != null)
            v.put("shunluWallsDTO", WallHandlers.wallView(s, me, find(s.walls, p.l("wallId"))));
        if (p.l("activityId") != 0 && find(s.events, p.l("activityId")) != null)
            v.put("shunluWallActivityDTO", WallHandlers.eventView(s, me, find(s.events, p.l("activityId"))));
        return v;
    }

    /** Top-level comments with their replies, newest first; childKey names the reply list of the caller's bean. */
    static List<J> commentViews(ShuluServer s, J me, J p, String childKey) {
        List<J> out = new ArrayList<>();
        List<J> all = comments(s, p);
        for (int i = all.size() - 1; i >= 0; i--) {
            J c = all.get(i);
            if (c.l("parentCommentId") != 0) continue;
            J v = comment(s, me, c);
            List<J> replies = new ArrayList<>();
            for (J x : all) if (x.l("parentCommentId") == c.l("id")) replies.add(comment(s, me, x));
            v.put("replyCount", replies.size());
            v.put(childKey, replies);
            out.add(v);
        }
        return out;
    }

    private static J comment(ShuluServer s, J me, J c) {
        J a = s.brief(c.l("uid")), to = s.brief(c.l("replyUid"));
        boolean masked = c.i("hide") == 1 && c.l("uid") != me.l("id");
        return J.of("id", c.l("id"), "dynamicId", c.l("dynamicId"), "parentCommentId", c.l("parentCommentId"), "uid", masked ? 0 : c.l("uid"),
                "name", masked ? "匿名路友" : a.s("name"), "avatar", masked ? "" : a.s("avatar"), "gender", a.i("gender"),
                "age", a.i("age"), "content", c.s("content"), "createTime", c.l("createTime"), "hide", c.i("hide"), "tag", c.i("tag"),
                "type", c.s("type"), "likeCount", c.ids("_likes").size(), "hasRecord", c.ids("_likes").contains(me.l("id")) ? "1" : "0",
                "replyUid", c.l("replyUid"), "replyName", c.l("replyUid") == 0 ? "" : to.s("name"), "replyAvatar", to.s("avatar"),
                "replyGender", to.i("gender"));
    }

    // ---- topics ----

    private static List<J> topicPosts(ShuluServer s, J t) {
        return where(s.posts, p -> p.strs("topicIds").contains(t.s("id")));
    }

    private static Comparator<J> byPosts(ShuluServer s) {
        return Comparator.comparingInt(t -> -topicPosts(s, t).size());
    }

    /** TopicMainBean. */
    static J topic(ShuluServer s, J me, J t) {
        Set<Long> users = new HashSet<>();
        for (J p : topicPosts(s, t)) users.add(p.l("uid"));
        int follow = t.ids("_followers").contains(me.l("id")) ? 1 : 0;
        return J.of("id", t.l("id"), "topicName", t.s("topicName"), "type", t.s("type"), "source", t.i("source"),
                "picture", t.s("picture"), "fllowStatus", follow, "userFollowStatus", follow,
                "interactiv", topicPosts(s, t).size(), "interactivUsers", users.size());
    }

    private static List<J> topicList(ShuluServer s, J me, List<J> list, int max) {
        list.sort(byPosts(s));
        List<J> out = new ArrayList<>();
        for (J t : list.subList(0, Math.min(max, list.size()))) out.add(topic(s, me, t));
        return out;
    }

    private static J topicPage(ShuluServer s, Req r, List<J> list, Comparator<J> order) {
        list.sort(order);
        J pg = page(list, r);
        List<J> out = new ArrayList<>();
        for (Object o : (List<?>) pg.get("result")) out.add(topic(s, r.me(), (J) o));
        pg.put("result", out);
        return J.of("topicList", pg);
    }

    private static int common(String a, String b) {
        int n = 0;
        for (char c : b.toCharArray()) if (a.indexOf(c) >= 0) n++;
        return n;
    }
}
