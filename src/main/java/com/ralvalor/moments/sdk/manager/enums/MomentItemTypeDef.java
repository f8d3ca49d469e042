/*
 * Source-retained lint annotation limiting annotated ints to the five MomentsItemType codes, 1 to
 * 5, for text, image, video, file and link.
 */
package com.ralvalor.moments.sdk.manager.enums;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({MomentsItemType.MOMENT_TYPE_TEXT, MomentsItemType.MOMENT_TYPE_IMAGE, MomentsItemType.MOMENT_TYPE_VIDEO, MomentsItemType.MOMENT_TYPE_FILE, MomentsItemType.MOMENT_TYPE_LINK})
@Retention(RetentionPolicy.SOURCE)
public @interface MomentItemTypeDef {

}
