/*
 * Query criteria over the adid table: accountCode and planCode each carry a Condition predicate
 * with one ? placeholder, matched against account_code and plan_code.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.entity.Adid;

/**
 * 账号绑定计划查询对象
 */
public class AdidCriteriable extends Criteriable<Adid> {

    @Condition("$.account_code=?")
    private String accountCode;
    
    @Condition("$.plan_code=?")
    private String planCode;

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

    @Override
    public String getTableName() {
        return "adid";
    }
}
