package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class UserRelation extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /** user_relation_id <br> */
    @Entity(columnName = "user_relation_id")
    private Integer userRelationId;

    /** user_id <br> */
    @Entity(columnName = "user_id")
    private Integer userId;

    /** user_pid <br> */
    @Entity(columnName = "user_pid")
    private Integer userPid;

    /**
     * user_relation_id VALUE:
     * 
     * @return the userRelationId
     */
    public Integer getUserRelationId() {
        // Null until set, for example on an instance that has not yet been persisted.
        return userRelationId;
    }

    /**
     * user_relation_id VALUE:
     * 
     * @param userRelationId
     */
    public void setUserRelationId(Integer userRelationId) {
        this.userRelationId = userRelationId;
    }

    /**
     * user_id VALUE:
     * 
     * @return the userId
     */
    public Integer getUserId() {
        return userId;
    }

    /**
     * user_id VALUE:
     * 
     * @param userId
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * user_pid VALUE:
     * 
     * @return the userPid
     */
    public Integer getUserPid() {
        return userPid;
    }

    /**
     * user_pid VALUE:
     * 
     * @param userPid
     */
    public void setUserPid(Integer userPid) {
        this.userPid = userPid;
    }

    @Override
    protected UserRelation clone() throws CloneNotSupportedException {
        // The copy is shallow, but every field is an immutable Integer, so the copy is fully
        // independent of the original.
        return (UserRelation) super.clone();
    }
}
