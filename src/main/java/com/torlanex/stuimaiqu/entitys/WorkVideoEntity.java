/*
 * Describes one uploaded short video as a mutable bean tied to a student through studentId. All
 * eight fields are set either together through the full constructor or one by one through setters.
 * Nothing is validated, so videoStatus accepts any int beyond the three codes noted on the field,
 * and the getters return exactly what was stored. toString lists every field for logging.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 短视频作品
 */

public class WorkVideoEntity {

    private String workVideoId;
    private String videoId;
    private String videoUnique;
    private String videoName;
    /**
     * An int, so the largest value it can hold is 2147483647; the unit is not fixed by this class.
     */
    private int fileSize;
    private int videoStatus;//1正在被转码 2可以直接观看的视频 3不可用的视频，可以删除
    /**
     * Stored as a plain String, so no date or time format is enforced here.
     */
    private String uploadTime;
    private String studentId;

    public WorkVideoEntity() {
    }

    /**
     * Sets every field with no checks. An object from the no-argument constructor instead has null
     * strings and 0 for fileSize and videoStatus, and 0 is not among the noted status codes.
     */
    public WorkVideoEntity(String workVideoId, String videoId, String videoUnique, String videoName, int fileSize, int videoStatus, String uploadTime, String studentId) {
        this.workVideoId = workVideoId;
        this.videoId = videoId;
        this.videoUnique = videoUnique;
        this.videoName = videoName;
        this.fileSize = fileSize;
        this.videoStatus = videoStatus;
        this.uploadTime = uploadTime;
        this.studentId = studentId;
    }

    public String getWorkVideoId() {
        return workVideoId;
    }

    public void setWorkVideoId(String workVideoId) {
        this.workVideoId = workVideoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUnique() {
        return videoUnique;
    }

    public void setVideoUnique(String videoUnique) {
        this.videoUnique = videoUnique;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    @Override
    public String toString() {
        return "WorkVideoEntity{" +
                "workVideoId='" + workVideoId + '\'' +
                ", videoId=" + videoId +
                ", videoUnique='" + videoUnique + '\'' +
                ", videoName='" + videoName + '\'' +
                ", fileSize=" + fileSize +
                ", videoStatus=" + videoStatus +
                ", uploadTime='" + uploadTime + '\'' +
                ", studentId='" + studentId + '\'' +
                '}';
    }
}
