/*
 * Read-only entry for one activity in a list. It has no setters and no constructor arguments, so
 * values reach the private fields only through reflection.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 活动列表条目实体类（全部活动 / 我的活动）
 */
public class ActivityAndPeapleEntity {

    private String activityId;    //活动id
    private String title;    //活动标题
    /**
     * Splitting on "," gives the single image paths; a single picture has no comma.
     */
    private String pictures;    //活动图片，多张以","分隔
    private String enrollStartTime;    //报名开始时间
    private String enrollEndTime;    //报名结束时间
    private String activityStartTime;    //活动开始时间
    private String activityEndTime;    //活动结束时间
    /**
     * An int, so a value absent from the data reads 0.
     */
    private int enrollNumber;    //已报名人数

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public String getPictures() {
        return pictures;
    }

    public String getEnrollStartTime() {
        return enrollStartTime;
    }

    public String getEnrollEndTime() {
        return enrollEndTime;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }
}
