/*
 * Holds the definition of one custom form: its name, the HTML used for filling it in, email
 * settings and audit fields for who created or updated it and when. Accessors store and return
 * values unchanged and do not validate them, including the HTML string and email address.
 * Filled-in answers live in FormCustomData, which points back here through its customFormId.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 自定义表单主表
 */
public class FormCustom extends AbstractEntity implements Cloneable, Serializable {
    /**
     * Fixed at 1 so the serial identity does not change when the class is recompiled.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Key of the form. FormCustomData holds this value in its customFormId field, under the column
     * custom_form_id.
     */
    @Entity(columnName = "form_custom_id")
    private Integer formCustomId;
    /*表单名称*/
    @Entity(columnName = "form_custom_name")
    private String formCustomName;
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
    /*删除标志*/
    @Entity(columnName = "delete_flag")
    private Integer deleteFlag;
    /*是否发送邮件*/
    @Entity(columnName = "is_use_email")
    private Boolean isUseEmail;
    /*邮件发送人*/
    @Entity(columnName = "email_sender")
    private String emailSender;
    /*邮件主题*/
    @Entity(columnName = "email_theme")
    private String emailTheme;
    /*邮箱地址*/
    @Entity(columnName = "email_address")
    private String emailAddress;
    /*邮件内容*/
    @Entity(columnName = "email_content")
    private String emailContent;
    /*填写页面html字符*/
    @Entity(columnName = "html_form_code")
    private String htmlFormCode;

    public Integer getFormCustomId() {
        return formCustomId;
    }

    public void setFormCustomId(Integer formCustomId) {
        this.formCustomId = formCustomId;
    }

    public String getFormCustomName() {
        return formCustomName;
    }

    public void setFormCustomName(String formCustomName) {
        this.formCustomName = formCustomName;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * Returns the stored Date object itself, and the setter keeps the caller's object. Because
     * Date is mutable, calling setTime on either reference changes this entity's value.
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
     * Returns a Boolean that may be null. Writing if (getIsUseEmail()) throws NullPointerException
     * when it is unset, so test with Boolean.TRUE.equals(...), which treats null as false.
     */
    public Boolean getIsUseEmail() {
        return isUseEmail;
    }

    public void setIsUseEmail(Boolean isUseEmail) {
        this.isUseEmail = isUseEmail;
    }

    public String getEmailSender() {
        return emailSender;
    }

    public void setEmailSender(String emailSender) {
        this.emailSender = emailSender;
    }

    public String getEmailTheme() {
        return emailTheme;
    }

    public void setEmailTheme(String emailTheme) {
        this.emailTheme = emailTheme;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getEmailContent() {
        return emailContent;
    }

    public void setEmailContent(String emailContent) {
        this.emailContent = emailContent;
    }

    /**
     * The HTML is kept as a plain string, stored and returned exactly as set. Nothing here parses,
     * checks or changes it.
     */
    public String getHtmlFormCode() {
        return htmlFormCode;
    }

    public void setHtmlFormCode(String htmlFormCode) {
        this.htmlFormCode = htmlFormCode;
    }

    /**
     * Protected and cast from the superclass clone. Whether the two Date fields are shared with
     * the copy depends on how deeply that superclass clone copies them.
     */
    @Override
    protected FormCustom clone() throws CloneNotSupportedException {
        return (FormCustom)super.clone();
    }
}
