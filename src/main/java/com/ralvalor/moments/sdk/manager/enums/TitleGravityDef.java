/*
 * Source-retained lint check limiting annotated ints to TitleGravity's left (0) or center (1).
 */
package com.ralvalor.moments.sdk.manager.enums;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({TitleGravity.GRAVITY_LEFT, TitleGravity.GRAVITY_CENTER})
@Retention(RetentionPolicy.SOURCE)
public @interface TitleGravityDef {

}
