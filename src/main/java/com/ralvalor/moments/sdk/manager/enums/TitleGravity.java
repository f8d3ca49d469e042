/*
 * Int codes for title alignment, validated by TitleGravityDef.
 */
package com.ralvalor.moments.sdk.manager.enums;

public class TitleGravity {

  /**
   * 左对齐
   */
  public static final int GRAVITY_LEFT = 0;
  /**
   * 居中显示
   */
  public static final int GRAVITY_CENTER = 1;

}
