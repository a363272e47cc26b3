// Backend stand-in: the app's HTTP API served in memory (JDK HttpServer + Gson); start, routing, envelope, auth, parsing.
package shulu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

public class ShuluServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** A failed call: answered as {"c": code, "m": msg}. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail("1", msg);
    }

    /** A JSON object: entities, parameters and replies alike. */
    static class Json extends LinkedHashMap<String, Object> {
        static Json of(Object... kv) {
            Json j = new Json();
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
            return j;
        }

        String getString(String k) {
            Object v = get(k);
            if (v instanceof Double && (Double) v == Math.rint((Double) v)) return String.valueOf(((Double) v).longValue());
            return v == null ? "" : String.valueOf(v);
        }

        long getLong(String k) {
            return toLong(get(k));
        }

        int getInt(String k) {
            return (int) toLong(get(k));
        }

        double getDouble(String k) {
            Object v = get(k);
            if (v instanceof Number) return ((Number) v).doubleValue();
            try {
                return v == null ? 0 : Double.parseDouble(v.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        boolean has(String k) {
            return get(k) != null && !getString(k).isEmpty();
        }

        @SuppressWarnings("unchecked")
        List<Object> list(String k) {
            Object v = get(k);
            if (v instanceof List) return (List<Object>) v;
            List<Object> out = new ArrayList<>();
            if (v != null && !getString(k).isEmpty()) for (String x : getString(k).split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
            return out;
        }

        List<String> strs(String k) {
            List<String> out = new ArrayList<>();
            for (Object o : list(k)) out.add(o instanceof Double ? String.valueOf(((Double) o).longValue()) : String.valueOf(o));
            return out;
        }

        List<Json> objs(String k) {
            List<Json> out = new ArrayList<>();
            for (Object o : list(k)) if (o instanceof Json) out.add((Json) o);
            return out;
        }

        @SuppressWarnings("unchecked")
        Set<Long> ids(String k) {
            return (Set<Long>) computeIfAbsent(k, x -> new HashSet<Long>());
        }
    }

    static long toLong(Object v) {
        if (v instanceof Number) return ((Number) v).longValue();
        if (v == null) return 0;
        String s = v.toString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** One request: its path, its parameters from query, form, JSON or multipart, its files and its user. */
    static class Req extends Json {
        String path, base;
        Json me;
        final List<Object[]> files = new ArrayList<>(); // {field, file name, bytes}

        Json me() {
            return me;
        }

        long uid() {
            return me.getLong("id");
        }

        int page() {
            for (String k : new String[]{"currentPage", "pageNo", "pageNum", "page"}) if (has(k)) return Math.max(1, getInt(k));
            return 1;
        }

        int pageSize() {
            return getInt("pageSize") > 0 ? getInt("pageSize") : 20;
        }
    }

    final HttpServer http;
    final ExecutorService pool = Executors.newCachedThreadPool();
    final Map<String, Handler> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();
    final JsonObject seed;
    final File uploads;
    long seq = 10000;

    // State for the server's run
    final Map<Long, Json> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final List<Json> requests = new ArrayList<>(), posts = new ArrayList<>(), comments = new ArrayList<>(),
            topics = new ArrayList<>(), notices = new ArrayList<>(), swipes = new ArrayList<>(), walls = new ArrayList<>(),
            clocks = new ArrayList<>(), events = new ArrayList<>(), appts = new ArrayList<>(), applies = new ArrayList<>(),
            apptNotices = new ArrayList<>(), groups = new ArrayList<>(), matches = new ArrayList<>(), records = new ArrayList<>();
    final Map<String, Json> stations = new LinkedHashMap<>(); // line|station -> station seen in requests

    ShuluServer(int port) throws IOException {
        seed = JsonParser.parseReader(new InputStreamReader(
                ShuluServer.class.getResourceAsStream("/shulu-server-seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        uploads = Files.createTempDirectory("shulu-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        UserHandlers.register(this);
        PostHandlers.register(this);
        WallHandlers.register(this);
        AppointmentHandlers.register(this);
        LineHandlers.register(this);
    }

    public static ShuluServer start(int port) throws IOException {
        ShuluServer server = new ShuluServer(port);
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        ShuluServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        for (File f : uploads.listFiles()) f.delete();
        uploads.delete();
    }

    /** The last code sent to a mobile number (it is also printed, in place of an SMS). */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            // From the raw target, so "//a/b" stays a path (paths with and without a leading "/" are served alike)
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("^[a-z]+://[^/]*", "").replaceAll("^/+", "");
            if (path.startsWith("files/")) {
                serveFile(ex, new File(uploads, path.substring(6)));
                return;
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                send(ex, 404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = parse(ex);
            req.path = path;
            String host = ex.getRequestHeaders().getFirst("Host");
            req.base = host == null ? baseUrl() : "http://" + host + "/";
            Object data;
            String code = "0", message = "成功";
            synchronized (this) {
                try {
                    Long uid = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                    req.me = uid == null ? null : users.get(uid);
                    if (req.me == null && !open.contains(path)) throw new Fail("20020", "登录已失效，请重新登录");
                    data = handler.handle(req);
                } catch (Fail f) {
                    code = f.code;
                    message = f.getMessage();
                    data = null;
                }
            }
            Json env = Json.of("c", code, "d", data == null ? new Json() : data, "m", message);
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange ex, File f) throws IOException {
        if (!f.isFile() || !f.getParentFile().equals(uploads)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String type = Files.probeContentType(f.toPath());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f.toPath()));
    }

    // ---- request parsing: query, form, JSON and multipart all end up in one map ----

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) form(req, query);
        byte[] body = readAll(ex.getRequestBody());
        String raw = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), type = raw.toLowerCase();
        if (body.length == 0) return req;
        if (type.contains("multipart/")) {
            multipart(req, body, raw.substring(type.indexOf("boundary=") + 9).replace("\"", "").replaceAll(";.*$", "").trim());
        } else if (type.contains("json")) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) req.putAll((Json) plain(e));
            else req.put("body", plain(e));
        } else {
            form(req, new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private static void form(Json req, String s) throws IOException {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            req.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** JSON into plain values: Json, List, String, Boolean, Long or Double. */
    static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Json j = new Json();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                Object v = plain(en.getValue());
                if (v != null) j.put(en.getKey(), v);
            }
            return j;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        String n = p.getAsString();
        return n.contains(".") || n.contains("e") || n.contains("E") ? (Object) p.getAsDouble() : (Object) p.getAsLong();
    }

    private static void multipart(Req req, byte[] body, String boundary) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2; // skip CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0 || start >= body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) req.files.add(new Object[]{name, URLDecoder.decode(file, "UTF-8"), data});
            else if (name != null) req.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- shared helpers ----

    long next() {
        return ++seq;
    }

    /** Keeps an uploaded file and returns the URL it is served back at. */
    String keep(Req req, Object[] part) throws IOException {
        String name = next() + "-" + String.valueOf(part[1]).replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploads, name).toPath(), (byte[]) part[2]);
        return req.base + "files/" + name;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String fmt(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static String fmt(long millis) {
        return fmt(millis, "yyyy-MM-dd HH:mm:ss");
    }

    static boolean today(long millis) {
        return fmt(millis, "yyyyMMdd").equals(fmt(now(), "yyyyMMdd"));
    }

    /** Millis from a millis string or a date text such as "2024-05-01 08:30". */
    static long time(String s) {
        s = s == null ? "" : s.trim();
        if (s.matches("\\d{10,}.*")) return Long.parseLong(s.replaceAll("\\D.*", ""));
        for (String p : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd"}) {
            try {
                return new SimpleDateFormat(p).parse(s).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    /** Metres between two points. */
    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }

    static boolean inBox(double lat, double lon, Json req, String sLon, String eLon, String sLat, String eLat) {
        return lat >= Math.min(req.getDouble(sLat), req.getDouble(eLat)) && lat <= Math.max(req.getDouble(sLat), req.getDouble(eLat))
                && lon >= Math.min(req.getDouble(sLon), req.getDouble(eLon)) && lon <= Math.max(req.getDouble(sLon), req.getDouble(eLon));
    }

    /** One page of a list, as {result, currentPage, pageSize, totalCount, lastPage, firstPage}. */
    static Json page(List<?> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size), to = Math.min(all.size(), from + size);
        return Json.of("result", new ArrayList<>(all.subList(from, to)), "currentPage", page, "pageSize", size,
                "totalCount", all.size(), "lastPage", to >= all.size(), "firstPage", page == 1);
    }

    static Json page(List<?> all, Req req) {
        return page(all, req.page(), req.pageSize());
    }

    static <T> List<T> where(Collection<T> all, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T t : all) if (p.test(t)) out.add(t);
        return out;
    }

    static Json find(List<Json> all, long id) {
        for (Json j : all) if (j.getLong("id") == id) return j;
        return null;
    }

    static Json must(Json j, String what) {
        if (j == null) throw fail(what + "不存在");
        return j;
    }

    static String seedStr(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    Object seedPlain(String key) {
        return plain(seed.get(key));
    }

    /** The seed lines carry no colour: saved lines and plans take the app's own line colour. */
    static final String LINE_COLOR = "#1EB786";

    /** A line's name as the app shortens it: "1路(A--B)" -> "1路", "地铁2号线(A--B)" -> "2号线". */
    static String lineKey(String s) {
        return s == null ? "" : s.replaceAll("[(（].*", "").replaceFirst("^地铁", "").trim();
    }

    static boolean sameLine(String a, String b) {
        return !lineKey(a).isEmpty() && lineKey(a).equals(lineKey(b));
    }

    // ---- users and relations ----

    Json user(long id) {
        return users.get(id);
    }

    static int age(Json u) {
        long birthday = u.getLong("birthday");
        if (birthday == 0) return 0;
        return (int) ((now() - birthday) / (365.25 * 24 * 3600 * 1000L));
    }

    /** A copy without the server's own "_" keys. */
    static Json pub(Json j) {
        Json v = new Json();
        for (Map.Entry<String, Object> e : j.entrySet()) if (!e.getKey().startsWith("_")) v.put(e.getKey(), e.getValue());
        return v;
    }

    /** UserInfoBean: the stored public fields plus the age; the mobile number only for its owner. */
    Json userInfo(Json u, long viewer) {
        Json j = pub(u);
        if (viewer != u.getLong("id")) j.remove("mobile");
        j.put("age", age(u));
        j.put("friendNum", friendsOf(u.getLong("id")).size());
        return j;
    }

    /** A short form of a user, under the key names most list beans use. */
    Json brief(long uid) {
        Json u = user(uid);
        if (u == null) return Json.of("id", uid, "uid", uid, "name", "已注销用户", "avatar", "", "gender", 0, "age", 0);
        return Json.of("id", uid, "uid", uid, "name", u.getString("name"), "avatar", u.getString("avatar"), "gender", u.getInt("gender"), "age", age(u),
                "jobTags", jobText(u));
    }

    static String jobText(Json u) {
        Object o = u.get("userJobTagDTO");
        if (!(o instanceof Json)) return "";
        List<String> jobs = ((Json) o).strs("jobList");
        return ((Json) o).getString("professionTags") + (jobs.isEmpty() ? "" : "|" + jobs.get(0));
    }

    Set<Long> friendsOf(long uid) {
        Json u = user(uid);
        return u == null ? new HashSet<>() : u.ids("_friends");
    }

    boolean friends(long a, long b) {
        return friendsOf(a).contains(b);
    }

    /** Either user has blocked the other. */
    boolean blocked(long a, long b) {
        Json ua = user(a), ub = user(b);
        return ua != null && ua.ids("_black").contains(b) || ub != null && ub.ids("_black").contains(a);
    }

    /** The open friend request between two users, either way. */
    Json pending(long a, long b) {
        for (Json q : requests)
            if (q.getInt("status") == 0 && (q.getLong("uid") == a && q.getLong("toUid") == b || q.getLong("uid") == b && q.getLong("toUid") == a)) return q;
        return null;
    }

    /** 0 none, 1 a request is open, 2 friends. */
    int relation(long me, long other) {
        return friends(me, other) ? 2 : pending(me, other) != null ? 1 : 0;
    }

    void befriend(long a, long b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    /** The lines a user saved, as LineBean maps. */
    List<Json> linesOf(Json u) {
        List<Json> l = new ArrayList<>();
        for (Object o : u.list("_lines")) l.add((Json) o);
        return l;
    }

    /** Whether a user rides a line: a saved line or the line last reported. */
    boolean onLine(Json u, String line, String routeId) {
        for (Json l : linesOf(u))
            if (sameLine(l.getString("route"), line) || !routeId.isEmpty() && routeId.equals(l.getString("routeId"))) return true;
        return sameLine(u.getString("_subway"), line) || sameLine(u.getString("_bus"), line) || !routeId.isEmpty() && routeId.equals(u.getString("_lineUid"));
    }

    /** Other users a viewer may see (not blocked either way). */
    List<Json> others(long me) {
        return where(users.values(), u -> u.getLong("id") != me && !blocked(me, u.getLong("id")));
    }

    /** Records where a user is, from any request that carries lon/lat. */
    static void located(Json u, Json req) {
        if (req.getDouble("lat") == 0 && req.getDouble("lon") == 0) return;
        u.put("_lat", req.getDouble("lat"));
        u.put("_lon", req.getDouble("lon"));
        u.put("_at", now());
        for (String k : new String[]{"city", "cityName"}) if (req.has(k)) u.put("_city", req.getString(k));
    }

    double distTo(Json u, double lat, double lon) {
        return u.get("_lat") == null ? Double.MAX_VALUE : dist(u.getDouble("_lat"), u.getDouble("_lon"), lat, lon);
    }

    /** UserNearInfoShowResultBean: a user with their lines, as the near/line user lists show them. */
    Json nearInfo(long me, Json u) {
        Json v = userInfo(u, me);
        v.put("line", u.getString("_subway").isEmpty() ? u.getString("_bus") : u.getString("_subway"));
        v.put("jobTags", jobText(u));
        v.put("status", relation(me, u.getLong("id")));
        List<String> common = new ArrayList<>(), mine = new ArrayList<>();
        Json meU = user(me);
        for (Json l : linesOf(meU)) mine.add(lineKey(l.getString("route")));
        List<Json> lines = new ArrayList<>();
        for (Json l : linesOf(u)) {
            if (mine.contains(lineKey(l.getString("route")))) common.add(l.getString("route"));
            lines.add(Json.of("cityName", l.getString("cityName"), "colorCode", l.getString("colorCode"), "route", l.getString("route"), "toolType", l.getInt("toolType")));
        }
        v.put("commonRoute", common);
        List<String> tags = new ArrayList<>(meU.strs("myTagsList"));
        tags.retainAll(u.strs("myTagsList"));
        v.put("commonTags", tags);
        v.put("matchDegree", String.valueOf(Math.min(100, 50 + 10 * common.size() + 5 * tags.size())));
        v.put("shoulderNum", (int) where(matches, match -> match.getLong("uid") == me && match.getLong("matchedUid") == u.getLong("id") || match.getLong("matchedUid") == me && match.getLong("uid") == u.getLong("id")).size());
        return Json.of("userNearInfoRespVo", v, "lists", lines);
    }

    /** Adds an interaction notification (SystemNotificationBean) for a user. */
    void notifyUser(long to, long from, boolean anonymous, int type, String message, Json post, long commentId) {
        if (to == from || to == 0) return;
        Json sender = anonymous ? Json.of("uid", 0, "name", "匿名路友", "avatar", "") : brief(from);
        notices.add(Json.of("id", next(), "_to", to, "uid", sender.getLong("uid"), "name", sender.getString("name"), "avatar", sender.getString("avatar"), "gender", sender.getInt("gender"),
                "age", sender.getInt("age"), "type", type, "message", message, "content", post.getString("content"), "dynamicId", post.getLong("id"),
                "contentId", post.getLong("id"), "commentId", commentId, "dynamicType", post.getInt("type"), "hide", post.getInt("hide"),
                "dynamicUrl", post.strs("picList").isEmpty() ? "" : post.strs("picList").get(0), "status", 0, "createTime", now()));
    }
}
