/*
 * Declares card data analysis queries that return their rows as raw Object arrays.
 */
package com.braravik.base.service.lms;

import java.util.List;

public interface CardDataAnalyService {
	List<Object[]> queryDataAnaly()throws Exception;
	List<Object[]> queryCardDataAnaly(int days,String startTime,String endTime)throws Exception;
}
