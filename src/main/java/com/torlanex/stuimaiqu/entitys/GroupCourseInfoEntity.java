/*
 * Holds one group-priced course together with the details of the organization that teaches it, as
 * a mutable object with no logic of its own. It is filled either all at once through the
 * all-argument constructor or field by field through the setters, and every getter returns the
 * stored field unchanged. No method checks, converts or derives any value. toString joins most of
 * the fields into one line of text.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 拼团课程信息实体类
 */
public class GroupCourseInfoEntity {
    /**
     * equals and hashCode are not overridden, so two instances holding the same courseId are still
     * different objects to collections and comparisons.
     */
    private String courseId;
    private String subjectName;  //课程类型名称
    private String subjectLogo;  //课程类型LOGO
    private String courseTitle;  //课程标题
    private int classHourCount;  //课时数
    /**
     * Both prices are plain ints, so fractional amounts cannot be stored here, and no method
     * requires groupTotalPrice to be lower than oldTotalPrice.
     */
    private int oldTotalPrice;   //原价
    private int groupTotalPrice; //拼团价
    /**
     * groupNumber and enrollNumber are separate ints that this class never compares, so
     * enrollNumber can be larger than groupNumber.
     */
    private int groupNumber;     //拼团人数
    /**
     * All time values in this class are kept as raw Strings with no parsing, so their format is
     * whatever the caller supplied, and comparing two of them as text only gives date order if
     * that format sorts that way.
     */
    private String startTime;    //开课时间
    private String endTime;      //结课时间
    private String firstTeachTime;  //首次授课时间
    private String teacherTime;     //其中，面授
    private String teachTimeDesc;   //面授时间描述
    private String courseBrief;
    /**
     * groupFlag and courseStatus are bare ints with no constants or range checks here, and both
     * are 0 when the object comes from the no-argument constructor.
     */
    private int groupFlag;          //课程判断标识
    private int courseStatus;       //活动状态
    private String coverImage;
    private String courseEndTime;   //课程结束时间

    private String organizationId;  //授课机构的主键
    private String orgBaiChuanUserId;
    private String orgMobile;       //授课机构联系方式
    /**
     * teacherIds is a single String, and this class does not split it, so any separator between
     * several ids has to be handled by whoever reads it.
     */
    private String teacherIds;      //教师主键
    private String orgFullName;     //授课机构名称
    private String headPhoto;       //授课机构LOGO
    private String starLevel;       //授课机构评级
    private String publishid;       //授课机构唯一标识号
    private int enrollNumber;       //已报人数
    private String detailAddress;   //授课机构详细地址
    /**
     * longit and latit are Strings, not numbers, so a value that is not numeric is still accepted
     * and any arithmetic needs a parse by the caller.
     */
    private String longit;
    private String latit;
    private String landline;

    /**
     * Leaves every String field null and every int field 0 until the setters are called, which is
     * what callers need when they fill the object one field at a time.
     */
    public GroupCourseInfoEntity() {
    }

    /**
     * Assigns all 31 values by position in the same order as the field list. Many neighbouring
     * parameters share a type, so swapped arguments still compile: passing 300 and 200 for
     * oldTotalPrice and groupTotalPrice the wrong way round stores 200 as the original price
     * without any error.
     */
    public GroupCourseInfoEntity(String courseId, String subjectName, String subjectLogo, String courseTitle, int classHourCount, int oldTotalPrice, int groupTotalPrice, int groupNumber, String startTime, String endTime, String firstTeachTime, String teacherTime, String teachTimeDesc, String courseBrief, int groupFlag, int courseStatus, String coverImage, String courseEndTime, String organizationId, String orgBaiChuanUserId, String orgMobile, String teacherIds, String orgFullName, String headPhoto, String starLevel, String publishid, int enrollNumber, String detailAddress, String longit, String latit, String landline) {
        this.courseId = courseId;
        this.subjectName = subjectName;
        this.subjectLogo = subjectLogo;
        this.courseTitle = courseTitle;
        this.classHourCount = classHourCount;
        this.oldTotalPrice = oldTotalPrice;
        this.groupTotalPrice = groupTotalPrice;
        this.groupNumber = groupNumber;
        this.startTime = startTime;
        this.endTime = endTime;
        this.firstTeachTime = firstTeachTime;
        this.teacherTime = teacherTime;
        this.teachTimeDesc = teachTimeDesc;
        this.courseBrief = courseBrief;
        this.groupFlag = groupFlag;
        this.courseStatus = courseStatus;
        this.coverImage = coverImage;
        this.courseEndTime = courseEndTime;
        this.organizationId = organizationId;
        this.orgBaiChuanUserId = orgBaiChuanUserId;
        this.orgMobile = orgMobile;
        this.teacherIds = teacherIds;
        this.orgFullName = orgFullName;
        this.headPhoto = headPhoto;
        this.starLevel = starLevel;
        this.publishid = publishid;
        this.enrollNumber = enrollNumber;
        this.detailAddress = detailAddress;
        this.longit = longit;
        this.latit = latit;
        this.landline = landline;
    }

