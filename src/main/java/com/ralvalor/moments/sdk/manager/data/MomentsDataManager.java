/*
 * Forwards user and department lookups to a QueryDataListener that the host app registers, so ids
 * can be resolved without a directory of the SDK's own. The listener must be set through
 * addOnQueryDataListener before any query, because each query first runs checkDataListener, which
 * throws IllegalStateException when none is set. queryObservableUserInfo wraps the blocking user
 * lookup in an Observable composed with ObservableTransfor.io_main().
 */
package com.ralvalor.moments.sdk.manager.data;

import android.support.annotation.WorkerThread;

import com.ralvalor.baselibrary.rx.ObservableTransfor;
import com.ralvalor.moments.sdk.bean.DeptInfoBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;
import com.ralvalor.moments.sdk.manager.data.listener.query.QueryDataListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

/**
 * sdk 通用数据获取调取
 * 提供数据获取Listener
 */
public class MomentsDataManager {

  private static MomentsDataManager mInstance;
  private QueryDataListener queryDataListener;

  private MomentsDataManager() {
  }

  public static synchronized MomentsDataManager getInstance() {
    if (null == mInstance) {
      mInstance = new MomentsDataManager();
    }
    return mInstance;
  }

  /**
   * 添加查询数据监听器<br>
   * 必须调用此方法
   */
  public void addOnQueryDataListener(QueryDataListener listener) {
    // A later call replaces the earlier listener; passing null makes every following query throw.
    queryDataListener = listener;
  }


  public UserInfoBean queryUserInfo(String userId) {
    checkDataListener();
    // Never returns null: a null from the listener becomes an empty UserInfoBean, while a non-null
    // answer is taken from a second getUserInfo call with the same id.
    return null == queryDataListener.getUserInfo(userId) ? new UserInfoBean() : queryDataListener.getUserInfo(userId);
  }

  public Observable<UserInfoBean> queryObservableUserInfo(String userId) {
    // The check runs when this method is called rather than on subscribe, so a missing listener
    // throws here instead of reaching onError.
    checkDataListener();
    return Observable.create(new ObservableOnSubscribe<UserInfoBean>() {
      @Override
      public void subscribe(ObservableEmitter<UserInfoBean> e) throws Exception {
        // Runs only when the Observable is subscribed, so the listener is queried once per
        // subscription.
        UserInfoBean userInfoBean = queryUserInfo(userId);
        e.onNext(userInfoBean);
        e.onComplete();
      }
    }).compose(ObservableTransfor.io_main());
  }

  public List<UserInfoBean> queryUserList(List<String> userIds) {
    checkDataListener();
    return queryDataListener.getUserList(userIds);
  }

  @WorkerThread
  public DeptInfoBean queryDeptInfo(String deptId) {
    checkDataListener();
    return queryDataListener.getDeptInfo(deptId);
  }

  public List<DeptInfoBean> queryDeptList(List<String> deptIds) {
    checkDataListener();
    return queryDataListener.getDeptList(deptIds);
  }

  private boolean checkDataListener() {
    if (queryDataListener == null) {
      throw new IllegalStateException("QueryDataListener 未实现\n请调用DataManager.addOnQueryDataListener()方法");
    }
    return true;
  }

}
