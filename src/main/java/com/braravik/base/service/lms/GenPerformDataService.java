package com.braravik.base.service.lms;

/**
 * The date is a String; the type does not fix its format.
 */
public interface GenPerformDataService {
	
	void genCustomeServerPerform(String date) throws Exception;
	
	void genTeachAssistorPerform(String date) throws Exception;
	
	/**
	 * 每月生产课程顾问的绩效考核数据
	 * 1. 生成意向生绩效
	 * 2. 生成意向生复读绩效
	 * 3. 生产续费生绩效数据
	 * @param date
	 * @throws Exception
	 */
	void genCourseAdvisorPerform(String date) throws Exception;
	
}
