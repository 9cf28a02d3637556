package com.braravik.base.service.evr;

import java.util.Map;

/**
 * @Description evr诊断结果Service层
 *
 */
public interface EvrDiagResultService {
	
	/**
     * @Description 诊断结果和衡专专业
     * @param userId 用户id
     * @param type 类型 1为多科，2为单科
     * @return
     * @throws Exception
     */
    Map<String, Object> getDiagResult(int userId, int type) throws Exception;

    /**
     * @Description 保存数据(用于存储排名和重置)
     * @param userId 用户id
     * @param type 类型 1为多科，2为单科
     * @param checkResult 总成绩
     * @param percentage 排名百分比
     * @param word 完整的试卷解析
     * @return
     * @throws Exception
     */
    boolean saveEvrCheckSpecialty (int userId, int type, String checkResult, 
    		String percentage, String word) throws Exception;
    
    /**
     * @Description evr_result表中的word字段无值的时候,从evr_record中取数据
     * @param userId 用户id
     * @param type 类型 1为多科，2为单科
     * @return
     * @throws Exception
     */
    boolean loginSaveEvrCheckSpecialty(int userId, int type) throws Exception;

    /**
     * @Description 是否测过试
     * @param userId 用户id
     * @param type 类型 1为多科，2为单科 
     * @return
     * @throws Exception
     */
    boolean isTest(int userId, int type) throws Exception;

}
