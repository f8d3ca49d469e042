/*
 * A callback contract with a single method that tells an implementer to redraw.
 */
package com.ralvalor.moments.sdk.flow.detail.gallery.fragment;

public interface ViewHolder {
    void refresh();
}
