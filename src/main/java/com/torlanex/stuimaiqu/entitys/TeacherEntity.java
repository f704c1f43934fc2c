/*
 * Describes one teacher for display: identity, contact details, teaching profile, rating and
 * title, plus authLookFlag, which marks whether the teacher's certification details may be viewed.
 * It is a mutable bean of 14 fields with no logic beyond accessors and toString. authLookFlag is a
 * primitive int and gender an Integer, so a default object reports flag 0, outside the field's
 * rule that 1 means yes, and gender null.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 艺校老师详细信息实体
 */
public class TeacherEntity {

    /**
     * 老师id
     */
    private String teacherId;
    /**
     * 老师名称
     */
    private String name;
    /**
     * 老师头像
     */
    private String headPhoto;
    /**
     * 是否可以查看老师认证信息,即是否是签约学校的老师，1-是
     */
    private int authLookFlag;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 老师邮箱
     */
    private String email;
    /**
     * 老师教龄
     */
    private String teacherYear;
    /**
     * 老师简介
     */
    private String brief;
    /**
     * 老师相关描述，证书啊，比赛获奖啊啥的
     */
    private String teacherDesc;
    /**
     * 老师教授的科目名称
     */
    private String teachProjectNames;
    /**
     * 百川账号
     */
    private String baiChuanUserId;
    /**
     * 老师的星级
     */
    private String starLevel;
    /**
     * 老师的头衔
     */
    private String artTitle;
    /**
     * 老师性别
     */
    private Integer gender;

    /**
     * Leaves authLookFlag at 0 and every other field null.
     */
    public TeacherEntity() {
    }

    /**
     * Assigns the 14 arguments in field order; authLookFlag is an int, so passing a null Integer
     * there throws NullPointerException on unboxing before this body runs.
     */
    public TeacherEntity(String teacherId, String name, String headPhoto, int authLookFlag, String mobile, String email, String teacherYear, String brief, String teacherDesc, String teachProjectNames, String baiChuanUserId, String starLevel, String artTitle, Integer gender) {
        this.teacherId = teacherId;
        this.name = name;
        this.headPhoto = headPhoto;
        this.authLookFlag = authLookFlag;
        this.mobile = mobile;
        this.email = email;
        this.teacherYear = teacherYear;
        this.brief = brief;
        this.teacherDesc = teacherDesc;
        this.teachProjectNames = teachProjectNames;
        this.baiChuanUserId = baiChuanUserId;
        this.starLevel = starLevel;
        this.artTitle = artTitle;
        this.gender = gender;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public int getAuthLookFlag() {
        return authLookFlag;
    }

    /**
     * Accepts any int; under the field's rule only 1 marks a teacher whose certification may be
     * viewed, so 0, 2 and -1 all fall outside it.
     */
    public void setAuthLookFlag(int authLookFlag) {
        this.authLookFlag = authLookFlag;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTeacherYear() {
        return teacherYear;
    }

    public void setTeacherYear(String teacherYear) {
        this.teacherYear = teacherYear;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

    public String getTeachProjectNames() {
        return teachProjectNames;
    }

    public void setTeachProjectNames(String teachProjectNames) {
        this.teachProjectNames = teachProjectNames;
    }

    public String getBaiChuanUserId() {
        return baiChuanUserId;
    }

    public void setBaiChuanUserId(String baiChuanUserId) {
        this.baiChuanUserId = baiChuanUserId;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getArtTitle() {
        return artTitle;
    }

    public void setArtTitle(String artTitle) {
        this.artTitle = artTitle;
    }

    /**
     * Can return null, unlike the int gender of TeacherAllInfoEntity, so unbox it only after a
     * null check.
     */
    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    @Override
    public String toString() {
        // Includes mobile and email among all 14 fields, so logging this object writes both of
        // them out.
        return "TeacherEntity{" +
                "teacherId='" + teacherId + '\'' +
                ", name='" + name + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", authLookFlag=" + authLookFlag +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", teacherYear='" + teacherYear + '\'' +
                ", brief='" + brief + '\'' +
                ", teacherDesc='" + teacherDesc + '\'' +
                ", teachProjectNames='" + teachProjectNames + '\'' +
                ", baiChuanUserId='" + baiChuanUserId + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", artTitle='" + artTitle + '\'' +
                ", gender=" + gender +
                '}';
    }
}
