/*
 * Data access for a question bank arranged under a three-level tree of knowledge points. It reads
 * and edits knowledge rows, inserts, pages, updates and deletes quiz rows, and writes quiz_change
 * rows through the injected publicDao. Many methods first append their statement to the SQL text
 * that BaseDao accumulates, then read it back with sql(), sqlCount() or sqlPaginationFromMySql(),
 * so the append must come first. Each paired count and list method shares one private builder that
 * fills a bind list in the same order it emits placeholders, so totals and pages use the same
 * filters. Knowledge rows with parent_id 0 are top level, and status 1 marks an active point.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.QuitManageDao;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Quiz;
import com.braravik.base.entity.QuizChange;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.database.base.DBAccess;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.database.dao.BaseDao;
import com.braravik.framework.database.entity.ResultInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小题库Dao层实现类
 * 
 */
public class QuizManageDaoImpl extends BaseDao<Quiz> implements QuitManageDao {


	/**
	 * 注入publicDao
	 */
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	
	/**
	 * 查询顶层知识点
	 * @param subjectId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Knowledge> findKnowledge(Integer subjectId) throws Exception {
		// Top-level points are those with parent_id 0; unlike knowledgePage, no status filter
		// applies here, so inactive points are returned too.
		String sql = "select * from knowledge t where  t.subject_id = ? and parent_id = 0";
		Object[] params = {subjectId};
		List<Knowledge> knowledges = getList(sql, params, Knowledge.class);
		return knowledges;
	}

	/**
	 * 根据父id获取知识点
	 * @param konwledgeId 父知识点id
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Knowledge> findKonwledgeByparentId(Integer konwledgeId) throws Exception {
		// Returns direct children only, of any status; reaching grandchildren takes another call
		// per child.
		String sql = "select * from knowledge t where  parent_id = ?";
		Object[] params = {konwledgeId};
		List<Knowledge> knowledges = getList(sql, params, Knowledge.class);
		return knowledges;
	}

	/**
	 * 录入小题
	 * @param quiz
	 * @return
	 * @throws Exception
	 */
	@Override
	public int insertQuiz(Quiz quiz) throws Exception {
		// Persists through BaseDao's entity insert and returns whatever int that call yields.
		int result =  insertEntityAndReturnId(quiz);
		return result;
	}
	
