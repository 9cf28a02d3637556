/*
 * Entity for a regular account row. Each field is bound to its column by an Entity annotation, and
 * clone returns the superclass copy cast to this type.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 正式账号实体类
 *
 * @类名: AccountRegular
 */
public class AccountRegular extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /*正式账号表*/
    @Entity(columnName = "account_regular_id")
    private Integer accountRegularId; // 正式账号编号

    /**
     * Held as a String, while AccountSon holds lesson_price as an Integer, so comparing the two
     * needs a conversion.
     */
    @Entity(columnName = "lesson_price")
    private String lessonPrice; // 课时价格

    @Entity(columnName = "status")
    private Integer status; // 状态（1.启用 2.废弃）

    public Integer getAccountRegularId() {
        return accountRegularId;
    }

    public void setAccountRegularId(Integer accountRegularId) {
        this.accountRegularId = accountRegularId;
    }

    public String getLessonPrice() {
        return lessonPrice;
    }

    public void setLessonPrice(String lessonPrice) {
        this.lessonPrice = lessonPrice;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Narrows the return type so callers need no cast. It stays protected, so only this package
     * and subclasses can call it.
     */
    @Override
    protected AccountRegular clone() throws CloneNotSupportedException {
        return (AccountRegular) super.clone();
    }
}
