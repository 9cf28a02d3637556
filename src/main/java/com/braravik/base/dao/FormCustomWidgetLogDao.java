package com.braravik.base.dao;

import com.braravik.base.entity.FormCustomWidgetLog;

/**
 * 
 * <p>Title: FormCustomWidgetLogDao</p>
 * <p>Description: 表单编码修改记录</p>
 */
public interface FormCustomWidgetLogDao extends AbstractDao<FormCustomWidgetLog> {

}
