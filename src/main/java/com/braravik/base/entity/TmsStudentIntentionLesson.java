/*
 * Links a student intention to a course by pairing intentionId with courseCode, plus a serial
 * number, in a four-column entity mapped through @Entity. Accessors pass values through unchanged,
 * and clone returns a typed result.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class TmsStudentIntentionLesson extends AbstractEntity implements Cloneable,Serializable {
    private static final long serialVersionUID = 1L;
    @Entity(columnName="id")
    private Integer id;
    /**
     * Nothing here enforces that serial numbers are unique or consecutive for an intention; it is
     * stored as given.
     */
    @Entity(columnName="serial_number")
    private Integer serialNumber;
    @Entity(columnName="intention_id")
    private Integer intentionId;
    /**
     * The course is held as an Integer code rather than an object reference, and it may be null
     * until set.
     */
    @Entity(columnName="course_code")
    private Integer courseCode;

    
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    
    public Integer getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(Integer serialNumber) {
        this.serialNumber = serialNumber;
    }

    
    public Integer getIntentionId() {
        return intentionId;
    }

    public void setIntentionId(Integer intentionId) {
        this.intentionId = intentionId;
    }

    
    public Integer getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(Integer courseCode) {
        this.courseCode = courseCode;
    }

    /**
     * Casts super.clone() to this class; protected access limits callers to this package and
     * subclasses.
     */
    @Override
    protected TmsStudentIntentionLesson clone() throws CloneNotSupportedException {
        return (TmsStudentIntentionLesson)super.clone();
    }

}
