/*
 * Data access for TmsLearningSituation entities: fetches the most recent record by a scheduling
 * seal reason id, and a learning record's history as column-keyed maps.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsLearningSituation;

import java.util.List;
import java.util.Map;

public interface TmsLearningSituationDao extends AbstractDao<TmsLearningSituation> {

    TmsLearningSituation getRecentOne(int schedulingSealReasonId) throws Exception;

    List<Map<String, Object>> getHistory(Integer learnId) throws Exception;
}
