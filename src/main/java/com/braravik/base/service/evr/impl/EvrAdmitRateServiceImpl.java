/*
 * Loads the admit-rate rows for one area by passing the area id as a bound parameter to the
 * injected DAO's query, and returns them as entity objects.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrAdmitRateDao;
import com.braravik.base.dao.impl.EvrAdmitRateDaoImpl;
import com.braravik.base.entity.EvrAdmitRate;
import com.braravik.base.service.evr.EvrAdmitRateService;
import com.braravik.framework.beans.Bean;

import java.util.ArrayList;
import java.util.List;

public class EvrAdmitRateServiceImpl implements EvrAdmitRateService {
    @Bean(thisClass = EvrAdmitRateDaoImpl.class)
    private EvrAdmitRateDao evrAdmitRateDao;

    @Override
    public List<EvrAdmitRate> getEvrAdmitRateList(Integer area_id) throws Exception {
        List<EvrAdmitRate> admitRateList = new ArrayList<>();
        // A null area id skips the query, so callers get the empty list created above and never
        // null.
        if (area_id != null) {
            String sql = "select * from evr_admit_rate where area_id=? ";
            admitRateList = evrAdmitRateDao.getList(sql, new Object[]{area_id}, EvrAdmitRate.class);
        }
        return admitRateList;
    }
}
