/*
 * Carries one past course record as a plain data holder: a course id, subject name and logo,
 * title, hour count, original and group prices, group size, brief, group flag, cover image,
 * teacher ids and an organisation publish id, all kept as strings. Callers either pass all
 * thirteen values to the full constructor or create an empty instance and fill it through setters.
 * No method checks, parses or derives any value, so each getter returns exactly what was last set.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * There is no equals or hashCode override, so two instances with identical field values are still
 * different objects in collections and comparisons.
 */
public class PastCourseInfoEntity {
    private String courseId;
    private String subjectName;
    private String subjectLogo;
    private String courseTitle;
    private String classHourCount;
    /**
     * Both prices are strings, so any comparison or discount arithmetic must parse them first; the
     * class itself never converts them.
     */
    private String oldTotalPrice;
    private String groupTotalPrice;
    private String groupNumber;
    private String courseBrief;
    /**
     * Kept as a string here, while the collection entity stores its group flag as an int, so
     * callers moving the value between the two must convert it.
     */
    private String groupFlag;
    private String coverImage;
    /**
     * Holds every teacher id in a single string; the class neither splits nor validates it.
     */
    private String teacherIds;

    private String orgPublishid;

    /**
     * Parameters follow the field order exactly, with orgPublishid last; all thirteen are strings,
     * so two swapped arguments still compile and only show up later as wrong data.
     */
    public PastCourseInfoEntity(String courseId, String subjectName, String subjectLogo, String courseTitle, String classHourCount, String oldTotalPrice, String groupTotalPrice, String groupNumber, String courseBrief, String groupFlag, String coverImage, String teacherIds, String orgPublishid) {
        this.courseId = courseId;
        this.subjectName = subjectName;
        this.subjectLogo = subjectLogo;
        this.courseTitle = courseTitle;
        this.classHourCount = classHourCount;
        this.oldTotalPrice = oldTotalPrice;
        this.groupTotalPrice = groupTotalPrice;
        this.groupNumber = groupNumber;
        this.courseBrief = courseBrief;
        this.groupFlag = groupFlag;
        this.coverImage = coverImage;
        this.teacherIds = teacherIds;
        this.orgPublishid = orgPublishid;
    }

    /**
     * Leaves every field null until a setter runs, so getters return null for anything not
     * assigned.
     */
    public PastCourseInfoEntity() {
    }

    public String getCourseId() {
        return courseId;
    }

    public String getOrgPublishid() {
        return orgPublishid;
    }

    public void setOrgPublishid(String orgPublishid) {
        this.orgPublishid = orgPublishid;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectLogo() {
        return subjectLogo;
    }

    public void setSubjectLogo(String subjectLogo) {
        this.subjectLogo = subjectLogo;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getClassHourCount() {
        return classHourCount;
    }

    public void setClassHourCount(String classHourCount) {
        this.classHourCount = classHourCount;
    }

    public String getOldTotalPrice() {
        return oldTotalPrice;
    }

    public void setOldTotalPrice(String oldTotalPrice) {
        this.oldTotalPrice = oldTotalPrice;
    }

    public String getGroupTotalPrice() {
        return groupTotalPrice;
    }

    public void setGroupTotalPrice(String groupTotalPrice) {
        this.groupTotalPrice = groupTotalPrice;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getCourseBrief() {
        return courseBrief;
    }

    public void setCourseBrief(String courseBrief) {
        this.courseBrief = courseBrief;
    }

    public String getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(String groupFlag) {
        this.groupFlag = groupFlag;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getTeacherIds() {
        return teacherIds;
    }

    public void setTeacherIds(String teacherIds) {
        this.teacherIds = teacherIds;
    }

    @Override
    public String toString() {
        // Prints twelve fields in declaration order but leaves out orgPublishid, so log lines
        // built from it do not show that value.
        return "PastCourseInfoEntity{" +
                "courseId='" + courseId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", subjectLogo='" + subjectLogo + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                ", classHourCount='" + classHourCount + '\'' +
                ", oldTotalPrice='" + oldTotalPrice + '\'' +
                ", groupTotalPrice='" + groupTotalPrice + '\'' +
                ", groupNumber='" + groupNumber + '\'' +
                ", courseBrief='" + courseBrief + '\'' +
                ", groupFlag='" + groupFlag + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", teacherIds='" + teacherIds + '\'' +
                '}';
    }
}
