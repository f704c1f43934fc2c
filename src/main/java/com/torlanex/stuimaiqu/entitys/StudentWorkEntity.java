/*
 * Carries the full detail of one published student work: audio and video fields, the post's text,
 * its engagement counters, the author's display data and its two-level subject classification, all
 * in one mutable bean. Values go in through the 25-argument constructor or the setters and come
 * out through the getters and toString; nothing is computed or checked along the way. Unlike the
 * student info record, the counters, size, status and subject ids are primitive ints, so an object
 * made with the no-argument constructor reports 0 for them instead of null.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 学生作品详细信息表
 */
public class StudentWorkEntity {
    /**
     * 学生作品id
     */
    private String studentWorkId;
    /**
     * 音视频的图片封面
     */
    private String coverImage;
    /**
     * 音频名称
     */
    private String radioName;
    /**
     * 音频路径
     */
    private String radioPath;
    /**
     * 视频id
     */
    private String videoId;
    /**
     * 视频唯一id
     */
    private String videoUnique;
    /**
     * 视频名称
     */
    private String videoName;
    /**
     * 视频文件大小
     */
    private int videoFileSize;
    /**
     * 视频状态
     */
    private int videoStatus;
    /**
     * 发布作品的标题
     */
    private String title;
    /**
     * 作品描述
     */
    private String context;
    /**
     * 发布时间
     */
    private String publishTime;
    /**
     * 点赞数量
     */
    private int praisesCount;
    /**
     * 评论数量
     */
    private int commentCount;
    /**
     * 收藏数量
     */
    private int collectionCount;
    /**
     * 浏览数量
     */
    private int lookCount;
    /**
     * 学生头像
     */
    private String headPhoto;
    /**
     * 学生昵称
     */
    private String nickName;
    /**
     * 学科父名称
     */
    private String subjectParentName;
    /**
     * 学科子名称
     */
    private String subjecSonName;
    /**
     * 学生上传的图片，用英文逗号隔开
     */
    private String pictures;
    /**
     * 父id
     */
    private int parentSubjectId;
    /**
     * 子id
     */
    private int sonSubjectId;
    /**
     * 学生id
     */
    private String studentId;
    /**
     * 学生累计获得积分
     */
    private String guestMoney;

    /**
     * Leaves the String fields null and the eight int fields at 0, so a 0 from getPraisesCount()
     * or getParentSubjectId() on such an object cannot be told apart from a stored zero.
     */
    public StudentWorkEntity() {
    }

    /**
     * Copies its 25 arguments into the fields of the same names, in declaration order. Passing a
     * null Integer into one of the int parameters, such as lookCount, throws NullPointerException
     * while unboxing at the call site, before this body runs; two neighbouring String arguments
     * swapped by mistake still compile.
     */
    public StudentWorkEntity(String studentWorkId, String coverImage, String radioName, String radioPath, String videoId, String videoUnique, String videoName, int videoFileSize, int videoStatus, String title, String context, String publishTime, int praisesCount, int commentCount, int collectionCount, int lookCount, String headPhoto, String nickName, String subjectParentName, String subjecSonName, String pictures, int parentSubjectId, int sonSubjectId, String studentId, String guestMoney) {
        this.studentWorkId = studentWorkId;
        this.coverImage = coverImage;
        this.radioName = radioName;
        this.radioPath = radioPath;
        this.videoId = videoId;
        this.videoUnique = videoUnique;
        this.videoName = videoName;
        this.videoFileSize = videoFileSize;
        this.videoStatus = videoStatus;
        this.title = title;
        this.context = context;
        this.publishTime = publishTime;
        this.praisesCount = praisesCount;
        this.commentCount = commentCount;
        this.collectionCount = collectionCount;
        this.lookCount = lookCount;
        this.headPhoto = headPhoto;
        this.nickName = nickName;
        this.subjectParentName = subjectParentName;
        this.subjecSonName = subjecSonName;
        this.pictures = pictures;
        this.parentSubjectId = parentSubjectId;
        this.sonSubjectId = sonSubjectId;
        this.studentId = studentId;
        this.guestMoney = guestMoney;
    }

