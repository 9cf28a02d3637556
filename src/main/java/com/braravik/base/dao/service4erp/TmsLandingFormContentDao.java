/*
 * Adds a lookup of TmsLandingFormContent rows by form id, returned as String-keyed maps, to the
 * AbstractDao operations.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsLandingFormContent;

import java.util.List;
import java.util.Map;

public interface TmsLandingFormContentDao extends AbstractDao<TmsLandingFormContent>{
	public List<Map<String, Object>> getByFormId(Integer formId) throws Exception ;
}
