/*
 * Sorts attachment files into FileType categories by extension and turns a local path into an
 * AppendixBean carrying what the UI needs to show it. getFileType takes the extension from the
 * path and passes it to getType, which walks the fixed extension lists in a set order through
 * contain. fileAppendixBean then branches on the category: images are compressed and get a mini
 * map, videos get a duration and a saved thumbnail, and everything else gets an icon resource. The
 * icon lookups and the MIME lookup are standalone helpers over the same lists.
 */
package com.ralvalor.moments.sdk.manager;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.ralvalor.baselibrary.media.AppendixBean;
import com.ralvalor.baselibrary.util.FileUtils;
import com.ralvalor.moments.sdk.R;
import com.ralvalor.moments.sdk.utils.BitmapUtils;

/**
 * 附件类型管理类
 */
public class FileTypeManager {

    public enum FileType {
        IMAGE,
        VIDEO,
        ZIP,
        TXT,
        MUSIC,
        DOC,
        PPT,
        XLS,
        PDF,
        APK,
        OTHER
    }

    /**
     * Extension lists are matched without regard to case. getType and getFileIconRes(String) test
     * them in the same order, so an extension placed in two lists would take the category of the
     * earlier one.
     */
    private static final String[] pics = {"jpg", "png", "bmp", "jpeg", "gif"};
    private static final String[] videos = {"avi", "rmvb", "rm", "asf", "divx", "mpg", "mpeg", "mpe", "wmv", "mp4", "mkv", "vob"};
    private static final String[] musics = {"mp3", "wma", "aac", "wav", "flac", "ogg", "ape", "amr", "m4a"};
    private static final String[] zips = {"zip", "rar", "7z"};
    private static final String[] txts = {"txt"};
    private static final String[] doc = {"doc", "docx", "dot", "dotx"};
    private static final String[] ppt = {"ppt", "pptx"};
    private static final String[] xls = {"xls", "xlsx"};
    private static final String[] pdf = {"pdf"};
    private static final String[] apk = {"apk"};

    public static FileType getFileType(String fullPath){
        String ext = FileUtils.getFileExtension(fullPath);
        return getType(ext);
    }

    /**
     * Always sets the path and a TYPE. Only the IMAGE and VIDEO branches touch the file's
     * contents; every other category is resolved from the extension alone.
     */
    public static AppendixBean fileAppendixBean(String path) {
        AppendixBean bean = new AppendixBean();
        bean.setPath(path);
        FileType fileType = getFileType(path);
        switch (fileType) {
            case IMAGE:
                bean.setType(AppendixBean.TYPE.IMAGE);
                // Starts empty, so a GIF, which skips compression, ends up with an empty scale
                // path. Only a null result from compPicture leaves the scale path unset.
                String fileScale = "";
                // The suffix test is case-sensitive apart from these two spellings, so "a.Gif" is
                // classed as IMAGE by getType but is still sent to compression.
                if (!TextUtils.isEmpty(path) && !path.endsWith(".gif") && !path.endsWith(".GIF")) {
                    //压缩照片
                    fileScale = BitmapUtils.compPicture(path);
                }
                if (fileScale != null) {
                    bean.setScalePath(fileScale);
                }
                //生成预览图
                bean.setMiniMap(BitmapUtils.getMiniMap(path));
                break;
            case VIDEO:
                bean.setType(AppendixBean.TYPE.VIDEO);
                //视频时长，毫秒
                bean.setVideoTime(getLocalVideoDuration(path));
                //视频预览图路径
                bean.setThumbPath(getVideoThumbBitmap(path));
                break;
            // Every remaining category, OTHER included, is shown as a plain file with the icon
            // from getFileIconRes(FileType).
            default:
                bean.setType(AppendixBean.TYPE.FILE);
                //文件图标
                bean.setResId(getFileIconRes(fileType));
                break;
        }
        return bean;
    }

    /**
     * Returns the first category whose list holds the extension, so an empty or unlisted extension
     * falls through to OTHER. Because contain lowercases its input first, fileExt must not be
     * null.
     */
    public static FileType getType(String fileExt) {
        if (contain(fileExt, pics)) {
            return FileType.IMAGE;
        } else if (contain(fileExt, videos)) {
            return FileType.VIDEO;
        } else if (contain(fileExt, zips)) {
            return FileType.ZIP;
        } else if (contain(fileExt, txts)) {
            return FileType.TXT;
        } else if (contain(fileExt, musics)) {
            return FileType.MUSIC;
        } else if (contain(fileExt, doc)) {
            return FileType.DOC;
        } else if (contain(fileExt, ppt)) {
            return FileType.PPT;
        } else if (contain(fileExt, xls)) {
            return FileType.XLS;
        } else if (contain(fileExt, pdf)) {
            return FileType.PDF;
        } else if (contain(fileExt, apk)) {
            return FileType.APK;
        }else{
            return FileType.OTHER;
        }
    }

