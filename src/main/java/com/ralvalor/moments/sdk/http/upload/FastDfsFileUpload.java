/*
 * Uploads a local file by POSTing it in sequential chunks over a shared OkHttp client, with
 * headers built from the parameter object. The constructor sizes the chunks from the declared file
 * size. execute reads the file, trims each chunk and passes it to doUpload, which blocks until the
 * response arrives. Any fileid the server returns is written back into the parameter object, so
 * later chunk requests carry it in the fileid header and execute returns it at the end.
 */
package com.ralvalor.moments.sdk.http.upload;

import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.ralvalor.moments.sdk.bean.fastDfs.UploadFastDfsParameter;
import com.ralvalor.moments.sdk.bean.fastDfs.UploadResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class FastDfsFileUpload {

    private File targetFile;
    private static final int MIN_READ_UNIT = 10 * 1024;
    private int readUnit = 10 * 1024;
    private UploadFastDfsParameter sup;
    private boolean isStop = false;

    /**
     * getFileSize is a decimal string. Long.valueOf throws NumberFormatException if it is null or
     * not a number, so a bad size fails construction before any I/O.
     */
    public FastDfsFileUpload(UploadFastDfsParameter sup) {
        this.sup = sup;
        calculationReadUnit(Long.valueOf(sup.getFileSize()));
    }

    /**
     * A fresh builder is made for every chunk, so it picks up the fileid stored from the previous
     * response. The file name is URL-encoded as UTF-8 so that non-ASCII names fit in a header.
     * fileid, perm and expires are sent only when they are non-empty.
     */
    private Request.Builder getRequest(UploadFastDfsParameter sup){

        try {
            Request.Builder builder = new Request.Builder()
                    .url(sup.getUrl())
                    .addHeader("filename", URLEncoder.encode(sup.getFileName(), "utf-8"))
                    .addHeader("filesize", sup.getFileSize())
                    .addHeader("Content-Type", "application/octet-stream");

            if(!TextUtils.isEmpty(sup.getFileId())){
                builder.addHeader("fileid", sup.getFileId());
            }
            if(!TextUtils.isEmpty(sup.getPerm())){
                builder.addHeader("perm", sup.getPerm());
            }
            if(!TextUtils.isEmpty(sup.getExpires())){
                builder.addHeader("expires", sup.getExpires());
            }
            return builder;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String execute() throws Exception {

        if(!TextUtils.isEmpty(sup.getFilePath())) {
            targetFile = new File(sup.getFilePath());
            if (!targetFile.exists()) {
                throw new NoSuchFieldException();
            }
        }

        String url = sup.getUrl();
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("url 不能为空");
        }


        FileInputStream fis = null;

        try {
            fis = new FileInputStream(targetFile);
            byte[] bytes = new byte[readUnit];
            int len;
            int total = 0;
            // Each read fills up to readUnit bytes, and subBytes keeps just the len bytes read, so
            // a short final read sends no leftover bytes. Example: a 25,600-byte file gives a
            // readUnit of 10,240 and three POSTs of 10,240, 10,240 and 5,120 bytes.
            while ((len = fis.read(bytes)) != -1) {
                if(isStop){
                    continue;
                }
                total += len;
                bytes = subBytes(bytes, 0, len);
                // Chunks go strictly one after another: the next read waits for this POST's
                // response, and a non-success status aborts the loop.
                boolean success = doUpload(bytes, sup);
               if(!success)
                    throw new RuntimeException("上传失败");

                Logger.i("upload size:" + total + "/" + targetFile.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {

            try {
                // fis is null here if the stream could not be opened.
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        // Returns the fileid from the last response that carried one, or the id supplied at the
        // start if none did.
        return sup.getFileId();

    }


    private byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }


    /**
     * One client is shared by every instance. Connect and write may each take up to 10 seconds;
     * reads may take up to 60.
     */
    private static OkHttpClient mHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Runs synchronously on the calling thread. A non-2xx status closes the response and returns
     * false. A success stores any returned fileid into sup, ready for the next chunk's headers.
     */
    private boolean doUpload(byte[] datas, UploadFastDfsParameter sup) throws Exception {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), datas);
        Request request = getRequest(sup)
                .post(requestBody)
                .build();
        try {
            Response response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {

                Logger.i( "response code:" + response.code());
                response.close();
                return false;
            }

            UploadResponse uploadResponse = readResponse(response.body());
            if(uploadResponse.getFileid()!=null)
                sup.setFileId(uploadResponse.getFileid());

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return true;
    }

    /**
     * body.string() reads the whole body as text. fileid and size are set only when the JSON has
     * those keys.
     */
    private UploadResponse readResponse(ResponseBody body) throws Exception {
        if (body != null) {
            UploadResponse uploadResponse = new UploadResponse();
            String result;
            try {
                result = body.string();
                JSONObject object = new JSONObject(result);
                if (object.has("fileid"))
                    uploadResponse.setFileid(object.getString("fileid"));
                if (object.has("size"))
                    uploadResponse.setSize(object.getLong("size"));

                return uploadResponse;
            } catch (JSONException e) {
                e.printStackTrace();
                throw e;
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
        return null;
    }


    private void calculationReadUnit(long fileSize){
        // Aims for about fifteen chunks. Example: 3,000,000 bytes gives 200,000-byte reads and 15
        // POSTs. Any file under 153,600 bytes falls back to the 10,240-byte floor.
        int tempUnit = (int) (fileSize / 15);
        if(tempUnit < MIN_READ_UNIT)
            readUnit = MIN_READ_UNIT;
        else
            readUnit = tempUnit;
    }
}
