/*
 * Serves the new-user transaction count report and triggers its aggregation jobs. The paged query
 * fills the caller's PageResult from two DAO calls with identical filters, one for the rows and
 * one for the total, and returns that same object. Each of the three add methods delegates
 * directly to one DAO aggregation method.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.CountNewUserTransactionDao;
import com.braravik.base.dao.impl.CountNewUserTransactionDaoImpl;
import com.braravik.base.service.lms.CountNewUserTransactionService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class CountNewUserTransactionServiceImpl implements CountNewUserTransactionService {
    @Bean(thisClass = CountNewUserTransactionDaoImpl.class)
    private CountNewUserTransactionDao countUserDao;

    @Override
    public PageResult<Map<String, Object>> getReportDataWithotDate(PageResult<Map<String, Object>> pageResult,
                                                                   String typeValue,
                                                                   String quDaoCode,
                                                                   String startTime,
                                                                   String endTime) throws Exception {

        // If either bound is missing, startTime becomes the current time formatted as "yyyy-MM-dd
        // HH:mm:ss"; endTime is passed on unchanged, even when empty.
        if (StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)) {
            startTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        }

        List<Map<String, Object>> cnutList = countUserDao
                .getReportDataByAllProperties(pageResult, typeValue, quDaoCode, startTime, endTime);
        // The count uses the same four filters without paging, so dataCount covers all matching
        // rows.
        int count = countUserDao.getReportDataByAllPropertiesCount(typeValue, quDaoCode, startTime, endTime);
        pageResult.setContent(cnutList);
        pageResult.setDataCount(count);
        return pageResult;
    }

    @Override
    public void addReportCountForADID() throws Exception {
        // Builds its own DAO instance here instead of using the injected field.
        CountNewUserTransactionDao countUserDao = new CountNewUserTransactionDaoImpl();
        countUserDao.addReportCountForADID();
    }

    @Override
    public void addReportCountForCoilIn() throws Exception {
        countUserDao.addReportCountForCoilIn();
    }

    @Override
    public void addReportCountForChannel() throws Exception {
        countUserDao.addReportCountForChannel();
    }
}
