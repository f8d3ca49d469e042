/*
 * Immutable pair set in the constructor; the bottom menu adapter in BaseViewHelper shows icon as
 * an image resource and itemName as text.
 */
package com.ralvalor.baselibrary.base.bottommenu;

import android.support.annotation.DrawableRes;

/**
 * 底部菜单的一项：图标和名称
 */
public class BottomMenuBean {

    private int icon;

    private String itemName;

    public BottomMenuBean(@DrawableRes int icon, String itemName) {
        this.icon = icon;
        this.itemName = itemName;
    }

    public int getIcon() {
        return icon;
    }

    public String getItemName() {
        return itemName;
    }
}
