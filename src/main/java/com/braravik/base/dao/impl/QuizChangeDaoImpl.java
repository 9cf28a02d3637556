/*
 * Stores pending quiz edits and serves two paged listings: changes awaiting audit and changes
 * already audited. Each listing pairs a count method with a page method that share one private
 * builder. That builder appends SQL to the inherited buffer while filling a list with bind values
 * in placeholder order. The log listing reads the before image saved on quiz_change by
 * updateEntityInfo, while the pending listing reads it from the live quiz row.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.QuizChangeDao;
import com.braravik.base.entity.QuizChange;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuizChangeDaoImpl extends AbstractDaoImpl<QuizChange> implements QuizChangeDao{

	@Override
	public Class<QuizChange> getMyClass() {
		return QuizChange.class;
	}

	@Override
	public String getMyId() {
		return "quiz_change_id";
	}

	@Override
	public int insertQuizChange(QuizChange quizChange) throws Exception{
		// quiz_id holds the quiz being changed, and stays NULL for a new question.
		int result = insertEntityAndReturnId(quizChange);
    	// The key generated by the insert is used to set quiz_id in a second statement; if that
    	// update touches no row, 0 is returned instead of the key.
    	String updateSql="update quiz_change set quiz_id=? where quiz_change_id=? ";
    	Integer updateCount=executeUpdate(updateSql,new Object[]{quizChange.getQuizId(),result});
        if(updateCount<=0)
        	return 0;
		return result;
    }

	/**
	 * 方法说明:检查该试题是否存在修改审核
	 */
	@Override
	public boolean checkExists(QuizChange quiz) throws SQLException{
		// A quiz counts as under review while any change row with status 1 references it.
		String sql = "select * from quiz_change where status = 1 and quiz_id = ?";
		List<Object[]> result = this.getList(sql.toString(), new Object[] {quiz.getQuizId()});
		if(result.size() > 0){
			return true;
		}
		return false;
	}

	@Override
	public int getQuizAuditCount(Map<String, Object> condition) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		String sqlcount = findQuizListByConditionSql(list, condition);
		append(sqlcount);
		// The cast unboxes the single value as a Long before narrowing it to int, so a null result
		// would fail on unboxing.
		return (int) (long) getSingleValue(sqlCount(), list.toArray());
	}

	@Override
	public List<Map<String, Object>> getQuizAuditList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		String sqllist = findQuizListByConditionSql(list, condition);
		append(sqllist);
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray());
	}

	private String findQuizListByConditionSql(List<Object> list, Map<String, Object> condition) {
		// The if() takes the live quiz's paper number and falls back to the change's own; for
		// example, a new question has a NULL quiz_id and no q row, so qc.test_paper_no is shown.
		append(" select if(q.test_paper_no is not null,q.test_paper_no,qc.test_paper_no) test_paper_no,");
		append(" qc.knowledge_name,q.teach_image teach_image_before,qc.teach_image,qc.quiz_change_id,s.subject_name,lg.*,u.name create_username ");
		append(" from quiz_change qc");
		append(" left join quiz q on qc.quiz_id = q.quiz_id");
		append(" left join knowledge k on qc.knowledge_id = k.knowledge_id");
		append(" left join subject s on k.subject_id = s.subject_id");
		append(" left join quiz_audit_log lg on lg.change_after_quiz_id = qc.quiz_change_id");
		append(" left join user_info u on lg.create_userid = u.user_id");
		// Filtering on a column of the left-joined log drops changes that have no log row, since
		// NULL never equals 0.
		append(" where lg.audit_status=0");
		// Each optional filter adds its SQL fragment and its bind value together, keeping the ?
		// markers and values aligned; createUserName is wrapped in % for a substring match.
		if (StringUtils.isNotEmpty(condition.get("createUserName"))) {
			append(" and u.name like ?");
			list.add("%" + condition.get("createUserName") + "%");
		}
		if (StringUtils.isNotEmpty(condition.get("subjectIds"))) {
			appendSubjectIds(list, condition.get("subjectIds"));
		}
		append(" order by qc.quiz_change_id desc ");
		return sql();
	}

	@Override
	public int getQuizLogCount(Map<String, Object> condition) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		String sqlcount = findQuizLogListByConditionSql(list, condition);
		append(sqlcount);
		return (int) (long) getSingleValue(sqlCount(), list.toArray());
	}

	@Override
	public List<Map<String, Object>> getQuizLogList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		String sqllist = findQuizLogListByConditionSql(list, condition);
		append(sqllist);
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray());
	}

	private String findQuizLogListByConditionSql(List<Object> list, Map<String, Object> condition) {
		append(" select if(q.test_paper_no is not null,q.test_paper_no,qc.test_paper_no) test_paper_no,");
		append(" qc.knowledge_name,qc.teach_image_before,qc.teach_image,qc.quiz_change_id,s.subject_name,lg.*,u.name create_username ");
		append(" from quiz_audit_log lg ");
		// Starting from the log keeps every audited entry, even one with no matching quiz or
		// change row.
		append(" left join quiz q on lg.change_before_quiz_id = q.quiz_id");
		append(" left join quiz_change qc on lg.change_after_quiz_id = qc.quiz_change_id ");
		append(" left join knowledge k on qc.knowledge_id = k.knowledge_id");
		append(" left join subject s on k.subject_id = s.subject_id");
		append(" left join user_info u on lg.create_userid = u.user_id");
		// Selects entries that are no longer pending, the opposite of the pending list's = 0
		// filter; rows with a NULL status match neither list.
		append(" where lg.audit_status != 0 ");
		if (StringUtils.isNotEmpty(condition.get("userId"))) {
			// Limits entries to those whose update_userid equals the given userId.
			append(" and lg.update_userid = ? ");
			list.add(condition.get("userId"));
		}
		if (StringUtils.isNotEmpty(condition.get("createUserName"))) {
			append(" and u.name like ?");
			list.add("%" + condition.get("createUserName") + "%");
		}
		if (StringUtils.isNotEmpty(condition.get("subjectIds"))) {
			appendSubjectIds(list, condition.get("subjectIds"));
		}
		append(" order by lg.quiz_audit_log_id desc ");
		return sql();
	}

	/**
	 * 将逗号分隔的科目ID作为绑定参数追加到 in 条件中
	 */
	private void appendSubjectIds(List<Object> list, Object subjectIds) {
		StringBuilder placeholders = new StringBuilder();
		// For "1, 2,3" this builds "?,?,?" and binds "1", "2" and "3" as trimmed strings.
		// String.split drops trailing empty pieces, so "1,2," binds two values, while "1,,2" binds
		// an empty string.
		for (String subjectId : String.valueOf(subjectIds).split(",")) {
			placeholders.append(placeholders.length() == 0 ? "?" : ",?");
			list.add(subjectId.trim());
		}
		append(" and s.subject_id in (" + placeholders + ") ");
	}

	@Override
	public int updateEntityInfo(QuizChange quizChange) throws SQLException {
		// Saves the audit status together with the before image that the log listing later shows
		// as teach_image_before, and returns the rows changed.
		String sql = "update quiz_change set status = ?,teach_image_before=? where quiz_change_id = ?";
		int result = executeUpdate(sql,new Object[]{
				quizChange.getStatus(),quizChange.getTeachImageBefore(),quizChange.getQuizChangeId()});
		return result;
	}



}
