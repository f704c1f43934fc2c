/*
 * Holds four String fields that tie an organization id to an organizationAuthId, a name and teach
 * project ids. It provides no-arg and all-fields constructors, getter and setter pairs, and a
 * toString that quotes each value.
 */
package com.torlanex.stuimaiqu.entitys;

public class OrgnizationNameEntity {

    private String organizationAuthId;//': '机构认证id',

    private String orgName;//': '机构全称',

    /**
     * This is a single String despite the plural name, so several ids arrive unsplit and any
     * separator between them is set by the producer.
     */
    private String teachProjectIds;// '授课方向id',

    private String organizationId;//': '机构id'

    public OrgnizationNameEntity() {
    }

    /**
     * organizationAuthId comes first and organizationId last. Both are Strings, so passing them in
     * swapped order still compiles and stores each id in the other's field.
     */
    public OrgnizationNameEntity(String organizationAuthId, String orgName, String teachProjectIds, String organizationId) {
        this.organizationAuthId = organizationAuthId;
        this.orgName = orgName;
        this.teachProjectIds = teachProjectIds;
        this.organizationId = organizationId;
    }

    public String getOrganizationAuthId() {
        return organizationAuthId;
    }

    public void setOrganizationAuthId(String organizationAuthId) {
        this.organizationAuthId = organizationAuthId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getTeachProjectIds() {
        return teachProjectIds;
    }

    public void setTeachProjectIds(String teachProjectIds) {
        this.teachProjectIds = teachProjectIds;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    @Override
    public String toString() {
        return "OrgnizationNameEntity{" +
                "organizationAuthId='" + organizationAuthId + '\'' +
                ", orgName='" + orgName + '\'' +
                ", teachProjectIds='" + teachProjectIds + '\'' +
                ", organizationId='" + organizationId + '\'' +
                '}';
    }
}
