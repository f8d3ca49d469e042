/*
 * Lint-only annotation restricting annotated Strings to the two ReviewType constants; it has no
 * runtime effect.
 */
package com.ralvalor.moments.sdk.manager.enums;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({ReviewType.REVIEW_NEW, ReviewType.REVIEW_FAIL})
@Retention(RetentionPolicy.SOURCE)
public @interface ReviewTypeDef {

}
