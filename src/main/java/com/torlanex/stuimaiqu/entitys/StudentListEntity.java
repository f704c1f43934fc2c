/*
 * Read-only entry for one student in a course list: id, avatar path and nickname.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 课程学员列表条目
 */
public class StudentListEntity {

    private String studentId;    //学员id
    private String headPhoto;    //头像
    private String nickName;    //昵称

    public String getStudentId() {
        return studentId;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getNickName() {
        return nickName;
    }
}
