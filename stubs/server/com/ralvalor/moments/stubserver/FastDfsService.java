// Stand-in for the FastDFS file service that the moments SDK uploads attachments to and downloads
// them from. In-memory only, served by MomentsStubServer on 127.0.0.1 only. Not real FastDFS.
package com.ralvalor.moments.stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chunked upload as FastDfsFileUpload sends it, and GET of stored files from a byte offset.
 *
 * <p>Upload: raw-byte POST chunks with the headers {@code filename} (URL-encoded) and
 * {@code filesize}; the first chunk (no {@code fileid} header) opens a file, later ones carry its
 * {@code fileid}; each chunk is appended and answered {@code {"fileid": "<id>"}}. Ids look like
 * {@code group1/M00/ab/cd/<32 hex>.<ext>}, the extension taken from the file name.
 *
 * <p>Download: {@code GET /<fileId>}, or {@code /<fileId>_<w>x<h>.jpg} (a thumbnail: the original
 * bytes). With the SDK's resume header {@code Range: bytes=N-} and N > 0 the answer is 206 with the
 * bytes from N on: none when N is the length, so a resume after a complete pause finishes.
 */
final class FastDfsService {

    private static final Pattern THUMBNAIL = Pattern.compile("(.+)_\\d+x\\d+\\.jpg");

    private final Map<String, ByteArrayOutputStream> files = new HashMap<>();

    void upload(HttpExchange ex) throws IOException {
        byte[] chunk = ex.getRequestBody().readAllBytes();
        String id = ex.getRequestHeaders().getFirst("fileid");
        synchronized (files) {
            if (id == null) {
                id = newId(ex.getRequestHeaders().getFirst("filename"));
                files.put(id, new ByteArrayOutputStream());
            }
            files.get(id).write(chunk, 0, chunk.length);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("fileid", id);
        MomentsStubServer.sendJson(ex, answer.toString());
    }

    void download(HttpExchange ex, String path) throws IOException {
        Matcher thumbnail = THUMBNAIL.matcher(path);
        byte[] data;
        synchronized (files) {
            ByteArrayOutputStream file = files.get(thumbnail.matches() ? thumbnail.group(1) : path);
            data = file == null ? null : file.toByteArray();
        }
        if (data == null) {
            MomentsStubServer.send(ex, 404, "application/octet-stream", new byte[0], 0);
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.substring("bytes=".length(), range.length() - 1));
        if (from > 0) {
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
        }
        MomentsStubServer.send(ex, from > 0 ? 206 : 200, "application/octet-stream", data, from);
    }

    /** A new id, with the extension of the (URL-encoded) file name when it is a plain one. */
    private static String newId(String fileName) {
        String hex = UUID.randomUUID().toString().replace("-", "");
        String ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return "group1/M00/" + hex.substring(0, 2) + "/" + hex.substring(2, 4) + "/" + hex
                + (fileName.contains(".") && ext.matches("[a-z0-9]{1,10}") ? "." + ext : "");
    }
}
