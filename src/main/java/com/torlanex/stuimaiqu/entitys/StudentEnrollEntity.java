/*
 * Read-only record of one grading-exam enrollment. It carries the candidate's identity, the exam
 * body, organisation and subject, the levels, contacts, the payment and exam state, and the
 * results. Every field has a getter only, so values come in through reflection. Int fields read 0
 * when absent, and most of their codes start at 1.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * 考级报名信息实体类
 */
public class StudentEnrollEntity {

    private String studentEnrollId;    //报名id
    private String headPhoto;    //证件照
    private String realName;    //姓名
    private String namePinyin;    //姓名拼音
    /**
     * 0 when absent, matching neither code.
     */
    private int gender;    //性别 1男 2女
    private String birthday;    //生日
    private String country;    //国籍
    private String nation;    //民族
    /**
     * One field holds either an ID card number or a visa number; nothing here tells which one.
     */
    private String idNumber;    //身份证号/签证号
    private int gradeBodyId;    //考级主体id
    private String gradeBodyName;    //考级主体名称
    private String gradeStartDate;    //考级开始时间
    private String organizationId;    //机构id
    private String organizationAuthId;    //机构认证id
    private String orgName;    //机构名称
    /**
     * Paired with subjectId below: the parent groups the subject.
     */
    private int parentSubjectId;    //父科目id
    private String parentSubjectName;    //父科目名称
    /**
     * An int here, while SubjectEntity and SublistEntity keep subject ids as strings, so comparing
     * them needs a conversion.
     */
    private int subjectId;    //科目id
    private String subjectName;    //科目名称
    /**
     * An int, while testLevel is text that may list several levels.
     */
    private int originalLevel;    //原有级别
    /**
     * For example, "3,4" splits into two levels, 3 and 4.
     */
    private String testLevel;    //报考级别，多个以","分隔
    /**
     * Any value other than 1 or 2, including 0 when absent, is neither a single nor a combined
     * exam.
     */
    private int lianKaoFlag;    //1单考 2连考
    private String teacherId;    //导师id
    private String teacherName;    //导师名称
    private String contactName;    //联系人
    private String contactPhone;    //联系电话
    private String addressDetail;    //联系地址
    /**
     * 0 when absent, which is neither online nor offline.
     */
    private int enrollMethod;    //报名方式 1线上 2线下
    /**
     * No codes are given; only the raw int is kept.
     */
    private int editFlag;    //是否可修改
    /**
     * The codes follow the order of the process, from unpaid to results out, so a larger value is
     * a later stage.
     */
    private int enrollResult;    //1未付款 2已付款 3备考 4已出成绩
    /**
     * 0 stands for absence from the exam, so a missing field also reads as absent and cannot be
     * told apart from a real absence.
     */
    private int totalScore;    //总成绩 0缺考 1优秀 2良好 3及格 4不及格 5补考
    /**
     * The three part scores are text, so any arithmetic must parse them first.
     */
    private String scoreStandardOne;    //分项成绩一
    private String scoreStandardTwo;    //分项成绩二
    private String scoreStandardThree;    //分项成绩三
    private String examinerComment;    //考官评语
    /**
     * Held next to the examiner's own comment; the two are separate fields.
     */
    private String autoChooiceComment;    //自动评语

    public String getStudentEnrollId() {
        return studentEnrollId;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public String getRealName() {
        return realName;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCountry() {
        return country;
    }

    public String getNation() {
        return nation;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getGradeBodyId() {
        return gradeBodyId;
    }

    public String getGradeBodyName() {
        return gradeBodyName;
    }

    public String getGradeStartDate() {
        return gradeStartDate;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getOrganizationAuthId() {
        return organizationAuthId;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getParentSubjectId() {
        return parentSubjectId;
    }

    public String getParentSubjectName() {
        return parentSubjectName;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public int getOriginalLevel() {
        return originalLevel;
    }

    public String getTestLevel() {
        return testLevel;
    }

    public int getLianKaoFlag() {
        return lianKaoFlag;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public int getEnrollMethod() {
        return enrollMethod;
    }

    public int getEditFlag() {
        return editFlag;
    }

    public int getEnrollResult() {
        return enrollResult;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public String getScoreStandardOne() {
        return scoreStandardOne;
    }

    public String getScoreStandardTwo() {
        return scoreStandardTwo;
    }

    public String getScoreStandardThree() {
        return scoreStandardThree;
    }

    public String getExaminerComment() {
        return examinerComment;
    }

    public String getAutoChooiceComment() {
        return autoChooiceComment;
    }
}
