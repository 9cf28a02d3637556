/*
 * Serves middle-school records: a single lookup by id, paged list and check views, and add, edit,
 * delete and check actions. Each paged view asks the school DAO for a count and a page under the
 * same filters and returns them as "total" and "rows". Add, edit and the check action first look
 * up schools with the given county and name and throw on a clash. Delete instead looks for temp
 * forms that use the school. The check action links the two DAOs: it may insert a school, then
 * always records the status on the temp form.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.bean.EvrMiddleSchool;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.EvrMiddleSchoolInfoDao;
import com.braravik.base.dao.EvrWriteInfoTempDao;
import com.braravik.base.dao.impl.EvrMiddleSchoolInfoDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoTempDaoImpl;
import com.braravik.base.entity.EvrMiddleSchoolInfo;
import com.braravik.base.entity.EvrWriteInfoTemp;
import com.braravik.base.service.evr.EvrMiddleSchoolInfoService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EvrMiddleSchoolInfoServiceImpl implements EvrMiddleSchoolInfoService{
	@Bean(thisClass = EvrMiddleSchoolInfoDaoImpl.class)
	private EvrMiddleSchoolInfoDao evrMiddleSchoolInfoDao;

	@Bean(thisClass = EvrWriteInfoTempDaoImpl.class)
    private EvrWriteInfoTempDao evrWriteInfoTempInfoDao;
	
	@Override
	public EvrMiddleSchoolInfo getMiddleSchool(int id) throws Exception {
		return evrMiddleSchoolInfoDao.getById(id);
	}

	@Override
	public Map<String, Object> middleSchoolPage(PageResult<EvrMiddleSchool> pageResult, Integer provincesId,
			Integer cityId, Integer countyId, String schoolName) throws Exception {
		// The name arrives URL-encoded. It is decoded as UTF-8 before both queries, so the count
		// and the page use the same filter.
		if(StringUtils.isNotEmpty(schoolName)) {
			schoolName = URLDecoder.decode(schoolName, "UTF-8");
		}
		Map<String, Object> result = new HashMap<>();
		// total counts every match, while rows holds only the page described by pageResult.
		int count = evrMiddleSchoolInfoDao.middleSchoolQryCount(provincesId,cityId,countyId,schoolName);
		List<EvrMiddleSchool> lists = evrMiddleSchoolInfoDao.middleSchoolList(pageResult,provincesId,cityId,countyId,schoolName);
		result.put("total", count);
		result.put("rows", lists);
		return result;
	}

	@Override
	public Map<String, Object> middleSchoolCheckPage(PageResult<EvrMiddleSchool> pageResult, Integer provincesId,
			Integer schoolCheckStatusId) throws Exception {
		Map<String, Object> result = new HashMap<>();
		// The count and the page take the same province and status arguments, so "total" is the
		// number of matching rows, not the size of this page.
		int count = evrMiddleSchoolInfoDao.middleSchoolCheckQryCount(provincesId,schoolCheckStatusId);
		List<EvrMiddleSchool> lists = evrMiddleSchoolInfoDao.middleSchoolCheckList(pageResult,provincesId,schoolCheckStatusId);
		result.put("total", count);
		result.put("rows", lists);
		return result;
	}

	/**
	 * A school is unique by county and name. An existing match throws before the insert.
	 */
	@Override
	public boolean addMiddleSchool(Integer countyId, String middleSchoolName) throws Exception {
		EvrMiddleSchoolInfo evrMiddleSchoolInfo = new EvrMiddleSchoolInfo();
		evrMiddleSchoolInfo.setAreaId(countyId);
		evrMiddleSchoolInfo.setName(middleSchoolName);
		// The lookup is given an entity with only the area id and name set, and the insert reuses
		// that same entity once no match is found.
		List<EvrMiddleSchoolInfo> evrMiddleSchoolInfos = evrMiddleSchoolInfoDao.getList(evrMiddleSchoolInfo);
		if(evrMiddleSchoolInfos != null && evrMiddleSchoolInfos.size() > 0) {
			throw new Exception("当前地区学校已经存在!");
		}
		
		evrMiddleSchoolInfoDao.insert(evrMiddleSchoolInfo);
		return true;
	}

	@Override
	public boolean editMiddleSchool(Integer countyId, Integer id, String middleSchoolName) throws Exception {
		EvrMiddleSchoolInfo evrMiddleSchoolInfo = new EvrMiddleSchoolInfo();
		evrMiddleSchoolInfo.setAreaId(countyId);
		evrMiddleSchoolInfo.setName(middleSchoolName);
		// The duplicate check uses the new name in the given county, ignoring the record being
		// edited. The area id is then cleared before the update.
		List<EvrMiddleSchoolInfo> evrMiddleSchoolInfos = evrMiddleSchoolInfoDao.getList(evrMiddleSchoolInfo);
		if(evrMiddleSchoolInfos != null) {
			for(EvrMiddleSchoolInfo existing : evrMiddleSchoolInfos) {
				// Any match whose id differs from the edited one throws. For example, renaming
				// school 7 to a name held only by school 7 passes, while a clash with school 9
				// throws. A null id throws on every match, since Objects.equals(null, 9) is false.
				if(!Objects.equals(id, existing.getId())) {
					throw new Exception("当前地区学校已经存在!");
				}
			}
		}

		evrMiddleSchoolInfo.setId(id);
		evrMiddleSchoolInfo.setAreaId(null);
		evrMiddleSchoolInfoDao.update(evrMiddleSchoolInfo);
		return true;
	}

	@Override
	public boolean deleteMiddleSchool(Integer id) throws Exception {
		EvrWriteInfoTemp evrWriteInfoTemp = new EvrWriteInfoTemp();
		// The probe sets only middle_school_id, so any temp form that names this school blocks the
		// delete; the delete runs only when the lookup returns null or an empty list.
		evrWriteInfoTemp.setMiddleSchoolId(id);
		List<EvrWriteInfoTemp> evrWriteInfoTemps = evrWriteInfoTempInfoDao.getList(evrWriteInfoTemp);
		if(evrWriteInfoTemps != null && evrWriteInfoTemps.size() > 0) {
			throw new Exception("当前地区学校已经使用!");
		}
		evrMiddleSchoolInfoDao.delete(id);
		return true;
	}

	/**
	 * Status 1 inserts the school by county and name, and throws if that pair already exists. For
	 * any status, the temp form's check status is set afterwards.
	 */
	@Override
	public boolean middleSchoolCheck(Integer schoolCheckStatusId, Integer evrWriteInfoTempId,Integer schoolAreaCountyId,String schoolName ) throws Exception {
		EvrMiddleSchoolInfo evrMiddleSchoolInfo = new EvrMiddleSchoolInfo();
		evrMiddleSchoolInfo.setAreaId(schoolAreaCountyId);
		evrMiddleSchoolInfo.setName(schoolName);
		// A null status or any value other than 1 skips the lookup and insert, but the temp form
		// update below still runs, so a null status is written as given.
		if(schoolCheckStatusId != null && schoolCheckStatusId.intValue() == 1) {
			List<EvrMiddleSchoolInfo> evrMiddleSchoolInfos = evrMiddleSchoolInfoDao.getList(evrMiddleSchoolInfo);
			if(evrMiddleSchoolInfos != null && evrMiddleSchoolInfos.size() > 0) {
				throw new Exception("当前地区学校已经存在!");
			}
			evrMiddleSchoolInfoDao.insert(evrMiddleSchoolInfo);
		}
		// The temp form update carries only its id and the status, so no school id is passed to it
		// even when a school was just inserted.
		EvrWriteInfoTemp evrWriteInfoTemp = new EvrWriteInfoTemp();
		evrWriteInfoTemp.setId(evrWriteInfoTempId);
		evrWriteInfoTemp.setSchoolCheckStatus(schoolCheckStatusId);
		evrWriteInfoTempInfoDao.update(evrWriteInfoTemp);
		return true;
	}

	
}
