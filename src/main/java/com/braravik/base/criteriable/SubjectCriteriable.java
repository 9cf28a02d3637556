/*
 * Filters the subject table. Its one extra condition drops rows whose subject_name equals
 * excludeName, a public field that also has accessors.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.entity.Subject;

@SuppressWarnings("serial")
public class SubjectCriteriable extends Criteriable<Subject> {

    /**
     * 不为该参数值
     */
    @Condition("$.subject_name<>?")
    public String excludeName;

    @Override
    public String getTableName() {
        return "subject";
    }

    public String getExcludeName() {
        return excludeName;
    }

    public void setExcludeName(String excludeName) {
        this.excludeName = excludeName;
    }
}
