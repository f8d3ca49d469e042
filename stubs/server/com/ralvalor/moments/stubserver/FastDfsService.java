// Stand-in for the FastDFS file service that the moments SDK uploads attachments to and downloads
// them from. In-memory only, served by MomentsStubServer on 127.0.0.1 only. Not real FastDFS.
package com.ralvalor.moments.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chunked upload as FastDfsFileUpload sends it, and GET/HEAD of stored files with byte ranges.
 *
 * <p>Upload: raw-byte POST chunks (any path) with headers {@code filename} (URL-encoded, UTF-8),
 * {@code filesize} (total bytes) and, from the second chunk on, {@code fileid}; {@code perm} and
 * {@code expires} are ignored. Each chunk is appended in arrival order and answered
 * {@code {"fileid": "<id>", "size": <bytes stored so far>}}. Ids look like
 * {@code group1/M00/AB/CD/<32 hex>.<ext>}: no ',', '&', '*', '?', '#' or spaces.
 *
 * <p>Download: {@code GET/HEAD /<fileId>}; an extra path prefix is tolerated (matched by path
 * suffix, then by file name), and {@code /<fileId>_<w>x<h>.jpg} (thumbnail) returns the original
 * bytes. A file is served once all {@code filesize} bytes have arrived; otherwise 404.
 */
final class FastDfsService {

    private static final Pattern THUMBNAIL = Pattern.compile("(.+)_(\\d+)x(\\d+)\\.jpg");
    private static final Pattern RANGE = Pattern.compile("bytes\\s*=\\s*(\\d*)\\s*-\\s*(\\d*)",
            Pattern.CASE_INSENSITIVE);

    private static final class StoredFile {
        final String id;
        final long declaredSize;
        ByteArrayOutputStream parts = new ByteArrayOutputStream();
        byte[] content; // set once all declared bytes have arrived

        StoredFile(String id, long declaredSize) {
            this.id = id;
            this.declaredSize = declaredSize;
        }

        long size() {
            return content != null ? content.length : parts.size();
        }
    }

    private final Map<String, StoredFile> files = new LinkedHashMap<>();

    void upload(HttpExchange ex) throws IOException {
        Headers h = ex.getRequestHeaders();
        byte[] chunk = ex.getRequestBody().readAllBytes();
        long declared;
        try {
            declared = Long.parseLong(h.getFirst("filesize").trim());
        } catch (RuntimeException e) {
            reply(ex, 400, error("filesize header must be the total size in bytes"));
            return;
        }
        String fileId = h.getFirst("fileid");
        JsonObject answer = new JsonObject();
        synchronized (files) {
            StoredFile f;
            if (fileId == null || fileId.trim().isEmpty()) {
                if (declared <= 0 || chunk.length > declared) {
                    reply(ex, 400, error("chunk does not fit filesize " + declared));
                    return;
                }
                f = new StoredFile(newId(decodeName(h.getFirst("filename"))), declared);
                files.put(f.id, f);
            } else {
                f = files.get(fileId.trim());
                if (f == null) {
                    reply(ex, 404, error("unknown fileid " + fileId));
                    return;
                }
                if (f.size() + chunk.length > f.declaredSize) {
                    reply(ex, 400, error("chunk goes past filesize " + f.declaredSize));
                    return;
                }
            }
            if (f.content == null) {
                f.parts.write(chunk, 0, chunk.length);
                if (f.parts.size() == f.declaredSize) {
                    f.content = f.parts.toByteArray();
                    f.parts = null;
                }
            }
            answer.addProperty("fileid", f.id);
            answer.addProperty("size", f.size());
        }
        reply(ex, 200, answer);
    }

    void download(HttpExchange ex, String path, boolean head) throws IOException {
        byte[] data = null;
        String id = null;
        synchronized (files) {
            StoredFile f = find(path);
            if (f != null && f.content != null) {
                data = f.content;
                id = f.id;
            }
        }
        Headers out = ex.getResponseHeaders();
        if (data == null) {
            byte[] msg = "file not found".getBytes(StandardCharsets.UTF_8);
            out.set("Content-Type", "text/plain; charset=UTF-8");
            send(ex, 404, msg, 0, msg.length, head);
            return;
        }
        long len = data.length;
        long start = 0;
        long end = len - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            try {
                if (m.group(1).isEmpty()) {              // bytes=-N : the last N bytes
                    start = Math.max(0, len - Long.parseLong(m.group(2)));
                } else {                                 // bytes=N- or bytes=N-M
                    start = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) {
                        end = Math.min(end, Long.parseLong(m.group(2)));
                    }
                }
            } catch (NumberFormatException e) {
                start = len;
            }
            if (start >= len || start > end) {
                out.set("Content-Range", "bytes */" + len);
                out.set("Accept-Ranges", "bytes");
                send(ex, 416, new byte[0], 0, 0, head);
                return;
            }
            status = 206;
            out.set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        out.set("Content-Type", contentType(id));
        out.set("Accept-Ranges", "bytes");
        send(ex, status, data, (int) start, (int) (end - start + 1), head);
    }

    /** Exact id, else an id the path ends with, else the same file name; then thumbnail form. */
    private StoredFile find(String path) {
        String p = path == null ? "" : path.replaceFirst("^/+", "");
        StoredFile f = lookup(p);
        if (f == null) {
            Matcher m = THUMBNAIL.matcher(p);
            if (m.matches()) {
                f = lookup(m.group(1));
            }
        }
        return f;
    }

    private StoredFile lookup(String p) {
        if (p.isEmpty()) {
            return null;
        }
        StoredFile f = files.get(p);
        if (f != null) {
            return f;
        }
        for (StoredFile s : files.values()) {
            if (p.endsWith("/" + s.id)) {
                return s;
            }
        }
        String base = p.substring(p.lastIndexOf('/') + 1);
        for (StoredFile s : files.values()) {
            if (s.id.substring(s.id.lastIndexOf('/') + 1).equals(base)) {
                return s;
            }
        }
        return null;
    }

    private static String newId(String fileName) {
        String hex = UUID.randomUUID().toString().replace("-", "");
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0) {
            String e = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
            if (e.matches("[a-z0-9]{1,10}")) {
                ext = "." + e;
            }
        }
        return "group1/M00/" + hex.substring(0, 2).toUpperCase(Locale.ROOT) + "/"
                + hex.substring(2, 4).toUpperCase(Locale.ROOT) + "/" + hex + ext;
    }

    private static String decodeName(String encoded) {
        if (encoded == null) {
            return "";
        }
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return encoded;
        }
    }

    private static String contentType(String id) {
        String ext = id.contains(".") ? id.substring(id.lastIndexOf('.') + 1) : "";
        switch (ext) {
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "png":
                return "image/png";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "mov":
                return "video/quicktime";
            case "mp3":
                return "audio/mpeg";
            case "pdf":
                return "application/pdf";
            default:
                String guess = URLConnection.guessContentTypeFromName(id);
                return guess != null ? guess : "application/octet-stream";
        }
    }

    private static JsonObject error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    private static void reply(HttpExchange ex, int status, JsonObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(ex, status, bytes, 0, bytes.length, false);
    }

    /** Always sends an exact Content-Length (never chunked); HEAD gets the headers only. */
    private static void send(HttpExchange ex, int status, byte[] data, int off, int len, boolean head)
            throws IOException {
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, len == 0 ? -1 : len);
        if (len > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(data, off, len);
            }
        }
    }
}
