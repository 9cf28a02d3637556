/*
 * Builds a per-student report of assessment results. Scores from analysis_result for one test
 * paper are pivoted into one column per subject and then joined with the answers in test_report.
 * The SQL is assembled with inherited append calls, while the optional filters collect their bind
 * values in a local list in the same order as their placeholders.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.service4erp.AnalysisResultDao;
import com.braravik.base.entity.AnalysisResult;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: 测评报告DAO实现类
 */
public class AnalysisResultDaoImpl extends BaseDao<AnalysisResult> implements AnalysisResultDao {

    /**
     * 功能描述:学霸导航报告列表
     *
     * @params [schoolName, className, screenings]
     */
    @Override
    public List<Map<String, Object>> getCharacterTestReport(String schoolName, String className, String screenings) throws SQLException {
        // The outer level groups the pivoted rows by diag_test_id and concatenates each report's
        // answer and test_report_id as answer:id pairs into a single answers column.
        append("select GROUP_CONCAT(tr.answer,':',tr.test_report_id) answers,t.diag_test_id,t.* from (");
        append("select t.studentId,t.present_school schoolName,t.class_name className,t.screenings screenings,t.name,diag_test_id,");
        // Each CASE picks the score where the dictionary value names that subject and 0 otherwise;
        // taking max over a student's rows yields twelve subject columns. For example, rows
        // (subject A, 7) and (subject B, 5) give 7 under A, 5 under B and 0 in every other subject
        // column.
        append(" max(CASE value WHEN '哲学' THEN score ELSE 0 END) 哲学,");
        append(" max(CASE value WHEN '经济学' THEN score ELSE 0 END) 经济学,");
        append(" max(CASE value WHEN '法学' THEN score ELSE 0 END) 法学,");
        append(" max(CASE value WHEN '教育学' THEN score ELSE 0 END) 教育学,");
        append(" max(CASE value WHEN '文学' THEN score ELSE 0 END) 文学,");
        append(" max(CASE value WHEN '历史学' THEN score ELSE 0 END) 历史学,");
        append(" max(CASE value WHEN '理学' THEN score ELSE 0 END) 理学,");
        append(" max(CASE value WHEN '工学' THEN score ELSE 0 END) 工学,");
        append(" max(CASE value WHEN '农学' THEN score ELSE 0 END) 农学,");
        append(" max(CASE value WHEN '医学' THEN score ELSE 0 END) 医学,");
        append(" max(CASE value WHEN '管理学' THEN score ELSE 0 END) 管理学,");
        append(" max(CASE value WHEN '艺术学' THEN score ELSE 0 END) 艺术学  ");
        append(" from ( ");
        append(" select dt.diag_test_id,st.student_id studentId ,st.present_school,st.screenings,st.name,st.phone,st.class_name,ddic.value,ar.score");
        append(" from diagnostic_test dt");
        append(" join analysis_result ar on ar.diag_test_id = dt.diag_test_id");
        append(" join student st on dt.student_id = st.student_id");
        append(" join ddic ddic on ddic.type=ar.type and ddic.code = ar.professional");
        // Reads only tests whose delete_flag is 0 and whose test_paper_id is 82.
        append(" where dt.delete_flag = 0 and dt.test_paper_id = 82");

        List<Object> paramsList = new ArrayList<>();
        // Each filter is added only when its argument is non-empty, and its value is pushed at the
        // same moment as its placeholder so the two stay aligned.
        if (StringUtils.isNotEmpty(className)) {
            append(" and st.class_name= ?");
            paramsList.add(className);
        }

        if (StringUtils.isNotEmpty(schoolName)) {
            append(" and st.present_school= ?");
            paramsList.add(schoolName);
        }

        if (StringUtils.isNotEmpty(screenings)) {
            append(" and st.screenings = ? ");
            paramsList.add(screenings);
        }

        // Grouping by student gives one pivoted row per student before the join to test_report.
        append(" ) t group by t.studentId");
        append(" ) t join test_report tr on tr.diag_test_id = t.diag_test_id");
        append(" GROUP BY t.diag_test_id");

        return getMaps(sql(), paramsList.toArray());
    }

}
