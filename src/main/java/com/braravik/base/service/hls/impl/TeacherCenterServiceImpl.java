package com.braravik.base.service.hls.impl;

import com.braravik.base.bean.AppChatRecord;
import com.braravik.base.bean.AppQuizInfo;
import com.braravik.base.bean.ClassReview;
import com.braravik.base.bean.KnowledgeAndQuizInfo;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.QuizInfo;
import com.braravik.base.bean.Room;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.LessionPlanDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.LessionPlanDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.ChatRecord;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.entity.StudyBlankPage;
import com.braravik.base.entity.TeacherLessonModuleQuiz;
import com.braravik.base.service.hls.AppMsgService;
import com.braravik.base.service.hls.MySchoolBagService;
import com.braravik.base.service.hls.TeacherCenterService;
import com.braravik.base.service.lms.ex.HlsDockingService;
import com.braravik.base.service.lms.ex.impl.HlsDockingServiceImpl;
import com.braravik.base.service.nts.QuizInfoService;
import com.braravik.base.service.nts.TeachingService;
import com.braravik.base.service.nts.impl.QuizInfoServiceImpl;
import com.braravik.base.service.nts.impl.TeachingServiceImpl;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.service.xue.mail.SendCloudService;

import java.sql.SQLException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

import org.slf4j.Logger;

public class TeacherCenterServiceImpl implements TeacherCenterService {

	private static Logger LOGGER = LoggerFactory.getLogger(TeacherCenterServiceImpl.class);

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	@Bean(thisClass = QuizInfoServiceImpl.class)
	private QuizInfoService quizInfoService;

	@Bean(thisClass = HlsDockingServiceImpl.class)
	private HlsDockingService hlsDockingService;

	@Bean(thisClass = TeachingServiceImpl.class)
	private TeachingService teachingService;

	@Bean(thisClass = MySchoolBagServiceImpl.class)
	private MySchoolBagService schoolBagService;

	@Bean(thisClass = LessionPlanDaoImpl.class)
	private LessionPlanDao lessonPlanDao;

	@Bean(thisClass = AppMsgServiceImpl.class)
	private AppMsgService appMsgService;

	@Bean(thisClass = MySchoolBagServiceImpl.class)
	private MySchoolBagService mySchoolBagService;

	@Override
	public List<Map<String, Object>> findTeacherScheduleByTeacherIdAndType(Integer teacherId, Integer flag)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select cpp.version_name versionName ,cp.curr_plan_name currPlanName,ui.name,lp.plan_start_time planStartTime,cp.curr_plan_id currPlanId,");
		sql.append(" lp.lesson_plan_id lessonPlanId,ifnull(lp.record_url,'') recordUrl,cpp.subject_id subjectId ");
		sql.append(" from lesson_plan lp ");
		sql.append(" left join user_info ui ");
		sql.append(" on lp.student_id=ui.user_id ");
		sql.append(" left join curriculum_plans_property cpp");
		sql.append(" on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(" left join curriculum_plans cp ");
		sql.append(" on cp.curr_plan_id=cpp.curr_plan_id ");
		sql.append(" where lp.teacher_id=? ");
		if (flag == 0) {
			sql.append(" and (lp.status=1 or lp.status=2) ");
			sql.append(
					" and (lp.plan_start_time>=now() or date_add(lp.plan_end_time, interval '00:30:00' hour_second)>=now()) ");
			sql.append(" order by lp.plan_start_time ");
		}
		if (flag == 1) {
			sql.append(" and lp.status=3 ");
			sql.append(" order by lp.plan_start_time desc limit 0,5 ");
		}

		Object[] params = { teacherId };
		return publicDao.getMaps(sql.toString(), params);
	}

	@Override
	public String createToken(SessionUser sessionUser, Integer lessonPlanId, String isHelp) throws Exception {
		UUID uuid = UUID.randomUUID();
		String token = uuid.toString();
		String headImageUrl = this.findHeadImageUrl(sessionUser.getUserId());
		AppContext.setAccessToken(token, sessionUser, lessonPlanId, headImageUrl, isHelp);
		return token;
	}

	@Override
	public List<Map<String, Object>> findAllKnowledgeAndQuiz(Integer flag) throws Exception {
		StringBuffer sql = new StringBuffer();
		if (flag == 0) {
			sql.append(" select q.quiz_id quizId , q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.stu_image stuImage ");
		}
		if (flag == 1) {
			sql.append(" select q.quiz_id quizId , q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.teach_image teachImage,q.stu_image stuImage ");
		}
		sql.append(" from quiz q ");
		sql.append(" join knowledge k ");
		sql.append(" on q.knowledge_id = k.knowledge_id ");
		sql.append(" where q.knowledge_id is not null ");

		return publicDao.getMaps(sql.toString());
	}

