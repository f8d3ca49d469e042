package com.ralvalor.moments.sdk.manager.data.listener.query;

import android.support.annotation.WorkerThread;

import com.ralvalor.moments.sdk.bean.DeptInfoBean;
import com.ralvalor.moments.sdk.bean.UserInfoBean;

import java.util.List;

/***
 * 用此接口实现数据获取
 *
 */
public interface QueryDataListener {

  /**
   * 根据用户Id，获取用户信息
   *
   * @param userId 需要知道userId，才能将userId对应的姓名返回
   */
  @WorkerThread
  UserInfoBean getUserInfo(String userId);

  /**
   * 根据用户Id列表，获取用户信息列表
   *
   * @param userIdList 需要知道用户ID与用户名称对应关系，才能将姓名匹配上
   */
  @WorkerThread
  List<UserInfoBean> getUserList(List<String> userIdList);

  /**
   * 根据部门Id获取部门信息
   *
   * @param deptId 需要知道部门ID与部门名称对应关系，才能将部门名称匹配上
   */
  @WorkerThread
  DeptInfoBean getDeptInfo(String deptId);

  /**
   * 根据部门id列表获取部门信息列表
   *
   * @param deptIdList 需要知道部门ID与部门名称对应关系，才能将部门名称匹配上
   */
  @WorkerThread
  List<DeptInfoBean> getDeptList(List<String> deptIdList);

}
