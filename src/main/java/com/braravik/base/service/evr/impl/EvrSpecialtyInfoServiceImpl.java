/*
 * Specialty-info service that holds only a framework-injected EvrSpecialtyInfoDao. It declares no
 * methods of its own, so it adds no behaviour beyond what its interface supplies.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrSpecialtyInfoDao;
import com.braravik.base.dao.impl.EvrSpecialtyInfoDaoImpl;
import com.braravik.base.service.evr.EvrSpecialtyInfoService;
import com.braravik.framework.beans.Bean;

/**
 * <p>
 * 专业（大学专业、中专专业、职专专业） 服务实现类
 * </p>
 *
 */
public class EvrSpecialtyInfoServiceImpl implements EvrSpecialtyInfoService {
	@Bean(thisClass = EvrSpecialtyInfoDaoImpl.class)
	private EvrSpecialtyInfoDao evrSpecialtyInfoDao;

}
