/*
 * Reads and changes the data behind the teaching-management screens. This covers the three-level
 * knowledge tree in knowledge_depot, whose level one and two entries are copied into knowledge
 * under the same id, along with subjects and the hls_ddic dictionary of quiz types and occasions,
 * each with quiz counts taken from quiz. Every method runs its SQL through the injected publicDao
 * and returns raw row maps or the update result. The add and rename methods first count matching
 * rows and return 2 without writing when a match exists. A depot entry is in use (useStatus 1)
 * when a knowledge row with its id exists, and the hide and rename methods use that flag to choose
 * the table.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.DataManageDao;
import com.braravik.framework.beans.Bean;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class DataManageDaoImpl implements DataManageDao{

	/**
	 * 公用dao
	 */
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	
	/**
	 * 获取全部学科
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<String , Object>> getKnowledgeAllSubject() throws Exception{
		// Returns one row per subject. Only active (status 1) level-one depot entries take part,
		// and count is how many of them the subject has, so subjects without such entries do not
		// appear.
		StringBuffer sql = new StringBuffer();
		sql.append(" select kd.knowledge_name knowledgeName,count(kd.knowledge_id) count,s.subject_name subjectName,kd.knowledge_id knowledgeId, ");
		// useStatus is 1 when the knowledge table holds a row with the same id, which
		// addKnowledgeToDatabase creates for levels one and two, and 0 otherwise.
		sql.append(" kd.subject_id subjectId,(case when k.knowledge_id is null then 0 else 1 end) as useStatus ");
		sql.append(" from knowledge_depot kd join subject s on kd.subject_id=s.subject_id left join knowledge k on kd.knowledge_id=k.knowledge_id ");
		sql.append(" where kd.level=1 and kd.status=1 group by kd.subject_id ");
		List<Map<String , Object>> maps = publicDao.getMaps(sql.toString());
		return maps;
	}
	
	/**
	 * 获取所有一级知识点 status table
	 * @param subjectId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Map<String , Object>> getKnowledgeLevelOne(Integer subjectId) throws Exception{
		// Unlike the all-subject query, hidden entries (status 0) are listed too, with their
		// status, and grouping by knowledge_id gives one row per level-one entry of the subject.
		StringBuffer sql = new StringBuffer();
		sql.append(" select kd.knowledge_name knowledgeName,s.subject_name subjectName,kd.knowledge_id knowledgeId,kd.status status, ");
		sql.append(" kd.subject_id subjectId,(case when k.knowledge_id is null then 0 else 1 end) as useStatus ");
		sql.append(" from knowledge_depot kd join subject s on kd.subject_id=s.subject_id left join knowledge k on kd.knowledge_id=k.knowledge_id ");
		sql.append(" where kd.level=1 and kd.subject_id=? group by kd.knowledge_id ");
		List<Map<String , Object>> maps = publicDao.getMaps(sql.toString(),new Object []{ subjectId});
		// count is filled in by a separate query for each row, so a subject with n level-one
		// entries costs n+1 queries. Quizzes hang off level-three entries, so the count walks two
		// parent_id steps down: entry 7, then its children, then their children, then the quizzes
		// on those.
		for(int i = 0; i < maps.size(); i++){
			maps.get(i).put("count", publicDao.getSingleValue("select count(quiz_id) count from quiz where knowledge_id in (select knowledge_id from knowledge_depot where parent_id in (select knowledge_id from knowledge_depot where parent_id=?))", new Object [] {maps.get(i).get("knowledgeId")}));
		}		
		return maps;
	}
	
	/**
	 * 获取二级知识点 status table
	 * @param subjectId
	 * @param level
	 * @param parentId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Map<String , Object>> getKnowledgeLevelTwo(Integer subjectId , Integer level , Integer parentId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" select kd.knowledge_name knowledgeName,s.subject_name subjectName,kd.knowledge_id knowledgeId,kd.status status, ");
		sql.append(" kd.subject_id subjectId,(case when k.knowledge_id is null then 0 else 1 end) as useStatus ");
		sql.append(" from knowledge_depot kd join subject s on kd.subject_id=s.subject_id left join knowledge k on kd.knowledge_id=k.knowledge_id ");
		sql.append(" where kd.subject_id=? and kd.level=? and kd.parent_id=? group by kd.knowledge_id ");
		List<Map<String , Object>> maps = publicDao.getMaps(sql.toString(),new Object []{ subjectId , level , parentId });
		// Here the quiz count goes one parent_id step down, since the children of a level-two
		// entry are the level-three entries that quizzes attach to.
		for(int i = 0; i < maps.size(); i++){
			maps.get(i).put("count", publicDao.getSingleValue("select count(quiz_id) count from quiz where knowledge_id in (select knowledge_id from knowledge_depot where parent_id=?)", new Object [] {maps.get(i).get("knowledgeId")}));
		}		
		return maps;
	}
	
	/**
	 * 获取三级知识点 status table
	 * @param subjectId
	 * @param level
	 * @param parentId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Map<String , Object>> getKnowledgeLevelThree(Integer subjectId , Integer level , Integer parentId) throws Exception{
		StringBuffer sql = new StringBuffer();
		// Level-three entries carry quizzes directly, so the count comes from a left join on quiz
		// in the same query. An entry without quizzes still appears with count 0, because
		// count(q.quiz_id) skips the null join columns.
		sql.append(" select kd.knowledge_name knowledgeName,count(q.quiz_id) count,s.subject_name subjectName,kd.knowledge_id knowledgeId,kd.status status, ");
		sql.append(" kd.subject_id subjectId,(case when k.knowledge_id is null then 0 else 1 end) as useStatus ");
		sql.append(" from knowledge_depot kd join subject s on kd.subject_id=s.subject_id left join knowledge k on kd.knowledge_id=k.knowledge_id left join quiz q on kd.knowledge_id=q.knowledge_id ");
		sql.append(" where kd.subject_id=? and kd.level=? and kd.parent_id=? group by kd.knowledge_id ");
		List<Map<String , Object>> maps = publicDao.getMaps(sql.toString(),new Object []{ subjectId , level , parentId });
		return maps;
	}
	
	/**
	 *添加知识点，到知识库和使用表
	 *level==1/2同时添加到知识库和使用表，level==3只添加到知识库
	 * @param knowledgeName
	 * @param subjectId
	 * @param parentId
	 * @param level
	 * @return
	 */
	@Override
	public int addKnowledgeToDatabase(String knowledgeName , Integer subjectId , Integer parentId , Integer level) throws Exception{
		// 2 is returned when an entry with the same name, subject, parent and level already
		// exists, and nothing is written in that case.
		int result = 2;
		Object count = publicDao.getSingleValue(" select count(knowledge_id) count from knowledge_depot where knowledge_name = ? and subject_id = ? and parent_id = ? and level = ? " , new Object[]{knowledgeName , subjectId , parentId , level});
		if(0 == Integer.parseInt(count.toString())){
			String sql = " insert into knowledge_depot (knowledge_name,subject_id,parent_id,level,status,check_status) values (?,?,?,?,1,?) ";
			// check_status is 0 for level three and 1 otherwise. The generated depot id is kept so
			// the copy in knowledge can reuse it.
			result = publicDao.executeAndReturnId(sql , new Object[]{knowledgeName, subjectId, parentId, level ,level == 3 ? 0 : 1});
			// Levels one and two are copied into knowledge under the same knowledge_id, which is
			// what later makes useStatus 1. For these levels the method returns the second
			// insert's result instead of the id, while level three returns the new id itself. When
			// the depot insert yields -1, the copy is skipped and -1 is returned.
			if(-1 != result && level != 3){
				sql = " insert into knowledge (knowledge_id,knowledge_name,subject_id,parent_id,level,status) values (?,?,?,?,?,1) ";
				result = publicDao.executeUpdate(sql , new Object[]{result,knowledgeName,subjectId,parentId,level});
			}
		}

		return result;
	}

	/**
	 * 隐藏或显示知识点
	 * @param status
	 * @param knowledgeId
	 * @param useStatus
	 * @return
	 * @throws Exception
	 */
	@Override
	public int hideORShowKnowledge(String status , Integer knowledgeId , Integer useStatus ,Integer type) throws Exception{
		// Only the pair useStatus 1 with a type other than 1 writes to knowledge. Every other
		// combination sets status on knowledge_depot, so an unused entry is hidden or shown in the
		// depot whatever type is passed.
		int result = 0;
		/**
		 * useStatus 1有引用 0未引用
		 * type 1是知识库 2是使用表
		 */
		// 该知识点已经有引用
		if(1 == useStatus){
			// 知识库
			if(1 == type){
				String sql = " update knowledge_depot set status = ? where knowledge_id = ? ";
				result = publicDao.executeUpdate(sql ,new Object[]{status , knowledgeId});
			}else {
				// 使用表
				String sql = " update knowledge set status = ? where knowledge_id = ? ";
				result = publicDao.executeUpdate(sql ,new Object[]{status , knowledgeId});
			}
		// 该知识点没有被引用
		}else {
			String sql = " update knowledge_depot set status = ? where knowledge_id = ? ";
			result = publicDao.executeUpdate(sql ,new Object[]{status , knowledgeId});
		}
		return result;
	}
	
	/**
	 * 修改知识点名称
	 * @param knowledgeName
	 * @param knowledgeId
	 * @param useStatus
	 * @return
	 * @throws Exception
	 */
	@Override
	public int editKnowledgeName(String knowledgeName, Integer knowledgeId, Integer useStatus,Integer type) throws Exception{
		// Returns 2 without writing when the new name is already taken in the table that would
		// change. The check spans the whole table across subjects and levels, so renaming to
		// "Functions" fails if any entry anywhere already has that name, including the same entry.
		int result = 2;
		/**
		 * useStatus 1有引用 0未引用
		 * type 1是知识库 2是使用表
		 */
		// 该知识点已经有引用
		if(1 == useStatus){
			// 知识库
			if(1 == type){
				Object count = publicDao.getSingleValue(" select count(knowledge_name) from knowledge_depot where knowledge_name = ? " ,new Object[]{knowledgeName});
				if(0 == Integer.parseInt(count.toString())){
					String sql = " update knowledge_depot set knowledge_name = ? where knowledge_id = ? ";
					result = publicDao.executeUpdate(sql ,new Object[]{knowledgeName , knowledgeId});
				}
			// 使用表
			}else {
				// With useStatus 1 and type 2, only the knowledge copy is renamed and the depot
				// name stays as it was.
				Object count = publicDao.getSingleValue(" select count(knowledge_name) from knowledge where knowledge_name = ? " ,new Object[]{knowledgeName});
				if(0 == Integer.parseInt(count.toString())){
					String sql = " update knowledge set knowledge_name = ? where knowledge_id = ? ";
					result = publicDao.executeUpdate(sql ,new Object[]{knowledgeName , knowledgeId});
				}
			}
		// 该知识点没有被引用
		}else {
			Object count = publicDao.getSingleValue(" select count(knowledge_name) from knowledge_depot where knowledge_name = ? " ,new Object[]{knowledgeName});
			if(0 == Integer.parseInt(count.toString())){
				String sql = " update knowledge_depot set knowledge_name = ? where knowledge_id = ? ";
				result = publicDao.executeUpdate(sql ,new Object[]{knowledgeName , knowledgeId});
			}
		}
		return result;
	}

	/**
	 * 获取知识点下题目数量
	 * @param knowledgeId
	 * @param level
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int getQuizCount(Integer knowledgeId , Integer level) throws Exception{
		// The level decides how many parent_id steps lie between the entry and the level-three
		// entries that hold quizzes: two for level one, one for level two, none for level three.
		// These match the counts built by the level-listing methods above.
		Object count = null;
		switch (level) {
		case 1:
			count = publicDao.getSingleValue("select count(quiz_id) count from quiz where knowledge_id in (select knowledge_id from knowledge_depot where parent_id in (select knowledge_id from knowledge_depot where parent_id=?))", new Object []{knowledgeId});
			break;
		case 2:
			count = publicDao.getSingleValue("select count(quiz_id) count from quiz where knowledge_id in (select knowledge_id from knowledge_depot where parent_id=?)", new Object []{knowledgeId});
			break;
		case 3:
			count = publicDao.getSingleValue("select count(quiz_id) count from quiz where knowledge_id=?",new Object []{knowledgeId});
			break;
		default:
			break;
		}
		return Integer.parseInt(count.toString());
	}

	/**
	 * 获取各学科各级知识点数量
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<String, Object>> getKnowledgeInfoIncludeLevelCount() throws Exception{
		// Returns one row per active subject and knowledge level, with that level's entry count in
		// levelOne. Thanks to the left join, a subject with no knowledge rows still shows once
		// with level null and count 0. quizCount is the constant 0 in every row.
		StringBuffer sql = new StringBuffer();
		sql.append(" select s.subject_name subjectName,count(k.knowledge_id) levelOne,s.subject_id subjectId,k.level level,0 quizCount ");
		sql.append(" from subject s left join knowledge k on s.subject_id=k.subject_id ");
		sql.append(" where s.status=1 group by s.subject_id,k.level ");
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString());
		return maps;
	}
	
	/**
	 * 获取题目分布 status table
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Map<String, Object>> getQuizInfoIncludeSubjectCount() throws Exception{
		// Counts quizzes per subject through the knowledge table. Because the where clause tests
		// k.status, quizzes whose knowledge_id has no knowledge row, or only a hidden one, are
		// left out.
		StringBuffer sql = new StringBuffer();
		sql.append(" select count(q.quiz_id) count,k.subject_id subjectId ");
		sql.append(" from quiz q left join knowledge k on q.knowledge_id=k.knowledge_id ");
		sql.append(" where k.status=1 group by k.subject_id ");
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString());
		return maps;
	}

	/**
	 * 添加全新的学科
	 * @param subjectName
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int addNewSubject(String subjectName , Integer userId) throws Exception{
		// Subject names are checked across all subjects: 2 means the name exists and nothing was
		// inserted. A new subject starts active (status 1), with the caller as creator and the
		// current time as its date.
		int result = 2;
		Object count = publicDao.getSingleValue("select count(subject_id) count from subject where subject_name = ?", new Object[]{subjectName});
		if (0 == Integer.parseInt(count.toString())) {
			String sql = " insert into subject (subject_name,create_person,create_date,status) values (?,?,?,1) ";
			result = publicDao.executeUpdate(sql, new Object[]{subjectName , userId , new Date()});
		}
		return result;
	}

	/**
	 * 编辑学科名称
	 * @param subjectName
	 * @param subjectId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int editSubjectName(String subjectName, Integer subjectId) throws Exception{
		// No duplicate-name check runs here; the name is written as given.
		String sql = " update subject set subject_name = ? where subject_id = ? ";
		int result = publicDao.executeUpdate(sql , new Object[]{subjectName,subjectId});
		return result;
	}

	/**
	 * 查询题型分布
	 * @param type
	 * @param subjectId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Map<String, Object>> getQuizInfoGroupByType(String type, Integer subjectId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// category is the dictionary parent_code, which for quiz types holds the subject id stored
		// by addQuizTypeToDDIC, and quizName is the dictionary text.
		sql.append(" select q.type type,hd.parent_code category,hd.status status,count(q.quiz_id) count,hd.code code,hd.type DDICtype,hd.value quizName ");
		// The join starts from the dictionary, so every code of the requested type and subject
		// (parent_code) is listed, with count 0 when no quiz uses it.
		sql.append(" from hls_ddic hd left join quiz q on hd.code=q.type ");
		sql.append(" where hd.type=? and hd.parent_code=? group by hd.code ");
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(),new Object[]{type,subjectId});
		return maps;
	}

	/**
	 * 修改题型
	 * @param code
	 * @param type
	 * @param value
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int editQuizType(Integer code, String type,String value, Integer userId) throws Exception {
		// Dictionary codes are numbered per type by the add methods, so a code is only unique
		// within its type and both columns are needed to reach one row.
		String sql = " update hls_ddic set value=?,last_update_person=?,last_update_date=? where type=? and code=? ";
		int result = publicDao.executeUpdate(sql, new Object[]{value,userId,new Date(),type,code});
		return result;
	}

	/**
	 * 添加使用场合
	 * @param type
	 * @param value
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int addQuizOccasion(String type, String value, Integer userId) throws Exception {
		int result = 2;
		// 2 means the value already exists for this type and nothing was inserted.
		Object count = publicDao.getSingleValue(" select count(hls_ddic_id) count from hls_ddic where value = ? and type = ? " ,new Object[]{value , type});
		if(0 == Integer.parseInt(count.toString())){
			// The new code is one above the highest code of the type, or 1 for an empty type:
			// codes 1, 2 and 5 give 6.
			Object code = publicDao.getSingleValue(" select max(code) code from hls_ddic where type = ? " ,new Object[]{type});
			String sql = " insert into hls_ddic (code,value,type,create_person,create_date,status) values (?,?,?,?,?,1) ";
			result = publicDao.executeUpdate(sql , new Object[]{(code == null ? 0 : Integer.parseInt(code.toString()))+1,value,type,userId,new Date()});
		}
		return result;
	}

	/**
	 * 根据场合分组获取所有题目
	 * @param type
	 * @return
	 * @throws Exception 
	 */
	@Override
	public List<Map<String, Object>> getQuizInfoGroupByOccasion(String type) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select hd.value occasionName,hd.status status,count(q.quiz_id) count,hd.code code,hd.type DDICtype ");
		// Occasions link to quizzes through quiz.apply_occasion rather than quiz.type. With no
		// parent_code filter, every entry of the type, hidden ones included, is listed with its
		// quiz count, which is 0 when unused.
		sql.append(" from hls_ddic hd left join quiz q on q.apply_occasion=hd.code ");
		sql.append(" where hd.type=? group by hd.code ");
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(),new Object[]{type});
		return maps;
	}
	
	/**
	 * 隐藏或显示分组信息
	 * @param DDICtype
	 * @param DDICcode
	 * @param status
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int hideOrShowQuizInfo(String DDICtype, Integer DDICcode, Integer status,Integer userId) throws Exception {
		// status is written as given. The list queries return hidden entries with their status, so
		// callers can show them again.
		String sql = "update hls_ddic set status=?,last_update_person=?,last_update_date=? where type=? and code=?";
		int result = publicDao.executeUpdate(sql, new Object[]{status,userId,new Date(),DDICtype,DDICcode});
		return result;
	}

	/**
	 * 添加题型或场合
	 * @param value
	 * @param type
	 * @param parCode
	 * @param userId
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int addQuizTypeToDDIC(String value, String type, Integer parCode ,Integer userId) throws Exception {
		int result = 2;
		// Uses the same duplicate check and per-type numbering as addQuizOccasion, and parCode
		// only goes into parent_code. So the new code is the maximum over the whole type, not over
		// one parent: with codes 1 and 2 under subject 3 and code 4 under subject 5, a new entry
		// for subject 3 gets 5.
		Object count = publicDao.getSingleValue(" select count(hls_ddic_id) count from hls_ddic where value = ? and type = ? " ,new Object[]{value , type});
		if(0 == Integer.parseInt(count.toString())){
			Object code = publicDao.getSingleValue(" select max(code) code from hls_ddic where type = ? " ,new Object[]{type});
			String sql = " insert into hls_ddic (code,value,type,create_person,create_date,parent_code,status) values (?,?,?,?,?,?,1) ";
			result = publicDao.executeUpdate(sql , new Object[]{(code == null ? 0 : Integer.parseInt(code.toString()))+1,value,type,userId,new Date(),parCode});
		}
		return result;
	}
}
