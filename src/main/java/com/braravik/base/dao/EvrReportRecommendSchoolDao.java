/*
 * Binds AbstractDao to EvrReportRecommendSchool and adds no methods of its own.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.EvrReportRecommendSchool;

public interface EvrReportRecommendSchoolDao extends AbstractDao<EvrReportRecommendSchool>  {

}
