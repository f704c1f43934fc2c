/*
 * Read-only comment entry, shared by work comments and course comments, with the author's avatar
 * and nickname, the time and the text.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 评论实体类（作品评论、课程评论）
 */
public class StudentWorkCommentEntity {

    private String headPhoto;    //评论人头像
    private String nickName;    //评论人昵称
    private String operationTime;    //评论时间
    private String remark;    //评论内容

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getRemark() {
        return remark;
    }
}
