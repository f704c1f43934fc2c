/*
 * Carries one enrollment record as a mutable bean, pairing program details (name, success time,
 * stills, look count, guestMoney) with the enrolling student's id, head photo and nick name, plus
 * an int enrollType. Values come in through the ten-argument constructor or the setters and go out
 * unchanged through the getters. Nothing validates or converts them, so empty or null strings are
 * kept as given. toString prints all ten fields for logging.
 */
package com.torlanex.stuimaiqu.entitys;

/**我报名的类型表
 */
public class XiaoMeiHuaEnrollEntity {

    private String enrollId;
    private String programName;
    private String enrollSuccessTime;
    private String stills;
    /**
     * An int count that defaults to 0 when not set; adding 1 to 2147483647 would wrap it to a
     * negative value.
     */
    private int lookCount;
    /**
     * Kept as a String, so any arithmetic on the amount needs parsing by the caller, and text that
     * is not a number is accepted.
     */
    private String guestMoney;
    private String studentId;
    private String headPhoto;
    private String nickName;
    /**
     * An int with no fixed set of values in this class; 0 is what an object built with the
     * no-argument constructor holds.
     */
    private int enrollType;


    /**
     * Takes the ten fields in declaration order; because most are Strings, passing two of them in
     * swapped positions still compiles, so call sites need care.
     */
    public XiaoMeiHuaEnrollEntity(String enrollId, String programName, String enrollSuccessTime, String stills, int lookCount, String guestMoney, String studentId, String headPhoto, String nickName, int enrollType) {
        this.enrollId = enrollId;
        this.programName = programName;
        this.enrollSuccessTime = enrollSuccessTime;
        this.stills = stills;
        this.lookCount = lookCount;
        this.guestMoney = guestMoney;
        this.studentId = studentId;
        this.headPhoto = headPhoto;
        this.nickName = nickName;
        this.enrollType = enrollType;
    }

    public XiaoMeiHuaEnrollEntity() {
    }

    public String getEnrollId() {
        return enrollId;
    }

    public void setEnrollId(String enrollId) {
        this.enrollId = enrollId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getEnrollSuccessTime() {
        return enrollSuccessTime;
    }

    public void setEnrollSuccessTime(String enrollSuccessTime) {
        this.enrollSuccessTime = enrollSuccessTime;
    }

    public String getStills() {
        return stills;
    }

    public void setStills(String stills) {
        this.stills = stills;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
    }

    public String getGuestMoney() {
        return guestMoney;
    }

    public void setGuestMoney(String guestMoney) {
        this.guestMoney = guestMoney;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    @Override
    public String toString() {
        // lookCount and enrollType are printed bare while the String fields are quoted, which
        // keeps a null String visible as 'null' in quotes.
        return "XiaoMeiHuaEnrollEntity{" +
                "enrollId='" + enrollId + '\'' +
                ", programName='" + programName + '\'' +
                ", enrollSuccessTime='" + enrollSuccessTime + '\'' +
                ", stills='" + stills + '\'' +
                ", lookCount=" + lookCount +
                ", guestMoney='" + guestMoney + '\'' +
                ", studentId='" + studentId + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", nickName='" + nickName + '\'' +
                ", enrollType=" + enrollType +
                '}';
    }
}
