/*
 * String keys for the two kinds of review notification, checked by ReviewTypeDef.
 */
package com.ralvalor.moments.sdk.manager.enums;

public class ReviewType {

  /**
   * 新消息
   */
  public static final String REVIEW_NEW = "reviewNew";

  /**
   * 审核失败
   */
  public static final String REVIEW_FAIL = "reviewFail";
}
