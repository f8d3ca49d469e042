/*
 * Maps the four visibility options of a moment to a numeric key, a long label and a short label,
 * and resolves a key back to its option.
 */
package com.ralvalor.moments.sdk.flow.publish.enumm;

/**
 * 可见权限
 */
public enum BrowseAuthType {
    /**
     * 默认公开
     */
    DEFAULT(1,"公开","公开"),
    /**
     * 好友可见
     */
    FRIEND(2,"好友可见","好友"),

    /**
     * 指定部门可见
     */
    DEPTMENT(3,"指定部门可见","部门"),
    /**
     * 指定人可见
     */
    SOMEONE(4,"指定人可见","选择")
    ;

    private int key;

    private String description;

    private String browseAuth;

    BrowseAuthType(int key, String description, String browseAuth) {
        this.key = key;
        this.description = description;
        this.browseAuth = browseAuth;
    }

    public int getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    public String getBrowseAuth() {
        return browseAuth;
    }

    /**
     * Linear search over the values; a key with no match falls back to DEFAULT, so 3 gives
     * DEPTMENT and 7 gives DEFAULT.
     */
    public static BrowseAuthType getType(int key){
        BrowseAuthType browseAuthType = DEFAULT;
        for(BrowseAuthType type : BrowseAuthType.values()){
            if(type.getKey()==key){
                browseAuthType = type;
                break;
            }
        }
        return browseAuthType;
    }
}
