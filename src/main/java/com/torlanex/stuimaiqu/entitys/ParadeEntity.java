/*
 * Read-only details of one activity: fees, limits, the enrollment and activity periods, place,
 * publisher and pictures. It has no setters, so its fields are filled through reflection.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 活动详情实体类
 */
public class ParadeEntity {

    private String activityId;    //活动id
    private String title;    //活动标题
    /**
     * An int, so an absent value reads 0, which is neither of the two codes.
     */
    private int isCharge;    //是否收费 1免费 2收费
    /**
     * The fee is kept as text and must be parsed before any arithmetic.
     */
    private String averageMoney;    //费用
    private String context;    //活动内容（html）
    private int enrollNumber;    //已报名人数
    /**
     * A check for a full activity must handle 0 first, e.g. 12 enrolled against a limit of 0 is
     * not full.
     */
    private int numberLimit;    //限制人数，0为不限
    private String enrollStartTime;    //报名开始时间
    private String enrollEndTime;    //报名结束时间
    private String activityStartTime;    //活动开始时间
    private String activityEndTime;    //活动结束时间
    private String addressDetial;    //活动地址
    /**
     * Only the value 1 has a meaning given here; any other value simply means not 1.
     */
    private int activityType;    //活动类型 1官方
    private String nickName;    //发布者名称
    /**
     * Split on ",", like ActivityAndPeapleEntity, not on ";" like the notice and courseware
     * images.
     */
    private String pictures;    //活动图片，多张以","分隔
    /**
     * The same kind of id that StudentInfo.getBaiChuanUserId passes to initIMKit.
     */
    private String baiChuanUserId;    //百川用户id
    private String mobile;    //联系电话

    public String getActivityId() {
        return activityId;
    }

    public String getTitle() {
        return title;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public String getAverageMoney() {
        return averageMoney;
    }

    public String getContext() {
        return context;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public int getNumberLimit() {
        return numberLimit;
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

    public String getAddressDetial() {
        return addressDetial;
    }

    public int getActivityType() {
        return activityType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPictures() {
        return pictures;
    }

    public String getBaiChuanUserId() {
        return baiChuanUserId;
    }

    public String getMobile() {
        return mobile;
    }
}
