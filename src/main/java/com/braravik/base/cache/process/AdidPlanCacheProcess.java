/*
 * Loads every plan record from the DAO and indexes it twice, once by code and once by plan name.
 * Both indexes are nested in one result map under fixed string keys. The list and single-key forms
 * return null, so the data is served only in map form.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.service4erp.TmsAdidPlanDao;
import com.braravik.base.dao.service4erp.impl.TmsAdidPlanDaoImpl;
import com.braravik.base.entity.TmsAdidPlan;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 渠道计划缓存
 * @ClassName AdidPlanCacheProcess
 */
public class AdidPlanCacheProcess extends CacheProcessor<String, Object> {
	/**
	 * DAO obtained from BeanManager at construction and used only by getMapAbsolute.
	 */
	private TmsAdidPlanDao tmsAdidPlanDao = BeanManager.registrationClass(TmsAdidPlanDaoImpl.class);
	
	@Override
	public String getCode() {
		return "SYS_27_MAP";
	}

	
	/**
	 * 获取map形式的key-value值
	 */
	@Override
	public Map<String, Object> getMapAbsolute() {
		Map<String, Object> reMap = new HashMap<>();
		try {
			List<TmsAdidPlan> tmpList = tmsAdidPlanDao.queryAll();
			
			// On a null or empty list neither sub-map is added and an empty outer map is returned.
			if(tmpList != null && tmpList.size() > 0) {
				Map<String, TmsAdidPlan> reCodeMap = new HashMap<String, TmsAdidPlan>();
				Map<String, TmsAdidPlan> rePlanNameMap = new HashMap<String, TmsAdidPlan>();
				for(int i = 0; i< tmpList.size(); i++) {
					
					TmsAdidPlan tmsAdidPlan = tmpList.get(i);
					if(tmsAdidPlan != null) {
						String planNameStr = tmsAdidPlan.getPlanName();
						String codeStr = tmsAdidPlan.getCode();
						
						// Blank codes or plan names leave the record out of that index only. For
						// duplicates the later record in the list replaces the earlier one.
						if(StringUtils.isNotEmpty(codeStr)) {
							reCodeMap.put(codeStr, tmsAdidPlan);
						}
						
						if(StringUtils.isNotEmpty(planNameStr)) {
							rePlanNameMap.put(planNameStr, tmsAdidPlan);
						}
						
					}
				}
				
				// Added after the loop, so any exception earlier in the try leaves the outer map
				// empty.
				reMap.put("AdidPlanByCodeStr", reCodeMap);
				reMap.put("AdidPlanByPlanName", rePlanNameMap);
				
			}
			
		} catch (Exception e) {
			logger.error(e.getMessage(),e);
		}
		
		return reMap;
	}

	/**
	 * 获取List形式的值
	 */
	@Override
	public List<Object> getListAbsolute() {
		return null;
	}

	/**
	 * 获取单个key对应的值
	 */
	@Override
	public TmsAdidPlan getAbsolute(String key) {
		return null;
	}

	
}
