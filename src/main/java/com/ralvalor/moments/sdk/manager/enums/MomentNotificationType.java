/*
 * Codes carried by MomentNotification that MomentsNotificationManager switches on; any value
 * outside 1 to 5 is only logged there.
 */
package com.ralvalor.moments.sdk.manager.enums;

public class MomentNotificationType {

  public static final int NOTIFICATION_TYPE_CONFIG_CHANGE = 1;

  public static final int NOTIFICATION_TYPE_POWER_CHANGE = 2;

  public static final int NOTIFICATION_TYPE_REVIEW_CHANGE = 3;

  public static final int NOTIFICATION_TYPE_NEW_COMMENT = 4;

  public static final int NOTIFICATION_TYPE_NEW_MOMENT = 5;
}