	@Override
	public QuizInfo findClassUrlAndChatRecord(Integer lessonPlanId, Integer quizId, Integer type) throws Exception {

		ClassReview quizInfo = new ClassReview();
		StringBuffer sqlUrl = new StringBuffer();
		Map<String, Object> result = new HashMap<String, Object>();

		switch (type) {

		case 1:// 普通-单选 type 1
			sqlUrl.append(
					" select ifnull(sd.url,'') url,q.quiz_id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
			sqlUrl.append(
					" q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType from study_detail sd ");
			sqlUrl.append(" left join quiz q on sd.quiz_id=q.quiz_id ");
			sqlUrl.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
			sqlUrl.append(" where sd.type='1' and sd.lesson_plan_id =?  and q.quiz_id=? ");
			Object[] params = { lessonPlanId, quizId };
			result = publicDao.getMap(sqlUrl.toString(), params);

			quizInfo.setImageUrl(String.valueOf(result.get("url")));
			quizInfo.setQuizId(String.valueOf(result.get("quizId")));
			quizInfo.setQuizSource(String.valueOf(result.get("quizSource")));
			quizInfo.setQuestion(String.valueOf(result.get("question")));
			quizInfo.setAnsA(String.valueOf(result.get("ansA")));
			quizInfo.setAnsB(String.valueOf(result.get("ansB")));
			quizInfo.setAnsC(String.valueOf(result.get("ansC")));
			quizInfo.setAnsD(String.valueOf(result.get("ansD")));
			quizInfo.setAnswer(String.valueOf(result.get("answer")));
			quizInfo.setAnswerDetail(String.valueOf(result.get("answerDetail")));
			quizInfo.setKnowledgeId(Integer.valueOf(String.valueOf(result.get("knowledgeId"))));
			quizInfo.setKnowledgeName(String.valueOf(result.get("knowledgeName")));
			quizInfo.setApplyOccasion(Integer.valueOf(String.valueOf(result.get("applyOccasion"))));
			quizInfo.setDifficultFactor(Integer.valueOf(String.valueOf(result.get("difficultFactor"))));
			quizInfo.setQuizType(Integer.valueOf(String.valueOf(result.get("quizType"))));
			quizInfo.setType(1);

			break;
		case 2:// 答题卡-学生作业--type :2
			sqlUrl.append(
					" select ifnull(sd.url,'') url,sd.lesson_plan_id,hwdi.id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
			sqlUrl.append(
					" q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType,hwdi.student_answer stuAnswer ");
			sqlUrl.append(
					" from home_work_detail_info  hwdi join quiz q on hwdi.quiz_id=q.quiz_id join study_detail sd on sd.quiz_id=hwdi.id ");
			sqlUrl.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
			sqlUrl.append(" where hwdi.type=1 and sd.type='2' and hwdi.id=? and sd.lesson_plan_id=? ");
			Object[] newparam = { quizId, lessonPlanId };
			result = publicDao.getMap(sqlUrl.toString(), newparam);

			quizInfo.setImageUrl(String.valueOf(result.get("url")));
			quizInfo.setQuizId(String.valueOf(result.get("quizId")));
			quizInfo.setQuizSource(String.valueOf(result.get("quizSource")));
			quizInfo.setQuestion(String.valueOf(result.get("question")));
			quizInfo.setAnsA(String.valueOf(result.get("ansA")));
			quizInfo.setAnsB(String.valueOf(result.get("ansB")));
			quizInfo.setAnsC(String.valueOf(result.get("ansC")));
			quizInfo.setAnsD(String.valueOf(result.get("ansD")));
			quizInfo.setAnswer(String.valueOf(result.get("answer")));
			quizInfo.setAnswerDetail(String.valueOf(result.get("answerDetail")));
			quizInfo.setKnowledgeId(Integer.valueOf(String.valueOf(result.get("knowledgeId"))));
			quizInfo.setKnowledgeName(String.valueOf(result.get("knowledgeName")));
			quizInfo.setApplyOccasion(Integer.valueOf(String.valueOf(result.get("applyOccasion"))));
			quizInfo.setDifficultFactor(Integer.valueOf(String.valueOf(result.get("difficultFactor"))));
			quizInfo.setQuizType(Integer.valueOf(String.valueOf(result.get("quizType"))));
			quizInfo.setStuAnswer(String.valueOf(result.get("stuAnswer")));
			quizInfo.setType(2);

			break;
		case 3:// 知识图谱---type:3
			sqlUrl.append(
					" select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb ");
			sqlUrl.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
			sqlUrl.append(" where k.level=3 and sd.type=3 and sd.lesson_plan_id=? and sd.quiz_id=? ");
			Object[] knowParams = { lessonPlanId, quizId };
			result = publicDao.getMap(sqlUrl.toString(), knowParams);

			quizInfo.setImageUrl(result.get("url").toString());
			quizInfo.setKnowledgeId(Integer.valueOf(result.get("knowledgeId").toString()));
			quizInfo.setKnowledgeName(result.get("knowledgeName").toString());
			quizInfo.setQuestion(
					result.get("knowledgeComb").toString().split(String.valueOf('\u0003') + String.valueOf('\u0003')
							+ String.valueOf('\u0003') + String.valueOf('\u0003'))[quizId % 10000]);
			quizInfo.setType(3);
			break;

		case 4:// 知识点----type :4
			sqlUrl.append(
					" select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb,k.location ");
			sqlUrl.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
			sqlUrl.append(" where k.level=3 and sd.type=4 and sd.lesson_plan_id=? and sd.quiz_id=? ");
			Object[] knowLocal = { lessonPlanId, quizId };
			result = publicDao.getMap(sqlUrl.toString(), knowLocal);
			quizInfo.setImageUrl(result.get("url").toString());
			quizInfo.setKnowledgeId(Integer.valueOf(result.get("knowledgeId").toString()));
			quizInfo.setKnowledgeName(result.get("knowledgeName").toString());
			quizInfo.setQuestion(String.valueOf(result.get("location")));
			quizInfo.setType(4);
			break;
		case 5:// 空白页-----type :5
			sqlUrl.append(" select url from study_detail where type=5 and  lesson_plan_id=? and quiz_id=?");
			Object[] blank_param = { lessonPlanId, quizId };
			result = publicDao.getMap(sqlUrl.toString(), blank_param);
			quizInfo.setImageUrl(result.get("url").toString());
			quizInfo.setType(5);
			break;
		}
		Object[] RecordParams = { lessonPlanId, quizId };

		// Chat Records 消息记录
		StringBuffer sql = new StringBuffer();
		sql.append(" select  cr.* from study_detail sd ");
		sql.append(" left join chat_record cr ");
		sql.append(" on cr.study_detail_id=sd.id ");
		sql.append(" where sd.lesson_plan_id=? and sd.quiz_id=? ");
		List<ChatRecord> list = publicDao.getList(sql.toString(), RecordParams, ChatRecord.class);
		if (list.get(0).getId() == null) {// 无消息记录时，第一条记录的id为空
			quizInfo.setChatRecords(null);
		} else {// 有消息记录时返回所有记录
			quizInfo.setChatRecords(list);
		}

		return quizInfo;
	}

	@Override
	public List<ClassReview> findClassUrlAndChatRecordAll(Integer lessonPlanId) throws Exception {
		List<ClassReview> quizList = new ArrayList<ClassReview>();
		Map<String, Object> knowledgeMap = findLessonQuizId(lessonPlanId);
		if(null!=knowledgeMap) {
			List<Map<String, Object>> knowledgeInfo = (List<Map<String, Object>>) knowledgeMap.get("quizInfo");
			Map<String, Object> result = new HashMap<String, Object>();
			for (int i = 0; i < knowledgeInfo.size(); i++) {
				ClassReview quizInfo = new ClassReview();
				StringBuffer sqlUrl = new StringBuffer();
				switch (Integer.parseInt(knowledgeInfo.get(i).get("type").toString())) {
				case 1:// 普通-单选 type 1
					sqlUrl.append(
							" select ifnull(sd.url,'') url,q.quiz_id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
					sqlUrl.append(
							" q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType from study_detail sd ");
					sqlUrl.append(" left join quiz q on sd.quiz_id=q.quiz_id ");
					sqlUrl.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
					sqlUrl.append(" where sd.type='1' and sd.lesson_plan_id =?  and q.quiz_id=? ");
					Object[] params = { lessonPlanId, knowledgeInfo.get(i).get("quizId") };
					result = publicDao.getMap(sqlUrl.toString(), params);

					quizInfo.setImageUrl(String.valueOf(result.get("url")));
					quizInfo.setQuizId(String.valueOf(result.get("quizId")));
					quizInfo.setQuizSource(String.valueOf(result.get("quizSource")));
					quizInfo.setQuestion(String.valueOf(result.get("question")));
					quizInfo.setAnsA(String.valueOf(result.get("ansA")));
					quizInfo.setAnsB(String.valueOf(result.get("ansB")));
					quizInfo.setAnsC(String.valueOf(result.get("ansC")));
					quizInfo.setAnsD(String.valueOf(result.get("ansD")));
					quizInfo.setAnswer(String.valueOf(result.get("answer")));
					quizInfo.setAnswerDetail(String.valueOf(result.get("answerDetail")));
					quizInfo.setKnowledgeId(Integer.valueOf(String.valueOf(result.get("knowledgeId"))));
					quizInfo.setKnowledgeName(String.valueOf(result.get("knowledgeName")));
					quizInfo.setApplyOccasion(Integer.valueOf(String.valueOf(result.get("applyOccasion"))));
					quizInfo.setDifficultFactor(Integer.valueOf(String.valueOf(result.get("difficultFactor"))));
					quizInfo.setQuizType(Integer.valueOf(String.valueOf(result.get("quizType"))));
					quizInfo.setType(1);

					break;
				case 2:// 答题卡-学生作业--type :2
					sqlUrl.append(
							" select ifnull(sd.url,'') url,sd.lesson_plan_id,hwdi.id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
					sqlUrl.append(
							" q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType,hwdi.student_answer stuAnswer ");
					sqlUrl.append(
							" from home_work_detail_info  hwdi join quiz q on hwdi.quiz_id=q.quiz_id join study_detail sd on sd.quiz_id=hwdi.id ");
					sqlUrl.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
					sqlUrl.append(" where hwdi.type=1 and sd.type='2' and hwdi.id=? and sd.lesson_plan_id=? ");
					Object[] newparam = { knowledgeInfo.get(i).get("quizId"), lessonPlanId };
					result = publicDao.getMap(sqlUrl.toString(), newparam);

					quizInfo.setImageUrl(String.valueOf(result.get("url")));
					quizInfo.setQuizId(String.valueOf(result.get("quizId")));
					quizInfo.setQuizSource(String.valueOf(result.get("quizSource")));
					quizInfo.setQuestion(String.valueOf(result.get("question")));
					quizInfo.setAnsA(String.valueOf(result.get("ansA")));
					quizInfo.setAnsB(String.valueOf(result.get("ansB")));
					quizInfo.setAnsC(String.valueOf(result.get("ansC")));
					quizInfo.setAnsD(String.valueOf(result.get("ansD")));
					quizInfo.setAnswer(String.valueOf(result.get("answer")));
					quizInfo.setAnswerDetail(String.valueOf(result.get("answerDetail")));
					quizInfo.setKnowledgeId(Integer.valueOf(String.valueOf(result.get("knowledgeId"))));
					quizInfo.setKnowledgeName(String.valueOf(result.get("knowledgeName")));
					quizInfo.setApplyOccasion(Integer.valueOf(String.valueOf(result.get("applyOccasion"))));
					quizInfo.setDifficultFactor(Integer.valueOf(String.valueOf(result.get("difficultFactor"))));
					quizInfo.setQuizType(Integer.valueOf(String.valueOf(result.get("quizType"))));
					quizInfo.setStuAnswer(String.valueOf(result.get("stuAnswer")));
					quizInfo.setType(2);
					break;
				case 3:// 知识图谱---type:3
					sqlUrl.append(
							" select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb ");
					sqlUrl.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
					sqlUrl.append(" where k.level=3 and sd.type=3 and sd.lesson_plan_id=? and sd.quiz_id=? ");
					Object[] knowParams = { lessonPlanId, knowledgeInfo.get(i).get("quizId") };
					result = publicDao.getMap(sqlUrl.toString(), knowParams);

					quizInfo.setImageUrl(result.get("url").toString());
					quizInfo.setKnowledgeId(Integer.valueOf(result.get("knowledgeId").toString()));
					quizInfo.setKnowledgeName(result.get("knowledgeName").toString());
					quizInfo.setQuestion(result.get("knowledgeComb").toString().split(String.valueOf('\u0003')
							+ String.valueOf('\u0003') + String.valueOf('\u0003') + String.valueOf('\u0003')
							)[Integer.valueOf(knowledgeInfo.get(i).get("quizId").toString()) % 10000]);
					quizInfo.setType(3);
					break;

				case 4:// 知识点----type :4
					sqlUrl.append(
							" select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb,k.location ");
					sqlUrl.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
					sqlUrl.append(" where k.level=3 and sd.type=4 and sd.lesson_plan_id=? and sd.quiz_id=? ");
					Object[] knowLocal = { lessonPlanId, knowledgeInfo.get(i).get("quizId") };
					result = publicDao.getMap(sqlUrl.toString(), knowLocal);
					quizInfo.setImageUrl(result.get("url").toString());
					quizInfo.setKnowledgeId(Integer.valueOf(result.get("knowledgeId").toString()));
					quizInfo.setKnowledgeName(result.get("knowledgeName").toString());
					quizInfo.setQuestion(String.valueOf(result.get("location")));
					quizInfo.setType(4);
					break;
				case 5:// 空白页-----type :5
					sqlUrl.append(" select url from study_detail where type=5 and  lesson_plan_id=? and quiz_id=?");
					Object[] blank_param = { lessonPlanId, knowledgeInfo.get(i).get("quizId") };
					result = publicDao.getMap(sqlUrl.toString(), blank_param);
					quizInfo.setImageUrl(result.get("url").toString());
					quizInfo.setType(5);
					break;
				}

				Object[] RecordParams = { lessonPlanId, knowledgeInfo.get(i).get("quizId") };

				// Chat Records 消息记录
				StringBuffer sql = new StringBuffer();
				sql.append(" select  cr.* from study_detail sd ");
				sql.append(" left join chat_record cr ");
				sql.append(" on cr.study_detail_id=sd.id ");
				sql.append(" where sd.lesson_plan_id=? and sd.quiz_id=? ");
				List<ChatRecord> list = publicDao.getList(sql.toString(), RecordParams, ChatRecord.class);
				if (list.get(0).getId() == null) {// 无消息记录时，第一条记录的id为空
					quizInfo.setChatRecords(null);
				} else {// 有消息记录时返回所有记录
					quizInfo.setChatRecords(list);
				}
				quizList.add(quizInfo);
			}

			quizList.get(0).setKnowledgeMap(knowledgeMap);
		}
		return quizList;
	}

	/*
	 * (non-Javadoc)
	 * @see com.braravik.base.service.hls.TeacherCenterService#findClassUrlAndChatRecordForApp(java.lang.Integer, java.lang.Integer, java.lang.Integer)
	 */
	@Override
	public AppQuizInfo findClassUrlAndChatRecordForApp(Integer lessonPlanId, Integer quizId, Integer type)
			throws Exception {
		AppQuizInfo appQuizInfo = new AppQuizInfo();
		//查找题目对应的图片url,并封装
		getQuizImageUrlByType(appQuizInfo, lessonPlanId, quizId, type);
		// 子查询chatRecord并封装集合
		Object[] params = { lessonPlanId, quizId };
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select  cr.* ,if(LOCATE('<img',cr.content),1,2) chatType from study_detail sd ");
		sql.append(" left join chat_record cr ");
		sql.append(" on cr.study_detail_id=sd.id ");
		sql.append(" where sd.lesson_plan_id=? and sd.quiz_id=? ");
		List<AppChatRecord> list = publicDao.getList(sql.toString(), params, AppChatRecord.class);
		if (list.get(0).getId() == null) {// 无消息记录时，第一条记录的id为空
			appQuizInfo.setAppChatRecords(null);
		} else {// 有消息记录时返回所有记录
			appQuizInfo.setAppChatRecords(list);
		}
		// 子查询quizBlackPage并封装集合
		Integer studyDetailId=list.get(0).getStudyDetailId();
		String sqlBlankPages =" select * from study_blank_page where study_detail_id=?";
		Object[] paramsBlankPages ={studyDetailId};
		List<StudyBlankPage> listStudyBlankPage = publicDao.getList(sqlBlankPages,paramsBlankPages,StudyBlankPage.class);
		appQuizInfo.setStudyBlankPages(listStudyBlankPage);
		
		return appQuizInfo;
	}

	@Override
	public List<Map<String, Object>> findTeacherClassArrange(Integer teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select  cpp.subject_id subjectId,cpp.curr_plan_id currPlanId,lp.plan_start_time startTime,lp.status,lp.plan_end_time endTime,lp.lesson_plan_id lessonPlanId,ui.name studentName ,cpp.version_name subjectName");
		sql.append(" from lesson_plan lp ");
		sql.append(" left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" left join user_info ui on lp.student_id=ui.user_id ");
		sql.append(" where lp.teacher_id=? and lp.status <> 0 ");
		Object[] params = { teacherId };
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);

		for (Map<String, Object> map : maps) {
			CurriculumPlans curriculumPlans = AppContext.findCurriculumPlans((Integer) map.get("currPlanId"));
			String curriculumPlanName = curriculumPlans.getCurrPlanName();
			map.put("curriculumPlanName", curriculumPlanName);
		}

		return maps;
	}

	@Override
	public List<Map<String, Object>> findKnowledgeScore(Integer lessonPlanId, Integer studentId) throws Exception {
		List<Map<String, Object>> knowledgeScores = this.findKnowledgeScoreList(lessonPlanId, studentId);
		List<Map<String, Object>> knowledgeNames = this.getStuLearnedKnowledge(lessonPlanId);

		for (Map<String, Object> map : knowledgeScores) {
			String scroeId = map.get("knowledge_id").toString();

			Object name = getValue(knowledgeNames, scroeId);
			map.put("knowledgeName", name);
		}

		return knowledgeScores;
	}

	private Object getValue(List<Map<String, Object>> maps, String scroeId) {

		Object name = null;
		for (Map<String, Object> map : maps) {
			String id = map.get("knowledgeId").toString();
			if (id.equals(scroeId)) {
				name = map.get("knowledgeName");
			}
		}
		return name;
	}

	private List<Map<String, Object>> findKnowledgeScoreList(Integer lessonPlanId, Integer studentId)
			throws SQLException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select ks.knowledge_id,ks.knowledge_score from knowledge_score ks ");
		sql.append(" where ks.lesson_plan_id=" + lessonPlanId + " and ks.student_id=" + studentId);

		return publicDao.getMaps(sql.toString());
	}

	/**
	 * 新增学生知识点评分，老师对学生经验点评价等字段
	 */
	@Override
	public ResponseBody insertTeaEvaluationForStu(Integer lessonPlanId, Integer studentId, Integer mentalState,
			Integer teachCooperate, Integer questionExpect, String teacherSupply, String studySuggestion,
			String suggestTutor, Integer[] knowledgeIds, Integer[] knowledgeScores) throws Exception {

		for (int i = 0; i < knowledgeScores.length; i++) {
			if (!Pattern.matches("[0-3]", knowledgeScores[i].toString())) {
				return ResponseBody.createBody(0, "非法数据！！");
			}
		}

		// 评价表里添加内容
		String sqlEvaluation = " update lesson_plan set feedback=?,hide_feedback=? where lesson_plan_id = ? ";
		publicDao.executeUpdate(sqlEvaluation, new Object[] { teacherSupply, suggestTutor, lessonPlanId });
		Object count = publicDao
				.getSingleValue(" select count(id) count from lesson_plan_score where id = ? ", new Object[] { lessonPlanId });
		if (0 == Integer.valueOf(count.toString())) {
			String evaluate = "insert into lesson_plan_score(id,mental_state,teach_cooperate,question_expect,teacher_supply,study_suggestion,suggest_tutor,update_time) values(?,?,?,?,?,?,?,now())";
			Object[] evaluation = { lessonPlanId, mentalState, teachCooperate, questionExpect, teacherSupply,
					studySuggestion, suggestTutor };
			int result = publicDao.executeAndReturnId(evaluate, evaluation);
			if (result == -1) {
				return ResponseBody.createBody(0, "添加评论失败！！");
			}
		} else {
			String evaluate = "update lesson_plan_score set mental_state=?,teach_cooperate=?,question_expect=?,teacher_supply=?,study_suggestion=?,suggest_tutor=?,update_time=now() where id = ?";
			Object[] evaluation = { mentalState, teachCooperate, questionExpect, teacherSupply, studySuggestion,
					suggestTutor, lessonPlanId };
			int result = publicDao.executeUpdate(evaluate, evaluation);
			if (result == 0) {
				return ResponseBody.createBody(0, "添加评论失败！！");
			}
		}

		// 添加经验点评价
		Set<Object[]> insertParamList = new HashSet<Object[]>();
		for (int i = 0; i < knowledgeIds.length; i++) {
			Integer knowledgeId = knowledgeIds[i];
			Integer knowledgeScore = knowledgeScores[i];
			insertParamList.add(new Object[] { lessonPlanId, knowledgeId, studentId, knowledgeScore, 0, 0 });

		}

		String insertSql = "insert into knowledge_score(lesson_plan_id,knowledge_id,student_id,knowledge_score,original_knowledge_score,original_knowledge_score_id) values(?,?,?,?,?,?)";
		String str = "评分插入信息： knowledgeIds条数：" + knowledgeIds.length + " insertParamList条数: " + insertParamList.size();
		LOGGER.info(str);
		int[] executeBatch = publicDao.executeBatch(insertSql, new ArrayList<Object[]>(insertParamList));
		if (executeBatch.length == 0) {
			throw new AjaxException(ResponseBody.createBody(1, "老师对学生知识点评价成功！！"), null);
		}

		// 修改老师为评价状态
		String updateTask = "update hls_task set status=1,update_time=now() where related_task = ? and type = ?";
		publicDao.executeUpdate(updateTask, new Object[] { lessonPlanId, 1 });
		// 查询课程评价信息，随结果返回
		StringBuffer sb = new StringBuffer();
		sb.append("select t1.lesson_plan_id as lessonPlanId ,t3.phone,t3.name studentName,t5.version_name courseName,t1.plan_start_time courseStartTime,t4.name teacherName,ifnull(t2.study_suggestion,'') remark,t3.is_relevance relevance from lesson_plan t1 ");
		sb.append("inner join lesson_plan_score t2 on t1.lesson_plan_id=t2.id ");
		sb.append("left join  user_info t3 on t3.user_id=t1.student_id  ");
		sb.append("left join  user_info t4 on t4.user_id=t1.teacher_id ");
		sb.append("left join  curriculum_plans_property t5 on t5.curr_plan_property_id=t1.curr_plan_property_id ");
		sb.append("where t1.lesson_plan_id=? ");
		Map<String, Object> m=publicDao.getMap(sb.toString(),new Object[]{lessonPlanId});
		//修改状态
		String updateLessonplan ="update lesson_plan set teacher_feedback=1 where lesson_plan_id = ? " ;
		publicDao.executeUpdate(updateLessonplan, new Object[] {lessonPlanId});

		return ResponseBody.createBody(1, "老师对学生知识点评价成功！！", m);
	}

	@Override
	public Map<String, Object> sendLessonInfoToWebChat(Integer lessonPlanId) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(
				"select t1.lesson_plan_id as lessonPlanId ,t3.phone,t3.name studentName,t5.version_name courseName,t1.plan_start_time courseStartTime,t4.name teacherName,ifnull(t2.study_suggestion,'') remark,t3.is_relevance relevance from lesson_plan t1 ");
		sb.append("inner join lesson_plan_score t2 on t1.lesson_plan_id=t2.id ");
		sb.append("left join  user_info t3 on t3.user_id=t1.student_id  ");
		sb.append("left join  user_info t4 on t4.user_id=t1.teacher_id ");
		sb.append("left join  curriculum_plans_property t5 on t5.curr_plan_property_id=t1.curr_plan_property_id ");
		sb.append("where t1.lesson_plan_id=? ");
		Map<String, Object> m = publicDao.getMap(sb.toString(), new Object[] { lessonPlanId });
		return m;
	}

	@Override
	public Map<String, Object> sendLessonsInfoToWebChat(Integer userId) throws Exception {
		// 查询数据库中的信息
		Map<String, Object> user = publicDao.getMap(
				"select t2.user_id,t2.phone,t2.name from user_info t2 where t2.user_id=" + userId);
		// 查询6到30小时后开始的课程信息
		StringBuffer sql_lessons = new StringBuffer();
		sql_lessons.append(
				" select t4.name as teacherName,CONCAT('(',DATE_FORMAT(t1.plan_start_time,'%H:%i'),'~',DATE_FORMAT(t1.plan_end_time,'%H:%i'),')') as courseTime,t3.curr_plan_name as courseName from lesson_plan t1 ");
		sql_lessons.append(
				" join curriculum_plans_property t2 on t1.curr_plan_property_id=t2.curr_plan_property_id ");
		sql_lessons.append(" join curriculum_plans t3 on t3.curr_plan_id=t2.curr_plan_id ");
		sql_lessons.append(" join user_info t4 on t4.user_id=t1.teacher_id  ");
		sql_lessons.append(" where t1.status=1 and t1.plan_start_time BETWEEN DATE_ADD(now(), INTERVAL '06:00:00' hour_second)"
				+ " and DATE_ADD(now(), INTERVAL '30:00:00' hour_second) and t1.student_id="
				+ user.get("user_id").toString());
		sql_lessons.append(" order by plan_start_time asc ");
		List<Map<String, Object>> lessons = publicDao.getMaps(sql_lessons.toString());
		if (lessons != null && lessons.size() > 0) {
			StringBuffer temp = new StringBuffer();
			// 遍历出课程信息
			for (int i = 0; i < lessons.size(); i++) {
				if (i == 0) {
					user.put("courseName", lessons.get(0).get("courseName"));
					user.put("courseTime", lessons.get(0).get("courseTime"));
					temp.append("上课老师：" + lessons.get(0).get("teacherName"));
					temp.append("\\r\\n");
				} else {
					temp.append("课程：" + lessons.get(i).get("courseName") + ",");
					temp.append("\\r\\n");
					temp.append("时间：" + lessons.get(i).get("courseTime"));
					temp.append("\\r\\n");
					temp.append("上课老师：" + lessons.get(i).get("teacherName"));
					temp.append("\\r\\n");
				}
			}
			user.put("courseInfo", temp.toString());
			user.put("studentName", user.get("name").toString());
			user.put("phone", user.get("phone").toString());
			user.put("size", lessons.size());

		}
		return user;

	}

	/**
	 * 学生对老师评价信息的显示。
	 */
	@Override
	public Map<String, Object> showStudentForTeacherEvaluateInfo(Integer lessonPlanId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select student_score studentScore,student_evaluate studentEvaluate from lesson_plan where lesson_plan_id =? and student_evaluate <> '' ");
		Object[] params = { lessonPlanId };
		Map<String, Object> map = publicDao.getMap(sql.toString(), params);

		return map;
	}

	@Override
	public Map<String, Object> findTeaBasicnformation(Integer teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select ui.name,ui.email,ifnull(t.graduate_college,'') graduateCollege,ui.sex,t.teach_qq QQ,ifnull(t.good_at_subjects,'') goodAtSubjects,ui.phone,ifnull(t.graduation_year,'') graduationYear,t.lesson_num lessonNum ");
		sql.append(" from teacher t ");
		sql.append(" left join user_info ui ");
		sql.append(" on t.teacher_id=ui.user_id ");
		sql.append(" where t.teacher_id=? ");
		Object[] params = { teacherId };
		return publicDao.getMap(sql.toString(), params);
	}

	@Override
	public boolean updateCourseState(Integer lessonPlanId) throws Exception {
		String sql = " update lesson_plan set status=3 where lesson_plan_id=?";
		Object[] params = { lessonPlanId };
		int result = publicDao.executeUpdate(sql, params);
		if (result != 1) {
			return false;
		}
		return true;
	}

	// 课程结束后老师的课时数量添加
	@Override
	public boolean updateTeacherLessonNum(Integer teacherId) throws Exception {
		String sql = "update teacher set lesson_num=(lesson_num+1)  where teacher_id=?";
		Object[] param = { teacherId };
		int count = publicDao.executeUpdate(sql, param);
		if (count > 0) {
			return true;
		}
		return false;
	}

	// 课程结束后学生的课时数量添加
	@Override
	public boolean updateStudentLessonNum(Integer studentId) throws Exception {
		String sql = "update student set lesson_num=(lesson_num+1)  where student_id=? ";
		Object[] param = { studentId };
		int count = publicDao.executeUpdate(sql, param);
		if (count > 0) {
			return true;
		}
		return false;
	}

	@Override
	public ResponseBody updateTeaBasicInformation(Integer teacherId, String name, String email, String graduateCollege,
			Integer sex, String QQ, String goodAtSubjects, Integer graduationYear) throws Exception {
		try {
			String sql = " update user_info set name=?,sex=?,email=? where user_id=?";
			Object[] params = { name, sex, email, teacherId };
			publicDao.execute(sql, params);

			String sqlTea = " update teacher set graduate_college=?,teach_qq=?,good_at_subjects=?,graduation_year=? where teacher_id=?";
			Object[] paramsTea = { graduateCollege, QQ, goodAtSubjects, graduationYear, teacherId };
			publicDao.execute(sqlTea, paramsTea);

			return ResponseBody.createBody(1, "更新老师基本信息成功！！");
		} catch (Exception e) {
			throw new AjaxException(ResponseBody.createBody(0, "更新老师基本信息失败！！"), e);
		}
	}

	@Override
	public List<Map<String, Object>> findTeacherToDo(Integer teacherId, Integer type, PageResult<Map<String, Object>> pageResult)
			throws Exception {
		String homeSql = sqlForTeacherToDoHomeWork(teacherId);
		String questionSql = sqlForTeacherToDoQuestion(teacherId);
		String classScoreSql = sqlForTeacherToDoClass(teacherId);
		
		pageResult.setPageSize(10);
		List<Map<String, Object>> maps = null;
		List<Map<String, Object>> scheduleList = null;
		if (type == 1) {
			Integer homeWorkCount = publicDao.getCount(homeSql);
			pageResult.setDataCount(homeWorkCount);
			maps = publicDao.getPageMaps(homeSql, pageResult, null);
		} else if (type == 2) {
			Integer questionCount = publicDao.getCount(questionSql);
			pageResult.setDataCount(questionCount);
			maps = publicDao.getPageMaps(questionSql, pageResult, null);
		} else if (type == 3) {
			Integer classCount = publicDao.getCount(classScoreSql);
			pageResult.setDataCount(classCount);
			maps = publicDao.getPageMaps(classScoreSql, pageResult, null);
		} else{
			scheduleList = this.scheduleListForHomePage(teacherId);
			int dataCount = scheduleList.size();
			int lastIndex = pageResult.getPageNo() * 10;
			if(pageResult.getPageNo() == (dataCount/10) + 1 ){
				lastIndex = dataCount;
			}
			maps = scheduleList.subList((pageResult.getPageNo() - 1) * 10,lastIndex);
			pageResult.setDataCount(dataCount);
		}
		pageResult.setContent(maps);

		return maps;
	}

	@Override
	public List<Map<String, Object>> scheduleListForHomePage(Integer teacherId) throws Exception {
		Map<String, List<Map<String, Object>>> timeMaps = new HashMap<String, List<Map<String, Object>>>();
		String enCheckedHomeworkSql = sqlForTeacherToDoHomeWork(teacherId);
		List<Map<String, Object>> enChechedeHomeworkList = publicDao.getMaps(enCheckedHomeworkSql.toString(), null);
		for (Map<String, Object> map : enChechedeHomeworkList) {
			map.put("type", "完成了一套练习");
			map.put("operate", "批作业");
			map.put("pageCode", 1);
			String time = map.get("time").toString();
			boolean flag = timeMaps.containsKey(time);
			if (flag) {
				List<Map<String, Object>> timeMapsList = timeMaps.get(time);
				timeMapsList.add(map);
			} else {
				List<Map<String, Object>> timeList = new ArrayList<Map<String, Object>>();
				timeList.add(map);
				timeMaps.put(time, timeList);
			}
		}
		String noAnswerSql = sqlForTeacherToDoQuestion(teacherId);
		List<Map<String, Object>> noAnswerList = publicDao.getMaps(noAnswerSql.toString(), null);
		for (Map<String, Object> map : noAnswerList) {
			map.put("type", "提出了一个新问题");
			map.put("operate", "回复");
			map.put("pageCode", 2);
			String time = map.get("time").toString();
			boolean flag = timeMaps.containsKey(time);
			if (flag) {
				List<Map<String, Object>> timeMapsList = timeMaps.get(time);
				timeMapsList.add(map);
			} else {
				List<Map<String, Object>> timeList = new ArrayList<Map<String, Object>>();
				timeList.add(map);
				timeMaps.put(time, timeList);
			}
		}
		String noGradeClassSql = sqlForTeacherToDoClass(teacherId);
		List<Map<String, Object>> noGradeClassList = publicDao.getMaps(noGradeClassSql.toString(), null);
		for (Map<String, Object> map : noGradeClassList) {
			map.put("type", "未完成评价/打分");
			map.put("operate", "前去完善");
			map.put("pageCode", 3);
			String time = map.get("time").toString();
			boolean flag = timeMaps.containsKey(time);
			if (flag) {
				List<Map<String, Object>> timeMapsList = timeMaps.get(time);
				timeMapsList.add(map);
			} else {
				List<Map<String, Object>> timeList = new ArrayList<Map<String, Object>>();
				timeList.add(map);
				timeMaps.put(time, timeList);
			}
		}
		// 按照时间降序，整合ToDO信息
		Object[] array = timeMaps.keySet().toArray();
		Arrays.sort(array);
		List<Map<String, Object>> toDoList = new ArrayList<Map<String, Object>>();
		int timeCount = 0;
		int count = array.length;
		for (int i = 0; i < count; i++) {
			List<Map<String, Object>> list = timeMaps.get(array[count - i - 1]);
			timeCount += list.size();
			for (Map<String, Object> map : list) {
				toDoList.add(map);
			}
		}
		return toDoList;
	}

	private String sqlForTeacherToDoHomeWork(Integer teacherId) {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select hw.home_work_id homeWorkId,lp.student_id studentId,ui.name userName,ui.head_image_url headImage,hw.end_time time from home_work hw ");
		sql.append(" left join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" left join user_info ui on ui.user_id=lp.student_id ");
		sql.append(" where lp.teacher_id=" + teacherId + " and hw.status=1 and hw.type>-1  order by hw.end_time desc ");
		return sql.toString();
	}

	private String sqlForTeacherToDoQuestion(Integer teacherId) {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select hq.homework_question_id questionId,hq.student_id studentId,ui.name userName,ui.head_image_url headImage,hq.question_time time from homework_question hq ");
		sql.append(" left join user_info ui on ui.user_id=hq.student_id ");
		sql.append(" where hq.teacher_id=" + teacherId + " and hq.question_status=0 order by hq.question_time desc ");
		return sql.toString();
	}

	private String sqlForTeacherToDoClass(Integer teacherId) {
		StringBuffer sql = new StringBuffer();
		sql.append(" select lp.lesson_plan_id lessonPlanId,lp.student_id studentId, ");
		sql.append(" ui.name userName,ui.head_image_url headImage,lp.plan_end_time time from lesson_plan lp ");
		sql.append(" left join user_info ui on ui.user_id=lp.student_id ");
		sql.append(" where (lp.feedback='' or lp.feedback is null) and lp.status=3 and lp.teacher_id=" + teacherId
				+ " order by lp.plan_end_time desc");
		return sql.toString();
	}

	@Override
	public List<Map<String, Object>> getStuLearnedKnowledge(Integer lessonPlanId) throws Exception {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		StringBuffer sql = new StringBuffer();
		sql.append(" select kno.knowledge_id knowledgeId,kno.knowledge_name knowledgeName ");
		sql.append(" from knowledge kno ");
		sql.append(" join lesson_plan_quiz sty on sty.knowledge_id=kno.knowledge_id ");// 判断课程对应题目
		sql.append(" where sty.lesson_plan_id=? group by knowledgeId ");
		Object[] param = { lessonPlanId };
		list = publicDao.getMaps(sql.toString(), param);

		return list;
	}

	@Override
	public List<Map<String, Object>> getQuizListByKonwledgeId(Integer knowledgeId, Integer applyOccasion)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select q.quiz_id quizId,q.test_paper_no quizNo,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
		sql.append(
				" k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType,q.stu_image stuImage,1 type ");
		sql.append(" from quiz q ");
		sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
		sql.append(" where q.show_status = 1 and q.knowledge_id=? ");
		List<Object> params = new ArrayList<Object>();
		params.add(knowledgeId);
		// 按适用场合筛选
		if (applyOccasion != null) {
			sql.append(" and apply_occasion=? ");
			params.add(applyOccasion);
		}
		List<Map<String, Object>> list = publicDao.getMaps(sql.toString(), params.toArray());

		return list;
	}

	@Override
	public ResponseBody insertRecordUrl(Integer lessonPlanId, String recordUrl) throws Exception {
		String sqlSel = " select record_url recordUrl from lesson_plan where lesson_plan_id=?  ";
		Object[] paramsSel = { lessonPlanId };
		String recordUrlOld = (String) publicDao.getSingleValue(sqlSel, paramsSel);
		if (StringUtils.isNotEmpty(recordUrl)) {
			if (StringUtils.isNotEmpty(recordUrlOld)) {
				recordUrl = recordUrlOld + ";" + recordUrl;
			}
			String sql = " update lesson_plan set record_url = ? where lesson_plan_id=? ";
			Object[] params = { recordUrl, lessonPlanId };
			int result = publicDao.executeUpdate(sql, params);
			if (result != 1) {
				return ResponseBody.createBody(0, "插入语音的url失败！！");
			}
		} else {
			return ResponseBody.createBody(2, "没有录音数据！");
		}
		return ResponseBody.createBody(1, "插入语音的url成功！！");
	}
	
	@Override
	public String findRecordUrl(Integer lessonPlanId)throws Exception{
		String sqlSel = " select ifnull(record_url,'') recordUrl from lesson_plan where lesson_plan_id=? and status >0  ";
		Object[] paramsSel = { lessonPlanId };
		String recordUrlOld = (String) publicDao.getSingleValue(sqlSel, paramsSel);
		return recordUrlOld;
	}

	@Override
	public ResponseBody updateRecordUrl(Integer teacher_id, Integer lessonPlanId, String recordUrl) throws Exception {
		String recordUrlOld=this.findRecordUrl(lessonPlanId);
		
		String sql = " update lesson_plan set record_url = ? where lesson_plan_id=? ";
		Object[] params = { recordUrl, lessonPlanId };
		int result = publicDao.executeUpdate(sql, params);
		if (result != 1) {
			return ResponseBody.createBody(0, "插入语音url失败");
		}
		sql = "update hls_task set status=1,update_time=now() where type=3 and user_id=? and related_task=?";
		result = publicDao.executeUpdate(sql, new Object[] { teacher_id,lessonPlanId });
		return ResponseBody.createBody(1, "插入语音url成功",recordUrlOld);
	}

	@Override
	public Map<String, Object> findLessonQuizId(Integer lessonPlanId) throws Exception {
		Object[] params = { lessonPlanId };
		StringBuffer sqlKnowId = new StringBuffer();
		sqlKnowId.append(" select distinct k.knowledge_id ,k.knowledge_name from knowledge k ");
		sqlKnowId.append("  join study_detail sd  ");
		sqlKnowId.append(" on sd.knowledge_id=k.knowledge_id ");
		sqlKnowId.append(" where sd.lesson_plan_id=? ");
		List<Map<String, Object>> knowledgeInfo = publicDao.getMaps(sqlKnowId.toString(), params);
		if (knowledgeInfo.size() == 0) {
			return null;
		}

		String sql = " select distinct quiz_id quizId,knowledge_id knowledgeId,type type from study_detail where lesson_plan_id=? order by id ";
		List<Map<String, Object>> quizInfo = publicDao.getMaps(sql, params);

		String sqlRecordUrl = " select record_url recordUrl from lesson_plan where lesson_plan_id=? ";
		Map<String, Object> map = publicDao.getMap(sqlRecordUrl, params);
		if (map.size() == 0) {
			map.put("recordUrl", "");
		}
		map.put("quizInfo", quizInfo);
		map.put("knowledgeInfo", knowledgeInfo);

		return map;
	}

	@Override
	public ResponseBody saveRoomInfo(Room room) throws Exception {
		String lessonPlanId = room.getRoomId();
		String key = "78d7dae111284b33af4620477ed0f9b1" + lessonPlanId;
		AppContext.saveRoomInfo(key, room);
		return ResponseBody.createBody(1, "房间信息保存缓存成功！！");
	}

	@Override
	public ResponseBody teaExitRoom(Integer lessonPlanId, Integer userId, Integer studentId) throws Exception {
		// 上传本次上课的所有数据到数据库
		saveClassInfoToDataBase(lessonPlanId, userId);
		// 老师根据具体的数据扣费
		double courseTime = this.getCourseTimeByLessonPlanId(lessonPlanId);
		if (courseTime == 0) {
			return ResponseBody.createBody(0, "上课时间查询失败！！");
		}
		// 上课完毕扣费
		hlsDockingService.lessonPay(lessonPlanId, studentId, courseTime);

		return ResponseBody.createBody(1, "保存本次上课的所有信息并扣费成功！！");
	}

	@Override
	public List<Map<String, Object>> findTeaDecorateHomeWorkToDo(Integer teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select lp.plan_start_time planStartTime,lp.lesson_plan_id lessonPlanId from lesson_plan lp ");
		sql.append(" left join home_work hw ");
		sql.append(" on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" where hw.home_work_id is null and lp.teacher_id =? ");
		Object[] params = { teacherId };
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);
		for (Map<String, Object> map : maps) {
			map.put("eventType", "布置作业");
		}
		return maps;
	}
	
	@Override
    public ResponseBody insertClassUrlAndChatRecord(Integer lessonPlanId) throws Exception {
	
	    // 找到所有的题目信息
        List<QuizInfo> quizInfos = quizInfoService.getRoomDataInfoListById(lessonPlanId.toString());
        
        for (QuizInfo quizInfo : quizInfos) {  
        // 插入上课记录url表，并返回本次插入的id
	    Integer studyDetailId = insertClassUrl(lessonPlanId,quizInfo);
        
        // 插入消息记录表
	    insertChatRecord(lessonPlanId,quizInfo,studyDetailId);
	    //插入空白页
	    insertStudyBlankPage(lessonPlanId,quizInfo,studyDetailId);
        }
	    
	    return ResponseBody.createBody(1, "插入学生上课记录成功！！");
    }
	
	@Override
    public Integer insertClassUrl(Integer lessonPlanId,QuizInfo quizInfo) throws Exception {

        String quizId = quizInfo.getQuizId();
        String insertUrl = " insert into study_detail(quiz_id,type,lesson_plan_id,knowledge_id,url) values(?,?,?,?,?) ";
        Object[] paramsUrl = {quizId, quizInfo.getType(), lessonPlanId, quizInfo.getKnowledgeId(),quizInfo.getImageUrl()};
        Integer studyDetailId = publicDao.executeAndReturnId(insertUrl, paramsUrl);
        
        if (studyDetailId==null) {
            throw new AjaxException(ResponseBody.createBody(0, "插入学生学习记录失败！！"), null);
        }
        
        return studyDetailId;
    }
	
	@Override
    public void insertChatRecord(Integer lessonPlanId,QuizInfo quizInfo,Integer studyDetailId) throws Exception {
        
        if (quizInfo.getChatRecords().size()!=0) {
            String quizId = quizInfo.getQuizId();
            List<ChatRecord> charRocordList = quizInfo.getChatRecords();
            List<Object[]> list = new ArrayList<Object[]>();
            
            String insertChatRecord = " insert into chat_record(study_detail_id,lesson_plan_id,user_id,content,create_time,quiz_id) values(?,?,?,?,?,?)";
            for (ChatRecord charRocord : charRocordList) {
                Integer userId = charRocord.getUserId();
                String content = charRocord.getContent();
                Date createTime= new Date();
                Object[] paramsChatRecord ={studyDetailId,lessonPlanId,userId,content,createTime,quizId};
                list.add(paramsChatRecord);
            }
            int[] executeBatch = publicDao.executeBatch(insertChatRecord, list);
            if (executeBatch.length==0) {
                throw new AjaxException(ResponseBody.createBody(0, "插入学生上课聊天记录失败！！"), null);
            }
        }  
    }
	

	/**
     * 保存题目对应的空白页
     * @param lessonPlanId
     * @param quizInfo
     * @param studyDetailId
     * @throws Exception
     */
    @Override
    public void insertStudyBlankPage(Integer lessonPlanId, QuizInfo quizInfo, Integer studyDetailId)
            throws Exception {
        List<StudyBlankPage> studyBlankPages = quizInfo.getStudyBlankPages();
        Integer quizId = Integer.parseInt(quizInfo.getQuizId());
        if(studyBlankPages.size()>0){
            for (StudyBlankPage studyBlankPage : studyBlankPages) {
                // 根据id是否存在判断,是否进行修改还是添加
                studyBlankPage.setId(null);
                studyBlankPage.setStudyDetailId(studyDetailId);
                studyBlankPage.setQuizId(quizId);
                Integer id = studyBlankPage.getId();
                if (id == null) {
                    int insertEntity = publicDao.insertEntity(studyBlankPage);
                    if (insertEntity != 1) {
                        throw new AjaxException(ResponseBody.createBody(0, "插入学生上课空白页失败！！"), null);
                    }
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("id", id);
                    publicDao.updateEntity(studyBlankPage, map);
                }
            }
        }
    }

    @Override
    public ResponseBody saveClassInfoToDataBase(Integer lessonPlanId, Integer userId) throws Exception {
        // 保存所有题目的上课记录
        insertClassUrlAndChatRecord(lessonPlanId);

        // 老师课程数量+1
        this.updateTeacherLessonNum(userId);
        // 学生课程数量+1
        LessonPlan lessonPlan = lessonPlanDao.queryInfoById(lessonPlanId);
        this.updateStudentLessonNum(lessonPlan.getStudentId());

        // 修改课程表中课程的状态
        boolean flag = this.updateCourseState(lessonPlanId);
        if (flag) {
            return ResponseBody.createBody(1, "保存上课记录信息成功！！");
        }
        return ResponseBody.createBody(0, "保存上课记录信息失败！！");
    }

	@Override
	public boolean validateCourseExist(Integer lessonPlanId, Integer userId) throws Exception {

		String sql = " select count(*) from lesson_plan where lesson_plan_id=? and (student_id=? or teacher_id=?) ";
		Object[] params = { lessonPlanId, userId, userId };
		return (Long) publicDao.getSingleValue(sql, params) > 0;
	}
	
	@Override
    public List<Map<String, Object>> getSmallVideoListByKonwledgeId(Integer knowledgeId) throws Exception {
		
        String sql=" select videoinfo_id videoinfoId,title,description,teacher_name teacherName,video_image videoImage from videoinfo where knowledge_id=? ";
        Object[] params={knowledgeId};
        return publicDao.getMaps(sql, params);
        
    }

	@Override
	public ResponseBody saveStuHomeWorkByStatus(Integer teacherId, Integer lessonPlanId, String startTime,
			String endTime, Integer[] quizIds, Integer type, Integer studentId, Integer[] knowledgeIds)
			throws Exception {

		if (quizIds.length > 0) {
			// 先存作业表-获取作业id
			String sql = " insert into home_work(lesson_plan_id,start_time,end_time,type,student_id,teacher_id,subject_id,curr_plan_property_id,update_time) values(?,?,?,?,?,?,?,?,now()) ";
			Map<String, Object> info = publicDao.getMap(
					"select lp.teacher_id teacherId,lp.curr_plan_property_id currPlanPropertyId,cpp.subject_id subjectId from lesson_plan lp left join curriculum_plans_property cpp on lp.curr_plan_property_id=cpp.curr_plan_property_id where lp.lesson_plan_id=? ",
					new Object[] { lessonPlanId });
			String subjectId = info.get("subjectId").toString();
			String currPlanPropertyId = info.get("currPlanPropertyId").toString();
			Object[] params = { lessonPlanId, startTime, endTime, type, studentId, teacherId, subjectId,
					currPlanPropertyId };
			Integer homeWorkId = publicDao.executeAndReturnId(sql, params);
			if (homeWorkId == null) {
				return ResponseBody.createBody(0, "保存学生试题作业记录失败！！");
			}

			// 存作业详细表(每道题都可以获得其对应的知识点信息)
			String sqlDetailInfo = " insert into home_work_detail_info(home_work_id,quiz_id,type,knowledge_id) values(?,?,?,?) ";
			List<Object[]> list = new ArrayList<Object[]>();
			for (int i = 0; i < quizIds.length; i++) {
				Map<String, Object> knowledgeMap = publicDao
						.getMap("select knowledge_id knowledgeId from quiz where quiz_id=?", new Object[] { quizIds[i] });
				Object[] paramsDetailInfo = { homeWorkId, quizIds[i], 1, knowledgeMap.get("knowledgeId") };
				list.add(paramsDetailInfo);
			}
			int[] executeBatch = publicDao.executeBatch(sqlDetailInfo, list);
			if (executeBatch.length == 0) {
				return ResponseBody.createBody(0, "保存学生试题作业记录失败！！");
			}
		}
		// 找出name
		String sqlName = "select name from user_info where user_id=" + studentId;
		publicDao.getMap(sqlName);
		// 修改老师待办状态
		String sql = "update hls_task set status=1,update_time=now() where type=4 and user_id=" + teacherId
				+ " and related_task=" + lessonPlanId;
		publicDao.execute(sql);

		return ResponseBody.createBody(1, "保存学生试题作业记录成功！！");
	}

	@Override
	public ResponseBody saveStuVideoHomeWork(Integer lessonPlanId, Integer[] videoInfoIds, String startTime,
			String endTime, Integer type, Integer studentId) throws Exception {

		if (videoInfoIds.length > 0) {
			// 判断视频集合中视频id是否重复
			List<Integer> insertVideoIds = new ArrayList<Integer>();
			for (Integer videoInfoId : videoInfoIds) {
				boolean flag = this.findIsNotExitSmallVideoIdByStuId(studentId, videoInfoId);
				if (flag == false) {
					insertVideoIds.add(videoInfoId);
				}
			}
			if (insertVideoIds.size() > 0) {
				// 先存作业表-获取作业id
				String sql = " insert into home_work(lesson_plan_id,start_time,end_time,type,student_id,update_time) values(?,?,?,?,?,now()) ";
				Object[] params = { lessonPlanId, startTime, endTime, type, studentId };
				Integer homeWorkId = publicDao.executeAndReturnId(sql, params);
				if (homeWorkId == null) {
					return ResponseBody.createBody(0, "保存学生视频作业记录失败！！");
				}
				// 存作业详细表(每个视频一条记录)
				String sqlDetailInfo = " insert into home_work_detail_info(home_work_id,type,video_info_id) values(?,?,?) ";
				List<Object[]> list = new ArrayList<Object[]>();
				for (Integer videoInfoId : insertVideoIds) {
					Object[] paramsDetailInfo = { homeWorkId, 2, videoInfoId };
					list.add(paramsDetailInfo);
				}
				int[] executeBatch = publicDao.executeBatch(sqlDetailInfo, list);
				if (executeBatch.length == 0) {
					return ResponseBody.createBody(0, "保存学生视频作业记录失败！！");
				}
			}

		}
		return ResponseBody.createBody(1, "保存学生视频作业记录成功！！");

	}

	@Override
	public boolean validateStuHomeWorkIsNotExist(Integer lessonPlanId, Integer type) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sql.append(" select count(*) from home_work where lesson_plan_id=? ");
		params.add(lessonPlanId);
		if (type != null) {
			sql.append(" and type=? ");
			params.add(type);
		}
		return (Long) publicDao.getSingleValue(sql.toString(), params.toArray()) > 0;
	}

	@Override
	public boolean validateDecorateStuHomeWork(Integer lessonPlanId, Integer userId, Integer type) throws Exception {

		// 判断课程是否存在，并且该课程属于该老师
		boolean validateCourseExist = this.validateCourseExist(lessonPlanId, userId);
		if (validateCourseExist) {
			// 验证当前课程对应作业是否存在
			boolean validateStuHomeWorkIsNotExist = this.validateStuHomeWorkIsNotExist(lessonPlanId, type);
			if (!validateStuHomeWorkIsNotExist) {
				return true;
			}
		}

		return false;
	}

	@Override
	public String findHeadImageUrl(Integer userId) throws Exception {
		String sql = " select head_image_url headImageUrl from user_info where user_id=? ";
		Object[] params = { userId };
		Map<String, Object> map = publicDao.getMap(sql, params);
		if (map.size() > 0) {
			return (String) map.get("headImageUrl");
		} else {
			return "";
		}
	}

	@Override
	public boolean findIsNotExitSmallVideoIdByStuId(Integer studentId, Integer videoInfoId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select hwdi.video_info_id videoInfoId from  home_work_detail_info hwdi  ");
		sql.append(" join home_work hw ");
		sql.append(" on hw.home_work_id=hwdi.home_work_id   ");
		sql.append(" where hw.student_id=? and hwdi.type=? ");
		Object[] params = { studentId, 2 };
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);

		for (Map<String, Object> map : maps) {
			String str = map.get("videoInfoId").toString();
			if (videoInfoId == Integer.parseInt(str)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public List<Map<String, Object>> fuzzyQueryStuByTeaId(Integer teacherId, String fuzzyField) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct s.name,s.student_id studentId ");
		sql.append(" from lesson_plan lp ");
		sql.append(" join student s ");
		sql.append(" on lp.student_id = s.student_id ");
		sql.append(" where lp.teacher_id=? and lp.status>0");
		List<Object> params = new ArrayList<Object>();
		params.add(teacherId);
		if (fuzzyField.length() > 0) {
			sql.append(" and s.name like ? ");
			params.add("%" + fuzzyField + "%");
		}
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params.toArray());
		return maps;
	}

	@Override
	public List<Map<String, Object>> findStuInfoListByTeaId(Integer teacherId, Integer studentId, Integer subjectId,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select distinct s.name,s.student_id stuId,s.lesson_num lessonNum,(select max(login_time) from login_record where user_id =s.student_id) loginTime,su.subject_name  ");
		sql.append(" from lesson_plan lp ");
		sql.append(" join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id = cpp.curr_plan_property_id ");
		sql.append(" join subject su ");
		sql.append(" on su.subject_id = cpp.subject_id ");
		sql.append(" join student s ");
		sql.append(" on lp.student_id = s.student_id ");
		sql.append(" where lp.teacher_id=? and lp.status>0 ");
		List<Object> params = new ArrayList<Object>();
		params.add(teacherId);
		if (studentId != null) {
			sql.append(" and lp.student_id=? ");
			params.add(studentId);
		}
		if (subjectId != null) {
			sql.append(" and su.subject_id=? ");
			params.add(subjectId);
		}
		sql.append("  group by su.subject_id,s.student_id  ");

		Integer count = publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setPageSize(10);
		pageResult.setDataCount(count);

		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());

		pageResult.setContent(maps);
		return maps;
	}

