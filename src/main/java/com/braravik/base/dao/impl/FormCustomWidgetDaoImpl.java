/*
 * Reads and writes custom form widget rows through the query helpers inherited from
 * AbstractDaoImpl. Every lookup skips rows whose delete_flag is not 0, and most also filter on
 * status. The single update writes a widget value into form_custom_property rather than into the
 * widget table.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.FormCustomWidgetDao;
import com.braravik.base.entity.FormCustomWidget;

import java.sql.SQLException;
import java.util.List;

/**
 * 控件dao接口实现类
 */
public class FormCustomWidgetDaoImpl extends AbstractDaoImpl<FormCustomWidget> implements FormCustomWidgetDao {

    /**
     * Together with getMyId below, this tells the inherited AbstractDaoImpl which entity type and
     * id column this DAO handles.
     */
    @Override
    public Class<FormCustomWidget> getMyClass() {
        return FormCustomWidget.class;
    }

    @Override
    public String getMyId() {
        return "form_custom_widget_id";
    }


	@Override
	public int getNextVal() throws Exception {
		String sql = "select nextval(widget_no)";
		// The value arrives as a generic Number, so it is cast and narrowed with intValue, which
		// truncates anything beyond int range.
		return ((Number)getSingleValue(sql)).intValue();
	}

	@Override
	public boolean checkExists(String widgetName) throws Exception {
		// Names are checked against non-deleted widgets only.
		String sql = "select count(*) from form_custom_widget where delete_flag=0 and widget_name = ?";
		Object result = getSingleValue(sql,new Object[]{widgetName});
		// The count is turned into text and parsed, so any numeric type the driver returns works.
		// A null result would throw NumberFormatException.
		if(Integer.valueOf(result+"").intValue()>0){
			return true;
		}
		return false;
	}

	@Override
	public List<FormCustomWidget> findAllWidget() throws Exception {
		// Status 1 widgets. findAllWidgetSystem returns the status 0 ones.
		String sql = "select * from form_custom_widget where delete_flag=0 and status = 1 ";
		return getList(sql, FormCustomWidget.class);
	}

	@Override
	public List<FormCustomWidget> findAllWidgetSystem() throws Exception {
		String sql = "select * from form_custom_widget where delete_flag=0 and status = 0 ";
		return getList(sql, FormCustomWidget.class);	
	}

	@Override
	public FormCustomWidget findWidgetSystemByName(String widgetName) throws SQLException {
		// This uses the same filter as findAllWidgetSystem, narrowed to one name. Unlike
		// checkExists, it also requires status 0.
		String sql = "select * from form_custom_widget where delete_flag=0 and status = 0 and widget_name= ? ";
		List<FormCustomWidget> list = getList(sql,new Object[]{widgetName}, FormCustomWidget.class);	
		// When several widgets share the name, the first in result order is returned.
		return list.isEmpty() ? null : list.get(0);
	}

	@Override
	public void updateWidgetContentByWidgetId(int formWidgetId, String formCustomWidgetValue) throws Exception {
		// This writes to form_custom_property, not form_custom_widget. Every property that uses
		// the widget gets the new value.
		String sql = "update form_custom_property set form_custom_widget_value =? where form_custom_widget_id= "+ formWidgetId;
		// The int id is concatenated into the SQL, while the value is bound as a parameter.
		Integer result = executeUpdate(sql, new Object[]{formCustomWidgetValue});
	}
}
