// Backend stand-in: sign-in, profiles, uploads, lines, settings, friends, blacklist, contacts and notifications.
package shulu.server;

import com.google.gson.JsonElement;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static shulu.server.ShuluServer.*;

/**
 * Registers request handlers on the server by path, after adding the sign-in and nickname paths to
 * the server's open list. Each handler reads its request, changes state kept on the server (users,
 * tokens, SMS codes, friend requests, records, and per-user lines under "_lines"), and returns a
 * Json reply. A login needs a code from register/smsCode for the same mobile, and checkCode
 * removes that code once it is used. Friend requests go through ask and answer: a request sent
 * back to someone whose request to you is still pending makes the two of you friends straight
 * away.
 */
class UserHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShuluServer server) {
        server.open.addAll(Arrays.asList("register/smsCode", "register/login", "register/oneKey/login", "register/weixin/login",
                "user/network/nickname"));

        // ---- sign-in ----
        server.on("register/smsCode", req -> {
            String mobile = decodeMobile(req.getString("mobile"));
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            // The app's code boxes take four digits and log in at the fourth.
            String code = String.format("%04d", RANDOM.nextInt(10000));
            server.smsCodes.put(mobile, code);
            System.out.println("[SMS to " + mobile + "] 验证码 " + code);
            return Json.of("code", "");
        });
        server.on("register/login", req -> {
            String mobile = req.getString("mobile");
            checkCode(server, mobile, req.getString("smsCode"));
            Json u = null;
            for (Json x : server.users.values()) if (mobile.equals(x.getString("mobile"))) u = x;
            if (u == null) u = newUser(server, mobile);
            located(u, req);
            String token = UUID.randomUUID().toString().replace("-", "");
            server.tokens.put(token, u.getLong("id"));
            boolean fresh = !Boolean.TRUE.equals(u.get("_profileDone"));
            return Json.of("newUsers", fresh ? 1 : 0, "userInfo", Json.of("accessToken", token, "refreshToken", token,
                    "accessExpiresIn", "", "refreshExpiresIn", "", "newUser", fresh, "uid", u.getLong("id"), "userInfoDTO", server.userInfo(u, u.getLong("id"))));
        });
        Handler unavailable = req -> {
            throw fail("此环境不提供一键登录和微信登录，请用短信验证码登录");
        };
        server.on("register/oneKey/login", unavailable);
        server.on("register/weixin/login", unavailable);

