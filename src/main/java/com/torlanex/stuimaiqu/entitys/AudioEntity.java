/*
 * Metadata of one audio file. The empty constructor allows reflective creation, and the
 * six-argument one sets the fields in the order id, name, size, duration, path, upload time. Only
 * name, duration and path can be read back.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 音频实体类
 */
public class AudioEntity {

    private String audioId;    //音频id
    private String audioName;    //音频名称
    private String audioSize;    //文件大小
    /**
     * Kept as text, so it must be parsed before any arithmetic.
     */
    private String duration;    //时长
    private String audioPath;    //音频路径
    private String uploadTime;    //上传时间

    public AudioEntity() {
    }

    public AudioEntity(String audioId, String audioName, String audioSize, String duration, String audioPath, String uploadTime) {
        this.audioId = audioId;
        this.audioName = audioName;
        this.audioSize = audioSize;
        this.duration = duration;
        this.audioPath = audioPath;
        this.uploadTime = uploadTime;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getDuration() {
        return duration;
    }

    public String getAudioPath() {
        return audioPath;
    }
}
