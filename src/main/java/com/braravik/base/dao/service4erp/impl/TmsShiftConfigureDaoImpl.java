/*
 * Builds and runs SQL against the tms_shift_configure table. Each query method appends clause text
 * to a per-thread buffer and the matching bound values to a per-thread list. It then drains both
 * through getQuerySql and getParams and passes them to the inherited getMaps, getEntity or
 * getList. Optional filters are appended only when their values are present. Both buffers must be
 * drained once per query, or leftover text and values would carry into the next query on the same
 * thread.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsShiftConfigureDao;
import com.braravik.base.entity.TmsShiftConfigure;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TmsShiftConfigureDaoImpl extends AbstractDaoImpl<TmsShiftConfigure> implements TmsShiftConfigureDao {
	
	/**
	 * Each thread gets its own buffer, as in TmsSchedulingDaoImpl. getQuerySql and getParams must
	 * each run once per query.
	 */
	private ThreadLocal<StringBuilder> sbSql = new ThreadLocal<StringBuilder>() {
		@Override
		protected StringBuilder initialValue() {
			return new StringBuilder();
		}
	};

	/**
	 * Holds the bound values in step with the SQL buffer: each "?" appended must add exactly one
	 * value, in the same order.
	 */
	private ThreadLocal<List<Object>> sbParams = new ThreadLocal<List<Object>>() {
		@Override
		protected List<Object> initialValue() {
			return new ArrayList<Object>();
		}
	};

	private StringBuilder getBuilder() {
		return sbSql.get();
	}

	/**
	 * Copies the text out and then empties the buffer, so the thread's next query starts from a
	 * blank builder.
	 */
	private String getQuerySql() {
		String querySql = sbSql.get().toString();
		sbSql.get().delete(0, querySql.length());
		return querySql;
	}

	/**
	 * toArray returns a new array, so clearing the list afterwards leaves the returned values
	 * intact.
	 */
	private Object[] getParams() {
		Object[] params = sbParams.get().toArray();
		sbParams.get().clear();
		return params;
	}

	@Override
	public Class<TmsShiftConfigure> getMyClass() {
		return TmsShiftConfigure.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String, Object>> queryShiftConfigureList(Map<String, Object> condition) throws Exception {
		getBuilder().append("select id as id,serial_number as serialNumber,name as name,start_date as startDate," 
								+ "end_date as endDate,color as color,is_enabled as isEnabled,shift_type as shiftType from tms_shift_configure where 1=1");
		// A null condition, or empty values in it, returns every shift.
		if(null != condition){
			if(StringUtils.isNotEmpty(condition.get("shift_type"))){
				getBuilder().append(" and shift_type =?");
				sbParams.get().add(condition.get("shift_type"));
			}
			if(StringUtils.isNotEmpty(condition.get("is_enabled"))){
				getBuilder().append(" and is_enabled =?");
				sbParams.get().add(condition.get("is_enabled"));
			}
		}		
		return this.getMaps(this.getQuerySql(), this.getParams());
	}

	@Override
	public TmsShiftConfigure queryShiftConfigureById(Integer tscId) throws Exception {
		getBuilder().append("select * from tms_shift_configure where 1=1");
		// A null or non-positive tscId adds no id filter, so the statement selects every shift.
		if(null != tscId && tscId > 0){
			getBuilder().append(" and id =?");
			sbParams.get().add(tscId);
		}
		return (TmsShiftConfigure) this.getEntity(this.getQuerySql(), this.getParams(), TmsShiftConfigure.class);
	}
	
	@Override
	public boolean updateShiftConfigure(TmsShiftConfigure tsc) {
		try {
			// Zero affected rows and any exception from update both give false instead of
			// propagating.
			return update(tsc) > 0;
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public List<TmsShiftConfigure> queryShiftConfigureByCondition(String name, Date startDate, Date endDate,
			String color, Integer shiftType) throws Exception {
		getBuilder().append("select * from tms_shift_configure where 1=1");
		if(null != shiftType && shiftType > 0){
			getBuilder().append(" and shift_type =? ");
			sbParams.get().add(shiftType);
		}		
		int groupStart = sbParams.get().size();
		getBuilder().append(" and ( 1=0 ");		
		if(StringUtils.isNotEmpty(name)){
			getBuilder().append(" or name =?");
			// Only the name is trimmed; the color is bound as given.
			sbParams.get().add(name.trim());
		}	
		// The start and end times are matched only when both are given.
		if(null != startDate && null != endDate){
			getBuilder().append("or start_date =? or end_date=? ");
			sbParams.get().add(startDate);
			sbParams.get().add(endDate);
		}
		if(StringUtils.isNotEmpty(color)){
			getBuilder().append("or color =? ");
			sbParams.get().add(color);
		}	
		// With no name, dates or color, the group becomes "( 1=0 or 1=1 )", so only shiftType
		// filters. For example, shiftType 2 alone gives groupStart 1 and size 1.
		if(sbParams.get().size() == groupStart){
			getBuilder().append(" or 1=1 ");
		}
		getBuilder().append(")");
		return this.getList(this.getQuerySql(), this.getParams(), TmsShiftConfigure.class);
	}

}
