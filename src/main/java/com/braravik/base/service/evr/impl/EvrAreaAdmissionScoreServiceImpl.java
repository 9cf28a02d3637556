/*
 * Holds an area admission score DAO that the framework's @Bean annotation injects with the named
 * implementation class; no methods are defined here.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrAreaAdmissionScoreDao;
import com.braravik.base.dao.impl.EvrAreaAdmissionScoreDaoImpl;
import com.braravik.base.service.evr.EvrAreaAdmissionScoreService;
import com.braravik.framework.beans.Bean;

public class EvrAreaAdmissionScoreServiceImpl implements EvrAreaAdmissionScoreService {
    @Bean(thisClass = EvrAreaAdmissionScoreDaoImpl.class)
    private EvrAreaAdmissionScoreDao evrAreaAdmissionScoreDao;

}
