/*
 * Carries the reduced view of a student work used for a list: the work's id, cover, title, publish
 * time and view count, plus the author's id, avatar, nickname and guestMoney. Each of its nine
 * fields has the same name and type as a field of the full work record, so values can be copied
 * across field by field. The class itself performs no copy and no other logic.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 学生作品列表主要返回关键信息给前端
 */
public class StudentWorkListEntity {
    /**
     * 学生作品id
     */
    private String studentWorkId;
    /**
     * 音视频的图片封面
     */
    private String coverImage;
    /**
     * 发布作品的标题
     */
    private String title;
    /**
     * 发布时间
     */
    private String publishTime;
    /**
     * 浏览数量
     */
    private int lookCount;
    /**
     * 学生id
     */
    private String studentId;
    /**
     * 学生头像
     */
    private String headPhoto;
    /**
     * 学生昵称
     */
    private String nickName;
    /**
     *学生累计获得积分
     */
    private String guestMoney;;

    /**
     * Leaves the Strings null and lookCount at 0.
     */
    public StudentWorkListEntity() {
    }

    /**
     * Takes the nine values in field order with guestMoney last; as in the full record, any two
     * String arguments can be swapped without a compile error.
     */
    public StudentWorkListEntity(String studentWorkId, String coverImage, String title, String publishTime, int lookCount, String studentId, String headPhoto, String nickName,String guestMoney) {
        this.studentWorkId = studentWorkId;
        this.coverImage = coverImage;
        this.title = title;
        this.publishTime = publishTime;
        this.lookCount = lookCount;
        this.studentId = studentId;
        this.headPhoto = headPhoto;
        this.nickName = nickName;
        this.guestMoney = guestMoney;
    }

    public String getGuestMoney() {
        return guestMoney;
    }

    public void setGuestMoney(String guestMoney) {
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public int getLookCount() {
        return lookCount;
    }

    public void setLookCount(int lookCount) {
        this.lookCount = lookCount;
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

    @Override
    public String toString() {
        // Prints eight fields; guestMoney is not part of this text, so it does not show when the
        // object is logged.
        return "StudentWorkListEntity{" +
                "studentWorkId='" + studentWorkId + '\'' +
                ", coverImage='" + coverImage + '\'' +
                ", title='" + title + '\'' +
                ", publishTime='" + publishTime + '\'' +
                ", lookCount=" + lookCount +
                ", studentId='" + studentId + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", nickName='" + nickName + '\'' +
                '}';
    }
}
