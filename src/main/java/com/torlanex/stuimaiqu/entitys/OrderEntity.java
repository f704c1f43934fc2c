/*
 * Holds one order record as mutable fields, filled through the all-argument constructor or the
 * setters and read back unchanged by the getters. price and classHourCount are Strings, while
 * couponMoney and the status and method codes are ints, so any sum that mixes them needs a
 * conversion by the caller. This class has no toString, so printing an instance falls back to
 * Object's format of class name plus hash code.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 订单实体类
 */
public class OrderEntity {
    /**
     * orderInfoId and orderNumber are two separate Strings, and nothing in this class keeps them
     * consistent with each other.
     */
    private String orderInfoId;
    private String orderNumber;
    /**
     * orderStatus and applyCancelStatus are independent ints with no range checks, and both are 0
     * after the no-argument constructor.
     */
    private int orderStatus;
    private String createTime;
    private String dealTime;
    private String subject;
    /**
     * price is a String while couponMoney is an int. To subtract a coupon, the caller must parse
     * the price first: "100" parsed gives 100, and 100 minus 20 gives 80. Parsing throws
     * NumberFormatException if price is null or not numeric.
     */
    private String price;
    private int activityType;
    private int orderModel;
    private String objectId;
    private int groupFlag;
    private String organizationId;
    private int couponMoney;
    private int couponMethod;
    private int payMethod;
    private String coverImage;
    private String officialName;
    private String payInfo;
    /**
     * classHourCount is a String here but an int in GroupCourseInfoEntity, so copying the value
     * between the two classes needs an explicit conversion.
     */
    private String classHourCount;
    private String objectStartTime;
    private int applyCancelStatus;

    /**
     * Leaves every reference field null and every int 0, so a getter called before its setter
     * returns those defaults.
     */
    public OrderEntity() {
    }

    /**
     * Assigns all 21 values by position. couponMoney, couponMethod and payMethod are neighbouring
     * ints, so passing them in the wrong order compiles and silently stores each value in the
     * wrong field.
     */
    public OrderEntity(String orderInfoId, String orderNumber, int orderStatus, String createTime, String dealTime, String subject, String price, int activityType, int orderModel, String objectId, int groupFlag, String organizationId, int couponMoney, int couponMethod, int payMethod, String coverImage, String officialName, String payInfo, String classHourCount, String objectStartTime, int applyCancelStatus) {
        this.orderInfoId = orderInfoId;
        this.orderNumber = orderNumber;
        this.orderStatus = orderStatus;
        this.createTime = createTime;
        this.dealTime = dealTime;
        this.subject = subject;
        this.price = price;
        this.activityType = activityType;
        this.orderModel = orderModel;
        this.objectId = objectId;
        this.groupFlag = groupFlag;
        this.organizationId = organizationId;
        this.couponMoney = couponMoney;
        this.couponMethod = couponMethod;
        this.payMethod = payMethod;
        this.coverImage = coverImage;
        this.officialName = officialName;
        this.payInfo = payInfo;
        this.classHourCount = classHourCount;
        this.objectStartTime = objectStartTime;
        this.applyCancelStatus = applyCancelStatus;
    }

    public int getApplyCancelStatus() {
        return applyCancelStatus;
    }

    public void setApplyCancelStatus(int applyCancelStatus) {
        this.applyCancelStatus = applyCancelStatus;
    }

    public String getObjectStartTime() {
        return objectStartTime;
    }

    public void setObjectStartTime(String objectStartTime) {
        this.objectStartTime = objectStartTime;
    }

    public String getClassHourCount() {
        return classHourCount;
    }

    public void setClassHourCount(String classHourCount) {
        this.classHourCount = classHourCount;
    }

    /**
     * payInfo is kept as one opaque String, and this class does not parse or check its contents.
     */
    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public void setOrderInfoId(String orderInfoId) {
        this.orderInfoId = orderInfoId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getOrderModel() {
        return orderModel;
    }

    public void setOrderModel(int orderModel) {
        this.orderModel = orderModel;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getCouponMethod() {
        return couponMethod;
    }

    public void setCouponMethod(int couponMethod) {
        this.couponMethod = couponMethod;
    }

    public int getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * As with every other field here, there is no equals or hashCode, so two orders with the same
     * values are still different objects.
     */
    public String getOfficialName() {
        return officialName;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }
}
