/*
 * Loads data for the teaching platform by building parameterized SQL and passing it with an
 * ordered argument array to the shared DAO. Area lookups go through the area DAO; every other
 * method uses the public DAO. The queries walk a three-level knowledge tree through parent_id:
 * level 1 is the parent of level 2, and level 2 is the parent of level 3. They reach that tree
 * from lesson plans, quizzes, videos, homework or wrong-notebook entries. Several methods grow the
 * WHERE clause from optional filters, and each optional filter adds its value to the argument list
 * in the same order as its placeholder. The paging methods first set the total count on the
 * supplied PageResult, then fill it with one page of rows.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.EvrMiddleSchoolInfo;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Subject;
import com.braravik.base.service.hls.LoaderService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LoaderServiceImpl implements LoaderService {

	// 区域DAO
	@Bean(thisClass = AreaDaoImpl.class)
	private AreaDao areaDao;
	
	// 公共DAO
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Override
	public List<Area> loadArea(int parentId) throws Exception {
		// Passes the parent id straight to the area DAO, so the child list comes back exactly as
		// that DAO builds it.
		List<Area> areaList = areaDao.findArea(parentId);
		return areaList;
	}
	
	@Override
	public byte[] loadImage(String image) throws Exception {
		String sql = "select img_byte from image where img_name = ?";
		// The single column value is cast to byte[], so img_byte must map to a byte array when a
		// row is found.
		byte[] bt = (byte[]) publicDao.getSingleValue(sql, new Object[]{image});
		return bt;
	}
	
	@Override
	public List<Knowledge> loadKnowledgeByParentIdAndLevel(Integer parentId, Integer level, Integer subjectId) throws Exception {
		String sql = "select * from knowledge where parent_id=? and level=? and subject_id=? and status=?";
		// The fourth argument fixes status to 1. Only active knowledge points under the given
		// parent, level and subject are returned.
		Object[] params = new Object[]{parentId,level,subjectId,1};
		return publicDao.getList(sql, params, Knowledge.class);
	}
	
	@Override
	public List<Knowledge> loadKnowledgeByLessPlanId(Integer lessonPlanId, Integer level, Integer parentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select k.* from lesson_plan lp ");
		sql.append(" join  curr_property_knowledge cpk ");
		sql.append(" on lp.curr_plan_property_id=cpk.curr_plan_property_id ");
		sql.append(" join knowledge k ");
		sql.append(" on k.knowledge_id=cpk.knowledge_id ");
		// The placeholders here run level, lesson plan, parent. The params array below must keep
		// that exact order.
		sql.append(" where k.level=? and lp.lesson_plan_id=? and k.parent_id=? and k.status=1"); //只查询有效的知识点
		// Several curr_property_knowledge rows can link the same knowledge point. Grouping by
		// knowledge_id keeps one row per point.
		sql.append(" group by knowledge_id ");

		Object[] params = new Object[]{level, lessonPlanId, parentId};
		List<Knowledge> list = publicDao.getList(sql.toString(), params, Knowledge.class);
		return list;
	}
	
	@Override
	public List<Knowledge> loadKnowledgeByFuzzyQuery(Integer parentId,String condition, Integer subjectId) throws Exception {
		//根据父id查询三级子知识点
		List<Knowledge> knowledges = loadKnowledgeByParentIdAndLevel(parentId, 3, subjectId);
		// A null or empty condition skips filtering and returns every child found.
		if(StringUtils.isEmpty(condition))
			return knowledges;
		//二次逻辑筛选
		List<Knowledge> list = new ArrayList<>();
		for(Knowledge knowledge : knowledges){
			String knowledgeName = knowledge.getKnowledgeName();
			// This is a case-sensitive substring test done in memory. For example, the condition
			// "frac" keeps "fractions" but drops "Fractions".
			if(knowledgeName.indexOf(condition) != -1){
				list.add(knowledge);
			}
		}
		return list;
	}
	
	@Override
	public List<Knowledge> loadFirstKnowledgeByLessPlanId(Integer lessonPlanId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select k.* from lesson_plan lp ");
		sql.append(" join  curr_property_knowledge cpk ");
		sql.append(" on lp.curr_plan_property_id=cpk.curr_plan_property_id ");
		sql.append(" join knowledge k ");
		sql.append(" on k.knowledge_id=cpk.knowledge_id ");
		// Unlike loadKnowledgeByLessPlanId, there is no parent or status filter. Every level-1
		// point linked to the lesson plan's property is returned.
		sql.append(" where k.level=1 and lp.lesson_plan_id=? ");
		sql.append(" group by knowledge_id ");

		Object[] params = new Object[]{lessonPlanId};
		List<Knowledge> list = publicDao.getList(sql.toString(), params, Knowledge.class);
		return list;
	}
	
	@Override
	public List<Knowledge> loadThreeKnowledgeToHomework(Integer parentId, Integer subjectId, Integer applyOccasion)
			throws Exception {

		// The list starts with parent then subject, matching the first two placeholders. The
		// optional occasion value is appended after them.
		List<Integer> param = new ArrayList<>();
		param.add(parentId);
		param.add(subjectId);

		StringBuffer sql = new StringBuffer();
		sql.append(" select k.* from knowledge k ");
		sql.append(" join quiz q ");
		// The inner join to quiz keeps only knowledge points that have at least one quiz. Grouping
		// collapses the duplicates that arise when a point has several quizzes.
		sql.append(" on k.knowledge_id=q.knowledge_id ");
		sql.append(" where k.parent_id =? and k.subject_id=? ");
		// A null applyOccasion leaves quizzes of every occasion in play.
		if (null != applyOccasion) {
			sql.append(" and q.apply_occasion =? ");
			param.add(applyOccasion);
		}
		sql.append(" group by knowledge_id ");

		List<Knowledge> list = publicDao.getList(sql.toString(), param.toArray(), Knowledge.class);
		return list;
	}
	
	@Override
	public List<Subject> loadSmallVideoSubjectListByStudentId(Integer studentId, Integer teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// DISTINCT is needed because each homework video under a subject yields its own joined
		// row.
		sql.append(" select distinct sb.subject_id,sb.subject_name ");
		sql.append(" from subject sb ");
		sql.append(" join knowledge k ");
		sql.append(" on sb.subject_id=k.subject_id ");
		sql.append(" join videoinfo vi on  k.knowledge_id=vi.knowledge_id ");
		sql.append(" join home_work_detail_info hwdi on hwdi.video_info_id=vi.videoinfo_id ");
		sql.append(" join home_work hw on hw.home_work_id=hwdi.home_work_id ");
		// The lesson_plan join is added only with a teacher id. Its single use is the teacher
		// filter added further down, under the same condition.
		if(teacherId != null) {
			sql.append(" join lesson_plan lp ");
			sql.append(" on lp.lesson_plan_id = hw.lesson_plan_id ");
		}
		// Subjects are reached through third-level knowledge points whose videos appear in this
		// student's homework details.
		sql.append(" where hw.student_id=? and k.level=3 ");
		List<Object> params = new ArrayList<>();
		params.add(studentId);
		if(teacherId != null) {
			sql.append(" and lp.teacher_id=? ");
			params.add(teacherId);
		}

		return publicDao.getList(sql.toString(), params.toArray(), Subject.class);
	}

	@Override
	public List<Knowledge> loadSmallVideoFirstKnowledgeByStudentId(Integer studentId, Integer teacherId, String subjectId) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// Three nested IN subqueries climb the tree. The innermost one collects knowledge ids of
		// videos in the student's homework, the middle one takes their parents, and the outer one
		// takes the parents of those.
		sql.append(" select kno.knowledge_id,kno.knowledge_name from knowledge kno ");
		sql.append(" where kno.knowledge_id in( ");
		sql.append(" select kno.parent_id from knowledge kno ");
		sql.append(" where kno.knowledge_id in( ");
		sql.append(" select kno.parent_id from knowledge kno ");
		sql.append(" where kno.knowledge_id in( ");
		sql.append(" select vi.knowledge_id from videoinfo vi ");
		sql.append(" join home_work_detail_info hwd on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join home_work hw on hw.home_work_id=hwd.home_work_id ");
		if(teacherId != null) {
			sql.append(" join lesson_plan lp ");
			sql.append(" on lp.lesson_plan_id = hw.lesson_plan_id ");
		}
		sql.append(" where hw.student_id=?  ");
		params.add(studentId);
		if(teacherId != null) {
			sql.append(" and lp.teacher_id=? ");
			params.add(teacherId);
		}

		// The three closing parentheses end the three open "in(" clauses. Anything appended after
		// them filters the outermost kno, which is the first-level row being returned.
		sql.append(" ))) ");
		// The subject id is bound as a string. Here it limits the returned first-level points to
		// one subject.
		if(StringUtils.isNotEmpty(subjectId)){
			sql.append(" and kno.subject_id=? ");
			params.add(subjectId);
		}
		return publicDao.getList(sql.toString(),params.toArray(),Knowledge.class);
	}

	@Override
	public List<Knowledge> loadSmallVideoSecondKnowledgeByStudentId(Integer studentId, Integer teacherId, String firstKnowledge) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// Two nested subqueries take the parents of the video knowledge ids found in the student's
		// homework. These are the second-level points.
		sql.append(" select kno.knowledge_id,kno.knowledge_name from knowledge kno ");
		sql.append(" where kno.knowledge_id in( ");
		sql.append(" select kno.parent_id from knowledge kno ");
		sql.append(" where kno.knowledge_id in( ");
		sql.append(" select vi.knowledge_id from videoinfo vi");
		sql.append(" join home_work_detail_info hwd on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join home_work hw on hw.home_work_id=hwd.home_work_id ");
		if(teacherId != null) {
			sql.append(" join lesson_plan lp ");
			sql.append(" on lp.lesson_plan_id = hw.lesson_plan_id ");
		}
		sql.append(" where hw.student_id=?  ");
		params.add(studentId);
		if(teacherId != null) {
			sql.append(" and lp.teacher_id=? ");
			params.add(teacherId);
		}

		// Two parentheses close the two open IN clauses. The parent filter that follows therefore
		// applies to the returned second-level rows, keeping those under the given first-level
		// point.
		sql.append(" )) ");
		if(StringUtils.isNotEmpty(firstKnowledge)){
			sql.append(" and kno.parent_id=? ");
			params.add(firstKnowledge);
		}
		return publicDao.getList(sql.toString(),params.toArray(),Knowledge.class);
	}

	@Override
	public List<Knowledge> loadSmallVideoThirdKnowledgeByStudentId(Integer studentId, Integer teacherId, String secondKnowledge) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// This returns the knowledge points attached directly to videos in the student's homework,
		// optionally narrowed to children of one second-level point.
		sql.append(" select kno.knowledge_id,kno.knowledge_name from knowledge kno ");
		sql.append(" where kno.knowledge_id in( ");
		sql.append(" select vi.knowledge_id from videoinfo vi ");
		sql.append(" join home_work_detail_info hwd on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join home_work hw on hw.home_work_id=hwd.home_work_id ");
		if(teacherId != null) {
			sql.append(" join lesson_plan lp ");
			sql.append(" on lp.lesson_plan_id = hw.lesson_plan_id ");
		}
		sql.append(" where hw.student_id=?  ");
		params.add(studentId);
		if(teacherId != null) {
			sql.append(" and lp.teacher_id=? ");
			params.add(teacherId);
		}

		sql.append(" ) ");
		if(StringUtils.isNotEmpty(secondKnowledge)){
			sql.append(" and kno.parent_id=? ");
			params.add(secondKnowledge);
		}
		return publicDao.getList(sql.toString(),params.toArray(),Knowledge.class);
	}
	
	@Override
	public List<Knowledge> loadThirdKnowledgeByFuzzyQuery(String condition,
			Integer subjectId, Integer applyOccasion) throws Exception {
		List<Object> param = new ArrayList<>();
		// The subject value fills the first placeholder, the optional occasion the second, and the
		// LIKE pattern always comes last.
		param.add(subjectId);
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select k.* from knowledge k ");
		sql.append(" join quiz q ");
		sql.append(" on q.knowledge_id=k.knowledge_id ");
		sql.append(" where k.subject_id=? ");
		if(null != applyOccasion){
			sql.append(" and q.apply_occasion=? ");
			param.add(applyOccasion);
		}
		sql.append(" and k.knowledge_name like ? group by k.knowledge_id ");
		// The condition is wrapped in % on both sides for a contains match. Any % or _ inside it
		// also acts as a wildcard, and a null condition becomes the literal pattern "%null%".
		param.add("%"+condition+"%");
		
		return publicDao.getList(sql.toString(), param.toArray(), Knowledge.class);
	}
	
	@Override
	public List<Knowledge> loadSmallVideoThirdKnowledgeByFuzzyQuery(String condition, Integer subjectId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select k.* from knowledge k ");
		// The inner join keeps only knowledge points that have at least one video. Grouping by
		// knowledge_id removes the repeats from points with several videos.
		sql.append(" join videoinfo v ");
		sql.append(" on k.knowledge_id=v.knowledge_id ");
		sql.append(" where k.subject_id=? and k.knowledge_name like ? group by k.knowledge_id ");

		Object[] params = {subjectId, "%"+condition+"%"};
		return publicDao.getList(sql.toString(), params, Knowledge.class);
	}

	@Override
	public List<Knowledge> loadSmallVideoThirdKnowledgeBySecondKnowledge(Integer secondKnowledgeId, Integer subjectId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select k.knowledge_id,k.knowledge_name from knowledge k ");
		sql.append(" join videoinfo v ");
		sql.append(" on k.knowledge_id=v.knowledge_id ");
		// The params below bind subject first and parent second, following this clause rather than
		// the method's argument order.
		sql.append(" where k.subject_id=?  and k.parent_id=? group by k.knowledge_id ");

		Object[] params = {subjectId,secondKnowledgeId};
		return publicDao.getList(sql.toString(), params, Knowledge.class);
	}

	@Override
	public List<Knowledge> loadWrongNotebookFirstKnowledge(Integer studentId, Integer teacherId, Integer subjectId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// The wrong-notebook entry's quiz leads to a level-3 point, and two self-joins climb from
		// it to its level-2 and level-1 ancestors. The level conditions in each ON clause drop any
		// chain that does not match that shape.
		sql.append(" select distinct k2.* from wrong_notebook wn ");
		sql.append(" join quiz q ");
		sql.append(" on q.quiz_id=wn.quiz_id ");
		sql.append(" join knowledge k ");
		sql.append(" on k.knowledge_id=q.knowledge_id and k.level=3 ");
		sql.append(" join knowledge k1 ");
		sql.append(" on k.parent_id=k1.knowledge_id and k1.level=2 ");
		sql.append(" join knowledge k2 ");
		sql.append(" on k1.parent_id=k2.knowledge_id and k2.level=1 ");
		// Only notebook entries with status 0 count toward the first-level list.
		sql.append(" where wn.student_id=? and wn.status = 0 ");
		List<Object> params = new ArrayList<>();
		params.add(studentId);
		if(teacherId != null) {
			sql.append(" and wn.teacher_id = ? ");
			params.add(teacherId);
		}
		if(subjectId != null){
			// The subject filter is applied to the level-3 point k, not to the returned level-1
			// point k2.
			sql.append(" and k.subject_id=? ");
			params.add(subjectId);
		}

		List<Knowledge> list = publicDao.getList(sql.toString(), params.toArray(), Knowledge.class);
		return list;
	}

	@Override
	public List<Knowledge> loadWrongNotebookSecondKnowledge(Integer studentId, Integer teacherId, Integer firstKnowledgeId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// This stops one level higher than the first-level query. It returns the level-2 parents
		// of the student's wrong-notebook quiz points, restricted to those under the given
		// first-level id.
		sql.append(" select distinct k1.* from wrong_notebook wn ");
		sql.append(" join quiz q ");
		sql.append(" on q.quiz_id=wn.quiz_id ");
		sql.append(" join knowledge k ");
		sql.append(" on k.knowledge_id=q.knowledge_id and k.level=3 ");
		sql.append(" join knowledge k1 ");
		sql.append(" on k.parent_id=k1.knowledge_id and k1.level=2 ");
		sql.append(" where wn.student_id=? and k1.parent_id=? ");
		List<Object> params = new ArrayList<>();
		params.add(studentId);
		params.add(firstKnowledgeId);
		if(teacherId != null) {
			sql.append(" and wn.teacher_id = ? ");
			params.add(teacherId);
		}

		List<Knowledge> list = publicDao.getList(sql.toString(), params.toArray(), Knowledge.class);
		return list;
	}

	@Override
	public List<Knowledge> loadWrongNotebookThirdKnowledge(Integer studentId, Integer teacherId, Integer secondKnowledgeId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct k.* from wrong_notebook wn ");
		sql.append(" join quiz q  ");
		sql.append(" on q.quiz_id=wn.quiz_id ");
		sql.append(" join knowledge k ");
		sql.append(" on k.knowledge_id=q.knowledge_id and k.level=3 ");
		// Here k itself is returned, so the filter keeps the level-3 quiz points whose parent is
		// the given second-level id.
		sql.append(" where wn.student_id=? and k.parent_id=? ");
		List<Object> params = new ArrayList<>();
		params.add(studentId);
		params.add(secondKnowledgeId);
		if(teacherId != null) {
			sql.append(" and wn.teacher_id = ? ");
			params.add(teacherId);
		}

		List<Knowledge> list = publicDao.getList(sql.toString(), params.toArray(), Knowledge.class);
		return list;
	}

	@Override
	public Map<String, Object> loadFirstSecondThirdKnowledgeByVideoinfoId(Integer videoinfoId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// The column aliases become the keys of the returned map, for example thirdKnowledgeId and
		// firstKnowledgeName.
		sql.append(" select k1.knowledge_id thirdKnowledgeId,k1.knowledge_name thirdKnowledgeName, ");
		sql.append(" k2.knowledge_id secondKnowledgeId,k2.knowledge_name secondKnowledgeName, ");
		sql.append(" k3.knowledge_id firstKnowledgeId,k3.knowledge_name firstKnowledgeName ");
		sql.append(" from videoinfo v ");
		sql.append(" join knowledge k1 ");
		// Each join also checks the level. A video whose knowledge point is not level 3, or whose
		// ancestors are not at levels 2 and 1, yields no row.
		sql.append(" on k1.knowledge_id=v.knowledge_id and k1.level=3 ");
		sql.append(" join knowledge k2 ");
		sql.append(" on k1.parent_id=k2.knowledge_id and k2.level=2 ");
		sql.append(" join knowledge k3 ");
		sql.append(" on k2.parent_id=k3.knowledge_id and k3.level=1 ");
		sql.append(" where v.videoinfo_id=? ");

		Object[] params = {videoinfoId};
		Map<String, Object> map = publicDao.getMap(sql.toString(),params);
		return map;
	}
	
	@Override
	public Map<String, Object> loadFirstSecondKnowledgeByThirdKnowledgeId(
			Integer thirdKnowledgeId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select k1.knowledge_name firstKnowledgeName,k1.knowledge_id firstKnowledgeId, ");
		// k1.subject_id has no alias, so it appears in the map under the plain column name
		// subject_id.
		sql.append(" k2.knowledge_name secondKnowledgeName,k2.knowledge_id secondKnowledgeId,k1.subject_id ");
		sql.append(" from knowledge k3  ");
		// Unlike the video-based lookup, these joins do not check levels. They just take the
		// parent and the grandparent of the given id.
		sql.append(" join knowledge k2 on k3.parent_id = k2.knowledge_id ");
		sql.append(" join knowledge k1 on k1.knowledge_id=k2.parent_id ");
		sql.append(" where k3.knowledge_id= ? ");

		Object[] params = {thirdKnowledgeId};
		return publicDao.getMap(sql.toString(),params);
	}
	
	@Override
	public List<Map<String, Object>> loadIndexList(PageResult<Map<String, Object>> pageResult, String student_id,String teacher_id, String subject_id, String type,String page_type) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		// count(distinct ...) gives the number of homework rows and study_detail rows per lesson
		// plan. Without distinct, the left joins would multiply each count by the other join's
		// rows.
		sql.append(" SELECT t6.version_name,t8.subject_name,t6.subject_id,t7.curr_plan_name ,ifnull(t2.id,'') as score_id,count(distinct t3.home_work_id) as home_work_id, ifnull(t2.lesson_complete,'') as lesson_complete,ifnull(t2.mental_state,'') as mental_state,");
		sql.append(" t4.`name` as teacher_name ,t4.user_id as teacher_id ,t5.user_id as student_id ,t5.name as student_name, t1.status ,t1.lesson_plan_id,ifnull(t2.study_suggestion,'') as study_suggestion,ifnull(t1.record_url,'') as record_url, ");
		sql.append(" t1.plan_start_time,t1.plan_end_time,count(distinct t9.id) as studys ,t1.lesson_version");
		sql.append(" from lesson_plan t1 ");
		sql.append(" left join lesson_plan_score t2 on t1.lesson_plan_id=t2.id ");
		sql.append(" left join home_work t3 on t1.lesson_plan_id=t3.lesson_plan_id ");
		sql.append(" left join user_info t4 on t1.teacher_id=t4.user_id ");
		sql.append(" left join user_info t5 on t1.student_id=t5.user_id ");
		sql.append(" left join curriculum_plans_property t6 on t6.curr_plan_property_id=t1.curr_plan_property_id ");
		sql.append(" left join curriculum_plans t7 on t7.curr_plan_id=t6.curr_plan_id ");
		sql.append(" left join subject t8 on t8.subject_id=t6.subject_id ");
		sql.append(" left join study_detail t9 on t9.lesson_plan_id=t1.lesson_plan_id ");
		// The "where 1=1" lets every optional filter below start with "and".
		sql.append(" where 1=1  ");

		if(StringUtils.isNotEmpty(subject_id)) {
			sql.append(" and t6.subject_id= ? ");
			params.add(subject_id);
		}
		if(StringUtils.isNotEmpty(student_id)) {
			sql.append(" and t1.student_id= ? ");
			params.add(student_id);
		}
		if(StringUtils.isNotEmpty(teacher_id)) {
			sql.append(" and t1.teacher_id= ? ");
			params.add(teacher_id);
		}
		// With no type given, the query keeps statuses 1, 2 and 4 within the time window. With a
		// type, it matches that one status, and every type other than "3" also applies the time
		// window.
		if(StringUtils.isEmpty(type)) {
			sql.append(" and (t1.status=1 or t1.status=4 or t1.status=2 )");
			// A plan stays listed until 90 minutes after its planned end. For example, a plan
			// ending at 10:00 still shows at 11:29 and drops out after 11:30.
			sql.append(" and (t1.plan_start_time>=now() or date_add(t1.plan_end_time, interval '01:30:00' hour_second)>=now())  ");
		}else {
			sql.append(" and t1.status= ?  ");
			if(!type.equals("3")) {
				sql.append(" and (t1.plan_start_time>=now() or date_add(t1.plan_end_time, interval '01:30:00' hour_second)>=now())  ");
			}
			// The type value is added last, matching the single status placeholder. The
			// time-window text has no placeholders.
			params.add(type);
		}
		sql.append(" group by t1.lesson_plan_id order by t1.plan_start_time ");
		
		// Only the "lesson" page type fills pageResult. For other page types it is left untouched.
		if("lesson".equals(page_type)) {
			//只有课程展示翻页用
			Integer count = publicDao.getCount(sql.toString(), params.toArray());
			pageResult.setDataCount(count);
			// append changes the buffer itself. The page query sorts by start time descending, and
			// the full query below also carries " desc " when this branch has run.
			List<Map<String, Object>> maps = publicDao.getPageMaps(sql.append(" desc ").toString(), pageResult, params.toArray());
			pageResult.setContent(maps);
		}
		
		List<Map<String, Object>> mapsList = publicDao.getMaps(sql.toString(), params.toArray());
		return mapsList;
	}
	
	@Override
	public List<Map<String, Object>> loadDateList(String student_id, String teacher_id) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sql.append(" SELECT t6.version_name,t8.subject_name,t7.curr_plan_name , ");
		sql.append(" t4.`name` as teacher_name ,t5.name as student_name, ");
		sql.append(" lp.plan_start_time,lp.plan_end_time ");
		sql.append(" from lesson_plan lp ");
		sql.append(" left join user_info t4 on lp.teacher_id=t4.user_id ");
		sql.append(" left join user_info t5 on lp.student_id=t5.user_id ");
		sql.append(" left join curriculum_plans_property t6 on t6.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(" left join curriculum_plans t7 on t7.curr_plan_id=t6.curr_plan_id ");
		sql.append(" left join subject t8 on t8.subject_id=t6.subject_id ");
		// Every plan except status 0 is returned, with no time window and no paging.
		sql.append(" where lp.status!=0 ");
		if(StringUtils.isNotEmpty(student_id)) {
			sql.append(" and lp.student_id= ? ");
			params.add(student_id);
		}
		if(StringUtils.isNotEmpty(teacher_id)) {
			sql.append(" and lp.teacher_id= ? ");
			params.add(teacher_id);
		}
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params.toArray());
		return maps;
	}
	
	@Override
	public List<Map<String, Object>> loadHomeDateList(PageResult<Map<String, Object>> pageResult, 
			String subject_id, String status, String student_id,String teacher_id) throws Exception {
		List<Object> params = new ArrayList<>();
		StringBuffer sql = new StringBuffer();
		
		sql.append(" SELECT t6.version_name,t8.subject_name,t6.subject_id,t7.curr_plan_name ,ifnull(t3.home_work_id,'') as home_work_id,  ");
		sql.append(" t4.`name` as teacher_name ,t5.name as student_name,ifnull(t3.evalution,'') as evalution,t3.end_time ");
		// The query is driven from home_work. The later check on t1.status is false for a null
		// status, so homework without a matching lesson plan is excluded despite the left join.
		sql.append(" from  home_work t3 ");
		sql.append(" left join lesson_plan t1 on t1.lesson_plan_id=t3.lesson_plan_id  ");
		sql.append(" left join user_info t4 on t1.teacher_id=t4.user_id ");
		sql.append(" left join user_info t5 on t1.student_id=t5.user_id ");
		sql.append(" left join curriculum_plans_property t6 on t6.curr_plan_property_id=t1.curr_plan_property_id ");
		sql.append(" left join curriculum_plans t7 on t7.curr_plan_id=t6.curr_plan_id ");
		sql.append(" left join subject t8 on t8.subject_id=t6.subject_id ");
		sql.append(" where t1.status!=0 ");
		
		if(StringUtils.isNotEmpty(subject_id)) {
			sql.append(" and t6.subject_id= ? ");
			params.add(subject_id);
		}
		
		if(StringUtils.isNotEmpty(student_id)) {
			sql.append(" and t1.student_id= ? ");
			params.add(student_id);
		}
		
		if(StringUtils.isNotEmpty(teacher_id)) {
			sql.append(" and t1.teacher_id= ? ");
			params.add(teacher_id);
		}
		
		// The status filter is applied to the lesson plan, not to the homework.
		if(StringUtils.isNotEmpty(status)) {
			sql.append(" and t1.status= ? ");
			params.add(status);
		}
		
		sql.append(" order by t3.update_time desc ");
		
		// The total is taken before paging so that pageResult carries both the overall count and
		// the current page.
		Integer count = publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
		pageResult.setContent(maps);
		
		return maps;
	}
	
	@Override
	public List<EvrMiddleSchoolInfo> blurredQueryMiddleSchools(String schoolName, PageResult<Map<String, Object>> pageResult) throws Exception {
		String sql = "SELECT * FROM evr_middle_school_info WHERE name LIKE ?";
		// A contains match on the school name. A null name gives the pattern "%null%".
		Object[] params = {"%"+schoolName+"%"};
		// 根据schoolName查询出的总数量
		int count = publicDao.getCount(sql, params);
		pageResult.setDataCount(count);
		// 设置分页
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql, pageResult, params);
		pageResult.setContent(maps);
		// pageResult receives the paged map rows, while the return value comes from a separate
		// query over the same SQL mapped to EvrMiddleSchoolInfo.
		return publicDao.getList(sql, params, EvrMiddleSchoolInfo.class);
	}

	@Override
	public List<Map<String, Object>> countVideosOfSecondKnowledge(Integer studentId, Integer subjectId, String firstKnowledge) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		sql.append(" select k.knowledge_name knowledgeName,k.knowledge_id knowledgeId,t.count from knowledge k ");
		sql.append(" join ( ");
		// The IN clause makes each knowledge id count once. For example, if parent 12 has
		// video-linked children 31 and 32, its count is 2 even if 31 appears in five homework
		// entries.
		sql.append(" select kno.parent_id ,count(kno.knowledge_id) count from knowledge kno  ");
		sql.append(" where kno.knowledge_id in( ");
		sql.append(" select vi.knowledge_id from videoinfo vi ");
		sql.append(" join home_work_detail_info hwd on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join home_work hw on hw.home_work_id=hwd.home_work_id ");
		sql.append(" where hw.student_id=? ) group by parent_id ");
		// The outer join turns each parent id into its name and id alongside the child count.
		sql.append(" )t on k.knowledge_id=t.parent_id where 1=1 ");
		// The student id is added here, after the subquery text, but it is still the first
		// placeholder, so the order holds.
		params.add(studentId);
		// With a first-level id, only second-level parents under it are counted.
		if(StringUtils.isNotEmpty(firstKnowledge)){
			sql.append(" and k.parent_id=? ");
			params.add(firstKnowledge);
		}
		if(StringUtils.isNotEmpty(subjectId)){
			sql.append(" and k.subject_id=? ");
			params.add(subjectId);
		}
		return publicDao.getMaps(sql.toString(),params.toArray());
	}
}
