/*
 * Entity for a sub-account row tied to an account id. It holds a balance, coupon count, authorised
 * lesson price, cumulative spending, status, creation and update audit fields, and two text
 * fields. Each field is bound to its column by an Entity annotation. Getters and setters read and
 * write the fields directly, and clone returns the superclass copy cast to this type.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 子账户实体类
 *
 * @类名: AccountSon
 */
public class AccountSon extends AbstractEntity implements Cloneable, Serializable {

    /**
     * A fixed value keeps serialized instances readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    /*子账户表*/
    @Entity(columnName = "account_son_id")
    private Integer accountSonId; // 子账户编号

    @Entity(columnName = "account_id")
    private Integer accountId; // 用户编号

    /**
     * Held as a Double, so arithmetic follows binary floating point: adding 0.1 and 0.2 gives
     * 0.30000000000000004, not 0.3.
     */
    @Entity(columnName = "money")
    private Double money; // 账户金额

    @Entity(columnName = "coupon")
    private Integer coupon; // 优惠券数量

    @Entity(columnName = "last_update_person")
    private Integer lastUpdatePerson; // 最后更新人

    /**
     * java.util.Date is mutable and the getter returns the held instance, so a caller who changes
     * it also changes this entity.
     */
    @Entity(columnName = "last_update_time")
    private Date lastUpdateTime; // 最后更新时间

    /**
     * An Integer here, while AccountRegular holds the same column name as a String.
     */
    @Entity(columnName = "lesson_price")
    private Integer lessonPrice; // 授权课时价格

    @Entity(columnName = "status")
    private Integer status; // 状态（1有效；2废弃；3重新激活释放余额）

    /**
     * Also a Double, so running totals built by repeated addition can drift in the last digits.
     */
    @Entity(columnName = "cumulative_consumption")
    private Double cumulativeConsumption; // 累计消费总金额

    @Entity(columnName = "create_person")
    private Integer createPerson; // 创建人

    @Entity(columnName = "create_time")
    private Date createTime; // 创建时间

    /**
     * Plain text; this class sets no format for it and checks none.
     */
    @Entity(columnName = "first_create")
    private String firstCreate; // 首次创建

    @Entity(columnName = "unfreeze_regular")
    private String unfreezeRegular; // 正式账户激活信息

    public Integer getAccountSonId() {
        return accountSonId;
    }

    public void setAccountSonId(Integer accountSonId) {
        this.accountSonId = accountSonId;
    }

    public Integer getAccountId() {
        return accountId;
    }

    public void setAccountId(Integer accountId) {
        this.accountId = accountId;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public Integer getCoupon() {
        return coupon;
    }

    public void setCoupon(Integer coupon) {
        this.coupon = coupon;
    }

    public Integer getLastUpdatePerson() {
        return lastUpdatePerson;
    }

    public void setLastUpdatePerson(Integer lastUpdatePerson) {
        this.lastUpdatePerson = lastUpdatePerson;
    }

    public Date getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Date lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Integer getLessonPrice() {
        return lessonPrice;
    }

    public void setLessonPrice(Integer lessonPrice) {
        this.lessonPrice = lessonPrice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Double getCumulativeConsumption() {
        return cumulativeConsumption;
    }

    public void setCumulativeConsumption(Double cumulativeConsumption) {
        this.cumulativeConsumption = cumulativeConsumption;
    }

    public Integer getCreatePerson() {
        return createPerson;
    }

    public void setCreatePerson(Integer createPerson) {
        this.createPerson = createPerson;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getFirstCreate() {
        return firstCreate;
    }

    public void setFirstCreate(String firstCreate) {
        this.firstCreate = firstCreate;
    }

    public String getUnfreezeRegular() {
        return unfreezeRegular;
    }

    public void setUnfreezeRegular(String unfreezeRegular) {
        this.unfreezeRegular = unfreezeRegular;
    }

    /**
     * Protected like the other entities' clone methods, unlike AppDeviceSetup, whose clone is
     * public.
     */
    @Override
    protected AccountSon clone() throws CloneNotSupportedException {
        return (AccountSon) super.clone();
    }
}
