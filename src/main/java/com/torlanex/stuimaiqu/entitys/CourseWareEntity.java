/*
 * Holds one courseware item from a course's courseware list: id, title, viewed flag and upload
 * time, with constructors, getters, setters and toString only.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 查询课程所有课件时返回此参数
 */
public class CourseWareEntity {
    //课件id
    private String courseWareId;
    //课程标题
    private String title;
    //是否查看 0-未查看，1-已查看
    private int lookFlag;
    //上传时间
    private String uploadTime;

    /**
     * Leaves lookFlag at 0, which by the field comment reads as not yet viewed.
     */
    public CourseWareEntity() {
    }

    public CourseWareEntity(String courseWareId, String title, int lookFlag, String uploadTime) {
        this.courseWareId = courseWareId;
        this.title = title;
        this.lookFlag = lookFlag;
        this.uploadTime = uploadTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getLookFlag() {
        return lookFlag;
    }

    /**
     * Any int is stored; only 0 and 1 have a stated meaning.
     */
    public void setLookFlag(int lookFlag) {
        this.lookFlag = lookFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    @Override
    public String toString() {
        // Prints all four fields, Strings in single quotes.
        return "CourseWareEntity{" +
                "courseWareId='" + courseWareId + '\'' +
                ", title='" + title + '\'' +
                ", lookFlag=" + lookFlag +
                ", uploadTime='" + uploadTime + '\'' +
                '}';
    }
}
