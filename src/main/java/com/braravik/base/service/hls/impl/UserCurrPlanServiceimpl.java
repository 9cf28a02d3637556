/*
 * Records that a user viewed a curriculum plan by inserting a statistics row of type 0 and mark
 * "1". The row's data is a JSON-like text holding the user id, the plan id and the view time.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.StatisticsData;
import com.braravik.base.service.hls.UserCurrPlanService;
import com.braravik.framework.beans.Bean;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserCurrPlanServiceimpl implements UserCurrPlanService {
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;


	@Override
	public int insertRecordByLookCurrPlanInfo(int currPlanId, Integer userId) throws Exception {

		StatisticsData statisticsData = new StatisticsData();
		String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Keys and the time are single-quoted. With userId 7 and currPlanId 3 the text begins
		// {'userId':7,'currPlanId':3,'startTime':', and a null userId is written as null.
		String dataJson = "{'userId':" + userId + ",'currPlanId':" + currPlanId + ",'startTime':'" + date + "'}";
		statisticsData.setDataJson(dataJson);
		statisticsData.setType(0);
		statisticsData.setMark("1");
		return publicDao.insertEntity(statisticsData);
	}
}
