/*
 * Holds the full profile of one organization as a mutable bean with 25 fields, a no-arg
 * constructor, a constructor that takes all of them in declaration order, getter and setter pairs,
 * and a toString. Nearly every value is a String, including the coordinate fields and the star
 * level; only allCourseHour and levelAuthFlag are ints. Nothing validates or converts input, and
 * toString reports 23 of the 25 fields.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * organization
 */
public class OrganizationInfoEntity {
    private String organizationId;//': '机构id',

    private String orgFullName; //: '机构全称',

    private String mobile; //: '联系电话',

    private String headPhoto;
    private String orgShortName;//: '机构简称',

    /**
     * This is a single String even though the name is plural. Any separator between several names
     * is whatever the producer used, and splitting them is left to the code that reads the field.
     */
    private String teachProjectNames; //: '授课方向',

    private String email;//: '联系邮箱',

    private String foundTime;//: '创建时间'

    private String address;//: '机构地址',

    private String detailAddress; //: '详细地址',

    private String orgBrief;//: '机构简介',

    private String orgDetail; //: '机构详细介绍',

    private String qualify; // '机构证件',

    private String facility;//: '设施设备',

    /**
     * The star level is stored as a String, so ranking organizations by it needs parsing. Unlike
     * the other String fields, toString prints it without quotes, so a null shows as a bare null.
     */
    private String starLevel;

    /**
     * This field and levelAuthFlag are the only ints in the class. Both are 0 after the no-arg
     * constructor.
     */
    private int  allCourseHour;

    private int levelAuthFlag;

    private String baiChuanUserId; //百川用户id

    private String businessCultureImg;//: '商家文化图片',

    private String businessCultureDesc; //: '商家文化描述'

    private String publishid;

    /**
     * longit and latit are both Strings. Any distance calculation has to parse them first, and a
     * null or empty value throws at that parse rather than here.
     */
    private String longit;//'经度'

    private String latit;//'纬度'

    /**
     * landline and enrollNotify come last in the constructor and are left out of toString, so
     * their values never appear in printed output.
     */
    private String landline;//'固话'

    private String enrollNotify;//报名须知

    public OrganizationInfoEntity() {
    }



    /**
     * Parameter order matches field declaration order. With 23 String parameters, swapping two of
     * them still compiles and fills the wrong fields without any error.
     */
    public OrganizationInfoEntity(String organizationId, String orgFullName, String mobile, String headPhoto, String orgShortName, String teachProjectNames, String email, String foundTime, String address, String detailAddress, String orgBrief, String orgDetail, String qualify, String facility, String starLevel, int allCourseHour, int levelAuthFlag, String baiChuanUserId, String businessCultureImg, String businessCultureDesc, String publishid, String longit, String latit, String landline, String enrollNotify) {
        this.organizationId = organizationId;
        this.orgFullName = orgFullName;
        this.mobile = mobile;
        this.headPhoto = headPhoto;
        this.orgShortName = orgShortName;
        this.teachProjectNames = teachProjectNames;
        this.email = email;
        this.foundTime = foundTime;
        this.address = address;
        this.detailAddress = detailAddress;
        this.orgBrief = orgBrief;
        this.orgDetail = orgDetail;
        this.qualify = qualify;
        this.facility = facility;
        this.starLevel = starLevel;
        this.allCourseHour = allCourseHour;
        this.levelAuthFlag = levelAuthFlag;
        this.baiChuanUserId = baiChuanUserId;
        this.businessCultureImg = businessCultureImg;
        this.businessCultureDesc = businessCultureDesc;
        this.publishid = publishid;
        this.longit = longit;
        this.latit = latit;
        this.landline=landline;
        this.enrollNotify=enrollNotify;
    }

    public String getEnrollNotify() {
        return enrollNotify;
    }

    public void setEnrollNotify(String enrollNotify) {
        this.enrollNotify = enrollNotify;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getPublishid() {
        return publishid;
    }

    public void setPublishid(String publishid) {
        this.publishid = publishid;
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


    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrgFullName() {
        return orgFullName;
    }

    public void setOrgFullName(String orgFullName) {
        this.orgFullName = orgFullName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getOrgShortName() {
        return orgShortName;
    }

    public void setOrgShortName(String orgShortName) {
        this.orgShortName = orgShortName;
    }

    public String getTeachProjectNames() {
        return teachProjectNames;
    }

    public void setTeachProjectNames(String teachProjectNames) {
        this.teachProjectNames = teachProjectNames;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(String foundTime) {
        this.foundTime = foundTime;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getOrgBrief() {
        return orgBrief;
    }

    public void setOrgBrief(String orgBrief) {
        this.orgBrief = orgBrief;
    }

    public String getOrgDetail() {
        return orgDetail;
    }

    public void setOrgDetail(String orgDetail) {
        this.orgDetail = orgDetail;
    }

    public String getQualify() {
        return qualify;
    }

    public void setQualify(String qualify) {
        this.qualify = qualify;
    }

    public String getFacility() {
        return facility;
    }

    public void setFacility(String facility) {
        this.facility = facility;
    }

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public int getAllCourseHour() {
        return allCourseHour;
    }

    public void setAllCourseHour(int allCourseHour) {
        this.allCourseHour = allCourseHour;
    }

    public int getLevelAuthFlag() {
        return levelAuthFlag;
    }

    public void setLevelAuthFlag(int levelAuthFlag) {
        this.levelAuthFlag = levelAuthFlag;
    }

    public String getBaiChuanUserId() {
        return baiChuanUserId;
    }

    public void setBaiChuanUserId(String baiChuanUserId) {
        this.baiChuanUserId = baiChuanUserId;
    }

    public String getBusinessCultureImg() {
        return businessCultureImg;
    }

    public void setBusinessCultureImg(String businessCultureImg) {
        this.businessCultureImg = businessCultureImg;
    }

    public String getBusinessCultureDesc() {
        return businessCultureDesc;
    }

    public void setBusinessCultureDesc(String businessCultureDesc) {
        this.businessCultureDesc = businessCultureDesc;
    }

    /**
     * Stops after latit, leaving out landline and enrollNotify. Every String field except
     * starLevel is single-quoted.
     */
    @Override
    public String toString() {
        return "OrganizationInfoEntity{" +
                "organizationId='" + organizationId + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", teachProjectNames='" + teachProjectNames + '\'' +
                ", email='" + email + '\'' +
                ", foundTime='" + foundTime + '\'' +
                ", address='" + address + '\'' +
                ", detailAddress='" + detailAddress + '\'' +
                ", orgBrief='" + orgBrief + '\'' +
                ", orgDetail='" + orgDetail + '\'' +
                ", qualify='" + qualify + '\'' +
                ", facility='" + facility + '\'' +
                ", starLevel=" + starLevel +
                ", allCourseHour=" + allCourseHour +
                ", levelAuthFlag=" + levelAuthFlag +
                ", baiChuanUserId='" + baiChuanUserId + '\'' +
                ", businessCultureImg='" + businessCultureImg + '\'' +
                ", businessCultureDesc='" + businessCultureDesc + '\'' +
                ", publishid='" + publishid + '\'' +
                ", longit='" + longit + '\'' +
                ", latit='" + latit + '\'' +
                '}';
    }
}