	/**
	 * @方法名: insertQuizChange
	 * @功能：插入小题异动表信息
	 * @参数说明：@param quiz
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：int
	 */
	@Override
	public int insertQuizChange(QuizChange quiz)
			throws Exception {
		// record_date is filled by now() and status is fixed at 1 inside the SQL text, so the
		// params array skips those two columns and otherwise follows the column list in order.
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into quiz_change(question,question_p,answer,answer_p,ans_A,ans_A_p,ans_B, ");
		sql.append(" ans_B_p,ans_C,ans_C_p,ans_D,ans_D_p,options,answer_detail,answer_detail_p,record_type,apply_occasion, ");
		sql.append(" difficult_factor,quiz_source,record_date,status,test_paper_no,knowledge_id,knowledge_name, ");
		sql.append(" teach_image,stu_image,quiz_type,type,category,operate_status,show_status,isInfoComplete,add_userid)values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,now(),1,?,?,?,?,?,?,?,?,?,?,?,?) ");
		// The literals fill fixed columns: quiz_type gets 2, operate_status 0, show_status 1 and
		// isInfoComplete 1, while every getter maps to the next listed column.
		Object [] params = {quiz.getQuestion(),quiz.getQuestionP(),quiz.getAnswer(),quiz.getAnswerP(),quiz.getAnsA(),quiz.getAnsAP(),quiz.getAnsB(),quiz.getAnsBP(),quiz.getAnsC(),quiz.getAnsCP(),quiz.getAnsD(),quiz.getAnsDP(),quiz.getOptions(),quiz.getAnswerDetail(),quiz.getAnswerDetailP(),quiz.getRecordType(),quiz.getApplyOccasion(),quiz.getDifficultFactor(),quiz.getQuizSource(),quiz.getTestPaperNo(),quiz.getKnowledgeId(),quiz.getKnowledgeName(),quiz.getTeachImage(),quiz.getStuImage(),2,quiz.getType(),quiz.getCategory(),0, 1, 1,quiz.getAddUserid()};
		// Runs through publicDao instead of the inherited helpers and returns what its
		// executeAndReturnId yields.
		int result =  publicDao.executeAndReturnId(sql.toString(), params);
		return result;
	}

	/**
	 * 查询知识点表格数据总数
	 * @param knowledge1 一级知识点
	 * @param knowledge2 二级知识点
	 * @param knowledgeId 三级知识点
	 * @param key 搜索内容
	 * @param subjectId 科目id
	 * @return
	 * @throws Exception
	 */
	@Override
	public int combQryCount(String knowledge1, String knowledge2, String knowledgeId, String key,String subjectId) throws Exception {
		// list receives bind values in the same order the builder emits placeholders, so it must
		// be bound to exactly the text the builder returns.
		List<Object> list = new ArrayList<Object>();
		String sqlcount = findCombListByConditionSql(list, knowledge1, knowledge2, knowledgeId, key, subjectId);
		// The builder only returns text; appending it to BaseDao's buffer is what lets sqlCount()
		// see this query.
		append(sqlcount);
		// The count comes back as a Long and is narrowed to int.
		return ((Long) getSingleValue(sqlCount(), list.toArray())).intValue();
	}
	
	/**
	 * 查询知识点表格数据列表
	 * @param pageResult	分页工具
	 * @param knowledge1 一级知识点
	 * @param knowledge2 二级知识点
	 * @param knowledgeId 三级知识点
	 * @param key 搜索内容
	 * @param subjectId 科目id
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Knowledge> combQryList(PageResult<Knowledge> pageResult,String knowledge1, String knowledge2, String knowledgeId, String key,String subjectId) throws Exception {
		List<Object> list = new ArrayList<Object>();
		String sqllist = findCombListByConditionSql(list, knowledge1, knowledge2, knowledgeId, key, subjectId);
		// Uses the same filters as combQryCount, so the page and the total agree; pageNo and
		// pageSize shape the paged text.
		append(sqllist);
		return getList(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray(), Knowledge.class);
	}
	
	/**
	 * 带参SQL知识点表格查询
	 * @param list 
	 * @param knowledge1 一级知识点
	 * @param knowledge2 二级知识点
	 * @param knowledgeId 三级知识点
	 * @param key 搜索内容
	 * @param subjectId 科目id
	 * @return
	 */
	private String findCombListByConditionSql(List<Object> list,String knowledge1,String knowledge2,String knowledgeId,String key,String subjectId) {
		// k1 is the parent row of k, which lets the knowledge1 filter reach the grandparent of k.
		StringBuffer sql = new StringBuffer();
		//两个级联,拼接时候是左联
		sql.append("select k.* from   knowledge k left join knowledge k1 on k.parent_id = k1.knowledge_id ");
		//只查询状态有效的知识点
		sql.append(" where k.status = 1 ");
		// A filter is skipped when it is null or blank after trim; with all five blank, every
		// active point of every subject matches.
		if(knowledgeId != null && knowledgeId.trim().length() != 0){
			sql.append(" and k.knowledge_id = ? ");
			list.add(knowledgeId);
		}
		if(key != null && key.trim().length() != 0){
			// One key fills two placeholders, so it is added twice: key "ab" binds "%ab%" to both
			// knowledge_comb and knowledge_name.
			sql.append(" and (k.knowledge_comb like  ? or k.knowledge_name like   ?)");
			list.add("%" + key + "%");
			list.add("%" + key + "%");
		}
		if(subjectId != null && subjectId.trim().length() != 0){
			sql.append(" and k.subject_id =  ? ");
			list.add(subjectId);
		}
		// knowledge2 matches the direct parent and knowledge1 matches the parent's parent, so a
		// third-level point is found through its first- and second-level ancestors.
		if(knowledge2 != null && knowledge2.trim().length() != 0){
			sql.append(" and k.parent_id =  ? ");
			list.add(knowledge2);
		}
		// When knowledge1 is set, top-level rows drop out, because their joined k1 columns are
		// null and cannot equal the bound value.
		if(knowledge1 != null && knowledge1.trim().length() != 0){
			sql.append(" and k1.parent_id =  ? ");
			list.add(knowledge1);
		}
		return sql.toString();
	}
	
	/**
	 * 获取小题表格数据总数
	 * @param knowledgeId 知识点id
	 * @param start 开始时间
	 * @param end 结束时间
	 * @param key 关键字
	 * @param subjectId 科目id
	 * @return
	 * @throws Exception
	 */
	@Override
	public int quizQryCount(String knowledgeId, String start, String end, String key,String subjectId) throws Exception {
		// Counts with the same builder as quizQryList, so the total matches the paged rows.
		List<Object> list = new ArrayList<Object>();
		String sqlcount = findQuizListByConditionSql(list, knowledgeId, start, end, key, subjectId);
		append(sqlcount);
		return ((Long) getSingleValue(sqlCount(), list.toArray())).intValue();
	}
	
	/**
	 * 获取小题表格数据列表
	 * @param pageResult 分页工具
	 * @param knowledgeId 知识点id
	 * @param start 开始时间
	 * @param end 结束时间
	 * @param key 关键字
	 * @param subjectId 科目id
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Quiz> quizQryList(PageResult<Quiz> pageResult, String knowledgeId,String start, String end, String key,String subjectId) throws Exception {
		List<Object> list = new ArrayList<Object>();
		// The builder's trailing order by stays in the text that is handed to pagination.
		String sqllist = findQuizListByConditionSql(list, knowledgeId, start, end, key, subjectId);
		append(sqllist);
		return getList(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray(), Quiz.class);
	}
	
	/**
	 * @方法名: findQuizListByConditionSql
	 * @功能：拼接小题列表查询sql
	 * @参数说明：@param list
	 * @参数说明：@param knowledgeId 知识点id
	 * @参数说明：@param start 开始时间
	 * @参数说明：@param end 结束时间
	 * @参数说明：@param key 关键字
	 * @参数说明：@param subjectId 科目id
	 * @参数说明：@return
	 * @返回值：String
	 */
	private String findQuizListByConditionSql(List<Object> list, String knowledgeId, String start, String end, String key,String subjectId) {
		StringBuffer sql = new StringBuffer();
		// The join is needed only for the subject filter; a quiz with no matching knowledge row is
		// still listed unless subjectId is given.
		sql.append("select q.* from quiz q left join  knowledge k on q.knowledge_id = k.knowledge_id");
		//过滤掉已经删除的小题
		sql.append(" where (q.status != 0  or q.status is null )");
		//知识点id过滤
		if(knowledgeId != null && knowledgeId.trim().length() != 0){
			sql.append(" and q.knowledge_id = ? ");
			list.add(knowledgeId);
		}
		//开始时间过滤
		if(start != null && start.trim().length() > 0){
			sql.append(" and q.record_date >= ? ");
			list.add(start);
		}
		//结束时间过滤
		if(end != null && end.trim().length() > 0){
			sql.append(" and q.record_date <= ? ");
			// " 23:59:59" is appended so that a date-only end value covers that whole day.
			list.add(end + " 23:59:59");
		}
		//关键字过滤
		if(key != null && key.trim().length() != 0){
			sql.append(" and q.question like  ?");
			list.add("%" + key + "%");
		}
		//科目id过滤
		if(subjectId != null && subjectId.trim().length() != 0){
			// subjectId may hold several ids separated by commas; each is trimmed and gets its own
			// placeholder, so "3, 5" yields "in (?,?)" bound to "3" and "5", and split drops a
			// trailing empty piece, so "3," gives one placeholder.
			String[] subjectIds = subjectId.split(",");
			StringBuffer placeholders = new StringBuffer();
			for (int i = 0; i < subjectIds.length; i++) {
				if (i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
				list.add(subjectIds[i].trim());
			}
			sql.append(" and k.subject_id in  (" + placeholders.toString() + ")");
		}
		// Sorting by quiz_id descending puts the newest rows first and gives paging a fixed order.
		sql.append(" order by q.quiz_id desc ");
		return sql.toString();
	}

	/**
	 * 删除小题列表数据
	 * @param id 小题id
	 * @return 
	 * @throws Exception
	 */
	@Override
	public boolean deleteQuiz(Integer id) throws Exception {
		append("delete from quiz where quiz_id =?");
		// This is a hard delete by id; the result is true only when a row was removed, so an
		// unknown id yields false.
		return executeUpdate(sql(), new Object[]{id}) > 0;
	}
	
	/**
	 * 根据id获取小题
	 * @param id 小题id
	 * @return
	 * @throws Exception
	 */
	@Override
	public Quiz getQuiz(Integer id) throws Exception {
		append("select * from quiz where quiz_id =? ");
		return getEntity(sql(),new Object[]{id}, Quiz.class);
	}
	
	/**
	 * 通过知识点id获取父id
	 * @param KnowledgeId 知识点id
	 * @return
	 * @throws SQLException
	 */
	@Override
	public Integer getparentId(Integer KnowledgeId) throws SQLException {
		append("select parent_id from knowledge where knowledge_id = ?");		
		// A parent_id of 0 means the point is top level.
		return (Integer) getSingleValue(sql(), new Object[]{KnowledgeId});
	}

	/**
	 * 获得科目ID
	 * @param KnowledgeId
	 * @return
	 * @throws SQLException
	 */
	@Override
	public Integer getSubjectId(Integer KnowledgeId) throws SQLException {
		
		append("select subject_id from knowledge where knowledge_id = ?");	
		return (Integer) getSingleValue(sql(), new Object[] { KnowledgeId});

	}
	/**
	 * 获得科目名称
	 * @param KnowledgeId
	 * @return
	 * @throws SQLException
	 */
	@Override
	public String getSubjectName(Integer KnowledgeId) throws SQLException {
		// The subquery resolves the subject through the knowledge row's subject_id, so one round
		// trip returns the name.
		append("select subject_name from subject  where subject_id = (select subject_id from knowledge where knowledge_id = ?)");
		
		return (String) getSingleValue(sql(), new Object[] { KnowledgeId });

	}
	
	/**
	 * @方法名: getNext
	 * @功能：获取下一个自增长数字
	 * @参数说明：@return
	 * @参数说明：@throws SQLException
	 * @返回值：String
	 */
	@Override
	public String getNext() throws SQLException{
		// Bypasses BaseDao, reads row 0, column 0 of the result and turns it into text with
		// String.valueOf, so a null value becomes "null".
		DBAccess dbAccess = DatabaseTools.getDBAccess();
		ResultInfo resultInfo = dbAccess.executeQuery("select nextval(quiz_no)");
		Object[] objects = resultInfo.getData(0);
		return String.valueOf(objects[0]);		
	}
	
	/**
	 * 修改小题
	 * @param quiz
	 * @return
	 * @throws Exception
	 */
	@Override
	public int updateQuiz(Quiz quiz) throws Exception {
		// A non-null status selects the narrow update, which touches only the images, status and
		// rebuild_status; otherwise the content columns are rewritten and status is left as
		// stored.
		if(quiz.getStatus() != null){
			String sql = "update  quiz  set teach_image=?,stu_image =?,status =?,rebuild_status=? where quiz_id=?";
			Object [] params = {quiz.getTeachImage(),quiz.getStuImage(),quiz.getStatus(),quiz.getRebuildStatus(),quiz.getQuizId()};
			int result = executeUpdate(sql, params);
			return result;
		}else{
			// record_date is reset to the current time on every full edit, and every listed column
			// is bound even when its getter returns null, so the caller must pass a fully
			// populated Quiz.
			String sql = "update  quiz  set question = ? ,question_p = ? , answer =?, answer_p =?,ans_A =?,ans_A_p =?,ans_B=?,ans_B_p =?,ans_C=?,ans_C_p =?,ans_D=?,ans_D_p =?,options=?,answer_detail=?,answer_detail_p=?,apply_occasion=?,difficult_factor=?,quiz_source=?,record_date=?,knowledge_id=?,teach_image=?,stu_image =?,rebuild_status=? where quiz_id=?";
			Object [] params = {quiz.getQuestion(),quiz.getQuestionP(),quiz.getAnswer(),quiz.getAnswerP(),quiz.getAnsA(),quiz.getAnsAP(),quiz.getAnsB(),quiz.getAnsBP(),quiz.getAnsC(),quiz.getAnsCP(),quiz.getAnsD(),quiz.getAnsDP(),quiz.getOptions(),quiz.getAnswerDetail(),quiz.getAnswerDetailP(),quiz.getApplyOccasion(),quiz.getDifficultFactor(),quiz.getQuizSource(),new Date(),quiz.getKnowledgeId(),quiz.getTeachImage(),quiz.getStuImage(),quiz.getRebuildStatus(),quiz.getQuizId()};
			int result = executeUpdate(sql, params);
			return result;
		}
	}
	
	/**
     * 修改小题
     * @param quiz
     * @return
     * @throws Exception
     */
	@Override
	public int updateQuizWithCommit(Quiz quiz) throws Exception {
		 // Runs the same statement as the status branch of updateQuiz, but through a DBAccess
		 // taken from DatabaseTools instead of the inherited executeUpdate, and it writes status
		 // even when that is null.
		 DBAccess dba = DatabaseTools.getDBAccess();
		 String sql = " update  quiz  set teach_image=?,stu_image =?,status =?,rebuild_status=? where quiz_id=?  ";
		 Object [] params = {quiz.getTeachImage(),quiz.getStuImage(),quiz.getStatus(),quiz.getRebuildStatus(),quiz.getQuizId()};
		 int result = dba.executeSql(sql, params);
		 return result;
	}
	
	/**
	 * 动态sql，进行quiz的修改
	 * @param list
	 * @param quiz
	 * @return
	 */
	public String findQuizListByConditionSql(List<Object> list,Quiz quiz){
		// Builds a partial update in which record_date is always set first, so the SET clause
		// stays valid when no other field is present; the caller's list receives the bind values
		// in placeholder order.
		StringBuffer sql = new StringBuffer();
		sql.append("update  quiz  set record_date = ? ");
		list.add(new Date());

		// Text fields are set only when non-blank, so this method cannot clear a text column,
		// while the numeric fields below are set whenever they are non-null. For example, only
		// question "Q" with quizId 7 gives "set record_date = ?, question = ? where quiz_id= ?"
		// bound to [now, "Q", 7].
		if(quiz.getQuestion() != null && quiz.getQuestion().trim().length() != 0){
			sql.append(" ,question = ? ");
			list.add(quiz.getQuestion());
		}
		if(quiz.getAnswer() != null && quiz.getAnswer().trim().length() != 0){
			sql.append(" ,answer = ? ");
			list.add(quiz.getAnswer());
		}
		if(quiz.getAnsA() != null && quiz.getAnsA().trim().length() != 0){
			sql.append(" ,ans_A = ? ");
			list.add(quiz.getAnsA());
		}
		if(quiz.getAnsB() != null && quiz.getAnsB().trim().length() != 0){
			sql.append(" ,ans_B = ? ");
			list.add(quiz.getAnsB());
		}
		if(quiz.getAnsC() != null && quiz.getAnsC().trim().length() != 0){
			sql.append(" ,ans_C = ? ");
			list.add(quiz.getAnsC());
		}
		if(quiz.getAnsD() != null && quiz.getAnsD().trim().length() != 0){
			sql.append(" ,ans_D = ? ");
			list.add(quiz.getAnsD());
		}
		if(quiz.getOptions() != null && quiz.getOptions().trim().length() != 0){
			sql.append(" ,options = ? ");
			list.add(quiz.getOptions());
		}
		if(quiz.getAnswerDetail() != null && quiz.getAnswerDetail().trim().length() != 0){
			sql.append(" ,answer_detail = ? ");
			list.add(quiz.getAnswerDetail());
		}
		if(quiz.getApplyOccasion() != null){
			sql.append(" ,apply_occasion = ? ");
			list.add(quiz.getApplyOccasion());
		}
		if(quiz.getDifficultFactor() != null){
			sql.append(" ,difficult_factor = ? ");
			list.add(quiz.getDifficultFactor());
		}
		if(quiz.getQuizSource() != null && quiz.getQuizSource().trim().length() != 0){
			sql.append(" ,quiz_source = ? ");
			list.add(quiz.getQuizSource());
		}
		if(quiz.getKnowledgeId() != null){
			sql.append(" ,knowledge_id = ? ");
			list.add(quiz.getKnowledgeId());
		}
		if(quiz.getTeachImage() != null && quiz.getTeachImage().trim().length() != 0){
			sql.append(" ,teach_image = ? ");
			list.add(quiz.getTeachImage());
		}
		if(quiz.getStuImage() != null && quiz.getStuImage().trim().length() != 0){
			sql.append(" ,stu_image = ? ");
			list.add(quiz.getStuImage());
		}
		if(quiz.getStatus() != null){
			sql.append(" ,status = ? ");
			list.add(quiz.getStatus());
		}
		
		// quizId is always bound last; a null id binds null, and "quiz_id = null" matches no row.
		sql.append(" where quiz_id= ?");
		list.add(quiz.getQuizId());
		
		return sql.toString();
	}
	
	/**
	 * @方法名: getIds
	 * @功能：拼接子系id语句
	 * @参数说明：@param knowledges
	 * @参数说明：@return
	 * @返回值：String
	 */
	private String getIds(List<Knowledge> knowledges){
		// Turns ids into text such as "(4,9)" by building "4,9," and cutting the last comma; an
		// empty list would make substring(0, -1) throw, so callers pass non-empty lists.
		StringBuffer stringBuffer = new StringBuffer();
		for (Knowledge knowledge : knowledges) {
			stringBuffer.append(knowledge.getKnowledgeId()+",");
		}	
		return "("+stringBuffer.toString().substring(0, stringBuffer.toString().length()-1)+")";
	}
	
	/**
	 * @方法名: getAllKnowledge
	 * @功能：根据知识点获得所有子节点信息
	 * @参数说明：@param knowledges
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：List<Knowledge>
	 */
	private List<Knowledge> getAllKnowledge(List<Knowledge> knowledges) throws Exception{
		List<Knowledge> all = new ArrayList<>();
		// Fetches only two levels below the given points, which matches a three-level tree;
		// inactive children and everything under them are left out.
		String secondSql = "select * from knowledge where status = 1 and parent_id in" + getIds(knowledges);
		List<Knowledge> second = getList(secondSql, Knowledge.class);
		// An empty second level ends the walk here, which also keeps getIds from ever receiving an
		// empty list.
		if(null == second || second.size() == 0){
			return all;
		}else{
			all.addAll(second);
			String thirdSql = "select * from knowledge where status = 1 and parent_id in" + getIds(second);
			List<Knowledge> third = getList(thirdSql, Knowledge.class);
			if(null == third || third.size() == 0){
				return all;
			}else{
				all.addAll(third);
				return all;
			}
		}
	}
	
	/**
	 * @方法名: knowledgePage
	 * @功能：分级树形展示
	 * @参数说明：@param pageResult
	 * @参数说明：@param subjectId
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：List<Map<String,Object>>
	 */
	@Override
	public List<Map<String,Object>> knowledgePage(PageResult<Quiz> pageResult, String subjectId)
			throws Exception {
		//结果对象
		List<Map<String,Object>> result = new ArrayList<>();
		//一级查询参数
		append("select * from knowledge where status = 1 and subject_id = ? and parent_id = 0 order by knowledge_id desc");
		//一级查询结果
		List<Knowledge> knowledges = getList(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), new Object[] { subjectId }, Knowledge.class);
		// Only top-level points are paged: with page size 10 the result holds up to 10 roots,
		// followed by every active child and grandchild of those roots, unpaged.
		for (Knowledge knowledge : knowledges) {
			Map<String,Object> map = new HashMap<>();
			map.put("id", knowledge.getKnowledgeId());
			map.put("name", knowledge.getKnowledgeName());
			map.put("description", knowledge.getDescription());
			map.put("level", knowledge.getLevel());
			// Only roots carry state "closed"; child entries get no state key.
			map.put("state", "closed");
			// Roots come from a parent_id 0 query, so this check never adds _parentId to them; it
			// matters only for the child entries below.
			if(knowledge.getParentId() != 0){
				map.put("_parentId", knowledge.getParentId());
			}
			result.add(map);
		}
		//所有子类查询结果
		if(null != knowledges && knowledges.size() > 0){
			// Child entries follow all roots, with second-level entries before third-level ones,
			// and each links upward through _parentId.
			List<Knowledge> knowledgesAll = getAllKnowledge(knowledges);
			for (Knowledge knowledge : knowledgesAll) {
				Map<String,Object> map = new HashMap<>();
				map.put("id", knowledge.getKnowledgeId());
				map.put("name", knowledge.getKnowledgeName());
				map.put("description", knowledge.getDescription());
				map.put("level", knowledge.getLevel());
				if(knowledge.getParentId() != 0){
					map.put("_parentId", knowledge.getParentId());
				}
				result.add(map);
			}
		}
		return result;
	}

	/**
	 * @方法名: getKnowledgeCount
	 * @功能：查询一级知识点数量
	 * @参数说明：@param subjectId
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：int
	 */
	@Override
	public int getKnowledgeCount(String subjectId) throws Exception {
		// Uses the same conditions as the root query in knowledgePage, so this total matches its
		// paging.
		append("select * from knowledge where status = 1 and subject_id = ? and parent_id = 0");
		return ((Long) getSingleValue(sqlCount(), new Object[]{subjectId})).intValue();
	}

	/**
	 * @方法名: addKnowledge
	 * @功能：添加知识点
	 * @参数说明：@param knowledge
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：int
	 */
	@Override
	public int addKnowledge(Knowledge knowledge) throws Exception {
		// New points always start with status 1, and the name is trimmed, so a null name throws
		// before any insert.
		String sql = "insert into knowledge(knowledge_name,description,subject_id,parent_id,status,level)values(?,?,?,?,1,?)";
		Object [] params = {knowledge.getKnowledgeName().trim(),knowledge.getDescription(),knowledge.getSubjectId(),knowledge.getParentId(),knowledge.getLevel()};
		int result =  executeAndReturnId(sql,params);
		return result;
	}

	/**
	 * @方法名: deleteKnowledge
	 * @功能：删除知识点
	 * @参数说明：@param id
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：boolean
	 */
	@Override
	public boolean deleteKnowledge(Integer id) throws Exception {
		// Any child, active or not, blocks deletion, and the method then throws instead of
		// returning false.
		String sql = "select * from knowledge where parent_id = " + id;
		List<Knowledge> sons = getList(sql, Knowledge.class);
		if(sons != null && sons.size() > 0){
			throw new Exception("知识点存在子类,不允许删除!"); 
		}
		//删除该知识点下的小题
		String sqldeletequit = "delete from quiz where knowledge_id = " + id;
		// Quizzes under this point are deleted before the point itself, so no quiz keeps the
		// removed knowledge id.
		execute(sqldeletequit);
		append("delete from knowledge where knowledge_id =?");
		// The result is true only when the knowledge row existed and was removed.
		return executeUpdate(sql(), new Object[]{id}) > 0;
	}

	/**
	 * @方法名: updateKnowledge
	 * @功能：修改知识点
	 * @参数说明：@param knowledge
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：int
	 */
	@Override
	public int updateKnowledge(Knowledge knowledge) throws Exception {
		// Only the name and description change; parent, subject, level and status keep their
		// stored values.
		String sql = "update knowledge set knowledge_name = ? , description = ? where knowledge_id = ?";
		Object [] params = {knowledge.getKnowledgeName().trim(),knowledge.getDescription(),knowledge.getKnowledgeId()};
		return executeUpdate(sql, params);
	}

	/**
	 * @方法名: gerKnowledge
	 * @功能：获取知识点
	 * @参数说明：@param id
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：Knowledge
	 */
	@Override
	public Knowledge gerKnowledge(Integer id) throws Exception {
		// Performs the same lookup as findKnowledgeById, but with the id placed into the text; a
		// null id gives "knowledge_id = null", which matches no row.
		String sql = "select * from knowledge where knowledge_id = " + id;
		return getEntity(sql, Knowledge.class);
	}
	
	/**
	 * @方法名: queryKnowledge
	 * @功能：查询子知识点
	 * @参数说明：@param map
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：List<Map<String, Object>>
	 */
	@Override
	public List<Map<String, Object>> queryKnowledge(Map<String, Object> map)
			throws Exception {
			String sql = "select * from knowledge where status = 1 and subject_id = ? and parent_id = ? ";
			// The map value is converted to text, so both Integer 0 and "0" select newest-first
			// ordering for top-level queries; any other parent, or null (which becomes "null"),
			// keeps the database order.
			if("0".equals(map.get("parentId") + "")){
				sql += " order by knowledge_id desc ";
			}
			// A missing subjectId or parentId is bound as -1, so the statement always has both of
			// its binds.
			return getMaps(sql, new Object[]{map.get("subjectId") == null ? -1 : map.get("subjectId"), map.get("parentId") == null?-1:map.get("parentId")});
	
	
	}

	/**
	 * Reassigns every quiz of knowledgeBefore to knowledgeAfter and overwrites each quiz's stored
	 * knowledge_name; it returns the number of quizzes moved and leaves the knowledge rows
	 * untouched.
	 */
	@Override
	public int moveKnowledge(Map<String, Object> map) throws Exception {
		String sql = "update quiz set knowledge_id = ? , knowledge_name = ? where knowledge_id = ? ";
		int result = executeUpdate(sql, new Object[]{map.get("knowledgeAfter"),map.get("knowledgeName"),map.get("knowledgeBefore")});
		return result;
	}
		
	/**
	 * @方法名: findKnowledgeById
	 * @功能：查询单个知识点
	 * @参数说明：@param knowledgeId
	 * @参数说明：@return
	 * @参数说明：@throws Exception
	 * @返回值：Knowledge
	 */
	@Override
	public Knowledge findKnowledgeById(Integer knowledgeId)
			throws Exception {
		String sql = "select * from knowledge where knowledge_id = ? ";
		// Looks up the row with a bound parameter, whereas gerKnowledge places the id into the
		// text.
		Knowledge knowledge = getEntity(sql, new Object[]{knowledgeId}, Knowledge.class);
		return knowledge;
	}
}
