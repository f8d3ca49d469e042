/*
 * Provides static entry points that open the moments feature's screens, from within the feature or
 * from a host app. Simple screens are opened by ARouter path, with extras keyed by the constants
 * in INTENT. Pickers, location and person details first ask MomentsManager for an Intent supplied
 * by the host, and most then fall back to a MomentComponentUtil component and finally to a short
 * toast. Jumps that return data use startActivityForResult with an ActivityResultCode value, so
 * the calling Activity's onActivityResult can tell the replies apart. The class holds no state of
 * its own.
 */
package com.ralvalor.moments.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.StyleRes;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.orhanobut.logger.Logger;
import com.ralvalor.baselibrary.util.ListUtil;
import com.ralvalor.moments.sdk.bean.FileBean;
import com.ralvalor.moments.sdk.bean.ImageBean;
import com.ralvalor.moments.sdk.bean.MomentsBean;
import com.ralvalor.moments.sdk.bean.SelectMomentsClassifyBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.bean.VideoBean;
import com.ralvalor.moments.sdk.bean.share.BaseShareBean;
import com.ralvalor.moments.sdk.http.bean.response.ClassifyDeptListResponse;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.manager.enums.MomentIntentType;
import com.ralvalor.moments.sdk.utils.MomentComponentUtil;

import java.util.ArrayList;
import java.util.List;

public class Navigation {

