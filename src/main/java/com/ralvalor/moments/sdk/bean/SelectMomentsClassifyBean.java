/*
 * Pairs a classify id and name with a checked flag for the user's selection, and is Serializable
 * so it can go into an Intent extra.
 */
package com.ralvalor.moments.sdk.bean;

import java.io.Serializable;

/**
 * 发布时可选择的分类(圈子)
 */
public class SelectMomentsClassifyBean implements Serializable {

    private String classifyId;
    private String classifyName;
    private boolean checked;

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The flag lives in the bean, so a list of beans keeps the selection without a separate set.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
