/*
 * Turns incoming MomentNotification messages into local data updates. addMomentNotification
 * dispatches on the notification type: review, comment and new-moment messages are copied into
 * their own notification entities and inserted through the matching repository, while config and
 * permission changes start fresh server requests whose results replace the stored copies. Every
 * outcome, success or failure, is only written to the log, so the caller gets no result and no
 * error reaches it. The singleton holds no state, and repositories and models are created anew for
 * each message.
 */
package com.ralvalor.moments.sdk.manager.notification;

import static com.ralvalor.moments.sdk.manager.enums.MomentNotificationType.NOTIFICATION_TYPE_CONFIG_CHANGE;
import static com.ralvalor.moments.sdk.manager.enums.MomentNotificationType.NOTIFICATION_TYPE_NEW_COMMENT;
import static com.ralvalor.moments.sdk.manager.enums.MomentNotificationType.NOTIFICATION_TYPE_NEW_MOMENT;
import static com.ralvalor.moments.sdk.manager.enums.MomentNotificationType.NOTIFICATION_TYPE_POWER_CHANGE;
import static com.ralvalor.moments.sdk.manager.enums.MomentNotificationType.NOTIFICATION_TYPE_REVIEW_CHANGE;

import com.orhanobut.logger.Logger;
import com.ralvalor.baselibrary.base.BaseParams;
import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.database.domain.MomentNotification;
import com.ralvalor.moments.sdk.database.domain.MomentsReviewNotification;
import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;
import com.ralvalor.moments.sdk.database.domain.NewMomentsNotification;
import com.ralvalor.moments.sdk.flow.main.mvp.ClassifyListModel;
import com.ralvalor.moments.sdk.flow.main.mvp.MomentConfigModel;
import com.ralvalor.moments.sdk.flow.main.mvp.MomentPowerModel;
import com.ralvalor.moments.sdk.manager.MomentsManager;
import com.ralvalor.moments.sdk.repository.MomentsClassifyRepository;
import com.ralvalor.moments.sdk.repository.MomentsConfigRepository;
import com.ralvalor.moments.sdk.repository.MomentsPowerRepository;
import com.ralvalor.moments.sdk.repository.MomentsReviewRepository;
import com.ralvalor.moments.sdk.repository.NewCommentsRepository;
import com.ralvalor.moments.sdk.repository.NewMomentsRepository;
import com.ralvalor.moments.sdk.utils.MomentsRxTransformer;

/***
 * 消息通知管理模块
 *
 */
public class MomentsNotificationManager {

  /**
   * Created lazily in getInstance; the class keeps no other fields.
   */
  private static MomentsNotificationManager mInstance;

  private MomentsNotificationManager() {
  }

  public static synchronized MomentsNotificationManager getInstance() {
    if (null == mInstance) {
      mInstance = new MomentsNotificationManager();
    }
    return mInstance;
  }

  /**
   * The message must not be null. Its type is matched against the MomentNotificationType codes;
   * for example, code 4 builds a NewCommentsNotification from the message's moment, comment,
   * commenter and classify ids and its create time.
   */
  public void addMomentNotification(MomentNotification message) {
    switch (message.getNotificationType()) {
      case NOTIFICATION_TYPE_CONFIG_CHANGE:
        onConfigChanged();
        break;
      case NOTIFICATION_TYPE_POWER_CHANGE:
        onPermissionChanged();
        break;
      case NOTIFICATION_TYPE_REVIEW_CHANGE:
        // Only create time, moment id, review type and classify id are copied, and the review type
        // string is passed on unchecked.
        MomentsReviewNotification momentsReviewNotification = new MomentsReviewNotification();
        momentsReviewNotification.setCreateTime(message.getCreateTime());
        momentsReviewNotification.setMomentsId(message.getMomentId());
        momentsReviewNotification.setType(message.getReviewType());
        momentsReviewNotification.setClassifyId(message.getClassifyId());
        onNewReview(momentsReviewNotification);
        break;
      case NOTIFICATION_TYPE_NEW_COMMENT:
        NewCommentsNotification newCommentsNotification = new NewCommentsNotification();
        newCommentsNotification.setMomentsId(message.getMomentId());
        newCommentsNotification.setCreateTime(message.getCreateTime());
        newCommentsNotification.setCommentId(message.getCommentId());
        newCommentsNotification.setClassifyId(message.getClassifyId());
        newCommentsNotification.setCommentUserId(message.getCommentUserId());
        onNewComment(newCommentsNotification);
        break;
      case NOTIFICATION_TYPE_NEW_MOMENT:
        NewMomentsNotification newMomentsNotification = new NewMomentsNotification();
        newMomentsNotification.setClassifyId(message.getClassifyId());
        newMomentsNotification.setCreateTime(message.getCreateTime());
        newMomentsNotification.setMomentsId(message.getMomentId());
        onNewMoments(newMomentsNotification);
        break;
      // Unknown codes are logged and dropped, and no exception is raised.
      default:
        Logger.d("后台传入通知类型有误");
        break;
    }

  }