    /**
     * Compares the lowercased extension against each entry ignoring case, so "MP4", "Mp4" and
     * "mp4" all match the videos list.
     */
    private static boolean contain(String fileExt, String[] allowedExt) {
        String ext = fileExt.toLowerCase();
        for (String all : allowedExt) {
            if (all.equalsIgnoreCase(ext)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 查询Mime Type
     *
     * @param url
     * @return
     */
    public static String getMimeType(String url) {
        // Returns null when no extension can be taken from the URL, or when the platform map has
        // no MIME type for that extension.
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * 根据文件后缀获取图标id
     *
     * @param fileExt
     * @return
     */
    @DrawableRes
    public static int getFileIconRes(String fileExt) {
        // An empty or null extension short-circuits to the unknown icon before contain is reached,
        // which is why this overload, unlike getType, accepts null.
        if (TextUtils.isEmpty(fileExt)) {
            return R.drawable.moments_icon_file_unknown;
        }

        if (contain(fileExt, pics)) {
            return R.drawable.moments_icon_file_image;
        } else if (contain(fileExt, videos)) {
            return R.drawable.moments_icon_file_video;
        } else if (contain(fileExt, zips)) {
            return R.drawable.moments_icon_file_zip;
        } else if (contain(fileExt, txts)) {
            return R.drawable.moments_icon_file_txt;
        } else if (contain(fileExt, musics)) {
            return R.drawable.moments_icon_file_audio;
        } else if (contain(fileExt, doc)) {
            return R.drawable.moments_icon_file_doc;
        } else if (contain(fileExt, ppt)) {
            return R.drawable.moments_icon_file_ppt;
        } else if (contain(fileExt, xls)) {
            return R.drawable.moments_icon_file_xls;
        } else if (contain(fileExt, pdf)) {
            return R.drawable.moments_icon_file_pdf;
        } else if (contain(fileExt, apk)) {
            return R.drawable.moments_icon_file_apk;
        }
        return R.drawable.moments_icon_file_unknown;
    }

    /**
     * 根据文件类型获取图标id
     *
     * @param type
     * @return
     */
    public static int getFileIconRes(FileType type) {
        // Mirrors getFileIconRes(String) case for case, so a FileType from getType and its raw
        // extension resolve to the same drawable.
        switch (type) {
            case IMAGE:
                return R.drawable.moments_icon_file_image;
            case VIDEO:
                return R.drawable.moments_icon_file_video;
            case ZIP:
                return R.drawable.moments_icon_file_zip;
            case TXT:
                return R.drawable.moments_icon_file_txt;
            case MUSIC:
                return R.drawable.moments_icon_file_audio;
            case DOC:
                return R.drawable.moments_icon_file_doc;
            case PPT:
                return R.drawable.moments_icon_file_ppt;
            case XLS:
                return R.drawable.moments_icon_file_xls;
            case PDF:
                return R.drawable.moments_icon_file_pdf;
            case APK:
                return R.drawable.moments_icon_file_apk;
            case OTHER:
            default:
                return R.drawable.moments_icon_file_unknown;
        }
    }

    /**
     * 获取视频预览图
     *
     * @param fullPath
     * @return
     */
    public static String getVideoThumbBitmap(String fullPath) {
        String localBitmapPath = "";
        // FULL_SCREEN_KIND asks for the large thumbnail. On failure the method logs and returns
        // the empty string rather than null.
        Bitmap localBitmap = ThumbnailUtils.createVideoThumbnail(fullPath, MediaStore.Video.Thumbnails.FULL_SCREEN_KIND);
        if (localBitmap == null) {
            Log.d("AppendixBeanUtil", "Failed to generate video preview");
        } else {
            // The thumbnail is written under the external storage root in moments/thumb/. It is
            // recycled only after saveBitmap returns, because recycling earlier would leave
            // nothing to write.
            localBitmapPath = BitmapUtils.saveBitmap(localBitmap, Environment.getExternalStorageDirectory().getAbsolutePath() + "/moments/thumb/");
            Log.d("AppendixBeanUtil", "getVideoThumbBitmap video path:" + localBitmapPath);
            localBitmap.recycle();
        }
        return localBitmapPath;
    }

    /**
     * 获取本地视频的时长
     *
     * @return
     */
    public static int getLocalVideoDuration(String filePath) {
        // The result is in milliseconds; for example, a 90-second clip yields 90000.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            //设置数据源
            mmr.setDataSource(filePath);
            //获得视频总时长
            return Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // Release runs on both the success and the failure path, and its own exception is
            // swallowed so it cannot replace the value already being returned.
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
