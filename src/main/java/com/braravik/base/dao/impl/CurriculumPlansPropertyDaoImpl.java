/*
 * Reads curriculum plan versions (rows of curriculum_plans_property) and builds display labels
 * that combine a plan name with a subject or version name. Plan names come from
 * AppContext.findCurriculumPlans or from a join with curriculum_plans, and subject names from
 * joins with subject. getSubjectAndCurrPlanNameByHomeworkId chains the other lookups: the version
 * id found from a homework row is passed to getSubjectAndCurrPlanNameById and findVersionById.
 * Several methods build their statement through the inherited append buffer and read it back with
 * sql(), so the append must come before the query call.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.CurriculumPlansPropertyDao;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class CurriculumPlansPropertyDaoImpl extends BaseDao<CurriculumPlansProperty> implements CurriculumPlansPropertyDao {

    /**
     * Matches only rows whose status is 1.
     */
    @Override
    public CurriculumPlansProperty findVersionById(int versionId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select * from curriculum_plans_property ");
        sql.append(" where curr_plan_property_id = ? and status = 1 ");
        Object[] params = {versionId};
        return (CurriculumPlansProperty) getEntity(sql.toString(), params, CurriculumPlansProperty.class);
    }

    /**
     * Runs two queries for the plan: maps1 holds its versions with no subject, and maps2 holds
     * versions joined to their subject name. Each list is then filtered to the ids in versionIds.
     */
    @Override
    public String getSubjectAndCurrPlanName(int currPlanId, int[] versionIds) throws Exception {
        //没有科目的版本
        List<Map<String, Object>> maps1 = getMaps(" select curr_plan_property_id versionId,version_name versionName from curriculum_plans_property where  subject_id is null and curr_plan_id=" + currPlanId);
        //有科目的版本及其科目名称
        List<Map<String, Object>> maps2 = getMaps(" select cpp.curr_plan_property_id versionId,cpp.version_name versionName,s.subject_name subjectName from subject s JOIN curriculum_plans_property cpp on s.subject_id=cpp.subject_id and cpp.curr_plan_id=" + currPlanId);
        StringBuffer sb = new StringBuffer();
        // If the plan has any version without a subject, labels come from matching version names;
        // subject names are used when no version without a subject is requested.
        if (maps1.size() > 0) {
            for (Map<String, Object> map : maps1) {
                if (ToolUtils.contains(versionIds, (Integer) map.get("versionId"))) {
                    sb.append("," + map.get("versionName"));
                }
            }
        }
        if (sb.length() == 0) {
            for (Map<String, Object> map : maps2) {
                if (ToolUtils.contains(versionIds, (Integer) map.get("versionId"))) {
                    sb.append("," + map.get("subjectName"));
                }
            }
        }
        // Each label was appended with a leading comma, so substring(1) drops the first one:
        // versions A and B give ",A,B" and then "A,B".
        String subjectnames = sb.toString().substring(1);
        String currPlanName = AppContext.findCurriculumPlans(currPlanId).getCurrPlanName();

        // For plan name P and labels A,B the result is 【P】【A,B/P】.
        return "【" + currPlanName + "】【" + subjectnames + "/" + currPlanName + "】";
    }

    /**
     * The version name is stored under the key subjectnames, and the plan name under currPlanName.
     */
    @Override
    public Map<String, Object> getVersionAndCurrPlanNameById(int currPlanId, int versionId) throws Exception {
        //根据curr_plan_property_id查询版本名称
        Map<String, Object> map = getMap(" select version_name versionName from curriculum_plans_property where curr_plan_property_id=" + versionId);
        String subjectnames = (String) map.get("versionName");
        //查询大纲名称
        String currPlanName = AppContext.findCurriculumPlans(currPlanId).getCurrPlanName();

        Map<String, Object> versionAndCurrPlanNameMap = new HashMap<>();
        versionAndCurrPlanNameMap.put("subjectnames", subjectnames);
        versionAndCurrPlanNameMap.put("currPlanName", currPlanName);

        return versionAndCurrPlanNameMap;
    }

    /**
     * The join with user_curriculum_plans keeps only versions of the plan that are linked to the
     * student, and only the id and version name columns are selected.
     */
    @Override
    public List<CurriculumPlansProperty> getVersionAndCurrPlanId(Integer currPlanId, Integer studentId) throws Exception {
        append(" select a.curr_plan_property_id,a.version_name from curriculum_plans_property a,user_curriculum_plans u where u.property_id = a.curr_plan_property_id  and a.curr_plan_id = ? and u.student_id =?");
        return getList(sql(), new Object[]{currPlanId, studentId}, CurriculumPlansProperty.class);
    }

    @Override
    public String getSubjectAndCurrPlanNameById(Integer currPlanPropertyId) throws Exception {
        append("select   cp.curr_plan_name ,sb.subject_name from curriculum_plans_property cc left join curriculum_plans cp on cc.curr_plan_id =cp.curr_plan_id left join subject sb on sb.subject_id =cc.subject_id ");
        append("where cc.curr_plan_property_id =?");
        Object[] results = getValues(sql(), new Object[]{currPlanPropertyId});
        if (null != results && results.length > 0) {
            // The first value is the plan name and the second the subject name. A null part
            // becomes an empty string, so a version with no subject gives "PlanName " with a
            // trailing space; a null or empty result returns null.
            return (results[0] != null ? results[0].toString() : "") + " " + (results[1] != null ? results[1].toString() : "");
        }
        return null;
    }
    
    @Override
    public Map<String, Object> getSubjectAndCurrPlanNameByHomeworkId(Integer homeWorkId) throws Exception{
        // DATE_FORMAT returns start_time as a year, month and day string with Chinese unit
        // characters instead of a date value.
        StringBuffer sql = new StringBuffer(" select lp.curr_plan_property_id currPlanPropertyId,DATE_FORMAT(hw.start_time,'%Y年%m月%d日') startTime,hw.student_id studentId,ui.name teacherName ");
        sql.append(" from lesson_plan lp join home_work hw on lp.lesson_plan_id=hw.lesson_plan_id  ");
        sql.append(" join user_info ui on ui.user_id=lp.teacher_id where hw.home_work_id=? ");
        Map<String,Object> map=getMap(sql.toString(), new Object[]{homeWorkId});
        // The version id from the homework's lesson plan drives both follow-up lookups; the
        // returned map keeps the query's four columns and gains subjectAndCurrPlanName and
        // versionName.
        Integer currPlanPropertyId=(Integer)map.get("currPlanPropertyId");
        //大纲,科目
        String subjectAndCurrPlanName=getSubjectAndCurrPlanNameById(currPlanPropertyId);
        
        String versionName=findVersionById(currPlanPropertyId).getVersionName();
        map.put("subjectAndCurrPlanName", subjectAndCurrPlanName);
        map.put("versionName", versionName);
        return map;
    }
    
    /**
     * Calls the homework lookup for one fixed id and prints the resulting map.
     */
    @Test
    public void test() throws Exception{
        Map<String,Object> map=getSubjectAndCurrPlanNameByHomeworkId(62);
        System.out.println(map);
    }
}
