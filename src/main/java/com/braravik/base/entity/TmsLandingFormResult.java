/*
 * Holds one submitted landing-form record as a row-mapped entity. Each private field carries an
 * @Entity annotation naming its column, and plain getters and setters read and write it with no
 * checks or conversion. Nothing is validated, so any field, including id, stays null until set.
 * The protected clone narrows the parent's clone to this type.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Besides extending AbstractEntity, it implements Cloneable and Serializable, so instances can go
 * through the clone override at the end and through Java serialization.
 */
public class TmsLandingFormResult extends AbstractEntity implements Cloneable,Serializable {
    /**
     * Fixed serialization version. Changing it makes Java serialization reject instances written
     * under the old value with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    
    /**
     * Each columnName is snake case while its field is camel case. When either side is renamed,
     * the two have to be kept in step by hand.
     */
    @Entity(columnName="id")
    private Integer id;
    @Entity(columnName="form_id")
    private Integer formId;
    /**
     * A mutable java.util.Date held by reference, as the accessors below show.
     */
    @Entity(columnName="create_date")
    private Date createDate;
    /**
     * Status, type and id fields are boxed Integers, so they read as null rather than 0 until set.
     * Unboxing one in arithmetic or in an == comparison against an int then throws
     * NullPointerException.
     */
    @Entity(columnName="result_status")
    private Integer resultStatus;
    /**
     * Stored as a plain String with no format check, so any text, empty or null, is kept as given.
     */
    @Entity(columnName="ip_address")
    private String ipAddress;
    @Entity(columnName="adid_id")
    private Integer adidId;
    @Entity(columnName="know_origin")
    private Integer knowOrigin;
    @Entity(columnName="student_name")
    private String studentName;
    @Entity(columnName="parent_name")
    private String parentName;
    @Entity(columnName="student_sex")
    private Integer studentSex;
    @Entity(columnName="first_phone")
    private String firstPhone;
    @Entity(columnName="second_phone")
    private String secondPhone;
    @Entity(columnName="student_qq")
    private String studentQq;
    @Entity(columnName="email")
    private String email;    
    @Entity(columnName="present_school")
    private String presentSchool;
    @Entity(columnName="exam_year")
    private Integer examYear;
    @Entity(columnName="exam_type")
    private Integer examType;
    @Entity(columnName="intention_big_type")
    private Integer intentionBigType;
    /**
     * Although the column name is plural, the field is a single Integer, so each row holds one
     * value here.
     */
    @Entity(columnName="subject_ids")
    private Integer subjectIds;
    @Entity(columnName="area_id")
    private Integer areaId;    
    @Entity(columnName="content")
    private String content;

    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    
    public Integer getFormId() {
        return formId;
    }

    public void setFormId(Integer formId) {
        this.formId = formId;
    }

    
    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this entity too.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's Date reference rather than a copy, so later changes to that object show
     * up here.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    
    public Integer getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(Integer resultStatus) {
        this.resultStatus = resultStatus;
    }

    
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    
    public Integer getAdidId() {
        return adidId;
    }

    public void setAdidId(Integer adidId) {
        this.adidId = adidId;
    }

    
    public Integer getKnowOrigin() {
        return knowOrigin;
    }

    public void setKnowOrigin(Integer knowOrigin) {
        this.knowOrigin = knowOrigin;
    }

    
    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    
    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    
    public Integer getStudentSex() {
        return studentSex;
    }

    public void setStudentSex(Integer studentSex) {
        this.studentSex = studentSex;
    }

    
    public String getFirstPhone() {
        return firstPhone;
    }

    public void setFirstPhone(String firstPhone) {
        this.firstPhone = firstPhone;
    }

    
    public String getSecondPhone() {
        return secondPhone;
    }

    public void setSecondPhone(String secondPhone) {
        this.secondPhone = secondPhone;
    }

    
    public String getStudentQq() {
        return studentQq;
    }

    public void setStudentQq(String studentQq) {
        this.studentQq = studentQq;
    }

    
    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    
    public String getPresentSchool() {
        return presentSchool;
    }

    public void setPresentSchool(String presentSchool) {
        this.presentSchool = presentSchool;
    }

    
    public Integer getExamYear() {
        return examYear;
    }

    public void setExamYear(Integer examYear) {
        this.examYear = examYear;
    }

    
    public Integer getExamType() {
        return examType;
    }

    public void setExamType(Integer examType) {
        this.examType = examType;
    }

    
    public Integer getIntentionBigType() {
        return intentionBigType;
    }

    public void setIntentionBigType(Integer intentionBigType) {
        this.intentionBigType = intentionBigType;
    }

    
    public Integer getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(Integer subjectIds) {
        this.subjectIds = subjectIds;
    }

    
    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns super.clone() cast to this class so callers get the concrete type without casting.
     * Being protected, it is callable only from this package or from subclasses.
     */
    @Override
    protected TmsLandingFormResult clone() throws CloneNotSupportedException {
        return (TmsLandingFormResult)super.clone();
    }   
}
