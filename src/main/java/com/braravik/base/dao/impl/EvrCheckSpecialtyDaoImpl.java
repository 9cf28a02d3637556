/*
 * Binds the generic entity DAO to evr_check_specialty, builds its WHERE clause from set fields,
 * and looks up a user's undeleted record through that user's evr_write_info row.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrCheckSpecialtyDao;
import com.braravik.base.entity.EvrCheckSpecialty;
import com.braravik.framework.common.util.StringUtils;

public class EvrCheckSpecialtyDaoImpl extends AbstractDaoImpl<EvrCheckSpecialty> implements EvrCheckSpecialtyDao{

	@Override
	public Class<EvrCheckSpecialty> getMyClass() {
		
		return EvrCheckSpecialty.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

	/**
	 * Each set field adds one AND condition through the inherited and(), and the assembled text
	 * comes back from sql(); an empty check_second_specialty adds no condition.
	 */
	@Override
	public String getEntitySqlWhere(EvrCheckSpecialty evrCheckSpecialty) {
		
		if (evrCheckSpecialty.getEvrWriteInfoId() != null) {
			and(" evr_write_info_id = " + evrCheckSpecialty.getEvrWriteInfoId());
		}
		if (evrCheckSpecialty.getEvrWriteInfoTempId() != null) {
			and(" evr_write_info_temp_id = " + evrCheckSpecialty.getEvrWriteInfoTempId());
		}
		if (StringUtils.isNotEmpty(evrCheckSpecialty.getCheckSecondSpecialty())){
			and(" check_second_specialty = '"+quoteLiteral(evrCheckSpecialty.getCheckSecondSpecialty())+"'");
		}
		if (evrCheckSpecialty.getId() != null) {
			and(" id = " + evrCheckSpecialty.getId());
		}
		return sql();
	}

	/**
	 * Doubles backslashes and single quotes so the value stays inside its quotes: O'Neil becomes
	 * O''Neil.
	 */
	private static String quoteLiteral(String value) {
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	@Override
	public EvrCheckSpecialty getEvrCheckSpecialty(int userId) throws Exception {
		
		return (EvrCheckSpecialty)getEntity("select * from  evr_check_specialty where delete_flag = 0 " +
				"and evr_write_info_id = (select id from evr_write_info where user_id = "+userId+")",EvrCheckSpecialty.class);
	}

}
