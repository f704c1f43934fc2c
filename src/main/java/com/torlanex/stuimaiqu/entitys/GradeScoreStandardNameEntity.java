/*
 * Holds one scoring-standard record for a grade: its own id, the grade id, three score indicators
 * for the lower, middle and upper primary years, the subject id and a creation time. Every field
 * is a String, and the class only stores them through constructors, getters, setters and toString.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 百科学前专业实体类
 */
public class GradeScoreStandardNameEntity {
    //年级专业标准id
    private String gradeScoreStandardNameId;
    //年级id
    private String gradeBodyId;
    //小学低年级 分数综合指标
    private String scoreStandardOne;
    //小学中年级 分数综合指标
    private String scoreStandardTwo;
    //小学高年级 分数综合指标
    private String scoreStandardThree;
    //学科Id(科目)
    private String parentSubjectId;
    //创建时间
    private String createTime;

    /**
     * Leaves every field null, since all seven are Strings.
     */
    public GradeScoreStandardNameEntity() {
    }

    /**
     * Seven String arguments in declaration order; because all share one type, passing
     * scoreStandardTwo and scoreStandardThree in the wrong order compiles and silently swaps the
     * two bands.
     */
    public GradeScoreStandardNameEntity(String gradeScoreStandardNameId, String gradeBodyId, String scoreStandardOne, String scoreStandardTwo, String scoreStandardThree, String parentSubjectId, String createTime) {
        this.gradeScoreStandardNameId = gradeScoreStandardNameId;
        this.gradeBodyId = gradeBodyId;
        this.scoreStandardOne = scoreStandardOne;
        this.scoreStandardTwo = scoreStandardTwo;
        this.scoreStandardThree = scoreStandardThree;
        this.parentSubjectId = parentSubjectId;
        this.createTime = createTime;
    }

    public String getGradeScoreStandardNameId() {
        return gradeScoreStandardNameId;
    }

    public void setGradeScoreStandardNameId(String gradeScoreStandardNameId) {
        this.gradeScoreStandardNameId = gradeScoreStandardNameId;
    }

    public String getGradeBodyId() {
        return gradeBodyId;
    }

    public void setGradeBodyId(String gradeBodyId) {
        this.gradeBodyId = gradeBodyId;
    }

    /**
     * Indicators come back as text, so comparing a score against one needs a parse first, e.g.
     * "85" to 85.
     */
    public String getScoreStandardOne() {
        return scoreStandardOne;
    }

    public void setScoreStandardOne(String scoreStandardOne) {
        this.scoreStandardOne = scoreStandardOne;
    }

    public String getScoreStandardTwo() {
        return scoreStandardTwo;
    }

    public void setScoreStandardTwo(String scoreStandardTwo) {
        this.scoreStandardTwo = scoreStandardTwo;
    }

    public String getScoreStandardThree() {
        return scoreStandardThree;
    }

    public void setScoreStandardThree(String scoreStandardThree) {
        this.scoreStandardThree = scoreStandardThree;
    }

    public String getParentSubjectId() {
        return parentSubjectId;
    }

    /**
     * Links the record to a subject by id only; no subject object is held.
     */
    public void setParentSubjectId(String parentSubjectId) {
        this.parentSubjectId = parentSubjectId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, each in single quotes so a null shows as
        // 'null'.
        return "GradeScoreStandardNameEntity{" +
                "gradeScoreStandardNameId='" + gradeScoreStandardNameId + '\'' +
                ", gradeBodyId='" + gradeBodyId + '\'' +
                ", scoreStandardOne='" + scoreStandardOne + '\'' +
                ", scoreStandardTwo='" + scoreStandardTwo + '\'' +
                ", scoreStandardThree='" + scoreStandardThree + '\'' +
                ", parentSubjectId='" + parentSubjectId + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }
}
