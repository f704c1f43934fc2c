/*
 * Holds one grade record with its subjects and enrolment method; beyond the three fields of
 * GradeBodyAndDateEntity it adds subject ids, subject names and an int enrolment method, and
 * offers only constructors, getters, setters and toString.
 */
package com.torlanex.stuimaiqu.entitys;

public class GradeBodyEntity {

    //年级id
    private String gradeBodyId;

    //年级名称
    private String gradeBodyName;

    //开学时间 格式为： 1年级(一年级，二年级...)
    private String startDate;

    //包含学科Id
    private String subjectIds;

    //包含学科名称
    private String subjectNames;

    //报名方式: 1线上报名，0是线下报名
    private int enrollMethod;

    /**
     * Leaves enrollMethod at 0, which per the field comment means offline enrolment until set.
     */
    public GradeBodyEntity() {
    }

    /**
     * Takes six values in declaration order; the five Strings come first and enrollMethod last.
     */
    public GradeBodyEntity(String gradeBodyId, String gradeBodyName, String startDate, String subjectIds, String subjectNames, int enrollMethod) {
        this.gradeBodyId = gradeBodyId;
        this.gradeBodyName = gradeBodyName;
        this.startDate = startDate;
        this.subjectIds = subjectIds;
        this.subjectNames = subjectNames;
        this.enrollMethod = enrollMethod;
    }

    public String getGradeBodyId() {
        return gradeBodyId;
    }

    public void setGradeBodyId(String gradeBodyId) {
        this.gradeBodyId = gradeBodyId;
    }

    public String getGradeBodyName() {
        return gradeBodyName;
    }

    public void setGradeBodyName(String gradeBodyName) {
        this.gradeBodyName = gradeBodyName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    /**
     * Subject ids and names are each held as one String; nothing here keeps the two in step.
     */
    public String getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(String subjectIds) {
        this.subjectIds = subjectIds;
    }

    public String getSubjectNames() {
        return subjectNames;
    }

    public void setSubjectNames(String subjectNames) {
        this.subjectNames = subjectNames;
    }

    public int getEnrollMethod() {
        return enrollMethod;
    }

    /**
     * Stores any int; only 1 and 0 have a stated meaning.
     */
    public void setEnrollMethod(int enrollMethod) {
        this.enrollMethod = enrollMethod;
    }

    @Override
    public String toString() {
        // Prints all six fields, Strings quoted and enrollMethod bare.
        return "GradeBodyEntity{" +
                "gradeBodyId='" + gradeBodyId + '\'' +
                ", gradeBodyName='" + gradeBodyName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", subjectIds='" + subjectIds + '\'' +
                ", subjectNames='" + subjectNames + '\'' +
                ", enrollMethod=" + enrollMethod +
                '}';
    }
}
