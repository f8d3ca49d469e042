package com.ralvalor.moments.sdk.eventbus;

/**
 * Event passed to subscribers when one moment in one classify changes. operatorType holds one of
 * the TYPE_ values.
 */
public class MomentDetailEvent {


    /**
     * These are not final, so any code can reassign them at runtime; subscribers compare against
     * their current values. The constants start at 1, so the default value 0 matches none of them.
     */
    public static int TYPE_PARISE = 1;
    public static int TYPE_COMMENT = 2;
    public static int TYPE_HIDE = 3;
    public static int TYPE_DELETE = 4;
    public static int TYPE_RELEASE = 5;


    private int operatorType = 0;
    private String classifyId;
    private String momentId;


    public MomentDetailEvent(int operatorType, String classifyId, String momentId) {
        this.operatorType = operatorType;
        this.classifyId = classifyId;
        this.momentId = momentId;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(int operatorType) {
        this.operatorType = operatorType;
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public String getMomentId() {
        return momentId;
    }

    public void setMomentId(String momentId) {
        this.momentId = momentId;
    }
}
