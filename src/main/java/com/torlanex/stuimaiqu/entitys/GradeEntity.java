/*
 * One selectable grade. Id and name are fixed by the constructor, and only ischecked changes,
 * through setIschecked.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 报考级别选择条目
 */
public class GradeEntity {

    private int gradeid;    //级别id
    private String gradename;    //级别名称
    /**
     * Changed in place, so every holder of this object sees the new selection.
     */
    private boolean ischecked;    //是否选中

    public GradeEntity(int gradeid, String gradename, boolean ischecked) {
        this.gradeid = gradeid;
        this.gradename = gradename;
        this.ischecked = ischecked;
    }

    public int getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
