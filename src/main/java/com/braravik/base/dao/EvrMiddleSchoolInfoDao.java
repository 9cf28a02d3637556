/*
 * Declares middle-school queries on AbstractDao for EvrMiddleSchoolInfo, returning EvrMiddleSchool
 * beans for pages and int totals for counts.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.EvrMiddleSchool;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.EvrMiddleSchoolInfo;

import java.util.List;

public interface EvrMiddleSchoolInfoDao extends AbstractDao<EvrMiddleSchoolInfo> {
	/**
	 * Takes the same pid, cid, aid and name filters as middleSchoolList, so one set of values
	 * gives both a total and a page.
	 */
	int middleSchoolQryCount(Integer pid, Integer cid, Integer aid, String name) throws Exception;
    List<EvrMiddleSchool>  middleSchoolList(PageResult<EvrMiddleSchool> page, Integer pid, Integer cid, Integer aid, String name) throws Exception;
    /**
     * The check variants filter by pid and cid only.
     */
    int middleSchoolCheckQryCount(Integer pid, Integer cid) throws Exception;
    List<EvrMiddleSchool>  middleSchoolCheckList(PageResult<EvrMiddleSchool> page, Integer pid, Integer cid) throws Exception;
}
