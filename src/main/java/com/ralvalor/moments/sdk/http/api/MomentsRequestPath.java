package com.ralvalor.moments.sdk.http.api;

/**
 * api 地址类
 */
public class MomentsRequestPath {

    //登陆
    public static final String MOMENTS_LOGIN="systemConfig/login";

    //初始化
    public static final String MOMENTS_INIT="systemConfig/queryClassifyConfigAndPower";

    //根据类型查询动态列表
    public static final String MOMENTS_INFO_LIST="momentInfo/queryMomentInfoList";

    //查询自己的动态列表
    public static final String MOMENTS_MY_MOMENT_LIST="momentInfo/queryMyMomentInfoList";

    //查询他人的动态列表
    public static final String MOMENTS_OTHERS_MOMENT_LIST="momentInfo/queryUserMomentInfoList";

    //@消息列表
    public static final String MOMENTS_AT_MINE_INFO_LIST="momentInfo/queryAtMyMomentInfoList";

    //收到的赞列表
    public static final String MOMENTS_RECEIVE_PRAISE_LIST="momentPraise/queryMomentPraisePageList";

    //我的评论列表
    public static final String MOMENTS_MY_COMMENTS_LIST="momentComment/queryMyMomentCommentPageList";

    //动态审核列表
    public static final String MOMENTS_REVIEW_LIST="momentVerify/queryVerifyMomentInfoList";

    //审核状态变更
    public static final String MOMENTS_REVIEW_STATUS_CHANGE="momentVerify/updateMomentInfoVerifyStatus";

    //删除动态
    public static final String MOMENTS_INFO_DELETE="momentInfo/deleteMomentInfo";

    //删除动态评论
    public static final String DELETE_COMMENT="momentComment/deleteMomentComment";

    //隐藏动态
    public static final String MOMENTS_INFO_HIDE="momentHide/hideMomentInfo";

    //动态点赞
    public static final String MOMENTS_INFO_PRAISE="momentPraise/updateMomentPraise";

    //未读评论和赞列表
    public static final String MOMENTS_NEW_COMMENTS="momentComment/queryMomentNewCommentAndPraiseList";

    //发布动态
    public static final String PUBLISH_MOMENTS="momentInfo/publishMomentInfo";

    //通过动态id查询动态详情
    public static final String MOMENTS_DETAIL="momentInfo/queryMomentInfoByMomentId";

    //通过动态id查询动态评论列表
    public static final String MOMENTS_COMMENTS_DETAIL="momentComment/queryMomentInfoCommentList";

    //获取动态权限
    public static final String MOMENTS_GET_POWER="systemConfig/queryMomentPower";

    //获取分类列表
    public static final String MOMENTS_GET_CLASSIFY_LIST="classify/queryClassifyList";

    //获取动态配置
    public static final String MOMENTS_GET_MOMENT_CONFIG="systemConfig/queryMomentConfig";

    //获取分类部门列表
    public static final String MOMENTS_GET_CLASSIFY_DEPT="classifypower/queryClassifyPowerDeptList";

    //保存动态评论
    public static final String MOMENTS_SAVE_COMMENT="momentComment/saveMomentComment";
}
