/*
 * Hooks FormCustomWidgetLog into the inherited AbstractDaoImpl operations, naming
 * form_custom_widget_log_id as its id. It adds no queries of its own.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.FormCustomWidgetLogDao;
import com.braravik.base.entity.FormCustomWidgetLog;

/**
 * 控件日志dao接口实现类
 */
public class FormCustomWidgetLogDaoImpl extends AbstractDaoImpl<FormCustomWidgetLog> implements FormCustomWidgetLogDao {

    @Override
    public Class<FormCustomWidgetLog> getMyClass() {
        return FormCustomWidgetLog.class;
    }

    @Override
    public String getMyId() {
        return "form_custom_widget_log_id";
    }

}
