/*
 * Writes one day's performance rows for customer-service staff, teaching assistants and course
 * advisors, each method running a single INSERT ... SELECT through publicDao for the given date
 * string. Each query unions several per-person subqueries over student and account_son. Each
 * subquery fills one metric column and sets the others to 0. The outer GROUP BY on date and person
 * then sums them into one row per person. The three methods share only the injected DAO and can
 * run in any order, but each one's params array must follow the order of its ? placeholders.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.service.lms.GenPerformDataService;
import com.braravik.framework.beans.Bean;

public class GenPerformDataServiceImpl implements GenPerformDataService {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	/**
	 * Rows are keyed by student.create_person. Dates are compared as DATE_FORMAT text with
	 * '%Y-%c-%d' (month without a leading zero, two-digit day), so month 3, day 5 becomes
	 * year-3-05, and the date argument must have that exact text to match.
	 */
	@Override
	public void genCustomeServerPerform(String date) throws Exception {
		//计算数据存放入表-客服绩效表，以T.create_time和T.create_person为关键字合并数据
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO cs_perform (create_date,custom_server_id,new_inc_num,deal_num,deal_money) ");
		sql.append(" SELECT T.create_time, T.create_person, SUM(T.new_inc_num) AS new_inc_num, SUM(T.deal_num) AS deal_num, SUM(T.deal_money) AS deal_money ");
		// First branch counts the students created that day per create_person as new_inc_num.
		sql.append(" FROM (SELECT DATE_FORMAT(t1.create_time, '%Y-%c-%d') AS create_time, t1.create_person, COUNT(t1.student_id) AS new_inc_num, 0 AS deal_num, 0 AS deal_money ");
		sql.append(" FROM student t1 WHERE DATE_FORMAT(t1.create_time, '%Y-%c-%d') = ?  ");
		sql.append(" GROUP BY t1.create_person, DATE_FORMAT(t1.create_time, '%Y-%c-%d') ");
		// Second branch counts that day's account_son rows with first_create = 1 whose student has
		// status 2, credited to the student's create_person.
		sql.append(" UNION SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_time, t1.create_person, 0 AS new_inc_num, COUNT(*) AS deal_num, 0 AS deal_money FROM student t1, account_son t2 ");
		sql.append(" WHERE t1.student_id = t2.account_id	AND t1.status = 2 AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = ? ");
		sql.append(" AND t2.first_create = 1 ");
		sql.append(" GROUP BY t1.create_person, DATE_FORMAT(t2.create_time, '%Y-%c-%d')");
		// Third branch sums money over the same account_son rows as deal_money.
		sql.append(" UNION SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_time, t1.create_person, 0 AS new_inc_num, 0 AS deal_num, SUM(t2.money) AS deal_money ");
		sql.append(" FROM student t1, account_son t2	WHERE t1.student_id = t2.account_id AND t1.status = 2	AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = ? ");
		// The outer sum merges the branches: a person with 3 new students and 2 first accounts
		// worth 500 has rows (3,0,0), (0,2,0) and (0,0,500), which become (3,2,500).
		sql.append(" AND t2.first_create = 1	GROUP BY t1.create_person, DATE_FORMAT(t2.create_time, '%Y-%c-%d')) T GROUP BY T.create_person, T.create_time ");
		
		// One copy of the date for each of the three ? placeholders, in branch order.
		Object[] params = {date,date,date};
		publicDao.execute(sql.toString(), params);
	}

	/**
	 * Rows are keyed by student.by_assistant. data_total counts students by by_assistant_time.
	 * Order counts and money use account_son rows with first_create = 0, with no status filter.
	 * consume_course_time and intro_new_bill_money are 0 in every branch, so their sums are 0.
	 */
	@Override
	public void genTeachAssistorPerform(String date) throws Exception {
		//计算数据存放入表-助教绩效表,以T.create_date和T.by_assistant为关键字合并数据
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO assis_perform (create_date, assis_id, data_total, order_course_num, order_course_money, consume_course_time, intro_new_bill_money) ");
		sql.append(" SELECT T.create_date, T.by_assistant, SUM(T.data_total) AS data_total, SUM(T.order_course_num) AS order_course_num, SUM(T.order_course_money) AS order_course_money ");
		sql.append(" , SUM(T.consume_course_time) AS consume_course_time, SUM(T.intro_new_bill_money) AS intro_new_bill_money ");
		sql.append(" FROM (SELECT DATE_FORMAT(t1.by_assistant_time, '%Y-%c-%d') AS create_date, t1.by_assistant, COUNT(*) AS data_total, 0 AS order_course_num, 0 AS order_course_money ");
		sql.append(" , 0 AS consume_course_time, 0 AS intro_new_bill_money ");
		sql.append(" FROM student t1	WHERE DATE_FORMAT(t1.by_assistant_time, '%Y-%c-%d') = ? ");
		sql.append(" GROUP BY t1.by_assistant, DATE_FORMAT(t1.by_assistant_time, '%Y-%c-%d')	UNION ");
		sql.append(" SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_date, t1.by_assistant, 0 AS data_total, COUNT(*) AS order_course_num, 0 AS order_course_money ");
		sql.append(" , 0 AS consume_course_time, 0 AS intro_new_bill_money	FROM student t1, account_son t2	WHERE t1.student_id = t2.account_id ");
		sql.append(" AND t2.first_create = 0		AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = ? ");
		sql.append(" GROUP BY t1.by_assistant, DATE_FORMAT(t2.create_time, '%Y-%c-%d') ");
		sql.append(" UNION	SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_date, t1.by_assistant, 0 AS data_total, 0 AS order_course_num, SUM(t2.money) AS order_course_money ");
		sql.append(" , 0 AS consume_course_time, 0 AS intro_new_bill_money ");
		sql.append(" FROM student t1, account_son t2	WHERE t1.student_id = t2.account_id	AND t2.first_create = 0 ");
		sql.append(" AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = ? ");
		sql.append(" GROUP BY t1.by_assistant, DATE_FORMAT(t2.create_time, '%Y-%c-%d') ");
		sql.append(" ) T GROUP BY T.create_date, T.by_assistant ");
		
		// Three copies of the date, one per branch placeholder.
		Object[] params = {date,date,date};
		publicDao.execute(sql.toString(), params);
	}

	/**
	 * Rows are keyed by by_course_consultant. The date argument is passed through STR_TO_DATE
	 * before it is compared. new_inc_num uses by_cour_consu_time, deal figures use first_create =
	 * 1 rows, and order figures use first_create = 0 rows.
	 */
	@Override
	public void genCourseAdvisorPerform(String date) throws Exception {
		//计算数据存放入表-课程顾问绩效表，以T.create_date和T.advisor_id为关键字合并数据
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO advisor_perform (create_date, advisor_id, new_inc_num, deal_num, deal_money, old_num, order_course_num, order_course_fee) ");
		sql.append(" SELECT T.create_date, T.advisor_id, SUM(T.new_inc_num) AS new_inc_num, SUM(T.deal_num) AS deal_num, SUM(T.deal_money) AS deal_money ");
		sql.append(" , SUM(T.old_num) AS old_num, SUM(T.order_course_num) AS order_course_num, SUM(T.order_course_fee) AS order_course_fee ");
		sql.append(" FROM (SELECT DATE_FORMAT(t1.by_cour_consu_time, '%Y-%c-%d') AS create_date, t1.by_course_consultant AS advisor_id, COUNT(*) AS new_inc_num, 0 AS deal_num, 0 AS deal_money ");
		sql.append(" , 0 AS old_num, 0 AS order_course_num, 0 AS order_course_fee FROM student t1	WHERE DATE_FORMAT(t1.by_cour_consu_time, '%Y-%c-%d') = STR_TO_DATE(?, '%Y-%c-%d') ");
		sql.append(" GROUP BY DATE_FORMAT(t1.by_cour_consu_time, '%Y-%c-%d'), t1.by_course_consultant UNION SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_date, t1.by_course_consultant AS advisor_id, 0 AS new_inc_num, COUNT(*) AS deal_num, 0 AS deal_money ");
		sql.append(" , 0 AS old_num, 0 AS order_course_num, 0 AS order_course_fee	FROM student t1, account_son t2	WHERE t1.student_id = t2.account_id	AND t2.first_create = 1 ");
		sql.append(" AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = STR_TO_DATE(?, '%Y-%c-%d')	GROUP BY DATE_FORMAT(t2.create_time, '%Y-%c-%d'), t1.by_course_consultant ");
		sql.append(" UNION	SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_date, t1.by_course_consultant AS advisor_id, 0 AS new_inc_num, 0 AS deal_num, SUM(t2.money) AS deal_money ");
		sql.append(" , 0 AS old_num, 0 AS order_course_num, 0 AS order_course_fee ");
		sql.append(" FROM student t1, account_son t2	WHERE t1.student_id = t2.account_id	AND t2.first_create = 1	AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = STR_TO_DATE(?, '%Y-%c-%d')  ");
		// The old_num branch counts every student whose consultant time falls before the given
		// date, grouped only by consultant. It labels that count with the formatted date so it
		// merges into the same day's row. Unlike the others, this branch parses with '%Y-%m-%d'.
		sql.append(" GROUP BY DATE_FORMAT(t2.create_time, '%Y-%c-%d'), t1.by_course_consultant UNION SELECT DATE_FORMAT(?, '%Y-%c-%d') AS create_date, t1.by_course_consultant AS advisor_id, 0 AS new_inc_num, 0 AS deal_num, 0 AS deal_money	, COUNT(*) AS old_num, 0 AS order_course_num, 0 AS order_course_fee	FROM student t1	WHERE DATE_FORMAT(t1.by_cour_consu_time, '%Y-%c-%d') < STR_TO_DATE(?, '%Y-%m-%d')	GROUP BY t1.by_course_consultant	UNION	SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_date, t1.by_course_consultant AS advisor_id, 0 AS new_inc_num, 0 AS deal_num, 0 AS deal_money		, 0 AS old_num, COUNT(*) AS order_course_num, 0 AS order_course_fee	FROM student t1, account_son t2	WHERE t1.student_id = t2.account_id		AND t2.first_create = 0		AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = STR_TO_DATE(?, '%Y-%c-%d')	GROUP BY DATE_FORMAT(t2.create_time, '%Y-%c-%d'), t1.by_course_consultant	UNION	SELECT DATE_FORMAT(t2.create_time, '%Y-%c-%d') AS create_date, t1.by_course_consultant AS advisor_id, 0 AS new_inc_num, 0 AS deal_num, 0 AS deal_money		, 0 AS old_num, 0 AS order_course_num, SUM(t2.money) AS order_course_fee	FROM student t1, account_son t2	WHERE t1.student_id = t2.account_id		AND t2.first_create = 0		AND DATE_FORMAT(t2.create_time, '%Y-%c-%d') = STR_TO_DATE(?, '%Y-%c-%d')	GROUP BY DATE_FORMAT(t2.create_time, '%Y-%c-%d'), t1.by_course_consultant	) T GROUP BY T.create_date, T.advisor_id ");
		
		// Seven placeholders in text order: one each for the first three branches, two for the
		// old_num branch (label and cutoff), then one each for the last two branches.
		Object[] params = {date,date,date,date,date,date,date};
		publicDao.execute(sql.toString(), params);
	}

}
