/*
 * Holds one row of the course list page: the same fifteen fields as CourseEntity, from course id
 * to distance, without the enrolment count. It only stores values through a no-argument
 * constructor, an all-fields constructor, getters, setters and toString, and shares no type with
 * CourseEntity, so copying between them goes field by field.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 课程列表页所需实体类
 */

public class CourseListEntity {
    //课程id
    private String courseId;
    //专业名称
    private String subjectName;
    //课程名称
    private String courseTitle;
    //导师id
    private String teacherIds;
    //导师名称
    private String teacherName;
    //总课时
    private int classHourCount;
    //单片原价
    private int oldTotalPrice;
    //单片团购价
    private int groupTotalPrice;
    //团购人数
    private int groupNumber;
    //开始时间
    private String startTime;
    //结束时间
    private String endTime;
    //是否是组团课程 1是，0否
    private int groupFlag;
    //正在开课 满员
    private int courseStatus;
    //课程封面图片
    private String coverImage;
    //距离
    private String distance;

    /**
     * Fields start null or 0; with groupNumber 0 and groupFlag 0 an empty object looks like a
     * non-group course with no group size.
     */
    public CourseListEntity() {
    }


    /**
     * Fifteen positional arguments in declaration order ending with distance; runs of one type
     * such as startTime, endTime or classHourCount, oldTotalPrice, groupTotalPrice can be
     * misordered without a compile error.
     */
    public CourseListEntity(String courseId, String subjectName, String courseTitle, String teacherIds, String teacherName, int classHourCount, int oldTotalPrice, int groupTotalPrice, int groupNumber, String startTime, String endTime, int groupFlag, int courseStatus, String coverImage, String distance) {
        this.courseId = courseId;
        this.subjectName = subjectName;
        this.courseTitle = courseTitle;
        this.teacherIds = teacherIds;
        this.teacherName = teacherName;
        this.classHourCount = classHourCount;
        this.oldTotalPrice = oldTotalPrice;
        this.groupTotalPrice = groupTotalPrice;
        this.groupNumber = groupNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.groupFlag = groupFlag;
        this.courseStatus = courseStatus;
        this.coverImage = coverImage;
        this.distance = distance;
    }

    /**
     * Distance is kept as the text given; a numeric sort needs a parse, since "10" orders before
     * "9" as a String.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getCourseId() {
        return courseId;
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

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getTeacherIds() {
        return teacherIds;
    }

    public void setTeacherIds(String teacherIds) {
        this.teacherIds = teacherIds;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getClassHourCount() {
        return classHourCount;
    }

    public void setClassHourCount(int classHourCount) {
        this.classHourCount = classHourCount;
    }

    /**
     * Original price and group price are separate ints; their difference gives the group saving,
     * e.g. 200 and 150 give 50. Nothing checks that the group price is lower.
     */
    public int getOldTotalPrice() {
        return oldTotalPrice;
    }

    public void setOldTotalPrice(int oldTotalPrice) {
        this.oldTotalPrice = oldTotalPrice;
    }

    public int getGroupTotalPrice() {
        return groupTotalPrice;
    }

    public void setGroupTotalPrice(int groupTotalPrice) {
        this.groupTotalPrice = groupTotalPrice;
    }

    /**
     * Group size as an int; 0 after the empty constructor until set.
     */
    public int getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(int groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public void setGroupFlag(int groupFlag) {
        this.groupFlag = groupFlag;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order, Strings in single quotes and ints bare,
        // e.g. classHourCount=12.
        return "CourseListEntity{" +
                "courseId='" + courseId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                ", teacherIds='" + teacherIds + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", classHourCount=" + classHourCount +
                ", oldTotalPrice=" + oldTotalPrice +
                ", groupTotalPrice=" + groupTotalPrice +
                ", groupNumber=" + groupNumber +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", groupFlag=" + groupFlag +
                ", courseStatus=" + courseStatus +
                ", coverImage='" + coverImage + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
