/*
 * Holds an organization's id, full name and head photo as three String fields, with the usual
 * constructors, getter and setter pairs, and a toString that quotes each value.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * The same three fields, with the same names and types, also appear in OrganizationListEntity and
 * OrganizationInfoEntity. Values can therefore be copied across without conversion, and a null
 * carries over unchanged.
 */
public class OrglistEntity {

    private String organizationId;  //机构id'

    private String orgFullName; //机构名称

    private String headPhoto; //机构头像

    public OrglistEntity() {
    }

    public OrglistEntity(String organizationId, String orgFullName, String headPhoto) {
        this.organizationId = organizationId;
        this.orgFullName = orgFullName;
        this.headPhoto = headPhoto;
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

    @Override
    public String toString() {
        return "OrglistEntity{" +
                "organizationId='" + organizationId + '\'' +
                ", orgFullName='" + orgFullName + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                '}';
    }
}
