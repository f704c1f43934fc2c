/*
 * Carries the profile of one student user: id and avatar, nickname, gender, birthday, email,
 * signature, two external account numbers, public id, balance, star level, baiChuanUserId,
 * location, invite codes, three int flags, registration time and mobile number. It is either built
 * all at once through the twenty-five-argument constructor or created empty and filled by setters,
 * and every getter returns the stored value unchanged. Nearly every value, including numbers such
 * as balance, coordinates and gender, is kept as a string, so parsing and validation are left to
 * callers.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 类名称：StudentEntity
 * 类描述：学生实体类
 */
public class StudentEntity {

    /**
     * 学生主键id（即用户id)
     */
    private String studentId;
    /**
     * 用户头像url
     */
    private String headPhoto;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * 用户性别1男2女
     */
    private String gender;

    /**
     * 用户生日
     */
    private String birthday;
    /**
     * 用户邮箱
     */
    private String email;
    /**
     * 用户签名
     */
    private String selfSign;
    /**
     * 用户支付宝账号
     */
    private String alipayNumber;
    /**
     * 用户微信号
     */
    private String weChatNumber;
    /**
     * 公开号
     */
    private String publishid;
    /**
     * 账户余额
     */
    private String guestMoney;
    /**
     * 用户星级
     */
    private String starLevel;
    /**
     * 百川id
     */
    private String baiChuanUserId;
    /**
     * 位置信息（活动用）
     */
    private String longit;
    /**
     * latit, province, city and area share the location note above longit and are likewise plain
     * strings with no range or format check.
     */
    private String latit;
    private String province;
    private String city;
    private String area;

    /**
     * 获取当前第三方用戶的邀请码
     */
    private String invitedCode;


    /**
     *返回是否可以查看活动打赏信息（1=》可以看，0=》不可以看）
     */
    private int moneyislook;

    /**
     *有无证书
     */
    private int numberFlag;

    /**
     * 是否签到，(1为已签到,0为未签到)
     */
    private int signedFlag;
    /**
     * 注册时间
     */
    private String registerTime;
    /**
     * 我的邀请码
     */
    private String myInvitedCode;


    /**
     * 手机号
     */

    private String mobile;

    /**
     * The three int flags sit between invitedCode and registerTime while every other parameter is
     * a string, so callers must keep the positional order exactly; swapping two string arguments
     * compiles without any warning.
     */
    public StudentEntity(String studentId, String headPhoto, String nickName, String gender, String birthday, String email, String selfSign, String alipayNumber, String weChatNumber, String publishid, String guestMoney, String starLevel, String baiChuanUserId, String longit, String latit, String province, String city, String area, String invitedCode, int moneyislook,int numberFlag,int signedFlag,  String registerTime , String myInvitedCode,String mobile) {
        this.studentId = studentId;
        this.headPhoto = headPhoto;
        this.nickName = nickName;
        this.gender = gender;
        this.birthday = birthday;
        this.email = email;
        this.selfSign = selfSign;
        this.alipayNumber = alipayNumber;
        this.weChatNumber = weChatNumber;
        this.publishid = publishid;
        this.guestMoney = guestMoney;
        this.starLevel = starLevel;
        this.baiChuanUserId = baiChuanUserId;
        this.longit = longit;
        this.latit = latit;
        this.province = province;
        this.city = city;
        this.area = area;
        this.invitedCode = invitedCode;
        this.moneyislook = moneyislook;
        this.numberFlag = numberFlag;
        this.signedFlag = signedFlag;
        this.registerTime = registerTime;
        this.myInvitedCode = myInvitedCode;
        this.mobile = mobile;
    }

    /**
     * Leaves every string null and the three int flags at 0, which by the field notes reads as not
     * signed in and not allowed to view activity tip details until a setter changes them.
     */
    public StudentEntity() {
    }

    /**
     * mobile is the last field and the constructor accepts it, but toString does not print it.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Plain int with no check, so values other than 1 and 0 are stored as given.
     */
    public int getSignedFlag() {
        return signedFlag;
    }

    public void setSignedFlag(int signedFlag) {
        this.signedFlag = signedFlag;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    /**
     * Separate from invitedCode; setting one never changes the other, so both must be kept up to
     * date independently.
     */
    public String getMyInvitedCode() {
        return myInvitedCode;
    }

    public void setMyInvitedCode(String myInvitedCode) {
        this.myInvitedCode = myInvitedCode;
    }

    public int getNumberFlag() {
        return numberFlag;
    }

    public void setNumberFlag(int numberFlag) {
        this.numberFlag = numberFlag;
    }

    /**
     * Returns 1 when activity tip details may be viewed and 0 when not, per the field note; any
     * other int passes through unchanged.
     */
    public int getMoneyislook() {
        return moneyislook;
    }

    public void setMoneyislook(int moneyislook) {
        this.moneyislook = moneyislook;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }

    /**
     * Per the field note, the student id is also the user id, so it is the key shared with other
     * user-based records.
     */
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

    /**
     * Gender is a string code such as "1" or "2", so comparisons must use string equality rather
     * than int comparison.
     */
    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSelfSign() {
        return selfSign;
    }

    public void setSelfSign(String selfSign) {
        this.selfSign = selfSign;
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

    /**
     * The account balance is held as a string, so arithmetic on it must parse it first, and the
     * class does not check its format.
     */
    public String getGuestMoney() {
        return guestMoney;
    }

    public void setGuestMoney(String guestMoney) {
        this.guestMoney = guestMoney;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    /**
     * Stored and returned as given; nothing here links it to studentId.
     */
    public String getBaiChuanUserId() {
        return baiChuanUserId;
    }

    public void setBaiChuanUserId(String baiChuanUserId) {
        this.baiChuanUserId = baiChuanUserId;
    }

    /**
     * Coordinates are strings, so distance or range checks need parsing, and a coordinate that was
     * never set is null rather than 0.
     */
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    @Override
    public String toString() {
        // Prints every field except mobile in declaration order; moneyislook is wrapped in quotes
        // even though it is an int, so it appears as moneyislook='1'.
        return "StudentEntity{" +
                "studentId='" + studentId + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", nickName='" + nickName + '\'' +
                ", gender='" + gender + '\'' +
                ", birthday='" + birthday + '\'' +
                ", email='" + email + '\'' +
                ", selfSign='" + selfSign + '\'' +
                ", alipayNumber='" + alipayNumber + '\'' +
                ", weChatNumber='" + weChatNumber + '\'' +
                ", publishid='" + publishid + '\'' +
                ", guestMoney='" + guestMoney + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", baiChuanUserId='" + baiChuanUserId + '\'' +
                ", longit='" + longit + '\'' +
                ", latit='" + latit + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", area='" + area + '\'' +
                ", invitedCode='" + invitedCode + '\'' +
                ", moneyislook='" + moneyislook + '\'' +
                ", numberFlag=" + numberFlag +
                ", signedFlag=" + signedFlag +
                ", registerTime='" + registerTime + '\'' +
                ", myInvitedCode='" + myInvitedCode + '\'' +
                '}';
    }
}
