/*
 * Binds the generic AbstractDaoImpl to the EvrReportRecommendSchool entity class, using id as the
 * name of its key column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrReportRecommendSchoolDao;
import com.braravik.base.entity.EvrReportRecommendSchool;

public class EvrReportRecommendSchoolDaoImpl extends AbstractDaoImpl<EvrReportRecommendSchool> implements EvrReportRecommendSchoolDao{

	@Override
	public Class<EvrReportRecommendSchool> getMyClass() {
		
		return EvrReportRecommendSchool.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

}
