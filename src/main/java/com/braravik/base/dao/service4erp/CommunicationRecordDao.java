/*
 * Declares CommunicationRecord data access beyond AbstractDao. It covers queries driven by a
 * TmsRecycleRule, per-student counts and paged records, statistics taking a
 * CommunicationRecordInfo, and a repeat-data query over a time range and creator. Every method may
 * throw Exception, and most return rows as lists of column maps.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.CommunicationRecordInfo;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.TmsRecycleRule;

import java.util.List;
import java.util.Map;

public interface CommunicationRecordDao extends AbstractDao<CommunicationRecord> {

    /**
     * The four recycle-rule queries share the TmsRecycleRule parameter and the row-map result, so
     * the method chosen, not the argument type, selects the query.
     */
    List<Map<String,Object>> queryRecycleRuleTypeHourWithCommunicateRecord(TmsRecycleRule recycleRule) throws Exception;

    List<Map<String, Object>> queryRecycleRuleTypeHourWithoutCommunicateRecord(TmsRecycleRule tmsRecycleRule) throws Exception;

    List<Map<String,Object>> queryRecycleRuleTypeTimes(TmsRecycleRule param) throws Exception;

    List<Map<String,Object>> queryRecycleRuleTypeHourNumsWithCommunicateRecord(TmsRecycleRule ruleVo) throws Exception;

    Integer queryCountByCondition(Map<String, Object> Map) throws Exception;

    /**
     * Total, valid and invalid counts are separate calls, each returning an Integer for one
     * student id.
     */
    Integer queryTotalCountByStuId(Integer studentId) throws Exception;

    Integer queryValidCountByStuId(Integer studentId) throws Exception;

    Integer queryInvalidCountByStuId(Integer studentId) throws Exception;

    List<Map<String, Object>> queryPageRecordsByStuId(Integer studentId, String sort,PageResult<Map<String,Object>> pageResult) throws Exception;

    List<Map<String, Object>> queryComRecordDetailByStatis(CommunicationRecordInfo info) throws Exception;
    
    List<Map<String, Object>> queryComRecordConversionByStatis(CommunicationRecordInfo info) throws Exception;

    List<Map<String, Object>> queryRepeatingData(String startTime, String endTime, Integer createUserId, PageResult<Map<String, Object>> page) throws Exception;

    /**
     * Returns a map from Integer keys to String values, selected by a type string.
     */
    Map<Integer, String> queryLastSecondEndTime(String type) throws Exception;
}
