/*
 * Gives the rest of the app one entry point to the moments data stored locally: unread comment
 * notifications, new-moment and review counts, the config, the permissions and the publishable
 * classify list. The lazily created singleton builds its six repositories once, when it is first
 * constructed, and keeps them for the life of the process, so every caller reaches the same
 * repository objects. Each method hands back the repository's Flowable or Maybe as is, adding no
 * scheduling, mapping or error handling, so callers subscribe and choose threads themselves.
 */
package com.ralvalor.moments.sdk.manager.data;

import com.ralvalor.moments.sdk.database.domain.MomentsClassify;
import com.ralvalor.moments.sdk.database.domain.MomentsConfig;
import com.ralvalor.moments.sdk.database.domain.MomentsPower;
import com.ralvalor.moments.sdk.database.domain.NewCommentsNotification;
import com.ralvalor.moments.sdk.manager.enums.ReviewTypeDef;
import com.ralvalor.moments.sdk.repository.MomentsClassifyRepository;
import com.ralvalor.moments.sdk.repository.MomentsConfigRepository;
import com.ralvalor.moments.sdk.repository.MomentsPowerRepository;
import com.ralvalor.moments.sdk.repository.MomentsReviewRepository;
import com.ralvalor.moments.sdk.repository.NewCommentsRepository;
import com.ralvalor.moments.sdk.repository.NewMomentsRepository;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/**
 * 工作圈外部数据获取，通过DataManager 统一访问
 *
 */
public class MomentOutsideDataManager {

  /**
   * Created on the first getInstance call and never released or replaced afterwards.
   */
  private static MomentOutsideDataManager mInstance;
  /**
   * The repositories are built once with the singleton and shared by all callers, so no method
   * creates its own repository.
   */
  private NewCommentsRepository newCommentsRepository = new NewCommentsRepository();
  private NewMomentsRepository newMomentsRepository = new NewMomentsRepository();
  private MomentsReviewRepository momentsReviewRepository = new MomentsReviewRepository();
  private MomentsConfigRepository momentsConfigRepository = new MomentsConfigRepository();
  private MomentsPowerRepository momentsPowerRepository = new MomentsPowerRepository();
  private MomentsClassifyRepository momentsClassifyRepository = new MomentsClassifyRepository();

  private MomentOutsideDataManager() {
  }

  /**
   * Synchronized so that two threads calling at once cannot each build a separate instance with
   * its own set of repositories.
   */
  public static synchronized MomentOutsideDataManager getInstance() {
    if (null == mInstance) {
      mInstance = new MomentOutsideDataManager();
    }
    return mInstance;
  }

  /**
   * 获取评论消息信息，Flowable格式
   */
  public Flowable<List<NewCommentsNotification>> getNewComments() {
    return newCommentsRepository.getNewComments();
  }

  /**
   * 获取新评论消息数量之后，将所有消息重新清空
   */
  public Maybe<Boolean> clearNewComments() {
    return newCommentsRepository.clear();
  }

  /**
   * 获取未读工作圈消息数量
   */
  public Flowable<Integer> getNewMommentsCount() {
    return newMomentsRepository.getNewMomentsCount();
  }

  /**
   * Same as the no-argument count, but the repository is given a classify id to count within; what
   * an unknown or null id yields is decided by the repository.
   */
  public Flowable<Integer> getNewMommentsCount(String classifyId) {
    return newMomentsRepository.getNewMomentsCount(classifyId);
  }

  /**
   * 获取未读工作圈审核消息信息
   */
  public Flowable<Integer> getRevidewCount() {
    return momentsReviewRepository.getMomentsReviewCount();
  }

  /**
   * The type is checked by lint against ReviewTypeDef, so only ReviewType.REVIEW_NEW or
   * ReviewType.REVIEW_FAIL are expected here.
   */
  public Flowable<Integer> getRevidewCount(@ReviewTypeDef String type) {
    return momentsReviewRepository.getMomentsReviewCount(type);
  }

  /***
   * 清除对应类型的审核通知
   *
   * @param type 审核类型
   */
  public Maybe<Boolean> removeRevidewCount(@ReviewTypeDef String type) {
    return momentsReviewRepository.removeMomentsReview(type);
  }

  /**
   * 取出通知之后，全部清除通知信息
   */
  public Maybe<Boolean> clearRevidewCount() {
    return momentsReviewRepository.clear();
  }

  /***
   * 获取工作圈配置，Flowable流式读取
   */
  public Flowable<MomentsConfig> getMomentConfig() {
    return momentsConfigRepository.getMomentsConfig();
  }

  /**
   * 获取工作圈权限，Flowable流式读取
   */
  public Flowable<MomentsPower> getMomentPower() {
    return momentsPowerRepository.getMomentsPower();
  }

  /**
   * 获取分类信息，Flowable流式读取
   */
  public Flowable<List<MomentsClassify>> getMomentClassify() {
    return momentsClassifyRepository.getCanPublishClassifyList();
  }

}
