// Stand-in for the moments HTTP backend that the moments SDK needs (the FastDFS file service it
// also needs is FastDfsService, served on the same port). In-memory only, bound to 127.0.0.1 only.
// It is a test replacement for servers that cannot be had here, not the real product server.
package com.ralvalor.moments.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * In-memory replacement for the moments backend: the 23 POST endpoints of the SDK's MomentApi at
 * {@code http://127.0.0.1:port/controller/action}, plus on the same port the FastDFS chunked upload
 * (a POST with a {@code filesize} header) and file download (GET).
 *
 * <p>Envelope {@code {"code","msg","data"}}: 200 success; 20000 moment (or comment) not found /
 * deleted; 20003 not allowed / hidden / no power; 40000 unknown token.
 */
public final class MomentsStubServer {

    static final int CODE_OK = 200;
    static final int CODE_NOT_FOUND = 20000;
    static final int CODE_FORBIDDEN = 20003;
    static final int CODE_NO_SESSION = 40000;

    private static final int DEFAULT_PAGE_SIZE = 20;

    private static final String LOGIN = "systemConfig/login";

    /** The publish fields that a moment hands back as they came (MomentsResponseBean). */
    private static final String[] SENT = {"momentContent", "longitude", "latitude", "address", "addressDetail",
            "momentFilePath", "momentFileType", "momentFileSize", "momentFileName", "momentVideoTime",
            "momentPicturePath", "momentShareUrl", "momentShareContent", "momentSharePicture", "classifyId",
            "momentType", "browseAuth", "shareFlag", "shareSource", "atIds"};

    /** Those of them that the @me, praise and comment rows carry too. */
    private static final String[] ROW_SENT = {"momentContent", "momentFilePath", "momentFileType",
            "momentFileName", "momentVideoTime", "momentPicturePath", "momentShareUrl", "momentShareContent",
            "momentSharePicture", "classifyId", "momentType"};

    /** The MomentsConfig switches that the SDK or this server reads, with their plain values. */
    private static final String[][] CONFIG_DEFAULTS = {
            {"switchMomentVerify", "off"}, {"switchHomeShowComment", "on"}, {"switchShowCommentWay", "1"},
            {"switchHomeShowPraise", "on"}, {"switchShowPraiseWay", "1"}, {"switchHideMoment", "off"},
            {"switchForwardMoment", "off"}};

    private static final class Moment {
        final JsonObject sent = new JsonObject(); // the SENT fields
        String id, userId, browseAuthValue, verifyContent = "";
        long createTime;
        int verifyStatus;
        boolean deleted;
        final Set<String> hiddenBy = new HashSet<>();
        final Map<String, Long> praises = new LinkedHashMap<>(); // praiser -> time, oldest first

        String get(String key) {
            return sent.get(key).getAsString();
        }
    }

    private static final class Comment {
        String id, momentId, userId, toUserId, content;
        long createTime;
        boolean deleted;
    }

    /** One rendered row of a list, ordered by its time. */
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

    private final HttpServer http;
    private final FastDfsService fastDfs = new FastDfsService();

    private final Map<String, String> sessions = new HashMap<>();  // token -> userId (all stay valid)
    private final Map<String, String> userDepts = new HashMap<>(); // userId -> deptId, from login
    private final Map<String, JsonObject> classifies = new LinkedHashMap<>(); // id -> MomentsClassify
    private final Map<String, List<String>> classifyDepts = new HashMap<>();
    private final JsonObject config = new JsonObject(); // MomentsConfig
    private final JsonObject power = new JsonObject();  // MomentsPower
    private final Map<String, Moment> moments = new HashMap<>();
    private final Map<String, Comment> comments = new HashMap<>();
    private long lastTime;

    private MomentsStubServer(int port) throws IOException {
        for (String[] kv : CONFIG_DEFAULTS) {
            config.addProperty(kv[0], kv[1]);
        }
        setPower("1", "0");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool()); // a long download must not hold up the API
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

    /** Standalone: port from args[0] (default 0 = any free port); prints the port on stdout. */
    public static void main(String[] args) {
        MomentsStubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getPort());
        System.out.flush();
    }

    /** Adds (or replaces, keeping its position) a classify. Powers: "1" = has the power. */
    public synchronized void addClassify(String classifyId, String classifyName, String publishPower,
                                         String lookPower, String commentPower, String praisePower) {
        JsonObject c = new JsonObject();
        c.addProperty("classifyId", classifyId);
        c.addProperty("classifyName", classifyName);
        c.addProperty("publishMomentPower", publishPower);
        c.addProperty("lookMomentPower", lookPower);
        c.addProperty("commentMomentPower", commentPower);
        c.addProperty("praiseMomentPower", praisePower);
        classifies.put(classifyId, c);
    }

    /**
     * Sets one MomentsConfig switch (key = its field name, e.g. "switchShowCommentWay"). Defaults:
     * switchMomentVerify "off", switchHomeShowComment "on", switchShowCommentWay "1",
     * switchHomeShowPraise "on", switchShowPraiseWay "1", switchHideMoment "off",
     * switchForwardMoment "off". Only switchMomentVerify changes server behaviour ("on" = new moments
     * start pending); the others are only handed to the SDK.
     */
    public synchronized void setConfig(String key, String value) {
        config.addProperty(key, value);
    }

    /** Sets MomentsPower for every user: publish menu and reviewer rights ("1" = yes). */
    public synchronized void setPower(String publishMomentPower, String verifyMomentPower) {
        power.addProperty("publishMomentPower", publishMomentPower);
        power.addProperty("verifyMomentPower", verifyMomentPower);
    }

    /** Adds a department to a classify's department list (the browse-scope picker). */
    public synchronized void addClassifyDept(String classifyId, String deptId) {
        classifyDepts.computeIfAbsent(classifyId, k -> new ArrayList<>()).add(deptId);
    }

    /**
     * Runs one moments API endpoint ({@code controller/action}) as {@code userId} through the same
     * code as HTTP and returns the JSON envelope. For {@code systemConfig/login} the body's userId is
     * {@code userId} (log in to give a user a department).
     */
    public synchronized String call(String userId, String path, String jsonBody) {
        JsonObject body = new JsonParser().parse(jsonBody).getAsJsonObject();
        if (LOGIN.equals(path)) {
            body.addProperty("userId", userId);
        }
        return dispatch(path, body, userId);
    }

    // ------------------------------------------------------------------ HTTP

    private void handleHttp(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        if ("GET".equals(ex.getRequestMethod())) {
            fastDfs.download(ex, path);
        } else if (ex.getRequestHeaders().containsKey("filesize")) {
            fastDfs.upload(ex);
        } else {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            sendJson(ex, dispatch(path, new JsonParser().parse(body).getAsJsonObject(), null));
        }
    }

    /** Answers 200 with the JSON (the API envelope, or the file service's upload answer). */
    static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8), 0);
    }

    /** Sends data from {@code off} on with its exact length (no body when nothing is left) and ends the exchange. */
    static void send(HttpExchange ex, int status, String type, byte[] data, int off) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == off ? -1 : data.length - off);
        ex.getResponseBody().write(data, off, data.length - off);
        ex.close();
    }

    // ------------------------------------------------------------------ dispatch

    /** The envelope; {@code me} is the caller, or null to take the user of the body's token. */
    private synchronized String dispatch(String route, JsonObject b, String me) {
        JsonObject o = new JsonObject();
        try {
            o.add("data", handle(route, b, me != null || LOGIN.equals(route) ? me : caller(b)));
            o.addProperty("code", CODE_OK);
            o.addProperty("msg", "success");
        } catch (ApiError e) {
            o.addProperty("code", e.code);
            o.addProperty("msg", e.getMessage());
        }
        return o.toString(); // written under the lock: config and power are shared objects
    }

    private JsonElement handle(String route, JsonObject b, String me) {
        switch (route) {
            case LOGIN:
                return login(b);
            case "systemConfig/queryClassifyConfigAndPower": {
                JsonObject d = new JsonObject();
                d.add("classifyList", classifyList());
                d.add("systemConfig", config);
                d.add("momentPower", power);
                return d;
            }
            case "systemConfig/queryMomentPower":
                return power;
            case "classify/queryClassifyList":
                return classifyList();
            case "systemConfig/queryMomentConfig":
                return config;
            case "classifypower/queryClassifyPowerDeptList": {
                JsonArray a = new JsonArray();
                for (String deptId : classifyDepts.getOrDefault(str(b, "classifyId"), Collections.emptyList())) {
                    JsonObject o = new JsonObject();
                    o.addProperty("classifyPowerDeptId", deptId);
                    a.add(o);
                }
                return a;
            }
            case "momentInfo/queryMomentInfoList": {
                String classifyId = str(b, "classifyId");
                if (!hasPower(classifyId, "lookMomentPower")) {
                    throw new ApiError(CODE_FORBIDDEN, "no look power on this classify");
                }
                return momentPage(b, m -> m.get("classifyId").equals(classifyId) && seen(m, me), m -> momentJson(m, me));
            }
            case "momentInfo/queryMyMomentInfoList":
                return momentPage(b, m -> !m.deleted && m.userId.equals(me), m -> momentJson(m, me));
            case "momentInfo/queryUserMomentInfoList":
                return momentPage(b, m -> m.userId.equals(str(b, "userId")) && seen(m, me), m -> momentJson(m, me));
            case "momentInfo/queryAtMyMomentInfoList":
                return momentPage(b, m -> !m.userId.equals(me) && csvContains(m.get("atIds"), me) && seen(m, me),
                        m -> row(m, m.userId, m.createTime));
            case "momentVerify/queryVerifyMomentInfoList":
                requireVerifier();
                return momentPage(b, m -> !m.deleted && m.verifyStatus == b.get("momentVerifyStatus").getAsInt(),
                        m -> momentJson(m, me));
            case "momentPraise/queryMomentPraisePageList":
                return page(praiseRows(me), b);
            case "momentComment/queryMyMomentCommentPageList": {
                String type = str(b, "commentType"); // "1" all, "2" to me, "3" written by me
                return page(commentRows(c -> !"3".equals(type) && toMe(c, me)
                        || !"2".equals(type) && c.userId.equals(me)), b);
            }
            case "momentComment/queryMomentNewCommentAndPraiseList": {
                List<Row> rows = commentRows(c -> !c.deleted && toMe(c, me));
                rows.addAll(praiseRows(me));
                return page(rows, b);
            }
            case "momentVerify/updateMomentInfoVerifyStatus":
                requireVerifier();
                for (Moment m : momentsByIds(str(b, "momentId"))) {
                    m.verifyStatus = b.get("momentVerifyStatus").getAsInt();
                    m.verifyContent = str(b, "momentVerifyContent");
                }
                return new JsonObject();
            case "momentInfo/publishMomentInfo":
                return publish(b, me);
            case "momentInfo/queryMomentInfoByMomentId":
                return momentJson(readable(str(b, "momentId"), me), me);
            case "momentComment/queryMomentInfoCommentList":
                return page(liveComments(readable(str(b, "momentId"), me)), b);
            case "momentComment/saveMomentComment":
                return saveComment(b, me);
            case "momentComment/deleteMomentComment":
                return deleteComment(b, me);
            case "momentPraise/updateMomentPraise":
                return praise(b, me);
            case "momentHide/hideMomentInfo":
                live(str(b, "momentId")).hiddenBy.add(me);
                return new JsonObject();
            case "momentInfo/deleteMomentInfo":
                return deleteMoments(b, me);
            default:
                throw new ApiError(404, "unknown path " + route);
        }
    }

    // ------------------------------------------------------------------ session and config

    private JsonObject login(JsonObject b) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, str(b, "userId"));
        userDepts.put(str(b, "userId"), str(b, "userDeptId"));
        JsonObject d = new JsonObject();
        d.addProperty("authorization", token);
        return d;
    }

    private String caller(JsonObject b) {
        String userId = sessions.get(str(b, "authorization"));
        if (userId == null) {
            throw new ApiError(CODE_NO_SESSION, "session expired or missing, log in again");
        }
        return userId;
    }

    private JsonArray classifyList() {
        JsonArray a = new JsonArray();
        classifies.values().forEach(a::add);
        return a;
    }

    private boolean hasPower(String classifyId, String power) {
        return "1".equals(classifies.get(classifyId).get(power).getAsString());
    }

    private boolean isVerifier() {
        return "1".equals(power.get("verifyMomentPower").getAsString());
    }

    private void requireVerifier() {
        if (!isVerifier()) {
            throw new ApiError(CODE_FORBIDDEN, "no review power");
        }
    }

    // ------------------------------------------------------------------ moment changes

    private JsonObject publish(JsonObject b, String me) {
        Moment m = new Moment();
        for (String key : SENT) {
            m.sent.addProperty(key, str(b, key));
        }
        if (!hasPower(m.get("classifyId"), "publishMomentPower")) {
            throw new ApiError(CODE_FORBIDDEN, "no publish power on this classify");
        }
        m.id = UUID.randomUUID().toString();
        m.userId = me;
        m.browseAuthValue = str(b, "browseAuthValue");
        m.createTime = nextTime();
        m.verifyStatus = "on".equals(config.get("switchMomentVerify").getAsString()) ? 1 : 2;
        moments.put(m.id, m);
        return momentJson(m, me);
    }

    private JsonObject deleteMoments(JsonObject b, String me) {
        List<Moment> targets = momentsByIds(str(b, "momentId"));
        for (Moment m : targets) {
            if (!m.userId.equals(me) && !isVerifier()) {
                throw new ApiError(CODE_FORBIDDEN, "only the author or a reviewer may delete a moment");
            }
        }
        targets.forEach(m -> m.deleted = true);
        return new JsonObject();
    }

    private JsonObject praise(JsonObject b, String me) {
        Moment m = readable(str(b, "momentId"), me);
        requireInteractive(m, "praiseMomentPower");
        if (!"1".equals(str(b, "praiseFlag"))) {
            m.praises.remove(me);
        } else if (!m.praises.containsKey(me)) {
            m.praises.put(me, nextTime());
        }
        JsonObject o = new JsonObject();
        o.addProperty("momentId", m.id);
        o.addProperty("praiseFlag", m.praises.containsKey(me) ? "1" : "2");
        return o;
    }

    private JsonObject saveComment(JsonObject b, String me) {
        Moment m = readable(str(b, "momentId"), me);
        requireInteractive(m, "commentMomentPower");
        Comment c = new Comment();
        c.id = UUID.randomUUID().toString();
        c.momentId = m.id;
        c.userId = me;
        c.toUserId = str(b, "toUserId");
        c.content = str(b, "commentContent");
        c.createTime = nextTime();
        comments.put(c.id, c);
        return commentJson(c);
    }

    private JsonObject deleteComment(JsonObject b, String me) {
        Comment c = comments.get(str(b, "commentId"));
        if (c == null || c.deleted) {
            throw new ApiError(CODE_NOT_FOUND, "comment not found or deleted");
        }
        live(c.momentId);
        if (!c.userId.equals(me)) {
            throw new ApiError(CODE_FORBIDDEN, "only the writer may delete a comment");
        }
        c.deleted = true;
        return new JsonObject();
    }

    // ------------------------------------------------------------------ rules

    /** Approved, not deleted, not hidden by me, and open to me by its browseAuth (3 departments, 4 persons). */
    private boolean seen(Moment m, String me) {
        if (m.deleted || m.verifyStatus != 2 || m.hiddenBy.contains(me)) {
            return false;
        }
        if (m.userId.equals(me)) {
            return true;
        }
        if ("3".equals(m.get("browseAuth"))) {
            return csvContains(m.browseAuthValue, userDepts.get(me));
        }
        if ("4".equals(m.get("browseAuth"))) {
            return csvContains(m.browseAuthValue, me);
        }
        return true; // 1 public; 2 friends: there is no friend graph, so treated as public
    }

    /** The moment as the detail page may read it: 20000 if gone, 20003 if not for this caller. */
    private Moment readable(String momentId, String me) {
        Moment m = live(momentId);
        if (!m.userId.equals(me) && !isVerifier() && !(seen(m, me) && hasPower(m.get("classifyId"), "lookMomentPower"))) {
            throw new ApiError(CODE_FORBIDDEN, "moment not visible to this user");
        }
        return m;
    }

    private Moment live(String momentId) {
        Moment m = moments.get(momentId);
        if (m == null || m.deleted) {
            throw new ApiError(CODE_NOT_FOUND, "moment not found or deleted");
        }
        return m;
    }

    /** Praise and comment need an approved moment and that power on its classify. */
    private void requireInteractive(Moment m, String power) {
        if (m.verifyStatus != 2 || !hasPower(m.get("classifyId"), power)) {
            throw new ApiError(CODE_FORBIDDEN, "the moment is not approved, or no such power on its classify");
        }
    }

    /** One id or comma-joined ids, each of a live moment. */
    private List<Moment> momentsByIds(String ids) {
        List<Moment> list = new ArrayList<>();
        for (String id : ids.split(",")) {
            list.add(live(id));
        }
        return list;
    }

    /** Written by someone else on my moment, or in reply to me. */
    private boolean toMe(Comment c, String me) {
        return !c.userId.equals(me) && (moments.get(c.momentId).userId.equals(me) || me.equals(c.toUserId));
    }

    /** Unique, increasing epoch-ms timestamps for every stored item (bumped by 1 on collision). */
    private long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    // ------------------------------------------------------------------ lists and rendering

    /**
     * Newest first; {@code timeStamp} = the previous page's (0 = first page); the answer's timeStamp
     * is the time of its last row, and the next page holds the rows strictly older than it.
     */
    private static JsonObject page(List<Row> rows, JsonObject req) {
        long cursor = req.has("timeStamp") ? req.get("timeStamp").getAsLong() : 0;
        int size = req.has("pageSize") ? req.get("pageSize").getAsInt() : DEFAULT_PAGE_SIZE;
        rows.sort(Comparator.comparingLong((Row r) -> r.time).reversed());
        JsonArray data = new JsonArray();
        long last = cursor;
        boolean more = false;
        for (Row r : rows) {
            if (cursor > 0 && r.time >= cursor) {
                continue;
            }
            if (data.size() == size) {
                more = true;
                break;
            }
            data.add(r.json);
            last = r.time;
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.addProperty("timeStamp", last);
        o.addProperty("firstPage", cursor == 0);
        o.addProperty("lastPage", !more);
        o.addProperty("pageNum", cursor == 0 ? "1" : "2");
        return o;
    }

    /** A page of the moments that pass the filter, each as {@code render} makes it. */
    private JsonObject momentPage(JsonObject b, Predicate<Moment> pick, Function<Moment, JsonObject> render) {
        List<Row> rows = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (pick.test(m)) {
                rows.add(new Row(m.createTime, render.apply(m)));
            }
        }
        return page(rows, b);
    }

    /** Others' praises on my live moments (AtPraiseMomentsResponseBean; ifComment "2" = a praise row). */
    private List<Row> praiseRows(String me) {
        List<Row> rows = new ArrayList<>();
        for (Moment m : moments.values()) {
            if (m.deleted || !m.userId.equals(me)) {
                continue;
            }
            for (Map.Entry<String, Long> p : m.praises.entrySet()) {
                if (!p.getKey().equals(me)) {
                    JsonObject o = row(m, p.getKey(), p.getValue());
                    o.addProperty("ifComment", "2");
                    rows.add(new Row(p.getValue(), o));
                }
            }
        }
        return rows;
    }

    /** The comments on live moments that pass the filter (MyCommentsResponseBean; commentFlag "1" deleted, "2" live). */
    private List<Row> commentRows(Predicate<Comment> pick) {
        List<Row> rows = new ArrayList<>();
        for (Comment c : comments.values()) {
            Moment m = moments.get(c.momentId);
            if (!m.deleted && pick.test(c)) {
                JsonObject o = row(m, c.userId, c.createTime);
                o.addProperty("commentId", c.id);
                o.addProperty("commentContent", c.content);
                o.addProperty("commentFlag", c.deleted ? "1" : "2");
                rows.add(new Row(c.createTime, o));
            }
        }
        return rows;
    }

    /** The moment's live comments (CommentResponseBean). */
    private List<Row> liveComments(Moment m) {
        List<Row> rows = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.momentId.equals(m.id) && !c.deleted) {
                rows.add(new Row(c.createTime, commentJson(c)));
            }
        }
        return rows;
    }

    /** MomentsResponseBean as {@code me} sees it, with the first page of comments. */
    private JsonObject momentJson(Moment m, String me) {
        JsonObject o = m.sent.deepCopy();
        o.addProperty("momentId", m.id);
        o.addProperty("userId", m.userId);
        o.addProperty("createTime", m.createTime);
        o.addProperty("praiseFlag", m.praises.containsKey(me) ? "1" : "2");
        o.addProperty("momentVerifyStatus", m.verifyStatus);
        o.addProperty("momentVerifyContent", m.verifyContent);
        o.addProperty("praiseCount", m.praises.size());
        List<Row> live = liveComments(m);
        o.addProperty("commentCount", live.size());
        JsonObject firstPage = page(live, new JsonObject());
        o.add("commentList", firstPage.get("data"));
        o.add("commentIsLastPage", firstPage.get("lastPage"));
        List<String> praisers = new ArrayList<>(m.praises.keySet());
        Collections.reverse(praisers); // newest first
        JsonArray praiseList = new JsonArray();
        for (String userId : praisers) {
            JsonObject p = new JsonObject();
            p.addProperty("userId", userId);
            praiseList.add(p);
        }
        o.add("praiseList", praiseList);
        return o;
    }

    /** CommentResponseBean, and the momentId of the comment. */
    private static JsonObject commentJson(Comment c) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.id);
        o.addProperty("momentId", c.momentId);
        o.addProperty("userId", c.userId);
        o.addProperty("toUserId", c.toUserId);
        o.addProperty("commentContent", c.content);
        o.addProperty("createTime", c.createTime);
        return o;
    }

    /** The moment fields of AtPraiseMomentsResponseBean and MyCommentsResponseBean, with the row's user and time. */
    private static JsonObject row(Moment m, String userId, long time) {
        JsonObject o = new JsonObject();
        o.addProperty("momentId", m.id);
        for (String key : ROW_SENT) {
            o.add(key, m.sent.get(key));
        }
        o.addProperty("userId", userId);
        o.addProperty("createTime", time);
        return o;
    }

    // ------------------------------------------------------------------ small helpers

    /** A value as a string (numbers too); "" when absent. */
    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static boolean csvContains(String csv, String id) {
        return Arrays.asList(csv.split(",")).contains(id);
    }
}
