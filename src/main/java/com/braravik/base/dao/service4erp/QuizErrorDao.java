package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.QuizError;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * DAO for quiz errors and their status log.
 */
public interface QuizErrorDao extends AbstractDao<QuizError> {
	/**
	 * 
	 * @param pageResult
	 * @param startTime 创建时间（选填）
	 * @param endTime 创建时间（选填）
	 * @param subjectId 科目id
	 * @param quizType 试题类型
	 * @param status 错误状态
	 * @param userId 贡献者id
	 */
    List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> pageResult, String startTime, String endTime, Integer subjectId, Integer quizType, Integer status, Integer userId) throws SQLException;

    /**
     * The lookup also takes a user id, not just the record id.
     */
    Map<String, Object> queryQuizErrorById(Integer id, Integer userId) throws SQLException;

    /**
     * Changes only the status. saveQuizErrorLog records each change separately.
     */
    int updateQuizError(Integer id, Integer status) throws SQLException;

    int saveQuizErrorLog(Integer quizErrorId, Integer status, Integer createUserId, String remark) throws SQLException;

    List<Map<String, Object>> queryQuizErrorLogList(Integer quizErrorId) throws SQLException;
}
