// Stand-in for the moments HTTP backend that the moments SDK needs (the FastDFS file service it
// also needs is FastDfsService, served on the same port). In-memory only, bound to 127.0.0.1 only.
// It is a test replacement for servers that cannot be had here, not the real product server.
package com.ralvalor.moments.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.ToLongFunction;

/**
 * In-memory replacement for the moments backend (the 23 POST endpoints of the SDK's MomentApi)
 * plus, on the same port, the FastDFS chunked upload and file download.
 *
 * <p>Routing on one port: a POST carrying a {@code filesize} header is a FastDFS chunk upload (any
 * path); any other POST is a moments API call routed on the last two path segments
 * ({@code controller/action}), so any context-path prefix works; GET/HEAD serve stored files.
 *
 * <p>Envelope {@code {"code","msg","data"}}: 200 success; 10000 bad request parameters; 20000
 * moment (or comment) not found / deleted; 20003 not allowed / hidden / no power; 40000 missing or
 * unknown token. Business errors are HTTP 200; an unknown API path is HTTP 404.
 */
public final class MomentsStubServer {

    static final int CODE_OK = 200;
    static final int CODE_BAD_PARAM = 10000;
    static final int CODE_NOT_FOUND = 20000;
    static final int CODE_FORBIDDEN = 20003;
    static final int CODE_NO_SESSION = 40000;

    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final String LOGIN = "systemConfig/login";
    private static final String INIT = "systemConfig/queryClassifyConfigAndPower";
    private static final String FEED = "momentInfo/queryMomentInfoList";
    private static final String MY_MOMENTS = "momentInfo/queryMyMomentInfoList";
    private static final String USER_MOMENTS = "momentInfo/queryUserMomentInfoList";
    private static final String AT_ME = "momentInfo/queryAtMyMomentInfoList";
    private static final String PRAISES_RECEIVED = "momentPraise/queryMomentPraisePageList";
    private static final String MY_COMMENTS = "momentComment/queryMyMomentCommentPageList";
    private static final String REVIEW_LIST = "momentVerify/queryVerifyMomentInfoList";
    private static final String REVIEW_STATUS = "momentVerify/updateMomentInfoVerifyStatus";
    private static final String DELETE_MOMENT = "momentInfo/deleteMomentInfo";
    private static final String DELETE_COMMENT = "momentComment/deleteMomentComment";
    private static final String HIDE = "momentHide/hideMomentInfo";
    private static final String PRAISE = "momentPraise/updateMomentPraise";
    private static final String NEW_COMMENTS = "momentComment/queryMomentNewCommentAndPraiseList";
    private static final String PUBLISH = "momentInfo/publishMomentInfo";
    private static final String DETAIL = "momentInfo/queryMomentInfoByMomentId";
    private static final String COMMENT_LIST = "momentComment/queryMomentInfoCommentList";
    private static final String POWER = "systemConfig/queryMomentPower";
    private static final String CLASSIFY_LIST = "classify/queryClassifyList";
    private static final String CONFIG = "systemConfig/queryMomentConfig";
    private static final String CLASSIFY_DEPTS = "classifypower/queryClassifyPowerDeptList";
    private static final String SAVE_COMMENT = "momentComment/saveMomentComment";

    private static final Set<String> ROUTES = new HashSet<>(Arrays.asList(
            LOGIN, INIT, FEED, MY_MOMENTS, USER_MOMENTS, AT_ME, PRAISES_RECEIVED, MY_COMMENTS,
            REVIEW_LIST, REVIEW_STATUS, DELETE_MOMENT, DELETE_COMMENT, HIDE, PRAISE, NEW_COMMENTS,
            PUBLISH, DETAIL, COMMENT_LIST, POWER, CLASSIFY_LIST, CONFIG, CLASSIFY_DEPTS, SAVE_COMMENT));

    /** Config switches in MomentsConfig, with defaults for the SDK's plain case (see setConfig). */
    private static final String[][] CONFIG_DEFAULTS = {
            {"switchMomentVerify", "off"},
            {"switchHomeShowComment", "on"},
            {"switchShowCommentWay", "1"},
            {"switchHomeShowPraise", "on"},
            {"switchShowPraiseWay", "1"},
            {"switchShowFriend", "off"},
            {"switchHideMoment", "off"},
            {"switchMomentTopNum", "0"},
            {"switchCommentSortWay", "1"},
            {"switchPraiseSortWay", "1"},
            {"switchForwardMoment", "off"},
            {"switchShareMoment", "off"},
            {"switchLookScope", "1"},
            {"switchLookScopeValue", ""},
    };

    private static final class User {
        final String userId;
        String deptId, orgId, tenantId, fullDeptId, contactTenantId;

        User(String userId) {
            this.userId = userId;
        }
    }

    private static final class Classify {
        String id, name, publish, look, comment, praise;
        final Map<String, String> depts = new LinkedHashMap<>(); // deptId -> deptName
    }

