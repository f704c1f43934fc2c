/*
 * Carries one order record as a mutable bean with 33 private fields, a no-arg constructor, an
 * all-fields constructor, a getter and setter per field, and a toString that prints every field.
 * No method checks or converts anything: each setter stores its argument as given and each getter
 * hands back the stored value. Timestamps, the price and every id except couponId are Strings,
 * while statuses, flags, coupon figures and counts are ints, so callers must parse or convert
 * whenever they combine the two kinds.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * When an instance is built with the no-arg constructor, every int field starts at 0 and every
 * String field at null. A status, flag or count of 0 therefore cannot be told apart from one that
 * was never set.
 */
public class OrderInfoEntity {

    private String orderInfoId; // 订单id

    private String orderNumber; // 订单号

    /**
     * The field is a bare int. The class defines no constants or allowed range, so which numbers
     * mean something is decided only by whoever calls the setter.
     */
    private int orderStatus; //订单状态

    /**
     * The time fields are stored as plain text and never parsed. Ordering or comparing them needs
     * the caller to parse them first, and their format is whatever the producer wrote.
     */
    private String createTime; //'订单创建时间'

    private String payTime;//订单支付时间',

    private String dealTime;//订单处理时间',

    private String payNumber;//'第三方支付订单号',

    private String subject;//'支付标题

    private String body;

    /**
     * The price is kept as a String while couponMoney is an int. Working out an amount after a
     * coupon therefore means parsing this value first, and a null or non-numeric price throws at
     * that parse, not when it is set here.
     */
    private String price;//'支付金额

    private int validFlag;//数据是否有效

    private int activityType;//'订单商品类型

    private int orderModel;//'订单模式'

    private String objectId;//'订单商品id'

    private String objectStartTime;//'订单商品开始时间'

    private int groupFlag;//'是否为团购'

    private String studentId;//'学生用户id'

    private String organizationId;//'机构id'

    private String studentCouponId;//' 学生优惠券id'

    /**
     * This id is an int, whereas OrgCouponEntity holds its couponId as a String. Matching an order
     * to a coupon record needs a conversion in one direction or the other.
     */
    private int couponId;//'优惠券id'

    /**
     * An order built with the no-arg constructor and never given a coupon reports 0 here, the same
     * value as an explicit zero-value coupon.
     */
    private int couponMoney;//'优惠券金额'

    private int couponMethod;//'优惠券类型'

    private int payMethod;//'支付方式'

    private String coverImage;//'报课界面封面图'

    private String officialName;//正式名称

    private String orderCancelTime;

    private int classHourCount;//体验课列表课时

    private String payInfo;

    private int applyCancelStatus;//申请取消状态

    /**
     * The count is only stored. Nothing in the class increments it or caps it, so any limit on
     * repeated cancel requests has to be enforced by the code that sets it.
     */
    private int applyCancelCount;//申请取消次数

    private String refundNumber;

    private String remark;//第三方支付备注

    /**
     * This is a plain int like the other flags. It defaults to 0 and toString prints it last.
     */
    private int beLockFlag;
    public OrderInfoEntity() {
    }

    /**
     * Assigns all 33 fields in declaration order. Many neighbouring parameters share the type
     * String or int, so swapping two arguments of the same type still compiles and stores the
     * values in the wrong fields without any error.
     */
    public OrderInfoEntity(String orderInfoId, String orderNumber, int orderStatus, String createTime, String payTime, String dealTime, String payNumber, String subject, String body, String price, int validFlag, int activityType, int orderModel, String objectId, String objectStartTime, int groupFlag, String studentId, String organizationId, String studentCouponId, int couponId, int couponMoney, int couponMethod, int payMethod, String coverImage, String officialName, String orderCancelTime, int classHourCount, String payInfo, int applyCancelStatus, int applyCancelCount, String refundNumber, String remark, int beLockFlag) {
        this.orderInfoId = orderInfoId;
        this.orderNumber = orderNumber;
        this.orderStatus = orderStatus;
        this.createTime = createTime;
        this.payTime = payTime;
        this.dealTime = dealTime;
        this.payNumber = payNumber;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.validFlag = validFlag;
        this.activityType = activityType;
        this.orderModel = orderModel;
        this.objectId = objectId;
        this.objectStartTime = objectStartTime;
        this.groupFlag = groupFlag;
        this.studentId = studentId;
        this.organizationId = organizationId;
        this.studentCouponId = studentCouponId;
        this.couponId = couponId;
        this.couponMoney = couponMoney;
        this.couponMethod = couponMethod;
        this.payMethod = payMethod;
        this.coverImage = coverImage;
        this.officialName = officialName;
        this.orderCancelTime = orderCancelTime;
        this.classHourCount = classHourCount;
        this.payInfo = payInfo;
        this.applyCancelStatus = applyCancelStatus;
        this.applyCancelCount = applyCancelCount;
        this.refundNumber = refundNumber;
        this.remark = remark;
        this.beLockFlag = beLockFlag;
    }