  private void onNewMoments(NewMomentsNotification newMomentsNotification) {
    NewMomentsRepository newMomentsRepository = new NewMomentsRepository();
    // The insert result is subscribed here with log-only callbacks, so nothing comes back to
    // addMomentNotification.
    newMomentsRepository.insert(newMomentsNotification).subscribe(aBoolean -> {
      Logger.d("插入新工作圈成功");
    }, throwable -> {
      Logger.d("插入新工作圈失败\n" + throwable.getMessage());
    });
  }

  private void onNewComment(NewCommentsNotification newCommentsNotification) {
    NewCommentsRepository newCommentsRepository = new NewCommentsRepository();
    newCommentsRepository.insert(newCommentsNotification).subscribe(aBoolean -> {
      Logger.d("插新评论成功");
    }, throwable -> {
      Logger.d("插新评论失败:" + throwable.getMessage());
    });
  }

  private void onNewReview(MomentsReviewNotification reviewNotification) {
    MomentsReviewRepository momentsReviewRepository = new MomentsReviewRepository();
    momentsReviewRepository.insert(reviewNotification).subscribe(aBoolean -> {
      Logger.d("插入审核数据成功");
    }, throwable -> {
      Logger.d("插入审核数据失败");
    });
  }

  private void onPermissionChanged() {
    // One empty BaseParams is shared by both requests and passed to
    // MomentsRxTransformer.momentsCompose for each.
    BaseParams params = new BaseParams();

    MomentPowerModel model = new MomentPowerModel();
    ClassifyListModel classifyModel = new ClassifyListModel();
    // The permission fetch and the classify-list fetch are subscribed separately, so one can
    // succeed while the other fails, and they may finish in either order.
    model.getMomentPower(params)
        .compose(MomentsRxTransformer.momentsCompose(params))
        .map(power -> {
          // The power record is stamped with the logged-in user's id before storage; if
          // getLoginer() yields null, the map throws and RxJava routes the error to the failure
          // log.
          power.setUserId(MomentsManager.getInstance().getLoginer().getUserId());
          MomentsPowerRepository repository = new MomentsPowerRepository();
          // The stored permissions are cleared and the fresh record inserted, replacing the old
          // data rather than adding to it. The map returns true without using either call's
          // result, so the success log does not confirm the write.
          repository.clearAsync();
          repository.insertAsync(power);
          return true;
        }).compose(ObservableTransfor.io_main())
        .subscribe((Boolean aBoolean) -> {
          Logger.d("插入权限数据成功");
        }, (Throwable throwable) -> {
          Logger.d("插入权限数据失败:" + throwable.getMessage());
        });
    // The classify list is refetched on the same permission notification.
    classifyModel.getClassifyList(params).compose(MomentsRxTransformer.momentsCompose(params))
        .map(momentsClassifies -> {
          MomentsClassifyRepository repository = new MomentsClassifyRepository();
          // Same replacement as for power: clear, then insert the whole fetched list.
          repository.clearAsync();
          repository.insertAsync(momentsClassifies);
          return true;
        }).compose(ObservableTransfor.io_main()).subscribe((Boolean aBoolean) -> {
      Logger.d("插入分类数据成功");
    }, (throwable) -> {
      Logger.d("插入分类数据失败:" + throwable.getMessage());
    });

  }

  private void onConfigChanged() {
    BaseParams params = new BaseParams();

    MomentConfigModel model = new MomentConfigModel();
    model.getMomentConfig(params)
        .compose(MomentsRxTransformer.momentsCompose(params))
        .map(config -> {
          // Config is stamped with the logged-in user's id, as the power record is.
          config.setUserId(MomentsManager.getInstance().getLoginer().getUserId());
          MomentsConfigRepository repository = new MomentsConfigRepository();
          // Clear-then-insert replaces the stored config, and true is returned without waiting on
          // either call.
          repository.clearAsync();
          repository.insertAsync(config);
          return true;
        }).compose(ObservableTransfor.io_main())
        .subscribe(
            (Boolean aBoolean) -> Logger.d("插入配置数据成功"),
            (Throwable throwable) -> Logger.d("插入配置数据失败")
        );
  }


}