    private static final class Moment {
        String id, userId, tenantId, classifyId, content, longitude, latitude, address, addressDetail;
        String filePath, fileType, fileName, videoTime, picturePath, shareUrl, shareContent, sharePicture;
        String atIds, browseAuth, browseAuthValue, shareFlag, shareSource, verifyContent = "";
        long fileSize, createTime, verifyTime;
        int type, verifyStatus;
        boolean deleted;
        final Set<String> hiddenBy = new HashSet<>();
        final Map<String, Praise> praises = new LinkedHashMap<>(); // praiser userId -> praise
        final List<Comment> comments = new ArrayList<>();
    }

    private static final class Praise {
        String id, userId;
        long createTime;
    }

    private static final class Comment {
        String id, momentId, userId, toUserId, content;
        long createTime;
        boolean deleted;
    }

    /** One pre-rendered row of a mixed list, ordered by its time. */
    private static final class Row {
        final long time;
        final JsonObject json;

        Row(long time, JsonObject json) {
            this.time = time;
            this.json = json;
        }
    }

    /** A business error: becomes the envelope code and msg. */
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        ApiError(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private final Object lock = new Object();
    private final HttpServer http;
    private final ExecutorService pool;
    private final FastDfsService fastDfs = new FastDfsService();

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();    // token -> userId (all stay valid)
    private final Map<String, String> lastToken = new HashMap<>(); // userId -> newest token
    private final Map<String, Classify> classifies = new LinkedHashMap<>();
    private final Map<String, String> config = new LinkedHashMap<>();
    private String publishPower = "1";
    private String verifyPower = "0";
    private final Map<String, Moment> moments = new HashMap<>();
    private final Map<String, Comment> comments = new HashMap<>();
    private long lastTime;

    private MomentsStubServer(int port) throws IOException {
        for (String[] kv : CONFIG_DEFAULTS) {
            config.put(kv[0], kv[1]);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "moments-stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handleHttp);
        http.start();
    }

    // ------------------------------------------------------------------ public API

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static MomentsStubServer start(int port) {
        try {
            return new MomentsStubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The bound port; moments API and FastDFS both live at http://127.0.0.1:port/. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Stops the HTTP server at once. */
    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Standalone: port from args[0] (default 0 = any free port); prints the port on stdout. */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        MomentsStubServer server = start(port);
        System.out.println(server.getPort());
        System.out.flush();
    }

    /**
     * Adds (or replaces, keeping its position) a classify. Powers are the SDK's strings: "1" = has
     * the power, anything else = not. The classify's verifyMomentPower is the one from setPower.
     */
    public void addClassify(String classifyId, String classifyName, String publishPower,
                            String lookPower, String commentPower, String praisePower) {
        if (classifyId == null || classifyId.isEmpty()) {
            throw new IllegalArgumentException("classifyId is required");
        }
        synchronized (lock) {
            Classify c = classifies.computeIfAbsent(classifyId, k -> new Classify());
            c.id = classifyId;
            c.name = classifyName;
            c.publish = publishPower;
            c.look = lookPower;
            c.comment = commentPower;
            c.praise = praisePower;
        }
    }

    /**
     * Sets one MomentsConfig switch (key = its field name, e.g. "switchShowCommentWay").
     * Defaults: switchMomentVerify "off", switchHomeShowComment "on", switchShowCommentWay "1",
     * switchHomeShowPraise "on", switchShowPraiseWay "1", switchShowFriend "off",
     * switchHideMoment "off", switchMomentTopNum "0", switchCommentSortWay "1",
     * switchPraiseSortWay "1", switchForwardMoment "off", switchShareMoment "off",
     * switchLookScope "1", switchLookScopeValue "". Only switchMomentVerify changes server behaviour
     * ("on" = new moments start pending); the others are only handed to the SDK.
     */
    public void setConfig(String key, String value) {
        synchronized (lock) {
            if (!config.containsKey(key)) {
                throw new IllegalArgumentException("unknown config switch: " + key);
            }
            config.put(key, value);
        }
    }

    /** Sets MomentsPower for every user: publish menu and reviewer rights ("1" = yes). */
    public void setPower(String publishMomentPower, String verifyMomentPower) {
        synchronized (lock) {
            this.publishPower = publishMomentPower;
            this.verifyPower = verifyMomentPower;
        }
    }

    /** Adds a department to a classify's department list (the browse-scope picker). */
    public void addClassifyDept(String classifyId, String deptId, String deptName) {
        synchronized (lock) {
            Classify c = classifies.get(classifyId);
            if (c == null) {
                throw new IllegalArgumentException("unknown classify: " + classifyId);
            }
            c.depts.put(deptId, deptName);
        }
    }

    /**
     * Runs one moments API endpoint as {@code userId} through the same code as HTTP and returns the
     * JSON envelope. The user is logged in implicitly (an unknown user gets a bare profile; log in
     * first through {@code systemConfig/login} to give a department or tenant). For the login path
     * the body's userId defaults to {@code userId}. {@code path} may be a full path or URL; its last
     * two segments pick the endpoint.
     */
    public String call(String userId, String path, String jsonBody) {
        String route = route(path);
        if (!ROUTES.contains(route)) {
            throw new IllegalArgumentException("unknown moments API path: " + path);
        }
        if (userId == null || userId.isEmpty()) {
            throw new IllegalArgumentException("userId is required");
        }
        JsonObject body;
        try {
            body = parseBody(jsonBody);
        } catch (ApiError e) {
            throw new IllegalArgumentException(e.getMessage());
        }
        synchronized (lock) {
            if (LOGIN.equals(route)) {
                if (blank(str(body, "userId"))) {
                    body.addProperty("userId", userId);
                }
            } else {
                String token = lastToken.get(userId);
                if (token == null) {
                    users.computeIfAbsent(userId, User::new);
                    token = issueToken(userId);
                }
                body.addProperty("authorization", token);
            }
            return dispatch(route, body, null);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void handleHttp(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(method) || "HEAD".equals(method)) {
                fastDfs.download(ex, path, "HEAD".equals(method));
                return;
            }
            if (!"POST".equals(method)) {
                sendJson(ex, 405, envelope(405, "method not allowed", null));
                return;
            }
            if (ex.getRequestHeaders().containsKey("filesize")) {
                fastDfs.upload(ex);
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            String route = route(path);
            if (!ROUTES.contains(route)) {
                sendJson(ex, 404, envelope(404, "unknown path " + path, null));
                return;
            }
            String out;
            try {
                JsonObject body = parseBody(new String(raw, StandardCharsets.UTF_8));
                out = dispatch(route, body, ex.getRequestHeaders().getFirst("Authorization"));
            } catch (ApiError e) {
                out = envelope(e.code, e.getMessage(), LOGIN.equals(route) ? new JsonObject() : null);
            }
            sendJson(ex, 200, out);
        } catch (RuntimeException e) {
            sendJson(ex, 500, envelope(500, "stub server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    private static void sendJson(HttpExchange ex, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** "a/b/systemConfig/login/" -> "systemConfig/login". */
    private static String route(String path) {
        if (path == null) {
            return "";
        }
        int q = path.indexOf('?');
        String p = q >= 0 ? path.substring(0, q) : path;
        List<String> parts = new ArrayList<>();
        for (String s : p.split("/")) {
            if (!s.isEmpty()) {
                parts.add(s);
            }
        }
        int n = parts.size();
        return n < 2 ? "" : parts.get(n - 2) + "/" + parts.get(n - 1);
    }

    private static JsonObject parseBody(String text) {
        if (text == null || text.trim().isEmpty()) {
            return new JsonObject();
        }
        try {
            JsonElement e = new JsonParser().parse(text);
            if (e.isJsonNull()) {
                return new JsonObject();
            }
            if (!e.isJsonObject()) {
                throw new ApiError(CODE_BAD_PARAM, "request body must be a JSON object");
            }
            return e.getAsJsonObject();
        } catch (JsonParseException e) {
            throw new ApiError(CODE_BAD_PARAM, "request body is not valid JSON");
        }
    }

    private static String envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg == null ? "" : msg);
        if (data != null) {
            o.add("data", data);
        }
        return o.toString();
    }

    // ------------------------------------------------------------------ dispatch

    private String dispatch(String route, JsonObject body, String headerToken) {
        synchronized (lock) {
            try {
                return envelope(CODE_OK, "success", handle(route, body, headerToken));
            } catch (ApiError e) {
                // login's data is read before any code check, so it is never absent
                return envelope(e.code, e.getMessage(), LOGIN.equals(route) ? new JsonObject() : null);
            }
        }
    }

    private JsonElement handle(String route, JsonObject b, String headerToken) {
        if (LOGIN.equals(route)) {
            return login(b);
        }
        User me = caller(b, headerToken);
        switch (route) {
            case INIT: {
                JsonObject d = new JsonObject();
                d.add("classifyList", classifyList());
                d.add("systemConfig", configJson(me));
                d.add("momentPower", powerJson(me));
                return d;
            }
            case POWER:
                return powerJson(me);
            case CLASSIFY_LIST:
                return classifyList();
            case CONFIG:
                return configJson(me);
            case CLASSIFY_DEPTS:
                return classifyDepts(b);
            case FEED:
                return feed(b, me);
            case MY_MOMENTS:
                return myMoments(b, me);
            case USER_MOMENTS:
                return userMoments(b, me);
            case AT_ME:
                return atMe(b, me);
            case PRAISES_RECEIVED:
                return praisesReceived(b, me);
            case MY_COMMENTS:
                return myComments(b, me);
            case NEW_COMMENTS:
                return newComments(b, me);
            case REVIEW_LIST:
                return reviewList(b, me);
            case REVIEW_STATUS:
                return reviewStatus(b);
            case PUBLISH:
                return publish(b, me);
            case DETAIL:
                return momentJson(readable(str(b, "momentId"), me), me);
            case COMMENT_LIST:
                return commentList(b, me);
            case SAVE_COMMENT:
                return saveComment(b, me);
            case DELETE_COMMENT:
                return deleteComment(b, me);
            case PRAISE:
                return praise(b, me);
            case HIDE:
                return hide(b, me);
            case DELETE_MOMENT:
                return deleteMoments(b, me);
            default:
                throw new ApiError(404, "unknown path " + route);
        }
    }

    // ------------------------------------------------------------------ session

    private JsonElement login(JsonObject b) {
        String userId = str(b, "userId");
        if (blank(userId)) {
            throw new ApiError(CODE_BAD_PARAM, "userId is required");
        }
        User u = users.computeIfAbsent(userId, User::new);
        u.deptId = str(b, "userDeptId");
        u.orgId = str(b, "userOrgId");
        u.tenantId = str(b, "userTenantId");
        u.fullDeptId = str(b, "userFullDeptId");
        u.contactTenantId = str(b, "userContactTenantId");
        JsonObject d = new JsonObject();
        d.addProperty("authorization", issueToken(userId));
        return d;
    }

    private String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        lastToken.put(userId, token);
        return token;
    }

    private User caller(JsonObject b, String headerToken) {
        String token = str(b, "authorization");
        if (blank(token) && headerToken != null) {
            token = headerToken.trim();
            if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
                token = token.substring(7).trim();
            }
        }
        String userId = blank(token) ? null : tokens.get(token);
        if (userId == null) {
            throw new ApiError(CODE_NO_SESSION, "session expired or missing, log in again");
        }
        return users.get(userId);
    }

    private boolean isVerifier() {
        return "1".equals(verifyPower);
    }

    // ------------------------------------------------------------------ config endpoints

    private JsonArray classifyList() {
        JsonArray a = new JsonArray();
        int num = 0;
        for (Classify c : classifies.values()) {
            JsonObject o = new JsonObject();
            o.addProperty("classifyId", c.id);
            o.addProperty("classifyName", s(c.name));
            o.addProperty("classifyNum", String.valueOf(++num));
            o.addProperty("classifyStatus", "1");
            o.addProperty("classifyType", "1");
            o.addProperty("tenantId", "");
            o.addProperty("publishMomentPower", s(c.publish));
            o.addProperty("lookMomentPower", s(c.look));
            o.addProperty("commentMomentPower", s(c.comment));
            o.addProperty("praiseMomentPower", s(c.praise));
            o.addProperty("updateTime", "");
            o.addProperty("verifyMomentPower", s(verifyPower));
            a.add(o);
        }
        return a;
    }

    private JsonObject configJson(User me) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", me.userId);
        for (Map.Entry<String, String> e : config.entrySet()) {
            o.addProperty(e.getKey(), s(e.getValue()));
        }
        return o;
    }

    private JsonObject powerJson(User me) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", me.userId);
        o.addProperty("publishMomentPower", s(publishPower));
        o.addProperty("verifyMomentPower", s(verifyPower));
        return o;
    }

    private JsonArray classifyDepts(JsonObject b) {
        Classify c = classifies.get(str(b, "classifyId"));
        if (c == null) {
            throw new ApiError(CODE_BAD_PARAM, "unknown classifyId");
        }
        long type = has(b, "classifyPowerType") ? lng(b, "classifyPowerType") : 2;
        JsonArray a = new JsonArray();
        for (Map.Entry<String, String> e : c.depts.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("classifyPowerType", type);
            o.addProperty("classifyPowerDeptId", e.getKey());
            o.addProperty("classifyPowerDeptName", s(e.getValue()));
            a.add(o);
        }
        return a;
    }

    // ------------------------------------------------------------------ moment lists

    private JsonObject feed(JsonObject b, User me) {
        String classifyId = str(b, "classifyId");
        Classify c = classifyId == null ? null : classifies.get(classifyId);
        if (c == null) {
            throw new ApiError(CODE_BAD_PARAM, "unknown classifyId");
        }
        if (!"1".equals(c.look)) {
            throw new ApiError(CODE_FORBIDDEN, "no look power on this classify");
        }
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (classifyId.equals(m.classifyId) && m.verifyStatus == 2 && visible(m, me)
                    && !m.hiddenBy.contains(me.userId)) {
                list.add(m);
            }
        }
        return page(list, m -> m.createTime, m -> momentJson(m, me), b);
    }

    private JsonObject myMoments(JsonObject b, User me) {
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (!m.deleted && m.userId.equals(me.userId)) {
                list.add(m);
            }
        }
        return page(list, m -> m.createTime, m -> momentJson(m, me), b);
    }

