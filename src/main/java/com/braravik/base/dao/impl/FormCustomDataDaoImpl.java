/*
 * Lists, counts, soft-deletes and exports submitted form_custom_data rows. The count and the paged
 * list share one filter builder, findDataListById. It appends the SQL through the inherited append
 * and fills a list with bind values in the same order as its placeholders. Every read filters on
 * delete_flag = 0, and deleteCustomData sets that flag rather than removing the row. The export
 * queries return ids only, either for a chosen id list or for one form.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.FormCustomDataDao;
import com.braravik.base.entity.FormCustomData;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FormCustomDataDaoImpl extends AbstractDaoImpl<FormCustomData>
		implements FormCustomDataDao {

	@Override
	public Class<FormCustomData> getMyClass() {
		return FormCustomData.class;
	}

	@Override
	public String getMyId() {
		return "form_custom_data_id";
	}

	@Override
	public int queryCustomDataCount(Map<String, Object> condition) throws Exception {
		
		// Collects the bind values that findDataListById adds, in placeholder order.
		List<Object> list = new ArrayList<Object>();
		
		String sqlcount = findDataListById(list,condition);
				
		append(sqlcount);
				
		// The single value is unboxed as a long before narrowing to int, so the driver must return
		// the count as a Long.
		return (int)((long)getSingleValue(sqlCount(), list.toArray()));
	}
	
	@Override
	public List<Map<String, Object>> queryCustomDataList(PageResult<Object> pageResult, 
			Map<String, Object> condition) throws Exception {
		
		List<Object> list = new ArrayList<Object>();
		
		String sqllist = findDataListById(list,condition);
				
		append(sqllist);
		
		// Page number and size from pageResult are applied to the built SQL by the inherited MySQL
		// pagination helper.
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(),pageResult.getPageSize()), list.toArray());	
	}				

	private String findDataListById(List<Object> list, Map<String, Object> condition ) {
		                 
		append(" select a.form_custom_data_id,a.status ");                            
		append(" from form_custom_data a ");     
		// Joining a one-row-per-id grouping of the details keeps only data rows that have at least
		// one details row, and keeps each of them once.
		append(" join (select * from form_custom_data_details group by form_custom_data_id)as b on a.form_custom_data_id = b.form_custom_data_id ");      
					
		append(" where a.delete_flag = 0 ");
		
		if(StringUtils.isNotEmpty(condition.get("formCustomId"))){
			append(" and a.custom_form_id = ? ");
			list.add(condition.get("formCustomId"));
		}
		
		// Day strings are widened to the whole day. A start of D becomes "D 00:00:00" and an end
		// of D becomes "D 23:59:59", so both bounds are inclusive.
		if(StringUtils.isNotEmpty(condition.get("startTime"))){
			append(" and a.create_time >= ? ");
			list.add(condition.get("startTime")+" 00:00:00");
		}
		if(StringUtils.isNotEmpty(condition.get("endTime"))){
			append(" and a.create_time <= ? ");
			list.add(condition.get("endTime")+" 23:59:59");
		}
		if(StringUtils.isNotEmpty(condition.get("status"))){
			append(" and a.status = ? ");
			list.add(condition.get("status"));
		}
		// knowOrigin picks one of three cases. "-1" adds no source filter, and "19" keeps rows
		// whose adid_no is 0 or null. Any other value, including a missing one bound as null,
		// keeps rows whose adid_no belongs to an adid row of that type.
		if((!"-1".equals(condition.get("knowOrigin"))) && (!"19".equals(condition.get("knowOrigin")))){
			append(" and a.adid_no in(select adid_no from adid where adid_type = ? ) ");
			list.add(condition.get("knowOrigin"));
		}else{
			if("19".equals(condition.get("knowOrigin"))){
				append(" and ( a.adid_no = 0 or a.adid_no is null)");
			}
		}
		
		append(" order by a.form_custom_data_id desc ");
		
		return sql();
	}

	@Override
	public Integer deleteCustomData(Integer formCustomDataId) throws SQLException {
		// Soft delete: the row stays, but every read in this class filters on delete_flag = 0, so
		// it drops out of all of them.
		append(" update form_custom_data set delete_flag = 1 where form_custom_data_id = " + formCustomDataId);
	    Integer result = executeUpdate(sql());
		return result;
	}

	@Override
	public List<Map<String, Object>> queryCustomDataListForExportSelect(Map<String, Object> condition) throws SQLException {
		append(" select a.form_custom_data_id ");                 
		append(" from form_custom_data a");  
		append(" where a.delete_flag = 0 ");
		List<Object> list = new ArrayList<Object>();
		if(StringUtils.isNotEmpty(condition.get("dataIds"))){
			// 逗号分隔的id逐个作为参数绑定
			String[] dataIds = String.valueOf(condition.get("dataIds")).split(",");
			StringBuilder placeholders = new StringBuilder();
			for (String dataId : dataIds) {
				if (placeholders.length() > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
				list.add(dataId.trim());
			}
			append(" and a.form_custom_data_id in ( " + placeholders + " ) ");
		}
		append(" order by a.form_custom_data_id desc ");
		List<Map<String, Object>>  dataList = getMaps(sql(), list.toArray());
		return dataList;
	}

	@Override
	public List<Map<String, Object>> queryCustomDataListForExportAll(Map<String, Object> condition) throws SQLException {
		append(" select a.form_custom_data_id ");                 
		append(" from form_custom_data a");  
		append(" where a.delete_flag = 0 ");
		List<Object> list = new ArrayList<Object>();
		// Without formCustomId, the ids of every undeleted row across all forms are returned.
		if(StringUtils.isNotEmpty(condition.get("formCustomId"))){
			append(" and a.custom_form_id = ? ");
			list.add(condition.get("formCustomId"));
		}
		append(" order by a.form_custom_data_id desc ");
		List<Map<String, Object>>  dataList = getMaps(sql(), list.toArray());
		return dataList;
	}

}
