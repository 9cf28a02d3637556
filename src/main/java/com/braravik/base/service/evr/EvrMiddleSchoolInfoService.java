/*
 * Declares the middle-school operations: fetching one school by id, a paged listing filtered by
 * province, city, area and name, and a separate paged listing by area and status for review. It
 * also covers adding, reviewing, renaming and deleting schools.
 */
package com.braravik.base.service.evr;

import com.braravik.base.bean.EvrMiddleSchool;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.EvrMiddleSchoolInfo;

import java.util.Map;

// 中学
public interface EvrMiddleSchoolInfoService {
	
	EvrMiddleSchoolInfo getMiddleSchool(int schoolId) throws Exception;

	Map<String, Object> middleSchoolPage(PageResult<EvrMiddleSchool> page, Integer provinceId, Integer cityId, Integer areaId, String name) throws Exception;
	
	Map<String, Object> middleSchoolCheckPage(PageResult<EvrMiddleSchool> page, Integer areaId, Integer status) throws Exception;
	
	boolean addMiddleSchool(Integer areaId, String name) throws Exception;
	
	/**
	 * Takes the reviewer's user id, a status and a reason for the given school.
	 */
	boolean middleSchoolCheck(Integer loginUserId, Integer status, Integer schoolId, String reason) throws Exception;
	
	boolean editMiddleSchool(Integer userId, Integer schoolId, String name) throws Exception;
	
	boolean deleteMiddleSchool(Integer schoolId) throws Exception;
}
