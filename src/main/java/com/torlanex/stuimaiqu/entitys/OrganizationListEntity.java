/*
 * Holds a reduced set of organization fields as a mutable bean with eight String fields, a no-arg
 * constructor, an all-fields constructor, getter and setter pairs, and a toString. Seven fields
 * share names and String types with OrganizationInfoEntity, so copying values between the two
 * needs no conversion. distance is the only field with no counterpart there.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 机构列表
 */
public class OrganizationListEntity {
    private String organizationId;
    private String orgFullName;
    private String headPhoto;
    private String orgShortName;
    private String starLevel;
    private String baiChuanUserId; //百川用户id
    /**
     * The distance is held as text and the class computes nothing, so its value, unit and format
     * come entirely from whoever sets it. Sorting by it as a String would misorder values, putting
     * "9.5" after "10.2".
     */
    private String distance;
    private String orgBrief;

    public OrganizationListEntity() {
    }

    /**
     * orgBrief is the last parameter and distance comes just before it. All eight parameters are
     * Strings, so arguments passed in the wrong order still compile.
     */
    public OrganizationListEntity(String organizationId, String orgFullName, String headPhoto, String orgShortName, String starLevel, String baiChuanUserId, String distance, String orgBrief) {
        this.organizationId = organizationId;
        this.orgFullName = orgFullName;
        this.headPhoto = headPhoto;
        this.orgShortName = orgShortName;
        this.starLevel = starLevel;
        this.baiChuanUserId = baiChuanUserId;
        this.distance = distance;
        this.orgBrief = orgBrief;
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

    public String getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }

    public String getBaiChuanUserId() {
        return baiChuanUserId;
    }

    public void setBaiChuanUserId(String baiChuanUserId) {
        this.baiChuanUserId = baiChuanUserId;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getOrgBrief() {
        return orgBrief;
    }

    public void setOrgBrief(String orgBrief) {
        this.orgBrief = orgBrief;
    }

    /**
     * Prints seven fields with single quotes and leaves out orgBrief.
     */
    @Override
    public String toString() {
        return "OrganizationListEntity{" +
                "organizationId='" + organizationId + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", orgShortName='" + orgShortName + '\'' +
                ", starLevel='" + starLevel + '\'' +
                ", baiChuanUserId='" + baiChuanUserId + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }
}
