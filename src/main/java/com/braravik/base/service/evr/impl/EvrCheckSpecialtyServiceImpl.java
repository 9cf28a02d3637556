/*
 * Holds a check-specialty DAO injected through @Bean with the named implementation class; the
 * class declares no methods.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrCheckSpecialtyDao;
import com.braravik.base.dao.impl.EvrCheckSpecialtyDaoImpl;
import com.braravik.base.service.evr.EvrCheckSpecialtyService;
import com.braravik.framework.beans.Bean;

public class EvrCheckSpecialtyServiceImpl implements EvrCheckSpecialtyService {
    @Bean(thisClass = EvrCheckSpecialtyDaoImpl.class)
    private EvrCheckSpecialtyDao evrCheckSpecialtyDao;

}
