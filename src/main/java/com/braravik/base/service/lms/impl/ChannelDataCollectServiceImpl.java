/*
 * Builds a one-row report of channel data collection for a time range. Two DAO queries with
 * identical filters supply the figures. The first map gets display labels for the date range,
 * province, coil-in, exam years and know-origin codes. The second map is then merged into it and
 * an inactive count is derived. Code labels come from AppContext dictionary lookups by type code,
 * and the province name comes from AreaDao.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.ChannelDataCollectDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.ChannelDataCollectDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.DDIC;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.ChannelDataCollectService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChannelDataCollectServiceImpl implements ChannelDataCollectService{

	@Bean(thisClass = ChannelDataCollectDaoImpl.class)
	private ChannelDataCollectDao channelDataCollectDao;
	
	@Bean(thisClass = AreaDaoImpl.class)
	private AreaDao areaDao;
	
	
	@Override
	public List<Map<String, Object>> queryingDataByCondition(String beginTime, String endTime,
			 String[] knowOrigins, String[] examYears, Integer province, Integer coilIn) throws Exception {
		
		// Both time bounds are required; the other filters may be null or empty, and then the
		// matching label falls back to a fixed "all" text below.
		if(StringUtils.isEmpty(beginTime)||StringUtils.isEmpty(endTime)){
			throw new LMSOperationException("开始时间、结束时间不允许为空");
		}
		
		// Only the first map is checked for null and decorated; the second map is merged into it
		// afterwards.
		Map<String,Object> resultMaps = channelDataCollectDao.queryStuIntentionLevelCollect(beginTime,endTime,knowOrigins,examYears,province,coilIn);
		Map<String,Object> map = channelDataCollectDao.queryStudentActiveCollect(beginTime,endTime,knowOrigins,examYears,province,coilIn);
		
		if(resultMaps!=null){
			// The range is joined with HTML line breaks, so this label is meant to be rendered in
			// a page.
			String date = beginTime + "<br /> 至 <br />" + endTime;
			resultMaps.put("dateData", date);
			
			if(null != province){
				Area area = areaDao.getAreaById(province);
				resultMaps.put("provinceName", area!=null?area.getAreaName():null);
			}else{
				resultMaps.put("provinceName", "全国");
			}
			
			if(null != coilIn){
				DDIC ddic = AppContext.findDdic("TP023", coilIn);
				resultMaps.put("coilInName", ddic.getValue());
				
			}else{
				resultMaps.put("coilInName", "全部");
			}
			
			if(null != examYears&&examYears.length>0){
				
				String examYearsName = "";
				// Codes arrive as strings and are parsed to int for the TP020 lookup; names are
				// joined with "、", e.g. codes {"1","3"} give value(1)、value(3).
				for(int i = 0 ; i<examYears.length;i++){
					DDIC ddic = AppContext.findDdic("TP020", Integer.parseInt(examYears[i]));
					if(i==0){
						examYearsName = ddic.getValue();
					}else{
						examYearsName  =examYearsName   + "、"+ddic.getValue();
					}
				}
				resultMaps.put("examYearName", examYearsName);
				
			}else{
				resultMaps.put("examYearName", "全部");
			}
			
			if(null != knowOrigins&&knowOrigins.length>0){
				
				String knowOriginsName = "";
				for(int i = 0 ; i<knowOrigins.length;i++){
					DDIC ddic = AppContext.findDdic("TP016", Integer.parseInt(knowOrigins[i]));
					if(i==0){
						knowOriginsName = ddic.getValue();
					}else{
						knowOriginsName  =knowOriginsName   + "、"+ddic.getValue();
					}
				}
				resultMaps.put("knowOriginName", knowOriginsName);
				
			}else{
				resultMaps.put("knowOriginName", "全部");
			}
			// putAll runs after the labels are set, so a key present in both maps ends up with the
			// second query's value.
			resultMaps.putAll(map);
			
			//计算未激活数
			if(null != resultMaps.get("count")&& null != resultMaps.get("active")&&null != resultMaps.get("unConfirm")){
				// inActive = count − active − unConfirm, computed only when all three keys are
				// present. For example, count 100, active 60 and unConfirm 15 give 25. Values go
				// through toString, so any numeric type parses.
				int inActive = Integer.parseInt(resultMaps.get("count").toString())-Integer.parseInt(resultMaps.get("active").toString())-Integer.parseInt(resultMaps.get("unConfirm").toString());
				resultMaps.put("inActive", inActive);
				
			}
			
		}
		
		// The list always holds exactly one element, which is null when the first query returned
		// null.
		List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
		
		list.add(resultMaps);
		
		return list;
	}

}
