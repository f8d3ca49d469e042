package com.ralvalor.moments.sdk.flow.publish.mvp;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.ralvalor.baselibrary.base.IBaseView;
import com.ralvalor.baselibrary.media.AppendixBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.bean.share.BaseShareBean;
import com.ralvalor.moments.sdk.flow.publish.adapter.PhotoReleaseGridAdapter;

import java.util.List;

/**
 * 存放发布动态页面的MVP接口
 */

public interface PublishActivityConstruct {

    /**
     * The page is finished through finish(); mStartActivityForResult forwards the request code to
     * the page.
     */
    interface View extends IBaseView {

        /**
         * 显示键盘
         */
        void showKeyBoard();

        /**
         * 隐藏键盘
         */
        void hideKeyboard();

        /**
         * 设置文本内容
         * @param text 展示的文本内容
         */
        void setContentText(String text);

        /**
         * 获取发布的文本内容
         * @return 文本内容
         */
        String getContentText();

        /**
         * 显示默认位置
         * @param show 是否显示
         */
        void showDefaultLocationView(boolean show);

        /**
         * 显示位置布局
         * @param show 是否显示
         */
        void showLocationView(boolean show);

        /**
         * 设置显示位置
         * @param location 位置信息
         */
        void setLocation(String location);

        /**
         * 显示文件布局
         * @param show 是否显示布局
         */
        void showFileView(boolean show);

        /**
         * 设置文件布局内容
         * @param appendixBean 文件类型
         */
        void setFileView(AppendixBean appendixBean);

        /**
         * 显示@人内容布局
         * @param show 是否显示
         */
        void showAtView(boolean show);

        /**
         * 设置@内容布局
         * @param userInfoBeans @的用户信息
         */
        void setAtView(List<UserInfoBean> userInfoBeans);

        /**
         * 显示表情布局
         * @param show 是否显示表情布局
         */
        void showFaceGridView(boolean show);

        /**
         * startActivityForResult
         * @param intent 携带的意图
         * @param code 请求码
         */
        void mStartActivityForResult(Intent intent, int code);

        /**
         * 获取生命周期监听
         * @return 生命周期监听
         */
        LifecycleProvider<Lifecycle.Event> getLifecycleProvider();

        /**
         * 修改可见权限类型
         * @param browseAuthType 改权限类型的type
         */
        void setBrowseAuthTypeView(int browseAuthType);

        /**
         * 设置动态分类名称
         * @param classifyName 分类名字
         */
        void setClassifyView(String classifyName);

        /**
         * 设置有多少人未查看
         * @param wcrNumber 未查看人数
         */
        void setTvNumView(String wcrNumber);

        /**
         * 结束关闭当前页面
         */
        void finish();

        /**
         * 显示保存到草稿箱提示框
         */
        void showSaveDraftDialog();

        /**
         * 设置link展示
         * @param momentLinkTag 文本内容
         * @param momentLinkContent 内容
         * @param momentLinkUrl 内容图片
         */
        void setLinkView(String momentLinkTag, String momentLinkContent, String momentLinkUrl);

        /**
         * 显示退出时的提示框
         */
        void showExitDialog();

        /**
         * 设置是否可以完成和发布
         * @param canPublish 是否可以发布和完成
         */
        void setCanPublish(boolean canPublish);

    }

    /**
     * onActivityResult receives only the request code and data, so the result code has to be
     * checked by the caller.
     */
    interface Presenter {

        /**
         * 发布动态数据
         */
        void publishMomentsData();

        /**
         * 获取Adapter
         * @return 返回PhotoReleaseGridAdapter
         */
        PhotoReleaseGridAdapter getPictureAdapter();

        /**
         * 表情图片点击事件
         * @param isShowEmojiPanel 是否显示表情键盘
         */
        void onFaceIconClick(boolean isShowEmojiPanel);

        /**
         * 相机图片点击事件
         */
        void onCameraIconClick();

        /**
         * 文件夹图片点击事件
         */
        void onFolderIconClick();

        /**
         * At图片点击事件
         */
        void onAtIconClick();

        /**
         * 位置图片点击事件
         */
        void onLocationIconClick();

        /**
         * 删除位置点击事件
         */
        void onDeleteLocationClick();

        /**
         * 设置动态分类点击事件
         */
        void onClassifyClick();

        /**
         * 处理页面返回结果
         * @param requestCode 请求码
         * @param data 携带的数据
         */
        void onActivityResult(int requestCode, Intent data);

        /**
         * 添加图片事件
         */
        void onAddPictureClick();

        /**
         * 删除文件事件
         */
        void onDeleteFileClick();

        /**
         * 点击可见权限触发事件
         */
        void onBrowseAuthClick();

        /**
         * 设置默认数据
         * @param data 传递的默认数据
         */
        void initDefaultData(BaseShareBean data);

        /**
         * 点击返回按钮触发
         */
        void onBackPressed();

        /**
         * 保存草稿
         */
        void saveDraft();

        /**
         * 资源释放接口
         */
        void release();

        /**
         * 刷新发布按钮状态
         */
        void refreshPublishButton();
    }
}
