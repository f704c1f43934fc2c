/*
 * Holds a reduced set of teacher fields as a mutable bean: each of the eight fields has a plain
 * getter and setter, the full constructor sets all of them in one call, and toString prints every
 * field for logging. Nothing checks or converts input, so nulls and any int for gender are stored
 * and returned unchanged. An object built with the no-argument constructor keeps null strings and
 * gender 0 until setters are called.
 */
package com.torlanex.stuimaiqu.entitys;

/**教师实体类，只有简单信息
 */
public class TeacherSimpleEntity {

    private String teacherId;
    private String name;
    private String headPhoto;
    /**
     * Kept as a String rather than a number, so callers that compare or do arithmetic on years
     * must parse it themselves.
     */
    private String teacherYear;
    private String baiChuanUserId;
    private String starLevel;
    /**
     * Primitive int, so it reads as 0 when never set and can never be null, unlike the String
     * fields.
     */
    private int gender;
    private String teachProjects;

    public TeacherSimpleEntity() {
    }

    /**
     * Arguments are assigned in declaration order; since six of the first seven are adjacent
     * Strings, swapping two of them still compiles, so call sites must match this order exactly.
     */
    public TeacherSimpleEntity(String teacherId, String name, String headPhoto, String teacherYear, String baiChuanUserId, String starLevel, int gender, String teachProjects) {
        this.teacherId = teacherId;
        this.name = name;
        this.headPhoto = headPhoto;
        this.teacherYear = teacherYear;
        this.baiChuanUserId = baiChuanUserId;
        this.starLevel = starLevel;
        this.gender = gender;
        this.teachProjects = teachProjects;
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

    public String getTeacherYear() {
        return teacherYear;
    }

    public void setTeacherYear(String teacherYear) {
        this.teacherYear = teacherYear;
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


    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getTeachProjects() {
        return teachProjects;
    }

    public void setTeachProjects(String teachProjects) {
        this.teachProjects = teachProjects;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and gender is not, so a null string prints as
        // 'null' inside quotes.
        return "TeacherSimpleEntity{" +
                "teacherId='" + teacherId + '\'' +
                ", name='" + name + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", teacherYear='" + teacherYear + '\'' +
                ", baiChuanUserId='" + baiChuanUserId + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", gender=" + gender +
                ", teachProjects='" + teachProjects + '\'' +
                '}';
    }
}
