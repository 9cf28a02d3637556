/*
 * Finds the newest report for an evr_write_info id, taking the row with the highest id.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrReportDao;
import com.braravik.base.entity.EvrReport;

public class EvrReportDaoImpl extends AbstractDaoImpl<EvrReport> implements EvrReportDao{

	@Override
	public Class<EvrReport> getMyClass() {
		
		return EvrReport.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

	@Override
	public EvrReport getEvrReport(int evrWriteInfoId,boolean isSave) throws Exception {
		
		// With isSave set, only rows with is_save = 1 qualify, whatever their delete_flag;
		// otherwise any row with delete_flag = 0 does.
		if(isSave){
			return (EvrReport) getEntity("select * from evr_report where  write_id = "+evrWriteInfoId + " and is_save = 1 order by id desc limit 0,1", EvrReport.class);
		}else{
			return (EvrReport) getEntity("select * from evr_report where delete_flag = 0 and write_id = "+evrWriteInfoId + " order by id desc limit 0,1", EvrReport.class);
		}
	}

}
