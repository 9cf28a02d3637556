/*
 * Implements BachelorScoreService with no methods of its own, holding only a bachelor-score DAO
 * supplied through the Bean annotation.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.BachelorScoreDao;
import com.braravik.base.dao.impl.BachelorScoreDaoImpl;
import com.braravik.base.service.lms.BachelorScoreService;
import com.braravik.framework.beans.Bean;

public class BachelorScoreServiceImpl implements BachelorScoreService {

	@Bean(thisClass=BachelorScoreDaoImpl.class)
	private BachelorScoreDao bachelorScoreDao;
}
