/*
 * Holds one student's account and profile record as a plain mutable bean: each field is private
 * and reached only through its paired getter and setter, and the class adds no validation,
 * defaults or derived values of its own. Times, the birthday, guestMoney and starLevel are kept as
 * strings, so any parsing or arithmetic on them is done by the caller. The four counters and flags
 * are Integer wrappers, which start out null rather than 0. There is no toString, equals or
 * hashCode override, so two instances holding the same values are not equal under equals, which
 * compares identity.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 学生个人详细信息表
 */
public class StudentInfoEntity {
    /**
     * 学生id
     */
    private String studentId;
    /**
     * 学生手机号
     */
    private String mobile;
    /**
     * 短信验证码
     */
    private String msgCode;
    /**
     * 短信验证码生成时间
     */
    private String msgCodeTime;
    /**
     * 短信当天发送次数
     */
    private Integer sendMsgCount;
    /**
     * 登录密码
     */
    private String studentPassword;
    /**
     * 用户自己的邀请码
     */
    private String invitedCode;
    /**
     * 学生头像
     */
    private String headPhoto;
    /**
     * 学生全名
     */
    private String realName;
    /**
     * 学生昵称
     */
    private String nickname;
    /**
     * 学生性别
     */
    private Integer gender;
    /**
     * 学生生日
     */
    private String birthday;
    /**
     * 学生邮箱
     */
    private String email;
    /**
     * 自签名
     */
    private String selfSign;
    /**
     * 支付宝账号
     */
    private String alipayNumber;
    /**
     * 微信帐号
     */
    private String weChatNumber;
    /**
     * 该学生自己邀请注册用户后获得的积分
     */
    private String guestMoney;
    /**
     * 学生等级
     */
    private String starLevel;
    /**
     * 该学生已经邀请注册的用户数量
     */
    private Integer guestCount;
    /**
     * 是否已经接受该学生的邀请注册成为新用户，1-已经接受，0-未接受
     */
    private Integer registerStatus;
    /**
     * 注册时间
     */
    private String registerTime;
    /**
     * 阿里百川用户id
     */
    private String baiChuanUserId;

    /**
     * Leaves every field null, the Integer ones included, so on a record built this way
     * getSendMsgCount() returns null until setSendMsgCount is called, and unboxing that null into
     * an int throws NullPointerException.
     */
    public StudentInfoEntity() {
    }

    /**
     * Assigns its 22 arguments to the fields of the same names, in the order the fields are
     * declared. Many neighbouring parameters are Strings, so a call that swaps two of them, say
     * mobile and msgCode, still compiles and stores each value in the other's field; check
     * argument order against this list whenever a field is added or removed.
     */
    public StudentInfoEntity(String studentId, String mobile, String msgCode, String msgCodeTime, Integer sendMsgCount, String studentPassword,
                             String invitedCode, String headPhoto, String realName, String nickname, Integer gender, String birthday, String email,
                             String selfSign, String alipayNumber, String weChatNumber, String guestMoney, String starLevel, Integer guestCount,
                             Integer registerStatus, String registerTime, String baiChuanUserId) {
        this.studentId = studentId;
        this.mobile = mobile;
        this.msgCode = msgCode;
        this.msgCodeTime = msgCodeTime;
        this.sendMsgCount = sendMsgCount;
        this.studentPassword = studentPassword;
        this.invitedCode = invitedCode;
        this.headPhoto = headPhoto;
        this.realName = realName;
        this.nickname = nickname;
        this.gender = gender;
        this.birthday = birthday;
        this.email = email;
        this.selfSign = selfSign;
        this.alipayNumber = alipayNumber;
        this.weChatNumber = weChatNumber;
        this.guestMoney = guestMoney;
        this.starLevel = starLevel;
        this.guestCount = guestCount;
        this.registerStatus = registerStatus;
        this.registerTime = registerTime;
        this.baiChuanUserId = baiChuanUserId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMsgCode() {
        return msgCode;
    }

    public void setMsgCode(String msgCode) {
        this.msgCode = msgCode;
    }

    /**
     * Returns the raw string exactly as it was stored; the class fixes no time format, so any
     * expiry check has to parse it with the format used by whoever wrote it.
     */
    public String getMsgCodeTime() {
        return msgCodeTime;
    }

    public void setMsgCodeTime(String msgCodeTime) {
        this.msgCodeTime = msgCodeTime;
    }

    /**
     * May return null because the field is an Integer with no default; on a fresh object a caller
     * doing getSendMsgCount() + 1 throws NullPointerException, so null must be treated as unset
     * before counting.
     */
    public Integer getSendMsgCount() {
        return sendMsgCount;
    }

    public void setSendMsgCount(Integer sendMsgCount) {
        this.sendMsgCount = sendMsgCount;
    }

    /**
     * Returns the value exactly as it was set; the class applies no hashing or masking of its own.
     */
    public String getStudentPassword() {
        return studentPassword;
    }

    public void setStudentPassword(String studentPassword) {
        this.studentPassword = studentPassword;
    }

    public String getInvitedCode() {
        return invitedCode;
    }

    public void setInvitedCode(String invitedCode) {
        this.invitedCode = invitedCode;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * Any Integer, or null, is accepted; this class defines no mapping from gender numbers to
     * meanings.
     */
    public void setGender(Integer gender) {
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

    /**
     * Held as a String, so adding points means parsing it to a number, adding, and writing the
     * result back through setGuestMoney.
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

    public Integer getGuestCount() {
        return guestCount;
    }

    public void setGuestCount(Integer guestCount) {
        this.guestCount = guestCount;
    }

    public Integer getRegisterStatus() {
        return registerStatus;
    }

    /**
     * Accepts any Integer, not only the 1 and 0 listed in the field comment; nothing here rejects
     * other values or null, and a fresh object returns null from getRegisterStatus.
     */
    public void setRegisterStatus(Integer registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(String registerTime) {
        this.registerTime = registerTime;
    }

    public String getBaiChuanUserId() {
        return baiChuanUserId;
    }

    public void setBaiChuanUserId(String baiChuanUserId) {
        this.baiChuanUserId = baiChuanUserId;
    }
}
