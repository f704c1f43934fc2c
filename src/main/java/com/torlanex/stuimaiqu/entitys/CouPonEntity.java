/*
 * Read-only coupon as held by a student, with the issuing organisation, amount, threshold, status
 * and end date. It has no setters, so the fields are filled through reflection.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 我的优惠券实体类
 */
public class CouPonEntity {

    private String studentCouponId;    //用户券流水号
    private String couponId;    //优惠券id
    private String organizationId;    //机构id
    private String orgFullName;    //机构全称
    /**
     * Whole yuan; with 20 here and 100 in useStartWithMoney, a purchase of at least 100 takes 20
     * off.
     */
    private int couponMoney;    //优惠券金额，单位元
    private int useStartWithMoney;    //使用起点金额，单位元
    /**
     * An absent value reads 0, which matches none of the three codes.
     */
    private int couponStatus;    //优惠券使用状态 1：已使用 2：未使用 3：已过期
    private String endDate;    //结束时间

    public String getStudentCouponId() {
        return studentCouponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public int getUseStartWithMoney() {
        return useStartWithMoney;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public String getEndDate() {
        return endDate;
    }
}
