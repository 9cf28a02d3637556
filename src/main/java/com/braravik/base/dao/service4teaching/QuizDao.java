/*
 * Declares quiz queries and updates in two parallel groups, one suffixed ForQuizList and one
 * suffixed ForQuizBank, plus change, audit and operation-record methods, on top of the generic
 * Quiz operations. Both batch status updates take an array of quiz ids and return an Integer
 * array. New quizzes go in as a QuizChange entity through addQuizforAll, not through the Quiz
 * entity type.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Quiz;
import com.braravik.base.entity.QuizChange;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * The two single-quiz lookups take different keys: the list variant takes an Integer id, and the
 * bank variant takes a String quiz_no. saveForUpdateQuizChange and saveForUpdateQuiz take the same
 * eighteen parameters in the same order. The first returns an Integer and the second a boolean.
 * Many of these parameters are consecutive Integers or Strings, so swapped arguments compile
 * without error. getRecordForQuizList and commitAuditforQuiz declare only SQLException, and the
 * rest declare Exception.
 */
public interface QuizDao extends AbstractDao<Quiz>{

	//考试列表根据id查询考题
	Map<String, Object> getQuizByQuizNoForQuizList(Integer id)throws Exception;
	
	//查询变更表信息
	List<Map<String, Object>> getQuizListByConditionsForQuizList(PageResult<Map<String, Object>> page,Integer subjectId, 
			Integer knowledgeId,Integer levelOneID,Integer levelTwoID,Integer levelThreeID,String difficulty,Integer typeOrTopic,Integer occasion,Integer type,Integer status,String quizNo,String keyword)throws Exception;
																		
	//考试列表批量修改考题状态
    Integer[] updateByBatchforQuizList(Integer[] quizIDs, Integer status, Integer operator,
                                       String desc,String remark,Integer subjectId) throws Exception;

	//更新考题变更表
	Integer saveForUpdateQuizChange(Integer shelevo,Integer operator,String difficulty,String realIdea,String xr, String quizitem1,String quizitem2,String quizitem3,String quizitem4,String quizitem5, Integer knowledgetree_id, Integer yq, String TiAlayse, String kashi,Integer levelone_id,Integer leveltwo_id,Integer levelthree_id,String realKashi)throws Exception;
	
	//查询考题操作记录
	List<Map<String, Object>> getRecordForQuizList(Integer quizchange_id,String realIdea,String xr) throws SQLException;

    //根据条件查询考题(考题题库)
	Map<String, Object> getQuizByQuizNoForQuizBank(String quiz_no) throws Exception;

	//通过条件查找题目
	List<Map<String, Object>> getQuizListByConditionsForQuizBank(PageResult<Map<String, Object>> page, Integer subject_id, Integer knowledgetree_id, Integer levelone_id,Integer leveltwo_id,Integer levelthree_id,Integer yq_id,Integer reqnature_id,String content,String keyword)throws Exception;

	//考题题库批量修改考题状态
	Integer[] updateByBatchforQuizBank(Integer[] status_text, Integer status, Integer operator,String desc) throws Exception;

	//新建考题加入到审核表里
	Integer addQuizforAll(QuizChange quizChange)throws Exception;
	
	//考题审核列表查询
	List<Map<String, Object>> getQuizListCheckByParam(PageResult<Map<String, Object>> page,Integer subjectId, String quizNo,String content,String status,Integer type) throws Exception;

	//更新考题
	boolean saveForUpdateQuiz(Integer shelevo,Integer operator,String difficulty,String realIdea,String xr, String quizitem1,String quizitem2,String quizitem3,String quizitem4,String quizitem5, Integer knowledgetree_id, Integer yq, String TiAlayse, String kashi,Integer levelone_id,Integer leveltwo_id, Integer levelthree_id,String realKashi) throws Exception;

	//提交审核状态
	Boolean commitAuditforQuiz(Integer user_id,Integer cha_id,Integer status, String desc) throws SQLException;
}