    private JsonObject userMoments(JsonObject b, User me) {
        String target = str(b, "userId");
        if (blank(target)) {
            throw new ApiError(CODE_BAD_PARAM, "userId is required");
        }
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (target.equals(m.userId) && m.verifyStatus == 2 && visible(m, me)
                    && !m.hiddenBy.contains(me.userId)) {
                list.add(m);
            }
        }
        return page(list, m -> m.createTime, m -> momentJson(m, me), b);
    }

    private JsonObject atMe(JsonObject b, User me) {
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (m.verifyStatus == 2 && !m.userId.equals(me.userId) && visible(m, me)
                    && csvContains(m.atIds, me.userId)) {
                list.add(m);
            }
        }
        return page(list, m -> m.createTime, m -> {
            JsonObject o = momentFields(m);
            o.addProperty("userId", m.userId);
            o.addProperty("createTime", m.createTime);
            return o;
        }, b);
    }

    private JsonObject praisesReceived(JsonObject b, User me) {
        List<Row> rows = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (m.deleted || !m.userId.equals(me.userId)) {
                continue;
            }
            for (Praise p : m.praises.values()) {
                if (!p.userId.equals(me.userId)) {
                    JsonObject o = momentFields(m);
                    o.addProperty("userId", p.userId);
                    o.addProperty("createTime", p.createTime);
                    rows.add(new Row(p.createTime, o));
                }
            }
        }
        return page(rows, r -> r.time, r -> r.json, b);
    }

    /** commentType "1" all, "2" others' comments on my moments or to me, "3" written by me. */
    private JsonObject myComments(JsonObject b, User me) {
        String type = str(b, "commentType");
        if (blank(type)) {
            type = "1";
        }
        if (!type.equals("1") && !type.equals("2") && !type.equals("3")) {
            throw new ApiError(CODE_BAD_PARAM, "commentType must be 1, 2 or 3");
        }
        boolean mine = !type.equals("2");
        boolean others = !type.equals("3");
        List<Row> rows = new ArrayList<>();
        for (Comment c : comments.values()) {
            Moment m = moments.get(c.momentId);
            if (m.deleted) {
                continue;
            }
            boolean byMe = c.userId.equals(me.userId);
            boolean toMe = !byMe && (m.userId.equals(me.userId) || me.userId.equals(c.toUserId));
            if ((byMe && mine) || (toMe && others)) {
                rows.add(new Row(c.createTime, commentRow(c, m)));
            }
        }
        return page(rows, r -> r.time, r -> r.json, b);
    }

    /** Others' live comments on my moments or replying to me, and others' praises on my moments. */
    private JsonObject newComments(JsonObject b, User me) {
        List<Row> rows = new ArrayList<>();
        for (Comment c : comments.values()) {
            Moment m = moments.get(c.momentId);
            if (!c.deleted && !m.deleted && !c.userId.equals(me.userId)
                    && (m.userId.equals(me.userId) || me.userId.equals(c.toUserId))) {
                rows.add(new Row(c.createTime, commentRow(c, m)));
            }
        }
        for (Moment m : moments.values()) {
            if (m.deleted || !m.userId.equals(me.userId)) {
                continue;
            }
            for (Praise p : m.praises.values()) {
                if (!p.userId.equals(me.userId)) {
                    JsonObject o = momentFields(m);
                    o.addProperty("commentId", p.id);
                    o.addProperty("userId", p.userId);
                    o.addProperty("commentContent", "");
                    o.addProperty("createTime", p.createTime);
                    o.addProperty("commentFlag", "2");
                    o.addProperty("ifComment", "2");
                    rows.add(new Row(p.createTime, o));
                }
            }
        }
        return page(rows, r -> r.time, r -> r.json, b);
    }

    private JsonObject reviewList(JsonObject b, User me) {
        requireVerifier();
        long status = lng(b, "momentVerifyStatus");
        if (status < 1 || status > 3) {
            throw new ApiError(CODE_BAD_PARAM, "momentVerifyStatus must be 1, 2 or 3");
        }
        List<Moment> list = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (!m.deleted && m.verifyStatus == status) {
                list.add(m);
            }
        }
        return page(list, m -> m.createTime, m -> momentJson(m, me), b);
    }

    // ------------------------------------------------------------------ moment changes

    private JsonObject publish(JsonObject b, User me) {
        String classifyId = str(b, "classifyId");
        Classify c = classifyId == null ? null : classifies.get(classifyId);
        if (c == null) {
            throw new ApiError(CODE_BAD_PARAM, "unknown classifyId");
        }
        if (!"1".equals(c.publish)) {
            throw new ApiError(CODE_FORBIDDEN, "no publish power on this classify");
        }
        long type = lng(b, "momentType");
        if (type < 1 || type > 5) {
            throw new ApiError(CODE_BAD_PARAM, "momentType must be 1..5");
        }
        String browseAuth = blank(str(b, "browseAuth")) ? "1" : str(b, "browseAuth").trim();
        if (!Arrays.asList("1", "2", "3", "4").contains(browseAuth)) {
            throw new ApiError(CODE_BAD_PARAM, "browseAuth must be 1..4");
        }
        if (type == 3 && blank(str(b, "momentPicturePath"))) {
            throw new ApiError(CODE_BAD_PARAM, "a video moment needs its cover in momentPicturePath");
        }
        Moment m = new Moment();
        m.id = UUID.randomUUID().toString();
        m.userId = me.userId;
        m.tenantId = me.tenantId;
        m.classifyId = classifyId;
        m.type = (int) type;
        m.content = str(b, "momentContent");
        m.longitude = str(b, "longitude");
        m.latitude = str(b, "latitude");
        m.address = str(b, "address");
        m.addressDetail = str(b, "addressDetail");
        m.filePath = str(b, "momentFilePath");
        m.fileType = str(b, "momentFileType");
        m.fileSize = lng(b, "momentFileSize");
        m.fileName = str(b, "momentFileName");
        m.videoTime = str(b, "momentVideoTime");
        m.picturePath = str(b, "momentPicturePath");
        m.shareUrl = str(b, "momentShareUrl");
        m.shareContent = str(b, "momentShareContent");
        m.sharePicture = str(b, "momentSharePicture");
        m.atIds = str(b, "atIds");
        m.browseAuth = browseAuth;
        m.browseAuthValue = str(b, "browseAuthValue");
        m.shareFlag = blank(str(b, "shareFlag")) ? "1" : str(b, "shareFlag");
        m.shareSource = str(b, "shareSource");
        m.createTime = nextTime();
        if ("on".equals(config.get("switchMomentVerify"))) {
            m.verifyStatus = 1;
        } else {
            m.verifyStatus = 2;
            m.verifyTime = m.createTime;
        }
        moments.put(m.id, m);
        return momentJson(m, me);
    }

    private JsonObject reviewStatus(JsonObject b) {
        requireVerifier();
        long status = lng(b, "momentVerifyStatus");
        if (status != 2 && status != 3) {
            throw new ApiError(CODE_BAD_PARAM, "momentVerifyStatus must be 2 (pass) or 3 (fail)");
        }
        List<Moment> targets = momentsByIds(str(b, "momentId"));
        long now = nextTime();
        for (Moment m : targets) {
            m.verifyStatus = (int) status;
            m.verifyContent = s(str(b, "momentVerifyContent"));
            m.verifyTime = now;
        }
        return new JsonObject();
    }

    private JsonObject deleteMoments(JsonObject b, User me) {
        List<Moment> targets = momentsByIds(str(b, "momentId"));
        for (Moment m : targets) {
            if (!m.userId.equals(me.userId) && !isVerifier()) {
                throw new ApiError(CODE_FORBIDDEN, "only the author or a reviewer may delete a moment");
            }
        }
        for (Moment m : targets) {
            m.deleted = true;
        }
        return new JsonObject();
    }

    private JsonObject hide(JsonObject b, User me) {
        Moment m = moments.get(s(str(b, "momentId")));
        if (m == null || m.deleted) {
            throw new ApiError(CODE_NOT_FOUND, "moment not found or deleted");
        }
        m.hiddenBy.add(me.userId);
        return new JsonObject();
    }

    private JsonObject praise(JsonObject b, User me) {
        Moment m = readable(str(b, "momentId"), me);
        requireInteractive(m, "praise");
        String flag = s(str(b, "praiseFlag")).trim();
        if ("1".equals(flag)) {
            if (!m.praises.containsKey(me.userId)) {
                Praise p = new Praise();
                p.id = UUID.randomUUID().toString();
                p.userId = me.userId;
                p.createTime = nextTime();
                m.praises.put(me.userId, p);
            }
        } else if ("2".equals(flag)) {
            m.praises.remove(me.userId);
        } else {
            throw new ApiError(CODE_BAD_PARAM, "praiseFlag must be 1 (praise) or 2 (cancel)");
        }
        JsonObject o = new JsonObject();
        o.addProperty("momentId", m.id);
        o.addProperty("praiseFlag", m.praises.containsKey(me.userId) ? "1" : "2");
        o.addProperty("praiseNum", m.praises.size());
        return o;
    }

    // ------------------------------------------------------------------ comments

    private JsonObject commentList(JsonObject b, User me) {
        Moment m = readable(str(b, "momentId"), me);
        return page(liveComments(m), c -> c.createTime, this::commentJson, b);
    }

    private JsonObject saveComment(JsonObject b, User me) {
        Moment m = readable(str(b, "momentId"), me);
        requireInteractive(m, "comment");
        String content = str(b, "commentContent");
        if (blank(content)) {
            throw new ApiError(CODE_BAD_PARAM, "commentContent is required");
        }
        String toUserId = str(b, "toUserId");
        Comment c = new Comment();
        c.id = UUID.randomUUID().toString();
        c.momentId = m.id;
        c.userId = me.userId;
        c.toUserId = blank(toUserId) || toUserId.equals(me.userId) ? null : toUserId;
        c.content = content;
        c.createTime = nextTime();
        comments.put(c.id, c);
        m.comments.add(c);
        return commentJson(c);
    }

    private JsonObject deleteComment(JsonObject b, User me) {
        Comment c = comments.get(s(str(b, "commentId")));
        if (c == null || c.deleted || moments.get(c.momentId).deleted) {
            throw new ApiError(CODE_NOT_FOUND, "comment not found or deleted");
        }
        if (!c.userId.equals(me.userId)) {
            throw new ApiError(CODE_FORBIDDEN, "only the writer may delete a comment");
        }
        c.deleted = true;
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.id);
        o.addProperty("momentId", c.momentId);
        return o;
    }

    // ------------------------------------------------------------------ rules

    /** Author, or not hidden / deleted / unapproved and allowed by browseAuth. */
    private boolean visible(Moment m, User me) {
        if (m.deleted) {
            return false;
        }
        if (m.userId.equals(me.userId)) {
            return true;
        }
        if ("3".equals(m.browseAuth)) {
            return me.deptId != null && csvContains(m.browseAuthValue, me.deptId);
        }
        if ("4".equals(m.browseAuth)) {
            return csvContains(m.browseAuthValue, me.userId);
        }
        return true; // 1 public; 2 friends: there is no friend graph, so treated as public
    }

    /** The moment as the detail page may read it: 20000 if gone, 20003 if not for this caller. */
    private Moment readable(String momentId, User me) {
        Moment m = momentId == null ? null : moments.get(momentId);
        if (m == null || m.deleted) {
            throw new ApiError(CODE_NOT_FOUND, "moment not found or deleted");
        }
        if (m.userId.equals(me.userId) || isVerifier()) {
            return m;
        }
        Classify c = classifies.get(m.classifyId);
        if (m.hiddenBy.contains(me.userId) || m.verifyStatus != 2 || !visible(m, me)
                || c == null || !"1".equals(c.look)) {
            throw new ApiError(CODE_FORBIDDEN, "moment not visible to this user");
        }
        return m;
    }

    /** Praise and comment need an approved moment and the classify power. */
    private void requireInteractive(Moment m, String what) {
        if (m.verifyStatus != 2) {
            throw new ApiError(CODE_FORBIDDEN, "moment is not approved");
        }
        Classify c = classifies.get(m.classifyId);
        String power = c == null ? null : ("praise".equals(what) ? c.praise : c.comment);
        if (!"1".equals(power)) {
            throw new ApiError(CODE_FORBIDDEN, "no " + what + " power on this classify");
        }
    }

    private void requireVerifier() {
        if (!isVerifier()) {
            throw new ApiError(CODE_FORBIDDEN, "no review power");
        }
    }

    /** One id or comma-joined ids; all must exist and not be deleted. */
    private List<Moment> momentsByIds(String ids) {
        List<Moment> list = new ArrayList<>();
        for (String id : s(ids).split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Moment m = moments.get(id.trim());
            if (m == null || m.deleted) {
                throw new ApiError(CODE_NOT_FOUND, "moment not found or deleted: " + id.trim());
            }
            list.add(m);
        }
        if (list.isEmpty()) {
            throw new ApiError(CODE_BAD_PARAM, "momentId is required");
        }
        return list;
    }

    private static List<Comment> liveComments(Moment m) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : m.comments) {
            if (!c.deleted) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Comment c) -> c.createTime).reversed());
        return list;
    }

    /** Unique, increasing epoch-ms timestamps for every stored item (bumped by 1 on collision). */
    private long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ------------------------------------------------------------------ rendering

    /**
     * Newest first by time; cursor = the previous page's timeStamp (0 = first page); the next
     * cursor is the time of the last item returned, and the next page has items strictly older.
     */
    private static <T> JsonObject page(List<T> items, ToLongFunction<T> time,
                                       Function<T, JsonElement> render, JsonObject req) {
        long cursor = Math.max(0, lng(req, "timeStamp"));
        int size = (int) lng(req, "pageSize");
        if (size <= 0) {
            size = DEFAULT_PAGE_SIZE;
        }
        List<T> sorted = new ArrayList<>(items);
        sorted.sort(Comparator.comparingLong(time).reversed());
        int start = 0;
        if (cursor > 0) {
            while (start < sorted.size() && time.applyAsLong(sorted.get(start)) >= cursor) {
                start++;
            }
        }
        int end = Math.min(sorted.size(), start + size);
        JsonArray data = new JsonArray();
        for (int i = start; i < end; i++) {
            data.add(render.apply(sorted.get(i)));
        }
        int pageNum = cursor == 0 ? 1 : Math.max(2, (start + size - 1) / size + 1);
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("timeStamp", end > start ? time.applyAsLong(sorted.get(end - 1)) : cursor);
        o.addProperty("firstPage", cursor == 0);
        o.addProperty("lastPage", end >= sorted.size());
        o.addProperty("pageNum", String.valueOf(pageNum));
        o.addProperty("pageSize", size);
        o.addProperty("pageCount", (sorted.size() + size - 1) / size);
        o.addProperty("total", sorted.size());
        return o;
    }

    /** MomentsResponseBean as seen by {@code me}, with the first comment page (as COMMENT_LIST). */
    private JsonObject momentJson(Moment m, User me) {
        JsonObject o = new JsonObject();
        o.addProperty("momentId", m.id);
        o.addProperty("userId", m.userId);
        o.addProperty("momentContent", s(m.content));
        o.addProperty("longitude", s(m.longitude));
        o.addProperty("latitude", s(m.latitude));
        o.addProperty("address", s(m.address));
        o.addProperty("addressDetail", s(m.addressDetail));
        o.addProperty("momentFilePath", s(m.filePath));
        o.addProperty("momentFileType", s(m.fileType));
        o.addProperty("momentFileSize", String.valueOf(m.fileSize));
        o.addProperty("momentFileName", s(m.fileName));
        o.addProperty("momentVideoTime", s(m.videoTime));
        o.addProperty("momentPicturePath", s(m.picturePath));
        o.addProperty("recommendFlag", 0);
        o.addProperty("recommendTime", 0);
        o.addProperty("recommendType", 0);
        o.addProperty("recommendPeriod", "");
        o.addProperty("createTime", m.createTime);
        o.addProperty("deleteFlag", m.deleted ? "3" : "1");
        o.addProperty("classifyId", m.classifyId);
        o.addProperty("momentType", m.type);
        o.addProperty("browseAuth", s(m.browseAuth));
        o.addProperty("shareFlag", s(m.shareFlag));
        o.addProperty("shareSource", s(m.shareSource));
        o.addProperty("hotFlag", "2");
        o.addProperty("praiseFlag", m.praises.containsKey(me.userId) ? "1" : "2");
        o.addProperty("eliteFlag", "2");
        o.addProperty("momentVerifyStatus", m.verifyStatus);
        o.addProperty("momentVerifyContent", s(m.verifyContent));
        o.addProperty("momentVerifyTime", m.verifyTime);
        o.addProperty("praiseCount", m.praises.size());
        List<Comment> live = liveComments(m);
        o.addProperty("commentCount", live.size());
        o.addProperty("atIds", s(m.atIds));
        JsonArray commentList = new JsonArray();
        int n = Math.min(DEFAULT_PAGE_SIZE, live.size());
        for (int i = 0; i < n; i++) {
            commentList.add(commentJson(live.get(i)));
        }
        o.add("commentList", commentList);
        o.addProperty("commentIsLastPage", live.size() <= DEFAULT_PAGE_SIZE);
        o.addProperty("commentLastRecodeTimeStamp", n == 0 ? 0 : live.get(n - 1).createTime);
        List<Praise> praises = new ArrayList<>(m.praises.values());
        praises.sort(Comparator.comparingLong((Praise p) -> p.createTime).reversed());
        JsonArray praiseList = new JsonArray();
        for (Praise p : praises) {
            JsonObject po = new JsonObject();
            po.addProperty("userId", p.userId);
            po.addProperty("createTime", p.createTime);
            praiseList.add(po);
        }
        o.add("praiseList", praiseList);
        o.addProperty("momentShareContent", s(m.shareContent));
        o.addProperty("momentShareUrl", s(m.shareUrl));
        o.addProperty("momentSharePicture", s(m.sharePicture));
        o.addProperty("tenantId", s(m.tenantId));
        return o;
    }

    /** CommentResponseBean. */
    private JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.id);
        o.addProperty("momentId", c.momentId);
        o.addProperty("userId", c.userId);
        o.addProperty("toUserId", s(c.toUserId));
        o.addProperty("commentContent", s(c.content));
        o.addProperty("createTime", c.createTime);
        return o;
    }

    /** MyCommentsResponseBean for a comment: ifComment "1"; commentFlag "2" live, "1" deleted. */
    private JsonObject commentRow(Comment c, Moment m) {
        JsonObject o = momentFields(m);
        o.addProperty("commentId", c.id);
        o.addProperty("userId", c.userId);
        o.addProperty("commentContent", c.deleted ? "" : s(c.content));
        o.addProperty("createTime", c.createTime);
        o.addProperty("commentFlag", c.deleted ? "1" : "2");
        o.addProperty("ifComment", "1");
        return o;
    }

    /** The moment fields shared by AtPraiseMomentsResponseBean and MyCommentsResponseBean. */
    private static JsonObject momentFields(Moment m) {
        JsonObject o = new JsonObject();
        o.addProperty("momentId", m.id);
        o.addProperty("momentContent", s(m.content));
        o.addProperty("momentFilePath", s(m.filePath));
        o.addProperty("momentFileType", s(m.fileType));
        o.addProperty("momentFileName", s(m.fileName));
        o.addProperty("momentVideoTime", s(m.videoTime));
        o.addProperty("momentPicturePath", s(m.picturePath));
        o.addProperty("momentShareUrl", s(m.shareUrl));
        o.addProperty("momentShareContent", s(m.shareContent));
        o.addProperty("momentSharePicture", s(m.sharePicture));
        o.addProperty("classifyId", m.classifyId);
        o.addProperty("momentType", m.type);
        return o;
    }

    // ------------------------------------------------------------------ small helpers

    private static boolean has(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull();
    }

    /** A value as a string (numbers too); null when absent or JSON null. */
    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A number given as a JSON number or numeric string; 0 when absent or empty. */
    private static long lng(JsonObject o, String k) {
        String v = str(o, k);
        if (blank(v)) {
            return 0;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (NumberFormatException e2) {
                throw new ApiError(CODE_BAD_PARAM, k + " is not a number");
            }
        }
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String s(String v) {
        return v == null ? "" : v;
    }

    private static boolean csvContains(String csv, String id) {
        if (csv == null || id == null) {
            return false;
        }
        for (String part : csv.split(",")) {
            if (part.trim().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
