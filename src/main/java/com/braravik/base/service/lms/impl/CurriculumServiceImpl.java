/*
 * Serves curriculum and lesson lookups for a learning system, mostly by handing calls to the
 * injected CurriculumDao and SubjectDao. queryCurriculumPlans merges DAO rows for a student with
 * plan lists cached in AppContext and keeps only the plans whose ids those rows do not contain.
 * findLessonPlanInfo runs SQL through the DAO to list a lesson plan's records, adds a display
 * label for each record and a scoring link, and wraps the result in a ResponseBody. The class
 * shares no state beyond the two DAO fields.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.CurriculumDao;
import com.braravik.base.dao.SubjectDao;
import com.braravik.base.dao.impl.CurriculumDaoImpl;
import com.braravik.base.dao.impl.SubjectDaoImpl;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.Subject;
import com.braravik.base.service.lms.CurriculumService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 课程表管理 service
 */
public class CurriculumServiceImpl implements CurriculumService {

    @Bean(thisClass = CurriculumDaoImpl.class)
    private CurriculumDao curriculumDao;

    @Bean(thisClass = SubjectDaoImpl.class)
    private SubjectDao subjectDao;

    //查询可选购课程
    @Override
    public List<Map<String, Object>> queryCurriculumPlans(int userId, int bigTypeId) throws Exception {
        List<Object[]> list = curriculumDao.getNoSignedCurrOfStu(userId, bigTypeId);
        List<Map<String, Object>> cpList = new ArrayList<Map<String, Object>>();
        // A set gives constant-time membership checks in the loop below, and repeated ids in the
        // rows collapse to one entry.
        Set<Integer> set = new HashSet<Integer>();
        for (Object[] objs : list) {
            // The cast assumes the first column comes back as an Integer; any other numeric type
            // throws ClassCastException here.
            set.add((Integer) objs[0]);
        }

        List<CurriculumPlans> cps;
        // A bigTypeId of 0 selects every cached plan instead of one big type's plans.
        if (bigTypeId == 0) {
            cps = AppContext.findAllCurriculumPlans();
        } else {
            cps = AppContext.findCurriculumPlansByBigType(bigTypeId);
        }
        for (CurriculumPlans cp : cps) {
            // Example: rows with ids 3 and 7 and cached plans 3, 5 and 7 yield a single map, the
            // one for plan 5.
            if (!set.contains(cp.getCurrPlanId())) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("currPlanName", cp.getCurrPlanName());
                map.put("description", cp.getDescription());
                map.put("currPlanId", cp.getCurrPlanId());
                cpList.add(map);
            }
        }
        return cpList;
    }

    @Override
    public List<CurriculumPlans> queryCurrById(int studentId) throws Exception {
        return curriculumDao.getCurriculumById(studentId);
    }


    @Override
    public CurriculumPlans findCurrByCurrId(int currId) throws Exception {
        return curriculumDao.getCurrByCurrId(currId);
    }

    @Override
    public List<Subject> findSubByCurrId(int currId) throws Exception {
        return subjectDao.findSubByCurrId(currId);
    }

    @Override
    public Collection<Object[]> findLsssonPlanByCurrPlans(int studentId) throws Exception {
        return null;
    }

    @Override
    public ResponseBody findCurrPlanLessons(int userId, int currPlanId, int teacherId, int subjectId) throws Exception {
        return null;
    }

    @Override
    public ResponseBody findLessonPlanInfo(int userId, int lessonPlanId) throws Exception {
        // 展示老师上传的资料信息
        String sql="select commit_time time, type, detail, les_plan_info_name filename from lesson_plan_info where"
                + " lesson_plan_id = ? and type in(0,1,2,3) order by commit_time desc";
        List<Map<String, Object>> list = curriculumDao.getMaps(sql, new Object[]{lessonPlanId});
        for (Map<String, Object> map : list) {
            // The Date is replaced in place by a formatted string, so callers receive text in the
            // time key rather than a Date.
            map.put("time",DateUtils.formatDate((Date)map.get("time"), "yyyy-MM-dd HH:mm:ss"));
            // Parsing through toString accepts Integer or Long columns alike; a type outside 0 to
            // 3 leaves the map without a typeName key.
            int type = Integer.parseInt(map.get("type").toString());
           if( type==0){
               map.put("typeName", "讲师反馈");
           }else if(type==1){
               map.put("typeName", "讲师布置了作业");
           }else if(type==2){
               map.put("typeName", "讲师上传了课件");
           }else if(type==3){
               map.put("typeName", "提交了作业");
           }
        }
        Map<String, Object> data = new HashMap<>();
        // The value is null when the lesson plan has no row with status 5, and only in that case
        // is the scoring link markup returned.
        Object isRecode = curriculumDao.getSingleValue("select lesson_plan_id from lesson_plan where status = 5 and lesson_plan_id = ?", new Object[]{lessonPlanId});
        if(isRecode==null){
            data.put("gotoScore", "<a id='pingfen' style='color:red;' href='javascript:gotoScore();'>点击给本次授课评分</a>");    
        }else{
            data.put("gotoScore", "");
        }
        data.put("lessonPlanInfo", list);
        // The response carries code 1 and a map holding the link string and the record list.
        return ResponseBody.createBody(1, data);
    }

}
