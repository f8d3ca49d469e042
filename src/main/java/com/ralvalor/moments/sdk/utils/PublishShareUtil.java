/*
 * Builds a share bean from text and an optional file path, then relaunches the host app's own
 * entry activity with that bean attached. convertToShareBean picks the bean class from the file
 * type reported by FileTypeManager. startApp resolves a start intent for the context's own
 * package, trying the launcher intent first and then any ACTION_MAIN activity in that package.
 */
package com.ralvalor.moments.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.ralvalor.moments.sdk.bean.share.BaseShareBean;
import com.ralvalor.moments.sdk.bean.share.ShareFileBean;
import com.ralvalor.moments.sdk.bean.share.ShareImageBean;
import com.ralvalor.moments.sdk.bean.share.ShareVideoBean;
import com.ralvalor.moments.sdk.manager.FileTypeManager;

import java.util.List;

public class PublishShareUtil {


    public static BaseShareBean convertToShareBean(String content, String path){

        // With neither text nor path, an empty base bean is returned and setContent is never
        // called.
        if(TextUtils.isEmpty(content )&&TextUtils.isEmpty(path)){
            return new BaseShareBean();
        }

        BaseShareBean shareBean ;
        if(!TextUtils.isEmpty(path)){
            FileTypeManager.FileType fileType = getFileType(path);
            // A path whose type is not recognised falls back to a text-only base bean, and the
            // path is not kept.
            if(fileType == null){
                shareBean = new BaseShareBean();
            }else {
                switch (fileType){

                    // 图片和视频不携带文字内容
                    case IMAGE:
                        shareBean  = new ShareImageBean();
                        ((ShareImageBean)shareBean).setPath(path);
                        return shareBean;
                    case VIDEO:
                        shareBean  = new ShareVideoBean();
                        ((ShareVideoBean)shareBean).setPath(path);
                        return shareBean;
                    default:
                        // Any other type becomes a file bean with the path and an icon for that
                        // type, and falls through to receive the content below.
                        shareBean  = new ShareFileBean();
                        ((ShareFileBean)shareBean).setPath(path);
                        ((ShareFileBean)shareBean).setResId(FileTypeManager.getFileIconRes(fileType));
                }
            }
        }else {
            shareBean = new BaseShareBean();
        }

        shareBean.setContent(content);
        return shareBean;
    }

    private static FileTypeManager.FileType getFileType(String path) {
        return FileTypeManager.getFileType(path);
    }

    public static void startApp(Context context, BaseShareBean shareBean){
        Intent intent = getStartIntentByActionLaunch(context);
        if (intent == null) {
            intent = getStartIntentByActionMain(context);
        }
        if (intent == null) {
            Toast.makeText(context, "该应用不支持打开", Toast.LENGTH_SHORT).show();
            return;
        }
        if (shareBean != null) {
            // Passed under the key publish_share_bean. A null bean starts the app with no extra.
            intent.putExtra("publish_share_bean",shareBean);
        }
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static Intent getStartIntentByActionLaunch(Context context){
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    private static Intent getStartIntentByActionMain(Context context){
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        // ACTION_MAIN without a category can match any activity declaring that action. The first
        // match in this package is used, and an empty result gives null.
        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
        String activityName = "";
        for(int i =0;i< resolveInfos.size();i++){
            ResolveInfo resolveInfo = resolveInfos.get(i);
            if(resolveInfo.activityInfo.packageName.equals(context.getPackageName())){
                activityName = resolveInfo.activityInfo.name;
                break;
            }
        }

        if(!TextUtils.isEmpty(activityName)){
            Intent tempIntent = new Intent();
            // The returned intent is explicit, naming both package and class, and carries no
            // action.
            tempIntent.setClassName(context.getPackageName(), activityName);
            return tempIntent;
        }

        return null;
    }
}
