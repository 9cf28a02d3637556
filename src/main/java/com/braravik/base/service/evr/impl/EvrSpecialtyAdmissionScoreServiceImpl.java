/*
 * Builds and runs SQL lookups for specialty admission scores. One query is a filtered, paged
 * listing from the view v_evr_specialty_admission. Others are prefix searches over top-level
 * areas, schools and specialties, and one reads the distinct admission years. Every query passes
 * user text as bound ? parameters, adding one value per placeholder in the same order the clauses
 * are appended. The four DAO fields are filled through the framework's @Bean annotation and are
 * the only state the methods share.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.EvrSpecialtyAdmissionScoreDao;
import com.braravik.base.dao.EvrSpecialtyInfoDao;
import com.braravik.base.dao.SchoolDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.EvrSpecialtyAdmissionScoreDaoImpl;
import com.braravik.base.dao.impl.EvrSpecialtyInfoDaoImpl;
import com.braravik.base.dao.impl.SchoolDaoImpl;
import com.braravik.base.service.evr.EvrSpecialtyAdmissionScoreService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 专业录取分数线 服务实现类
 * </p>
 *
 */
public class EvrSpecialtyAdmissionScoreServiceImpl implements EvrSpecialtyAdmissionScoreService {
	@Bean(thisClass = EvrSpecialtyAdmissionScoreDaoImpl.class)
	private EvrSpecialtyAdmissionScoreDao evrSpecialtyAdmissionScoreDao;
	@Bean(thisClass = AreaDaoImpl.class)
	private AreaDao areaDao;
	@Bean(thisClass = SchoolDaoImpl.class)
	private SchoolDao schoolDao;
	@Bean(thisClass = EvrSpecialtyInfoDaoImpl.class)
	private EvrSpecialtyInfoDao evrSpecialtyInfoDao;

	@Override
	public PageResult<Map<String, Object>> findPage(PageResult<Map<String, Object>> pageResult, Integer wllx,
			Integer year, String area_name, String keyword) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sql.append(
				" select name,school_name,average_score,highest_score,area_name,wllx,year,lqpc,school_url,specialty_url  ");
		// The constant "where 1=1" lets each optional filter below begin with "and", whichever of
		// them are present.
		sql.append(" from v_evr_specialty_admission v_admissionScore where 1=1   ");
		// Values go into params in the same order as their placeholders are appended, because
		// binding is positional.
		if (year != null) {
			params.add(year);
			sql.append(" and v_admissionScore.year=? ");
		}
		if (wllx != null) {
			params.add(wllx);
			sql.append(" and v_admissionScore.wllx=? ");
		}
		// The area filter is a prefix match on the name or on the area_pyqp or area_pysx columns.
		// For example, area_name "He" binds "He%" to all three placeholders.
		if (StringUtils.isNotEmpty(area_name)) {
			params.add(area_name + "%");
			params.add(area_name + "%");
			params.add(area_name + "%");
			sql.append(
					" and (v_admissionScore.area_name like ? or v_admissionScore.area_pyqp like ? or v_admissionScore.area_pysx like ? ) ");
		}
		if (StringUtils.isNotEmpty(keyword)) {
			// Here the SQL is appended before its values, which still keeps the order right. The
			// six placeholders need exactly the six keyword values added next, after any year,
			// wllx and area values.
			sql.append(
					" and (v_admissionScore.name like ? or v_admissionScore.specialty_pyqp like ? or v_admissionScore.specialty_pysx like ? or v_admissionScore.school_name like ? or v_admissionScore.school_pyqp like ? or v_admissionScore.school_pysx like ? ) ");
			params.add(keyword + "%");
			params.add(keyword + "%");
			params.add(keyword + "%");
			params.add(keyword + "%");
			params.add(keyword + "%");
			params.add(keyword + "%");
		}
		// Rows come back highest average score first. The DAO applies the paging described by
		// pageResult to this statement.
		sql.append(" order by v_admissionScore.average_score desc ");
		return evrSpecialtyAdmissionScoreDao.findPage(sql, pageResult, params.toArray());
	}

	@Override
	public List<Map<String, Object>> getAreaList(String name_pysx_pyqp) throws Exception {
		List<Map<String, Object>> areaList = new ArrayList<Map<String, Object>>();
		StringBuffer sql = new StringBuffer();
		// parent_id='0' limits the result to top-level areas.
		sql.append("select id,area_name as name from area where parent_id='0' ");
		// With an empty filter, every top-level area is returned with no ORDER BY. With a filter,
		// matches are sorted by pyqp.
		if (StringUtils.isNotEmpty(name_pysx_pyqp)) {
			List<Object> params = new ArrayList<Object>();
			sql.append(" and (area_name like ? or pyqp like ? or pysx like ? ) order by pyqp ");
			params.add(name_pysx_pyqp + "%");
			params.add(name_pysx_pyqp + "%");
			params.add(name_pysx_pyqp + "%");
			areaList = areaDao.getMaps(sql.toString(), params.toArray());
		} else {
			areaList = areaDao.getMaps(sql.toString());
		}
		return areaList;
	}

	@Override
	public List<Map<String, Object>> getSchoolList(String name_pysx_pyqp) throws Exception {
		List<Map<String, Object>> shcoolList = new ArrayList<Map<String, Object>>();
		// Null or empty input returns an empty list without querying.
		if (StringUtils.isNotEmpty(name_pysx_pyqp)) {
			StringBuffer sql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();
			sql.append(
					"select school_id as id,school_name as name from school where type='1' and (school_name like ? or pyqp like ? or pysx like ? )  order by pyqp ");
			params.add(name_pysx_pyqp + "%");
			params.add(name_pysx_pyqp + "%");
			params.add(name_pysx_pyqp + "%");
			shcoolList = schoolDao.getMaps(sql.toString(), params.toArray());
		}
		return shcoolList;
	}

	@Override
	public List<Map<String, Object>> getSpecialtyInfoList(String name_pysx_pyqp) throws Exception {
		List<Map<String, Object>> specialtyInfoList = new ArrayList<Map<String, Object>>();
		if (StringUtils.isNotEmpty(name_pysx_pyqp)) {
			StringBuffer sql = new StringBuffer();
			List<Object> params = new ArrayList<Object>();
			sql.append(
					"select id,name from evr_specialty_info where type='3' and (name like ? or pyqp like ? or pysx like ?) order by pyqp ");
			// The name is matched anywhere in the column ("%x%"), while the pyqp and pysx columns
			// are matched only by prefix.
			params.add("%" + name_pysx_pyqp + "%");
			params.add(name_pysx_pyqp + "%");
			params.add(name_pysx_pyqp + "%");
			specialtyInfoList = evrSpecialtyInfoDao.getMaps(sql.toString(), params.toArray());
		}
		return specialtyInfoList;
	}

	@Override
	public List<String> getYearList() throws Exception {
		List<String> yearLst = new ArrayList<String>();
		// Years come back newest first and are turned into strings. A null first column is
		// skipped.
		String sql = "select distinct(year) from evr_specialty_admission_score order by year desc ";
		List<Object[]> yearList = evrSpecialtyInfoDao.getList(sql);
		// A null or empty result yields an empty list.
		if (yearList != null && yearList.size() > 0) {
			for (Object[] obj : yearList) {
				if (obj != null && obj.length > 0) {
					if (obj[0] != null) {
						yearLst.add(obj[0].toString());
					}
				}
			}
		}
		return yearLst;
	}

}
