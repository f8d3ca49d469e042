/*
 * Shrinks images and makes square thumbnails. compPicture and getMiniMap first read the size with
 * getImageWidthHeight, then decode at a reduced sample size. They write the result as JPEG into
 * the app cache directory through saveBitmap and return that path. Other helpers load drawables by
 * name and scale bitmaps in memory.
 */
package com.ralvalor.moments.sdk.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ThumbnailUtils;

import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.manager.MomentsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * 图片处理工具
 */
public class BitmapUtils {

    /**
     * 压缩后图片的最长边
     */
    private static final int COMP_MAX_SIZE = 1280;
    /**
     * 预览图边长
     */
    private static final int MINI_MAP_SIZE = 200;

    /**
     * 压缩图片：按 2 的倍数缩小到最长边不超过 COMP_MAX_SIZE，以 jpg 存入缓存目录；gif 不压缩
     *
     * @return 压缩后图片的路径；gif 或无法解码时返回原路径
     */
    public static String compPicture(String path) {
        if (path.toLowerCase().endsWith(".gif")) {
            return path;
        }
        int[] widthAndHeight = getImageWidthHeight(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles until the longest side divided by it fits: 4000x3000 goes 1
        // (4000), 2 (2000), 4 (1000), so it decodes at about 1000x750; a {0,0} size skips the
        // loop.
        while (Math.max(widthAndHeight[0], widthAndHeight[1]) / options.inSampleSize > COMP_MAX_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        // The result is saveBitmap's path, or "" if writing failed; the bitmap is recycled only
        // after it has been saved.
        String compPath = saveBitmap(bitmap, getCacheDir());
        bitmap.recycle();
        return compPath;
    }

    /**
     * 生成预览图(MINI_MAP_SIZE 见方)，存入缓存目录
     *
     * @return 预览图路径；无法解码时返回 ""
     */
    public static String getMiniMap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        int[] widthAndHeight = getImageWidthHeight(path);
        // Dividing the shorter side by 200 keeps that side at about 200 or more after decoding:
        // 1000x600 gives 3, and images under 200 on a side get 1 through Math.max.
        options.inSampleSize = Math.max(1, Math.min(widthAndHeight[0], widthAndHeight[1]) / MINI_MAP_SIZE);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "";
        }
        // OPTIONS_RECYCLE_INPUT lets extractThumbnail recycle the decoded bitmap, so only the
        // centre-cropped thumbnail is recycled here.
        Bitmap miniMap = ThumbnailUtils.extractThumbnail(bitmap, MINI_MAP_SIZE, MINI_MAP_SIZE, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        String miniMapPath = saveBitmap(miniMap, getCacheDir());
        miniMap.recycle();
        return miniMapPath;
    }

    /**
     * 将图片以 jpg 保存到目录下
     *
     * @return 保存的文件路径，失败时返回 ""
     */
    public static String saveBitmap(Bitmap bitmap, String dir) {
        File dirFile = new File(dir);
        dirFile.mkdirs();
        // A random UUID name means every call writes a new file.
        File file = new File(dirFile, UUID.randomUUID() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 读取图片宽高(不解码像素)
     *
     * @return {宽, 高}，无法读取时为 {0, 0}
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // With inJustDecodeBounds only the header is read; outWidth and outHeight are -1 when
        // decoding fails, clamped here to 0.
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }

    /**
     * 按 drawable 资源名取图片，如 "emoji_001"
     */
    public static Bitmap getBitmapWithName(String name, Resources resources) throws NoSuchFieldException, IllegalAccessException {
        // Looks the name up by reflection on R.drawable; an unknown name throws
        // NoSuchFieldException.
        int resId = R.drawable.class.getField(name).getInt(null);
        return BitmapFactory.decodeResource(resources, resId);
    }

    /**
     * 按比例缩放图片
     */
    public static Bitmap small(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static String getCacheDir() {
        return MomentsManager.getInstance().getContext().getCacheDir().getAbsolutePath();
    }
}
