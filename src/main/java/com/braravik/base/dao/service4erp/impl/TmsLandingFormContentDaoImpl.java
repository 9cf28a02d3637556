/*
 * Reads the content items of one landing form as maps with camelCase keys, ordered by
 * serial_number. The query is built through the inherited select, from, and and append calls, and
 * sql() and parameters() are then passed to getMaps.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsLandingFormContentDao;
import com.braravik.base.entity.TmsLandingFormContent;

import java.util.List;
import java.util.Map;

public class TmsLandingFormContentDaoImpl extends AbstractDaoImpl<TmsLandingFormContent> implements TmsLandingFormContentDao{

	@Override
	public Class<TmsLandingFormContent> getMyClass() {
		return TmsLandingFormContent.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String,Object>> getByFormId(Integer formIdi) throws Exception {
		// content_name is returned under the key contentTitle, not contentName.
		select("content_type as contentType");
		select("content_name as contentTitle");
		select("initial_text as initialText");
		select("content_property as contentProperty");
		select("serial_number as serialNumber");
		from("tms_landing_form_content");
		and("form_id = ?",formIdi);
		append(" order by serial_number");
		return getMaps(sql(), parameters());
	}


}
