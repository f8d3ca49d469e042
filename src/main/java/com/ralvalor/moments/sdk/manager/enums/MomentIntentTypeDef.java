/*
 * Lint-only annotation: an int marked with it is flagged when given anything other than the listed
 * MomentIntentType codes, which run from 0 to 10. Source retention leaves no trace at runtime.
 */
package com.ralvalor.moments.sdk.manager.enums;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({MomentIntentType.BIND_CLASS_SELECT_PERSON, MomentIntentType.BIND_CLASS_SELECT_DEPT, MomentIntentType.BIND_CLASS_SELECT_PHOTO, MomentIntentType.BIND_CLASS_TAKE_VIDEO, MomentIntentType.BIND_CLASS_SELECT_VIDEO, MomentIntentType.BIND_CLASS_SELECT_FILE, MomentIntentType.BIND_CLASS_PERSON_DETAIL, MomentIntentType.BIND_CLASS_WEB_DETAIL, MomentIntentType.BIND_CLASS_LOACTION,
    MomentIntentType.BIND_CLASS_GALLERY, MomentIntentType.BIND_CLASS_PLAY_VIDEO})
@Retention(RetentionPolicy.SOURCE)
public @interface MomentIntentTypeDef {

}
