/*
 * A subject entry for a selectable list. The server fields come in by reflection or through the
 * five-argument constructor, and ischeck is a local selection flag that only setIscheck changes
 * afterwards.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 科目实体类（父科目或子科目）
 */
public class SublistEntity {

    private String subjectId;    //科目id
    private String subjectName;    //科目名称
    private String subjectLogo;    //科目图标
    /**
     * Link to the subject's description, kept separately from the logo.
     */
    private String infoLink;    //科目介绍链接
    /**
     * Not part of the server data; it tracks the choice made in the list and is set in place.
     */
    private boolean ischeck;    //列表中是否选中（本地）

    /**
     * Lets reflection build an empty entry; every field then stays null and ischeck false until
     * filled.
     */
    public SublistEntity() {
    }

    public SublistEntity(String subjectId, String subjectName, String subjectLogo, String infoLink, boolean ischeck) {
        this.subjectId = subjectId;
        this.subjectName = subjectName;
        this.subjectLogo = subjectLogo;
        this.infoLink = infoLink;
        this.ischeck = ischeck;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectLogo() {
        return subjectLogo;
    }

    public String getInfoLink() {
        return infoLink;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
