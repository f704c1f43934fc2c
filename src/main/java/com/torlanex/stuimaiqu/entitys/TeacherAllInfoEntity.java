/*
 * Holds a broad record of one teacher, covering profile text, contact and payment handles, an
 * account id, rating, points and invite code, in a plain mutable bean with getters, setters and a
 * toString over all 18 fields. Every field is a String except gender, an int, so a
 * default-constructed object reports gender 0 and null for the rest. Teaching subjects are kept as
 * one joined string rather than a collection, and the class does not split, validate or derive any
 * value.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 老师的详细信息表
 */
public class TeacherAllInfoEntity {

    private String teacherId;
    private String name;
    private String headPhoto;
    private String email;
    /**
     * Kept as text, so comparing teaching years needs a numeric parse first; compared as strings,
     * "10" sorts before "9".
     */
    private String teacherYear;
    private String brief;
    private String teacherDesc;
    private String authPicture;
    private String alipayNumber;
    private String weChatNumber;
    private String publishid;
    private String baiChuanUserId;
    private String starLevel;
    /**
     * A String here as in the student records, so points arithmetic has to parse the value and
     * store the result back.
     */
    private String guestMoney;
    private String invitedCode;
    /**
     * 老师性别
     */
    private int gender;
    /**
     * 老师教的科目，用英文逗号隔开
     */
    private String teachProjects;
    /**
     * 老师头衔
     */
    private String artTitle;

    /**
     * Leaves the 17 String fields null and gender at 0.
     */
    public TeacherAllInfoEntity() {
    }

    /**
     * Assigns the 18 arguments in field order; gender, the only int, sits between invitedCode and
     * teachProjects, and every other argument is a String that can be swapped with a neighbour
     * without a compile error.
     */
    public TeacherAllInfoEntity(String teacherId, String name, String headPhoto, String email, String teacherYear, String brief, String teacherDesc, String authPicture, String alipayNumber, String weChatNumber, String publishid, String baiChuanUserId, String starLevel, String guestMoney, String invitedCode, int gender, String teachProjects, String artTitle) {
        this.teacherId = teacherId;
        this.name = name;
        this.headPhoto = headPhoto;
        this.email = email;
        this.teacherYear = teacherYear;
        this.brief = brief;
        this.teacherDesc = teacherDesc;
        this.authPicture = authPicture;
        this.alipayNumber = alipayNumber;
        this.weChatNumber = weChatNumber;
        this.publishid = publishid;
        this.baiChuanUserId = baiChuanUserId;
        this.starLevel = starLevel;
        this.guestMoney = guestMoney;
        this.invitedCode = invitedCode;
        this.gender = gender;
        this.teachProjects = teachProjects;
        this.artTitle = artTitle;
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

    public String getAuthPicture() {
        return authPicture;
    }

    public void setAuthPicture(String authPicture) {
        this.authPicture = authPicture;
    }

    public String getAlipayNumber() {
        return alipayNumber;
    }

    public void setAlipayNumber(String alipayNumber) {
        this.alipayNumber = alipayNumber;
    }

    public String getWeChatNumber() {
        return weChatNumber;
    }

    public void setWeChatNumber(String weChatNumber) {
        this.weChatNumber = weChatNumber;
    }

    public String getPublishid() {
        return publishid;
    }

    public void setPublishid(String publishid) {
        this.publishid = publishid;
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

    public String getGuestMoney() {
        return guestMoney;
    }

    public void setGuestMoney(String guestMoney) {
        this.guestMoney = guestMoney;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }

    public int getGender() {
        return gender;
    }

    /**
     * gender is an int here, whereas TeacherEntity stores it as Integer; passing a null from there
     * into setGender unboxes it and throws NullPointerException.
     */
    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Returned as one joined string; splitting and trimming the entries is left to callers.
     */
    public String getTeachProjects() {
        return teachProjects;
    }

    public void setTeachProjects(String teachProjects) {
        this.teachProjects = teachProjects;
    }

    public String getArtTitle() {
        return artTitle;
    }

    public void setArtTitle(String artTitle) {
        this.artTitle = artTitle;
    }

    @Override
    public String toString() {
        // Covers all 18 fields in declaration order, including email, alipayNumber and
        // weChatNumber, so those values appear wherever this string is written.
        return "TeacherAllInfoEntity{" +
                "teacherId='" + teacherId + '\'' +
                ", name='" + name + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", email='" + email + '\'' +
                ", teacherYear='" + teacherYear + '\'' +
                ", brief='" + brief + '\'' +
                ", teacherDesc='" + teacherDesc + '\'' +
                ", authPicture='" + authPicture + '\'' +
                ", alipayNumber='" + alipayNumber + '\'' +
                ", weChatNumber='" + weChatNumber + '\'' +
                ", publishid='" + publishid + '\'' +
                ", baiChuanUserId='" + baiChuanUserId + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", guestMoney='" + guestMoney + '\'' +
                ", invitedCode='" + invitedCode + '\'' +
                ", gender=" + gender +
                ", teachProjects='" + teachProjects + '\'' +
                ", artTitle='" + artTitle + '\'' +
                '}';
    }
}
