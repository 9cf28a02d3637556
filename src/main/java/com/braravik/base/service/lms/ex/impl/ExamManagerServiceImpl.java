/*
 * Saves or reads bachelor scores through the injected score DAO: a save inserts or updates
 * depending on the record's id, and a query hands the given criteria to the DAO and returns its
 * result as is.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.dao.BachelorScoreDao;
import com.braravik.base.dao.impl.BachelorScoreDaoImpl;
import com.braravik.base.entity.BachelorScore;
import com.braravik.base.service.lms.ex.ExamManagerService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.net.transport.ResponseBody;

public class ExamManagerServiceImpl implements ExamManagerService {

    @Bean(thisClass = BachelorScoreDaoImpl.class)
    private BachelorScoreDao bachelorScoreDao;

    @Override
    public Object addOrUpdateScore(BachelorScore bachelor) throws Exception {
        // A null id marks a new record, so it is inserted; any set id updates that row instead,
        // and both paths return the same success body with code 1.
        if (bachelor.getBachelorScoreId() == null) {
            bachelorScoreDao.insert(bachelor);
        } else {
            bachelorScoreDao.update(bachelor);
        }
        return ResponseBody.createBody(1, "操作成功");
    }

    @Override
    public Object queryScore(BachelorScore bachelor) throws Exception {
        return bachelorScoreDao.queryScore(bachelor);
    }


}
