package com.ralvalor.moments.sdk.manager.data.listener.select;

import android.content.Intent;

import com.ralvalor.moments.sdk.http.bean.response.ClassifyDeptListResponse;

import java.util.List;

/***
 * 将所有涉及到其他模块，用此接口进行回传
 * 在使用工作圈SDK时，一定要实现此接口
 *
 */

public interface BuildSelectIntentListener {
    /**
     * 构建选择人员时，更多人Intent,用于支持选人模块
     *
     * @param maxSelectCount 最多选择人员数量
     * @param selectedIdList 已经选择过的人员id
     * @return 回调后将返回对应数据封装的结果集的Intent
     */
    Intent onBuildSelectPersonsIntent(int maxSelectCount, List<String> selectedIdList);

    /**
     * 构建选择部门时，更多部门Intent,用于支持选人模块
     *
     * @param maxSelectCount        最多选择数量
     * @param selectedDeptInfoList  已经选择过的部门
     * @return 回调后将返回对应数据封装的结果集的Intent
     */
    Intent onBuildSelectDeptsIntent(int maxSelectCount, List<ClassifyDeptListResponse> selectedDeptInfoList,
                                    List<String> classifyNameDeptList);

    /**
     * 构建选择图片Intent,用于支持图片选择模块
     *
     * @param photosCount 选择的最大数量
     * @param originPath 传入的已经选中的图片路径
     * @return 回调后将返回对应数据封装的结果集的Intent
     */
    Intent onBuildSelectPhotosIntent(int photosCount, List<String> originPath);

    /**
     * 构建单独拍摄视频时的Intent
     *
     * @return 回调后将返回对应数据封装的结果集的Intent
     */
    Intent onBuildTakeVideoIntent();

    /**
     * 构建选择最多视频个数的Intent,用于视频模块选择视频功能
     *
     * @param videoNum 最多选择个数
     * @param selectedPathList 已经选中的路径
     * @return 回调后将返回对应数据封装的结果集的Intent
     */
    Intent onBuildSelectVideosIntent(int videoNum, List<String> selectedPathList);

    /**
     * 构建选择文件的Intent
     *
     * @param size 文件限制
     * @param selectedPathList 已经选中的路径
     * @return 回调后将返回对应数据封装的结果集的Intent
     */
    Intent onBuildSelectFilesIntent(int size, List<String> selectedPathList);

    /***
     * 构建@人信息查看页Intent
     *
     * @param userId 用户Id
     * @return 用对应的数据封装的 Intent
     */
    Intent onBuildPersonDetailIntent(String userId);

    /***
     * 构建链接信息查看页Intent
     *
     * @param title 链接名称
     * @param address 链接地址
     * @return 用对应的数据封装的 Intent
     */
    Intent onBuildWebDetailIntent(String title, String address);

    /***
     * 构建位置信息查看页Intent
     *
     * @param lat 纬度
     * @param lon 经度
     * @param address 位置信息
     * @param info 附属位置信息
     * @return 用对应的数据封装的 Intent
     */
    Intent onBuildLocationDetailIntent(String address, String info, double lat, double lon, String staticUrl);

    /***
     * 构建选择位置Intent
     *
     * @param lat 纬度
     * @param lon 经度
     * @param address 位置信息
     * @param info 附属位置信息
     * @return 用对应的数据封装的 Intent
     */
    Intent onBuildLocationIntent(String address, String info, double lat, double lon, String staticUrl);

}
