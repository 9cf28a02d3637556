/*
 * Entity for an advertising identity row. It holds a number, a type, a description and a status,
 * then an ad account, a plan and copy text, then a generation date, a per-user flag and creator
 * details. Each field is bound to its column by an Entity annotation, and clone returns the
 * superclass copy cast to this type.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告-- 广告身份信息
 *
 * @类名: Adid
 */
public class Adid extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /*广告-- 广告身份信息*/
    @Entity(columnName = "adid_Id")
    private Integer adidId; // 主键

    @Entity(columnName = "adid_no")
    private String adidNo; // 广告身份流水号

    /**
     * Only codes 1 and 2 are described; the field itself accepts any Integer, including null.
     */
    @Entity(columnName = "adid_type")
    private Integer adidType; // 广告身份类型(1-市场部广告投放 2-第三方广告投放)

    @Entity(columnName = "description")
    private String description; // 广告身份描述

    /**
     * Codes 1 and 2 are the described values; a new entity starts with null, which is neither.
     */
    @Entity(columnName = "status")
    private Integer status; // 状态（1.可用；2.禁用）

    @Entity(columnName = "account_code")
    private String accountCode; // 头条广告投放帐号

    @Entity(columnName = "plan_code")
    private String planCode; // 头条广告投放计划

    @Entity(columnName = "originality")
    private String originality; // 广告投放推广文案

    /**
     * The getter hands out the stored Date itself, so changes made by a caller show up in this
     * entity.
     */
    @Entity(columnName = "generation_date")
    private Date generationDate; // 生成日期

    /**
     * Plain text; nothing in this class checks that it is unique.
     */
    @Entity(columnName = "only_flag")
    private String onlyFlag; // 该用户的唯一标识

    @Entity(columnName = "create_userid")
    private Integer createUserid; //创建人ID

    /**
     * Like generationDate, a mutable Date shared with whoever calls the getter.
     */
    @Entity(columnName = "create_time")
    private Date createTime; //创建时间

    public Integer getAdidId() {
        return adidId;
    }

    public void setAdidId(Integer adidId) {
        this.adidId = adidId;
    }

    public String getAdidNo() {
        return adidNo;
    }

    public void setAdidNo(String adidNo) {
        this.adidNo = adidNo;
    }

    public Integer getAdidType() {
        return adidType;
    }

    public void setAdidType(Integer adidType) {
        this.adidType = adidType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public String getOriginality() {
        return originality;
    }

    public void setOriginality(String originality) {
        this.originality = originality;
    }

    public Date getGenerationDate() {
        return generationDate;
    }

    public void setGenerationDate(Date generationDate) {
        this.generationDate = generationDate;
    }

    public String getOnlyFlag() {
        return onlyFlag;
    }

    public void setOnlyFlag(String onlyFlag) {
        this.onlyFlag = onlyFlag;
    }

    public Integer getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Integer createUserid) {
        this.createUserid = createUserid;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * Protected, so only code in this package or in subclasses can copy an Adid.
     */
    @Override
    protected Adid clone() throws CloneNotSupportedException {
        return (Adid) super.clone();
    }
}
