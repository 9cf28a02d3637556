/*
 * Records one change entry as a flat bean, mapped column by column through @Entity annotations.
 * Its getters and setters pass values through unchanged, and a shallow clone is available within
 * the package.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class StudentChangeLog extends AbstractEntity implements Cloneable, Serializable{
    private static final long serialVersionUID = 1L;

    @Entity(columnName = "student_change_log_id")
    private Integer studentChangeLogId;
    @Entity(columnName = "student_intention_id")
    private Integer studentIntentionId;
    @Entity(columnName = "operate_type")
    private Integer operateType;
    @Entity(columnName = "chang_type")
    private Integer changType;
    /**
     * beforePerson is an Integer, but afterPerson is a String, so the two sides of a change do not
     * share a type. Code copying one into the other must convert: String.valueOf(7) gives "7",
     * while Integer.valueOf("abc") throws NumberFormatException.
     */
    @Entity(columnName = "before_person")
    private Integer beforePerson;
    @Entity(columnName = "after_person")
    private String afterPerson;
    /**
     * Neither time is set automatically. Like the other Date fields, each is passed through by
     * reference, so mutating the returned Date alters the stored one.
     */
    @Entity(columnName = "create_time")
    private java.util.Date createTime;
    @Entity(columnName = "update_time")
    private java.util.Date updateTime;
    @Entity(columnName = "create_userid")
    private Integer createUserid;
    @Entity(columnName = "update_userid")
    private Integer updateUserid;

    public Integer getStudentChangeLogId() {
        return this.studentChangeLogId;
    }
    public void setStudentChangeLogId(Integer studentChangeLogId) {
        this.studentChangeLogId = studentChangeLogId;
    }


    public Integer getStudentIntentionId() {
        return this.studentIntentionId;
    }
    public void setStudentIntentionId(Integer studentIntentionId) {
        this.studentIntentionId = studentIntentionId;
    }


    public Integer getOperateType() {
        return this.operateType;
    }
    public void setOperateType(Integer operateType) {
        this.operateType = operateType;
    }


    public Integer getChangType() {
        return this.changType;
    }
    public void setChangType(Integer changType) {
        this.changType = changType;
    }


    public Integer getBeforePerson() {
        return this.beforePerson;
    }
    public void setBeforePerson(Integer beforePerson) {
        this.beforePerson = beforePerson;
    }


    public String getAfterPerson() {
        return this.afterPerson;
    }
    public void setAfterPerson(String afterPerson) {
        this.afterPerson = afterPerson;
    }


    public java.util.Date getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(java.util.Date createTime) {
        this.createTime = createTime;
    }


    public java.util.Date getUpdateTime() {
        return this.updateTime;
    }
    public void setUpdateTime(java.util.Date updateTime) {
        this.updateTime = updateTime;
    }


    public Integer getCreateUserid() {
        return this.createUserid;
    }
    public void setCreateUserid(Integer createUserid) {
        this.createUserid = createUserid;
    }


    public Integer getUpdateUserid() {
        return this.updateUserid;
    }
    public void setUpdateUserid(Integer updateUserid) {
        this.updateUserid = updateUserid;
    }

    /**
     * Stays protected, so only code in com.braravik.base.entity or a subclass can call it. The
     * covariant return spares those callers a cast. If it ends in Object.clone, the copy is
     * shallow, and both instances share the same createTime and updateTime Date objects.
     */
    @Override
    protected StudentChangeLog clone() throws CloneNotSupportedException {
        return (StudentChangeLog)super.clone();
    }
}
