/*
 * Holds one wallet bill record: ids, timestamps, payment numbers, a title and description, an
 * amount, and int codes for direction, payment channel, owner type, validity and withdrawal
 * progress. It has only a no-argument constructor, an all-fields constructor and plain getters and
 * setters, and nothing checks that a code is in range or that fields agree with each other.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 账单实体类
 */
public class BillEntity {

    private String walletInfoId;    //账单信息id
    private String orderNumber;      //订单编号(微信，支付宝支付) 只有第三方才有
    private String createTime;              //创建时间
    private String payTime;     //公司打款时间（到账时间）
    private String dealTime;
    private String payNumber;         //支付单号
    private String subject;           //标题（主题）
    private String body;            //内容（物品描述）
    /**
     * The amount is kept as text, unlike the int prices in the course entities, so any sum or
     * comparison needs a parse first, e.g. "12.50" must become a number before adding.
     */
    private String price;               //价格
    private int orderModel;       //账单model 0-收入；1-支出
    private String objectId;
    private String beGuestObjectId;         //商品id（哪个机构，课程）
    private int orderBelongObjectType;           //订单所属类型 0-导师；1-课程
    private String orderBelongObjectId;      //订单所属类型id
    /**
     * Codes start at 1 here, so the default 0 left by the no-argument constructor matches none of
     * the listed channels.
     */
    private int payMethod;           //微信(1), 支付宝(2), 余额(3)，商户(4)
    private int validFlag;            //状态,0-正常; 1-被删除
    /**
     * Nothing here keeps the status moving forward from 0 to 4; a setter call can store any value.
     */
    private int withdrawalsStatus;      //提现状态 0-初始化，1-用户申请，2-审核中，3-审核通过4-完成到账
    private String remark;          //备注

    /**
     * Leaves strings null and ints 0, which reads as income for orderModel, normal for validFlag
     * and initialised for withdrawalsStatus until a setter changes them.
     */
    public BillEntity() {
    }

    /**
     * Arguments are taken by position in field declaration order; several neighbouring parameters
     * share type String or int, so swapping, say, payTime and dealTime still compiles and silently
     * stores the wrong value.
     */
    public BillEntity(String walletInfoId, String orderNumber, String createTime, String payTime, String dealTime, String payNumber, String subject, String body, String price, int orderModel, String objectId, String beGuestObjectId, int orderBelongObjectType, String orderBelongObjectId, int payMethod, int validFlag, int withdrawalsStatus, String remark) {
        this.walletInfoId = walletInfoId;
        this.orderNumber = orderNumber;
        this.createTime = createTime;
        this.payTime = payTime;
        this.dealTime = dealTime;
        this.payNumber = payNumber;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.orderModel = orderModel;
        this.objectId = objectId;
        this.beGuestObjectId = beGuestObjectId;
        this.orderBelongObjectType = orderBelongObjectType;
        this.orderBelongObjectId = orderBelongObjectId;
        this.payMethod = payMethod;
        this.validFlag = validFlag;
        this.withdrawalsStatus = withdrawalsStatus;
        this.remark = remark;
    }

    public String getWalletInfoId() {
        return walletInfoId;
    }

    public void setWalletInfoId(String walletInfoId) {
        this.walletInfoId = walletInfoId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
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

    public String getBeGuestObjectId() {
        return beGuestObjectId;
    }

    public void setBeGuestObjectId(String beGuestObjectId) {
        this.beGuestObjectId = beGuestObjectId;
    }

    public int getOrderBelongObjectType() {
        return orderBelongObjectType;
    }

    public void setOrderBelongObjectType(int orderBelongObjectType) {
        this.orderBelongObjectType = orderBelongObjectType;
    }

    public String getOrderBelongObjectId() {
        return orderBelongObjectId;
    }

    public void setOrderBelongObjectId(String orderBelongObjectId) {
        this.orderBelongObjectId = orderBelongObjectId;
    }

    public int getPayMethod() {
        return payMethod;
    }

    /**
     * Stores the code as given; e.g. 7 is accepted even though only 1 to 4 are listed.
     */
    public void setPayMethod(int payMethod) {
        this.payMethod = payMethod;
    }

    public int getValidFlag() {
        return validFlag;
    }

    /**
     * Marking a bill as deleted is just this setter with 1; the object itself stays and nothing in
     * this class hides it.
     */
    public void setValidFlag(int validFlag) {
        this.validFlag = validFlag;
    }

    public int getWithdrawalsStatus() {
        return withdrawalsStatus;
    }

    public void setWithdrawalsStatus(int withdrawalsStatus) {
        this.withdrawalsStatus = withdrawalsStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
