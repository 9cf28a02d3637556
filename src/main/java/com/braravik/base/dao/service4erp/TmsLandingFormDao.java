/*
 * Adds an unfiltered getList of TmsLandingForm entities to the generic AbstractDao operations.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsLandingForm;

import java.util.List;

public interface TmsLandingFormDao extends AbstractDao<TmsLandingForm>{
	public List<TmsLandingForm> getList() throws Exception ;
}