        // ---- lists the profile screens pick from ----
        server.on("user/network/nickname", req -> {
            List<String> names = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("nicknames")) names.add(e.getAsString());
            for (Json u : server.users.values()) names.remove(u.getString("name"));
            return names;
        });
        server.on("userTags/list", req -> server.seedPlain("tags"));
        server.on("userTags/jobList", req -> {
            Json out = Json.of("jobTagsDTOS", server.seedPlain("jobs"), "professionNameList", new ArrayList<>());
            for (Json j : out.objs("jobTagsDTOS")) ((List<Object>) out.get("professionNameList")).add(j.getString("professionName"));
            return out;
        });
        server.on("userSchool/search", req -> {
            List<Json> out = new ArrayList<>();
            for (JsonElement e : server.seed.getAsJsonArray("schools"))
                if (e.getAsString().contains(req.getString("schoolName"))) out.add(Json.of("schoolName", e.getAsString()));
            return Json.of("userSchoolDTOList", out);
        });

        // ---- profile ----
        server.on("user/detail", req -> Json.of("userShowDTO", personal(server, req.me(), req.me())));
        server.on("user/lookDetail", req -> Json.of("userShowDTO", personal(server, req.me(), must(server.user(req.getLong("toUid")), "用户"))));
        server.on("user/updateAvatar", req -> {
            Json u = req.me();
            u.put("avatar", req.getString("avatar"));
            if (req.has("avatar")) u.put("pictureList", new ArrayList<>(Arrays.asList(req.getString("avatar"))));
            u.put("imgList", req.getString("avatar"));
            u.put("name", req.getString("nickname"));
            u.put("gender", req.getInt("gender"));
            u.put("birthday", time(req.getString("birthday")));
            u.put("_profileDone", true);
            return Json.of("userInfo", server.userInfo(u, u.getLong("id")));
        });
        server.on("user/updateUserInfo", req -> {
            Json u = req.me(), p = (Json) plain(com.google.gson.JsonParser.parseString(req.getString("personal")));
            for (String k : new String[]{"area", "avatar", "name", "school", "signature", "constellation", "home", "height",
                    "weight", "education", "aspiration", "imgList"})
                if (p.get(k) != null) u.put(k, p.getString(k));
            if (p.getLong("birthday") != 0) u.put("birthday", p.getLong("birthday"));
            u.put("pictureList", p.strs("imgList"));
            if (p.get("homeJsonStr") instanceof Json) {
                u.put("homeJsonStr", GSON.toJson(p.get("homeJsonStr")));
                u.put("homeCityCode", ((Json) p.get("homeJsonStr")).getString("cityCode"));
            }
            Json job = Json.of("professionTags", "", "jobList", new ArrayList<>());
            for (Json tagParam : p.objs("userTagsParams")) {
                List<String> tags = tagParam.strs("tags");
                tags.removeAll(Arrays.asList("null", ""));
                switch (tagParam.getString("type")) {
                    case "0": u.put("myTagsList", tags); break;
                    case "1": u.put("hobbyTagsList", tags); break;
                    case "2": job.put("professionTags", tags.isEmpty() ? "" : tags.get(0)); break;
                    default: job.put("jobList", tags); u.put("jobTagsList", tags);
                }
            }
            u.put("userJobTagDTO", job);
            u.put("_profileDone", true);
            return Json.of("userInfo", server.userInfo(u, u.getLong("id")));
        });
        server.on("upload/avatar", req -> Json.of("avatarUrl", server.keep(req, file(req))));
        server.on("user/certification/upload", req -> {
            String url = server.keep(req, file(req));
            Json u = req.me();
            u.put("avatar", url);
            List<String> pics = u.strs("pictureList");
            if (pics.isEmpty()) pics.add(url);
            else pics.set(0, url);
            u.put("pictureList", pics);
            u.put("imgList", String.join(",", pics));
            return Json.of("avatarUrl", url);
        });
        // Posting asks for an avatar first; no face check can be made here.
        server.on("user/certification", req -> {
            if (!req.me().has("avatar")) throw new Fail("20044", "请先上传真实头像");
            return new Json();
        });
        server.on("user/checkAvatarStatus", req -> Json.of("result", Json.of("status", req.me().has("avatar"))));
        server.on("user/updateMobile", req -> {
            checkCode(server, req.getString("mobile"), req.getString("smsCode"));
            for (Json u : server.users.values()) if (req.getString("mobile").equals(u.getString("mobile"))) throw fail("该手机号已被使用");
            req.me().put("mobile", req.getString("mobile"));
            return new Json();
        });
        server.on("user/settings/save", req -> {
            req.me().put("_pathHide", req.getInt("pathHide"));
            return new Json();
        });
        server.on("user/shieldAddressBook", req -> {
            req.me().put("shield", req.getInt("shield"));
            return new Json();
        });
        server.on("user/log/off", req -> {
            long id = req.uid();
            server.records.add(Json.of("kind", "logOff", "uid", id, "reason", req.get("reason"), "time", now()));
            server.users.remove(id);
            server.tokens.values().removeIf(v -> v == id);
            server.posts.removeIf(p -> p.getLong("uid") == id);
            server.requests.removeIf(q -> q.getLong("uid") == id || q.getLong("toUid") == id);
            for (Json u : server.users.values()) u.ids("_friends").remove(id);
            return new Json();
        });
        Handler record = req -> {
            Json rec = new Json();
            rec.putAll(req);
            rec.put("kind", req.path);
            rec.put("uid", req.uid());
            rec.put("time", now());
            server.records.add(rec);
            return new Json();
        };
        for (String p : new String[]{"userAdvice/save", "userReport/save", "deviceToken/save", "epidemicReport/save",
                "virtualChatRoomMessage/save", "virtualChatMessage/save", "walls/report", "walls/business/work"})
            server.on(p, record);

        // ---- uploads ----
        Handler feed = req -> {
            List<String> urls = new ArrayList<>();
            for (Object[] f : req.files) urls.add(server.keep(req, f));
            if (urls.isEmpty()) throw fail("没有收到图片");
            return Json.of("imgList", urls);
        };
        server.on("upload/feed", feed);
        server.on("upload/feedWithCheck", feed);

        // ---- lines ----
        server.on("userPath/newSave", req -> {
            Json u = req.me();
            String city = req.getString("cityName");
            List<Json> lines = server.linesOf(u);
            lines.removeIf(l -> l.getString("cityName").equals(city));
            for (Json d : req.objs("userPathDTOS")) {
                if (!d.has("route")) continue;
                lines.add(Json.of("id", server.next(), "userId", u.getLong("id"), "cityName", city, "route", d.getString("route"),
                        "routeId", d.getString("routeId"), "toolType", d.getInt("toolType"), "colorCode", LINE_COLOR));
            }
            u.put("_lines", lines);
            return new Json();
        });
        server.on("userPath/list", req -> {
            Json mine = Json.of("subway", new ArrayList<>(), "bus", new ArrayList<>());
            for (Json l : server.linesOf(req.me()))
                if (!req.has("cityName") || l.getString("cityName").equals(req.getString("cityName")))
                    ((List<Object>) mine.get(l.getInt("toolType") == 0 ? "subway" : "bus")).add(l);
            return Json.of("userPathMap", mine);
        });
        server.on("userPath/switchPath", req -> {
            req.me().put("_city", req.getString("cityName"));
            return new Json();
        });
        server.on("lbs/update", req -> {
            Json u = req.me();
            located(u, req);
            if (req.has("cityCode")) u.put("_cityCode", req.getString("cityCode"));
            for (String k : new String[]{"subway", "bus", "lineUid", "subwayStation", "busStation"}) u.put("_" + k, req.getString(k));
            return new Json();
        });

        // ---- friends ----
        Handler addFriend = req -> {
            List<Json> asks = req.has("relationParams") ? req.objs("relationParams") : Arrays.asList((Json) req);
            for (Json ask : asks) ask(server, req.me(), ask);
            return new Json();
        };
        for (String p : new String[]{"user/addFriend", "user/newAddFriend", "user/newBatchAddFriends"}) server.on(p, addFriend);
        server.on("user/agreeReq", req -> answer(server, req, 1));
        server.on("user/rejectReq", req -> answer(server, req, 2));
        server.on("userRelation/wayAudit", req -> {
            Json q = must(find(server.requests, req.getLong("id")), "申请");
            Json from = server.brief(q.getLong("uid"));
            List<Json> way = q.objs("wayPathDTOs");
            return Json.of("wayAuditDTO", Json.of("age", from.getInt("age"), "avatar", from.getString("avatar"), "gender", from.getInt("gender"),
                    "jobTag", from.getString("jobTags"), "name", from.getString("name"), "verifyContent", q.getString("verifyContent"), "wayWill", q.getInt("wayWill"),
                    "wayPath", way, "path", way.isEmpty() ? "" : GSON.toJson(way.get(0))));
        });
        server.on("userRelation/delFriend", req -> {
            long other = req.getLong("toUid");
            server.friendsOf(req.uid()).remove(other);
            server.friendsOf(other).remove(req.uid());
            return new Json();
        });
        server.on("userRelation/updateRemark", req -> {
            if (!server.friends(req.uid(), req.getLong("toUid"))) throw fail("对方还不是你的好友");
            ((Map<String, Object>) req.me().computeIfAbsent("_remarks", k -> new Json())).put(req.getString("toUid"), req.getString("remark"));
            return new Json();
        });
        server.on("userRelation/operationBlack", req -> {
            long other = req.getLong("toUid");
            if (req.getInt("type") == 1) {
                req.me().ids("_black").add(other);
                server.friendsOf(req.uid()).remove(other);
                server.friendsOf(other).remove(req.uid());
            } else {
                req.me().ids("_black").remove(other);
            }
            return new Json();
        });
        server.on("userRelation/blackList", req -> {
            List<Json> out = new ArrayList<>();
            for (long id : req.me().ids("_black")) out.add(server.brief(id));
            return Json.of("userListShowDTOList", page(out, req).get("result"));
        });
        server.on("user/findFriendRequest", req -> {
            long me = req.uid();
            List<Json> friends = new ArrayList<>(), asks = new ArrayList<>();
            for (long id : server.friendsOf(me)) friends.add(friendBean(server, req.me(), id, id, 1, ""));
            boolean sent = "1".equals(req.getString("type"));
            for (Json q : server.requests)
                if (q.getInt("status") == 0 && (sent ? q.getLong("uid") : q.getLong("toUid")) == me) {
                    Json ask = friendBean(server, req.me(), q.getLong("id"), sent ? q.getLong("toUid") : q.getLong("uid"), 0, q.getString("verifyContent"));
                    ask.put("requestContent", q.getString("verifyContent"));
                    ask.put("createTime", q.getLong("createTime"));
                    asks.add(ask);
                }
            List<Json> groups = new ArrayList<>();
            for (Json group : server.groups) if (group.has("trainno") && group.ids("_members").contains(me)) groups.add(LineHandlers.groupView(server, group, me));
            return Json.of("userRelationDTOList", friends, "userListShowDTOList", page(asks, req).get("result"),
                    "findFriendCount", where(server.requests, q -> q.getInt("status") == 0 && q.getLong("toUid") == me).size(), "groupInfos", groups);
        });
        server.on("systemMessage/newGetInteractionNotification", req -> {
            List<Json> mine = where(server.notices, notice -> notice.getLong("_to") == req.uid());
            List<Json> out = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) out.add(pub(mine.get(i)));
            return Json.of("interactiveMessageDTOS", page(out, req));
        });
        server.on("user/recommendAddressBookFriend", req -> {
            List<Json> out = new ArrayList<>();
            for (Object o : (List<?>) req.getOrDefault("body", new ArrayList<>())) {
                Json c = (Json) o;
                Json u = null;
                for (Json x : server.others(req.uid())) if (x.getString("mobile").equals(c.getString("mobile")) && x.getInt("shield") == 0) u = x;
                String name = u == null ? c.getString("name") : u.getString("name");
                Json f = Json.of("uid", u == null ? 0 : u.getLong("id"), "name", name, "avatar", u == null ? "" : u.getString("avatar"),
                        "gender", u == null ? 0 : u.getInt("gender"), "age", u == null ? 0 : age(u), "jobTag", u == null ? "" : jobText(u),
                        "type", u == null ? 1 : 0, "initialLetter", initialLetter(name));
                out.add(f);
            }
            return Json.of("list", out);
        });
        // New users get nine people at a time; num is the batch.
        server.on("user/newUsersMatch", req -> {
            List<Json> all = where(server.others(req.uid()), u -> !server.friends(req.uid(), u.getLong("id")));
            all.sort((a, b) -> Long.compare(b.getLong("id"), a.getLong("id")));
            List<Json> out = new ArrayList<>();
            int from = all.isEmpty() ? 0 : (Math.max(1, req.getInt("num")) - 1) * 9 % all.size();
            for (int i = 0; i < Math.min(9, all.size()); i++) out.add(server.userInfo(all.get((from + i) % all.size()), req.uid()));
            return out;
        });
        server.on("concernPeople/list", req -> {
            long me = req.uid();
            boolean mine = req.getInt("type") == 1;
            List<Json> out = new ArrayList<>();
            for (Json swipe : server.swipes) {
                if (swipe.getInt("status") != 2 || (mine ? swipe.getLong("generatorId") : swipe.getLong("targetId")) != me) continue;
                long other = mine ? swipe.getLong("targetId") : swipe.getLong("generatorId");
                Json u = server.user(other);
                if (u == null) continue;
                out.add(Json.of("uid", swipe.getLong("generatorId"), "toUid", swipe.getLong("targetId"), "name", u.getString("name"), "avatar", u.getString("avatar"),
                        "age", age(u), "gender", u.getInt("gender"), "createTime", swipe.getLong("createTime"), "userJobTagDTO", u.get("userJobTagDTO")));
            }
            return Json.of("concernPeopleList", page(out, req).get("result"));
        });
        server.on("lbs/search", req -> {
            Json me = req.me();
            List<Json> out = new ArrayList<>();
            for (Json u : server.others(req.uid())) {
                if (req.has("city") && !req.getString("city").equals(u.getString("_city"))) continue;
                if (req.has("line") && !server.onLine(u, req.getString("line"), "")) continue;
                if (req.has("gender") && u.getInt("gender") != req.getInt("gender")) continue;
                int age = age(u);
                if (req.has("minAge") && age > 0 && (age < req.getInt("minAge") || age > req.getInt("maxAge"))) continue;
                double d = me.get("_lat") == null ? Double.MAX_VALUE : server.distTo(u, me.getDouble("_lat"), me.getDouble("_lon"));
                boolean subway = u.has("_subway");
                out.add(Json.of("uid", u.getLong("id"), "name", u.getString("name"), "avatar", u.getString("avatar"), "age", age, "gender", u.getInt("gender"),
                        "jobTags", jobText(u), "line", subway ? u.getString("_subway") : u.getString("_bus"), "lineStation",
                        subway ? u.getString("_subwayStation") : u.getString("_busStation"), "trafficType", subway ? "地铁" : "公交",
                        "distance", d == Double.MAX_VALUE ? "" : String.format("%.1fkm", d / 1000),
                        "updatetime", u.get("_at") == null ? "" : fmt(u.getLong("_at")), "_d", d));
            }
            out.sort((a, b) -> Double.compare(a.getDouble("_d"), b.getDouble("_d")));
            for (Json j : out) j.remove("_d");
            return Json.of("sumCount", out.size(), "pageSize", req.pageSize(), "dataList", page(out, req).get("result"));
        });
    }

    /** The address book's letter, as the app makes it: a Latin first letter, a Chinese one's pinyin initial, else "#". */
    static String initialLetter(String name) {
        char c = name.isEmpty() ? '#' : name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        String first = String.valueOf(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    /** The number arrives AES/ECB hex under the request code's key; a plain number passes as it is. */
    static String decodeMobile(String v) {
        if (!v.matches("([0-9A-Fa-f]{2})+") || v.length() % 32 != 0) return v;
        try {
            byte[] b = new byte[v.length() / 2];
            for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(v.substring(2 * i, 2 * i + 2), 16);
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("SMS_AES_KEY_HERE".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(c.doFinal(b), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return v;
        }
    }

    private static void checkCode(ShuluServer server, String mobile, String code) {
        if (code.isEmpty() || !code.equals(server.smsCodes.get(mobile))) throw fail("验证码错误");
        server.smsCodes.remove(mobile);
    }

    private static Json newUser(ShuluServer server, String mobile) {
        long id = server.next();
        Json u = Json.of("id", id, "mobile", mobile, "name", "路友" + mobile.substring(mobile.length() - 4), "avatar", "", "gender", 1,
                "birthday", 0L, "height", "", "weight", "", "constellation", "", "signature", "", "home", "", "homeJsonStr", "",
                "homeCityCode", "", "school", "", "area", "", "areaIdPath", "", "education", "", "aspiration", "", "imgList", "",
                "pictureList", new ArrayList<>(), "myTagsList", new ArrayList<>(), "hobbyTagsList", new ArrayList<>(),
                "jobTagsList", new ArrayList<>(), "userJobTagDTO", Json.of("professionTags", "", "jobList", new ArrayList<>()),
                "createTime", fmt(now()), "likeCount", 0, "activityLikeCount", 0, "shield", 0, "status", "0", "estoppelStatus", 0);
        server.users.put(id, u);
        return u;
    }

    private static Object[] file(Req req) {
        if (req.files.isEmpty()) throw fail("没有收到文件");
        return req.files.get(0);
    }

    /** PersonalDataBean: a user as another user (or the same one) sees them. */
    static Json personal(ShuluServer server, Json me, Json u) {
        long mid = me.getLong("id"), uid = u.getLong("id");
        Json q = server.pending(mid, uid);
        List<Object> subway = new ArrayList<>(), bus = new ArrayList<>();
        if (mid == uid || u.getInt("_pathHide") == 0) for (Json l : server.linesOf(u)) (l.getInt("toolType") == 0 ? subway : bus).add(l);
        boolean asked = !where(server.requests, x -> x.getLong("uid") == mid && x.getLong("toUid") == uid).isEmpty();
        Json info = server.userInfo(u, mid);
        Object remark = me.get("_remarks") instanceof Json ? ((Json) me.get("_remarks")).get(String.valueOf(uid)) : null;
        if (remark != null && !remark.toString().isEmpty()) info.put("name", remark);
        return Json.of("blackStatus", me.ids("_black").contains(uid) ? 1 : 0, "userInfoDTO", info, "relationStatus", server.relation(mid, uid),
                "userRelationDTO", q == null ? null : relationView(q), "hasRecord", asked ? "1" : "0",
                "lists", Arrays.asList(subway, bus), "isHideLine", u.getInt("_pathHide") == 1);
    }

    static Json relationView(Json q) {
        return Json.of("id", q.getLong("id"), "uid", q.getLong("uid"), "toUid", q.getLong("toUid"), "type", q.getInt("type"), "status", q.getInt("status"),
                "verifyContent", q.getString("verifyContent"), "createTime", q.getLong("createTime"), "updateTime", q.getLong("updateTime"),
                "isIgnore", 0, "black", 0);
    }

    /** FriendBean: id, uid, name (the remark if one is set), avatar, gender, age, tags, path, type, status. */
    private static Json friendBean(ShuluServer server, Json me, long id, long uid, int status, String path) {
        Json brief = server.brief(uid);
        Object remark = me.get("_remarks") instanceof Json ? ((Json) me.get("_remarks")).get(String.valueOf(uid)) : null;
        return Json.of("id", id, "uid", uid, "name", remark == null || remark.toString().isEmpty() ? brief.getString("name") : remark,
                "avatar", brief.getString("avatar"), "gender", brief.getInt("gender"), "age", brief.getInt("age"), "tags", brief.getString("jobTags"), "path", path,
                "type", 0, "status", status);
    }

    /** A friend request; a request back to someone who already asked makes the two friends. */
    private static void ask(ShuluServer server, Json me, Json ask) {
        long to = ask.getLong("toUid"), mid = me.getLong("id");
        if (to == mid || server.user(to) == null) throw fail("用户不存在");
        if (server.blocked(mid, to)) throw fail("对方已不接受你的好友申请");
        if (server.friends(mid, to)) throw fail("你们已经是好友了");
        Json q = server.pending(mid, to);
        if (q != null && q.getLong("toUid") == mid) {
            q.put("status", 1);
            q.put("updateTime", now());
            server.befriend(mid, to);
            return;
        }
        if (q == null) {
            q = Json.of("id", server.next(), "uid", mid, "toUid", to, "status", 0, "createTime", now());
            server.requests.add(q);
        }
        for (String k : new String[]{"type", "verifyContent", "uName", "fName", "wayWill"}) q.put(k, ask.getString(k));
        q.put("wayPathDTOs", ask.objs("wayPathDTOs"));
        q.put("updateTime", now());
    }

    private static Object answer(ShuluServer server, Req req, int status) {
        Json q = must(find(server.requests, req.getLong("id")), "申请");
        if (q.getLong("toUid") != req.uid()) throw fail("只能处理发给你的申请");
        if (q.getInt("status") != 0) throw fail("该申请已处理");
        q.put("status", status);
        q.put("updateTime", now());
        if (status == 1) server.befriend(q.getLong("uid"), q.getLong("toUid"));
        return new Json();
    }
}
