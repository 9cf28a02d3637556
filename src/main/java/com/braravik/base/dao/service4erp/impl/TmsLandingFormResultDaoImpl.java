/*
 * Counts, lists and loads landing form submissions stored in tms_landing_form_result. The two
 * today counters filter by phone, and optionally by know_origin, from midnight of the current day.
 * queryFormResultBycondition and its count share one filter set: form, origin, status, start and
 * end date, and id list. getList pages results with dictionary labels, and queryFormResultByIds
 * loads entities for the given ids. Every id list passes through toIdList before it is
 * concatenated into SQL.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsLandingFormResultDao;
import com.braravik.base.entity.TmsLandingFormResult;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class TmsLandingFormResultDaoImpl extends AbstractDaoImpl<TmsLandingFormResult> implements TmsLandingFormResultDao{

	@Override
	public Class<TmsLandingFormResult> getMyClass() {
		return TmsLandingFormResult.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public Integer getPhoneNumToday(String firstPhone)
			throws Exception {
		select("count(id)");
		from("tms_landing_form_result");
		and("first_phone=?", firstPhone);
		// The current date is formatted as yyyy-MM-dd, so create_date is compared with the start
		// of today and every submission from midnight onward is counted.
		and("create_date>=?", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
		// count(id) comes back as a Long and is narrowed to int.
		return ((Long) getSingleValue(sql(), parameters())).intValue();
	}

	@Override
	public Integer getPhoneKnowOriginNumToday(String firstPhone, Integer knowOrigin) throws Exception {
		select("count(id)");
		from("tms_landing_form_result");
		and("first_phone=?", firstPhone);
		and("create_date>=?", DateUtils.formatDate(new Date(), "yyyy-MM-dd"));
		// Uses the same window as getPhoneNumToday, narrowed further to one know_origin value.
		and("know_origin=?", knowOrigin);
		return ((Long) getSingleValue(sql(), parameters())).intValue();
	}

	@Override
	public List<Map<String,Object>> queryFormResultBycondition(Map<String, Object> map) throws Exception {
		select("f.form_name as formName");
		// The origin column is returned under the alias konwOrigin, so code reading the map must
		// use that key as spelled.
		select("r.know_origin as konwOrigin");
		select("a.adid_no as adidNo");
		select("r.student_name as studentName");
		select("r.first_phone as firstPhone");
		select("r.ip_address as ipAddress");
		select("r.create_date as createDate");
		select("r.result_status as resultStatus");
		select("r.parent_name as parentName");
		select("r.student_sex as studentSex");
		select("r.email");
		select("r.present_school as presentSchool");
		select("r.exam_type as examType");
		select("r.exam_year as examYear");
		select("r.intention_big_type as intentionBigType");
		select("s.subject_name as subjectName");
		select("ar.area_name as areaName");
		from(" tms_landing_form_result r ");
		append(" left join tms_landing_form f on r.form_id=f.id ");
		append(" left join adid a on r.adid_id=a.adid_Id  ");
		append(" left join subject s on r.subject_ids=s.subject_id ");
		append(" left join area ar on r.area_id=ar.id ");

    	and(" r.form_id = ?", map.get("formId"));
    	and(" r.know_origin =?", map.get("knowOrigin"));
    	and(" r.result_status=?", map.get("resultStatus"));
    	// startDate is inclusive and endDate exclusive; both are parsed as year-month-day
    	// hour:minute:second, so the map values must be strings in that form.
    	and(" r.create_date >=str_to_date(?,'%Y-%m-%d %H:%i:%s')",map.get("startDate"));
    	and(" r.create_date <str_to_date(?,'%Y-%m-%d %H:%i:%s')",map.get("endDate"));
    	// ids is a comma-separated string such as "4, 7,9". A null or empty value skips the id
    	// filter, while a non-numeric entry throws NumberFormatException from toIdList.
    	Object ids = map.get("ids");
    	if(ids !=null && !"".equals(ids)){
    		and(" r.id in("+toIdList(ids.toString())+") ");
    	}
    	this.append(" order by r.create_date ");
    	return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String,Object>> getList(Map<String, Object> map, PageResult<Map<String, Object>> pageResult) throws Exception {
		select("f.form_name as formName");
		// The inner joins to ddic with types TP016 and TP069 replace the know_origin and
		// result_status codes with their dictionary values, and drop any result whose code has no
		// entry.
		select("d1.value as knowOrigin");
		select("ad.adid_no as adidNo");
		select("r.student_name as studentName");
		select("r.first_phone as firstPhone");
		select("r.ip_address as ipAddress");
		select("r.create_date as createDate");
		select("d2.value as resultStatus");
		select("r.id as id");
		from("tms_landing_form_result r");
		this.append(" inner join tms_landing_form f on f.id=r.form_id");
		this.append(" inner join ddic d1 on d1.type=?","TP016");
		this.append(" and d1.code=r.know_origin");
		this.append(" inner join ddic d2 on d2.type=?","TP069");
		this.append(" and d2.code=r.result_status");
		this.append(" left join adid ad on ad.adid_id=r.adid_id ");
    	and(" r.form_id = ?", map.get("formId"));
    	and("r.know_origin =?", map.get("knowOrigin"));
    	and("r.result_status=?", map.get("resultStatus"));
    	and("r.create_date >=?",map.get("startDate"));
    	// endDate is compared with the yyyy-MM-dd form of create_date, so results from any time on
    	// the end day are included; startDate is compared with the raw timestamp.
    	and("date_format(r.create_date,'%Y-%m-%d')<=?",map.get("endDate"));
    	// orderby must be an Integer when present. Null maps to -1, which, like any value outside
    	// 0 to 3, adds no order by clause.
    	Integer orderby = (Integer) map.get("orderby");
    	switch (orderby == null ? -1 : orderby) {
		case 0:
			append(" order by r.create_date");
			break;
		case 1:
			append(" order by r.create_date desc");
			break;
		case 2:
			append(" order by r.ip_address");
			break;
		case 3:
			append(" order by r.ip_address desc");
			break;
		default:
			break;
		}
    	return getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public long queryFormResultCountBycondition(Map<String, Object> map) throws Exception {
		// Applies the same filters as queryFormResultBycondition, but without its joins.
		select("count(id) as total");
		from(" tms_landing_form_result r ");
    	and(" r.form_id = ?", map.get("formId"));
    	and(" r.know_origin =?", map.get("knowOrigin"));
    	and(" r.result_status=?", map.get("resultStatus"));
    	and(" r.create_date >=str_to_date(?,'%Y-%m-%d %H:%i:%s')",map.get("startDate"));
    	and(" r.create_date <str_to_date(?,'%Y-%m-%d %H:%i:%s')",map.get("endDate"));
    	Object ids = map.get("ids");
    	if(ids !=null && !"".equals(ids)){
    		and(" r.id in("+toIdList(ids.toString())+") ");
    	}
		// The Long count is narrowed with intValue and then widened back to long for the return.
		return ((Long) getSingleValue(sql(), parameters())).intValue();
	}

	@Override
	public List<TmsLandingFormResult> queryFormResultByIds(String ids, String oderBy) throws Exception {
		select("*");
		from("tms_landing_form_result");
		// Only rows with result_status 0 are loaded, whatever ids are passed.
		and(" result_status=0 ");
		and("id in("+toIdList(ids)+") ");
		if(StringUtils.isNotEmpty(oderBy)){
			String direction = oderBy.trim();
			// Only a trimmed "asc" or "desc", in any letter case, reaches the SQL; any other text,
			// or a null or empty value, adds no order by clause.
			if("asc".equalsIgnoreCase(direction) || "desc".equalsIgnoreCase(direction)){
				this.append(" order by create_date "+direction);
			}
		}
		// null is passed as the parameter array because the query has no placeholders; the ids are
		// already inline.
		return this.getList(sql(), null, TmsLandingFormResult.class);
	}

	/**
	 * Rebuilds the comma-separated id string from parsed long values, so the IN clause can only
	 * contain digits, a leading minus and commas; for example, " 12,3 " becomes "12,3". A null
	 * argument throws NullPointerException, and an empty or non-numeric piece throws
	 * NumberFormatException.
	 */
	private static String toIdList(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(Long.parseLong(id.trim()));
		}
		return sb.toString();
	}

}
