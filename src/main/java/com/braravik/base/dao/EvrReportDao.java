/*
 * Extends AbstractDao with one EvrReport lookup by student id and an isThird flag.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.EvrReport;

public interface EvrReportDao extends AbstractDao<EvrReport> {
	
	public EvrReport getEvrReport(int studentId,boolean isThird)throws Exception;
}
