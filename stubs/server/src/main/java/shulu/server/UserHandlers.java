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

class UserHandlers {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShuluServer s) {
        s.open.addAll(Arrays.asList("register/smsCode", "register/login", "register/oneKey/login", "register/weixin/login",
                "user/network/nickname"));

        // ---- sign-in ----
        s.on("register/smsCode", r -> {
            String mobile = decodeMobile(r.s("mobile"));
            if (!mobile.matches("1\\d{10}")) throw fail("手机号格式不正确");
            // The app's code boxes take four digits and log in at the fourth.
            String code = String.format("%04d", RANDOM.nextInt(10000));
            s.smsCodes.put(mobile, code);
            System.out.println("[SMS to " + mobile + "] 验证码 " + code);
            return Json.of("code", "");
        });
        s.on("register/login", r -> {
            String mobile = r.s("mobile");
            checkCode(s, mobile, r.s("smsCode"));
            Json u = null;
            for (Json x : s.users.values()) if (mobile.equals(x.s("mobile"))) u = x;
            if (u == null) u = newUser(s, mobile);
            located(u, r);
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, u.l("id"));
            boolean fresh = !Boolean.TRUE.equals(u.get("_profileDone"));
            return Json.of("newUsers", fresh ? 1 : 0, "userInfo", Json.of("accessToken", token, "refreshToken", token,
                    "accessExpiresIn", "", "refreshExpiresIn", "", "newUser", fresh, "uid", u.l("id"), "userInfoDTO", s.userInfo(u, u.l("id"))));
        });
        Handler unavailable = r -> {
            throw fail("此环境不提供一键登录和微信登录，请用短信验证码登录");
        };
        s.on("register/oneKey/login", unavailable);
        s.on("register/weixin/login", unavailable);

        // ---- lists the profile screens pick from ----
        s.on("user/network/nickname", r -> {
            List<String> names = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("nicknames")) names.add(e.getAsString());
            for (Json u : s.users.values()) names.remove(u.s("name"));
            return names;
        });
        s.on("userTags/list", r -> s.seedPlain("tags"));
        s.on("userTags/jobList", r -> {
            Json out = Json.of("jobTagsDTOS", s.seedPlain("jobs"), "professionNameList", new ArrayList<>());
            for (Json j : out.objs("jobTagsDTOS")) ((List<Object>) out.get("professionNameList")).add(j.s("professionName"));
            return out;
        });
        s.on("userSchool/search", r -> {
            List<Json> out = new ArrayList<>();
            for (JsonElement e : s.seed.getAsJsonArray("schools"))
                if (e.getAsString().contains(r.s("schoolName"))) out.add(Json.of("schoolName", e.getAsString()));
            return Json.of("userSchoolDTOList", out);
        });

        // ---- profile ----
        s.on("user/detail", r -> Json.of("userShowDTO", personal(s, r.me(), r.me())));
        s.on("user/lookDetail", r -> Json.of("userShowDTO", personal(s, r.me(), must(s.user(r.l("toUid")), "用户"))));
        s.on("user/updateAvatar", r -> {
            Json u = r.me();
            u.put("avatar", r.s("avatar"));
            if (r.has("avatar")) u.put("pictureList", new ArrayList<>(Arrays.asList(r.s("avatar"))));
            u.put("imgList", r.s("avatar"));
            u.put("name", r.s("nickname"));
            u.put("gender", r.i("gender"));
            u.put("birthday", time(r.s("birthday")));
            u.put("_profileDone", true);
            return Json.of("userInfo", s.userInfo(u, u.l("id")));
        });
        s.on("user/updateUserInfo", r -> {
            Json u = r.me(), p = (Json) plain(com.google.gson.JsonParser.parseString(r.s("personal")));
            for (String k : new String[]{"area", "avatar", "name", "school", "signature", "constellation", "home", "height",
                    "weight", "education", "aspiration", "imgList"})
                if (p.get(k) != null) u.put(k, p.s(k));
            if (p.l("birthday") != 0) u.put("birthday", p.l("birthday"));
            u.put("pictureList", p.strs("imgList"));
            if (p.get("homeJsonStr") instanceof Json) {
                u.put("homeJsonStr", GSON.toJson(p.get("homeJsonStr")));
                u.put("homeCityCode", ((Json) p.get("homeJsonStr")).s("cityCode"));
            }
            Json job = Json.of("professionTags", "", "jobList", new ArrayList<>());
            for (Json t : p.objs("userTagsParams")) {
                List<String> tags = t.strs("tags");
                tags.removeAll(Arrays.asList("null", ""));
                switch (t.s("type")) {
                    case "0": u.put("myTagsList", tags); break;
                    case "1": u.put("hobbyTagsList", tags); break;
                    case "2": job.put("professionTags", tags.isEmpty() ? "" : tags.get(0)); break;
                    default: job.put("jobList", tags); u.put("jobTagsList", tags);
                }
            }
            u.put("userJobTagDTO", job);
            u.put("_profileDone", true);
            return Json.of("userInfo", s.userInfo(u, u.l("id")));
        });
        s.on("upload/avatar", r -> Json.of("avatarUrl", s.keep(r, file(r))));
        s.on("user/certification/upload", r -> {
            String url = s.keep(r, file(r));
            Json u = r.me();
            u.put("avatar", url);
            List<String> pics = u.strs("pictureList");
            if (pics.isEmpty()) pics.add(url);
            else pics.set(0, url);
            u.put("pictureList", pics);
            u.put("imgList", String.join(",", pics));
            return Json.of("avatarUrl", url);
        });
        // Posting asks for an avatar first; no face check can be made here.
        s.on("user/certification", r -> {
            if (!r.me().has("avatar")) throw new Fail("20044", "请先上传真实头像");
            return new Json();
        });
        s.on("user/checkAvatarStatus", r -> Json.of("result", Json.of("status", r.me().has("avatar"))));
        s.on("user/updateMobile", r -> {
            checkCode(s, r.s("mobile"), r.s("smsCode"));
            for (Json u : s.users.values()) if (r.s("mobile").equals(u.s("mobile"))) throw fail("该手机号已被使用");
            r.me().put("mobile", r.s("mobile"));
            return new Json();
        });
        s.on("user/settings/save", r -> {
            r.me().put("_pathHide", r.i("pathHide"));
            return new Json();
        });
        s.on("user/shieldAddressBook", r -> {
            r.me().put("shield", r.i("shield"));
            return new Json();
        });
        s.on("user/log/off", r -> {
            long id = r.uid();
            s.records.add(Json.of("kind", "logOff", "uid", id, "reason", r.get("reason"), "time", now()));
            s.users.remove(id);
            s.tokens.values().removeIf(v -> v == id);
            s.posts.removeIf(p -> p.l("uid") == id);
            s.requests.removeIf(q -> q.l("uid") == id || q.l("toUid") == id);
            for (Json u : s.users.values()) u.ids("_friends").remove(id);
            return new Json();
        });
        Handler record = r -> {
            Json rec = new Json();
            rec.putAll(r);
            rec.put("kind", r.path);
            rec.put("uid", r.uid());
            rec.put("time", now());
            s.records.add(rec);
            return new Json();
        };
        for (String p : new String[]{"userAdvice/save", "userReport/save", "deviceToken/save", "epidemicReport/save",
                "virtualChatRoomMessage/save", "virtualChatMessage/save", "walls/report", "walls/business/work"})
            s.on(p, record);

        // ---- uploads ----
        Handler feed = r -> {
            List<String> urls = new ArrayList<>();
            for (Object[] f : r.files) urls.add(s.keep(r, f));
            if (urls.isEmpty()) throw fail("没有收到图片");
            return Json.of("imgList", urls);
        };
        s.on("upload/feed", feed);
        s.on("upload/feedWithCheck", feed);

        // ---- lines ----
        s.on("userPath/newSave", r -> {
            Json u = r.me();
            String city = r.s("cityName");
            List<Json> lines = s.linesOf(u);
            lines.removeIf(l -> l.s("cityName").equals(city));
            for (Json d : r.objs("userPathDTOS")) {
                if (!d.has("route")) continue;
                lines.add(Json.of("id", s.next(), "userId", u.l("id"), "cityName", city, "route", d.s("route"),
                        "routeId", d.s("routeId"), "toolType", d.i("toolType"), "colorCode", LINE_COLOR));
            }
            u.put("_lines", lines);
            return new Json();
        });
        s.on("userPath/list", r -> {
            Json mine = Json.of("subway", new ArrayList<>(), "bus", new ArrayList<>());
            for (Json l : s.linesOf(r.me()))
                if (!r.has("cityName") || l.s("cityName").equals(r.s("cityName")))
                    ((List<Object>) mine.get(l.i("toolType") == 0 ? "subway" : "bus")).add(l);
            return Json.of("userPathMap", mine);
        });
        s.on("userPath/switchPath", r -> {
            r.me().put("_city", r.s("cityName"));
            return new Json();
        });
        s.on("lbs/update", r -> {
            Json u = r.me();
            located(u, r);
            if (r.has("cityCode")) u.put("_cityCode", r.s("cityCode"));
            for (String k : new String[]{"subway", "bus", "lineUid", "subwayStation", "busStation"}) u.put("_" + k, r.s(k));
            return new Json();
        });

        // ---- friends ----
        Handler addFriend = r -> {
            List<Json> asks = r.has("relationParams") ? r.objs("relationParams") : Arrays.asList((Json) r);
            for (Json a : asks) ask(s, r.me(), a);
            return new Json();
        };
        for (String p : new String[]{"user/addFriend", "user/newAddFriend", "user/newBatchAddFriends"}) s.on(p, addFriend);
        s.on("user/agreeReq", r -> answer(s, r, 1));
        s.on("user/rejectReq", r -> answer(s, r, 2));
        s.on("userRelation/wayAudit", r -> {
            Json q = must(find(s.requests, r.l("id")), "申请");
            Json from = s.brief(q.l("uid"));
            List<Json> way = q.objs("wayPathDTOs");
            return Json.of("wayAuditDTO", Json.of("age", from.i("age"), "avatar", from.s("avatar"), "gender", from.i("gender"),
                    "jobTag", from.s("jobTags"), "name", from.s("name"), "verifyContent", q.s("verifyContent"), "wayWill", q.i("wayWill"),
                    "wayPath", way, "path", way.isEmpty() ? "" : GSON.toJson(way.get(0))));
        });
        s.on("userRelation/delFriend", r -> {
            long other = r.l("toUid");
            s.friendsOf(r.uid()).remove(other);
            s.friendsOf(other).remove(r.uid());
            return new Json();
        });
        s.on("userRelation/updateRemark", r -> {
            if (!s.friends(r.uid(), r.l("toUid"))) throw fail("对方还不是你的好友");
            ((Map<String, Object>) r.me().computeIfAbsent("_remarks", k -> new Json())).put(r.s("toUid"), r.s("remark"));
            return new Json();
        });
        s.on("userRelation/operationBlack", r -> {
            long other = r.l("toUid");
            if (r.i("type") == 1) {
                r.me().ids("_black").add(other);
                s.friendsOf(r.uid()).remove(other);
                s.friendsOf(other).remove(r.uid());
            } else {
                r.me().ids("_black").remove(other);
            }
            return new Json();
        });
        s.on("userRelation/blackList", r -> {
            List<Json> out = new ArrayList<>();
            for (long id : r.me().ids("_black")) out.add(s.brief(id));
            return Json.of("userListShowDTOList", page(out, r).get("result"));
        });
        s.on("user/findFriendRequest", r -> {
            long me = r.uid();
            List<Json> friends = new ArrayList<>(), asks = new ArrayList<>();
            for (long id : s.friendsOf(me)) friends.add(friendBean(s, r.me(), id, id, 1, ""));
            boolean sent = "1".equals(r.s("type"));
            for (Json q : s.requests)
                if (q.i("status") == 0 && (sent ? q.l("uid") : q.l("toUid")) == me) {
                    Json ask = friendBean(s, r.me(), q.l("id"), sent ? q.l("toUid") : q.l("uid"), 0, q.s("verifyContent"));
                    ask.put("requestContent", q.s("verifyContent"));
                    ask.put("createTime", q.l("createTime"));
                    asks.add(ask);
                }
            List<Json> groups = new ArrayList<>();
            for (Json g : s.groups) if (g.has("trainno") && g.ids("_members").contains(me)) groups.add(LineHandlers.groupView(s, g, me));
            return Json.of("userRelationDTOList", friends, "userListShowDTOList", page(asks, r).get("result"),
                    "findFriendCount", where(s.requests, q -> q.i("status") == 0 && q.l("toUid") == me).size(), "groupInfos", groups);
        });
        s.on("systemMessage/newGetInteractionNotification", r -> {
            List<Json> mine = where(s.notices, n -> n.l("_to") == r.uid());
            List<Json> out = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) out.add(pub(mine.get(i)));
            return Json.of("interactiveMessageDTOS", page(out, r));
        });
        s.on("user/recommendAddressBookFriend", r -> {
            List<Json> out = new ArrayList<>();
            for (Object o : (List<?>) r.getOrDefault("body", new ArrayList<>())) {
                Json c = (Json) o;
                Json u = null;
                for (Json x : s.others(r.uid())) if (x.s("mobile").equals(c.s("mobile")) && x.i("shield") == 0) u = x;
                String name = u == null ? c.s("name") : u.s("name");
                Json f = Json.of("uid", u == null ? 0 : u.l("id"), "name", name, "avatar", u == null ? "" : u.s("avatar"),
                        "gender", u == null ? 0 : u.i("gender"), "age", u == null ? 0 : age(u), "jobTag", u == null ? "" : jobText(u),
                        "type", u == null ? 1 : 0, "initialLetter", initialLetter(name));
                out.add(f);
            }
            return Json.of("list", out);
        });
        // New users get nine people at a time; num is the batch.
        s.on("user/newUsersMatch", r -> {
            List<Json> all = where(s.others(r.uid()), u -> !s.friends(r.uid(), u.l("id")));
            all.sort((a, b) -> Long.compare(b.l("id"), a.l("id")));
            List<Json> out = new ArrayList<>();
            int from = all.isEmpty() ? 0 : (Math.max(1, r.i("num")) - 1) * 9 % all.size();
            for (int i = 0; i < Math.min(9, all.size()); i++) out.add(s.userInfo(all.get((from + i) % all.size()), r.uid()));
            return out;
        });
        s.on("concernPeople/list", r -> {
            long me = r.uid();
            boolean mine = r.i("type") == 1;
            List<Json> out = new ArrayList<>();
            for (Json w : s.swipes) {
                if (w.i("status") != 2 || (mine ? w.l("generatorId") : w.l("targetId")) != me) continue;
                long other = mine ? w.l("targetId") : w.l("generatorId");
                Json u = s.user(other);
                if (u == null) continue;
                out.add(Json.of("uid", w.l("generatorId"), "toUid", w.l("targetId"), "name", u.s("name"), "avatar", u.s("avatar"),
                        "age", age(u), "gender", u.i("gender"), "createTime", w.l("createTime"), "userJobTagDTO", u.get("userJobTagDTO")));
            }
            return Json.of("concernPeopleList", page(out, r).get("result"));
        });
        s.on("lbs/search", r -> {
            Json me = r.me();
            List<Json> out = new ArrayList<>();
            for (Json u : s.others(r.uid())) {
                if (r.has("city") && !r.s("city").equals(u.s("_city"))) continue;
                if (r.has("line") && !s.onLine(u, r.s("line"), "")) continue;
                if (r.has("gender") && u.i("gender") != r.i("gender")) continue;
                int age = age(u);
                if (r.has("minAge") && age > 0 && (age < r.i("minAge") || age > r.i("maxAge"))) continue;
                double d = me.get("_lat") == null ? Double.MAX_VALUE : s.distTo(u, me.d("_lat"), me.d("_lon"));
                boolean subway = u.has("_subway");
                out.add(Json.of("uid", u.l("id"), "name", u.s("name"), "avatar", u.s("avatar"), "age", age, "gender", u.i("gender"),
                        "jobTags", jobText(u), "line", subway ? u.s("_subway") : u.s("_bus"), "lineStation",
                        subway ? u.s("_subwayStation") : u.s("_busStation"), "trafficType", subway ? "地铁" : "公交",
                        "distance", d == Double.MAX_VALUE ? "" : String.format("%.1fkm", d / 1000),
                        "updatetime", u.get("_at") == null ? "" : fmt(u.l("_at")), "_d", d));
            }
            out.sort((a, b) -> Double.compare(a.d("_d"), b.d("_d")));
            for (Json j : out) j.remove("_d");
            return Json.of("sumCount", out.size(), "pageSize", r.pageSize(), "dataList", page(out, r).get("result"));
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

    private static void checkCode(ShuluServer s, String mobile, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(mobile))) throw fail("验证码错误");
        s.smsCodes.remove(mobile);
    }

    private static Json newUser(ShuluServer s, String mobile) {
        long id = s.next();
        Json u = Json.of("id", id, "mobile", mobile, "name", "路友" + mobile.substring(mobile.length() - 4), "avatar", "", "gender", 1,
                "birthday", 0L, "height", "", "weight", "", "constellation", "", "signature", "", "home", "", "homeJsonStr", "",
                "homeCityCode", "", "school", "", "area", "", "areaIdPath", "", "education", "", "aspiration", "", "imgList", "",
                "pictureList", new ArrayList<>(), "myTagsList", new ArrayList<>(), "hobbyTagsList", new ArrayList<>(),
                "jobTagsList", new ArrayList<>(), "userJobTagDTO", Json.of("professionTags", "", "jobList", new ArrayList<>()),
                "createTime", fmt(now()), "likeCount", 0, "activityLikeCount", 0, "shield", 0, "status", "0", "estoppelStatus", 0);
        s.users.put(id, u);
        return u;
    }

    private static Object[] file(Req r) {
        if (r.files.isEmpty()) throw fail("没有收到文件");
        return r.files.get(0);
    }

    /** PersonalDataBean: a user as another user (or the same one) sees them. */
    static Json personal(ShuluServer s, Json me, Json u) {
        long mid = me.l("id"), uid = u.l("id");
        Json q = s.pending(mid, uid);
        List<Object> subway = new ArrayList<>(), bus = new ArrayList<>();
        if (mid == uid || u.i("_pathHide") == 0) for (Json l : s.linesOf(u)) (l.i("toolType") == 0 ? subway : bus).add(l);
        boolean asked = !where(s.requests, x -> x.l("uid") == mid && x.l("toUid") == uid).isEmpty();
        Json info = s.userInfo(u, mid);
        Object remark = me.get("_remarks") instanceof Json ? ((Json) me.get("_remarks")).get(String.valueOf(uid)) : null;
        if (remark != null && !remark.toString().isEmpty()) info.put("name", remark);
        return Json.of("blackStatus", me.ids("_black").contains(uid) ? 1 : 0, "userInfoDTO", info, "relationStatus", s.relation(mid, uid),
                "userRelationDTO", q == null ? null : relationView(q), "hasRecord", asked ? "1" : "0",
                "lists", Arrays.asList(subway, bus), "isHideLine", u.i("_pathHide") == 1);
    }

    static Json relationView(Json q) {
        return Json.of("id", q.l("id"), "uid", q.l("uid"), "toUid", q.l("toUid"), "type", q.i("type"), "status", q.i("status"),
                "verifyContent", q.s("verifyContent"), "createTime", q.l("createTime"), "updateTime", q.l("updateTime"),
                "isIgnore", 0, "black", 0);
    }

    /** FriendBean: id, uid, name (the remark if one is set), avatar, gender, age, tags, path, type, status. */
    private static Json friendBean(ShuluServer s, Json me, long id, long uid, int status, String path) {
        Json b = s.brief(uid);
        Object remark = me.get("_remarks") instanceof Json ? ((Json) me.get("_remarks")).get(String.valueOf(uid)) : null;
        return Json.of("id", id, "uid", uid, "name", remark == null || remark.toString().isEmpty() ? b.s("name") : remark,
                "avatar", b.s("avatar"), "gender", b.i("gender"), "age", b.i("age"), "tags", b.s("jobTags"), "path", path,
                "type", 0, "status", status);
    }

    /** A friend request; a request back to someone who already asked makes the two friends. */
    private static void ask(ShuluServer s, Json me, Json a) {
        long to = a.l("toUid"), mid = me.l("id");
        if (to == mid || s.user(to) == null) throw fail("用户不存在");
        if (s.blocked(mid, to)) throw fail("对方已不接受你的好友申请");
        if (s.friends(mid, to)) throw fail("你们已经是好友了");
        Json q = s.pending(mid, to);
        if (q != null && q.l("toUid") == mid) {
            q.put("status", 1);
            q.put("updateTime", now());
            s.befriend(mid, to);
            return;
        }
        if (q == null) {
            q = Json.of("id", s.next(), "uid", mid, "toUid", to, "status", 0, "createTime", now());
            s.requests.add(q);
        }
        for (String k : new String[]{"type", "verifyContent", "uName", "fName", "wayWill"}) q.put(k, a.s(k));
        q.put("wayPathDTOs", a.objs("wayPathDTOs"));
        q.put("updateTime", now());
    }

    private static Object answer(ShuluServer s, Req r, int status) {
        Json q = must(find(s.requests, r.l("id")), "申请");
        if (q.l("toUid") != r.uid()) throw fail("只能处理发给你的申请");
        if (q.i("status") != 0) throw fail("该申请已处理");
        q.put("status", status);
        q.put("updateTime", now());
        if (status == 1) s.befriend(q.l("uid"), q.l("toUid"));
        return new Json();
    }
}
