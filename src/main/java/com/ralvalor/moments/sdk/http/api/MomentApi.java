/*
 * Declares the client side of the moments HTTP service as a Retrofit interface, with one method
 * per remote endpoint. Each method POSTs its single @Body argument to a relative path taken from
 * MomentsRequestPath. Retrofit resolves that path against the base URL of whichever Retrofit
 * instance builds the proxy. Each method returns an RxJava Observable of BaseResult, so with
 * Retrofit's RxJava2 call adapter no request goes out until something subscribes. List endpoints
 * wrap their rows in BasePageResponse. Calls that only change state, such as updateReviewStatus,
 * deleteMoments, hideMoments and saveComment, declare a BaseResult<Object> payload, so callers get
 * no typed data back from them.
 */
package com.ralvalor.moments.sdk.http.api;

import com.ralvalor.annotation.MomentsModel;
import com.ralvalor.baselibrary.base.BasePageResponse;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.base.BaseResult;
import com.ralvalor.moments.sdk.bean.PublishMomentsParam;
import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;
import com.ralvalor.moments.sdk.http.bean.request.BaseListParams;
import com.ralvalor.moments.sdk.http.bean.request.DeleteCommentParams;
import com.ralvalor.moments.sdk.http.bean.request.GetClassifyDeptParam;
import com.ralvalor.moments.sdk.http.bean.request.GetCommentDetaiParam;
import com.ralvalor.moments.sdk.http.bean.request.GetMomentsDetailParam;
import com.ralvalor.moments.sdk.http.bean.request.LoginParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentDeleteParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentHideParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentPraiseParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentReviewStatusParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentsListByTypeParams;
import com.ralvalor.moments.sdk.http.bean.request.MomentsSaveComment;
import com.ralvalor.moments.sdk.http.bean.request.MyCommentsParams;
import com.ralvalor.moments.sdk.http.bean.request.OthersMomentsParams;
import com.ralvalor.moments.sdk.http.bean.response.AtPraiseMomentsResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.ClassifyDeptListResponse;
import com.ralvalor.moments.sdk.http.bean.response.CommentResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.DeleteCommentResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.InitResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.LoginResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.MomentsResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.MyCommentsResponseBean;
import com.ralvalor.moments.sdk.http.bean.response.PraiseResponseBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MomentApi {
    //登陆
    @MomentsModel(classNmme = "LoginModel", methodName = "login", packageName = "com.ralvalor.moments.sdk.flow.login.mvp")
    @POST(MomentsRequestPath.MOMENTS_LOGIN)
    Observable<BaseResult<LoginResponseBean>> momentsLogin(@Body LoginParams param);

    //初始化
    @MomentsModel(classNmme = "InitModel", methodName = "init", packageName = "com.ralvalor.moments.sdk.flow.init.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_INIT)
    Observable<BaseResult<InitResponseBean>> momentsInit(@Body BaseParams param);

    //根据类型查询动态列表
    @MomentsModel(classNmme = "MomentsListByTypeModel", methodName = "getMomentsByType", packageName = "com.ralvalor.moments.sdk.flow.main.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_INFO_LIST)
    Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getMomentsByType(@Body MomentsListByTypeParams param);

    //查询自己的动态列表
    @MomentsModel(classNmme = "MyMomentsModel", methodName = "getMyMoments", packageName = "com.ralvalor.moments.sdk.flow.mine.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_MY_MOMENT_LIST)
    Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getMyMoments(@Body BaseListParams params);

    //查询他人的动态列表
    @MomentsModel(classNmme = "OthersMomentsModel", methodName = "getOthersMoments", packageName = "com.ralvalor.moments.sdk.flow.mine.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_OTHERS_MOMENT_LIST)
    Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getOthersMoments(@Body OthersMomentsParams params);

    //@消息列表
    @MomentsModel(classNmme = "AtMineMomentsModel", methodName = "getAtMineMoments", packageName = "com.ralvalor.moments.sdk.flow.mine.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_AT_MINE_INFO_LIST)
    Observable<BaseResult<BasePageResponse<List<AtPraiseMomentsResponseBean>>>> getAtMineMoments(@Body BaseListParams params);

    //收到的赞列表
    @MomentsModel(classNmme = "ReceivePraiseMomentsModel", methodName = "getReceivePraiseMoments", packageName = "com.ralvalor.moments.sdk.flow.mine.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_RECEIVE_PRAISE_LIST)
    Observable<BaseResult<BasePageResponse<List<AtPraiseMomentsResponseBean>>>> getReceivePraiseMoments(@Body BaseListParams params);

    //我的评论列表
    @MomentsModel(classNmme = "MyCommentListModel", methodName = "getMyComments", packageName = "com.ralvalor.moments.sdk.flow.mine.comment.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_MY_COMMENTS_LIST)
    Observable<BaseResult<BasePageResponse<List<MyCommentsResponseBean>>>> getMyComments(@Body MyCommentsParams params);

    //动态审核列表
    @MomentsModel(classNmme = "MomentReviewListModel", methodName = "getMomentReviewList", packageName = "com.ralvalor.moments.sdk.flow.review.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_REVIEW_LIST)
    Observable<BaseResult<BasePageResponse<List<MomentsResponseBean>>>> getMomentReviewList(@Body MomentReviewParams params);

    //动态审核状态变更
    @MomentsModel(classNmme = "UpdateReviewStatusModel", methodName = "updateReviewStatus", packageName = "com.ralvalor.moments.sdk.flow.review.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_REVIEW_STATUS_CHANGE)
    Observable<BaseResult<Object>> updateReviewStatus(@Body MomentReviewStatusParams params);

    //动态删除
    @MomentsModel(classNmme = "MomentsDeleteModel", methodName = "deleteMoments", packageName = "com.ralvalor.moments.sdk.flow.review.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_INFO_DELETE)
    Observable<BaseResult<Object>> deleteMoments(@Body MomentDeleteParams params);

    //动态隐藏
    @MomentsModel(classNmme = "MomentsHideModel", methodName = "hideMoments", packageName = "com.ralvalor.moments.sdk.flow.main.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_INFO_HIDE)
    Observable<BaseResult<Object>> hideMoments(@Body MomentHideParams params);

    //动态评论删除
    @MomentsModel(classNmme = "DeleteCommentModel", methodName = "deleteComment", packageName = "com.ralvalor.moments.sdk.flow.main.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.DELETE_COMMENT)
    Observable<BaseResult<DeleteCommentResponseBean>> deleteComment(@Body DeleteCommentParams param);

    //动态点赞
    @MomentsModel(classNmme = "MomentsPraiseModel", methodName = "praiseMoments", packageName = "com.ralvalor.moments.sdk.flow.main.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_INFO_PRAISE)
    Observable<BaseResult<PraiseResponseBean>> praiseMoments(@Body MomentPraiseParams params);

    //未读评论和赞列表
    @MomentsModel(classNmme = "NewCommentsModel", methodName = "getNewComments", packageName = "com.ralvalor.moments.sdk.flow.newcomment.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_NEW_COMMENTS)
    Observable<BaseResult<BasePageResponse<List<MyCommentsResponseBean>>>> getNewComments(@Body BaseListParams params);

    //发布动态
    @MomentsModel(classNmme = "PublishModel", methodName = "publishMoments", packageName = "com.ralvalor.moments.sdk.flow.publish.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.PUBLISH_MOMENTS)
    Observable<BaseResult<MomentsResponseBean>> publishMoments(@Body PublishMomentsParam params);

    //通过动态id查询详情
    @MomentsModel(classNmme = "MomentsDetailModel", methodName = "getDetail", packageName = "com.ralvalor.moments.sdk.flow.detail.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_DETAIL)
    Observable<BaseResult<MomentsResponseBean>> getMomentsDetail(@Body GetMomentsDetailParam param);

    //通过id查询动态评论列表
    @MomentsModel(classNmme = "CommentDetailModel", methodName = "getCommentsDetail", packageName = "com.ralvalor.moments.sdk.flow.detail.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_COMMENTS_DETAIL)
    Observable<BaseResult<BasePageResponse<List<CommentResponseBean>>>> getCommentsDetail(@Body GetCommentDetaiParam param);

    //获取动态权限
    @MomentsModel(classNmme = "MomentPowerModel", methodName = "getMomentPower", packageName = "com.ralvalor.moments.sdk.flow.main.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_GET_POWER)
    Observable<BaseResult<MomentsPower>> getMomentPower(@Body BaseParams params);

    //获取分类列表
    @MomentsModel(classNmme = "ClassifyListModel", methodName = "getClassifyList", packageName = "com.ralvalor.moments.sdk.flow.main.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_GET_CLASSIFY_LIST)
    Observable<BaseResult<List<MomentsClassify>>> getClassifyList(@Body BaseParams params);

    //获取动态配置
    @MomentsModel(classNmme = "MomentConfigModel", methodName = "getMomentConfig", packageName = "com.ralvalor.moments.sdk.flow.main.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_GET_MOMENT_CONFIG)
    Observable<BaseResult<MomentsConfig>> getMomentConfig(@Body BaseParams params);

    //获取分类部门列表
    @MomentsModel(classNmme = "GetClassifyDeptModel", methodName = "getClassifyDeptList", packageName = "com.ralvalor.moments.sdk.flow.publish.mvp", needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_GET_CLASSIFY_DEPT)
    Observable<BaseResult<List<ClassifyDeptListResponse>>> getClassifyDeptList(@Body GetClassifyDeptParam param);

    //保存动态评论
    @MomentsModel(classNmme = "MomentsSaveCommentModel",methodName = "saveComment",packageName = "com.ralvalor.moments.sdk.flow.detail.mvp",needSessionParameter = "info")
    @POST(MomentsRequestPath.MOMENTS_SAVE_COMMENT)
    Observable<BaseResult<Object>> saveComment(@Body MomentsSaveComment commentParam);
}
