/*
 * University-specialty service that holds only an EvrUniversitySpecialtyDao, injected through
 * @Bean. It declares no methods of its own, so it adds no behaviour beyond its interface.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrUniversitySpecialtyDao;
import com.braravik.base.dao.impl.EvrUniversitySpecialtyDaoImpl;
import com.braravik.base.service.evr.EvrUniversitySpecialtyService;
import com.braravik.framework.beans.Bean;

/**
 * <p>
 * 大学专业 服务实现类
 * </p>
 *
 */
public class EvrUniversitySpecialtyServiceImpl implements EvrUniversitySpecialtyService {
	@Bean(thisClass = EvrUniversitySpecialtyDaoImpl.class)
    private EvrUniversitySpecialtyDao evrUniversitySpecialtyDao;

}
