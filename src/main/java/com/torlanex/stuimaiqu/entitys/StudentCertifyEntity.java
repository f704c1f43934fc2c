/*
 * Models one learner certificate as a flat set of fourteen string fields: ids, photo and template
 * picture paths, issue time, grade range, certificate number, personal details such as name,
 * gender, country, nation and birthday, grade speciality, grade and sub-subject name. It is filled
 * either through the all-argument constructor or through the no-argument constructor plus setters,
 * and read back through matching getters. Nothing is validated, parsed or derived. Dates and
 * grades stay as text, so any ordering or date arithmetic has to happen in the caller.
 */
package com.torlanex.stuimaiqu.entitys;

/**
 * @ClassName: StudentCertifyEntity
 * @Description: 享学证实体类
 */
public class StudentCertifyEntity {
    private String studentCertifyId;
    private String headPhoto;
    /**
     * Stored as text with no format check, so whatever string the source sends is kept unchanged.
     */
    private String sendCertificateTime;
    /**
     * A single string holds the whole start-to-end range; the class does not split it into its two
     * ends.
     */
    private String startToEndGrade;
    private String certifyNumber;
    private String realName;
    private String gender;
    private String country;
    private String nation;
    /**
     * Birthday is also plain text, so age or date checks need parsing outside this class.
     */
    private String birthday;
    private String gradeSpeciality;
    private String grade;
    private String modelPicture;
    private String sonSubjectName;

    /**
     * Declared before the full constructor; it leaves every field null, so getters return null
     * until a setter runs.
     */
    public StudentCertifyEntity() {
    }

    /**
     * Arguments map one-to-one onto the fields in declaration order; all fourteen are strings, so
     * a swapped pair compiles and only shows up as wrong data.
     */
    public StudentCertifyEntity(String studentCertifyId, String headPhoto, String sendCertificateTime, String startToEndGrade, String certifyNumber, String realName, String gender, String country, String nation, String birthday, String gradeSpeciality, String grade, String modelPicture, String sonSubjectName) {
        this.studentCertifyId = studentCertifyId;
        this.headPhoto = headPhoto;
        this.sendCertificateTime = sendCertificateTime;
        this.startToEndGrade = startToEndGrade;
        this.certifyNumber = certifyNumber;
        this.realName = realName;
        this.gender = gender;
        this.country = country;
        this.nation = nation;
        this.birthday = birthday;
        this.gradeSpeciality = gradeSpeciality;
        this.grade = grade;
        this.modelPicture = modelPicture;
        this.sonSubjectName = sonSubjectName;
    }

    public String getStudentCertifyId() {
        return studentCertifyId;
    }

    public void setStudentCertifyId(String studentCertifyId) {
        this.studentCertifyId = studentCertifyId;
    }

    public String getHeadPhoto() {
        return headPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        this.headPhoto = headPhoto;
    }

    public String getSendCertificateTime() {
        return sendCertificateTime;
    }

    public void setSendCertificateTime(String sendCertificateTime) {
        this.sendCertificateTime = sendCertificateTime;
    }

    public String getStartToEndGrade() {
        return startToEndGrade;
    }

    public void setStartToEndGrade(String startToEndGrade) {
        this.startToEndGrade = startToEndGrade;
    }

    public String getCertifyNumber() {
        return certifyNumber;
    }

    public void setCertifyNumber(String certifyNumber) {
        this.certifyNumber = certifyNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getGradeSpeciality() {
        return gradeSpeciality;
    }

    public void setGradeSpeciality(String gradeSpeciality) {
        this.gradeSpeciality = gradeSpeciality;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getModelPicture() {
        return modelPicture;
    }

    public void setModelPicture(String modelPicture) {
        this.modelPicture = modelPicture;
    }

    public String getSonSubjectName() {
        return sonSubjectName;
    }

    public void setSonSubjectName(String sonSubjectName) {
        this.sonSubjectName = sonSubjectName;
    }

    @Override
    public String toString() {
        // Includes all fourteen fields, real name and birthday among them, so any log that prints
        // this object records those personal details.
        return "StudentCertifyEntity{" +
                "studentCertifyId='" + studentCertifyId + '\'' +
                ", headPhoto='" + headPhoto + '\'' +
                ", sendCertificateTime='" + sendCertificateTime + '\'' +
                ", startToEndGrade='" + startToEndGrade + '\'' +
                ", certifyNumber='" + certifyNumber + '\'' +
                ", realName='" + realName + '\'' +
                ", gender='" + gender + '\'' +
                ", country='" + country + '\'' +
                ", nation='" + nation + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gradeSpeciality='" + gradeSpeciality + '\'' +
                ", grade='" + grade + '\'' +
                ", modelPicture='" + modelPicture + '\'' +
                ", sonSubjectName='" + sonSubjectName + '\'' +
                '}';
    }
}
