/*
 * Integer codes 1 to 5 for a moment's content kind; MomentItemTypeDef lets lint enforce them.
 */
package com.ralvalor.moments.sdk.manager.enums;

public class MomentsItemType {

  public static final int MOMENT_TYPE_TEXT = 1;

  public static final int MOMENT_TYPE_IMAGE = 2;

  public static final int MOMENT_TYPE_VIDEO = 3;

  public static final int MOMENT_TYPE_FILE = 4;

  public static final int MOMENT_TYPE_LINK = 5;
}
