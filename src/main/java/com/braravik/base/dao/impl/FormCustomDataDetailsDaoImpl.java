/*
 * Reads form_custom_data_details rows and plugs FormCustomDataDetails into the inherited
 * AbstractDaoImpl operations, with form_custom_details_data_id as its id.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.FormCustomDataDetailsDao;
import com.braravik.base.entity.FormCustomDataDetails;

import java.util.List;

public class FormCustomDataDetailsDaoImpl extends
		AbstractDaoImpl<FormCustomDataDetails> implements
		FormCustomDataDetailsDao {

	@Override
	public Class<FormCustomDataDetails> getMyClass() {
		return FormCustomDataDetails.class;
	}

	@Override
	public String getMyId() {
		return "form_custom_details_data_id";
	}

	@Override
	public List<FormCustomDataDetails> findEntityByDataId(int dataId)
			throws Exception {
		// Returns every details row belonging to one submitted data record, bound by its id.
		append("select * from form_custom_data_details where form_custom_data_id = ?  ");
		List<FormCustomDataDetails> list = getList(sql(),new Object[]{dataId}, FormCustomDataDetails.class);
		return list;
	}

}
