/*
 * Describes one configurable recycle rule. It records what kind of condition triggers it, for
 * which intention stage, with which hour or count threshold, into which pool, and its priority,
 * enabled and delete flags. Most fields map to columns through @Entity and have pass-through
 * accessors. getReason is the exception: it builds a readable sentence on each call from type,
 * hourTime, nums and two dictionary lookups through AppContext.findDdic. It returns null when
 * either lookup finds nothing.
 */
package com.braravik.base.entity;

import com.braravik.base.cache.AppContext;
import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;
import com.braravik.framework.checkable.Checkable;

import java.io.Serializable;
import java.util.Date;

/**
 * TMS回收规则配置实体对象
 *
 */
public class TmsRecycleRule extends AbstractEntity implements Cloneable,Serializable {
    private static final long serialVersionUID = 1L;
    
    @Entity(columnName="id")
    private Integer id;
    @Entity(columnName="person_type")
    private Integer personType;
    @Entity(columnName="type")
    private Integer type; // 1-指定时间内没有沟通回收、2-连续N次没有沟通回收、3-名单获取时间内未沟通回收
    @Entity(columnName="name")
    private String name; // 回收规则的文字内容，比如“连续x天无沟通行为，回收到人人池”
    @Entity(columnName="intention_status")
    private Integer intentionStatus; // 意向阶段
    /**
     * The regex accepts text such as 48.0 but rejects 1.5 or 48, so only whole numbers written
     * with a trailing .0 match.
     */
    @Checkable(regex="\\d+\\.0")
    @Entity(columnName="hour_time")
    private Double hourTime; // 小时数
    @Entity(columnName="pool_status")
    private Integer poolStatus; // 池状态
    @Entity(columnName="priority_level")
    private Integer priorityLevel; // 优先级
    @Entity(columnName="is_enabled")
    private Integer isEnabled; // 是否禁用，0为保存未使用，1为启用，2为储存未使用
    /**
     * Starts at 0 rather than null, so a newly built rule already carries a delete flag of 0.
     */
    @Entity(columnName="delete_flag")
    private Integer deleteFlag = 0;
    @Entity(columnName="create_time")
    private Date createTime;
    @Entity(columnName="update_time")
    private Date updateTime;
    @Entity(columnName="create_userid")
    private Integer createUserid;
    @Entity(columnName="update_userid")
    private Integer updateUserid;
    /**
     * Read only by the type 3 branch of getReason, where it fills in the count of uncommunicated
     * records.
     */
    @Entity(columnName="nums")
    private Integer nums;
    
    private String reason; //回收原因 ,只是bean中属性

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
    
    public Integer getPersonType() {
        return personType;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }
    
    public Integer getType() {
        return type;
    }
 
    public void setType(Integer type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIntentionStatus() {
        return intentionStatus;
    }

    public void setIntentionStatus(Integer intentionStatus) {
        this.intentionStatus = intentionStatus;
    }

    public Double getHourTime() {
        return hourTime;
    }
    
    public void setHourTime(Double hourTime) {
        this.hourTime = hourTime;
    }
    
    public Integer getPoolStatus() {
        return poolStatus;
    }

    public void setPoolStatus(Integer poolStatus) {
        this.poolStatus = poolStatus;
    }

    public Integer getPriorityLevel() {
        return priorityLevel;
    }
    
    public void setPriorityLevel(Integer priorityLevel) {
        this.priorityLevel = priorityLevel;
    }
    
    public Integer getIsEnabled() {
        return isEnabled;
    }
    
    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
    
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Integer createUserid) {
        this.createUserid = createUserid;
    }
    
    public Integer getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserid(Integer updateUserid) {
        this.updateUserid = updateUserid;
    }

    public String getReason() {
        // Both dictionary lookups must succeed, or the method returns null. This holds even for
        // type 3 with pool status 1 or 5, where the pool entry's text is not used.
        DDIC intentionDdic = AppContext.findDdic("TP015", intentionStatus);
        DDIC stDdic = AppContext.findDdic("ST051", poolStatus);
        
        if (intentionDdic != null && stDdic != null) {
            StringBuffer sb = new StringBuffer();
            // type is unboxed here, so it must be non-null whenever both lookups succeed, or
            // intValue throws NullPointerException.
            if (type.intValue() == 1) {
                sb.append(intentionDdic.getValue());
                // hourTime is a Double, so it is appended in Double form. For example, 48.0 gives
                // the stage value, then "48.0小时内无沟通记录回收到", then the pool value.
                sb.append(hourTime).append("小时内无沟通记录回收到");
                sb.append(stDdic.getValue());
            } else if (type.intValue() == 2) {
                // The same hourTime is used as a count in this branch, so a value of 3.0 reads as
                // "连续3.0次".
                sb.append("连续").append(hourTime).append("次");
                sb.append(intentionDdic.getValue());
                sb.append("回收至");
                sb.append(stDdic.getValue());
            } else if (type.intValue() == 3) {
                sb.append("获得名单的").append(hourTime).append("小时内，");
                // If nums is null, StringBuffer appends the text "null" rather than failing.
                sb.append("有累计").append(nums).append("次未沟通的沟通记录，则此线索回收至");

                // poolStatus is unboxed here. Pool statuses 1 and 5 get fixed text, while any
                // other status uses the dictionary value.
                if (poolStatus.intValue() == 1 || poolStatus.intValue() == 5) {
                    sb.append("当前组组长个人池");
                } else {
                    sb.append(stDdic.getValue());
                }
            }
            
            // For a type other than 1, 2 or 3, no branch appends anything, so an empty string is
            // returned rather than null.
            return sb.toString();
        }
        
        return null;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getNums() {
        return nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    /**
     * Returns super.clone() cast to this class; protected, so reachable only from this package or
     * subclasses.
     */
    @Override
    protected TmsRecycleRule clone() throws CloneNotSupportedException {
        return (TmsRecycleRule)super.clone();
    }
}
