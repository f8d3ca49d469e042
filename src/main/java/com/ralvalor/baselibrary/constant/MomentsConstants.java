package com.ralvalor.baselibrary.constant;

import android.os.Environment;

import com.ralvalor.moments.sdk.manager.enums.TitleGravity;

/**
 * 工作圈的全局常量
 */
public class MomentsConstants {

    /**
     * 登录后获取的会话凭证，每个请求都会带上
     */
    public static String AUTHORIZATION;

    /**
     * 图片、视频保存的公共目录
     */
    public static final String PICTURE_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/moments/";

    /**
     * 标题位置：0 居左，1 居中（见TitleGravity）
     */
    public static int TITLE_GRAVITY = TitleGravity.GRAVITY_LEFT;
}
