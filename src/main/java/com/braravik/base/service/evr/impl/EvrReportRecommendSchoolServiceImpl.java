package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrReportRecommendSchoolDao;
import com.braravik.base.dao.impl.EvrReportRecommendSchoolDaoImpl;
import com.braravik.base.service.evr.EvrReportRecommendSchoolService;
import com.braravik.framework.beans.Bean;

public class EvrReportRecommendSchoolServiceImpl implements EvrReportRecommendSchoolService {
    @Bean(thisClass = EvrReportRecommendSchoolDaoImpl.class)
    private EvrReportRecommendSchoolDao evrReportRecommendSchoolDao;

}
