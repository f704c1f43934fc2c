/*
 * Read-only parent subject with a string id, a name and a logo path.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 考级科目（父科目）实体类
 */
public class SubjectEntity {

    /**
     * A string, while StudentEnrollEntity holds its subject ids as ints.
     */
    private String subjectId;    //科目id
    private String subjectName;    //科目名称
    private String subjectLogo;    //科目图标

    public String getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectLogo() {
        return subjectLogo;
    }
}
