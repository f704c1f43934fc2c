/*
 * Holds one certificate exam enrollment: its id, test level, enrollment time, subject name and
 * logo, an int result code and an int total score, filled by the seven-argument constructor or by
 * setters. No method interprets the result code or the score, and times stay as text.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * @ClassName: StudentEnrollEntivity
 * @Description:   享学证书报名等级信息实体类
 */

public class StudentEnrollEntivity {
    private String studentEnrollId;
    private String testLevel;
    private String enrollTime;
    private String subjectName;
    private String subjectLogo;
    /**
     * Stored as a bare int; the class defines no meaning for its values, so callers must agree on
     * the codes.
     */
    private int enrollResult;
    private int  totalScore;//总分

    /**
     * Leaves result and score at 0 until set, which cannot be told apart from a real zero score.
     */
    public StudentEnrollEntivity() {
    }

    /**
     * The two ints come last, result before total score, matching the declaration order.
     */
    public StudentEnrollEntivity(String studentEnrollId, String testLevel, String enrollTime, String subjectName, String subjectLogo, int enrollResult, int totalScore) {
        this.studentEnrollId = studentEnrollId;
        this.testLevel = testLevel;
        this.enrollTime = enrollTime;
        this.subjectName = subjectName;
        this.subjectLogo = subjectLogo;
        this.enrollResult = enrollResult;
        this.totalScore = totalScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getStudentEnrollId() {
        return studentEnrollId;
    }

    public void setStudentEnrollId(String studentEnrollId) {
        this.studentEnrollId = studentEnrollId;
    }

    public String getTestLevel() {
        return testLevel;
    }

    public void setTestLevel(String testLevel) {
        this.testLevel = testLevel;
    }

    public int getEnrollResult() {
        return enrollResult;
    }

    public void setEnrollResult(int enrollResult) {
        this.enrollResult = enrollResult;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectLogo() {
        return subjectLogo;
    }

    public void setSubjectLogo(String subjectLogo) {
        this.subjectLogo = subjectLogo;
    }

    @Override
    public String toString() {
        // Prints the result before the enrollment time and does not include totalScore, so the
        // score never appears in this text.
        return "StudentEnrollEntivity{" +
                "studentEnrollId='" + studentEnrollId + '\'' +
                ", testLevel='" + testLevel + '\'' +
                ", enrollResult=" + enrollResult +
                ", enrollTime='" + enrollTime + '\'' +
                ", subjectName='" + subjectName + '\'' +
                ", subjectLogo='" + subjectLogo + '\'' +
                '}';
    }
}
