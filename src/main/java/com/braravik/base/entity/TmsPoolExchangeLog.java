/*
 * Records one move of an intention customer into a pool. It notes which intention, when it
 * entered, how and why, under which role and tracking user, the resulting pool status and who
 * created the entry. Each field maps to its column through @Entity. Getters and setters store and
 * return values as given, and the protected clone yields a typed result.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户进入公海池操作日志实体对象
 *
 */
public class TmsPoolExchangeLog extends AbstractEntity implements Cloneable,Serializable {
    /**
     * Fixed serialization version used when instances are serialized.
     */
    private static final long serialVersionUID = 1L;
    
    @Entity(columnName="id")
    private Integer id;
    @Entity(columnName="intention_id")
    private Integer intentionId;
    /**
     * Mutable Date kept by reference; the getter returns the same object the setter received.
     */
    @Entity(columnName="into_pool_date")
    private Date intoPoolDate;
    @Entity(columnName="mode")
    private Integer mode; // 1-自动回收、2-手动回收、3-手动分配(收编)
    @Entity(columnName="reason")
    private String reason; // 回收原因
    @Entity(columnName="role_code")
    private String roleCode; // 当前用户角色
    @Entity(columnName="track_userid")
    private Integer trackUserid; // 意向客户跟踪用户ID
    @Entity(columnName="pool_status")
    private Integer poolStatus; // 池状态
    /**
     * Kept separate from trackUserid, so the user who writes this entry can differ from the user
     * tracking the customer.
     */
    @Entity(columnName="create_userid")
    private Integer createUserid;
    /**
     * Boxed Integer with no default, so it reads null until set.
     */
    @Entity(columnName="new_intention")
    private Integer newIntention;

    public Integer getNewIntention() {
        return newIntention;
    }

    public void setNewIntention(Integer newIntention) {
        this.newIntention = newIntention;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    
    public Integer getIntentionId() {
        return intentionId;
    }
    
    public void setIntentionId(Integer intentionId) {
        this.intentionId = intentionId;
    }
   
    public Date getIntoPoolDate() {
        return intoPoolDate;
    }

    public void setIntoPoolDate(Date intoPoolDate) {
        this.intoPoolDate = intoPoolDate;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRoleCode() {
        return roleCode;
    }

    public void setRoleCode(String roleCode) {
        this.roleCode = roleCode;
    }

    public Integer getTrackUserid() {
        return trackUserid;
    }

    public void setTrackUserid(Integer trackUserid) {
        this.trackUserid = trackUserid;
    }

    public Integer getPoolStatus() {
        return poolStatus;
    }

    public void setPoolStatus(Integer poolStatus) {
        this.poolStatus = poolStatus;
    }
    
    public Integer getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Integer createUserid) {
        this.createUserid = createUserid;
    }

    /**
     * Casts super.clone() to this class so callers need no cast. Protected access limits it to
     * this package and subclasses.
     */
    @Override
    protected TmsPoolExchangeLog clone() throws CloneNotSupportedException {
        return (TmsPoolExchangeLog)super.clone();
    }
}