    /**
     * Like every setter in this class, it stores the given value as is, including null or an empty
     * string.
     */
    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public int getEnrollNumber() {
        return enrollNumber;
    }

    public void setEnrollNumber(int enrollNumber) {
        this.enrollNumber = enrollNumber;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getLongit() {
        return longit;
    }

    public void setLongit(String longit) {
        this.longit = longit;
    }

    public String getLatit() {
        return latit;
    }

    public void setLatit(String latit) {
        this.latit = latit;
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

    public int getClassHourCount() {
        return classHourCount;
    }

    public void setClassHourCount(int classHourCount) {
        this.classHourCount = classHourCount;
    }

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

    public String getFirstTeachTime() {
        return firstTeachTime;
    }

    public void setFirstTeachTime(String firstTeachTime) {
        this.firstTeachTime = firstTeachTime;
    }

    public String getTeacherTime() {
        return teacherTime;
    }

    public void setTeacherTime(String teacherTime) {
        this.teacherTime = teacherTime;
    }

    public String getTeachTimeDesc() {
        return teachTimeDesc;
    }

    public void setTeachTimeDesc(String teachTimeDesc) {
        this.teachTimeDesc = teachTimeDesc;
    }

    public String getCourseBrief() {
        return courseBrief;
    }

    public void setCourseBrief(String courseBrief) {
        this.courseBrief = courseBrief;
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

    public String getCourseEndTime() {
        return courseEndTime;
    }

    public void setCourseEndTime(String courseEndTime) {
        this.courseEndTime = courseEndTime;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrgBaiChuanUserId() {
        return orgBaiChuanUserId;
    }

    public void setOrgBaiChuanUserId(String orgBaiChuanUserId) {
        this.orgBaiChuanUserId = orgBaiChuanUserId;
    }

    public String getOrgMobile() {
        return orgMobile;
    }

    public void setOrgMobile(String orgMobile) {
        this.orgMobile = orgMobile;
    }

    public String getTeacherIds() {
        return teacherIds;
    }

    public void setTeacherIds(String teacherIds) {
        this.teacherIds = teacherIds;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getPublishid() {
        return publishid;
    }

    public void setPublishid(String publishid) {
        this.publishid = publishid;
    }

    /**
     * Prints the 26 fields from courseId to publishid. enrollNumber, detailAddress, longit, latit
     * and landline are left out, so changes to those fields do not show in the text.
     */
    @Override
    public String toString() {
        // A null String field is turned into the text null inside the quotes, so a missing id
        // prints as courseId='null' rather than causing an exception.
        return "GroupCourseInfoEntity{" +
                "courseId='" + courseId + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", subjectLogo='" + subjectLogo + '\'' +
                ", courseTitle='" + courseTitle + '\'' +
                ", classHourCount=" + classHourCount +
                ", oldTotalPrice=" + oldTotalPrice +
                ", groupTotalPrice=" + groupTotalPrice +
                ", groupNumber=" + groupNumber +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", firstTeachTime='" + firstTeachTime + '\'' +
                ", teacherTime='" + teacherTime + '\'' +
                ", teachTimeDesc='" + teachTimeDesc + '\'' +
                ", courseBrief='" + courseBrief + '\'' +
                ", groupFlag=" + groupFlag +
                ", courseStatus=" + courseStatus +
                ", coverImage='" + coverImage + '\'' +
                ", courseEndTime='" + courseEndTime + '\'' +
                ", organizationId='" + organizationId + '\'' +
                ", orgBaiChuanUserId='" + orgBaiChuanUserId + '\'' +
                ", orgMobile='" + orgMobile + '\'' +
                ", teacherIds='" + teacherIds + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", publishid='" + publishid + '\'' +
                '}';
    }
}
