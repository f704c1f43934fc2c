/*
 * Holds one notice entry as plain fields: several int ids and type codes, plus String values for
 * the key, creation time, name and image path. Values come in through the all-argument constructor
 * or the setters and are returned unchanged by the getters. toString prints all nine fields.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 首页通知公告实体类
 */
public class NoticeEntity {
    /**
     * appAdsenseId is an int while modelId is a String, so the two ids cannot be swapped for each
     * other without a conversion.
     */
    private int appAdsenseId;
    private int modelType;      //模块类型
    private String modelId;     //主键
    /**
     * showSerial and modelPositon are stored only; this class never sorts or compares entries by
     * them.
     */
    private int showSerial;
    private String createTime;
    /**
     * The getter and setter names use the same spelling as the field, getModelPositon and
     * setModelPositon, so any code that matches fields by name must use that spelling.
     */
    private int modelPositon;
    private String name;
    private String imagePath;   //图片路径
    private int activityType;

    public NoticeEntity() {
    }

    /**
     * Arguments are taken by position; appAdsenseId and modelType, for example, are neighbouring
     * ints, so passing them in the wrong order still compiles.
     */
    public NoticeEntity(int appAdsenseId, int modelType, String modelId, int showSerial, String createTime, int modelPositon, String name, String imagePath, int activityType) {
        this.appAdsenseId = appAdsenseId;
        this.modelType = modelType;
        this.modelId = modelId;
        this.showSerial = showSerial;
        this.createTime = createTime;
        this.modelPositon = modelPositon;
        this.name = name;
        this.imagePath = imagePath;
        this.activityType = activityType;
    }

    public int getAppAdsenseId() {
        return appAdsenseId;
    }

    public void setAppAdsenseId(int appAdsenseId) {
        this.appAdsenseId = appAdsenseId;
    }

    public int getModelType() {
        return modelType;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public int getShowSerial() {
        return showSerial;
    }

    public void setShowSerial(int showSerial) {
        this.showSerial = showSerial;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getModelPositon() {
        return modelPositon;
    }

    public void setModelPositon(int modelPositon) {
        this.modelPositon = modelPositon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    @Override
    public String toString() {
        return "NoticeEntity{" +
                "appAdsenseId=" + appAdsenseId +
                ", modelType=" + modelType +
                ", modelId='" + modelId + '\'' +
                ", showSerial=" + showSerial +
                ", createTime='" + createTime + '\'' +
                ", modelPositon=" + modelPositon +
                ", name='" + name + '\'' +
                ", imagePath='" + imagePath + '\'' +
                ", activityType=" + activityType +
                '}';
    }
}