    public String getStudentWorkId() {
        return studentWorkId;
    }

    public void setStudentWorkId(String studentWorkId) {
        this.studentWorkId = studentWorkId;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getRadioName() {
        return radioName;
    }

    public void setRadioName(String radioName) {
        this.radioName = radioName;
    }

    public String getRadioPath() {
        return radioPath;
    }

    public void setRadioPath(String radioPath) {
        this.radioPath = radioPath;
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

    public int getVideoFileSize() {
        return videoFileSize;
    }

    /**
     * Holds values in the int range only, up to 2147483647; a long cast down to int beyond that
     * bound wraps to a negative number.
     */
    public void setVideoFileSize(int videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public int getVideoStatus() {
        return videoStatus;
    }

    /**
     * Any int is accepted; this class gives the status codes no meaning.
     */
    public void setVideoStatus(int videoStatus) {
        this.videoStatus = videoStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getPraisesCount() {
        return praisesCount;
    }

    /**
     * No method here increments a counter; a caller updates one by reading, adding and setting, so
     * praisesCount 4 becomes 5 through setPraisesCount(getPraisesCount() + 1).
     */
    public void setPraisesCount(int praisesCount) {
        this.praisesCount = praisesCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public void setCollectionCount(int collectionCount) {
        this.collectionCount = collectionCount;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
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

    public String getSubjectParentName() {
        return subjectParentName;
    }

    public void setSubjectParentName(String subjectParentName) {
        this.subjectParentName = subjectParentName;
    }

    /**
     * The accessors follow the field's spelling, so JavaBeans introspection derives the property
     * name subjecSonName from this getter.
     */
    public String getSubjecSonName() {
        return subjecSonName;
    }

    public void setSubjecSonName(String subjecSonName) {
        this.subjecSonName = subjecSonName;
    }

    /**
     * Returned unsplit; a caller splitting it with split(",") gets a one-element array holding ""
     * for an empty string, and a NullPointerException for null.
     */
    public String getPictures() {
        return pictures;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public int getParentSubjectId() {
        return parentSubjectId;
    }

    /**
     * Each subject id is stored separately from its name in subjectParentName or subjecSonName;
     * nothing here keeps an id in step with its name, so changing a subject means setting both.
     */
    public void setParentSubjectId(int parentSubjectId) {
        this.parentSubjectId = parentSubjectId;
    }

    public int getSonSubjectId() {
        return sonSubjectId;
    }

    public void setSonSubjectId(int sonSubjectId) {
        this.sonSubjectId = sonSubjectId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getGuestMoney() {
        return guestMoney;
    }

    public void setGuestMoney(String guestMoney) {
        this.guestMoney = guestMoney;
    }

    @Override
    public String toString() {
        // Lists all 25 fields in declaration order, quoting String values and printing ints bare;
        // a null String prints as 'null' inside the quotes. The output includes studentId and
        // guestMoney, so they appear wherever the object is logged.
        return "StudentWorkEntity{" +
                "studentWorkId='" + studentWorkId + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", radioName='" + radioName + '\'' +
                ", radioPath='" + radioPath + '\'' +
                ", videoId='" + videoId + '\'' +
                ", videoUnique='" + videoUnique + '\'' +
                ", videoName='" + videoName + '\'' +
                ", videoFileSize=" + videoFileSize +
                ", videoStatus=" + videoStatus +
                ", title='" + title + '\'' +
                ", context='" + context + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", praisesCount=" + praisesCount +
                ", commentCount=" + commentCount +
                ", collectionCount=" + collectionCount +
                ", lookCount=" + lookCount +
                ", headPhoto='" + headPhoto + '\'' +
                ", nickName='" + nickName + '\'' +
                ", subjectParentName='" + subjectParentName + '\'' +
                ", subjecSonName='" + subjecSonName + '\'' +
                ", pictures='" + pictures + '\'' +
                ", parentSubjectId=" + parentSubjectId +
                ", sonSubjectId=" + sonSubjectId +
                ", studentId='" + studentId + '\'' +
                ", guestMoney='" + guestMoney + '\'' +
                '}';
    }
}
