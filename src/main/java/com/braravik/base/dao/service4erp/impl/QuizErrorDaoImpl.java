/*
 * Queries and updates quiz error reports: a filtered, paged list, the detail of one report, its
 * action log and a status change. Types up to 2 are treated as question-based reports and higher
 * types as knowledge-based, both in the list filter and in the columns the detail query reads.
 * Queries are built with the inherited builder and run through sql() and parameters(). The log
 * insert and status update run fixed statements.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.QuizErrorDao;
import com.braravik.base.entity.QuizError;
import com.braravik.base.util.StringUtil;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class QuizErrorDaoImpl extends AbstractDaoImpl<QuizError> implements QuizErrorDao{

	@Override
	public Class<QuizError> getMyClass() {
		return QuizError.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String,Object>> queryPageList(PageResult<Map<String,Object>> pageResult, String beginTime, String endTime, Integer type,
			Integer subjectId, Integer status, Integer createId) throws SQLException {
		select("t1.id");
		select("t1.type");
		select("s.subject_name subjectName");
		select("ui.name");
		select("t1.status");
		select("t1.update_time updateTime");
		from("quiz_error t1");
		leftJoin("user_info ui on ui.user_id=t1.create_id");
		leftJoin("subject s on s.subject_id=t1.subject_id");
		append("where 1=1");
		// An empty begin or end time leaves that bound open, and the begin bound is inclusive.
		if(StringUtil.isNotEmpty(beginTime)){
			append(" and t1.update_time >= ?", new Object[]{beginTime});
		}
		if(StringUtil.isNotEmpty(endTime)){
			// The end time is cut to its date and moved one day on. This includes every row
			// updated on the end date, up to midnight of the next day.
			append(" and t1.update_time < date_add(date_format(?,'%Y-%m-%d'),INTERVAL 1 day)", new Object[]{endTime});
		}
		// -1 means no filter for type, subject, status and creator. These values are unboxed for
		// comparison, so callers pass -1 rather than null. Type 1 selects report types up to 2,
		// and type 2 selects types above 2.
		if(type!=-1){
			if(type==1){
				append(" and t1.type<=2");
			}else if(type==2){
				append(" and t1.type>2");
			}
		}
		if(subjectId!=-1){
			append(" and t1.subject_id=?", new Object[]{subjectId});
		}
		if(status!=-1){
			append(" and t1.status=?", new Object[]{status});
		}
		if(createId!=-1){
			append(" and t1.create_id=?", new Object[]{createId});
		}
		append(" order by t1.update_time desc ");
		return getPaginationMapList(sql(), parameters(), pageResult);
	}

	@Override
	public Map<String, Object> queryQuizErrorById(Integer id,Integer type) throws SQLException {
		select("t1.id");
		select("t1.type");
		select("s.subject_name subjectName");
		select("t1.content");
		select("t1.images");
		select("t1.update_time updateTime");
		select("ui.name userName");
		// Types up to 2 read question stem, answer, analysis and order plus the linked quiz's
		// paper number and id. Higher types read the knowledge error fields and the linked
		// knowledge id.
		if(type<=2){
			select("t1.quiz_stem quizStem");
			select("t1.quiz_answer quizAnswer");
			select("t1.quiz_analyze quizAnalyze");
			select("t1.quiz_order quizOrder");
			select("q.test_paper_no testPaperNo");
			select("q.quiz_id quizId");
			from("quiz_error t1");
			leftJoin("subject s on s.subject_id=t1.subject_id");
			leftJoin("quiz q on q.quiz_id=t1.quiz_id");
			leftJoin("user_info ui on ui.user_id=t1.create_id");
		}else{
			select("t1.know_error knowError");
			select("t1.know_lack knowLack");
			select("k.knowledge_id knowledgeId");
			from("quiz_error t1");
			leftJoin("subject s on s.subject_id=t1.subject_id");
			leftJoin("knowledge k on k.knowledge_id=t1.knowledge_id");
			leftJoin("user_info ui on ui.user_id=t1.create_id");
		}
		append("where t1.id=?",new Object[]{id});
		return getMap(sql(), parameters());
	}

	@Override
	public int saveQuizErrorLog(Integer userId,Integer type,Integer quizErrorId,String content) throws SQLException {
		String sql="insert into quiz_error_log (quiz_error_id,type,user_id,content,update_time) values(?,?,?,?,now())";
		// update_time is set from the database clock, and the returned int is what executeUpdate
		// reports for the insert.
		int result=executeUpdate(sql,new Object[]{quizErrorId,type,userId,content});
		return result;
	}

	@Override
	public List<Map<String, Object>> queryQuizErrorLogList(Integer quizErrorId) throws SQLException {
		select("t1.id");
		select("t1.type");
		select("t1.update_time updateTime");
		select("ui.name");
		select("t1.content");
		from("quiz_error_log t1");
		leftJoin("user_info ui on ui.user_id=t1.user_id");
		append("where t1.quiz_error_id=?",new Object[]{quizErrorId});
		// Newest log entries come first.
		append(" order by update_time desc ");
		return getMaps(sql(), parameters());
	}

	@Override
	public int updateQuizError(Integer quizErrorId,Integer status) throws SQLException {
		String sql="update quiz_error set status=? where id=?";
		// Parameters follow placeholder order: status first, then the report id.
		int result=executeUpdate(sql,new Object[]{status,quizErrorId});
		return result;
	}

}