    /**
     * 查看人员详情
     */
    public static void navigationPersonDetail(Context context, String userId) {
        // The Intent comes only from MomentsManager; a null result means no person-detail screen
        // is available, and the call returns silently without any toast.
        Intent intent = MomentsManager.getInstance().getPersonDetailIntent(userId);
        if (intent == null) {
            return;
        }
        // Starting an Activity from a non-Activity Context, such as the Application, throws on
        // Android unless FLAG_ACTIVITY_NEW_TASK is set, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Each path constant must equal the route declared by its target Activity, or ARouter finds no
     * match; the first segment, here "main", is the ARouter group.
     */
    public static final String MAIN_ACTIVITY_PATH = "/main/momentMain";

    /**
     * 跳转到MainActivity
     */
    public static void navigationMomentsMain() {
        ARouter.getInstance()
                .build(MAIN_ACTIVITY_PATH)
                .navigation();
    }

    public static final String MY_MOMENTS_ACTIVITY_PATH = "/mine/myMoments";
    /**
     * 跳转到MyMomentsActivity
     */
    public static void navigationMyMoments() {
        ARouter.getInstance()
                .build(MY_MOMENTS_ACTIVITY_PATH)
                .navigation();
    }

    /**
     * 跳转到他人动态
     */
    public static final String OTHERS_MOMENTS_ACTIVITY_PATH = "/mine/othersMoments";

    /**
     * 跳转到MomentReviewActivity
     */
    public static final String MOMENT_REVIEW_ACTIVITY_PATH = "/review/reviewMain";

    /**
     * 跳转到NewCommentsActivity
     */
    public static final String NEW_COMMENTS_ACTIVITY_PATH = "/main/newComments";


    /**
     * 文件预览
     */
    public static final String FILE_DETAIL_ACTIVITY_PATH = "/detail/fileDetail";

    /**
     * url查看
     */
    public static final String URL_DETAIL_ACTIVITY_PATH = "/detail/urlDetail";

    /**
     * 发表动态
     */
    public static final String PUBLISH_MOMENTS_ACTIVITY_PATH = "/publish/publishMoments";

    /**
     * 查看大图
     */
    public static final String IMAGE_GALLERY_ACTIVITY_PATH = "/publish/gallery";

    /**
     * 选择分类
     */
    public static final String SELECT_CLASSIFY_ACTIVITY_PATH = "/publish/selectClassify";
    /**
     * 设置可见性
     */
    public static final String SELECT_BROWSE_AUTH_ACTIVITY_PATH = "/publish/selectBrowseAuth";

    /**
     * 动态详情
     */
    public static final String MOMENT_DETAIL_ACTIVITY_PATH = "/detail/momentDetail";

    /**
     * 视频播放
     */
    public static final String VIDEO_DETAIL_ACTIVITY = "/detail/videoDetail";
    /**
     * 跳转到动态详情界面
     */
    public static void navigationMomentDetail(String momentId) {
        // Passes an empty comment id and false for all three flags, so the detail screen opens
        // without a keyboard, a scroll or the review-origin marker.
        navigationMomentDetail(momentId, "", false, false, false);
    }

    public static void navigationMomentDetail(String momentId, String commentId) {
        // Same as the one-argument form, but forwards commentId so the detail screen receives a
        // specific comment.
        navigationMomentDetail(momentId, commentId, false, false, false);
    }

    /**
     * 跳转到动态详情界面并滚动到第一条评论
     */
    public static void navigationMomentDetailAndScrollToFirstComment(String momentId, boolean showInputComment) {
        // For example, a call with ("m1", true) opens moment m1, scrolls to its first comment and
        // shows the input box, with an empty comment id.
        navigationMomentDetail(momentId, "", showInputComment, true, false);
    }

    /**
     * 跳转到动态详情界面
     */
    public static void navigationMomentDetail(String momentId,
                                              String commentId,
                                              boolean showKeyBoard,
                                              boolean scrollToFirstComment,
                                              boolean isFromVerifyActivity) {
        // All five extras are always written, so the receiver sees explicit values, including an
        // empty comment id, rather than absent keys.
        ARouter.getInstance().build(MOMENT_DETAIL_ACTIVITY_PATH)
                .withString(INTENT.MOMENT_ID, momentId)
                .withString(INTENT.COMMENT_ID, commentId)
                .withBoolean(INTENT.SHOW_INPUT_COMMENT, showKeyBoard)
                .withBoolean(INTENT.SCROLL_TO_FIRST, scrollToFirstComment)
                .withBoolean(INTENT.IS_VERIFY_TO_DETAIL, isFromVerifyActivity)
                .navigation();
    }

    /**
     * 跳转到动态详情界面并自动打开软键盘
     */
    public static void navigationMomentDetailAndShowInputComment(String momentId) {
        // Unlike the five-argument overload, this writes only the moment id and the keyboard flag,
        // so the comment, scroll and review-origin extras are missing and the receiver falls back
        // to its own defaults.
        ARouter.getInstance()
                .build(MOMENT_DETAIL_ACTIVITY_PATH)
                .withString(INTENT.MOMENT_ID, momentId)
                .withBoolean(INTENT.SHOW_INPUT_COMMENT, true)
                .navigation();
    }


    /**
     * 跳转到动态待审核界面
     */
    public static void navigationMomentReview() {
        ARouter.getInstance().build(MOMENT_REVIEW_ACTIVITY_PATH).navigation();
    }

    /**
     * 跳转到最新评论界面
     */
    public static void navigationNewComments(long lastTimeStamp, int newCount) {
        // The timestamp and count are passed under LAST_ITEM_TIME_STAMP and LOAD_COUNT; the
        // receiving screen reads them as a long and an int.
        ARouter.getInstance()
                .build(NEW_COMMENTS_ACTIVITY_PATH)
                .withLong(INTENT.LAST_ITEM_TIME_STAMP, lastTimeStamp)
                .withInt(INTENT.LOAD_COUNT, newCount)
                .navigation();
    }

    /**
     * 查看他人动态
     */
    public static void navigationOtherMoments(String userId, String title) {
        // userId selects whose moments are listed, and title goes under the same TITLE key that
        // the URL preview uses.
        ARouter.getInstance()
                .build(OTHERS_MOMENTS_ACTIVITY_PATH)
                .withString(INTENT.USER_ID, userId)
                .withString(INTENT.TITLE, title)
                .navigation();
    }

    /**
     * 文件预览
     */
    public static void navigationFileDetail(FileBean fileBean) {
        // The FileBean travels as a Serializable extra, so it and all of its fields must be
        // serializable or the navigation fails at runtime.
        ARouter.getInstance()
                .build(FILE_DETAIL_ACTIVITY_PATH)
                .withSerializable(INTENT.FILE_BEAN, fileBean)
                .navigation();
    }

    /**
     * 跳转到发表界面
     */
    public static void navigationPublishMoments() {
        ARouter.getInstance()
                .build(PUBLISH_MOMENTS_ACTIVITY_PATH)
                .navigation();
    }
    /**
     * 跳转到发表界面
     */
    public static void navigationPublishMomentsWithData(String content, String filePath) {
        // Both values go in as strings, so either may be null; the publish screen sees a missing
        // extra in that case.
        ARouter.getInstance()
                .build(PUBLISH_MOMENTS_ACTIVITY_PATH)
                .withString(INTENT.EXTRA_PUBLISH_CONTENT, content)
                .withString(INTENT.EXTRA_PUBLISH_FILE, filePath)
                .navigation();
    }
    /**
     * 跳转到发表界面
     */
    public static void navigationPublishMomentsWithData(BaseShareBean shareDataBean) {
        // Carries a whole share bean under its own key, separate from the content and file-path
        // extras of the two-string overload.
        ARouter.getInstance()
                .build(PUBLISH_MOMENTS_ACTIVITY_PATH)
                .withSerializable(INTENT.EXTRA_PUBLISH_SHARE_BEAN, shareDataBean)
                .navigation();
    }

    /**
     * 跳转到查看大图界面
     */
    public static void navigationGallery(Context context, int position, ArrayList<ImageBean> imageBeanList) {
        // position is the index into imageBeanList that the gallery opens at, so it should lie
        // between 0 and size minus 1.
        ARouter.getInstance()
                .build(IMAGE_GALLERY_ACTIVITY_PATH)
                .withInt(INTENT.EXTRA_IMAGE_INDEX, position)
                .withSerializable(INTENT.EXTRA_IMAGE_URLS, imageBeanList)
                .navigation();
    }

    /**
     * 跳转到视频播放界面
     */
    public static void navigationVideoDetailActivity(VideoBean videoBean) {
        ARouter.getInstance()
                .build(VIDEO_DETAIL_ACTIVITY)
                .withSerializable(INTENT.EXTRA_VIDEO, videoBean)
                .navigation();
    }

    /**
     * 跳转到选择分类界面
     */
    public static void navigationSelectClassify(Activity context,
                                                List<SelectMomentsClassifyBean> classifyList,
                                                String classifyId) {
        // These extras use literal keys, not INTENT constants, so the receiver must read exactly
        // "classifyList" and "classifyId". The raw cast requires classifyList to be an ArrayList
        // instance, or it throws ClassCastException. The chosen classify comes back under
        // PUBLISH_TYPE.
        ARouter.getInstance()
                .build(SELECT_CLASSIFY_ACTIVITY_PATH)
                .withSerializable("classifyList", (ArrayList) classifyList)
                .withString("classifyId", classifyId)
                .navigation(context, ActivityResultCode.PUBLISH_TYPE);
    }

    /**
     * 跳转到选择可见界面
     */
    public static void navigationSelectBrowseAuthActivity(Activity context,
                                                          String classifyId,
                                                          int browseType,
                                                          String browseAuthValue) {
        // The classify id, the int visibility type and its string value are sent together; the
        // edited visibility returns through onActivityResult with PUBLISH_BROWSE_AUTH.
        ARouter.getInstance()
                .build(SELECT_BROWSE_AUTH_ACTIVITY_PATH)
                .withString(INTENT.CLASSIFY_ID, classifyId)
                .withInt(INTENT.BROWSE_AUTH, browseType)
                .withString(INTENT.BROWSE_AUTH_VALUE, browseAuthValue)
                .navigation(context, ActivityResultCode.PUBLISH_BROWSE_AUTH);
    }
    /**
     * 摄像头录像
     */
    public static void navigationTakeVideo(Activity context) {
        // The fallback runs in three tiers: a host Intent, then the bundled video capture
        // component, then a toast. Video capture passes a max count of 0 and no preselected list.
        Intent intent = MomentsManager.getInstance().getSelectIntent(MomentIntentType.BIND_CLASS_TAKE_VIDEO, 0, null);
        if (intent != null) {
            context.startActivityForResult(intent, ActivityResultCode.TAKE_VIDEO);
        } else if (MomentComponentUtil.getInstance().isVideoComponentExit()) {
            MomentComponentUtil.getInstance().captureVideo(context, ActivityResultCode.TAKE_VIDEO);
        } else {
            // The toast tells the user that no matching page was found, and no result is ever
            // delivered to onActivityResult.
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 选择人员
     */
    public static void navigationSelectPerson(Activity context, List<UserInfoBean> hasChoosedList, int maxCount) {
        // A null or empty hasChoosedList gives an empty id list rather than null, so the selector
        // always receives a list.
        ArrayList<String> userIds = new ArrayList<>();
        if (!ListUtil.isEmpty(hasChoosedList)) {
            for (UserInfoBean bean : hasChoosedList) {
                userIds.add(bean.getUserId());
            }
        }
        // Person selection has no component fallback; without a host Intent, only the toast is
        // shown.
        Intent intent = MomentsManager.getInstance().getSelectIntent(MomentIntentType.BIND_CLASS_SELECT_PERSON, maxCount, userIds);
        if (intent != null) {
            context.startActivityForResult(intent, ActivityResultCode.SELECT_PERSON);
        } else {
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 文件选择
     */
    public static void navigationFilePicker(Activity context, int maxCount, int maxSingleFileSize, @StyleRes int style) {
        // The host Intent receives only maxCount; maxSingleFileSize and the style resource reach
        // the file picker only on the component path.
        Intent intent = MomentsManager.getInstance().getSelectIntent(MomentIntentType.BIND_CLASS_SELECT_FILE, maxCount, null);
        if (intent != null) {
            context.startActivityForResult(intent, ActivityResultCode.SELECT_FILE);
        } else if (MomentComponentUtil.getInstance().isFilePickerComponentExit()) {
            MomentComponentUtil.getInstance().pickFile(context, ActivityResultCode.SELECT_FILE, maxCount, maxSingleFileSize, style);
        } else {
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动定位选择
     */
    public static void navigationLocationActivity(Activity context, boolean share,
                                                  String address, String addressDetail,
                                                  double longitude, double latitude, String cityCode) {
        // The host Intent receives every location field except share, which is used only by the
        // component fallback.
        Intent intent = MomentsManager.getInstance().getLocationIntent(address, addressDetail, longitude, latitude, cityCode);
        if (intent != null) {
            context.startActivityForResult(intent, ActivityResultCode.START_LOCATE);
        } else if(MomentComponentUtil.getInstance().isLocationComponentExit()) {
            MomentComponentUtil.getInstance().startLocation(context, share, address, addressDetail, longitude, latitude, cityCode, ActivityResultCode.START_LOCATE);
        } else {
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动定位
     */
    public static void navigationLocationActivity(Activity context, boolean share) {
        // Empty strings and coordinates 0,0 mean no preset location, so the picker starts without
        // a prior selection.
        navigationLocationActivity(context, share,"", "", 0D, 0D, "");
    }

    /**
     * 启动地理位置详情
     */
    public static void navigationLocationDetailActivity(Activity context, String address, String addressDetail,
                                                   double longitude, double latitude) {
        // An empty city code is passed to the host. The screen is opened with startActivity, so no
        // result comes back and no request code is used.
        Intent intent = MomentsManager.getInstance().getLocationDetailIntent(address, addressDetail, longitude, latitude, "");
        if (intent != null) {
            context.startActivity(intent);
        } else if(MomentComponentUtil.getInstance().isLocationComponentExit()) {
            MomentComponentUtil.getInstance().startLocationDetail(context, address, addressDetail, longitude, latitude);
        } else {
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 图片选择
     */
    public static void navigationSelectPictureActivity(Activity context, List<String> selectList) {
        // Both paths cap the selection at 9 images, and selectList carries the already chosen
        // entries so they show as selected.
        Intent intent = MomentsManager.getInstance().getSelectIntent(MomentIntentType.BIND_CLASS_SELECT_PHOTO, 9, selectList);
        if (intent != null) {
            context.startActivityForResult(intent, ActivityResultCode.SELECT_MEDIA);
        } else if (MomentComponentUtil.getInstance().isImagePickerComponentExit()) {
            MomentComponentUtil.getInstance().pickPicture(context, selectList, 9, ActivityResultCode.SELECT_MEDIA);
        } else {
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * url预览
     */
    public static void navigationUrlDetailActivity(Activity context, String title, String url) {
        // The fallback runs the other way round from the pickers: with no host Intent, the
        // feature's own URL page opens through ARouter instead of a toast.
        Intent intent = MomentsManager.getInstance().getWebDetailIntent(url, title);
        if (intent == null) {
            ARouter.getInstance()
                    .build(URL_DETAIL_ACTIVITY_PATH)
                    .withString(INTENT.TITLE, title)
                    .withString(INTENT.URL, url)
                    .navigation();
            return;
        }
        // The host Intent receives the url before the title, the reverse of this method's
        // parameter order.
        context.startActivity(intent);

    }

    /**
     * 分享动态
     */
    public static void shareMomentTo(MomentsBean mData) {
        // Sharing is handed entirely to a listener registered on MomentsManager; if none is set,
        // the request is only logged at debug level and dropped.
        if (MomentsManager.getInstance().getShareToListener() == null) {
            Logger.d("请在MomentsManager中注册MomentShareToListener");
            return;
        }
        MomentsManager.getInstance().getShareToListener().shareMomentToListener(mData);
    }

    /**
     * 分享文件
     */
    public static void shareFileTo(String filePath) {
        // Same guard as shareMomentTo, since both forms of sharing go through the one listener.
        if (MomentsManager.getInstance().getShareToListener() == null) {
            Logger.d("请在MomentsManager中注册MomentShareToListener");
            return;
        }
        MomentsManager.getInstance().getShareToListener().shareFileToListener(filePath);
    }
    /**
     * 选择部门下的人员
     */
    public static void navigationSelectDeptActivity(Activity context, List<ClassifyDeptListResponse> deptIds, List<String> hasChoosed) {
        // Integer.MAX_VALUE as the count puts no practical cap on selection, and there is no
        // component fallback here.
        Intent intent = MomentsManager.getInstance().getSelectDeptIntent(Integer.MAX_VALUE, deptIds, hasChoosed);
        if (intent == null) {
            Toast.makeText(context, "未找到相应页面", Toast.LENGTH_SHORT).show();
            return;
        }
        context.startActivityForResult(intent, ActivityResultCode.SELECT_DEPT);
    }

    /**
     * 用于传递的Intent相关常量
     */
    public static final class INTENT {
        /**
         * 用户ID
         */
        public static final String USER_ID = "userId";
        /**
         * 最新评论需要用到的参数
         */
        public static final String LAST_ITEM_TIME_STAMP = "last_item_time_stamp";
        /**
         * Read together with LAST_ITEM_TIME_STAMP by the new-comments screen: the count of new
         * comments to load.
         */
        public static final String LOAD_COUNT = "loadCount";

        /**
         * 文件bean
         */
        public static final String FILE_BEAN = "file_bean";

        /**
         * 动态ID
         */
        public static final String MOMENT_ID = "moment_id";
        /**
         * 评论ID
         */
        public static final String COMMENT_ID = "comment_id";

        /**
         * 是否自动打开软键盘
         */
        public static final String SHOW_INPUT_COMMENT = "show_input_comment";
        /**
         * 是否滚动到第一条评论位置
         */
        public static final String SCROLL_TO_FIRST = "show_first_comment";

        /**
         * 动态详情是否来自通过审核页面跳转过来
         */
        public static final String IS_VERIFY_TO_DETAIL = "is_verify_to_detail";

        /**
         * 分类ID
         */
        public static final String CLASSIFY_ID = "classify_id";
        /**
         * 可见范围类型及取值
         */
        public static final String BROWSE_AUTH = "browse_auth";
        /**
         * BROWSE_AUTH carries the visibility type as an int, while this key carries its value as a
         * string.
         */
        public static final String BROWSE_AUTH_VALUE = "browse_auth_value";
        public static final String FROM_TOPIC_RELEASE = "from_topic_release";

        /**
         * 网页标题
         */
        public static final String TITLE = "title";

        /**
         * 网页url
         */
        public static final String URL = "url";

        /**
         * 查看大图位置
         */
        public static final String EXTRA_IMAGE_INDEX = "image_index";

        /**
         * 大图链接
         */
        public static final String EXTRA_IMAGE_URLS = "image_urls";

        /**
         * 视频内容
         */
        public static final String EXTRA_VIDEO = "extra_video";

        /**
         * 分享跳转文字
         */
        public static final String EXTRA_PUBLISH_CONTENT = "publish_content";
        /**
         * 分享跳转文件路径
         */
        public static final String EXTRA_PUBLISH_FILE = "publish_file_path";

        /**
         * 分享跳转分享内容bean
         */
        public static final String EXTRA_PUBLISH_SHARE_BEAN = "publish_share_bean";
    }

    /**
     * The values are passed as requestCode to startActivityForResult, so they must stay distinct
     * for a caller's onActivityResult to tell the replies apart. All are hexadecimal: for example,
     * 0x101 is 257, which is well within the lower 16 bits that FragmentActivity allows for
     * request codes.
     */
    public static class ActivityResultCode {
        public static final int TAKE_PICTURE = 0x101;
        public static final int TAKE_VIDEO = 0x102;
        public static final int SELECT_FILE = 0x103;
        public static final int SELECT_MEDIA = 0x104;
        /**定位*/
        public static final int START_LOCATE = 0x106;
        /**
         * 发表设置可见身份
         */
        public static final int PUBLISH_BROWSE_AUTH = 0x107;
        /**
         * 发表选择类型
         */
        public static final int PUBLISH_TYPE = 0x108;
        /**
         * 选择人员
         */
        public static final int SELECT_PERSON = 0x109;

        /**
         * This value is hexadecimal, so 0x110 is 272 decimal, not 110. It comes after 0x109, which
         * is 265, and skips 266 to 271.
         */
        public static final int SELECT_DEPT = 0x110;
    }
}
