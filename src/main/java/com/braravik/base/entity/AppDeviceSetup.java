/*
 * Entity for a user's push notification settings on one device. It holds a push token and bundle
 * id, the device type, vibration and sound switches, a main switch, create, update and delete
 * times, and a flag. Each field is bound to its column by an Entity annotation.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * App设备推送设置
 *
 * @类名: AppDeviceSetup
 */
public class AppDeviceSetup extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    @Entity(columnName = "app_device_setup_id")
    private Integer appDeviceSetupId; // 主键

    @Entity(columnName = "user_id")
    private Integer userId; // 用户ID

    @Entity(columnName = "jpush_token_code")
    private String jpushTokenCode; // JPush设备标识

    @Entity(columnName = "bundle_id")
    private String bundleId; // 极光消息BundleId

    /**
     * Coded 1 for Android and 2 for iOS; other values are not rejected here.
     */
    @Entity(columnName = "device_type")
    private Integer deviceType; // 设备类型(1.Android 2.Ios)

    /**
     * Uses 1 for on and 2 for off rather than a boolean, so an unset null matches neither state.
     */
    @Entity(columnName = "is_shock")
    private Integer isShock; // 接收时是否震动（1.开启 2.关闭）

    @Entity(columnName = "is_sound")
    private Integer isSound; // 接收时是否有声音（1.开启 2.关闭）

    /**
     * Unlike isShock and isSound, no codes are given for this switch.
     */
    @Entity(columnName = "main_switch")
    private Integer mainSwitch; // 总开关

    @Entity(columnName = "create_time")
    private Date createTime; // 创建时间

    @Entity(columnName = "update_time")
    private Date updateTime; // 更新时间

    /**
     * Records when the setup was deleted; this class does not filter on it.
     */
    @Entity(columnName = "del_time")
    private Date delTime; // 删除时间

    @Entity(columnName = "flag")
    private String flag; // 标志位

    public Integer getAppDeviceSetupId() {
        return appDeviceSetupId;
    }

    public void setAppDeviceSetupId(Integer appDeviceSetupId) {
        this.appDeviceSetupId = appDeviceSetupId;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getJpushTokenCode() {
        return jpushTokenCode;
    }

    public void setJpushTokenCode(String jpushTokenCode) {
        this.jpushTokenCode = jpushTokenCode;
    }

    public String getBundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public Integer getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Integer deviceType) {
        this.deviceType = deviceType;
    }

    public Integer getIsShock() {
        return isShock;
    }

    public void setIsShock(Integer isShock) {
        this.isShock = isShock;
    }

    public Integer getIsSound() {
        return isSound;
    }

    public void setIsSound(Integer isSound) {
        this.isSound = isSound;
    }

    public Integer getMainSwitch() {
        return mainSwitch;
    }

    public void setMainSwitch(Integer mainSwitch) {
        this.mainSwitch = mainSwitch;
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

    public Date getDelTime() {
        return delTime;
    }

    public void setDelTime(Date delTime) {
        this.delTime = delTime;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Public, unlike the protected clone of the other entities, so code outside the package can
     * copy a setup.
     */
    @Override
    public AppDeviceSetup clone() throws CloneNotSupportedException {
        return (AppDeviceSetup) super.clone();
    }
}
