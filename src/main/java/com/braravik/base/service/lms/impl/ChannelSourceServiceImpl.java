/*
 * Serves channel-source lead data in two forms: a paged list for the screen and a full list
 * exported as an Excel workbook. Both paths pass every row through setValidity. It classifies the
 * row's student intention by its communication records into 1 (valid), 2 (invalid) or 3
 * (unconfirmed). The export path then replaces coded fields with dictionary text from AppContext.
 * A separate method reports whether an adid number exists.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.ChannelSourceDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.ChannelSourceDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.service.lms.ChannelSourceService;
import com.braravik.base.util.ProduceExcelUtils;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ChannelSourceServiceImpl implements ChannelSourceService {
	@Bean(thisClass = ChannelSourceDaoImpl.class)
	private ChannelSourceDao channelSourceDao;
	
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Override
	public PageResult<Map<String, Object>> pagingQueryDataByCondition(Map<String, Object> queryCondition,
			PageResult<Map<String, Object>> pageResult) throws Exception {

		//分页查询数据
		List<Map<String, Object>> dataList = this.channelSourceDao.pagingQueryData(queryCondition, pageResult.getPageNo(), pageResult.getPageSize());
		dataList = setDataValidity(dataList); //设置数据状态为有效、未确认、无效
		//根据查询条件查询出数据的总量
		int count = this.channelSourceDao.queryCountByCondition(queryCondition);
		pageResult.setContent(dataList);
		pageResult.setDataCount(count);
		return pageResult;
	}

	/**
	* 描述 设置list状态（未确认、有效、无效）
	* @param dataList List<Map<String,Object>>
	* @return List<Map<String,Object>>
	*/
	private List<Map<String, Object>> setDataValidity(List<Map<String, Object>> dataList) throws Exception {
		// Empty input yields a new empty list; otherwise the same list is returned with each map
		// changed in place.
		if(dataList.size()==0)
			return new ArrayList<Map<String,Object>>();
		
		for(int i=0;i<dataList.size();i++){
			Map<String,Object> map = dataList.get(i);
			this.setValidity(map); //设置状态（有效、未确认、无效）
		}
	
		return dataList;
	}
	
	/**
	* 描述 判断数据是否有效，并设置到Map中（validity 1：有效；2：无效；3：未确认）
	* @param map Map<String,Object>
	*/
	private void setValidity(Map<String, Object> map) throws Exception {
		// Rows without intention_id get no validity key at all; in the export path that later
		// reads as unconfirmed.
		Integer intentionId = (Integer) map.get("intention_id");
		if(intentionId!=null){
			String sql = "select count(1) from communication_record where student_intention_id =? and intention_level in(1,2,3)";
			//查询该条报名意向所有沟通记录意向级别是否出现过3,2,1，则为有效数据
			long resultCount = (Long) this.publicDao.getSingleValue(sql, new Object []{intentionId});
			// Any record at level 1, 2 or 3 makes the row valid, whatever its other records are.
			if(resultCount>0){
				map.put("validity", 1);
			}else{	
				String sql2 = "select intention_level from communication_record where student_intention_id =?";
				List<Object[]> list = this.publicDao.getList(sql2, new Object[]{intentionId});
				// With no level 1–3 record, two or fewer records all at level 0 give 3, while any
				// nonzero level or three or more records give 2. For example, [0,0] → 3, [0,4] →
				// 2, [0,0,0] → 2. Zero records also give 3 because isZero starts true.
				if(list!=null && list.size()<=2){
					boolean isZero = true;
					for(int j=0;j<list.size();j++){
						Object [] objs = list.get(j);
						if(((Integer)objs[0])!=0)
							isZero = false;
					}
					if(isZero)
						//不超过2条记录且意向级别全为0
						map.put("validity", 3);
					else
						//出现过不为0的意向级别
						map.put("validity", 2);
				}else{
					map.put("validity", 2);
				}
			}
		}
		
	}

	@Override
	public HSSFWorkbook produceExcel(String headStr, String fileName, Map<String, Object> queryCondition)
			throws Exception {
		//设置各个列的宽度
		Map<String,Integer> colWidths = new HashMap<String,Integer>();
		// Width keys are the header titles: 性别 and adid get 8, every other column 15.
		String[] colWidthNames={"姓名","性别","电话","进线方式","意向程度","意向状态","课程顾问","课程类别","有效性","adid","渠道"};
		for(int i=0;i<colWidthNames.length;i++){
			if(colWidthNames[i].trim().equals("性别")||colWidthNames[i].trim().equals("adid"))
				colWidths.put(colWidthNames[i], 8);
			else
				colWidths.put(colWidthNames[i], 15);
		}
		
		//根据筛选条件，查询得到数据
		List<Map<String, Object>> dataList = queryDataByCondition(queryCondition);
		
		HSSFWorkbook workbook = ProduceExcelUtils.producedExcel(fileName, headStr, dataList, colWidths);
		
		return workbook;
	}

	/**
	 * 按条件查询导出数据，并将编码转换为显示文本
	 */
	private List<Map<String, Object>> queryDataByCondition(Map<String, Object> queryCondition) throws Exception {
		
		// This query takes no page bounds, so the export holds every matching row.
		List<Map<String, Object>> resultList = channelSourceDao.queryDataByCondition(queryCondition);
		if(resultList.size() != 0){
			for(int i = 0; i < resultList.size(); i++){
				Map<String, Object> map = resultList.get(i);
				this.setValidity(map);
				if(map.get("sex") != null){
					// Sex codes other than 1 and 2 are left as the raw Integer.
					Integer sex = (Integer) map.get("sex");
					if(sex == 1){
						map.put("sex", "男");
					}else if(sex == 2){
						map.put("sex", "女");
					}
				}else{
					map.put("sex", "");
				}
				if(map.get("coil_in") != null){
					Integer coilIn = (Integer) map.get("coil_in");
					// A code missing from its dictionary becomes an empty string. A null code gets
					// a default instead: empty for most fields, 新采集 for intention_status and 其他
					// for know_origin.
					if(AppContext.findDdic("TP023", coilIn) != null){
						map.put("coil_in", AppContext.findDdic("TP023", coilIn).getValue());
					}else{
						map.put("coil_in", "");
					}
				}else{
					map.put("coil_in", "");
				}
				if(map.get("intention_level") != null){
					Integer intentionLevel = (Integer) map.get("intention_level");
					if(AppContext.findDdic("TP015", intentionLevel) != null){
						map.put("intention_level", AppContext.findDdic("TP015", intentionLevel).getValue());
					}else{
						map.put("intention_level", "");
					}
				}else{
					map.put("intention_level", "");
				}
				if(map.get("intention_status") != null){
					Integer intentionStatus = (Integer) map.get("intention_status");
					if(AppContext.findDdic("ST045",intentionStatus ) != null){
						map.put("intention_status", AppContext.findDdic("ST045",intentionStatus ).getValue());
					}else{
						map.put("intention_status", "");
					}
				}else{
					map.put("intention_status", "新采集");
				}
				if(map.get("intention_big_type") != null){
					Integer bigType = (Integer) map.get("intention_big_type");
					if(AppContext.findDdic("TP046",bigType ) != null){
						map.put("intention_big_type", AppContext.findDdic("TP046",bigType ).getValue());
					}else{
						map.put("intention_big_type", "");
					}
				}else{
					map.put("intention_big_type", "");
				}
				if(map.get("know_origin") != null){
					Integer knowOrigin = (Integer) map.get("know_origin");
					if(AppContext.findDdic("TP016",knowOrigin ) != null){
						map.put("know_origin", AppContext.findDdic("TP016",knowOrigin ).getValue());
					}else{
						map.put("know_origin", "");
					}
				}else{
					map.put("know_origin", "其他");
				}
				//validity
				if(Integer.valueOf(1).equals(map.get("validity"))){
					map.put("validity", "有效");
				}else if(Integer.valueOf(2).equals(map.get("validity"))){
					map.put("validity", "无效");
				}else{
					map.put("validity", "未确认");
				}
			}
		}
		return resultList;
	}

	@Override
	public int findAdidByAdidNo(String adidNo) throws Exception {
		// Returns 1 only when a matching row has a nonzero adid_id; empty input, no match or id 0
		// all give 0.
		if(StringUtils.isEmpty(adidNo)){
			return 0;
		}
		String sql = "select adid_id from adid where adid_no =?";
		Integer result = (Integer) this.publicDao.getSingleValue(sql, new Object[]{adidNo});
		if(result!=null && result!=0)
			return 1;//存在
		return 0;//不存在
	}

}
