/*
 * Holds a grade id, grade name and start date, a three-field subset of GradeBodyEntity, with
 * constructors, getters, setters and toString.
 */
package com.torlanex.stuimaiqu.entitys;

public class GradeBodyAndDateEntity {
    //年级id
    private String gradeBodyId;
    //年级名称
    private String gradeBodyName;
    //开学时间
    private String startDate;

    public GradeBodyAndDateEntity() {
    }

    /**
     * Arguments go in declaration order; all three are Strings, so swapping id and name compiles
     * and stores them the wrong way round.
     */
    public GradeBodyAndDateEntity(String gradeBodyId, String gradeBodyName, String startDate) {
        this.gradeBodyId = gradeBodyId;
        this.gradeBodyName = gradeBodyName;
        this.startDate = startDate;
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

    @Override
    public String toString() {
        // Prints all three fields, each in single quotes.
        return "GradeBodyAndDateEntity{" +
                "gradeBodyId='" + gradeBodyId + '\'' +
                ", gradeBodyName='" + gradeBodyName + '\'' +
                ", startDate='" + startDate + '\'' +
                '}';
    }
}
