/*
 * Adds to AbstractDao a findPage that takes caller-built SQL in a StringBuffer, a page and
 * positional arguments, returning a PageResult of string-keyed maps.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.EvrSpecialtyAdmissionScore;

import java.util.Map;

public interface EvrSpecialtyAdmissionScoreDao extends AbstractDao<EvrSpecialtyAdmissionScore> {
	PageResult<Map<String, Object>> findPage(StringBuffer sql, PageResult<Map<String, Object>> page, Object[] objec) throws Exception;
}
