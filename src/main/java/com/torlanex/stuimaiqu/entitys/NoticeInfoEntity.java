/*
 * Read-only notice details, filled through reflection because the fields have no setters.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 通知公告详情实体类
 */
public class NoticeInfoEntity {

    private String title;    //标题
    private String context;    //内容（html）
    private String createTime;    //创建时间
    /**
     * Split on ";", the same separator CourseWareAllEntity uses.
     */
    private String bigImage;    //图片，多张以";"分隔

    public String getTitle() {
        return title;
    }

    public String getContext() {
        return context;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getBigImage() {
        return bigImage;
    }
}
