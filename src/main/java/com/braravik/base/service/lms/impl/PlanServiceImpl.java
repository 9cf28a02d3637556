/*
 * Checks plan input before handing it to PlanDao and uses CreativeDao to guard deletion. Adds and
 * updates reject a plan name that is already taken, and a delete is refused while any creative
 * still refers to the plan. Failures are raised as LMSOperationException or as
 * PlanAndCreativeException with a numeric code and the field label.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.CreativeDao;
import com.braravik.base.dao.PlanDao;
import com.braravik.base.dao.impl.CreativeDaoImpl;
import com.braravik.base.dao.impl.PlanDaoImpl;
import com.braravik.base.entity.Creative;
import com.braravik.base.entity.Plan;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.exception.lms.PlanAndCreativeException;
import com.braravik.base.service.lms.PlanService;
import com.braravik.framework.beans.Bean;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlanServiceImpl implements PlanService {


    @Bean(thisClass = PlanDaoImpl.class)
    private PlanDao planDao;

    @Bean(thisClass = CreativeDaoImpl.class)
    private CreativeDao creativeDao;

    @Override
    public boolean addPlan(Plan plan) throws Exception {
        // Name, origin code and intention big type are all required before the duplicate check
        // runs.
        if (null == plan || null == plan.getPlanName() || null == plan.getOriginCode()
                || null== plan.getIntentionBigType()) {
            throw new LMSOperationException("数据异常，请刷新重试！");
        }
        // The duplicate lookup uses the trimmed name, while the insert stores the plan as given.
        final Plan exPlan = planDao.getPlan(plan.getPlanName().trim());
        if (exPlan != null) {
            throw new LMSOperationException("计划已经存在!");
        }
        // Success means the insert returned a positive generated id.
        return planDao.insertEntityAndReturnId(plan) > 0;
    }

    @Override
    public Map<String, Object> queryPlan(PageResult<Map<String,Object>> pageResult,
                                         Map<String, Object> condition)
            throws Exception {

        // Count and page rows use the same condition, and the page is returned under the key
        // "pageResult".
        final int count = planDao.queryPlanCount(condition);
        final List<Map<String,Object>> dataContent = planDao.queryPlanList(pageResult,condition);

        pageResult.setDataCount(count);
        pageResult.setContent(dataContent);

        Map<String,Object> map  = new HashMap<>();
        map.put("pageResult",pageResult);

        return map;
    }

    @Override
    public void deletePlan(Plan plan) throws Exception {

        // Code 2001 is a missing id, and 2004 means creatives still reference the plan; updateTime
        // is set before the delete call.
        if (null == plan || null == plan.getPlanId()) {
            throw new PlanAndCreativeException(2001, "计划");
        } else {
            final List<Creative> creatives
                        = creativeDao.queryCreativeByPlanId(plan.getPlanId());
            if (null != creatives && creatives.size() > 0) {
                throw new PlanAndCreativeException(2004, "计划");
            } else {
                plan.setUpdateTime(new Date());
                planDao.deletePlanById(plan);
            }
        }
    }

    @Override
    public void updatePlan(Plan plan) throws Exception {

        // Code 2002 is missing id or name, and 2003 means another plan id already holds the
        // trimmed name; excluding its own id lets a plan keep its current name.
        if (null == plan || null == plan.getPlanId() || null == plan.getPlanName()) {
            throw new PlanAndCreativeException(2002, "计划");
        } else {
            final List<Plan> planList
                            = planDao.queryPlansByNameAndNotId(plan.getPlanName().trim(), plan.getPlanId());
            if (null != planList && planList.size() > 0) {
                throw new PlanAndCreativeException(2003, "计划名称");
            } else {
                plan.setUpdateTime(new Date());
                planDao.update(plan);
            }
        }
    }

    @Override
    public List<Map<String, Object>> queryPlanNameAndId() throws Exception {

        return planDao.queryPlanNameAndId();
    }
}
