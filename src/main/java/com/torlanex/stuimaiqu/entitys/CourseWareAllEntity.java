/*
 * Details of one courseware item: text, an image string and the audio and video lists. The videos
 * use WorkVideoEntity, the same type that WorkVideoAdapter lists.
 */
package com.torlanex.stuimaiqu.entitys;

import java.util.List;

/**
 * 课件详情实体类
 */
public class CourseWareAllEntity {

    private String courseId;    //课程id
    private String teacherId;    //导师id
    private String title;    //课件标题
    private String brief;    //课件简介
    /**
     * Split on ";", unlike the "," that ActivityAndPeapleEntity uses for pictures.
     */
    private String images;    //图片，多张以";"分隔
    private List<AudioEntity> audioList;    //音频列表
    private List<WorkVideoEntity> videoList;    //视频列表

    public String getCourseId() {
        return courseId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getImages() {
        return images;
    }

    public List<AudioEntity> getAudioList() {
        return audioList;
    }

    public List<WorkVideoEntity> getVideoList() {
        return videoList;
    }
}
