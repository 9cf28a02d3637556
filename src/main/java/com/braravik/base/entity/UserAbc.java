package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class UserAbc extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /** user_id <br> */
    @Entity(columnName = "user_id")
    private Integer userId;

    /** abc_list <br> */
    @Entity(columnName = "abc_list")
    private String abcList;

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
     * abc_list VALUE:
     * 
     * @return the abcList
     */
    public String getAbcList() {
        return abcList;
    }

    /**
     * abc_list VALUE:
     * 
     * @param abcList
     */
    public void setAbcList(String abcList) {
        this.abcList = abcList;
    }

    @Override
    protected UserAbc clone() throws CloneNotSupportedException {
        // super.clone() makes a shallow copy. Integer and String are immutable, so the copy shares
        // no mutable state with the original.
        return (UserAbc) super.clone();
    }
}
