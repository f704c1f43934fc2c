/*
 * Stores a change-type string and two boolean flags that a caller sets and later reads back, with
 * no logic beyond storing them and printing them in toString.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 用于记录HOT课程与降价课程的动态的改变
 */

public class HotAndOldCourseIsChanger {
    private String changertype;     //变化类型
    private boolean ischanger;      //是否改变
    private boolean updanddown;     //是否呢上/下拉刷新

    public HotAndOldCourseIsChanger() {
    }

    public HotAndOldCourseIsChanger(String changertype, boolean ischanger, boolean updanddown) {
        this.changertype = changertype;
        this.ischanger = ischanger;
        this.updanddown = updanddown;
    }

    public String getChangertype() {
        return changertype;
    }

    public void setChangertype(String changertype) {
        this.changertype = changertype;
    }

    /**
     * The flag is read through this exact method name, ischanger(), and not through isIschanger(),
     * so any code that reads it must call ischanger().
     */
    public boolean ischanger() {
        return ischanger;
    }

    public void setIschanger(boolean ischanger) {
        this.ischanger = ischanger;
    }

    public boolean isUpdanddown() {
        return updanddown;
    }

    public void setUpdanddown(boolean updanddown) {
        this.updanddown = updanddown;
    }

    @Override
    public String toString() {
        return "HotAndOldCourseIsChanger{" +
                "changertype='" + changertype + '\'' +
                ", ischanger=" + ischanger +
                ", updanddown=" + updanddown +
                '}';
    }
}
