/*
 * Describes one favourites entry of a student: which kind of object was saved, its id, display
 * name, picture, save time, star level, click count, group flag, activity status and a tip amount.
 * Callers build it through the ten-argument constructor or through setters. The class does not tie
 * any field to a particular object type, so every field can be set whatever objectType says.
 */
package com.torlanex.stuimaiqu.entitys;

public class StudentCollectionEntity {
    private int objectType; //	收藏对象类型（1老师，2学生,3课程，4机构，5活动）
    /**
     * Read this together with objectType: the same string is a teacher, student, course or
     * organisation id depending on that code, so the two must always be set as a pair.
     */
    private String objectId; //	用户ID（objectType=1代表收藏对象是老师user_id，objectType=2代表收藏对象是学生user_id，objectType=3代表收藏对象是课程order_id，objectType=4代表收藏对象是机构user_id）
    private String nameOrTitle; //	对象相关名(老师名,学生名，课程名，学校名,活动名称)
    private String picturePath; //	对象头像路径（老师、学生、机构头像、课程图片）
    private String operationTime; //	收藏时间
    private String starLevel; //	老师、学生星级
    private int lookCount;//课程点击数
    private int groupFlag;//group_flag	是否可拼团(1可拼团，0 不可拼团)

    /**
     * Only two states are listed for this int, and nothing here rejects other values.
     */
    private int activityStatus;//活动状态0、进行中,1、已结束也就是活动时间过了）

    /**
     * Kept as a string of fen, so 1 yuan arrives as "100"; callers must parse it and divide by 100
     * to show yuan.
     */
    private String guestMoney; //	打赏金额(单位 分)
    /**
     * Ints sit between strings in the parameter list, so positional arguments must follow the
     * field order exactly.
     */
    public StudentCollectionEntity(int objectType, String objectId, String nameOrTitle, String picturePath, String operationTime, String starLevel, int lookCount, int groupFlag, int activityStatus, String guestMoney) {
        this.objectType = objectType;
        this.objectId = objectId;
        this.nameOrTitle = nameOrTitle;
        this.picturePath = picturePath;
        this.operationTime = operationTime;
        this.starLevel = starLevel;
        this.lookCount = lookCount;
        this.groupFlag = groupFlag;
        this.activityStatus = activityStatus;
        this.guestMoney = guestMoney;
    }

    /**
     * With this constructor the int fields start at 0, which by the field notes reads as not
     * groupable and activity in progress, and the strings start null.
     */
    public StudentCollectionEntity() {
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getNameOrTitle() {
        return nameOrTitle;
    }

    public void setNameOrTitle(String nameOrTitle) {
        this.nameOrTitle = nameOrTitle;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public void setOperationTime(String operationTime) {
        this.operationTime = operationTime;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getGuestMoney() {
        return guestMoney;
    }

    public void setGuestMoney(String guestMoney) {
        this.guestMoney = guestMoney;
    }

    @Override
    public String toString() {
        return "StudentCollectionEntity{" +
                "objectType=" + objectType +
                ", objectId='" + objectId + '\'' +
                ", nameOrTitle='" + nameOrTitle + '\'' +
                ", picturePath='" + picturePath + '\'' +
                ", operationTime='" + operationTime + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", lookCount=" + lookCount +
                ", groupFlag=" + groupFlag +
                ", activityStatus=" + activityStatus +
                ", guestMoney='" + guestMoney + '\'' +
                '}';
    }
}
