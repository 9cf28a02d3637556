package com.braravik.base.service.evr;

import com.braravik.base.bean.PageResult;

import java.util.List;
import java.util.Map;

/**
 * @Description evr专业录取分数线Service层
 *
 */
public interface EvrSpecialtyAdmissionScoreService {
    
    /**
     * @Description 列表查询
     * @param page
     * @param year 年份
     * @param areaId 省份地区id
     * @param schoolName 学校名称
     * @param majorDirectionName 专业方向名称
     * @return
     * @throws Exception
     */
    PageResult<Map<String, Object>> findPage(PageResult<Map<String, Object>> page, Integer year, Integer areaId, 
    		String schoolName, String majorDirectionName) throws Exception;
    
    // 获取地区集合
    List<Map<String, Object>> getAreaList(String year) throws Exception;
    
    // 获取学校集合
    List<Map<String, Object>> getSchoolList(String year) throws Exception;
    
    // 获取专业名称集合
    List<Map<String, Object>> getSpecialtyInfoList(String year) throws Exception;
    
    // 获取年份集合
    List<String> getYearList() throws Exception;

}
