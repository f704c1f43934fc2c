/*
 * Holds one coupon a student owns: its per-user record id, the coupon definition id, the amount
 * taken off, the minimum spend needed, and a start and end date, with plain getters and setters
 * and no rules applied.
 */
package com.torlanex.stuimaiqu.entitys;

public class StudentCouponInfoEntity {
    private String studentCouponId; //	用户卷流水号
    private String couponId;
    /**
     * Whole yuan as an int, unlike the tip amount in the collection entity, which is a string of
     * fen, so values must be converted before the two are combined.
     */
    private int couponMoney;//满减优惠券金额,单位元
    private int useStartWithMoney; //	可使用优惠券的起始金额，单位元
    /**
     * Both dates are unparsed strings; nothing here checks that the start precedes the end or that
     * the coupon is currently valid.
     */
    private String startDate ;
    private String endDate;

    public StudentCouponInfoEntity(String studentCouponId, String couponId, int couponMoney, int useStartWithMoney, String startDate, String endDate) {
        this.studentCouponId = studentCouponId;
        this.couponId = couponId;
        this.couponMoney = couponMoney;
        this.useStartWithMoney = useStartWithMoney;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    /**
     * Leaves both amounts at 0 and every string null until setters fill them.
     */
    public StudentCouponInfoEntity() {
    }

    public String getStudentCouponId() {
        return studentCouponId;
    }

    public void setStudentCouponId(String studentCouponId) {
        this.studentCouponId = studentCouponId;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public int getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(int couponMoney) {
        this.couponMoney = couponMoney;
    }

    public int getUseStartWithMoney() {
        return useStartWithMoney;
    }

    public void setUseStartWithMoney(int useStartWithMoney) {
        this.useStartWithMoney = useStartWithMoney;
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

    @Override
    public String toString() {
        return "StudentCouponInfoEntity{" +
                "studentCouponId='" + studentCouponId + '\'' +
                ", couponId='" + couponId + '\'' +
                ", couponMoney=" + couponMoney +
                ", useStartWithMoney=" + useStartWithMoney +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                '}';
    }
}
