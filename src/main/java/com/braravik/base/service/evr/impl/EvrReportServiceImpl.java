/*
 * Builds and serves university-recommendation reports for one user. saveReport reads the user's
 * write info, chosen specialties and target area names, and stops if the latest report already
 * matches them; otherwise it inserts a new report plus three tiers of recommended school rows
 * selected by score range. The read methods load a report by write id and an isSave flag, group
 * its recommendation rows by university, and add a viewing allowance derived from the user's plan
 * property. getReportMore marks a report as looked at, which lowers what getSurplusCount returns,
 * and coverReport soft-deletes the user's other live reports and flags one as saved.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.bean.EvrReportInfo;
import com.braravik.base.bean.EvrReportSchool;
import com.braravik.base.dao.EvrCheckSpecialtyDao;
import com.braravik.base.dao.EvrReportDao;
import com.braravik.base.dao.EvrReportRecommendSchoolDao;
import com.braravik.base.dao.EvrWriteAreaDao;
import com.braravik.base.dao.EvrWriteInfoDao;
import com.braravik.base.dao.impl.EvrCheckSpecialtyDaoImpl;
import com.braravik.base.dao.impl.EvrReportDaoImpl;
import com.braravik.base.dao.impl.EvrReportRecommendSchoolDaoImpl;
import com.braravik.base.dao.impl.EvrWriteAreaDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoDaoImpl;
import com.braravik.base.entity.DiagnosticTest;
import com.braravik.base.entity.EvrCheckSpecialty;
import com.braravik.base.entity.EvrReport;
import com.braravik.base.entity.EvrReportRecommendSchool;
import com.braravik.base.entity.EvrWriteInfo;
import com.braravik.base.service.evr.EvrDiagResultService;
import com.braravik.base.service.evr.EvrReportService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvrReportServiceImpl implements EvrReportService {

	@Bean(thisClass=EvrReportDaoImpl.class)
	private EvrReportDao evrReportDao;
	
	@Bean(thisClass=EvrWriteInfoDaoImpl.class)
	private EvrWriteInfoDao evrWriteInfoDao;
	
	@Bean(thisClass=EvrCheckSpecialtyDaoImpl.class)
	private EvrCheckSpecialtyDao evrCheckSpecialtyDao;
	
	@Bean(thisClass=EvrWriteAreaDaoImpl.class)
	private EvrWriteAreaDao evrWriteAreaDao;
	
	@Bean(thisClass=EvrReportRecommendSchoolDaoImpl.class)
	private EvrReportRecommendSchoolDao evrReportRecommendSchoolDao;
	
	@Bean(thisClass = EvrDiagResultServiceImpl.class)
	private EvrDiagResultService evrDiagResultService; 
    
	/**
	 * Returns true when no earlier report exists or any stored field differs from the current
	 * inputs, so saveReport inserts only on a change. A null school name, area list or specialty
	 * list on the input side always counts as a change, even when the stored value is null too, so
	 * such inputs create a new report on every save.
	 */
	private boolean isReportChange(EvrWriteInfo evrWriteInfo,EvrReport getEvrReport,EvrCheckSpecialty evrCheckSpecialty,String schoolAreaNames){
		if(getEvrReport==null){
			return true;
		}
		if(!evrWriteInfo.getSysCountTotalScore().equals(getEvrReport.getSysCountTotalScore())){
			return true;
		}
		if(!evrWriteInfo.getSysCountFluctuateScore().equals(getEvrReport.getSysCountFluctuateScore())){
			return true;
		}
		if(evrWriteInfo.getSchoolName()==null||!evrWriteInfo.getSchoolName().equals(getEvrReport.getSchoolName())){
			return true;
		}
		// wllx 0 maps to one label and every other value to the other; this mapping must stay
		// identical to the one used when the report is built, or every save would look like a
		// change.
		if(!(evrWriteInfo.getWllx()==0?"文科":"理科").equals(getEvrReport.getWllx())){
			return true;
		}
		if(schoolAreaNames==null||!schoolAreaNames.equals(getEvrReport.getSchoolAreaNames())){
			return true;
		}
		if(evrCheckSpecialty.getCheckFirstSpecialtyNames()==null||!evrCheckSpecialty.getCheckFirstSpecialtyNames().equals(getEvrReport.getCheckFirstSpecialtyNames())){
			return true;
		}
		if(evrCheckSpecialty.getCheckSecondSpecialtyNames()==null||!evrCheckSpecialty.getCheckSecondSpecialtyNames().equals(getEvrReport.getCheckSecondSpecialtyNames())){
			return true;
		}
		return false;
	}
	/**
	 * Requires an existing write info for the user, because its id is used without a null check;
	 * returns true both when nothing changed and after a full insert.
	 */
	@Override
	public boolean saveReport(int userId) throws Exception {
		// 获取填报信息
		EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
		
		//获取专业信息
		EvrCheckSpecialty evrCheckSpecialty = evrCheckSpecialtyDao.getEvrCheckSpecialty(userId);
		
		// The specialty check runs before any write, so a missing specialty record aborts the call
		// without inserting anything.
		if (null==evrCheckSpecialty) {
			throw new Exception("该用户已经在其他处登录！请与管理员联系！");
		}
		EvrReport evrReport = new EvrReport();
		// 获取高考目标的省份名称
		String schoolAreaNames = evrWriteAreaDao.getAreaNames(evrWriteInfo.getId());

		// Only this single report, fetched with isSave false, is compared; reports reachable by
		// other lookups are ignored.
		EvrReport getEvrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), false);
		if(!isReportChange(evrWriteInfo,getEvrReport,evrCheckSpecialty,schoolAreaNames)){
			return true;
		}
		evrReport.setWriteId(evrWriteInfo.getId());
		evrReport.setSysCountTotalScore(evrWriteInfo.getSysCountTotalScore());
		evrReport.setSysCountFluctuateScore(evrWriteInfo.getSysCountFluctuateScore());
		evrReport.setSchoolName(evrWriteInfo.getSchoolName());
		evrReport.setWllx(evrWriteInfo.getWllx()==0 ? "文科" : "理科");
		evrReport.setSchoolAreaNames(schoolAreaNames);
		evrReport.setTime(new Date());
		evrReport.setCheckFirstSpecialtyNames(evrCheckSpecialty.getCheckFirstSpecialtyNames());
		evrReport.setCheckSecondSpecialtyNames(evrCheckSpecialty.getCheckSecondSpecialtyNames());
		// New reports start live and unlooked, so they don't reduce the viewing allowance until
		// getReportMore marks them.
		evrReport.setDeleteFlag(0);
		evrReport.setIsLook(0);
		// The recommendation rows below are keyed by evrReport.getId(), which is read only after
		// this insert.
		evrReportDao.insert(evrReport);
		// 性价比
		List<Object[]> recommendList0 = getRecommendSchoolList(evrWriteInfo.getSysCountTotalScore().doubleValue(),
				evrWriteInfo.getSysCountFluctuateScore().doubleValue(), evrCheckSpecialty.getCheckSecondSpecialty(),
				evrWriteInfo.getId(), 0, evrWriteInfo.getWllx(),evrWriteInfo.getSchoolAreaId());
		// Each tier's rows are stored with their tier number, which is how getEvrReportSchool and
		// fillEvrReportInfo later separate them.
		saveRecommendRchool(recommendList0, 0, evrReport.getId());

		// 适合
		List<Object[]> recommendList1 = getRecommendSchoolList(evrWriteInfo.getSysCountTotalScore().doubleValue(),
				evrWriteInfo.getSysCountFluctuateScore().doubleValue(), evrCheckSpecialty.getCheckSecondSpecialty(),
				evrWriteInfo.getId(), 1, evrWriteInfo.getWllx(),evrWriteInfo.getSchoolAreaId());
		saveRecommendRchool(recommendList1, 1, evrReport.getId());

		// 保底
		List<Object[]> recommendList2 = getRecommendSchoolList(evrWriteInfo.getSysCountTotalScore().doubleValue(),
				evrWriteInfo.getSysCountFluctuateScore().doubleValue(), evrCheckSpecialty.getCheckSecondSpecialty(),
				evrWriteInfo.getId(), 2, evrWriteInfo.getWllx(),evrWriteInfo.getSchoolAreaId());
		saveRecommendRchool(recommendList2, 2, evrReport.getId());
		return true;
	}

	/**
	 * Maps each row by column position in the select of getRecommendSchoolList: 0 link, 1 area, 2
	 * school level, 3 school name, 4 specialty name, 5 average score, 7 previous average score.
	 * Serial numbers restart at 1 for each call and follow the query's row order; an empty list
	 * inserts nothing.
	 */
	public void saveRecommendRchool(List<Object[]> objects, int type, int evrReportId) throws Exception {
		int serialNumber = 1;
		for (Object[] temp : objects) {
			EvrReportRecommendSchool evrReportRecommendSchool = new EvrReportRecommendSchool();
			evrReportRecommendSchool.setReportId(evrReportId);
			evrReportRecommendSchool.setSerialNumber(serialNumber);
			evrReportRecommendSchool.setTjdxlx(type);
			evrReportRecommendSchool.setAreaName((String) temp[1]);
			evrReportRecommendSchool.setUniversityName((String) temp[3]);
			evrReportRecommendSchool.setSpecialtyName((String) temp[4]);
			evrReportRecommendSchool.setLqlUrl((String) temp[0]);
			evrReportRecommendSchool.setSchoolLevel((String) temp[2]);
			evrReportRecommendSchool.setOneYear(2014);
			// Score columns can be null in the left-joined result, so a score is set only when
			// present; going through toString accepts whatever numeric type the driver returned,
			// e.g. an Integer 580 becomes BigDecimal 580.
			if(temp[5]!=null)
				evrReportRecommendSchool.setOneScore(new BigDecimal(temp[5].toString()));
			evrReportRecommendSchool.setTwoYear(2013);
			
			
			// Same null guard for the previous year's average, stored as the second score.
			if(temp[7]!=null){

				evrReportRecommendSchool.setTowScore(new BigDecimal(temp[7].toString()));

			}
				
			
			evrReportRecommendSchoolDao.insert(evrReportRecommendSchool);
			serialNumber++;
		}
	}

	/**
	 * 获取推荐的专业 type 0：性价比，1：适合，2：保底
	 */
	public List<Object[]> getRecommendSchoolList(double sysCountTotalScore, double sysCountFluctuateScore,
			String specialtyIds, int evrWriteInfoId, int type, int wllx, int areaId) throws SQLException {
		// Normalises the comma list into a parenthesised id list, e.g. "12, 34,,56" becomes
		// "(12,34,56)"; a null input yields "(null)" and an empty one "()".
		specialtyIds = "(" + toIdList(specialtyIds) + ")";
		double min = 0.0, max = 0.0;
		// With total T and fluctuation F the tiers are type 0 (T+F, T+2F], type 1 [T-F, T+F], type
		// 2 [T-2F, T-F). For T=600 and F=20: (620,640], [580,620], [560,580). The boundaries 620
		// and 580 fall only in type 1, so the tiers never overlap. Any other type leaves both
		// bounds at 0 and, below, adds no score filter at all.
		switch (type) {
		case 0:
			min = sysCountTotalScore + sysCountFluctuateScore;
			max = sysCountTotalScore + 2 * sysCountFluctuateScore;
			break;
		case 1:
			min = sysCountTotalScore - sysCountFluctuateScore;
			max = sysCountTotalScore + sysCountFluctuateScore;
			break;
		case 2:
			min = sysCountTotalScore - 2 * sysCountFluctuateScore;
			max = sysCountTotalScore - sysCountFluctuateScore;
			break;
		}
		StringBuffer sql = new StringBuffer();
		sql.append(" select c.lql_url,f.area_name,c.school_level,c.school_name,d.name,a.average_score,a.highest_score , a.last_average_score,a.last_highest_score  from ");
		sql.append(" evr_specialty_admission_score   a left join  evr_university_specialty b  ");
		sql.append(" on a.university_specialty_id = b.id ");
		sql.append(" left join school c  ");
		sql.append(" on b.university_id = c.school_id ");
		sql.append(" left join evr_specialty_info d  ");
		sql.append(" on b.specialty_id = d.id ");
		sql.append(" left join evr_specialty_info e ");
		sql.append(" on d.parent_id = e.id ");
		sql.append(" left join area f  ");
		sql.append(" on c.province_id = f.id ");
		// The chain goes admission score, university specialty, school, specialty, parent
		// specialty (e), area. The filter on e.id means the given ids are matched against the
		// parent specialty, and the where clauses on c and e make those left joins act as inner
		// joins.
		sql.append(" where  a.university_specialty_id is not null ");
		if (type == 0) {
			sql.append(" and (a.average_score >" + min + " and a.average_score <=" + max + " )");
		} else if (type == 1) {
			sql.append(" and a.average_score between " + min + " and " + max + " ");
		} else if (type == 2) {
			sql.append(" and (a.average_score >=" + min + " and a.average_score <" + max + " )");
		}
		sql.append(" and e.id in  " + specialtyIds);
		// Restricts schools to the provinces this write id selected; the following clauses further
		// require the same wllx, the fixed year and the user's own area id.
		sql.append(" and c.province_id in (select area_id from  evr_write_area where write_id = " + evrWriteInfoId
				+ ") ");

		sql.append(" and a.wllx = " + wllx + " ");
		sql.append(" and a.year = 2014");
		sql.append(" and a.area_id = " + areaId);

		// No order by is applied, so the serial numbers assigned in saveRecommendRchool follow
		// whatever order the database returns.
		return evrReportDao.getList(sql.toString());
	}

	/**
	 * Splits on commas, trims each token and skips blank ones; each remaining token is parsed as a
	 * long, so the output holds only numbers and commas. A non-numeric token throws
	 * NumberFormatException out of getRecommendSchoolList. Example: " 3,  ,7 " becomes "3,7".
	 */
	private static String toIdList(String ids) {
		if (ids == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			String trimmed = id.trim();
			if (trimmed.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(Long.parseLong(trimmed));
		}
		return sb.toString();
	}

	/**
	 * Requires both the write info and the report for the given isSave flag to exist; otherwise
	 * the unguarded getters throw NullPointerException.
	 */
	@Override
	public Map<String, Object> getReportDetails(int userId, boolean isSave) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		String userName = (String) evrWriteInfoDao.getSingleValue("select name from user_info where user_id = " + userId);
		EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
		EvrReport evrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), isSave);
		EvrReportInfo evrReportInfo = new EvrReportInfo();
		evrReportInfo.setUserName(userName);
		evrReportInfo.setSysCountTotalScore(evrReport.getSysCountTotalScore().doubleValue());
		evrReportInfo.setSchoolName(evrReport.getSchoolName());
		evrReportInfo.setWllx(evrReport.getWllx());
		// Only the date part of the report time is kept here, whereas myReportList shows hours and
		// minutes.
		evrReportInfo.setTime(new SimpleDateFormat("yyyy-MM-dd").format(evrReport.getTime()));
		evrReportInfo.setProvinceNames(evrReport.getSchoolAreaNames());
		evrReportInfo.setCheckFirstSpecialtyNames(evrReport.getCheckFirstSpecialtyNames());
		evrReportInfo.setCheckSecondSpecialtyNames(evrReport.getCheckSecondSpecialtyNames());
		// isDetail false means each tier holds at most the first university in name order,
		// together with all of its specialty rows.
		evrReportInfo.setCcxx(getEvrReportSchool(evrReport.getId(), 0, false));
		evrReportInfo.setShdx(getEvrReportSchool(evrReport.getId(), 1, false));
		evrReportInfo.setBddx(getEvrReportSchool(evrReport.getId(), 2, false));
		evrReportInfo = fillEvrReportInfo(evrReportInfo, evrReport.getId());
		result.put("evrReportInfo", evrReportInfo);
		// The allowance and property type are computed on every call, so they reflect the report's
		// current looked state.
		result.put("count",getSurplusCount(userId));
		result.put("istest",evrDiagResultService.isTest(userId, -999));
		result.put("issave", evrReport.getIsSave());
		result.put("type", getReportPropertyType(userId));
		return result;
	}
	
	/**
	 * 填充每类推荐是否只有一所学校
	 * 
	 * @param evrReportInfo
	 * @param id 报告ID
	 * @return
	 * @throws Exception
	 */
	private EvrReportInfo fillEvrReportInfo(EvrReportInfo evrReportInfo,Integer id) throws Exception {
		// The inner query keeps one row per university and tier, and the outer query counts
		// distinct universities per tier. A tier with no rows yields no group, so its flag keeps
		// whatever default EvrReportInfo has.
		String sql = "select a.tj,count(a.tj) from (select university_name as name,tjdxlx as tj from  evr_report_recommend_school where report_id=%1$s group by university_name,tjdxlx) a group by a.tj";
		List<Object[]> objs = evrReportRecommendSchoolDao.getList(String.format(sql, id));
		for(Object[] objects : objs){
			// These casts expect the driver to return Integer and Long for these columns; any
			// other numeric type throws ClassCastException.
			int type = (int)objects[0];
			long count = (long)objects[1];
			if(type==0){
				if(count==1){
					evrReportInfo.setOnlyOneShoot(true);
				}else{
					evrReportInfo.setOnlyOneShoot(false);
				}
			}else if(type==1){
				if(count==1){
					evrReportInfo.setOnlyOneFit(true);
				}else{
					evrReportInfo.setOnlyOneFit(false);
				}
			}else if(type==2){
				if(count==1){
					evrReportInfo.setOnlyOneFitness(true);
				}else{
					evrReportInfo.setOnlyOneFitness(false);
				}
			}
			
		}
		return evrReportInfo;
	}

	/**
	 * Rows come sorted by university name, so equal names are adjacent and consecutive rows merge
	 * into one EvrReportSchool. A row with the current name adds a specialty, a new name closes
	 * the current group and opens another, and the very first row opens the first group. With
	 * isDetail false it returns once the first group closes. Example A,A,B: A collects two rows, B
	 * closes A and returns [A]; with isDetail true, B opens and, being last, is added, giving
	 * [A,B].
	 */
	private List<EvrReportSchool> getEvrReportSchool(int evrReportId, int type, boolean isDetail) throws Exception {
		List<EvrReportSchool> result = new ArrayList<EvrReportSchool>();
		List<EvrReportRecommendSchool> evrReportRecommendSchools = evrReportRecommendSchoolDao.getList(String.format(
				"select * from  evr_report_recommend_school where tjdxlx = %1$s and report_id = %2$s order by university_name",
				type, evrReportId), EvrReportRecommendSchool.class);
		EvrReportSchool evrReportSchool = new EvrReportSchool();
		List<String[]> list = new ArrayList<String[]>();
		// An empty tier returns an empty list before the grouping loop runs.
		if(evrReportRecommendSchools==null||evrReportRecommendSchools.size()==0){
			return result;
		}
		for (int i = 0; i < evrReportRecommendSchools.size(); i++) {
			EvrReportRecommendSchool temp = evrReportRecommendSchools.get(i);
			// The fresh EvrReportSchool has no name yet, so the first row takes one of the other
			// branches; a null university name in any row throws NullPointerException here.
			if (temp.getUniversityName().equals(evrReportSchool.getHighSchoolName())) {
				fillSpecialtyS(temp, list);
				if (i == evrReportRecommendSchools.size() - 1) {
					evrReportSchool.setSpecialtyS(list);
					result.add(evrReportSchool);
					if (!isDetail) {
						return result;
					}
				}
			} else if (StringUtils.isNotEmpty(evrReportSchool.getHighSchoolName())) {
				evrReportSchool.setSpecialtyS(list);
				result.add(evrReportSchool);
				if (!isDetail) {
					return result;
				}
				evrReportSchool = new EvrReportSchool();
				list = new ArrayList<String[]>();
				fillSpecialtyS(temp, list);
				evrReportSchool.setLqlUrl(temp.getLqlUrl());
				evrReportSchool.setHighSchoolName(temp.getUniversityName());
				evrReportSchool.setSchoolDescription(
						"省份：" + temp.getAreaName() + (StringUtils.isNotEmpty(temp.getSchoolLevel()) ? "、属于" + temp.getSchoolLevel() : ""));
				if (i == evrReportRecommendSchools.size() - 1) {
					evrReportSchool.setSpecialtyS(list);
					result.add(evrReportSchool);
				}
			} else {
				evrReportSchool.setLqlUrl(temp.getLqlUrl());
				evrReportSchool.setHighSchoolName(temp.getUniversityName());
				evrReportSchool.setSchoolDescription(
						"省份：" + temp.getAreaName() + (StringUtils.isNotEmpty(temp.getSchoolLevel()) ? "、属于" + temp.getSchoolLevel() : ""));
				fillSpecialtyS(temp, list);
				if (i == evrReportRecommendSchools.size() - 1) {
					evrReportSchool.setSpecialtyS(list);
					result.add(evrReportSchool);
					if (!isDetail) {
						return result;
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds a triple of specialty name, current score and previous score, turning a missing score
	 * into an empty string for display.
	 */
	private void fillSpecialtyS(EvrReportRecommendSchool temp, List<String[]> list) {
		String[] specialtyS = new String[3];
		specialtyS[0] = temp.getSpecialtyName();
		specialtyS[1] = temp.getOneScore() == null ? "" : temp.getOneScore().toString();
		specialtyS[2] = temp.getTowScore() == null ? "" : temp.getTowScore().toString();
		list.add(specialtyS);
	}

	/**
	 * 获取剩余查看次数
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public int getSurplusCount(int userId) throws Exception {
		int type = getReportPropertyType(userId);
		if (type == 0) {
			return 0;// 不是VIP
		} else if (type == 2) {
			return 999999;// 是定制版的，不需要查次数
		} else {
			EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
			// The Long cast expects count(*) to come back as a Long from the driver.
			int count = ((Long) evrReportDao.getSingleValue(
					"select count(*) from evr_report where  is_look = 1  and write_id = " + evrWriteInfo.getId()))
							.intValue();
			if (count > 3) {
				return 0;
			} else {
				return 3 - count;
			}
		}
	}

	/**
	 * 获取普通VIP为1，定制版为2，非VIP为0
	 * 
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	@Override
	public int getReportPropertyType(int userId) throws Exception {
		int propertyId = 159;// 普通VIP
		int propertyId2 = 160;// 定制版VIP
		int currPlanId = 107;
		List<Object[]> lists = evrReportDao
				.getList("select property_id from user_curriculum_plans where curr_plan_id = " + currPlanId
						+ " and status = 1 and student_id = " + userId);
		for (Object[] objects : lists) {
			if(((int) objects[0])==propertyId){
				return 1; 
			} else if(((int)objects[0])==propertyId2){
				return 2;
			}
		}
		return 0;// 非VIP
	}

	/**
	 * 判断是首次保存还是覆盖保存，true——第一次保存；false——覆盖保存
	 */
	@Override
	public Map<String, Object> isFirstSave(int userId, boolean isSave) throws Exception {
		Map<String, Object> result = new HashMap<String, Object>();
		EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
		EvrReport evrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), true);
		EvrReport currEvrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), isSave);
		result.put("isFirstSave", evrReport == null);
		boolean isThisSave = false;
		if (currEvrReport.getIsSave() != null && currEvrReport.getIsSave() == 1) {
			isThisSave = true;
		}
		result.put("isThisSave", isThisSave);
		return result;
	}
	
	/**
	 * 判断是否提示,true——有剩余次数且之前没有查看过；false——不提示
	 * @throws Exception 
	 */
	@Override
	public Map<String, Object> isTip(int userId, boolean isSave) throws Exception {
		Map<String, Object> result = new HashMap<>();
        EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
		EvrReport evrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), isSave);
		int surplusCount = getSurplusCount(userId);
		if(surplusCount<=3&&surplusCount>0&&evrReport.getIsLook()!=1){
			result.put("isTip", true);
		} else{
			result.put("isTip", false);
		}
		result.put("count", surplusCount);
		result.put("isPay", evrReport.getIsLook()==1);
		return result;
	}
	
	/**
	 * 点击更多推荐，判断是否已查看，如果次数有剩余，并且没有查看过，就扣除一次
	 */
	@Override
	public Map<String, Object> getReportMore(int userId, int type, boolean isSave) throws Exception {
		Map<String, Object> result = new HashMap<>();
        EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
		EvrReport evrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), isSave);
		int surplusCount = getSurplusCount(userId);
		
		boolean isPay = (evrReport.getIsLook()==1);
		
		if(surplusCount>0 && ! isPay){
			evrReport.setIsLook(1);
			evrReportDao.update(evrReport);
			surplusCount = getSurplusCount(userId);
			isPay = true;

		}
		// After a charge isPay is true, so the schools are returned even when the recount has
		// dropped to 0.
		if(surplusCount>0||isPay){
			result.put("evrReportSchools", getEvrReportSchool(evrReport.getId(), type, true));
		}
		result.put("count", surplusCount);
		result.put("isPay", isPay);
		return result;
	}
	
	/**
	 * 覆盖
	 */
	@Override
	public boolean coverReport(int userId, boolean isSave) throws Exception {
		// The report is fetched before the updates, so its id comes from the isSave lookup and not
		// from any row changed below.
		EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
		EvrReport evrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), isSave);
		// The order matters: every live report of this write id is soft-deleted first and only
		// then is the chosen one revived and marked saved; in the reverse order the chosen report
		// would end up deleted too.
		evrReportDao.executeUpdate("update evr_report set  delete_flag = 1 where delete_flag = 0 and write_id = " + evrWriteInfo.getId());
		evrReportDao.executeUpdate("update evr_report set is_save = 1 ,  delete_flag = 0 where id =" + evrReport.getId());
		return true;
	}
	
	/**
	 * 我的报告，获取测评时间和报告生成时间
	 * 
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public Map<String, Object> myReportList(int userId) throws Exception {
		EvrWriteInfo evrWriteInfo = evrWriteInfoDao.getEvrWriteInfo(userId);
		Map<String, Object> result = new HashMap<String, Object>();
		DiagnosticTest diagnosticTest = (DiagnosticTest) evrReportDao
				.getEntity("select * from diagnostic_test  where delete_flag = 0  and test_paper_id = 82"
						+" and student_id = " + userId,DiagnosticTest.class);
		if(diagnosticTest!=null){
			result.put("diag", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(diagnosticTest.getStartTime()));
		}else{
			result.put("diag", "-1");
		}
		
		EvrReport evrReport = evrReportDao.getEvrReport(evrWriteInfo.getId(), true);
		// A report time is shown only when the saved-report lookup returns a report whose is_save
		// equals 1.
		if(evrReport != null && evrReport.getIsSave()!=null && evrReport.getIsSave()==1){
			result.put("report", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(evrReport.getTime()));
		}else{
			result.put("report", "-1");
		}
		return result;
	}
	
	@Override
	public Map<String, Object> isSkipContrast(int userId, int type) throws Exception {
		Map<String, Object> result = new HashMap<>();
		int surplusCount = getSurplusCount(userId);
		boolean isSkipContrast = false;
		int smallClass = 0;
		if(surplusCount==0){
			isSkipContrast = true;
			smallClass = 0;
		}else if(surplusCount<=3&&surplusCount>0){
			if(type==1){
				isSkipContrast = false;
				smallClass = 1;
			}else{
				isSkipContrast = true;
				smallClass = 0;
			}
		}else{
			isSkipContrast = false;
			smallClass = 2;
		}
		result.put("isSkipContrast", isSkipContrast);
		result.put("smallClass", smallClass);
		return result;
	}
	
	
}
