/*
 * Extends AbstractDao for EvrWriteInfo with lookups around a write record: the record itself,
 * areas by code and type, schools by area, reports by write id, and the province or middle school
 * for a school id or province name.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Area;
import com.braravik.base.entity.EvrMiddleSchoolInfo;
import com.braravik.base.entity.EvrReport;
import com.braravik.base.entity.EvrWriteInfo;

import java.sql.SQLException;
import java.util.List;

public interface EvrWriteInfoDao extends AbstractDao<EvrWriteInfo>  {
	EvrWriteInfo getEvrWriteInfo(int writeId) throws Exception;
	List<Area> findArea(String areaCode, String areaType)throws Exception;	
	/**
	 * Unlike getEvrWriteInfo and findArea, this and every method below declare only SQLException.
	 */
	List<EvrMiddleSchoolInfo> findSchool(int areaId)throws SQLException;
	List<EvrReport> myReport(int writeId)throws SQLException;
	Area findProvinceBySchoolId(int schoolId)throws SQLException;	
	EvrMiddleSchoolInfo findMiddleSchoolBySchoolId(int schoolId)throws SQLException;
	Area findProvinceByProvinceName(String procName) throws SQLException;
}
