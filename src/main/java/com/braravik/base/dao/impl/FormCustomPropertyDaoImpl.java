/*
 * Reads and deletes form_custom_property rows on top of AbstractDaoImpl, split by the status
 * column. findPropertyListByFormCustomId returns a form's status = 1 rows. The two system lookups
 * return status = 0 rows, either for one form or those with a null form_custom_id. Every list is
 * sorted by the order_by column, so fields come back in that order.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.FormCustomPropertyDao;
import com.braravik.base.entity.FormCustomProperty;

import java.util.List;
import java.util.Map;

/**
 * 表单自定义字段属性Dao接口实现类
 */
public class FormCustomPropertyDaoImpl extends AbstractDaoImpl<FormCustomProperty> implements FormCustomPropertyDao {

	@Override
	public Class<FormCustomProperty> getMyClass() {
		return FormCustomProperty.class;
	}

	@Override
	public String getMyId() {
		return "form_custom_property_id";
	}

	@Override
	public List<FormCustomProperty> findPropertyListByFormCustomId(
			Integer formCustomId) throws Exception {

		append("select * from form_custom_property where status = 1 and form_custom_id=? order by order_by");
		List<FormCustomProperty> list = getList(sql(),new Object[]{formCustomId}, FormCustomProperty.class);
		return list;
	}

	@Override
	public List<Map<String, Object>> findPropertySysListByFormCustomId(
			Integer formCustomId) throws Exception {
		// The left join adds each property's widget_name and keeps properties with no matching
		// widget, leaving widget_name null.
		append("select b.widget_name ,a.*from form_custom_property a ");
		append(" left join form_custom_widget b on a.form_custom_widget_id = b.form_custom_widget_id");
		append(" where a.status = 0 and a.form_custom_id =? order by order_by");
		List<Map<String, Object>> list = getMaps(sql(),new Object[]{formCustomId});
		return list;
	}

	@Override
	public List<FormCustomProperty> findAllPropertyByFormCustomId(
			Integer formCustomId) throws Exception {
		// There is no status filter here, so status 0 and status 1 rows of the form come back
		// together.
		append("select * from form_custom_property where form_custom_id=? order by order_by ");
		List<FormCustomProperty> list = getList(sql(),new Object[]{formCustomId}, FormCustomProperty.class);
		return list;
	}

	@Override
	public List<FormCustomProperty> findAllSystemCustomProperty()
			throws Exception {
		append("select * from form_custom_property where status = 0 and form_custom_id is null order by order_by ");
		List<FormCustomProperty> list = getList(sql(), FormCustomProperty.class);
		return list;
	}

	@Override
	public void deleteByFormCustomId(Integer formCustomId)
			throws Exception {
		// Removes every property row of the form whatever its status. Rows with a null
		// form_custom_id never equal the bound id, so they stay.
		append("delete from form_custom_property where form_custom_id = ? ");
		execute(sql(),new Object[]{formCustomId});
	}
}
