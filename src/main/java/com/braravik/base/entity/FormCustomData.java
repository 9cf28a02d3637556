/*
 * Holds one filled-in submission of a custom form. customFormId links it to its FormCustom
 * definition, and the record also carries a status, a source label, a string adidNo and audit
 * fields. Accessors pass values through unchanged, so no rule on status codes or deletion is
 * enforced here.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 自定义表单填写数据
 */
public class FormCustomData extends AbstractEntity implements Cloneable, Serializable {
    /**
     * Fixed so that serialized instances stay compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;

    @Entity(columnName = "form_custom_data_id")
    private Integer formCustomDataId;
    /*form_custom表id*/
    @Entity(columnName = "custom_form_id")
    private Integer customFormId;
    /**
     * Its code values are not defined in this class, so any integer or null is stored as given.
     */
    @Entity(columnName = "status")
    private Integer status;
    /**
     * Kept as a String, so any leading zeros in the value are preserved exactly as set.
     */
    @Entity(columnName = "adid_no")
    private String adidNo;
    /*数据来源*/
    @Entity(columnName = "data_source")
    private String dataSource;
    /*创建人*/
    @Entity(columnName = "create_user_id")
    private Integer createUserId;
    /*创建时间*/
    @Entity(columnName = "create_time")
    private Date createTime;
    /*操作用户id*/
    @Entity(columnName = "update_user_id")
    private Integer updateUserId;
    /*更新时间*/
    @Entity(columnName = "update_time")
    private Date updateTime;
    /**
     * Setting this changes only the field value. Whether a flagged submission is hidden from
     * queries is decided by the code that reads it.
     */
    @Entity(columnName = "delete_flag")
    private Integer deleteFlag;

    public Integer getFormCustomDataId() {
        return formCustomDataId;
    }

    public void setFormCustomDataId(Integer formCustomDataId) {
        this.formCustomDataId = formCustomDataId;
    }

    /**
     * Holds the FormCustom formCustomId of the form this data belongs to. Nothing checks that such
     * a form exists.
     */
    public Integer getCustomFormId() {
        return customFormId;
    }

    public void setCustomFormId(Integer customFormId) {
        this.customFormId = customFormId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAdidNo() {
        return adidNo;
    }

    public void setAdidNo(String adidNo) {
        this.adidNo = adidNo;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Returns the stored mutable Date itself, so changes made through the returned object alter
     * this submission's create time.
     */
    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Integer updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Protected, so only this package and subclasses can copy a submission. The result is cast
     * from the superclass clone.
     */
    @Override
    protected FormCustomData clone() throws CloneNotSupportedException {
        return (FormCustomData)super.clone();
    }
}
