/*
 * Holds one coupon definition as a mutable bean with eleven String fields, a no-arg constructor,
 * an all-fields constructor, getter and setter pairs, and a toString. Every value is kept as text
 * exactly as set, including money amounts, counts and dates. Any numeric work, such as checking
 * remaining stock or a spending threshold, therefore requires the caller to parse the strings
 * first.
 */
package com.torlanex.stuimaiqu.entitys;

public class OrgCouponEntity {

    private String couponId;//'优惠券id'

    private String couponMoney;//'优惠券金额'

    /**
     * Amounts here are text rather than numbers. Compared as strings, "9" sorts after "10", so
     * this value and couponMoney must be parsed before they are compared.
     */
    private String useStartWithMoney;//'使用起点金额'

    /**
     * allCount, receiveCount and useCount are separate strings, and nothing ties them to each
     * other. Remaining quantity must be computed by the caller after parsing; for example,
     * allCount "100" minus receiveCount "40" gives 60.
     */
    private String allCount;//'总数量'

    private String receiveCount;//'领取数量'

    private String useCount;//'使用数量'

    private String startDate;//'开始时间'

    private String endDate;//'结束时间'

    /**
     * This flag is a String here, while OrderInfoEntity keeps its validFlag as an int, so the two
     * values cannot be compared without converting one of them.
     */
    private String validFlag; //是否有效

    private String publishTime;//'发布时间'

    private String organizationId;//'机构id'

    public OrgCouponEntity() {
    }

    public OrgCouponEntity(String couponId, String couponMoney, String useStartWithMoney, String allCount, String receiveCount, String useCount, String startDate, String endDate, String validFlag, String publishTime, String organizationId) {
        this.couponId = couponId;
        this.couponMoney = couponMoney;
        this.useStartWithMoney = useStartWithMoney;
        this.allCount = allCount;
        this.receiveCount = receiveCount;
        this.useCount = useCount;
        this.startDate = startDate;
        this.endDate = endDate;
        this.validFlag = validFlag;
        this.publishTime = publishTime;
        this.organizationId = organizationId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(String couponMoney) {
        this.couponMoney = couponMoney;
    }

    public String getUseStartWithMoney() {
        return useStartWithMoney;
    }

    public void setUseStartWithMoney(String useStartWithMoney) {
        this.useStartWithMoney = useStartWithMoney;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getReceiveCount() {
        return receiveCount;
    }

    public void setReceiveCount(String receiveCount) {
        this.receiveCount = receiveCount;
    }

    public String getUseCount() {
        return useCount;
    }

    public void setUseCount(String useCount) {
        this.useCount = useCount;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getValidFlag() {
        return validFlag;
    }

    public void setValidFlag(String validFlag) {
        this.validFlag = validFlag;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Every field is single-quoted because all of them are Strings. A null value prints as 'null'.
     */
    @Override
    public String toString() {
        return "OrgCouponEntity{" +
                "couponId='" + couponId + '\'' +
                ", couponMoney='" + couponMoney + '\'' +
                ", useStartWithMoney='" + useStartWithMoney + '\'' +
                ", allCount='" + allCount + '\'' +
                ", receiveCount='" + receiveCount + '\'' +
                ", useCount='" + useCount + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", validFlag='" + validFlag + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", organizationId='" + organizationId + '\'' +
                '}';
    }
}
