package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public class UserVideoNotes extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /** Id <br> */
    @Entity(columnName = "Id")
    private Integer id;

    /** home_work_detail_info_id <br> */
    @Entity(columnName = "home_work_detail_info_id")
    private Integer homeWorkDetailInfoId;

    /** student_id <br> */
    @Entity(columnName = "student_id")
    private Integer studentId;

    /** note_content <br> */
    @Entity(columnName = "note_content")
    private String noteContent;

    /** add_time <br> */
    @Entity(columnName = "add_time")
    private Date addTime;

    /** play_time <br> */
    @Entity(columnName = "play_time")
    private Integer playTime;

    /**
     * Id VALUE:
     * 
     * @return the id
     */
    public Integer getId() {
        // Backed by the column spelled "Id" with a capital I. The other fields use snake_case
        // column names.
        return id;
    }

    /**
     * Id VALUE:
     * 
     * @param id
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * home_work_detail_info_id VALUE:
     * 
     * @return the homeWorkDetailInfoId
     */
    public Integer getHomeWorkDetailInfoId() {
        return homeWorkDetailInfoId;
    }

    /**
     * home_work_detail_info_id VALUE:
     * 
     * @param homeWorkDetailInfoId
     */
    public void setHomeWorkDetailInfoId(Integer homeWorkDetailInfoId) {
        this.homeWorkDetailInfoId = homeWorkDetailInfoId;
    }

    /**
     * student_id VALUE:
     * 
     * @return the studentId
     */
    public Integer getStudentId() {
        return studentId;
    }

    /**
     * student_id VALUE:
     * 
     * @param studentId
     */
    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    /**
     * note_content VALUE:
     * 
     * @return the noteContent
     */
    public String getNoteContent() {
        return noteContent;
    }

    /**
     * note_content VALUE:
     * 
     * @param noteContent
     */
    public void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    /**
     * add_time VALUE:
     * 
     * @return the addTime
     */
    public Date getAddTime() {
        // Returns the stored Date itself, so mutating the result changes this entity's add time.
        return addTime;
    }

    /**
     * add_time VALUE:
     * 
     * @param addTime
     */
    public void setAddTime(Date addTime) {
        // Keeps the caller's Date reference instead of a copy.
        this.addTime = addTime;
    }

    /**
     * play_time VALUE:
     * 
     * @return the playTime
     */
    public Integer getPlayTime() {
        // May be null. Unboxing it to int for arithmetic throws NullPointerException.
        return playTime;
    }

    /**
     * play_time VALUE:
     * 
     * @param playTime
     */
    public void setPlayTime(Integer playTime) {
        this.playTime = playTime;
    }

    @Override
    protected UserVideoNotes clone() throws CloneNotSupportedException {
        // The copy is shallow, so addTime is one Date object shared by the original and the copy.
        // The other fields are immutable.
        return (UserVideoNotes) super.clone();
    }
}