    /**
     * Neither the getters nor the setters validate anything. A null passed to a String setter is
     * accepted, comes back unchanged from the getter and appears as null in toString.
     */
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

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getPayNumber() {
        return payNumber;
    }

    public void setPayNumber(String payNumber) {
        this.payNumber = payNumber;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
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

    public String getObjectStartTime() {
        return objectStartTime;
    }

    public void setObjectStartTime(String objectStartTime) {
        this.objectStartTime = objectStartTime;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getStudentCouponId() {
        return studentCouponId;
    }

    public void setStudentCouponId(String studentCouponId) {
        this.studentCouponId = studentCouponId;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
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

    public String getOfficialName() {
        return officialName;
    }

    public void setOfficialName(String officialName) {
        this.officialName = officialName;
    }

    public String getOrderCancelTime() {
        return orderCancelTime;
    }

    public void setOrderCancelTime(String orderCancelTime) {
        this.orderCancelTime = orderCancelTime;
    }

    public int getClassHourCount() {
        return classHourCount;
    }

    public void setClassHourCount(int classHourCount) {
        this.classHourCount = classHourCount;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public int getApplyCancelStatus() {
        return applyCancelStatus;
    }

    public void setApplyCancelStatus(int applyCancelStatus) {
        this.applyCancelStatus = applyCancelStatus;
    }

    public int getApplyCancelCount() {
        return applyCancelCount;
    }

    public void setApplyCancelCount(int applyCancelCount) {
        this.applyCancelCount = applyCancelCount;
    }

    public String getRefundNumber() {
        return refundNumber;
    }

    public void setRefundNumber(String refundNumber) {
        this.refundNumber = refundNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getBeLockFlag() {
        return beLockFlag;
    }

    public void setBeLockFlag(int beLockFlag) {
        this.beLockFlag = beLockFlag;
    }

    /**
     * Builds the text by plain concatenation. String fields are wrapped in single quotes and int
     * fields are not. A null String prints as the word null inside the quotes, so an order whose
     * payTime was never set shows payTime='null'.
     */
    @Override
    public String toString() {
        return "OrderInfoEntity{" +
                "orderInfoId='" + orderInfoId + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", orderStatus=" + orderStatus +
                ", createTime='" + createTime + '\'' +
                ", payTime='" + payTime + '\'' +
                ", dealTime='" + dealTime + '\'' +
                ", payNumber='" + payNumber + '\'' +
                ", subject='" + subject + '\'' +
                ", body='" + body + '\'' +
                ", price='" + price + '\'' +
                ", validFlag=" + validFlag +
                ", activityType=" + activityType +
                ", orderModel=" + orderModel +
                ", objectId='" + objectId + '\'' +
                ", objectStartTime='" + objectStartTime + '\'' +
                ", groupFlag=" + groupFlag +
                ", studentId='" + studentId + '\'' +
                ", organizationId='" + organizationId + '\'' +
                ", studentCouponId='" + studentCouponId + '\'' +
                ", couponId=" + couponId +
                ", couponMoney=" + couponMoney +
                ", couponMethod=" + couponMethod +
                ", payMethod=" + payMethod +
                ", coverImage='" + coverImage + '\'' +
                ", officialName='" + officialName + '\'' +
                ", orderCancelTime='" + orderCancelTime + '\'' +
                ", classHourCount=" + classHourCount +
                ", payInfo='" + payInfo + '\'' +
                ", applyCancelStatus=" + applyCancelStatus +
                ", applyCancelCount=" + applyCancelCount +
                ", refundNumber='" + refundNumber + '\'' +
                ", remark='" + remark + '\'' +
                ", beLockFlag=" + beLockFlag +
                '}';
    }
}