	@Override
	public List<Map<String, Object>> findTeaSubListByTeaId(Integer teacherId, Integer studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct su.subject_name subjectName,su.subject_id from lesson_plan lp ");
		sql.append(" join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id = cpp.curr_plan_property_id ");
		sql.append(" join subject su ");
		sql.append(" on su.subject_id =cpp.subject_id ");
		sql.append(" where lp.teacher_id= ? and lp.status>0 ");
		List<Object> params = new ArrayList<Object>();
		params.add(teacherId);
		if (studentId != null) {
			sql.append(" and lp.student_id=? ");
			params.add(studentId);
		}
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params.toArray());

		return maps;
	}

	@Override
	public List<Map<String, Object>> findHomeworkQuestionDetailById(Integer homeworkQuestionId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select hq.homework_question_id questionId,hq.question_content questionContent, ");
		sql.append(" hq.question_status status,hq.student_id studentId,hq.question_image_url questionImage ");
		sql.append(" from homework_question hq where hq.homework_question_id=?");
		Object[] param = { homeworkQuestionId };
		return publicDao.getMaps(sql.toString(), param);
	}

	@Override
	public ResponseBody commitReplyForQuestion(Integer homeworkQuestionId, String answerContent, String[] attachmentName,
			String[] attachmentUrl, String answerImages) throws SQLException {

		StringBuffer insertAttachSql = new StringBuffer();
		StringBuffer insertAnswerSql = new StringBuffer();
		insertAnswerSql.append(
				"insert into homework_answer (homework_question_id,answer_content,answer_image_url,answer_time) values(?,?,?,now())");

		Object[] params = { homeworkQuestionId, answerContent, answerImages };
		Integer answerId = publicDao.executeAndReturnId(insertAnswerSql.toString(), params);
		List<Object[]> attachmentList = new ArrayList<Object[]>();
		if (StringUtils.isNotEmpty(attachmentName)) {
			for (int i = 0; i < attachmentName.length; i++) {
				Object[] param = { attachmentName[i], attachmentUrl[i], answerId };
				attachmentList.add(param);
			}
			insertAttachSql.append(
					"insert into attachment (attachment_name,attachment_url,homework_answer_id)values(?,?,?)");
			publicDao.executeBatch(insertAttachSql.toString(), attachmentList);
		}
		if (StringUtils.isNotEmpty(answerId)) {
			String updateStatusSql = "update homework_question set question_status=1 where homework_question_id="
					+ homeworkQuestionId;
			publicDao.executeUpdate(updateStatusSql.toString());
			String updateSchaduleStatusSql = "update teacher_schedule set status=1 where schedule_code=2 and foreign_id="
					+ homeworkQuestionId;
			publicDao.executeUpdate(updateSchaduleStatusSql);
			return ResponseBody.createBody(1, "回复成功！");
		}
		return ResponseBody.createBody(0, "回复失败！");
	}

	@Override
	public List<Map<String, Object>> getSubjectById(Integer teacherId, Integer studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct(hq.subject_id),sub.subject_name from homework_question hq ");
		sql.append(" left join subject sub on sub.subject_id=hq.subject_id ");
		sql.append(" where hq.teacher_id=? and hq.student_id=? and hq.question_type=1 order by sub.subject_id ");
		Object[] params = { teacherId, studentId };
		return publicDao.getMaps(sql.toString(), params);
	}

	@Override
	public List<Map<String, Object>> findHomeWorkQuestionListByConditions(Integer studentId, Integer subjectId,
			Integer teacherId, String startTime, String endTime, Integer status,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sql.append(" select hq.homework_question_id questionId,hq.question_no questionNo, ");
		sql.append(" hq.homework_detail_info_id homeworDetailInfoId,hq.question_content questionContent,");
		sql.append(" hq.question_type qestionType,hq.subject_id subjectId,hq.question_status questionStatus,");
		sql.append(" hq.question_time questionTime,ifnull(hq.question_image_url,'') questionImageUrl ");
		sql.append(" from homework_question hq where hq.teacher_id=? and hq.student_id=? and hq.question_type=1 ");
		params.add(teacherId);
		params.add(studentId);

		if (StringUtils.isNotEmpty(startTime)) {
			sql.append(" and DATE_FORMAT(hq.question_time ,'%Y-%m-%d')>=date(?) ");
			params.add(startTime);
		}
		if (StringUtils.isNotEmpty(endTime)) {
			sql.append(" and DATE_FORMAT(hq.question_time ,'%Y-%m-%d')<=date(?)");
			params.add(endTime);
		}
		if (status!=null) {
			sql.append(" and hq.question_status=? ");
			params.add(status);
		}
		if (subjectId != null) {
			sql.append(" and hq.subject_id=? ");
			params.add(subjectId);
		}
		
		sql.append(" order by hq.question_time desc ");
		
		Integer count = publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());

		for (int i = 0; i < maps.size(); i++) {
			Map<String, Object> map1 = maps.get(i);
			String questionImageUrl  = map1.get("questionImageUrl").toString();
			if(StringUtils.isNotEmpty(questionImageUrl)){
				schoolBagService.splitUrl2Map(questionImageUrl, "questionImageUrl", map1);
			}
		}
		pageResult.setContent(maps);

		return maps;
	}

	@Override
	public Integer getCountForHomeWorkById(Integer studentId, Integer teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select hw.home_work_id from home_work hw ");
		sql.append(" join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" where lp.student_id=? and hw.type > -1 ");
		sql.append(" and lp.teacher_id=? ");
		Object[] params = { studentId, teacherId };
		return publicDao.getCount(sql.toString(), params);
	}

	@Override
	public double getCourseTimeByLessonPlanId(Integer lessonPlanId) throws Exception {
		String sql = " select (UNIX_TIMESTAMP(plan_end_time) - UNIX_TIMESTAMP(plan_start_time))/60 courseTime from lesson_plan where lesson_plan_id =? ";
		Object[] params = { lessonPlanId };
		Map<String, Object> map = publicDao.getMap(sql, params);

		if (map.size() > 0) {
			double courseTime = Double.parseDouble(map.get("courseTime").toString());
			return courseTime;
		}
		return 0;
	}

	@Override
	public List<Map<String, Object>> findSubjectByTeaAndStu(Integer teacherId, Integer studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select distinct(sub.subject_id),sub.subject_name from home_work hw join lesson_plan lp on hw.lesson_plan_id=lp.lesson_plan_id ");
		sql.append(
				" join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id join subject sub on sub.subject_id=cpp.subject_id ");
		sql.append(" where hw.student_id=? and lp.teacher_id=? ");
		Object[] params = { studentId, teacherId };
		return publicDao.getMaps(sql.toString(), params);
	}

	@Override
	public ResponseBody checkHomeWork(Integer homeWorkId, Integer homeWorkDetailInfoId, Integer trueORfalse)
			throws Exception {
		// 修改批作业状态
		String upSql = "update home_work_detail_info set status=?,check_status=? where id=?";
		int result = publicDao.executeUpdate(upSql, new Object[] { trueORfalse, 1, homeWorkDetailInfoId });
		if (result == 0) {
			throw new AjaxException(ResponseBody.createBody(0, "保存老师批改状态失败！"), null);
		}
		return ResponseBody.createBody(1, "试题批改成功！");
	}

	public static void main(String[] args) throws Exception {
		TeacherCenterService teacherCenterService = (TeacherCenterService) BeanManager.registrationClass(TeacherCenterServiceImpl.class);
		 teacherCenterService.commitCheckHomeWork(927, 24289, 24279, 2,"23242");
	}
	@Override
	public ResponseBody commitCheckHomeWork(Integer homeWorkId,Integer studentId, 
			Integer teacherId, Integer score,String evalution) throws Exception {
		
		List<Map<String, Object>> homeworkDetailInfos=publicDao.getMaps("select t1.quiz_id quizId,t1.status ,t1.Id homeworkDetailInfoId,t1.knowledge_id knowledgeId,t2.subject_id subjectId,t2.student_id studentId,ifnull(t1.answer_img,'') answerImg,ifnull(t1.answer_content,'') answerContent from home_work_detail_info t1,home_work t2 where  t1.home_work_id=t2.home_work_id and t1.home_work_id=?",new Object[]{homeWorkId});
		for (Map<String, Object> key : homeworkDetailInfos) {
			if(key.get("status").equals(0)){
				//错题自动存入错题本
				Integer quizId=(Integer)key.get("quizId");
				Integer homeworkDetailInfoId= Integer.parseInt(key.get("homeworkDetailInfoId").toString());//home_work_detail_info的主键id
				Integer knowledgeId = Integer.parseInt(key.get("knowledgeId").toString());
				schoolBagService.saveWrongTopicToWrongNotebook(studentId, teacherId, quizId, homeworkDetailInfoId, key.get("subjectId").toString(), homeWorkId+"",knowledgeId);
				// 更新题目错误数量
				schoolBagService.updateQuizWrongCount(quizId);
			}
			//批改完成存入学生答题记录
			String insertAnswerSql = "insert into student_answer_history(source_id,source,quiz_id,student_id,answer_img,answer_content,status) values(?,?,?,?,?,?,?)";
			String imgUrl = key.get("answerImg").toString();
			publicDao.execute(insertAnswerSql, new Object[]{homeWorkId,"1",key.get("quizId").toString(),key.get("studentId").toString(),imgUrl,key.get("answerContent").toString(),key.get("status").toString()});
		}
		
		//存入分数，存入评价
		String commitSql="update home_work set status=2,score=?,evalution=?,update_time=now() where home_work_id=?";
		int updateCount=publicDao.executeUpdate(commitSql, new Object[]{score,evalution,homeWorkId});
		if (updateCount==1) {
	        //修改老师端待办，完成批改状态
	        String updateSchaduleStatusSql = "update hls_task set status=1 where type=5 and related_task="+homeWorkId;
            publicDao.executeUpdate(updateSchaduleStatusSql);
			
			StringBuffer sql = new StringBuffer();
			sql = new StringBuffer();
			sql.append(" select hw.home_work_id homeWorkId,ui.is_relevance relevance,ui.phone,ui.name studentName,CONCAT(cp.curr_plan_name,' ',cpp.version_name) taskName,ifnull(hw.evalution,'') remark,count(hwdi.Id) rightQuestionSum,ut.name teacherName ");
			sql.append(" from home_work hw join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
			sql.append(" join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
			sql.append(" join curriculum_plans cp on cp.curr_plan_id=cpp.curr_plan_id  ");
			sql.append(" left join home_work_detail_info hwdi on hw.home_work_id=hwdi.home_work_id and hwdi.`status`=1 ");
			sql.append(" left join subject s on s.subject_id=cpp.subject_id ");
			sql.append(" left join user_info ui on ui.user_id=lp.student_id  ");
			sql.append(" left join user_info ut on ut.user_id=lp.teacher_id  ");
			sql.append(" where hw.home_work_id= "+homeWorkId);
			Map<String, Object> m = publicDao.getMap(sql.toString());
			//题目总数
			m.put("questionSum", homeworkDetailInfos.size());
			m.put("courseName", m.get("taskName"));
			m.put("wrongtQuestionSum", (Integer)m.get("questionSum")-(Long)m.get("rightQuestionSum"));
			boolean res = false;
			//作业批改发送短信 
			res = appMsgService.sendMsgAfterTeaCheckHomeWork(homeWorkId);
			LOGGER.info("作业批改发送短信结果------------>>>" + res);
			 return ResponseBody.createBody(1, "成功保存老师批改状态！",m);
		}
		throw new AjaxException(ResponseBody.createBody(0, "保存老师批改状态失败！"), null);
	}

	@Override
	public Map<String, Object> sendhomeworkInfoToWebChat(Integer homeWorkId,Integer questionSum) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select hw.home_work_id homeWorkId,ui.is_relevance relevance,ui.phone,ui.name studentName,CONCAT(cp.curr_plan_name,' ',cpp.version_name) taskName,ifnull(hw.evalution,'') remark,count(hwdi.Id) rightQuestionSum,ut.name teacherName ");
		sql.append(" from home_work hw join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(" join curriculum_plans cp on cp.curr_plan_id=cpp.curr_plan_id  ");
		sql.append(" left join home_work_detail_info hwdi on hw.home_work_id=hwdi.home_work_id and hwdi.`status`=1 ");
		sql.append(" left join subject s on s.subject_id=cpp.subject_id ");
		sql.append(" left join user_info ui on ui.user_id=lp.student_id  ");
		sql.append(" left join user_info ut on ut.user_id=lp.teacher_id  ");
		sql.append(" where hw.home_work_id= "+homeWorkId);
		Map<String, Object> m = publicDao.getMap(sql.toString());
		//题目总数
		m.put("questionSum", questionSum);
		m.put("courseName", m.get("taskName"));
		m.put("wrongtQuestionSum", (Integer)m.get("questionSum")-(Long)m.get("rightQuestionSum"));
		return m;
	}

	@Override
	public List<Map<String, Object>> teaCheckReviewByHomeWorkId(Integer homeWorkId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select q.stu_image stuImage,q.quiz_id quizId,k.knowledge_name knowledgeName,hwq.id homeWorkQuizId, ifnull(hwq.student_answer,'' ) answer,hwq.status,if(isnull(options) || length(trim(options))<1,1,2) quizType,hwq.check_status checkStatus from home_work_detail_info hwq ");
		sql.append(" join quiz q ");
		sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
		sql.append(" on q.quiz_id=hwq.quiz_id ");
		sql.append(" where hwq.home_work_id=? ");
		sql.append(" and hwq.type=1");
		Object[] params = { homeWorkId };
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);
		return maps;
	}

	@Override
	public List<Map<String, Object>> teaClassSettingForHomeworkExplain(Integer lessonPlanId) throws Exception {
		String getStudentId = " select student_id studentId from lesson_plan where lesson_plan_id = ? ";
		Object[] lessonId = { lessonPlanId };
		Object studentId = publicDao.getSingleValue(getStudentId, lessonId);
		StringBuffer sql = new StringBuffer();
		sql.append(" select hw.home_work_id homeworkId,hw.start_time startTime ");
		sql.append(" from home_work hw left join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(
				" left join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(
				" where cpp.subject_id=(select cpp.subject_id subject_id from curriculum_plans_property cpp ");
		sql.append(
				" left join lesson_plan lp on lp.curr_plan_property_id=cpp.curr_plan_property_id where lp.lesson_plan_id=?) ");
		sql.append(" and hw.student_id=?  and hw.type>-1 ");
		sql.append(" order by startTime desc limit 0,10 ");

		Object[] params = { lessonPlanId, studentId };
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);
		return maps;
	}

	@Override
	public List<Map<String, Object>> teaClassSettingForGetQuestions(Integer homeworkId) throws Exception {

		StringBuffer sql = new StringBuffer();
		sql.append(
				" select hwdi.quiz_id as quiz_id, hwdi.id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
		sql.append(
				"  k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType,hwdi.student_answer stuAnswer,2 type,q.test_paper_no ");
		sql.append(
				" from home_work_detail_info  hwdi left join quiz q on hwdi.quiz_id=q.quiz_id ");
		sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
		sql.append(" where hwdi.type=1 and q.show_status=1 and hwdi.home_work_id=? ");

		Object[] params = { homeworkId };
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);

		return maps;
	}

	@Override
	public Map<String, Object> teaClassgettingQuizes(Integer quizId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select q.quiz_id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
		sql.append(
				" k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType ,q.test_paper_no as quizNo");
		sql.append(" from quiz q ");
		sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
		sql.append(" where q.quiz_id=?  ");
		Object[] params = { quizId };
		Map<String, Object> quiz = publicDao.getMap(sql.toString(), params);
		return quiz;
	}

	@Override
	public Map<String, Object> teaClassGettingHomeworkDetail(Integer homeworkId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select hwdi.id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
		sql.append(
				" q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType,hwdi.student_answer stuAnswer,hwdi.home_work_id homeworkId ,q.test_paper_no as quizNo");
		sql.append(
				" from home_work_detail_info  hwdi left join quiz q on hwdi.quiz_id=q.quiz_id ");
		sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
		sql.append(" where hwdi.type=1 and hwdi.id=? ");
		Object[] params = { homeworkId };
		Map<String, Object> homeworkQuiz = publicDao.getMap(sql.toString(), params);
		return homeworkQuiz;
	}

	@Override
	public Map<String, Object> teaClassGettingKnowledges(Integer knowledgeId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select knowledge_id knowledgeId,location,knowledge_name knowledgeName,knowledge_comb knowledgeComb,3 type ");
		sql.append(" from knowledge where level=3 and status=1 and knowledge_id = ? ");
		return publicDao.getMap(sql.toString(), new Object[] { knowledgeId });
	}

	@Override
	public void insertTeacherSchadulForClass(Integer lessonPlanId, Integer studentId, Integer teacherId)
			throws Exception {
		String userNameSql = " select name from user_info ui where ui.user_id=?";
		Object teacherName = publicDao.getSingleValue(userNameSql, new Object[] { teacherId });
		Object studentName = publicDao.getSingleValue(userNameSql, new Object[] { studentId });
		String sql = "insert into hls_task (type,user_id,related_task,dscp,status,update_time)values(?,?,?,?,?,now())";
		List<Object[]> tasks = new ArrayList<Object[]>();
		tasks.add(new Object[] { 1, teacherId, lessonPlanId, studentName.toString() + "的课后评价", 0 });
		tasks.add(new Object[] { 2, studentId, lessonPlanId, teacherName.toString() + "的课后评价", 0 });
		tasks.add(new Object[] { 3, teacherId, lessonPlanId, studentName.toString() + "的授课录音", 0 });
		tasks.add(new Object[] { 4, teacherId, lessonPlanId, studentName.toString() + "的课后作业", 0 });
		tasks.add(new Object[] { 6, teacherId, lessonPlanId, "课程反馈", 0 });
		publicDao.executeBatch(sql, tasks);
	}

	@Override
	public List<Map<String, Object>> findTeacherSchedules(Integer userId, Integer type,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> param = new ArrayList<Object>();
		param.add(userId);
		sql.append(
				" select ht.type,ht.related_task relatedTask,ht.dscp,ht.update_time updateTime from  hls_task ht where ht.status=0 and ht.user_id=? ");
		if (null != type) {
			sql.append(" and ht.type=? ");
			param.add(type);
		}
		sql.append(" order by ht.update_time desc ");
		pageResult.setDataCount(publicDao.getCount(sql.toString(), param.toArray()));
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, param.toArray());
		for (Map<String, Object> m : maps) {
			if (!m.get("type").toString().equals("5")) {
				sql = new StringBuffer();
				sql.append(
						"select lp.student_id studentId,lp.plan_start_time startTime,stu.name stuName,tea.name teaName from lesson_plan lp ");
				sql.append(" join user_info stu on stu.user_id=lp.student_id ");
				sql.append(" join user_info tea on tea.user_id=lp.teacher_id ");
				sql.append(" where lp.lesson_plan_id=? ");
				m.putAll(publicDao.getMap(sql.toString(), new Object[] { m.get("relatedTask").toString() }));
			} else {
				sql = new StringBuffer();
				sql.append("select lp.student_id studentId,lp.update_time startTime,stu.name stuName from home_work lp ");
				sql.append(" join user_info stu on stu.user_id=lp.student_id ");
				sql.append(" where lp.home_work_id=? ");
				m.putAll(publicDao.getMap(sql.toString(), new Object[] { m.get("relatedTask").toString() }));
			}
		}
		return maps;
	}

	@Override
	public Integer getTeacherScheDulesCount(Integer teacherId) throws Exception {

		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sql.append(" select id from teacher_schedule ts where ts.teacher_id=? and status=0");
		params.add(teacherId);
		return publicDao.getCount(sql.toString(), params.toArray());
	}
	
	/**
	 * 查找题目相对应的图片url并封装到AppQuizInfo内
	 * @param quizInfo
	 * @param lessonPlanId
	 * @param quizId
	 * @param type
	 * @throws SQLException
	 */
	protected void getQuizImageUrlByType(AppQuizInfo quizInfo, Integer lessonPlanId, Integer quizId, Integer type)
            throws SQLException {

        StringBuffer sqlUrl = new StringBuffer();
        Map<String, Object> result = new HashMap<String, Object>();

        switch (type) {

        case 1:// 普通-单选 type 1
            sqlUrl.append(
                    " select ifnull(sd.url,'') url,q.quiz_id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
            sqlUrl.append(
                    " q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.category quizType from study_detail sd ");
            sqlUrl.append(" left join quiz q on sd.quiz_id=q.quiz_id ");
            sqlUrl.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
            sqlUrl.append(" where sd.type='1' and sd.lesson_plan_id =?  and q.quiz_id=? ");
            Object[] params = { lessonPlanId, quizId };
            result = publicDao.getMap(sqlUrl.toString(), params);

            quizInfo.setImageUrl(String.valueOf(result.get("url")));
            quizInfo.setQuizId(String.valueOf(result.get("quizId")));
            quizInfo.setQuizSource(String.valueOf(result.get("quizSource")));
            quizInfo.setQuestion(String.valueOf(result.get("question")));
            quizInfo.setAnsA(String.valueOf(result.get("ansA")));
            quizInfo.setAnsB(String.valueOf(result.get("ansB")));
            quizInfo.setAnsC(String.valueOf(result.get("ansC")));
            quizInfo.setAnsD(String.valueOf(result.get("ansD")));
            quizInfo.setAnswer(String.valueOf(result.get("answer")));
            quizInfo.setAnswerDetail(String.valueOf(result.get("answerDetail")));
            quizInfo.setKnowledgeId(Integer.valueOf(String.valueOf(result.get("knowledgeId"))));
            quizInfo.setKnowledgeName(String.valueOf(result.get("knowledgeName")));
            quizInfo.setApplyOccasion(Integer.valueOf(String.valueOf(result.get("applyOccasion"))));
            quizInfo.setDifficultFactor(Integer.valueOf(String.valueOf(result.get("difficultFactor"))));
            quizInfo.setQuizType(Integer.valueOf(String.valueOf(result.get("quizType"))));

            break;
        case 2:// 答题卡-学生作业--type :2
            sqlUrl.append(
                    " select ifnull(sd.url,'') url,sd.lesson_plan_id,hwdi.id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
            sqlUrl.append(
                    " q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.category quizType,hwdi.student_answer stuAnswer ");
            sqlUrl.append(
                    " from home_work_detail_info  hwdi join quiz q on hwdi.quiz_id=q.quiz_id join study_detail sd on sd.quiz_id=hwdi.id ");
            sqlUrl.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
            sqlUrl.append(" where hwdi.type=1 and sd.type='2' and hwdi.id=? and sd.lesson_plan_id=? ");
            Object[] newparam = { quizId, lessonPlanId };
            result = publicDao.getMap(sqlUrl.toString(), newparam);

            quizInfo.setImageUrl(String.valueOf(result.get("url")));
            quizInfo.setQuizId(String.valueOf(result.get("quizId")));
            quizInfo.setQuizSource(String.valueOf(result.get("quizSource")));
            quizInfo.setQuestion(String.valueOf(result.get("question")));
            quizInfo.setAnsA(String.valueOf(result.get("ansA")));
            quizInfo.setAnsB(String.valueOf(result.get("ansB")));
            quizInfo.setAnsC(String.valueOf(result.get("ansC")));
            quizInfo.setAnsD(String.valueOf(result.get("ansD")));
            quizInfo.setAnswer(String.valueOf(result.get("answer")));
            quizInfo.setAnswerDetail(String.valueOf(result.get("answerDetail")));
            quizInfo.setKnowledgeId(Integer.valueOf(String.valueOf(result.get("knowledgeId"))));
            quizInfo.setKnowledgeName(String.valueOf(result.get("knowledgeName")));
            quizInfo.setApplyOccasion(Integer.valueOf(String.valueOf(result.get("applyOccasion"))));
            quizInfo.setDifficultFactor(Integer.valueOf(String.valueOf(result.get("difficultFactor"))));
            quizInfo.setQuizType(Integer.valueOf(String.valueOf(result.get("quizType"))));
            quizInfo.setStuAnswer(String.valueOf(result.get("stuAnswer")));
            break;
        case 3:// 知识图谱---type:3
            sqlUrl.append(
                    " select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb ");
            sqlUrl.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
            sqlUrl.append(
                    " where k.level=3 and k.status=1 and sd.type=3 and sd.lesson_plan_id=? and sd.quiz_id=? ");
            Object[] knowParams = { lessonPlanId, quizId };
            result = publicDao.getMap(sqlUrl.toString(), knowParams);

            quizInfo.setImageUrl(result.get("url").toString());
            quizInfo.setKnowledgeId(Integer.valueOf(result.get("knowledgeId").toString()));
            quizInfo.setKnowledgeName(result.get("knowledgeName").toString());
            quizInfo.setQuestion(
                    result.get("knowledgeComb").toString().split(String.valueOf('\u0003') + String.valueOf('\u0003')
                            + String.valueOf('\u0003') + String.valueOf('\u0003'))[quizId % 10000]);
            break;

        case 4:// 知识点----type :4
            sqlUrl.append(
                    " select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb,k.location ");
            sqlUrl.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
            sqlUrl.append(" where k.level=3 and sd.type=4 and sd.lesson_plan_id=? and sd.quiz_id=? ");
            Object[] knowLocal = { lessonPlanId, quizId };
            result = publicDao.getMap(sqlUrl.toString(), knowLocal);
            quizInfo.setImageUrl(result.get("url").toString());
            quizInfo.setKnowledgeId(Integer.valueOf(result.get("knowledgeId").toString()));
            quizInfo.setKnowledgeName(result.get("knowledgeName").toString());
            quizInfo.setQuestion(String.valueOf(result.get("location")));
            break;
        default:// 空白页-----type :5
            sqlUrl.append(" select url from study_detail where type=5 and  lesson_plan_id=? and quiz_id=?");
            Object[] blank_param = { lessonPlanId, quizId };
            result = publicDao.getMap(sqlUrl.toString(), blank_param);
            quizInfo.setImageUrl(result.get("url").toString());
            quizInfo.setQuizType(5);
            break;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#findLessonStudentByTeacherId(java.lang.Integer, java.lang.String)
     */
    @Override
    public List<Map<String, Object>> findLessonStudentByTeacherId(Integer teacherId, String page_type)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(
                " select t2.user_id,t2.name from lesson_plan t1 left join user_info t2 on t1.student_id=t2.user_id ");
        sql.append(" where  t1.teacher_id=? ");
        if ("index".equals(page_type)) {
            sql.append(" and (t1.status=1 or t1.status=2 or t1.status=4) ");
        } else if ("lesson".equals(page_type)) {
            sql.append(" and t1.status=3 ");
        }
        sql.append(" group by t1.student_id order by t1.plan_start_time ");
        Object[] params = { teacherId };
        return publicDao.getMaps(sql.toString(), params);
    }

    /**
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#findHomeWorkStudentByTeacherId(java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> findHomeWorkStudentByTeacherId(Integer teacherId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(
                " select t2.user_id,t2.name from lesson_plan t1 inner join home_work t3 on t1.lesson_plan_id=t3.lesson_plan_id left join user_info t2 on t1.student_id=t2.user_id ");
        sql.append(" where  t1.teacher_id=? and t1.status=3");
        sql.append(" group by t1.student_id order by t1.plan_start_time ");
        Object[] params = { teacherId };
        return publicDao.getMaps(sql.toString(), params);
    }

    /*
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#updateLessonPlanStatus(java.lang.Integer, java.lang.Integer)
     */
    @Override
    public int updateLessonPlanStatus(Integer lessonplanId, Integer status) throws Exception {
        String sql = " update lesson_plan set status = ? where lesson_plan_id = ? ";
        return publicDao.executeUpdate(sql, new Object[] { status, lessonplanId });
    }

    /*
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#saveLessonPlanQuiz(java.util.List, java.lang.Integer)
     */
    @Override
    public int saveLessonPlanQuiz(List<KnowledgeAndQuizInfo> quizInfos,Integer lessonplanId) throws Exception {
        
    	int result=0;
        //先删除再插入
        String delSql="DELETE from lesson_plan_quiz where lesson_plan_id=?";
        publicDao.execute(delSql,new Object[]{lessonplanId});
        if(quizInfos!=null && quizInfos.size()>0){
        String sql = " insert into lesson_plan_quiz(order_index,lesson_plan_id,quiz_id,knowledge_id,knowledge_name,quiz_source,question,ans_A,ans_B,ans_C,ans_D,answer,answer_detail,apply_occasion,difficult_factor,quiz_type,stu_answer,homework_id,type,quizNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        List<Object[]> list = new ArrayList<Object[]>();
        for(int i = 0; i<quizInfos.size();i++) {
            Object[] paramsDetailInfo = { i+1, quizInfos.get(i).getLessonPlanId(), quizInfos.get(i).getQuizId(), quizInfos.get(i).getKnowledgeId(),quizInfos.get(i).getKnowledgeName(),quizInfos.get(i).getQuizSource(),
                    quizInfos.get(i).getQuestion(),quizInfos.get(i).getAnsA(),quizInfos.get(i).getAnsB(),quizInfos.get(i).getAnsC(),quizInfos.get(i).getAnsD(),
                    quizInfos.get(i).getAnswer(),quizInfos.get(i).getAnswerDetail(),quizInfos.get(i).getApplyOccasion(),quizInfos.get(i).getDifficultFactor(),quizInfos.get(i).getQuizType(),
                    quizInfos.get(i).getStuAnswer(),quizInfos.get(i).getHomeworkId(),quizInfos.get(i).getType(),quizInfos.get(i).getQuizNo()};
            list.add(paramsDetailInfo);
        }
        publicDao.execute(" set names utf8mb4 ");
        int[] executeBatch = publicDao.executeBatch(sql, list);
        if (executeBatch.length!= quizInfos.size()) {
            throw new AjaxException(ResponseBody.createBody(0, "保存老师批改状态失败！"), null);
        }
       }
        return 1;
    }

    /*
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#getKnowledgesForTask(java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> getKnowledgesForTask(Integer lessonPlanId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select sd.knowledge_id knowledgeId,k.knowledge_name knowledgeName,ui.name studentName,lp.plan_start_time planStartTime,lp.student_id studentId ");
        sql.append(" from lesson_plan_quiz sd join knowledge k on sd.knowledge_id=k.knowledge_id ");
        sql.append(" join lesson_plan lp on sd.lesson_plan_id=lp.lesson_plan_id ");
        sql.append(" join user_info ui on lp.student_id=ui.user_id ");
        sql.append(" where sd.lesson_plan_id = ? group by sd.knowledge_id ");
        return publicDao.getMaps(sql.toString(), new Object[] { lessonPlanId });
    }
    /*
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#getChatRecordsByQuizIdAndLessonPlanId(java.lang.Integer, java.lang.Integer)
     */
    @Override
    public List<ChatRecord> getChatRecordsByQuizIdAndLessonPlanId(Integer lessonPlanId, Integer quizId)
            throws Exception {
        Object[] RecordParams = { lessonPlanId, quizId };

        // Chat Records 消息记录
        StringBuffer sql = new StringBuffer();
        sql.append(" select  cr.* from study_detail sd ");
        sql.append(" left join chat_record cr ");
        sql.append(" on cr.study_detail_id=sd.id ");
        sql.append(" where sd.lesson_plan_id=? and sd.quiz_id=? ");
        List<ChatRecord> list = publicDao.getList(sql.toString(), RecordParams, ChatRecord.class);
        return list;
    }

    /*
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#getLessonPlanById(java.lang.Integer)
     */
    @Override
    public LessonPlan getLessonPlanById(Integer lessonPlanId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select  * from lesson_plan where lesson_plan_id="+lessonPlanId);
        LessonPlan l=(LessonPlan) publicDao.getEntity(sql.toString(),LessonPlan.class);
        return l;
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#findTeacherLessonModule(java.lang.Integer, java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> findTeacherLessonModule(Integer teacherId, Integer subjectId)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        List<Object> param=new ArrayList<Object>();
        param.add(teacherId);
        sql.append(" select t1.id,t1.name,t1.update_time,t1.subject_id,count(temp.id) as num from teacher_lesson_module t1 left join  ");
        sql.append(" (SELECT s.id,s.teacher_module_id ");
		sql.append(" FROM ( SELECT le.id ,le.type type,le.teacher_module_id ,qu.show_status AS show_status,  te. STATUS AS tstatus, kn.`status` AS kstatus ");
		sql.append(" FROM  teacher_lesson_module_quiz le  ");
		sql.append(" LEFT JOIN quiz qu ON le.quiz_id = qu.quiz_id ");
		sql.append(" LEFT JOIN teacher_quiz te ON le.quiz_id = te.id ");
		sql.append(" LEFT JOIN knowledge kn ON le.knowledge_id = kn.knowledge_id ");
		sql.append(" ) s WHERE ( s.type < 3 AND s.show_status = 1 ) OR (s.type = 6 AND s.tstatus = 1) OR ( s.type IN (3, 4) AND s.kstatus = 1) ) temp ");
        sql.append(" on temp.teacher_module_id =t1.id ");
        sql.append(" where t1.teacher_id=? and t1.status=1  ");
        if(null!=subjectId){
            sql.append(" and t1.subject_id=? ");
            param.add(subjectId);
        }
        sql.append("GROUP BY t1.id order by t1.id desc ");
        return publicDao.getMaps(sql.toString(), param.toArray());
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#deleteTeacherLessonModule(java.lang.Integer)
     */
    @Override
    public int deleteTeacherLessonModule(Integer id) throws Exception {
        return publicDao.executeUpdate("update teacher_lesson_module set status=0 where id="+id);
    }
    
    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#saveTeacherLessonModule(java.lang.Integer, java.lang.Integer, java.lang.String)
     */
    @Override
    public int saveTeacherLessonModule(Integer teacherId,Integer subjectId,String name) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into teacher_lesson_module(teacher_id,subject_id,name,update_time,status) values(?,?,?,now(),1); ");
        return publicDao.executeUpdate(sql.toString(),new Object[]{teacherId,subjectId,name});
    }

    /*
     * (non-Javadoc)
     * @see com.braravik.base.service.hls.TeacherCenterService#findTeacherSubject(java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> findTeacherSubject(Integer teacherId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select t2.subject_id,t2.subject_name from teacher_subject_rel t1,subject t2  where t1.teacher_id=? and t1.subject_id=t2.subject_id  ");
        return publicDao.getMaps(sql.toString(), new Object[]{teacherId});
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#findTeacherHistoryLesson(java.lang.Integer, java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> findTeacherHistoryLesson(Integer teacherId, Integer subjectId)
            throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select t1.lesson_plan_id,t2.version_name,COUNT(t3.quiz_id) as num ,t4.name studentName,t1.plan_start_time as startTime from lesson_plan t1 ");
        sql.append(" inner join curriculum_plans_property t2 on t1.curr_plan_property_id=t2.curr_plan_property_id "); 
        sql.append(" LEFT JOIN lesson_plan_quiz t3 on  t3.lesson_plan_id=t1.lesson_plan_id ");
        sql.append(" LEFT JOIN user_info t4 on  t1.student_id=t4.user_id ");
        sql.append(" where t1.teacher_id = ? ");
        sql.append(" and t2.subject_id = ? and t1.status=3");
        sql.append(" GROUP BY t1.lesson_plan_id ORDER BY t1.real_start_time desc limit 50 ");
        
        
        return publicDao.getMaps(sql.toString(), new Object[]{teacherId,subjectId});
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#saveTeacherQuiz(java.lang.Integer, java.lang.Integer, java.lang.String)
     */
    @Override
    public int saveTeacherQuiz(Integer teacherId,Integer lessonPlanId,String content) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" insert into teacher_quiz(teacher_id,lesson_plan_id,content,update_time,status) values(?,?,?,now(),1); ");
        return publicDao.executeAndReturnId(sql.toString(),new Object[]{teacherId,lessonPlanId,content});
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#deleteTeacherQuiz(java.lang.Integer)
     */
    @Override
    public int deleteTeacherQuiz(Integer id) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" update teacher_quiz set status=0 where id=? ");
        return publicDao.executeUpdate(sql.toString(), new Object[]{id});
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#findTeacherQuiz(java.lang.Integer, java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> findTeacherQuiz(Integer teacherId,Integer lessonPlanId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select id,content,6 as type   from teacher_quiz  ");
        sql.append(" where teacher_id = ? and lesson_plan_id=? and status = 1 ");
        sql.append(" ORDER BY update_time asc ");
        return publicDao.getMaps(sql.toString(), new Object[]{teacherId, lessonPlanId});
    }
    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#getTeacherQuizById(java.lang.Integer)
     */
    @Override
    public Map<String, Object> getTeacherQuizById(Integer id) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select id,content,6 as type   from teacher_quiz  ");
        sql.append(" where id = ? ");
        return publicDao.getMap(sql.toString(), new Object[]{id});
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#getTeacherHomeWorkByTeacherIdAndSubjectId(java.lang.Integer, java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> getTeacherHomeWorkByTeacherIdAndSubjectId(Integer teacherId,
            Integer subjectId) throws Exception {
        StringBuffer sql = new StringBuffer();
        sql.append(" select hw.home_work_id homeworkId,hw.start_time startTime ");
        sql.append(" from home_work hw  ");
        sql.append(" left join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
        sql.append(" left join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
        sql.append(" where cpp.subject_id=? and lp.teacher_id=? ");
        sql.append(" and hw.status=2 and hw.type>-1 ");
        sql.append(" order by startTime desc ");
        Object[] params = {subjectId, teacherId};
        return publicDao.getMaps(sql.toString(), params);
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#getTeacherLessonModuleQuiz(java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> getTeacherLessonModuleQuiz(Integer teacherModuleId)
            throws Exception {
        StringBuffer sb = new StringBuffer();
		sb.append(" SELECT\ts.quizId,s.knowledgeId,s.knowledgeName,s.quizSource,   s.question,s.ansA,s.ansB ,s.ansC,s.ansD,s.answer,s.answerDetail,s.applyOccasion,   s.difficultFactor,s.quizType,s.stuAnswer,s.homeworkId,s.type,s.teacher_module_id,s.quizNo ");
		sb.append(" FROM (  SELECT   le.quiz_id quizId,le.knowledge_id knowledgeId,le.knowledge_name knowledgeName,le.quiz_source quizSource,   le.question question,le.ans_A ansA, le.ans_B ansB ,le.ans_C ansC,le.ans_D ansD, le.answer answer,le.answer_detail answerDetail,le.apply_occasion applyOccasion, ");
		sb.append("  le.difficult_factor difficultFactor,le.quiz_type quizType,le.stu_answer stuAnswer,le.homework_id homeworkId,le.type type,le.teacher_module_id ,le.quizNo quizNo,   qu.show_status AS show_status,   te. STATUS AS tstatus,  kn.`status` AS kstatus ,qu1.show_status AS hw_show_status   FROM   teacher_lesson_module_quiz le  LEFT JOIN quiz qu ON le.quiz_id = qu.quiz_id ");
		sb.append(" LEFT JOIN teacher_quiz te ON le.quiz_id = te.id  LEFT JOIN knowledge kn ON le.knowledge_id = kn.knowledge_id LEFT JOIN home_work_detail_info hw ON le.quiz_id = hw.id LEFT JOIN quiz qu1 ON hw.quiz_id = qu1.quiz_id WHERE   le.teacher_module_id = ? ) s WHERE (s.type = 1 AND s.show_status = 1) OR (s.type = 6 AND s.tstatus = 1) OR ( s.type IN (3, 4) AND s.kstatus = 1) OR (s.type = 2 AND s.hw_show_status = 1) ");
		List<Object> params=new ArrayList<Object>();
		params.add(teacherModuleId);
        List<Map<String, Object>> list = publicDao.getMaps(sb.toString(), params.toArray());
        return list;
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#saveTeacherLessonModuleQuiz(java.util.List, java.lang.Integer)
     */
    @Override
    public int saveTeacherLessonModuleQuiz(List<TeacherLessonModuleQuiz> quizInfos, Integer moduleId)
            throws Exception {
        int result=0;
        //先删除再插入
        String delSql="DELETE from teacher_lesson_module_quiz where teacher_module_id=?";
        publicDao.execute(delSql,new Object[]{moduleId});
        if(quizInfos!=null && quizInfos.size()>0){
        String sql = " insert into teacher_lesson_module_quiz(teacher_module_id,quiz_id,knowledge_id,knowledge_name,quiz_source,question,ans_A,ans_B,ans_C,ans_D,answer,answer_detail,apply_occasion,difficult_factor,quiz_type,stu_answer,homework_id,type,quizNo) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?) ";
        List<Object[]> list = new ArrayList<Object[]>();
        for(int i = 0; i<quizInfos.size();i++) {
            Object[] paramsDetailInfo = { quizInfos.get(i).getTeacherModuleId(), quizInfos.get(i).getQuizId(), quizInfos.get(i).getKnowledgeId(),quizInfos.get(i).getKnowledgeName(),quizInfos.get(i).getQuizSource(),
                    quizInfos.get(i).getQuestion(),quizInfos.get(i).getAnsA(),quizInfos.get(i).getAnsB(),quizInfos.get(i).getAnsC(),quizInfos.get(i).getAnsD(),
                    quizInfos.get(i).getAnswer(),quizInfos.get(i).getAnswerDetail(),quizInfos.get(i).getApplyOccasion(),quizInfos.get(i).getDifficultFactor(),quizInfos.get(i).getQuizType(),
                    quizInfos.get(i).getStuAnswer(),quizInfos.get(i).getHomeworkId(),quizInfos.get(i).getType(),quizInfos.get(i).getQuizNo()};
            list.add(paramsDetailInfo);
        }
        int[] executeBatch = publicDao.executeBatch(sql, list);
        if (executeBatch.length!= quizInfos.size()) {
            throw new AjaxException(ResponseBody.createBody(0, "保存老师批改状态失败！"), null);
        }
       }
        return 1;
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#saveSystemFeedback(java.lang.Integer, java.lang.Integer, java.lang.String, java.lang.Integer, java.lang.String, java.lang.Integer)
     */
    @Override
    public int saveSystemFeedback(Integer lessonPlanId, Integer sound, String soundContent,
            Integer system, String systemContent, Integer userId) throws Exception {
        String sql=" insert into system_feedback(lesson_plan_id,sound,sound_content,system,system_content,status,update_time) values(?,?,?,?,?,1,now())";
        publicDao.executeUpdate(sql, new Object[]{lessonPlanId, sound, soundContent, system, systemContent});
        LOGGER.info("插入SystemFeedback 时间:"+LocalDate.now()+" "+LocalTime.now()+"       SQL "+"insert into system_feedback(lesson_plan_id,sound,sound_content,system,system_content,status,update_time) values("+lessonPlanId+","+sound+","+soundContent+","+system+","+systemContent+",1,now()) ");
        sql="update hls_task set status=1,update_time=now() where type=6 and related_task=?";
        LOGGER.info("更新hls_task 时间:"+LocalDate.now()+" "+LocalTime.now()+"       SQL "+"update hls_task set status=1,update_time=now() where type=6 and related_task="+lessonPlanId);
        int result=publicDao.executeUpdate(sql, new Object[]{lessonPlanId});
        // 声音或系统反馈不为1时发送邮件
        if(sound!=1 || system!=1){
            String lessonInfoSql="SELECT ut.name teaName,us.name stuName,date_format(lp.plan_start_time,'%Y-%m-%d') as planStartTime from lesson_plan lp INNER JOIN user_info ut on ut.user_id=lp.teacher_id inner join user_info us on us.user_id=lp.student_id where lesson_plan_id="+lessonPlanId;
            Map<String, Object> m = publicDao.getMap(lessonInfoSql);
            String feedBackSql ="select d1.`value`  sound,d2.`value` system,update_time from system_feedback sf INNER JOIN ddic d1 on d1.`code`=sf.sound and d1.type='TP076' inner join ddic d2 on d2.`code`=sf.system and d2.type='TP077' where sf.lesson_plan_id="+lessonPlanId+" order by update_time desc limit 1 ";
            Map<String, Object> mf = publicDao.getMap(feedBackSql);
            String sendMail = SendCloudService.sendSystemFeedbackEmail(m.get("teaName").toString(),
                    mf.get("sound").toString(), soundContent, mf.get("system").toString(), systemContent,m.get("planStartTime").toString(),lessonPlanId.toString(),m.get("stuName").toString());
            LOGGER.info("邮件发送日志>>>>>>>>>>>>>>>>>>>>"+sendMail);
        }
        return result;
    }

    /* 
     * @see com.braravik.base.service.hls.TeacherCenterService#getSystemFeedbackList(java.lang.Integer)
     */
    @Override
    public List<Map<String, Object>> getSystemFeedbackList(Integer teacherId) throws Exception {
        String sql="select sf.id,sf.sound,sf.sound_content,sf.system,sf.system_content,sf.update_time from system_feedback sf inner join lesson_plan lp on lp.lesson_plan_id=sf.lesson_plan_id where sf.status=1 and lp.teacher_id=?";
        return publicDao.getMaps(sql, new Object[]{teacherId});
    }

    @Override
    public List<Map<String, Object>> getLessonPlanUser() throws Exception {
        String sql="select t2.user_id,t2.phone,t2.name as studentName from user_info t2 left join  lesson_plan t1 on t1.student_id=t2.user_id where t2.is_relevance=1 and t1.plan_start_time BETWEEN DATE_ADD(now(), INTERVAL -1 DAY) and DATE_ADD(now(), INTERVAL 1 DAY) GROUP BY t2.user_id LIMIT 10";
        return publicDao.getMaps(sql);
    }

    @Override
    public List<Map<String, Object>> getLessonPlanByUserId(String userId) throws Exception {
        StringBuffer sql=new StringBuffer();
        sql.append(" select CONCAT('(',DATE_FORMAT(t1.plan_start_time,'%H:%i'),'~',DATE_FORMAT(t1.plan_end_time,'%H:%i'),')',t3.curr_plan_name) as curr_plan_name from lesson_plan t1 ");
        sql.append(" join curriculum_plans_property t2 on t1.curr_plan_property_id=t2.curr_plan_property_id "); 
        sql.append(" join curriculum_plans t3 on t3.curr_plan_id=t2.curr_plan_id ");  
        sql.append(" where t1.plan_start_time BETWEEN DATE_ADD(now(), INTERVAL -1 DAY) and DATE_ADD(now(), INTERVAL 1 DAY) and t1.student_id=?");
        
        return publicDao.getMaps(sql.toString(), new Object[]{userId});
    }

    @Override
    public List<Map<String, Object>> updateLessonPlanByUserId(String userId) throws Exception {
        return null;
    }
}
