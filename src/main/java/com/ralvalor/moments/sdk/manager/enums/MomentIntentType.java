/*
 * Integer codes 0 to 11 naming the kinds of screen the SDK asks the host to build, such as pickers
 * and detail pages; MomentIntentTypeDef lists the codes that lint accepts.
 */
package com.ralvalor.moments.sdk.manager.enums;

public class MomentIntentType {

  public static final int BIND_CLASS_SELECT_PERSON = 0;

  public static final int BIND_CLASS_SELECT_DEPT = 1;

  public static final int BIND_CLASS_SELECT_PHOTO = 2;

  public static final int BIND_CLASS_TAKE_VIDEO = 3;

  public static final int BIND_CLASS_SELECT_VIDEO = 4;

  public static final int BIND_CLASS_SELECT_FILE = 5;

  public static final int BIND_CLASS_PERSON_DETAIL = 6;

  public static final int BIND_CLASS_WEB_DETAIL = 7;

  public static final int BIND_CLASS_LOACTION = 8;

  public static final int BIND_CLASS_GALLERY = 9;

  public static final int BIND_CLASS_PLAY_VIDEO = 10;

  public static final int BIND_CLASS_TRANSMIT = 11;

}
