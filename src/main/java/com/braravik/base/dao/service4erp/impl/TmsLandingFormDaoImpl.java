/*
 * Supplies the TmsLandingForm entity class and its key column id, and lists forms through the
 * inherited getList using a probe entity.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsLandingFormDao;
import com.braravik.base.entity.TmsLandingForm;

import java.util.List;

public class TmsLandingFormDaoImpl extends AbstractDaoImpl<TmsLandingForm> implements TmsLandingFormDao{

	@Override
	public Class<TmsLandingForm> getMyClass() {
		return TmsLandingForm.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<TmsLandingForm> getList() throws Exception {
		// The probe's deleteFlag of 0 is the only field set here before the entity is handed to
		// the inherited getList(entity).
		TmsLandingForm tmsLandingForm = new TmsLandingForm();
		tmsLandingForm.setDeleteFlag(0);
		return this.getList(tmsLandingForm);
	}

}
