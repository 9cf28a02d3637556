/*
 * Serves performance reports for consultants, assistants and customer-service staff as rows of
 * Object arrays read through PublicDao. queryAdvisorPerformByDate picks one of three consultant
 * queries by type, and each builder returns SQL text while appending its bind values to the
 * caller's list. The same SQL and the same parameters are run twice: once wrapped in a COUNT for
 * the total, and once with a limit clause for the page. The paged rows then pass through formate.
 * The assistant and customer-service queries build their own optional date filters and return
 * unformatted, unpaged rows.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.service.lms.PerformanceService;
import com.braravik.framework.beans.Bean;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PerformanceServiceImpl  implements PerformanceService {

    @Bean(thisClass = PublicDaoImpl.class)
    private PublicDao publicDao;

    @Override
    public PageResult<Object[]> queryAdvisorPerformByDate(PageResult<Object[]> pageResult,
                                              String type, String start, String end) throws Exception {
        List<Object> list = new ArrayList<>();
        String sql = null;
        // A blank or missing type gives null, not the page object, while an unrecognised type
        // falls to the default branch and gives an empty page.
        if (type ==null||type.trim().length()==0) {
            return null;
        }
        // A day string is widened to cover the whole day, from midnight at start to the last
        // second at end; a missing bound becomes a fixed far-off timestamp, so the BETWEEN
        // placeholders always get two values.
        if (start != null && start.trim().length() != 0) {
             start = start+" 00:00:00";
        }else {
            start = "1970-01-01 00:00:00";
        }
        if (end != null && end.trim().length() != 0) {
            end = end+" 23:59:59";
        }else {
            end = "2099-01-01 00:00:00";
        }
        // The rows of the requested page; pageNo counts from 1.
        String limit = " limit " + (pageResult.getPageNo() - 1) * pageResult.getPageSize() + "," + pageResult.getPageSize();
        // Each case fills list in placeholder order and reuses it for both queries, so count and
        // page see identical filters; for example pageNo 3 and pageSize 10 give " limit 20,10",
        // rows 21 to 30.
        switch (type) {
            case "1":
                sql = getAdvisorPerformSql1(list,start,end);
                // The count comes back as a Long and is narrowed to int for setDataCount.
                int count = (int) ((Long) publicDao.getSingleValue("SELECT COUNT(1) AS COUNTNUM FROM (" + sql + ")t"
                        , list.toArray())).longValue();
                pageResult.setDataCount(count);
                pageResult.setContent(formate(publicDao.getList(sql + limit, list.toArray())));
                return pageResult;
            case "2":
                sql = getAdvisorPerformSql2(list,start,end);
                int count2 = (int) ((Long) publicDao.getSingleValue("SELECT COUNT(1) AS COUNTNUM FROM (" + sql + ")t"
                        , list.toArray())).longValue();
                pageResult.setDataCount(count2);
                pageResult.setContent(formate(publicDao.getList(sql + limit, list.toArray())));
                return pageResult;
            case "3":
                sql = getAdvisorPerformSql3(list,start,end);
                int count3 = (int) ((Long) publicDao.getSingleValue("SELECT COUNT(1) AS COUNTNUM FROM (" + sql + ")t"
                        , list.toArray())).longValue();
                pageResult.setDataCount(count3);
                pageResult.setContent( formate(publicDao.getList(sql + limit, list.toArray())));
                return pageResult;
            default:
                List<Object[]> lists = new ArrayList<>();
                pageResult.setDataCount(0);
                pageResult.setContent(lists);
                return pageResult;
        }
    }

    // Formats decimal values in each row as whole-number strings
    public List<Object[]> formate(List<Object[]> lists){
        // Rows are changed in place and the same list is returned; Integer and Long cells are left
        // as they are.
        for (Object[] objects : lists) {
            for (int i = 0; i < objects.length; i++) {
                if (objects[i] instanceof Double || objects[i] instanceof BigDecimal) {
                    // DecimalFormat("0") rounds half-even by default, so 2.5 becomes "2" and 3.5
                    // becomes "4".
                    objects[i] = (new DecimalFormat("0").format(objects[i]));
                }
            }
        }
        return lists;
    }

    /**
     * Returns per-consultant name, all-time count, in-range count and in-range money for
     * account_son rows with first_create = 0. Only subquery a is filtered by the two date
     * placeholders, and b has none, so exactly one start/end pair is added.
     */
    private String getAdvisorPerformSql3(List<Object> list, String start, String end){
        StringBuffer sql = new StringBuffer();
        sql.append("    select a.name,ifnull(b.count,0) ,IFNULL(a.count,0),IFNULL(a.moneys,0) from ");
        sql.append("(select u.name name ,sum(a2.money) moneys,count(*) count from ");
        sql.append(" student s left join  user_info u on s.by_course_consultant = u.user_id ");
        sql.append("left join account a on s.student_id = a.account_id ");
        sql.append(" left join account_son a2 on a.account_id = a2.account_id ");
        sql.append("where s.by_course_consultant is not null and  a2.first_create = 0 and  ");
        // create_time is formatted as 'YYYY-MM-DD HH:MM:SS', whose string order matches time
        // order, so BETWEEN compares it correctly against the padded start and end strings.
        sql.append(" DATE_FORMAT(a2.create_time , '%Y-%m-%d %H:%i:%s') between  ? and ?  group by u.name ) a   ");
        sql.append("  left join ");
        sql.append(" (select u.name name, count(*) count from  student s left join  user_info u on s.by_course_consultant = u.user_id  ");
        sql.append(" left join account a on s.student_id = a.account_id  left join account_son a2 on a.account_id = a2.account_id  where s.by_course_consultant is not null and  a2.first_create = 0  group by u.name) b   ");
        // Rows come from subquery a, so a consultant with no matching rows in the range is absent
        // even if b has a count for them.
        sql.append(" on a.name = b.name");
        list.add(start);
        list.add(end);
        return sql.toString();

    }



    /**
     * Same shape as getAdvisorPerformSql3 but for account_son rows with first_create = 1, giving
     * the all-time count, in-range count and in-range money per consultant.
     */
    private String getAdvisorPerformSql2(List<Object> list, String start, String end) {
        StringBuffer sql = new StringBuffer();
        sql.append("    select a.name,ifnull(b.count,0) ,IFNULL(a.count,0),IFNULL(a.moneys,0) from ");
        sql.append("(select u.name name ,sum(a2.money) moneys,count(*) count from ");
        sql.append(" student s left join  user_info u on s.by_course_consultant = u.user_id ");
        sql.append("left join account a on s.student_id = a.account_id ");
        sql.append(" left join account_son a2 on a.account_id = a2.account_id ");
        sql.append("where s.by_course_consultant is not null and  a2.first_create = 1 and  ");
        sql.append(" DATE_FORMAT(a2.create_time , '%Y-%m-%d %H:%i:%s') between  ? and ?  group by u.name ) a   ");
        sql.append("  left join ");
        sql.append(" (select u.name name, count(*) count from  student s left join  user_info u on s.by_course_consultant = u.user_id  ");
        sql.append(" left join account a on s.student_id = a.account_id  left join account_son a2 on a.account_id = a2.account_id  where s.by_course_consultant is not null and  a2.first_create = 1  group by u.name) b   ");
        sql.append(" on a.name = b.name");
        list.add(start);
        list.add(end);
        return sql.toString();
    }

    /**
     * Subquery a counts students assigned to each consultant within the range by
     * by_cour_consu_time. Subquery b sums money, averages the days from assignment to account_son
     * creation, and counts the rows with first_create = 1 in the same range.
     */
    private String getAdvisorPerformSql1(List<Object> list, String start, String end) {
        StringBuffer sql = new StringBuffer();

        sql.append("  select a.name,a.sum1,ifnull(b.count,0) ,IFNULL(b.moneys,0),IFNULL(b.days,0) from ");
        sql.append("(select u.name name , count(*) sum1 ,s.by_cour_consu_time time from ");
        sql.append("student s left join  user_info u on s.by_course_consultant = u.user_id ");
        sql.append("where s.by_course_consultant is not null  and  DATE_FORMAT(s.by_cour_consu_time, '%Y-%m-%d %H:%i:%s') between ? and ? group by u.name  ) a ");
        sql.append(" left join ");

        sql.append("(select u.name ,sum(a2.money) moneys,avg (TIMESTAMPDIFF(DAY,s.by_cour_consu_time,a2.create_time)) days ,count(*) count ,s.by_cour_consu_time time from ");
        sql.append(" student s left join  user_info u on s.by_course_consultant = u.user_id  ");
        sql.append(" left join account a on s.student_id = a.account_id ");
        sql.append(" left join account_son a2 on a.account_id = a2.account_id");
        sql.append(" where s.by_course_consultant is not null and  a2.first_create = 1 and  DATE_FORMAT(s.by_cour_consu_time, '%Y-%m-%d %H:%i:%s') between ? and ? group by u.name )b  ");
        sql.append(" on a.name = b.name");

        // Two date placeholder pairs appear, one in a and one in b, so start and end are added
        // twice in that order.
        list.add(start);
        list.add(end);
        list.add(start);
        list.add(end);
        return sql.toString();
    }

    @Override
    public List<Object[]> queryAssisPerformByDate(String start, String end) throws Exception {
        List<String> param = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        // The assistant's name is looked up by a correlated subquery per group, and the figures
        // are summed per assis_id.
        sql.append(" select (select name from user_info where t1.assis_id = user_id) , ");
        sql.append(" sum(t1.data_total) , ");
        sql.append(" sum(t1.order_course_num) ,");
        sql.append(" sum(t1.order_course_money) , ");
        sql.append(" sum(t1.consume_course_time) ,");
        sql.append(" sum(t1.intro_new_bill_money) ");
        sql.append(" from assis_perform t1 ");
        // "1=1" lets each optional filter be appended with a leading "and" whether or not the
        // other is present.
        sql.append(" where 1=1 ");
        if (start != null && !"".equals(start)) {
            // The lower bound is exclusive and the upper bound inclusive, and each value is bound
            // only when its filter is added, so params match placeholders one to one.
            sql.append(" and t1.create_date > ? ");
            param.add(start);
        }
        if (end != null && !"".equals(end)) {
            sql.append(" and t1.create_date <= ? ");
            param.add(end);
        }
        sql.append(" group by t1.assis_id ");
        // Sums are returned raw, without formate.
        return publicDao.getList(sql.toString(), param.toArray());
    }

    @Override
    public List<Object[]> queryCsPerformByDate(String start, String end) throws Exception {
        List<String> param = new ArrayList<>();
        StringBuffer sql = new StringBuffer();
        // Mirrors queryAssisPerformByDate over cs_perform, grouped by custom_server_id, with the
        // same exclusive start and inclusive end.
        sql.append(" select (select name from user_info where t1.custom_server_id = user_id) , ");
        sql.append(" sum(t1.new_inc_num) , ");
        sql.append(" sum(t1.deal_num) ,");
        sql.append(" sum(t1.deal_money) ");
        sql.append(" from cs_perform t1 ");
        sql.append(" where 1=1 ");
        if (start != null && !"".equals(start)) {
            sql.append(" and t1.create_date > ? ");
            param.add(start);
        }
        if (end != null && !"".equals(end)) {
            sql.append(" and t1.create_date <= ? ");
            param.add(end);
        }
        sql.append(" group by t1.custom_server_id ");
        return publicDao.getList(sql.toString(), param.toArray());
    }
}
