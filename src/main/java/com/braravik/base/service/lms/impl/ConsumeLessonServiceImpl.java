/*
 * Builds the consumed-lesson detail report, either as a paged web view or as an Excel export. Both
 * entry points reject a condition that lacks startTime or endTime, read rows from
 * ConsumeLessonDao, and pass them through attachName, which rewrites each row map into display
 * values. The isExport flag changes only the formatting: the web view puts line breaks in the
 * planned time range, while the export uses plain text and turns course_date into a string.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.ConsumeLessonDao;
import com.braravik.base.dao.impl.ConsumeLessonDaoImpl;
import com.braravik.base.entity.DDIC;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.ConsumeLessonService;
import com.braravik.base.util.ProduceExcelUtils;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 课程明细报表Service Impl
 *
 */
public class ConsumeLessonServiceImpl implements ConsumeLessonService {
    @Bean(thisClass = ConsumeLessonDaoImpl.class)
    private ConsumeLessonDao consumeLessonDao;

    @Override
    public Map<String, Object> queryConsumeLessionByPaging(Map<String, Object> condition,
                                                           PageResult<Map<String, Object>> pageResult)
            throws Exception {
        // Both bounds are required, and the check runs before any DAO call, so an incomplete range
        // never reaches the database.
        if (StringUtils.isEmpty(condition.get("startTime")) || StringUtils.isEmpty(condition.get("endTime"))) {
            throw new LMSOperationException("时间不能为空");
        }

        List<Map<String, Object>> resultData = consumeLessonDao
                .queryConsumeLessonByPaging(condition, pageResult.getPageNo(), pageResult.getPageSize());

        // The count uses the same condition without paging, so dataCount covers all matching rows
        // while content holds only the requested page.
        int count = consumeLessonDao.queryConsumeLessonCount(condition);
        resultData = attachName(resultData, false);
        pageResult.setContent(resultData);
        pageResult.setDataCount(count);
        Map<String, Object> map = new HashMap<>();
        map.put("pageResult", pageResult);
        return map;
    }


    /**
     * Returns a new list that holds the same map objects, each changed in place; a null or empty
     * input yields an empty list, not null.
     */
    private List<Map<String, Object>> attachName(List<Map<String, Object>> resultData, boolean isExport) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        List<Map<String, Object>> data = new ArrayList<>();
        List<DDIC> examYears = AppContext.findDdicByType("TP020");

        if (null != resultData && resultData.size() > 0) {
            for (Map<String, Object> map : resultData) {
                // Replaces the eaxm_year code with the value of the first TP020 entry whose code
                // equals it; if no code matches, the raw code stays.
                if (StringUtils.isNotEmpty(map.get("eaxm_year"))) {
                    for (DDIC ddic : examYears) {
                        if (ddic.getCode().equals(map.get("eaxm_year"))) {
                            map.put("eaxm_year", ddic.getValue());
                            break;
                        }
                    }
                }

                // course_vesion is set only when all three parts are present, joined as "big -
                // lesson - version"; otherwise it is blank.
                if (StringUtils.isNotEmpty(map.get("big_type")) && StringUtils.isNotEmpty(map.get("lesson_name"))
                        && StringUtils.isNotEmpty(map.get("version_name"))) {
                    map.put("course_vesion", map.get("big_type").toString() + " - "
                            + map.get("lesson_name").toString() + " - "
                            + map.get("version_name"));
                } else {
                    map.put("course_vesion", "");
                }

                if (StringUtils.isNotEmpty(map.get("plan_start_time")) && StringUtils.isNotEmpty(map.get("plan_end_time"))) {
                    // Export cells get a single-line range such as "08:00:00 至  09:30:00", while
                    // the web view splits the range with <br/> tags for HTML display.
                    if (isExport) {
                        map.put("plan_course_time", sdf.format(map.get("plan_start_time")) + " 至  "
                                + sdf.format(map.get("plan_end_time")));
                    } else {
                        map.put("plan_course_time", sdf.format(map.get("plan_start_time")) + "<br/> 至 <br/>"
                                + sdf.format(map.get("plan_end_time")));
                    }
                } else {
                    map.put("plan_course_time", "");
                }

                // Only a row that has a plan_id and a lesson_status of "3" gets a real course
                // time, copied from the planned range built just above, so this step must run
                // after that one.
                if (StringUtils.isNotEmpty(map.get("plan_id")) && map.get("lesson_status").toString().equals("3")) {
                    map.put("real_course_time", map.get("plan_course_time"));
                } else {
                    map.put("real_course_time", "");
                }

                // Converts an "H:M" duration into decimal hours, for example "1:30" gives 1 +
                // 30/60 = 1.5; a value without a colon stays as the original string.
                if (StringUtils.isNotEmpty(map.get("lesson_time"))) {
                    String[] lessonTime = map.get("lesson_time").toString().split(":");
                    if (lessonTime.length > 1) {
                        double time = ((double) Double.parseDouble(lessonTime[0]) / 1)
                                + ((double) Double.parseDouble(lessonTime[1]) / 60);
                        map.put("lesson_time", time);
                    }
                }

                if (StringUtils.isNotEmpty(map.get("course_date"))) {
                    SimpleDateFormat sdfd = new SimpleDateFormat("yyyy-MM-dd");
                    // Only the export turns course_date into its string form; the web view keeps
                    // the original object.
                    if (isExport) {
                        map.put("course_date", map.get("course_date").toString());
                    }
                }

                data.add(map);
            }
        }

        return data;
    }

    /**
     * Uses the same time-range precondition as the paged query, but fetches every matching row
     * without paging.
     */
    @Override
    public HSSFWorkbook createExcel(String headStr, String fileName, Map<String, Object> queryCondition)
            throws Exception {
        if (StringUtils.isEmpty(queryCondition.get("startTime")) || StringUtils.isEmpty(queryCondition.get("endTime"))) {
            throw new LMSOperationException("时间不能为空");
        }
        List<Map<String, Object>> resultData = consumeLessonDao.queryConsumeLessonByCondition(queryCondition);
        resultData = attachName(resultData, true);
        HSSFWorkbook workbook = ProduceExcelUtils.producedExcel(fileName, headStr, resultData);
        return workbook;
    }

}
