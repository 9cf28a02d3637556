/*
 * Backs a service-center console for students and their intention records. It looks up students
 * and intention rows by phone, name or email, and records follow-up communications and extra phone
 * numbers. It also handles top-ups, package upgrades and lesson applications, builds login
 * sessions with each user's subordinate tree, imports intention rows from a spreadsheet, and
 * assigns consultants or assistants from duty schedules. Work flows through injected DAOs and
 * services plus AppContext caches of dictionaries, curriculum plans, subjects and schools; the
 * class keeps no state of its own. New intentions are inserted first and only then run through
 * autoallot, which picks a duty person via getCurrDutingPerson and stores the next person in
 * rotation via addOrUpdateSupervisor. Manual status changes are checked by updateStuStatuRole
 * before the status write and its change log.
 */
package com.braravik.base.service.lms.impl;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.AdidDao;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.CommunicationRecordDao;
import com.braravik.base.dao.ConsumeRecordDao;
import com.braravik.base.dao.CurriculumDao;
import com.braravik.base.dao.CurriculumPlansPropertyDao;
import com.braravik.base.dao.HomeWorkDetailInfoDao;
import com.braravik.base.dao.PrepaidRecordsDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.RoleDao;
import com.braravik.base.dao.SchoolDao;
import com.braravik.base.dao.StuManageOfServerCenterDao;
import com.braravik.base.dao.StudentActivityDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.StudentExtraMessageDao;
import com.braravik.base.dao.StudentStatusChangeLogDao;
import com.braravik.base.dao.SubjectDao;
import com.braravik.base.dao.UserCurriculmPlansDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.AdidDaoImpl;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.CommunicationRecordDaoImpl;
import com.braravik.base.dao.impl.ConsumeRecordDaoImpl;
import com.braravik.base.dao.impl.CurriculumDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansPropertyDaoImpl;
import com.braravik.base.dao.impl.HomeWorkDetailInfoDaoImpl;
import com.braravik.base.dao.impl.PrepaidRecordsDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.RoleDaoImpl;
import com.braravik.base.dao.impl.SchoolDaoImpl;
import com.braravik.base.dao.impl.StuManageOfServerCenterDaoImpl;
import com.braravik.base.dao.impl.StudentActivityDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.dao.impl.StudentExtraMessageDaoImpl;
import com.braravik.base.dao.impl.StudentStatusChangeLogDaoImpl;
import com.braravik.base.dao.impl.SubjectDaoImpl;
import com.braravik.base.dao.impl.UserCurriculmPlansDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.ConsumeRecord;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.School;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentActivity;
import com.braravik.base.entity.StudentExtraMessage;
import com.braravik.base.entity.Subject;
import com.braravik.base.entity.SupervisorDuty;
import com.braravik.base.entity.SupervisorWeight;
import com.braravik.base.entity.UserCurriculumPlans;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.exception.lms.ActivityAndActivityTypeException;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.BuyCurrPlanService;
import com.braravik.base.service.lms.ChargeTrasactionService;
import com.braravik.base.service.lms.KSAPService;
import com.braravik.base.service.lms.PrepaidConsumptionService;
import com.braravik.base.service.lms.ServerCourseSettingService;
import com.braravik.base.service.lms.StuManageOfServerCenterService;
import com.braravik.base.util.Constants;
import com.braravik.base.util.ReadExcel;
import com.braravik.base.util.SendSMSMessage;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.http.entity.Model;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework.net.transport.ResponseJson;
import com.braravik.framework3rd.common.util.Pinyin4j;

import java.security.SecureRandom;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StuManageOfServerCenterServiceImpl implements StuManageOfServerCenterService {
	@Bean(thisClass = UserDaoImpl.class)
	private UserDao userDao;
	@Bean(thisClass = CurriculumDaoImpl.class)
	private CurriculumDao curriculumDao;
	@Bean(thisClass = AccountDaoImpl.class)
	private AccountDao accountDao;
	@Bean(thisClass = UserCurriculmPlansDaoImpl.class)
	private UserCurriculmPlansDao userCurriculmPlansDao;
	@Bean(thisClass = SubjectDaoImpl.class)
	private SubjectDao subjectDao;
	@Bean(thisClass = AreaDaoImpl.class)
	private AreaDao areaDao;
	@Bean(thisClass = SchoolDaoImpl.class)
	private SchoolDao schoolDao;
	@Bean(thisClass = StudentDaoImpl.class)
	private StudentDao studentDao;
	@Bean(thisClass = RoleDaoImpl.class)
	private RoleDao roleDao;
	@Bean(thisClass = CommunicationRecordDaoImpl.class)
	private CommunicationRecordDao communicationRecordDao;
	@Bean(thisClass = StudentExtraMessageDaoImpl.class)
	private StudentExtraMessageDao studentExtraMessageDao;
	@Bean(thisClass = ConsumeRecordDaoImpl.class)
	private ConsumeRecordDao consumeRecordDao;
	@Bean(thisClass = PrepaidRecordsDaoImpl.class)
	private PrepaidRecordsDao prepaidRecordsDao;
	@Bean(thisClass = CurriculumPlansPropertyDaoImpl.class)
	private CurriculumPlansPropertyDao curriculumPlansPropertyDao;
	/**
	 * Generic DAO behind most of the hand-built SQL here, including batch inserts, id-returning
	 * inserts and entity updates keyed by a condition map.
	 */
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass = KSAPServiceImpl.class)
	private KSAPService kSAPService;
	/**
	 * Credits an account in topUpForStu after the prepaid record has been written and its id is
	 * known.
	 */
	@Bean(thisClass = PrepaidConsumptionServiceImpl.class)
	private PrepaidConsumptionService prepaidConsumptionService;
	/**
	 * Charges a student the price difference after upCurrForSutOfServerCenter swaps the enrolled
	 * package version.
	 */
	@Bean(thisClass = BuyCurrPlanServiceImpl.class)
	private BuyCurrPlanService buyCurrPlanService;
	/**
	 * Backs the paged student search, package lookup, channel query and the consultant/assistant
	 * reassignment together with its change log.
	 */
	@Bean(thisClass = StuManageOfServerCenterDaoImpl.class)
	private StuManageOfServerCenterDao stuManageOfServerCenterDao;
	@Bean(thisClass = StudentStatusChangeLogDaoImpl.class)
	private StudentStatusChangeLogDao studentStatusChangeLogDao;
	/**
	 * Supplies duty schedules, duty order, the next-person backup rows and the
	 * consultant/assistant assignment calls used by both auto-allocation methods.
	 */
	@Bean(thisClass = ChargeTrasactionServiceImpl.class)
	private ChargeTrasactionService chargeTrasactionService;
	@Bean(thisClass = HomeWorkDetailInfoDaoImpl.class)
	private HomeWorkDetailInfoDao homeWorkDetailInfoDao;
	@Bean(thisClass = AdidDaoImpl.class)
	private AdidDao adidDao;
	@Bean(thisClass = StudentActivityDaoImpl.class)
	private StudentActivityDao studentActivityDao;
	@Bean(thisClass = ServerCourseSettingServiceImpl.class)
	private ServerCourseSettingService serverCourseSettingService;

	/**
	 * Unions two sources: user_info rows of type 0 with a non-zero status, and student intention
	 * rows with status 1. A row qualifies when phone, name or email equals the given value, so a
	 * single matching field is enough.
	 */
	@Override
	public Collection<Map<String, Object>> queryUser(String phone, String email, String name) throws Exception {
		// Values follow the placeholders in order: phone, name and email for the user_info half,
		// then the same three for the student half.
		Object[] params = { phone, name, email, phone, name, email };
		StringBuffer sql = new StringBuffer();
		sql.append(" select u.user_id studentId, u.phone, u.name, u.email, i.status ");
		sql.append(" from user_info u left join student i on i.student_id = u.user_id ");
		sql.append(" where u.status <> 0 and u.user_type = 0 and (u.phone = ? or u.name = ? or u.email = ?) ");
		sql.append(" union ");
		sql.append(" select student_id studentId, phone, name, email, status ");
		sql.append(" from student where status = 1 and (phone = ? or name = ? or email = ?) ");
		Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
		List<Map<String, Object>> users = userDao.getMaps(sql.toString(), params);
		// Collapses rows to one per phone. The first row seen for a phone is kept, and a later row
		// replaces it only when its studentId is non-null. For example, an intention row without a
		// studentId followed by a user row for the same phone leaves the user row as the result.
		for (Map<String, Object> map : users) {
			phone = (String) map.get("phone");
			Integer studentId = (Integer) map.get("studentId");
			if (!result.containsKey(phone)) {
				result.put(phone, map);
				continue;
			}
			if (studentId != null) {
				result.put(phone, map);
				continue;
			}
		}
		// The collection comes from a HashMap, so its order is unrelated to the query's row order.
		return result.values();
	}
	
	@Override
	public List<UserInfo> queryUsersByEmail(String email) throws Exception {
		return userDao.queryUsersByEmail(email);
	}
	
	@Override
	public List<UserInfo> queryUsersByUserName(String uname) throws Exception {
		return userDao.queryUsersByUserName(uname);
	}

	/**
	 * Adds a readable type_name to each curriculum row by looking up its big_type_id in the
	 * AppContext cache. The rows are changed in place and returned.
	 */
	@Override
	public List<Map<String, Object>> getCurrByBigIdAndStuId(int bigTypeId, int studentId) throws Exception {
		List<Map<String, Object>> list = curriculumDao.getCurrOfServerStudent(bigTypeId, studentId);
		for (Map<String, Object> map : list) {
			int bigType = (int) map.get("big_type_id");
			map.put("type_name", AppContext.findBigTypeCurriculum(bigType).getTypeName());
		}
		return list;
	}

	/**
	 * Index 1 of each pair from getPriceAndClssHour is read as the class hours, while getAllProce
	 * reads index 0 as the price. The result keeps the input order, and an empty id array gives an
	 * empty result without any query.
	 */
	@Override
	public int[] getPandH(int[] currId) throws SQLException {
		int[] classHour = new int[currId.length];
		for (int i = 0; i < currId.length; i++) {
			Object[] pandH = curriculumDao.getPriceAndClssHour(currId[i]);
			int hour = (int) pandH[1];
			classHour[i] = hour;
		}
		return classHour;
	}

	/**
	 * Sums price times class hours over every id, one DAO call per id. For example, ids priced
	 * 150.0 for 10 hours and 200.0 for 5 hours give 1500 + 1000 = 2500.
	 */
	@Override
	public double getAllProce(int[] currId) throws SQLException {
		double count = 0;
		for (int i = 0; i < currId.length; i++) {
			Object[] pandH = curriculumDao.getPriceAndClssHour(currId[i]);
			int classHour = (int) pandH[1];
			double price = (double) pandH[0];
			double money = price * classHour;
			count += money;
		}
		return count;
	}

	/**
	 * The DAO takes the curriculum id first and the user id second. Any positive count counts as
	 * bought.
	 */
	@Override
	public boolean isBuyedOfCurr(int userId, int currId) throws SQLException {
		int result = userCurriculmPlansDao.isBuyCurr(currId, userId);
		if (result > 0) {
			return true;
		}
		return false;
	}

	/**
	 * topUpOfSutdent calls the same DAO method with the old balance plus the top-up, so callers
	 * pass the resulting balance here.
	 */
	@Override
	public int updateAccountOfUsers(int userId, double money) throws Exception {
		int result = accountDao.updateAccountMoney(userId, money);
		return result;
	}

	/**
	 * Lists a student's lesson plans with status above 2, newest start first. bigTypeId, subjectId
	 * and teacherId each add a filter only when non-zero, and each row is then reshaped into
	 * display strings.
	 */
	@Override
	public List<Map<String, Object>> findStudyRecodes(int studentId, int bigTypeId, int subjectId, int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select lp.lesson_plan_id lessonPlanId, lp.start_time startTime,lp.end_time endTime,lp.real_start_time realStartTime,lp.real_end_time realEndTime, ");
		sql.append(
				" lp.teaching_method teachingMethod,lp.curr_plan_id currPlanId,lp.property_id subjectId,uit.name teacherName, ");
		sql.append(" lp.plan_type planType , lp.status status , lp.score score ,lp.eva_content evaContent ");
		sql.append(" from lesson_plan lp ");
		sql.append(" join user_info uit on uit.user_id = lp.teacher_id ");
		sql.append(" where lp.student_id = ? and lp.status > 2");
		List<Object> params = new ArrayList<>();
		params.add(studentId);
		// The big-type filter goes through the cached curriculum plans of that type rather than a
		// join, so it matches only plan ids present in AppContext.
		if (bigTypeId != 0) {
			List<CurriculumPlans> list = AppContext.findCurriculumPlansByBigType(bigTypeId);
			// With no plans for the type, the method returns early. This avoids an empty "in ()"
			// list, which would not be valid SQL.
			if (list.isEmpty()) {
				return new ArrayList<Map<String, Object>>();
			}
			sql.append(" and lp.curr_plan_id in ( ");
			for (CurriculumPlans cp : list) {
				sql.append("?,");
				params.add(cp.getCurrPlanId());
			}
			// Each plan adds "?," and the trailing comma is swapped for the closing bracket. Two
			// plans give " and lp.curr_plan_id in ( ?,?)", with their ids appended to params in
			// the same order.
			sql.replace((sql.length() - 1), sql.length(), ")");
		}
		// Zero means no filter for subject and teacher as well, so a real id of 0 cannot be
		// searched for.
		if (subjectId != 0) {
			sql.append(" and lp.property_id = ? ");
			params.add(subjectId);
		}
		if (teacherId != 0) {
			sql.append(" and lp.teacher_id = ? ");
			params.add(teacherId);
		}
		sql.append(" order by start_time desc ");
		List<Map<String, Object>> list = publicDao.getMaps(sql.toString(), params.toArray());
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
		// Rows are expected to carry both planned and real start and end times, because
		// SimpleDateFormat.format rejects a null Date.
		for (Map<String, Object> punishLesson : list) {
			Date startTimeDate = (Date) punishLesson.get("startTime");
			Date endTimeDate = (Date) punishLesson.get("endTime");
			Date realStartTimeDate = (Date) punishLesson.get("realStartTime");
			Date realEndTimeDate = (Date) punishLesson.get("realEndTime");
			String date = sdfDate.format(startTimeDate);
			String startTime = sdfTime.format(startTimeDate);
			// DateUtils.exeHoursTime takes the end time first and the start time second, for both
			// the planned and the real duration.
			String lessonTime = DateUtils.exeHoursTime(endTimeDate, startTimeDate);
			String realStartTime = sdfTime.format(realStartTimeDate);
			String realEndTime = sdfTime.format(realEndTimeDate);
			String realLessonTime = DateUtils.exeHoursTime(realEndTimeDate, realStartTimeDate);
			int teachingMethod = (int) punishLesson.get("teachingMethod");
			// Method, plan type and status names come from the TP003, TP004 and ST008
			// dictionaries. A code with no entry leaves an empty name rather than failing.
			DDIC dic = AppContext.findDdic("TP003", teachingMethod);
			String teachingMethodName = "";
			if (dic != null) {
				teachingMethodName = dic.getValue();
				dic = null;
			}
			int currPlanId = (int) punishLesson.get("currPlanId");
			CurriculumPlans currPlan = AppContext.findCurriculumPlans(currPlanId);
			String currPlanName = "";
			if (currPlan != null) {
				currPlanName = currPlan.getCurrPlanName();
			}
			Subject subject = AppContext.findSubject((int)punishLesson.get("subjectId"));
			String subjectName = "";
			if(subject != null) {
				subjectName = subject.getSubjectName();
			}
			int planType = (int) punishLesson.get("planType");
			dic = AppContext.findDdic("TP004", planType);
			String planTypeName = "";
			if (dic != null) {
				planTypeName = dic.getValue();
				dic = null;
			}
			int status = (int) punishLesson.get("status");
			dic = AppContext.findDdic("ST008", status);
			String statusName = "";
			if (dic != null) {
				statusName = dic.getValue();
				dic = null;
			}
			// startTime, realStartTime and realEndTime are overwritten in place with formatted
			// strings. Callers therefore get strings under those keys, not Dates.
			punishLesson.put("date", date);
			punishLesson.put("startTime", startTime);
			punishLesson.put("lessonTime", lessonTime);// 课程时间长度 由开始和结束时间算出
			punishLesson.put("realStartTime", realStartTime);
			punishLesson.put("realEndTime", realEndTime);
			punishLesson.put("realLessonTime", realLessonTime);// 实际课程时间长度
			punishLesson.put("teachingMethodName", teachingMethodName);
			punishLesson.put("currPlanName", currPlanName);
			punishLesson.put("subjectName", subjectName);
			punishLesson.put("planTypeName", planTypeName);
			punishLesson.put("statusName", statusName);
		}
		return list;
	}

	/**
	 * Fills the model with three filter lists for the study-record page: bought plans, subjects
	 * the student has lessons in, and those lessons' teachers.
	 */
	@Override
	public void findStudyRecordSelects(Model model, int studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.setLength(0);
		// The bought plans query has no distinct, so a plan bought more than once appears more
		// than once. Each plan is resolved from the AppContext cache.
		sql.append("select curr_plan_id from user_curriculum_plans where student_id = ? ");
		List<Map<String, Object>> currPlanIds = publicDao.getMaps(sql.toString(), new Object[] { studentId });
		List<CurriculumPlans> currPlans = new ArrayList<>();
		for (Map<String, Object> c : currPlanIds) {
			currPlans.add(AppContext.findCurriculumPlans((int) c.get("curr_plan_id")));
		}
		sql.setLength(0);
		// Subjects and teachers are taken only from lesson_plan rows, so a subject or teacher with
		// no lesson yet is not offered.
		sql.append("select distinct property_id from lesson_plan where student_id = ?");
		List<Map<String, Object>> subjectIds = publicDao.getMaps(sql.toString(), new Object[] { studentId });
		List<Subject> subjects = new ArrayList<>();
		for (Map<String, Object> s : subjectIds) {
			subjects.add(AppContext.findSubject((int) s.get("property_id")));
		}
		sql.setLength(0);
		// The left join keeps a teacher id even when no user_info row exists; its name is then
		// null.
		sql.append(
				"select distinct l.teacher_id,u.name from lesson_plan l left join user_info u on l.teacher_id = u.user_id where l.student_id = ?");
		List<Map<String, Object>> teachers = publicDao.getMaps(sql.toString(), new Object[] { studentId });
		model.addAttribute("currPlans", currPlans);
		model.addAttribute("subjects", subjects);
		model.addAttribute("teachers", teachers);
	}

	@Override
	public List<Subject> findAllSub() throws Exception {
		return subjectDao.findAllSubject();
	}

	@Override
	public List<UserInfo> findAllTeacher() throws Exception {
		return userDao.findTeacher();
	}

	@Override
	public List<Area> findArea() throws Exception {
		return areaDao.findArea();
	}

	@Override
	public List<School> findSchools() throws Exception {
		return schoolDao.findSchools();
	}

	@Override
	public boolean isHaveAboutStudentIntention(String phone) throws SQLException {
		return studentDao.isHaveAboutStudentIntention(phone);
	}

	/**
	 * Inserts a new intention when it has no id, otherwise updates it. A new intention is then
	 * given an optional activity, a follow-up record, extra phone numbers and an automatic
	 * consultant assignment. For inserts the return value is the new intention id; for updates it
	 * is the affected row count.
	 */
	@Override
	public int addOrUpdateStudentIntention(Student intention, CommunicationRecord record,
			StudentActivity studentActivity, List<Object[]> extraList, int userId) throws Exception {
		intention.setLastUpdateTime(new Date());
		intention.setLastUpdatePerson(userId);
		// An attribution of 0 clears the parents identity so that the field does not keep a stale
		// value.
		if (intention.getStudentAttribution() != null) {
			if (intention.getStudentAttribution() == 0) {
				intention.setParentsIdentity("");
			}
		}
		// New intentions always start with status 1 and record the acting user as creator.
		if (intention.getStudentIntentionId() == null) {
			intention.setStatus(1);
			intention.setCreatePerson(userId);
			intention.setCreateTime(new Date());

			int intentionId = studentDao.insertEntityAndReturnId(intention);
			// The activity is checked only after the intention row already exists. An
			// ActivityAndActivityTypeException with code 2002 (missing id or name) or 2008
			// (missing creator) therefore leaves that row behind unless the caller rolls back.
			if (studentActivity!=null) {

				// 2002 学生活动不可为空
				if (null == studentActivity.getActivityId() || null == studentActivity.getActivityName()) {
					throw new ActivityAndActivityTypeException(2002, "学生活动");
				}
				// 2008 更新人不可为空
				if (null == studentActivity.getCreateUserId()) {
					throw new ActivityAndActivityTypeException(2008, "更新人 ");
				}
				studentActivity.setStudentIntentionId(intentionId);
				// 更新时间与创建时间一致 更新人与创建人一致
				studentActivity.setUpdateTime(studentActivity.getCreateTime());
				studentActivity.setUpdateUserId(studentActivity.getCreateUserId());
				studentActivityDao.insertEntity(studentActivity);
			}

			// 添加跟进记录
			int recordId = 0;
			if (null != record) {
				record.setStudentIntentionId(intentionId);
				recordId = communicationRecordDao.insertEntityAndReturnId(record);
			}
			// 添加额外号码
			List<Object[]> nParams = new ArrayList<>();
			// Only entries with a non-empty phone in slot 0 are kept. Each becomes phone,
			// belong_to, parent relationship and the new intention id, matching the placeholders
			// of the insert below.
			if (extraList != null) {
				for (int i = 0; i < extraList.size(); i++) {
					Object[] param = extraList.get(i);
					if (StringUtils.isNotEmpty(param[0])) {
						Object[] object = { param[0], param[1], param[2], intentionId };
						nParams.add(object);
					}
				}
			}
			String sql = "INSERT INTO student_extra_message (student_extra_message_id,extra_phone,belong_to,parent_relationship,student_intention_id) VALUES(NULL,?,?,?,?)";
			// The batch runs even when no extra phones were given.
			publicDao.executeBatch(sql, nParams);
			
			// The intention and record are re-read so allocation sees the stored values. Any
			// failure during allocation is printed and swallowed, so the insert still returns the
			// new id.
			try {
				intention = studentDao.getIntentionById(intentionId);
				record = communicationRecordDao.getCommunicationRecordById(recordId);
				// An intention with no consultant goes to autoallot with the record's person tag.
				// One that already has a consultant is assigned to that consultant directly with
				// the notify flag false.
				if (intention.getByCourseConsultant() == null) {
					autoallot(intentionId, recordId, record.getPersonTag());
				} else {
					chargeTrasactionService.allotConsounlerForStu(intentionId,
							intention.getByCourseConsultant() != null ? intention.getByCourseConsultant() : 0, recordId,
							false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return intentionId;
		} else {
			// 意向表中学生更新到user_info中去
			if (intention.getStudentId() != null && intention.getStudentId() != 0) {
				String sql = "update user_info set name = ?, email = ?, sex = ? where user_id = ?";
				int result = userDao.executeUpdate(sql, new Object[] { intention.getName(), intention.getEmail(),
						intention.getSex(), intention.getStudentId() });
				if (result != 1) {
					return 0;
				}
			}
			Map<String, Object> condition = new HashMap<>();
			condition.put("studentIntentionId", intention.getStudentIntentionId());
			// The entity's phone is cleared before the update by studentIntentionId, so the
			// caller's phone value is never what gets written.
			intention.setPhone(null);
			return studentDao.updateEntity(intention, condition);
		}
	}

	/**
	 * Builds a JSON view of the student for a phone. The student is found through the type-0 user
	 * with that phone, or by the phone itself. Display names are added for goal school,
	 * consultant, assistant and subjects, and the user's own fields are laid over the result.
	 */
	@Override
	public JSONObject getStuIntentionByPhone(String phone) throws Exception {
		int userType = 0;
		UserInfo user = userDao.getUserByPhoneAndUserType(phone, userType);
		Integer studentId = user != null ? user.getUserId() : null;
		// studentId is null when no type-0 user has this phone, leaving the DAO to match on phone
		// alone.
		Student student = studentDao.getStudentByStuIdOrPhone(studentId, phone);
		JSONObject data;
		if (student != null) {
			data = (JSONObject) JSONObject.toJSON(student);
			// A goal school of 0 is treated like null, and no school name is added.
			if (student.getGoalSchool() != null && student.getGoalSchool() != 0) {
				data.put("goalSchoolName", AppContext.getSchools(student.getGoalSchool()).getSchoolName());
			}
			if (student.getByCourseConsultant() != null) {
					UserInfo byCourseConsultant = userDao.getUserByUserId(student.getByCourseConsultant());
					if (null != byCourseConsultant) {
						data.put("byCourseConsultantId", student.getByCourseConsultant());
						data.put("byCourseConsultant", byCourseConsultant.getName() != null ? byCourseConsultant.getName() : "");
					}
			}
			if (student.getByAssistant() != null) {
				UserInfo byAssistant = userDao.getUserByUserId(student.getByAssistant());
				if (null != byAssistant) {
					data.put("byAssistantId", student.getByAssistant());
					data.put("byAssistant", byAssistant.getName() != null ? byAssistant.getName() : "");
				}
			}
			// subjectIds is a comma-separated id list. Names are emitted in the order of the full
			// subject list, not the stored order: "3,1" against subjects ordered 1,2,3 gives
			// "name1,name3". A non-numeric piece makes Integer.parseInt throw.
			if(StringUtils.isNotEmpty(student.getSubjectIds())){
				Collection<Subject> subjectList = serverCourseSettingService.findAllSubject();
				String[] split = student.getSubjectIds().split(",");
				StringBuffer sb = new StringBuffer();
				for (Subject subject : subjectList) {
					for (int i = 0; i < split.length; i++) {
						if(subject.getSubjectId() == Integer.parseInt(split[i]))
							if(sb.length() == 0){
								sb.append(subject.getSubjectName());
							}else{
								sb.append("," + subject.getSubjectName());
							}
					}
				}
				data.put("subjectNames", sb.toString());
			}
		} else {
			data = new JSONObject();
		}
		// When a user exists, its id, phone, email and name overwrite the same keys from the
		// student record. With neither a user nor a student, an empty JSON object is returned.
		if (user != null) {
			data.put("studentId", user.getUserId());
			data.put("phone", user.getPhone());
			data.put("email", user.getEmail());
			data.put("name", user.getName());
		}
		return data;
	}

	/**
	 * Searches user_info, student intention rows and extra phones for a match on phone, name or
	 * email. Results are reduced to one row per phone, with display names for grade and goal
	 * school.
	 */
	@Override
	public ResponseBody searchStuByConditions(String phone, String name, String email) throws Exception {
		// Blank inputs become null. Because "= NULL" is never true in SQL, a blank field matches
		// nothing instead of matching empty values.
		phone = StringUtils.isEmpty(phone) ? null : phone;
		name = StringUtils.isEmpty(name) ? null : name;
		email = StringUtils.isEmpty(email) ? null : email;
		// Seven values: phone, name and email for each of the first two selects, then phone once
		// more for the extra-phone select.
		Object[] params = { phone, name, email, phone, name, email, phone };
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select i.student_intention_id studentIntentionId, u.user_id studentId, u.phone, u.name, u.email, i.grade, i.present_school, i.goal_school, i.status ");
		sql.append(" from user_info u left join student i on i.student_id = u.user_id ");
		sql.append(" where u.status <> 0 and u.user_type = 0 and (u.phone = ? or u.name = ? or u.email = ?) ");
		sql.append(" union ");
		sql.append(
				" select student_intention_id studentIntentionId, student_id studentId, phone, name, email, grade, present_school, goal_school, status ");
		sql.append(" from student where status = 1 and (phone = ? or name = ? or email = ?) ");
		sql.append(" union ");
		sql.append(
				" select s.student_intention_id studentIntentionId, s.student_id studentId, s.phone, s.name, s.email, s.grade, s.present_school, s.goal_school, s.status ");
		// The third branch finds intentions whose extra phone equals the search phone, as long as
		// the intention's status is not 0.
		sql.append(" from student_extra_message sem join student s on sem.student_intention_id = s.student_intention_id ");
		sql.append(" where s.status <> 0 and sem.extra_phone = ? ");
		Map<String, Map<String, Object>> result = new HashMap<String, Map<String, Object>>();
		List<Map<String, Object>> users = userDao.getMaps(sql.toString(), params);
		if (users.size() >= 1 && users == null) {

		}
		for (Map<String, Object> map : users) {
			phone = (String) map.get("phone");
			Integer grade = (Integer) map.get("grade");
			Integer goal_school = (Integer) map.get("goal_school");
			Integer studentId = (Integer) map.get("studentId");
			Integer studentIntentionId = (Integer) map.get("studentIntentionId");
			// Each row costs one more query for its first extra phone. Rows with no intention id
			// get null from getSecondPhone and no second_phone key.
			String secondPhone = getSecondPhone(studentIntentionId);
			if (StringUtils.isNotEmpty(secondPhone)) {
				map.put("second_phone", secondPhone);
			}
			// Deduplicates by phone as queryUser does: a later row replaces the kept one only when
			// it has a studentId.
			if (!result.containsKey(phone)) {
				result.put(phone, map);
			} else {
				if (studentId != null) {
					result.put(phone, map);
				}
			}
			// The grade and goal-school codes are replaced after the row is stored. Because the
			// map held in result is the same object, the kept row shows the names too. The lookups
			// expect every code to exist in ST017 and in the school cache.
			if (grade != null) {
				map.put("grade", AppContext.findDdic("ST017", grade).getValue());
			}
			if (goal_school != null) {
				map.put("goal_school", AppContext.getSchools(goal_school).getSchoolName());
			}

		}
		// Code 1 carries the rows, and code 0 means nothing matched.
		if (!result.isEmpty()) {
			return ResponseBody.createBody(1, result.values());
		}
		return ResponseBody.createBody(0);
	}

	/**
	 * Returns the first extra_phone in query order, which has no ORDER BY. A null id matches no
	 * rows in SQL, so null is returned.
	 */
	private String getSecondPhone(Integer studentIntentionId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select extra_phone extraPhone from student_extra_message where student_intention_id = ? ");
		List<Map<String, Object>> list = userDao.getMaps(sql.toString(), new Object[] { studentIntentionId });
		if (!list.isEmpty()) {
			return list.get(0).get("extraPhone").toString();
		}
		return null;
	}

	@Override
	public UserInfo getUserByUserId(int userId) throws Exception {
		return userDao.getUserByUserId(userId);
	}

	@Override
	public List<School> findSchoolByConditions(String schoolName, int type) throws Exception {
		return schoolDao.findSchoolByConditions(schoolName, type);
	}

	@Override
	public int updateStuAndIntentionStatus(int stuId, int intentionId) throws Exception {
		return studentDao.updateIntentionById(stuId, intentionId);
	}

	/**
	 * Logs a user in by phone and MD5-hashed password and builds the session user. The session
	 * carries the user's role ids, permission codes and, in puisnes, the comma-separated ids of
	 * everyone below the user in user_relation. null means no match.
	 */
	@Override
	public SessionUser doLogin(String phone, String pwd) throws Exception {
		int relationLevel = 0;
		pwd = EncryptUtil.md5(pwd);
		SessionUser student = userDao.getUser(phone, pwd);
		if (student != null) {
			// Role ids come from column 0 of each role row; permission codes are kept as strings.
			List<Object[]> roles = userDao.selectUserRole(student.getUserId());
			Set<Integer> roleIds = new HashSet<>();
			for (Object[] objs : roles) {
				roleIds.add((Integer) objs[0]);
			}
			student.setRoleIds(roleIds);
			List<Object[]> purviewinfo = userDao.selectUserPurviewinfo(student.getUserId());
			Set<String> purviewinfoCodes = new HashSet<>();
			for (Object[] objs : purviewinfo) {
				purviewinfoCodes.add(String.valueOf(objs[0]));
			}
			student.setPurviewinfoCodes(purviewinfoCodes);
			// 收集所有下级人员的 id
			String puisnes = "";
			// First level: direct children, whose parent is this user. The loop joins their ids
			// with commas, and the first id gets no leading comma.
			String sql = "select user_id from  user_relation where user_pid = " + student.getUserId();
			List<Object[]> list = publicDao.getList(sql);
			for (Object[] object : list) {
				if (StringUtils.isEmpty(puisnes) && object != null) {
					puisnes = puisnes + object[0];
				} else {
					puisnes = puisnes + "," + object[0];
				}
			}
			// Walks down level by level. Each round appends the ids just found to puisnes and then
			// queries the children of exactly those ids, stopping at the first empty level.
			if (StringUtils.isNotEmpty(puisnes)) {
				String sqlIn = "select user_id from  user_relation where user_pid in(" + puisnes + ")";
				List<Object[]> temp = publicDao.getList(sqlIn);
				String userIds = "";
				while (!temp.isEmpty()) {
					// Limits the walk to 20 levels, so a cycle in user_relation ends in an
					// exception instead of looping forever.
					if (++relationLevel > 20) {
						throw new Exception("相关人员层级关系维护失败！");
					}
					userIds = "";
					for (Object[] tempObject : temp) {
						puisnes = puisnes + "," + tempObject[0];
						if (StringUtils.isEmpty(userIds) && tempObject != null) {
							userIds = userIds + tempObject[0];
						} else {
							userIds = userIds + "," + tempObject[0];
						}
					}

					// userIds holds only the latest level, so earlier levels are never queried
					// again.
					sql = "select user_id from  user_relation where user_pid in(" + userIds + ")";
					temp = publicDao.getList(sql);
				}
			}
			// Example: user 5 with children 8 and 9, where 8 has child 12, ends with puisnes
			// "8,9,12". A user with no children gets an empty string.
			student.setPuisnes(puisnes);
		}
		return student;
	}

	/**
	 * Rebuilds the same session data as doLogin (roles, permission codes and the subordinate id
	 * list with its 20-level limit) for a user found by phone alone, without checking a password.
	 */
	@Override
	public SessionUser reloadRoleMenuByPhone(String phone) throws Exception {
		int relationLevel = 0;
		SessionUser student = userDao.getUserbyPhone(phone);
		if (student != null) {
			List<Object[]> roles = userDao.selectUserRole(student.getUserId());
			Set<Integer> roleIds = new HashSet<>();
			for (Object[] objs : roles) {
				roleIds.add((Integer) objs[0]);
			}
			student.setRoleIds(roleIds);
			List<Object[]> purviewinfo = userDao.selectUserPurviewinfo(student.getUserId());
			Set<String> purviewinfoCodes = new HashSet<>();
			for (Object[] objs : purviewinfo) {
				purviewinfoCodes.add(String.valueOf(objs[0]));
			}
			student.setPurviewinfoCodes(purviewinfoCodes);
			// 收集所有下级人员的 id
			String puisnes = "";
			String sql = "select user_id from  user_relation where user_pid = " + student.getUserId();
			List<Object[]> list = publicDao.getList(sql);
			for (Object[] object : list) {
				if (StringUtils.isEmpty(puisnes) && object != null) {
					puisnes = puisnes + object[0];
				} else {
					puisnes = puisnes + "," + object[0];
				}
			}
			if (StringUtils.isNotEmpty(puisnes)) {
				String sqlIn = "select user_id from  user_relation where user_pid in(" + puisnes + ")";
				List<Object[]> temp = publicDao.getList(sqlIn);
				String userIds = "";
				while (!temp.isEmpty()) {
					if (++relationLevel > 20) {
						throw new Exception("相关人员层级关系维护失败！");
					}
					userIds = "";
					for (Object[] tempObject : temp) {
						puisnes = puisnes + "," + tempObject[0];
						if (StringUtils.isEmpty(userIds) && tempObject != null) {
							userIds = userIds + tempObject[0];
						} else {
							userIds = userIds + "," + tempObject[0];
						}
					}

					sql = "select user_id from  user_relation where user_pid in(" + userIds + ")";
					temp = publicDao.getList(sql);
				}
			}
			student.setPuisnes(puisnes);
		}
		return student;
	}

	@Override
	public List<Role> queryRolesOfUser(int userId) throws Exception {
		return roleDao.queryUserRoles(userId);
	}

	/**
	 * The content is passed through ToolUtils.safeHtmlValue before the insert, so the stored text
	 * is that transformed value.
	 */
	@Override
	public int addCommunication(CommunicationRecord communicate) throws Exception {
		communicate.setContent(ToolUtils.safeHtmlValue(communicate.getContent()));
		return communicationRecordDao.insertEntity(communicate);
	}

	@Override
	public int updateCommunicateStatus(int communicateId) throws Exception {
		return communicationRecordDao.updateCommunicateStatus(communicateId);
	}

	/**
	 * Pages one intention's communication records and turns them into display values. Results are
	 * returned under the single key "pageResult".
	 */
	@Override
	public Map<String, Object> findCommunicationsByPhone(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws Exception {
		// The condition must include studentIntentionId. Without it the call fails before any
		// query runs.
		if (StringUtils.isEmpty(condition) || StringUtils.isEmpty(condition.get("studentIntentionId"))) {
			throw new LMSOperationException("参数不误，请刷新页面重试！");
		}
		// The total count and the page rows come from two separate DAO calls with the same
		// condition.
		int count = this.communicationRecordDao.findCommunicationsByPhoneCount(condition);
		List<Map<String, Object>> oldMaps = this.communicationRecordDao.findCommunicationsByPhoneList(pageResult,
				condition);
		SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		if (oldMaps.size() > 0) {
			for (int i = 0; i < oldMaps.size(); i++) {
				Map<String, Object> map = oldMaps.get(i);
				Date stime = (Date) map.get("start_time");
				Date etime = (Date) map.get("end_time");
				// Duration is whole minutes between start and end, with 0 raised to 1. Thirty
				// seconds shows as 1 minute, 135 minutes as 2 hours 15 minutes, and exactly 120
				// minutes as 2 hours with no minute part.
				long diff = (etime.getTime() - stime.getTime()) / (1000 * 60) == 0 ? 1
						: (etime.getTime() - stime.getTime()) / (1000 * 60);
				long h = diff / 60;
				long m = diff % 60;
				map.put("communication_time", (h > 0 ? h + "小时" : "") + (m > 0 ? m + "分钟" : ""));
				map.put("start_time", formate.format(map.get("start_time")));
				map.put("end_time", formate.format(map.get("end_time")));
				if (map.get("next_communication_time") != null) {
					map.put("next_communication_time", formate.format(map.get("next_communication_time")));
				}
				// person_tag is overwritten in place with its TP013 name, or an empty string when
				// the code has no entry.
				if (AppContext.findDdic("TP013", (int) map.get("person_tag")) != null) {
					map.put("person_tag", AppContext.findDdic("TP013", (int) map.get("person_tag")).getValue());
				} else {
					map.put("person_tag", "");
				}

				// Big type and level names go to the new keys intentionBigType and intentionLevel,
				// and the raw codes stay. Null codes add no key at all.
				if (map.get("intention_big_type") != null) {
					if (AppContext.findBigTypeCommunication((int) map.get("intention_big_type")) != null) {
						map.put("intentionBigType", AppContext
								.findBigTypeCommunication((int) map.get("intention_big_type")).getTypeName());
					} else {
						map.put("intentionBigType", "");
					}
				}
				if (map.get("intention_level") != null) {
					if (AppContext.findDdic("TP015", (int) map.get("intention_level")) != null) {
						map.put("intentionLevel", AppContext.findDdic("TP015", (int) map.get("intention_level")).getValue());
					} else {
						map.put("intentionLevel", "");
					}
				}
			}
		}

		pageResult.setDataCount(count);
		pageResult.setContent(oldMaps);
		Map<String, Object> map = new HashMap<>();
		map.put("pageResult", pageResult);
		return map;
	}

	@Override
	public List<StudentExtraMessage> findExtraMessageOfStu(int intentionId) throws Exception {
		return studentExtraMessageDao.findExtraMessageOfStudent(intentionId);
	}

	/**
	 * True when the phone belongs to any user or appears as an extra phone on any intention.
	 */
	@Override
	public boolean findPhoneFromUserAndExtra(String phone) throws Exception {
		Integer studentId = userDao.findUserIdByTel(phone);
		if (studentId != null) {
			return true;
		}
		int result = studentExtraMessageDao.checkExistsPhoneOfExtra(phone);
		if (result > 0) {
			return true;
		}
		return false;
	}

	@Override
	public List<ConsumeRecord> findConsumRecordOfStu(int stuId, String startTime, String endTime) throws Exception {
		return consumeRecordDao.getAccountConsumption(stuId, startTime, endTime);
	}

	/**
	 * Returns only the cash and coupon amounts, or null when the user has no account.
	 */
	@Override
	public Map<String, Object> getStudentAccountMoney(int sutId) throws Exception {
		Account account = accountDao.getAccountMony(sutId);
		if (account != null) {
			Map<String, Object> map = new HashMap<>();
			map.put("couponAmount", account.getCouponAmount());
			map.put("moneyAmount", account.getMoneyAmount());
			return map;
		}
		return null;
	}

	/**
	 * Records a prepaid top-up and raises the account balance. Failures come back as code 0 with a
	 * reason.
	 */
	@Override
	public JSONObject topUpOfSutdent(PrepaidRecords prepaid) throws Exception {
		// The top-up type is derived in two steps: the TP009 entry for typeDetail gives a parent
		// code, and the TP008 entry for that code supplies the type value.
		DDIC ddic = AppContext.findDdic("TP009", prepaid.getTypeDetail());
		ddic = AppContext.findDdic("TP008", ddic.getParentCode());
		int bigType = ddic.getCode();
		prepaid.setType(bigType);
		Account account = accountDao.getAccountMony(prepaid.getUserId());
		// The account must already exist. No prepaid record is written otherwise.
		if (account == null) {
			return ResponseJson.createJson(0, "该用户还没有账户！");
		}
		int result = prepaidRecordsDao.insertPrepaidRecords(prepaid);
		if (result != 1) {
			// On a failed write the current database session is rolled back, so a record inserted
			// earlier in that session is undone with it.
			DatabaseTools.getDBSession().rollback();
			return ResponseJson.createJson(0, "充值记录生成失败！");
		}
		// The new balance is the old cash amount plus the top-up: 300 plus 200 stores 500.
		int result2 = accountDao.updateAccountMoney(prepaid.getUserId(),
				prepaid.getPrepaidAmount() + account.getMoneyAmount());
		if (result2 != 1) {
			DatabaseTools.getDBSession().rollback();
			return ResponseJson.createJson(0, "充值失败！");
		}
		return ResponseJson.createJson(1, "充值成功");
	}

	/**
	 * Uses curriculum 18 as the package for this application. The student's signup for it is
	 * created on first use, and the subject is then attached to that signup.
	 */
	@Override
	public boolean applyExperienceCurrOfSubject(int stuId, int subjectId) throws Exception {
		// 验证此学生是否对（体验课程包）申报过课程
		int signupid = curriculumDao.checkIsApplyOfCurr(stuId, 18);
		// A signup id of 0 means the student has not applied yet.
		if (signupid == 0) {
			int result1 = curriculumDao.applyCurrForStu(18, stuId);
			if (result1 <= 0) {
				return false;
			}
			// The id is read back after applying because applyCurrForStu returns a row count, not
			// the new id.
			signupid = curriculumDao.checkIsApplyOfCurr(stuId, 18);
		}
		int result = curriculumDao.applySubjectForStuOfSomeCurr(signupid, subjectId);
		if (result > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Replaces each start_time Date with a "yyyy-MM-dd HH:mm:ss" string.
	 */
	@Override
	public List<Map<String, Object>> queryTeacherByDateAndCurrId(String date, int currId, int subjectId)
			throws Exception {
		List<Map<String, Object>> list = curriculumDao.queryTeacherByDateAndCurrId(date, currId, subjectId);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			map.put("start_time", format.format(map.get("start_time")));
		}
		return list;
	}

	@Override
	public List<Map<String, Object>> findTeachingPlansOfStu() throws Exception {
		return null;
	}

	@Override
	public List<Map<String, Object>> queryTeacherInfoOfStu(int stuId) throws Exception {
		return studentDao.queryTeacherInfoOfStu(stuId);
	}

	/**
	 * Moves a student from the current active version of a package to another version. The student
	 * pays only the difference, and a cheaper target is refused.
	 */
	@Override
	public ResponseBody upCurrForSutOfServerCenter(int currPlanId, int propertyId, int studentId, int userId)
			throws Exception {
		// 查询此学生的原套餐版本
		String sql = "select cpp.* from curriculum_plans_property cpp join user_curriculum_plans ucp on cpp.curr_plan_property_id = ucp.property_id and ucp.status = 1 and ucp.curr_plan_id = ? and ucp.student_id = ?";
		// The current version comes from the student's active enrolment (status 1) in this plan.
		CurriculumPlansProperty nowcpp = (CurriculumPlansProperty) publicDao.getEntity(sql,
				new Object[] { currPlanId, studentId }, CurriculumPlansProperty.class);
		// 查询此学生要升级到的套餐版本
		sql = "select * from curriculum_plans_property where status = 1 and curr_plan_property_id = ?";
		CurriculumPlansProperty upcpp = (CurriculumPlansProperty) publicDao.getEntity(sql,
				new Object[] { propertyId }, CurriculumPlansProperty.class);
		// 判断升级后版本的价格不能低于原版本价格
		if (upcpp.getPrice() < nowcpp.getPrice()) {
			return ResponseBody.createBody(0, "不能升级到低版本!");
		}
		// Example: moving from 3000 to 4500 charges 1500.
		double price = upcpp.getPrice() - nowcpp.getPrice();
		// 更新报名套餐 将原版本的状态更新为0 表示无效
		UserCurriculumPlans ucp = new UserCurriculumPlans();
		ucp.setStatus(0);
		Map<String, Object> condition = new HashMap<>(1);
		condition.put("studentId", studentId);
		condition.put("currPlanId", currPlanId);
		// Every enrolment row for this student and plan is set to 0, matched by the condition map
		// alone. Zero rows updated fails the upgrade with an AjaxException.
		int result = publicDao.updateEntity(ucp, condition);
		if (result == 0) {
			throw new AjaxException(ResponseBody.createBody(0, "升级套餐失败！"));
		}
		// 报名升级后的版本
		ucp.setCurrPlanId(currPlanId);
		ucp.setBuyDate(new Date());
		ucp.setStudentId(studentId);
		ucp.setPropertyId(propertyId);
		ucp.setStatus(1);
		result = publicDao.insertEntity(ucp);
		if (result != 1) {
			throw new AjaxException(ResponseBody.createBody(0, "升级套餐失败！"));
		}
		// The charge runs only after both enrolment writes succeed.
		buyCurrPlanService.consumePackageType(propertyId, price, studentId, userId);// 扣款
		return ResponseBody.createBody(1, "升级套餐成功！");
	}

	@Override
	public Collection<Map<String, Object>> findBuyCurrPlans(int studentId, Integer bigTypeId, Integer currPlanId)
			throws Exception {
		return stuManageOfServerCenterDao.findBuyCurrPlans(studentId, bigTypeId, currPlanId);
	}

	@Override
	public UserInfo getUserByPhone(String phone) throws Exception {
		return userDao.getUserByPhone(phone);
	}

	@Override
	public Student getStudentByUserId(int userId) throws Exception {
		return studentDao.findStudentByUserId(userId);
	}

	@Override
	public Student findIntentionById(int intentionId) throws Exception {
		return studentDao.getIntentionById(intentionId);
	}

	/**
	 * Links an intention to the user found by phone, and gives that user an account if there is
	 * none. Code -1 means no such user and 0 means the link failed.
	 */
	@Override
	public ResponseBody setRelateOnStuAndIntention(int userId, int intentionId, String phone) throws Exception {
		UserInfo student = userDao.getUserByPhone(phone);

		if (student == null) {
			return ResponseBody.createBody(-1, "该用户不是学生，不能关联！");
		}
		int result = studentDao.updateIntentionById(student.getUserId(), intentionId);
		// 判断此学生的账户有无，有的话就不再创建账户  没有的话先创建账户
		Account accountTemp = accountDao.getAccountMony(student.getUserId());
		if(accountTemp == null){
			Account account = new Account();
			account.setAccountId(student.getUserId());
			account.setLastUpdatePerson(userId);
			accountDao.insertAccount(account);
		}
		if (result != 1) {
			return ResponseBody.createBody(0, "修改学生资料失败，请重试！");
		}
		return ResponseBody.createBody(1, "成功设置关联！");
	}

	/**
	 * Creates a type-0 user with status 2 from an intention's email, name and sex under the given
	 * phone. A random initial password is sent by SMS.
	 */
	@Override
	public int fixUpAccountForUser(String phone, int intentionId) throws Exception {
		Student intention = studentDao.getIntentionById(intentionId);
		UserInfo user = new UserInfo();
		user.setPhone(phone);
		user.setEmail(intention.getEmail());
		user.setName(intention.getName());
		// The password is always six digits: 100000 plus a value from 0 to 899999. For example, a
		// draw of 23456 gives "123456". Only its MD5 hash is stored.
		String initPwd = String.valueOf(100000 + new SecureRandom().nextInt(900000));
		user.setPassword(EncryptUtil.md5(initPwd));
		user.setRegDate(new Date());
		user.setSex(intention.getSex());
		user.setStatus(2);
		user.setUserType(0);
		int result = userDao.insertEntity(user);
		// The SMS goes out only when the insert reports exactly one row.
		if (result == 1) {
			SendSMSMessage.sendMessage(phone,
					"欢迎注册晨光学员中心，您的账号" + phone + "密码" + initPwd + " 您可通过浏览课程中心了解您感兴趣的课程，也欢迎致电4000-000-000咨询更多课程详情。晨光教育竭诚为您服务【晨光】");
		}
		return result;
	}

	/**
	 * Saves an extra phone for an intention. It can also update the intention's family address
	 * first. An empty extra phone is refused before anything is written.
	 */
	@Override
	public ResponseBody saveOrUpdateStuExtraMessage(StudentExtraMessage studentExtraMessage, String familyAddress)
			throws Exception {
		Integer studentExtraMessageId = studentExtraMessage.getStudentExtraMessageId();
		if (StringUtils.isEmpty(studentExtraMessage.getExtraPhone())) {
			return ResponseBody.createBody(0, "归属号码无效!");
		}
		// A null address skips the student update. A non-null one must update a row, or the call
		// stops with code 0 before the phone is saved.
		if (familyAddress != null) {
			Student student = new Student();
			student.setFamilyAddress(familyAddress);
			Map<String, Object> condition = new HashMap<>(1);
			condition.put("studentIntentionId", studentExtraMessage.getStudentIntentionId());
			int result = studentDao.updateEntity(student, condition);
			if (result == 0) {
				return ResponseBody.createBody(0);
			}
		}
		// An existing id means update, where exactly one row is success. Otherwise a row is
		// inserted, and a non-zero returned id is success and is sent back to the caller.
		if (studentExtraMessageId != null) {
			Map<String, Object> condition = new HashMap<>(1);
			condition.put("studentExtraMessageId", studentExtraMessageId);
			int result = studentExtraMessageDao.updateEntity(studentExtraMessage, condition);
			if (result == 1) {
				return ResponseBody.createBody(1, "修改成功!", studentExtraMessage.getStudentExtraMessageId());
			} else {
				return ResponseBody.createBody(0);
			}
		} else {
			int result = studentExtraMessageDao.insertEntityAndReturnId(studentExtraMessage);
			if (result != 0) {
				return ResponseBody.createBody(1, "添加成功!", result);
			} else {
				return ResponseBody.createBody(0);
			}
		}
	}

	@Override
	public ResponseBody delExtraMessageById(int studentExtraMessageId) throws Exception {
		int result = studentExtraMessageDao.delExtraMessageById(studentExtraMessageId);
		if (result == 1) {
			return ResponseBody.createBody(1);
		} else {
			return ResponseBody.createBody(0);
		}
	}

	/**
	 * Loads big curriculum types, TP017 lesson times and the student's trial applications
	 * (apply_lesson type 1, status not 0) into the model with display names.
	 */
	@Override
	public void findStudentWorkshop(Model model, int studentId) throws Exception {
		model.addAttribute("bigCurrTypes", AppContext.findAllBigTypeCurriculums());
		model.addAttribute("lessonTimes", AppContext.findDdicByType("TP017"));

		StringBuffer sql = new StringBuffer();
		sql.append(" select a.curr_plan_id currPlan, a.property_id propertyId, l.start_time startTime, ");
		// An application with no lesson plan reports status 3. With a plan, the application's own
		// status is used.
		sql.append(" case when l.lesson_plan_id is not null then a.status else 3 end status ");
		sql.append(" from apply_lesson a left join lesson_plan l on a.apply_lesson_id = l.apply_lesson_id ");
		sql.append(" where a.status <> 0 and a.type = 1 and a.student_id = ? ");
		List<Map<String, Object>> applyLessons = publicDao.getMaps(sql.toString(), new Object[] { studentId });
		for (Map<String, Object> map : applyLessons) {
			Integer currPlanId = (Integer) map.get("currPlan");
			CurriculumPlans cp = AppContext.findCurriculumPlans(currPlanId);
			String property = "";
			// Only big type 1 resolves propertyId as a subject name; other types leave property
			// empty.
			if (cp.getBigTypeId() == 1) {
				property = AppContext.findSubject((int) map.get("propertyId")).getSubjectName();
			}
			if (cp.getBigTypeId() == 2) {
			}
			Long status = (Long) map.get("status");
			Date startTime = (Date) map.get("startTime");
			map.put("bigType", AppContext.findBigTypeCurriculum(cp.getBigTypeId()).getTypeName());
			map.put("currPlan", cp.getCurrPlanName());
			map.put("property", property);
			if (startTime != null) {
				// Start times use "yyyy-MM-dd HH-mm", with a hyphen between hour and minute.
				map.put("startTime", DateUtils.formatDate(startTime, "yyyy-MM-dd HH-mm"));
			}
			// 1 and 2 get their own labels. Every other value, including the 3 given to rows
			// without a lesson plan, gets the third label.
			if (status == 1) {
				map.put("status", "已申请");
			} else if (status == 2) {
				map.put("status", "已预约");
			} else {
				map.put("status", "已体验");
			}
		}
		model.addAttribute("applyLessons", applyLessons);
	}

	/**
	 * Inserts trial lesson applications with times, status and type fixed at 1. There is one row
	 * per property id when any are given, otherwise a single row with no property.
	 */
	@Override
	public ResponseBody applyLessonPlan(Integer studentId, Integer currPlanId, String detail, Integer[] lessonTime,
			Integer[] propertyId, int applyPerson) throws Exception {
		// Builds the time list by prefixing each value with a comma and then dropping the first
		// character: [2,5] gives ",2,5" and then "2,5". An empty array leaves the buffer empty,
		// and delete clamps its end, so no exception is thrown.
		StringBuffer lessonTimes = new StringBuffer();
		for (Integer lt : lessonTime) {
			lessonTimes.append(",").append(lt);
		}
		lessonTimes.delete(0, 1);
		Date applyTime = new Date();
		// 若 提交过来的科目id不为空
		if (propertyId != null && propertyId.length > 0) {
			List<Object[]> paramList = new ArrayList<>();
			int pid;
			// 迭代每个预约的科目版本
			for (Integer integer : propertyId) {
				pid = integer;
				paramList.add(new Object[] { applyPerson, applyTime, currPlanId, pid, studentId, detail,
						lessonTimes.toString() });
			}
			String sql = "insert into apply_lesson(apply_person, apply_time,curr_plan_id, property_id, student_id, detail, lesson_times, times, status, type) values(?,?,?,?,?,?,?,1,1,1)";
			publicDao.executeBatch(sql, paramList);
			return ResponseBody.createBody(1);
		}
		// 参数化查询
		Object[] params = new Object[] { applyPerson, applyTime, currPlanId, studentId, detail, lessonTimes.toString() };
		// Without property ids, success requires exactly one inserted row.
		String sql = "insert into apply_lesson(apply_person, apply_time,curr_plan_id, student_id, detail, lesson_times, times, status, type) values(?,?,?,?,?,?,1,1,1)";
		int result = publicDao.executeUpdate(sql, params);
		if (result == 1) {
			return ResponseBody.createBody(1);
		}
		return ResponseBody.createBody(0);
	}

	/**
	 * Lists what the student has not applied for yet in a plan: subjects for big type 1, version
	 * properties for other types. Applications with status 0 do not count.
	 */
	@Override
	public ResponseBody notExperienceProperty(Integer studentId, Integer currPlanId) throws Exception {
		CurriculumPlans cp = AppContext.findCurriculumPlans(currPlanId);
		String sql;
		// Under SQL NOT IN, if any matching apply_lesson row has a null property_id, as
		// applyLessonPlan writes when given no property ids, every candidate fails the test and
		// the list comes back empty.
		if (cp.getBigTypeId() == 1) {
			sql = "select subject_id propertyId from curriculum_subject where subject_id not in (select property_id from apply_lesson where student_id = ? and curr_plan_id = ? and status <> 0) and curr_plan_id = ?";
		} else {
			sql = "select curr_plan_property_id propertyId, version_name propertyName from curriculum_plans_property where curr_plan_property_id not in (select property_id from apply_lesson where student_id = ? and curr_plan_id = ? and status <> 0) and curr_plan_id = ?";
		}
		// The same three values fill both query shapes: student and plan for the subquery, then
		// the plan again for the outer filter.
		List<Map<String, Object>> list = publicDao.getMaps(sql, new Object[] { studentId, currPlanId, currPlanId });
		if (!list.isEmpty()) {
			// Only subject rows need a name from the cache; version rows already carry
			// version_name.
			if (cp.getBigTypeId() == 1) {
				for (Map<String, Object> map : list) {
					map.put("propertyName",
							AppContext.findSubject(((Integer) map.get("propertyId"))).getSubjectName());
				}
			}
			return ResponseBody.createBody(1, list);
		} else {
			return ResponseBody.createBody(0);
		}
	}

	/**
	 * Derives the top-up type as topUpOfSutdent does, writes the prepaid record, and hands
	 * crediting to prepaidConsumptionService together with the new record's id.
	 */
	@Override
	public ResponseBody topUpForStu(PrepaidRecords prepaid) throws Exception {
		DDIC ddic = AppContext.findDdic("TP009", prepaid.getTypeDetail());
		ddic = AppContext.findDdic("TP008", ddic.getParentCode());
		int bigType = ddic.getCode();
		prepaid.setType(bigType);
		int prepaidRecordId = prepaidRecordsDao.insertPrepaidRecords(prepaid);
		// -1 from the insert means no record was made, and the call aborts with an AjaxException
		// before crediting.
		if (prepaidRecordId == -1) {
			throw new AjaxException(ResponseJson.createJson(0, "充值记录生成失败！"));
		}
		prepaidConsumptionService.recharge(prepaid.getUserId(), prepaid.getCreatePerson(), prepaid.getPrepaidAmount(),
				prepaidRecordId);
		return ResponseBody.createBody(1, "充值成功!");
	}

	/**
	 * An empty name means the phone is not tied to anyone and can be used. Otherwise the message
	 * names the person it belongs to.
	 */
	@Override
	public ResponseBody getNameByExtraPhone(String extraPhone) throws Exception {
		String name = userDao.getNameByExtraPhone(extraPhone);
		if (StringUtils.isEmpty(name)) {
			return ResponseBody.createBody(1, "号码可用");
		}
		return ResponseBody.createBody(0, "号码不可用，此号码已与" + name + "关联！");
	}

	@Override
	public ResponseBody addNewCurrForCurrService(int currPlanId, int studentId) throws Exception {
		return null;
	}

	/**
	 * Looks for package versions a student could still move to within a plan. The reply is code 1
	 * with a list, or code 0 with a reason that depends on the plan's big type.
	 */
	@Override
	public ResponseBody findUpCurrPlans(int currPlanId, int studentId) throws Exception {
		CurriculumPlans cp = AppContext.findCurriculumPlans(currPlanId);
		// Collects the property ids of the student's active (status 1) enrolments in this plan.
		String sql = "select property_id from user_curriculum_plans where curr_plan_id = ? and student_id = ? and status = 1";
		List<Object[]> result = publicDao.getList(sql, new Object[] { currPlanId, studentId });
		Set<Integer> set = new HashSet<>();
		for (Object[] objs : result) {
			set.add((Integer) objs[0]);
		}
		List<CurriculumPlansProperty> list = AppContext.findCurrPlansPropertyByCurrPlanId(cp.getCurrPlanId());
		List<CurriculumPlansProperty> plist = new ArrayList<>();
		// Big type 2 reports the already-highest-version message when nothing is found; other
		// types report that every version is taken.
		if (cp.getBigTypeId() == 2) {
			for (CurriculumPlansProperty property : list) {
			}
			if (plist.isEmpty()) {
				return ResponseBody.createBody(0, "套餐已经是最高版本!");
			}
		} else {
			if (plist.isEmpty()) {
				return ResponseBody.createBody(0, "已经报了所有版本!");
			}
		}
		return ResponseBody.createBody(1, plist);
	}

	/**
	 * 查询余额明细
	 */
	@Override
	public ResponseBody balanceDetail(int accountId) throws Exception {
		List<Map<String, Object>> balanceDetailList = new ArrayList<>();
		// One row per active sub-account of the account with non-zero money. Each row also carries
		// the parent account's cash and coupon totals through the join.
		StringBuffer sql = new StringBuffer();
		sql.append(
				" select a.money_amount accountAmountMoney,a.coupon_amount accountAmountCoupon,ason.money accountSonMoney, ason.coupon freezeCoupon, ");
		sql.append(" ason.cumulative_consumption cumulativeConsumption, ar.account_regular_id accountRegularId ");
		sql.append(" from account_son ason ");
		sql.append(" join account_regular ar on ason.lesson_price = ar.account_regular_id ");
		sql.append(" and ason.account_id = ? and ason.money != 0 and ason.status = 1 ");
		sql.append(" join account a on a.account_id = ason.account_id ");
		Object[] params = new Object[] { accountId };
		balanceDetailList = accountDao.getMaps(sql.toString(), params);
		for (int i = 0; i < balanceDetailList.size(); i++) {
			Map<String, Object> balanceDetail = balanceDetailList.get(i);
			double accountSonMoney = (double) balanceDetail.get("accountSonMoney");
			double cumulativeConsumption = (double) balanceDetail.get("cumulativeConsumption");
			// The sub-account total is what remains plus what has been consumed: 800 left and 1200
			// consumed gives 2000.
			double accountSonAllMoney = accountSonMoney + cumulativeConsumption;
			balanceDetail.put("accountSonAllMoney", accountSonAllMoney);
			// 下一解冻金额
			double[] nextUnfreezeMoneyAndCoupon = getNextUnfreeze(cumulativeConsumption);
			double nextUnfreezeMoney = nextUnfreezeMoneyAndCoupon[0];
			double nextUnfreezeCoupon = nextUnfreezeMoneyAndCoupon[1];
			balanceDetail.put("nextUnfreezeMoney", nextUnfreezeMoney);
			balanceDetail.put("nextUnfreezeCoupon", nextUnfreezeCoupon);
			int accountRegularId = (Integer) balanceDetail.get("accountRegularId");
			List<Map<String, Object>> lessonAndPriceList = null;
			balanceDetail.put("lessonAndPriceList", lessonAndPriceList);
		}
		return ResponseBody.createBody(1, "查询余额成功!", balanceDetailList);
	}

	/**
	 * Finds the first dictionary entry whose numeric code is above the consumption, and returns
	 * that code and its value parsed as a double. No such entry gives zeros.
	 */
	private double[] getNextUnfreeze(double cumulativeConsumption) throws Exception {
		double nextUnfreezeMoney = 0;
		double nextUnfreezeCoupon = 0;
		List<?> ddicList = accountDao.findDDICGetCouponByUseMoney();
		for (int i = 0; i < ddicList.size(); i++) {
			DDIC couponDdic = (DDIC) ddicList.get(i);
			// The first match in list order wins, so the list must be sorted by ascending code.
			// For example, codes 1000 and 3000 with values "50" and "200" and a consumption of
			// 1200 give [3000, 200].
			if (cumulativeConsumption < couponDdic.getCode()) {
				nextUnfreezeMoney = couponDdic.getCode();
				nextUnfreezeCoupon = Double.parseDouble(couponDdic.getValue());
				break;
			}
		}
		return new double[] { nextUnfreezeMoney, nextUnfreezeCoupon };
	}

	/**
	 * 版本 报名
	 */
	@Override
	public ResponseBody versionApply(int currPlanId, Integer[] propertyId, int studentId, int userId) throws Exception {
		// Every inserted row shares one buy date and starts with status 1.
		List<Object[]> list = new ArrayList<>();
		Date date = new Date();
		for (Integer property_id : propertyId) {
			// One enrolment row per property id. An empty array sends an empty batch and still
			// reports success.
			list.add(new Object[] { currPlanId, property_id, studentId, date, 1 });
		}
		String sql = "insert into user_curriculum_plans(curr_plan_id,property_id,student_id,buy_date,status) values(?,?,?,?,?)";
		publicDao.executeBatch(sql, list);
		CurriculumPlans cp = AppContext.findCurriculumPlans(currPlanId);
		if (cp.getBigTypeId() != 1) {
		}
		return ResponseBody.createBody(1, "报名成功!");
	}

	/**
	 * Registers a back-office user with roles. Codes: -1 for an invalid phone or email, 0 for a
	 * taken phone, 1 for a taken email, and 2 on success.
	 */
	@Override
	public ResponseBody regitOfServerManage(UserInfo user, int[] roleIds) throws Exception {
		String phone = user.getPhone();
		String email = user.getEmail();
		// A null phone or email is treated as an empty string after trimming. An empty email skips
		// both email checks.
		phone = phone == null ? "" : phone.trim();
		email = email == null ? "" : email.trim();
		ResponseBody body = new ResponseBody();
		if (!ToolUtils.verifyPhone(phone)) {
			body.setCode(-1);
			body.setDesc("手机号不合法!");
			return body;
		}
		if (userDao.getUserByTel(phone) != null) {
			body.setCode(0);
			body.setDesc("手机号已被注册!");
			return body;
		}
		if (!"".equals(email)) {
			if (!ToolUtils.verifyEmail(email)) {
				body.setCode(-1);
				body.setDesc("邮箱不合法!");
				return body;
			}
			// Here code 1 means failure: the email already belongs to someone.
			if (userDao.getUserByEmail(email) != null) {
				body.setCode(1);
				body.setDesc("邮箱已被注册!");
				return body;
			}
		}
		// Only the MD5 hash of the password reaches the database.
		user.setPassword(EncryptUtil.md5(user.getPassword()));
		userDao.addUser(user);
		// addUser does not return the id, so it is looked up again by phone and written back onto
		// the user object.
		int userId = userDao.findUserIdByTel(user.getPhone());
		user.setUserId(userId);
		// One addUserABC row is written per string in the set Pinyin4j.getPinyin returns for the
		// name.
		Set<String> set = Pinyin4j.getPinyin(user.getName());
		Iterator<String> iterator = set.iterator();
		String abcList = "";
		while (iterator.hasNext()) {
			abcList = iterator.next();
			userDao.addUserABC(user.getUserId(), abcList);
		}
		// Roles are added one call at a time, in array order.
		for (int i = 0; i < roleIds.length; i++) {

			roleDao.addRoleToUser(user.getUserId(), roleIds[i]);

		}
		return ResponseBody.createBody(2, "注册成功！");
	}

	@Override
	public List<Object[]> queryChannel(String channelText) throws Exception {
		List<Object[]> queryList = stuManageOfServerCenterDao.queryChannel(channelText);
		return queryList;
	}

	/**
	 * 存放需要核对的数据到集合中，以字典值为键
	 */
	private Map<String, DDIC> getMatchInfo() {
		List<List<DDIC>> lists = new ArrayList<>();
		lists.add(AppContext.findDdicByType("TP014"));
		lists.add(AppContext.findDdicByType("TP030"));
		lists.add(AppContext.findDdicByType("TP023"));
		lists.add(AppContext.findDdicByType("TP046"));
		lists.add(AppContext.findDdicByType("TP002"));

		// Merges five dictionary types into one map keyed by display value. A value shared by two
		// types keeps the entry from the later list, so a lookup cannot tell which type matched.
		Map<String, DDIC> ddicMap = new HashMap<String, DDIC>();
		for (List<DDIC> ddics : lists) {
			for (DDIC ddic : ddics) {
				ddicMap.put(ddic.getValue(), ddic);
			}
		}
		return ddicMap;
	}

	/**
	 * 核对excel导入需要验证的地方
	 */
	private ResponseBody verificationStudentInfo(List<Object[]> result) throws Exception {
		// Checks imported spreadsheet rows in order and returns the first problem as code 0, or
		// null when every row passes. Reported row numbers are list index plus 2.
		List<Object> phones = new ArrayList<>();
		Map<String, DDIC> ddicMap = getMatchInfo();
		for (int i = 0; i < result.size(); i++) {
			Object[] all = result.get(i);
			// Duplicate phones are found by the trimmed column-1 text before any other check on
			// the row.
			if (phones.contains(all[1].toString().trim())) {
				return ResponseBody.createBody(0, "第" + (i + 2) + "行手机号有重复！");
			} else {
				phones.add(all[1].toString().trim());
			}
			// Columns 0 to 3 and 5 to 7 are required, while 4 and 8 may be empty. Reaching column
			// 7 with a value runs all the core checks at once: name, phone format, phone owner,
			// channel, inbound line and course type.
			for (int j = 0; j < 9; j++) {
				if (StringUtils.isNotEmpty(all[j])) {
					if (j == 7) {
						if (StringUtils.isNotEmpty(((String) all[0]).toString().trim())) {
							// 姓名已验证
						} else {
							return ResponseBody.createBody(0, "第" + (i + 2) + "行姓名不能为空");
						}
						if (StringUtils.isNotEmpty(all[1])) {
							boolean phoneResult = ToolUtils.verifyPhone(all[1].toString().trim());

							if (phoneResult) {
								// 手机号验证成功
							} else {
								return ResponseBody.createBody(0, "第" + (i + 2) + "行手机号为空或者格式不正确！");
							}
						} else {
							return ResponseBody.createBody(0, "第" + (i + 2) + "行手机号为空或者格式不正确！");
						}
						// Each of these dictionary checks uses the merged map, so a value from any
						// of the five types passes.
						if (null != ddicMap.get(all[2].toString().trim())) {
							// 手机归属验证成功
						} else {
							return ResponseBody.createBody(0, "第" + (i + 2) + "行手机归属人没有匹配到");
						}
						if (null != ddicMap.get(all[5].toString().trim())) {
							// 获客渠道验证成功
						} else {
							return ResponseBody.createBody(0, "第" + (i + 2) + "行没有匹配到渠道");
						}
						if (null != ddicMap.get(all[6].toString().trim())) {
							// 进线验证成功
						} else {
							return ResponseBody.createBody(0, "第" + (i + 2) + "行没有匹配到进线");
						}
						if (null != ddicMap.get(all[7].toString().trim())) {
							// 意向课程验证成功
						} else {
							return ResponseBody.createBody(0, "第" + (i + 2) + "行没有匹配到意向课程类别");
						}
					}

				} else if (j != 4) {
					// Columns 4 and 8 skip this error: 4 through the outer condition and 8 through
					// this one.
					if (j < 8) {
						String errorMsg = "第" + (i + 2) + "行" + (j + 1) + "格有必填字段为空";
						return ResponseBody.createBody(0, errorMsg);
					}
				}

			}

			// The consultant column must name an existing consultant when filled.
			if (StringUtils.isNotEmpty(all[8])) {
				if (null != userDao.getConsultant(all[8].toString().trim())) {
					// 课程顾问存在
				} else {
					return ResponseBody.createBody(0, "第" + (i + 2) + "行课程顾问不存在！");
				}
			}

			if (StringUtils.isNotEmpty(all[9])) {
			}

			if (StringUtils.isNotEmpty(all[10])) {
				boolean emailResult = ToolUtils.verifyEmail(all[10].toString().trim());

				if (emailResult) {
					// 邮箱验证成功
				} else {
					return ResponseBody.createBody(0, "第" + (i + 2) + "行邮箱格式不正确！");
				}
			}
			// The exam year must pass the year format check and lie between 2015 and 2025
			// inclusive.
			if (StringUtils.isNotEmpty(all[12])) {
				boolean examYear = ToolUtils.verifyYear(all[12].toString().trim());

				if (examYear) {

					// 考试年份
					if (Integer.parseInt(all[12].toString()) < 2015 || Integer.parseInt(all[12].toString()) > 2025) {
						return ResponseBody
								.createBody(0, "第" + (i + 2) + "行高考年份只能从" + 2015 + "到" + 2025 + "年！");
					}
				} else {
					return ResponseBody.createBody(0, "第" + (i + 2) + "行高考年份格式不正确！");
				}
			}
			if (StringUtils.isNotEmpty(all[13])) {
				if (null != ddicMap.get(all[13].toString().trim())) {
					// 文理科存在
				} else {
					return ResponseBody.createBody(0, "第" + (i + 2) + "行没有匹配到文理科！");
				}

			}
			// qq可以为空，但不为空时格式不能错误
			if (StringUtils.isNotEmpty(all[14])) {
				boolean qq = ToolUtils.verifyQq(all[14].toString().trim());

				if (qq) {
					// QQ验证成功
				} else {
					return ResponseBody.createBody(0, "第" + (i + 2) + "行QQ号格式不正确！");
				}
			}
			// Phone 2, phone 3 and their owners are checked only when at least one of the two
			// phones is present.
			if (StringUtils.isNotEmpty(all[15]) || StringUtils.isNotEmpty(all[17])) {
				if (StringUtils.isNotEmpty(all[15])) {
					boolean phone2 = ToolUtils.verifyPhone(all[15].toString().trim());
					if (phone2) {
						// 手机2验证成功
					} else {
						return ResponseBody.createBody(0, "第" + (i + 2) + "行手机2格式不正确！");
					}
				}
				if (StringUtils.isNotEmpty(all[16])) {
					if (null != ddicMap.get(all[16].toString().trim())) {
						// 手机2归属人存在
					} else {
						return ResponseBody.createBody(0, "第" + (i + 2) + "行没有匹配到手机2归属人！");
					}
				}
				if (StringUtils.isNotEmpty(all[17])) {
					boolean phone3 = ToolUtils.verifyPhone(all[17].toString().trim());
					if (phone3) {
						// 手机3验证成功
					} else {
						return ResponseBody.createBody(0, "第" + (i + 2) + "行手机3格式不正确！");
					}
				}
				if (StringUtils.isNotEmpty((String)all[18])) {
					if (null != ddicMap.get(all[18].toString().trim())) {
						// 手机3归属人存在
					} else {
						return ResponseBody.createBody(0, "第" + (i + 2) + "行没有匹配到手机3归属人！");
					}
				}
			}
		}
		return null;
	}

	@Override
	public ResponseBody uploadNotSchoolIntentionExcel(MultipartFile file, Integer userId) throws Exception {
		// Each row is read as 19 columns: name, phone, phone owner, note, ad number, channel,
		// inbound line, course type, consultant, province, email, school, exam year, subject
		// stream, QQ, then phone 2 and 3 with their owners.
		List<Object[]> result = ReadExcel.readExcel(file.getInputStream(), file.getOriginalFilename(), 19);
		// Imported communication records get fixed person tag 1, status 1, level 0 and start and
		// end times of now.
		StringBuffer commRSql = new StringBuffer();
		commRSql.append(
				" insert into communication_record(student_intention_id,content,person_tag,status,intention_level,intention_big_type,communication_phone, ");
		commRSql.append(" start_time,end_time,communication_person) ");
		commRSql.append(" values(?,?,1,1,0,?,?,now(),now(),?) ");

		StringBuffer insertSql = new StringBuffer();
		insertSql.append(" insert into student_extra_message(student_intention_id,extra_phone,belong_to ) ");
		insertSql.append(" values(?,?,?) ");

		Map<String, DDIC> ddicMap = getMatchInfo();
		@SuppressWarnings("unused")
		ResponseBody errorResponBody = verificationStudentInfo(result);
		
		// The first row that throws ends the import. The reply is code 0 with the row number
		// (index plus 2), its phone and the exception message, and later rows are not processed.
		for (int i = 0; i < result.size(); i++) {
			try {
				Student stu = new Student();
				List<Object> objList = new ArrayList<>();
				Object[] objAdditional = new Object[6];
				Object[] all = result.get(i);
				// Rows whose name cell is null are skipped silently.
				if (all != null && all[0] != null) {
					stu.setName(all[0] + "");
					stu.setPhone(all[1] + "");
					if (StringUtils.isNotEmpty(stu.getPhone())) {
						// The phone may have at most 11 characters, all digits. The empty case
						// never reaches the regex because of the guard above.
						if (stu.getPhone().length() > 11) {
							throw new Exception("手机号码不应该超过11位");
						}
						String reg = "^[0-9]*$";
						Pattern p = Pattern.compile(reg);
						Matcher m = p.matcher(stu.getPhone());
						if (!m.find()) {
							throw new Exception("手机号码的格式不对,必须是数字");
						}
					}
					// Unmatched dictionary cells leave the field unset rather than failing the
					// row.
					if (null != ddicMap.get((String) all[2])) {
						stu.setStudentAttribution(ddicMap.get((String) all[2]).getCode());
					}
					// An unknown or missing ad number stores 0.
					if (StringUtils.isNotEmpty(all[4])) {
						if (null != adidDao.findAdidByAdidNo((String) all[4])) {
							stu.setAdidId(adidDao.findAdidByAdidNo((String) all[4]).getAdidId());
						} else {
							stu.setAdidId(0);
						}
					} else {
						stu.setAdidId(0);
					}
					if (null != ddicMap.get((String) all[5])) {
						stu.setKnowOrigin(ddicMap.get((String) all[5]).getCode());
					}
					if (null != ddicMap.get(all[6].toString())) {
						stu.setCoilIn(ddicMap.get((String) all[6]).getCode());
					}
					if (null != ddicMap.get(all[7].toString())) {
						stu.setIntentionBigType(ddicMap.get((String) all[7]).getCode());
					}
					// The consultant cell is looked up as a consultant and, when found, stored
					// through Integer.valueOf. The cell therefore has to hold a numeric user id.
					if (StringUtils.isNotEmpty(all[8])) {
						if (null != userDao.getConsultant((String) all[8])) {
							stu.setByCourseConsultant(Integer.valueOf(all[8] + ""));
						}
					}
					if (StringUtils.isNotEmpty(all[9])) {
						stu.setProvinceId(areaDao.findAreaByName((String) all[9]));
					}
					if (StringUtils.isNotEmpty(all[10])) {
						if (((String) all[10]).length() > 45) {
							throw new Exception("邮箱长度过长");
						}
						stu.setEmail((String) all[10]);
					}
					if (StringUtils.isNotEmpty(all[11])) {
						stu.setPresentSchool(all[11].toString());
					}
					if (StringUtils.isNotEmpty(all[12])) {
						if (ToolUtils.verifyYear((String) all[12])) {
							// Only the last two digits of the year are kept: "2019" stores 19.
							stu.setExamYear(Integer.valueOf(all[12].toString().substring(2, 4)));
						}
					}
					if (StringUtils.isNotEmpty(all[13])) {
						if (null != ddicMap.get((String) all[13])) {
							stu.setWenLike(ddicMap.get((String) all[13]).getCode());
						}
					}
					if (StringUtils.isNotEmpty(all[14])) {
						if (ToolUtils.verifyQq((String) all[14])) {
							stu.setStudentQq(all[14] + "");
						}
					}
					// Imported intentions always get person tag 1 and status 1.
					stu.setPersonTag(1);
					stu.setStatus(1);
					stu.setCreateTime(new Date());

					// objAdditional holds phone 2, its owner code, phone 3, its owner code, the
					// note from column 3, and the course-type code, in that order. Invalid phones
					// are dropped silently.
					if (StringUtils.isNotEmpty(all[15]) || StringUtils.isNotEmpty(all[17])) {
						// 如果存在其中一个就新建家长手机

						if (StringUtils.isNotEmpty(all[15])) {
							if (ToolUtils.verifyPhone((String) all[15]))
								objAdditional[0] = all[15];
						}
						if (StringUtils.isNotEmpty(all[16])) {
							if (null != ddicMap.get((String) all[16])) {
								objAdditional[1] = ddicMap.get((String) all[16]).getCode();
							}
						}
						if (StringUtils.isNotEmpty(all[17])) {
							if (ToolUtils.verifyPhone((String) all[17]))
								objAdditional[2] = all[17];
						}
						if (StringUtils.isNotEmpty((String)all[18])) {
							if (null != ddicMap.get((String) all[18])) {
								objAdditional[3] = ddicMap.get((String) all[18]).getCode();
							}
						}
					}
					objAdditional[4] = all[3]; // 沟通记录描述
					if (null != ddicMap.get((String) all[7])) {
						objAdditional[5] = ddicMap.get((String) all[7]).getCode();
					}

					// Matches an existing intention by the trimmed phone. If none is found, a new
					// row is inserted. If one is found, it is updated but keeps its consultant, a
					// non-zero ad id and its channel.
					Student studentOld = studentDao.getIntentionByPhone(all[1].toString().trim());
					int studentIntentionId = 0;
					if (studentOld == null) {
						// 新插入数据
						studentIntentionId = publicDao.insertEntityAndReturnId(stu);
					} else {
						// 更新数据
						studentIntentionId = studentOld.getStudentIntentionId();
						// 原本已记录课程顾问人员不进行更改
						if (studentOld.getByCourseConsultant() != null) {
							stu.setByCourseConsultant(studentOld.getByCourseConsultant());
						}
						if (studentOld.getAdidId() != null && studentOld.getAdidId() != 0) {
							stu.setAdidId(studentOld.getAdidId());
						}
						if (studentOld.getKnowOrigin() != null) {
							stu.setKnowOrigin(studentOld.getKnowOrigin());
						}
						stu.setStudentIntentionId(studentIntentionId);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("student_intention_id", studentIntentionId);
						publicDao.updateEntity(stu, map);
					}

					// 新增导入的沟通记录
					int commId = publicDao.executeAndReturnId(commRSql.toString(),
							new Object[] { studentIntentionId, objAdditional[4], objAdditional[5], all[1], userId });
					// Reads the stored row back so that the consultant check sees what the
					// database now holds.
					Student student = studentDao.getIntentionById(studentIntentionId);
					// With no consultant, autoallot picks one, and the row gets that consultant,
					// an assignment time and intention_status 2. When nobody is on duty, the
					// status stays unchanged.
					if (student.getByCourseConsultant() == null) {
						Integer currId = autoallot(studentIntentionId, commId, 1);
						if(currId != null)
							publicDao.execute(
								"update student set by_course_consultant = ?,by_cour_consu_time = now(),intention_status= 2 where student_intention_id = ?",
								new Object[] { currId, studentIntentionId });
					} else if (student.getByCourseConsultant() == 562) {
						// Consultant 562 gets the status from
						// Constants.INTENTION_STATUS_ASSIGN_CUSTOMER_SERVICE; any other existing
						// consultant gets status 2.
						publicDao.execute("update student set intention_status="+Constants.INTENTION_STATUS_ASSIGN_CUSTOMER_SERVICE+" where student_intention_id = ?", new Object[] { studentIntentionId });
						
					} else {
						publicDao.execute(
								"update student set intention_status= 2 where student_intention_id = ?",
								new Object[] { studentIntentionId });
					}
					// 更新家长手机
					publicDao.execute("delete from student_extra_message where student_intention_id = ? ",
							new Object[] { studentIntentionId });
					// Extra phones are replaced rather than merged: the delete above removes every
					// extra phone of the intention, and only the phones present in this row are
					// inserted again.
					if (StringUtils.isNotEmpty(objAdditional[0]))
						publicDao.execute(insertSql.toString(),
								new Object[] { studentIntentionId, objAdditional[0], objAdditional[1] });
					if (StringUtils.isNotEmpty(objAdditional[2]))
						publicDao.execute(insertSql.toString(),
								new Object[] { studentIntentionId, objAdditional[2], objAdditional[3] });

				}
			} catch (Exception e) {
				return ResponseBody.createBody(0, "excel中 第" + (i + 2) + "行, 电话:" + result.get(i)[1]
						+ ", 存在错误:" + e.getMessage());
			}
		}
		return ResponseBody.createBody(1, "上传成功！");
	}

	/**
	 * Fetches the page of rows and the total count with the same filters. The count call takes no
	 * paging or ordering arguments.
	 */
	@Override
	public PageResult<Map<String, Object>> toMyStudentSearch(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition, String knowOrigin, String startTime, String endTime, String isOpenVideo,
			String presentSchool, String coilIn, String intentionLevel, SessionUser user, Integer countyId,
			Integer changeStatus, String orderby, String isOrder) throws Exception {
		List<Map<String, Object>> dataList = stuManageOfServerCenterDao.toMyStudentSearch(pageResult, condition,
				knowOrigin, startTime, endTime, isOpenVideo, presentSchool, coilIn, intentionLevel, user, countyId,
				changeStatus, orderby, isOrder);
		int count = stuManageOfServerCenterDao.toMyStudentSearchCount(condition, knowOrigin, startTime, endTime,
				isOpenVideo, presentSchool, coilIn, intentionLevel, user, countyId, changeStatus);
		pageResult.setContent(dataList);
		pageResult.setDataCount(count);
		return pageResult;
	}

	/**
	 * Returns code 1 with the areas when there are any, and null when the list is empty.
	 */
	@Override
	public ResponseBody findArea(Integer areaId) throws Exception {
		List<Area> result = areaDao.findArea(areaId);
		if (result.size() > 0) {
			return ResponseBody.createBody(1, "删除成功!", result);
		}
		return null;
	}

	@Override
	public List<Map<String, Object>> findAreaId(String phone) throws Exception {
		List<Map<String, Object>> result = areaDao.findAreaId(phone);
		return result;
	}

	@Override
	public List<Map<String, Object>> findAreaIdById(Integer countyId) throws Exception {
		List<Map<String, Object>> result = areaDao.getAreaInfoByCountyId(countyId);
		return result;
	}
	
	/**
	 * Lists a student's lesson plans with status not 0 and their version, and adds each plan's
	 * cached name.
	 */
	@Override
	public List<Map<String, Object>> findStudentClassArrange(Integer studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select cpp.subject_id subjectId,cpp.curr_plan_id currPlanId,lp.plan_start_time startTime,lp.status,lp.plan_end_time endTime,lp.lesson_plan_id lessonPlanId,ui.name studentName ,cpp.version_name subjectName");
		sql.append(" from lesson_plan lp ");
		sql.append(" left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		// The studentName column comes from user_info joined on lp.teacher_id.
		sql.append(" left join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" where lp.student_id=?  and lp.status  <>0 ");
		
		Object[] params=new Object[]{studentId};
		
		List<Map<String,Object>> maps=publicDao.getMaps(sql.toString(),params);
		
		for (Map<String, Object> map : maps) {
			
			CurriculumPlans curriculumPlans=	AppContext.findCurriculumPlans((Integer)map.get("currPlanId"));
			
			String curriculumPlanName=curriculumPlans.getCurrPlanName();
			
			map.put("curriculumPlanName", curriculumPlanName);
		}
		return maps;
	}

	@Override
	public Object updateStudentInfoByAjax(Integer currentUserId, Integer studentIntentionId, Integer byCourseConsultant, Integer byAssistant, Integer personTag) throws Exception {
		// The intention is read before the update so the change log below receives the previous
		// consultant and assistant.
		Student student = studentDao.getIntentionById(studentIntentionId);
		int result = stuManageOfServerCenterDao.updateStudentInfoByAjax(studentIntentionId, byCourseConsultant, byAssistant);
		Integer intentionStatus = 0;
		StringBuffer changeStatusReson = new StringBuffer();
		// Tag 1 with a consultant re-points communication records and sets the reallocate-adviser
		// status. Tag 2 with an assistant does the same for the teacher status. Any other case
		// writes status 0 with an empty reason.
		if(personTag == 1 && byCourseConsultant != null) {
			communicationRecordDao.updateCommunicationRecordByIntentionId(studentIntentionId, personTag, byCourseConsultant);
			intentionStatus = Constants.INTENTION_STATUS_REALLOCATE_ADVISER;
			changeStatusReson.append("重新分配了顾问");
		} else if(personTag == 2 && byAssistant != null) {
			communicationRecordDao.updateCommunicationRecordByIntentionId(studentIntentionId, personTag, byAssistant);
			intentionStatus = Constants.INTENTION_STATUS_REALLOCATE_TEACHER;
			changeStatusReson.append("重新分配了助教");
		}
		// The failure check comes after the communication records may already have been updated.
		if (result == 0) {
			throw new AjaxException(ResponseBody.createBody(0,"关联失败！"));
		}
		// Status and reason are written through updateStudentIntentionStatus, which also adds a
		// status change log.
		boolean flag = updateStudentIntentionStatus(currentUserId, studentIntentionId, intentionStatus, changeStatusReson.toString());
		if (!flag) {
			return ResponseJson.createJson(-1, "更新学生意向失败！");
		}
		// The staff change log is written last, and only when the status update succeeded.
		stuManageOfServerCenterDao.addStudentChangeLog(currentUserId, byCourseConsultant, byAssistant, student);
		return ResponseJson.createJson(1, "关联成功！");
	}
	
	/**
	 * Changes an intention's status after the permission check in updateStuStatuRole. The reply
	 * carries the newest log row, with its reason shortened for display.
	 */
	@Override
	public Object updateStuStatusByAjax(int userId,Integer studentIntentionId, Integer changeStatus, String changeReason) throws Exception {
		if(studentIntentionId == null) {
			return ResponseJson.createJson(-1, "该用户不是学生，不能操作此项！");
		}
		Student student = studentDao.getIntentionById(studentIntentionId);
		// A null intention status cannot be changed by hand, and updateStuStatuRole needs a
		// non-null status for its switch.
		if(student==null||student.getIntentionStatus() == null) {
			return ResponseBody.createBody(-1, "不能手动更改新采集的状态！");
		}
		ResponseBody body = updateStuStatuRole(userId, student.getIntentionStatus(), changeStatus);
		if(body.getCode() == -1){
			return ResponseBody.createBody(-1, body.getDesc());
		}
		// The log is written before the entity is changed, so it receives the previous status.
		studentStatusChangeLogDao.addStudentStatusChangeLog(userId, changeStatus, changeReason, student);
		student.setIntentionStatus(changeStatus);
		student.setChangeReason(changeReason);
		Map<String, Object> condition = new HashMap<>();
		condition.put("studentIntentionId", student.getStudentIntentionId());
		int result = studentDao.updateEntity(student, condition);
		
		Map<String, Object> map = new HashMap<>(); 
		List<Map<String, Object>> infoList = studentStatusChangeLogDao.queryInfoByIntentionID(student.getStudentIntentionId());
		//对备注做截取显示
		String reason= infoList.get(0).get("change_reason")+"";
		if(StringUtils.isNotEmpty(reason)&&reason.length()>=20){
			 reason = reason.substring(0, 20) + "...";
		}
		map=infoList.get(0);
		map.put("changeReason", reason);
		if (result > 0) {
			return ResponseJson.createJson(1, "操作成功！",map);
		} else {
			return ResponseJson.createJson(-1, "操作失败！");
		}
	}
	
	/**
	 * Allows a change only if the user may leave the current status and may also enter the target
	 * one. Both checks use the user's role ids, and any refusal is code -1 with a reason.
	 */
	@Override
	public ResponseBody updateStuStatuRole(int userId, Integer intentionStatus, Integer changeStatus)
			throws Exception {
		boolean isnoAccess = true;
		List<Map<String, Object>> roleList = roleDao.getRoleIdByUserId(userId);
		// From status 1 or 6 a change is never allowed. From 2 to 4 it needs role 6, 12, 14 or 19,
		// from 5 or 7 it needs role 14, and from 8 to 11 it is open. Any other value is refused.
		switch (intentionStatus) {
		case 1:
			return ResponseBody.createBody(-1, "不能手动更改未分配的状态！");
		case 2:
		case 3:
		case 4:
			for (int i = 0; i < roleList.size(); i++) {
				Integer roleId = (Integer) roleList.get(i).get("role_id");
				if (6 == roleId || 12 == roleId || 14 == roleId || 19 == roleId) {
					isnoAccess = false;
					break;
				}
			}
			if (isnoAccess)
				return ResponseBody.createBody(-1, "您不是顾问及以上，没有操作权限！");
			break;
		case 5:
			for (int i = 0; i < roleList.size(); i++) {
				Integer roleId = (Integer) roleList.get(i).get("role_id");
				if (14 == roleId) {
					isnoAccess = false;
					break;
				}
			}
			if (isnoAccess)
				return ResponseBody.createBody(-1, "您不是客户关系部主管，没有操作权限！");
			break;
		case 6:
			return ResponseBody.createBody(-1, "不能手动更改已报名的状态！");
		case 7:
			for (int i = 0; i < roleList.size(); i++) {
				Integer roleId = (Integer) roleList.get(i).get("role_id");
				if (14 == roleId) {
					isnoAccess = false;
					break;
				}
			}
			if (isnoAccess)
				return ResponseBody.createBody(-1, "您不是客户关系部主管，没有操作权限！");
			break;
		case 8:
		case 9:
		case 10:
		case 11:
			break;
		default:
			return ResponseBody.createBody(-1, "意向状态为新采集或已未知状态！不能操作");
		}

		// The flag is reset so the target check starts denied again.
		isnoAccess = true;
		switch (changeStatus) {
		case 1:
			return ResponseBody.createBody(-1, "不能手动更改为未分配销售的状态！");
		case 2:
		case 3:
		case 4:
			for (int i = 0; i < roleList.size(); i++) {
				Integer roleId = (Integer) roleList.get(i).get("role_id");
				if (6 == roleId || 12 == roleId || 14 == roleId || 19 == roleId) {
					isnoAccess = false;
					break;
				}
			}
			if (isnoAccess)
				return ResponseBody.createBody(-1, "您不是顾问及以上，没有操作权限！");
			break;
		case 5:
			for (int i = 0; i < roleList.size(); i++) {
				Integer roleId = (Integer) roleList.get(i).get("role_id");
				if (14 == roleId) {
					isnoAccess = false;
					break;
				}
			}
			if (isnoAccess)
				return ResponseBody.createBody(-1, "您不是客户关系部主管，没有操作权限！");
			break;
		case 6:
			return ResponseBody.createBody(-1, "不能手动更改为已报名的状态！");
		// Entering 7 needs role 12, 14 or 19. For example, role 12 may move 3 to 7 but not 7 to 3,
		// because leaving 7 needs role 14.
		case 7:
			for (int i = 0; i < roleList.size(); i++) {
				Integer roleId = (Integer) roleList.get(i).get("role_id");
				if (12 == roleId || 14 == roleId || 19 == roleId) {
					isnoAccess = false;
					break;
				}
			}
			if (isnoAccess)
				return ResponseBody.createBody(-1, "您不是顾问主管及以上，没有操作权限！");
			break;
		case 8:
		case 9:
		case 10:
		case 11:
			break;
		default:
			return ResponseBody.createBody(-1, "意向状态为未知！不能操作");
		}

		return ResponseBody.createBody(1);
	}
	@Override
	public Integer autoallot(int intentionId, int recordId, Integer personTag) throws Exception {
		// Runs only for person tag 1. Any other tag returns null without touching anything.
		if (personTag != null && "1".equals(personTag + "")) {
			// All times are formatted as "yyyy-MM-dd HH:mm:ss" for today. That fixed-width form
			// makes string comparison match time order.
			String early = DateUtils.formatDate(new Date(), "yyyy-MM-dd 00:00:00");
			String end = DateUtils.formatDate(new Date(), "yyyy-MM-dd 21:00:00");
			String
			curr
			=
			DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
			String night = DateUtils.formatDate(new Date(), "yyyy-MM-dd 23:59:59");
			List<Map<String, Object>> listScheduling = null;
			String twelve = DateUtils.formatDate(new Date(), "yyyy-MM-dd 12:30:00");
			String afterOne = DateUtils.formatDate(new Date(), "yyyy-MM-dd 13:00:00");
		// Before 12:30, schedule type 1 is tried, then type 2, then the next day's type 1.
		if (curr.compareTo(twelve) < 0 && curr.compareTo(early) >= 0) {
				listScheduling = chargeTrasactionService.getDutySchedule(personTag, 1);
			if (listScheduling.size() == 0 || listScheduling == null) {
					listScheduling = chargeTrasactionService.getDutySchedule(personTag, 2);
				}
			if (listScheduling.size() == 0 || listScheduling == null) {
					listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
				}
			}
			// 当前时间是中午，护航班有人值班就找护航班，否则找正常班
			if (curr.compareTo(twelve) >= 0 && curr.compareTo(afterOne) < 0) {
				// Inside this method personTag is 1, so this check asks for the same schedule that
				// is then fetched.
				if (chargeTrasactionService.getDutySchedule(1, 2).size() > 0) {
				listScheduling = chargeTrasactionService.getDutySchedule(personTag, 2);
				} else if ((listScheduling == null || listScheduling.size() == 0)) {
					listScheduling = chargeTrasactionService.getDutySchedule(personTag, 1);
				}
				if (listScheduling == null || listScheduling.size() == 0) {
					listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
				}
			}
			// 当前时间在下午1点到晚上9点之间
			if (curr.compareTo(afterOne) > 0 && curr.compareTo(end) <= 0) {
				// Between 13:00 and 21:00, type 2 is tried first and the next day's type 1 second.
				listScheduling = chargeTrasactionService.getDutySchedule(personTag, 2);
				// 护航班没有人值班，就找第二天的值班
			if (listScheduling == null || listScheduling.size() == 0) {
					listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
				}
			}
			// 当前时间在晚上9点到晚上12点之间
			if (curr.compareTo(end) > 0 && curr.compareTo(night) <= 0) {
				// After 21:00, only the next day's type 1 schedule is used.
				listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
			}
			// 有值班人员时，按值班顺序表分配
			if (listScheduling != null && listScheduling.size() != 0) {
				// 查询值班顺序表
				List<SupervisorWeight> listOrder = chargeTrasactionService.getDutyOrder(personTag);
				// 值班顺序表中有记录
				if (listOrder != null && listOrder.size() != 0) {

					// 下一值班人员备份表
					List<SupervisorDuty> listPerson = chargeTrasactionService.getDutyNext(personTag);
				// An empty schedule or duty order gives null, meaning no assignment. Otherwise the
				// chosen person is assigned with the notify flag true.
				if (personTag != null && personTag.intValue() == 1) {
						Integer courseId = 0;
						courseId = getCurrDutingPerson(listOrder, listScheduling, listPerson);
						// null from the picker means no scheduled person matched, and nothing is
						// written.
						if(courseId == null) return null;
						chargeTrasactionService
								.allotConsounlerForStu(intentionId, courseId != null ? courseId : 0, recordId, true);
						// An SMS failure is printed and ignored, so it never undoes the
						// assignment.
						try {
							sendMsgForConsultant(courseId, intentionId, recordId);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The next person in rotation is stored only after a successful
						// assignment.
						addOrUpdateSupervisor(courseId, listOrder, listScheduling, listPerson);
						return courseId;
					}
				}
			}
		}
		return null;
	}
	
	@Override
	public Integer autoallotForAssistant(int intentionId, int recordId, Integer personTag) throws Exception{
		// Mirrors autoallot with the same time windows for person tag 2, but assigns an assistant
		// and sends no SMS.
		if (personTag != null && "2".equals(personTag + "")) {
		String early = DateUtils.formatDate(new Date(), "yyyy-MM-dd 00:00:00");
		String end = DateUtils.formatDate(new Date(), "yyyy-MM-dd 21:00:00");
		String curr = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		String night = DateUtils.formatDate(new Date(), "yyyy-MM-dd 23:59:59");
		List<Map<String, Object>> listScheduling = null;
			String twelve = DateUtils.formatDate(new Date(), "yyyy-MM-dd 12:30:00");
			String afterOne = DateUtils.formatDate(new Date(), "yyyy-MM-dd 13:00:00");
		if (curr.compareTo(twelve) < 0 && curr.compareTo(early) >= 0) {
			listScheduling = chargeTrasactionService.getDutySchedule(personTag, 1);
			if (listScheduling.size() == 0 || listScheduling == null) {
				listScheduling = chargeTrasactionService.getDutySchedule(personTag, 2);
			}
			if (listScheduling.size() == 0 || listScheduling == null) {
				listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
			}
		}
		// 当前时间是中午，护航班有人值班就找护航班，否则找正常班
		if (curr.compareTo(twelve) >= 0 && curr.compareTo(afterOne) < 0) {
			if (chargeTrasactionService.getDutySchedule(personTag, 2).size() > 0) {
				listScheduling = chargeTrasactionService.getDutySchedule(personTag, 2);
			} else if ((listScheduling == null || listScheduling.size() == 0)) {
				listScheduling = chargeTrasactionService.getDutySchedule(personTag, 1);
			}
			if (listScheduling == null || listScheduling.size() == 0) {
				listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
			}
		}
		// 当前时间在下午1点到晚上9点之间
		if (curr.compareTo(afterOne) > 0 && curr.compareTo(end) <= 0) {
			listScheduling = chargeTrasactionService.getDutySchedule(personTag, 2);
			// 护航班没有人值班，就找第二天的值班
			if (listScheduling == null || listScheduling.size() == 0) {
				listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
			}
		}
		// 当前时间在晚上9点到晚上12点之间
		if (curr.compareTo(end) > 0 && curr.compareTo(night) <= 0) {
			listScheduling = chargeTrasactionService.getDutyScheduleSecondDay(personTag, 1);
		}
		// 有值班人员时，按值班顺序表分配
		if (listScheduling != null && listScheduling.size() != 0) {
			// 查询值班顺序表
			List<SupervisorWeight> listOrder = chargeTrasactionService.getDutyOrder(personTag);
			// 值班顺序表中有记录
			if (listOrder != null && listOrder.size() != 0) {

				// 下一值班人员备份表
				List<SupervisorDuty> listPerson = chargeTrasactionService.getDutyNext(personTag);
			if (personTag != null && personTag.intValue() == 2) {
					Integer assistantId = 0;
					assistantId = getCurrDutingPerson(listOrder, listScheduling, listPerson);
					if(assistantId == null) return null;
					// The assistant is assigned through allotAssistantForAuto with a fixed third
					// argument of 0.
					chargeTrasactionService.allotAssistantForAuto(assistantId, intentionId, 0);
					addOrUpdateSupervisor(assistantId, listOrder, listScheduling, listPerson);
					return assistantId;
				}
			}
		}
		}
		return null;
	}

	/**
	 * <p>Title: 自动分配模块，分配成功发消息给顾问</p>
	 * @param courseId  顾问id
	 * @param intentionId    意向表id 
	 * @param recordId    沟通记录
	 * @return
	 * @throws Exception 
	 */
	
	private boolean sendMsgForConsultant(Integer courseId,Integer intentionId,Integer recordId) throws Exception {
		
		//如果顾问设置了 不接收消息，就不发了
		  UserInfo user = userDao.getConsultant(courseId.toString());
		 // A consultant whose receive flag is 0 gets no message, and the method reports true.
		 if(null != user && user.getIsReceiveMsg().equals(0)) {
			 return true;
		 }
		 Student stu = studentDao.getIntentionById(intentionId);
		 StringBuffer msg = new StringBuffer();
	
	      // An attribution other than 1 is labelled as a parent; 1 or null is labelled as the
	      // student.
	      if(stu.getStudentAttribution() != null && stu.getStudentAttribution() != 1) {
	    	msg.append(stu.getName()+" 家长 " );
	      }else {
	    	  msg.append(stu.getName()+" 学生 " );
	      }
	      msg.append(stu.getPhone()+" 来自：");

		String knowOrigin = "";
		// A missing channel uses a fixed source label. Otherwise the TP016 dictionary name is
		// used.
		if (stu.getKnowOrigin() == null) {
			msg.append("学员中心 ");					
		} else {
			knowOrigin = AppContext.findDdic("TP016", stu.getKnowOrigin()).getValue();
			msg.append(knowOrigin);		
		}
		 msg.append("【晨光教育】");
		// The result is whatever the SMS sender reports for the consultant's phone.
		return SendSMSMessage.sendMessage(user.getPhone(),msg.toString());

	}

	/**
	 * Picks who receives the next assignment. The name stored in the backup row wins if that
	 * person is scheduled with a non-zero id; otherwise the duty order decides.
	 */
	private Integer getCurrDutingPerson(List<SupervisorWeight> listOrder, List<Map<String, Object>> listScheduling,
			List<SupervisorDuty> listPerson) throws Exception {
		Integer dutingPersonId = null;
		// When the backup row exists but its name is blank, neither branch runs and null is
		// returned. autoallot then assigns nobody.
		if (listPerson != null && listPerson.size() > 0) {
			String nextDutyName = listPerson.get(0).getNextDutyName() != null ? listPerson.get(0).getNextDutyName() : "";
			if (StringUtils.isNotEmpty(nextDutyName)) {
				for (int i = 0; i < listScheduling.size(); i++) {
					Map<String, Object> map = listScheduling.get(i);
					Object name = map.get("name");
					map.get("user_id");
					// Matching is by display name, so two scheduled people with the same name
					// resolve to the first in schedule order.
					if (nextDutyName.equals(name)) {
						dutingPersonId = Integer.valueOf(map.get("user_id") + "");
						break;
					}
				}
				if (null != dutingPersonId && 0 != dutingPersonId) {
					return dutingPersonId;
				}
				Integer temp = getDefaultNumber(listOrder, listScheduling, listPerson);
				dutingPersonId = temp;
				return dutingPersonId;
			}
		} else {
			Integer temp = getDefaultNumber(listOrder, listScheduling, listPerson);
			dutingPersonId = temp;
			return dutingPersonId;
		}
		return dutingPersonId;
	}

	private Integer getDefaultNumber(List<SupervisorWeight> listOrder, List<Map<String, Object>> listScheduling,
			List<SupervisorDuty> listPerson) throws Exception {
		Integer id = null;
		// Only the first duty-order row is used. Its order is a comma-separated list of names.
		SupervisorWeight supWeight = listOrder.get(0);
		String order = supWeight.getSupervisorOrder();
		// 以“，”分隔排班人员
		String[] orderPerson = order.split(",");
		// 按值班顺序找到第一个在值班表中的人员
		for (int j = 0; j < orderPerson.length; j++) {
			// The earliest name in the order that is also scheduled wins. Order "A,B,C" with B and
			// C on duty picks B, and no overlap gives null.
			for (int i = 0; i < listScheduling.size(); i++) {
				Map<String, Object> map = listScheduling.get(i);
				Object name = map.get("name");
				if (StringUtils.isNotEmpty(orderPerson[j]) 
						&&
						orderPerson[j].equals(name)) {
					id = Integer.valueOf(map.get("user_id") + "");
					return id;
				}
			}
		}
		return id;
	}

	private void addOrUpdateSupervisor(Integer dutingPersonId, List<SupervisorWeight> listOrder,
			List<Map<String, Object>> listScheduling, List<SupervisorDuty> listPerson)
			throws Exception {
		// Stores the person who should receive the next assignment, using the type of the first
		// duty-order row.
		SupervisorWeight supWeight = listOrder.get(0);
		String order = supWeight.getSupervisorOrder();
		String supervisorType = supWeight.getSupervisorType() + "";
		// 以“，”分隔排班人员
		String[] orderPerson = order.split(",");
		// With one person on duty, that person is stored as next again.
		if (listScheduling != null && listScheduling.size() == 1) {

			String nextName = listScheduling.get(0).get("name") + "";
			if (listPerson.size() == 0) {

				// 备份表没有多余的数据,直接添加
			chargeTrasactionService.insertInfo(nextName, supervisorType);
			} else if (listPerson.size() > 0) {
				// 如果备份表有数据,根据类型取出符合的数据更新
				chargeTrasactionService.updateInfo(nextName, supervisorType);
			}
		} else if (listScheduling.size() > 1) {
			// With several people on duty, the order is rotated to start at the current person.
			// "A,B,C,D" with current C becomes C,D,A,B, and the first scheduled name that is not
			// the current id becomes next.
			String nextName = null;
			List<String> listtemp = new ArrayList<>();
			UserInfo user = userDao.getUserByUserId(dutingPersonId);
			String currName = user.getName();// 取出当前值班人员的姓名
		// A current name missing from the order leaves the rotation empty, so nextName stays null.
		for (int j = 0; j < orderPerson.length; j++) {
				if (orderPerson[j].equals(currName)) {
					for (int m = j; m < orderPerson.length; m++) {
						listtemp.add(orderPerson[m]);
					}
					for (int m = 0; m < j; m++) {
						listtemp.add(orderPerson[m]);
					}
					break;
				}
			}
			// Example: rotation C,D,A,B with A and C on duty skips C, because it is the current
			// person, and D, because D is not on duty, and stores A.
			for (int j = 0; j < listtemp.size(); j++) {
				for (int i = 0; i < listScheduling.size(); i++) {
					Map<String, Object> map = listScheduling.get(i);
					Object name = map.get("name");
					Object user_id = map.get("user_id");
					if (StringUtils.isNotEmpty(listtemp.get(j)) &&
							StringUtils.isNotEmpty(dutingPersonId)
							&&
							!dutingPersonId.equals(user_id) && listtemp.get(j).equals(name)) {

						nextName = map.get("name") + "";
						break;
					}
				}
				if (nextName != null) {
					break;
				}
			}
			// The backup row is inserted if none exists yet and updated by type otherwise.
			if (listPerson.size() == 0) {
				// 备份表没有多余的数据,直接添加
			chargeTrasactionService.insertInfo(nextName, supervisorType);
			} else if (listPerson.size() > 0) {
				// 如果备份表有数据,根据类型取出符合的数据更新
			chargeTrasactionService.updateInfo(nextName, supervisorType);
			}
		}
	}

	/**
	 * Lists the student's homework video records with title, teacher name, count and watch date,
	 * linked through homework and lesson plan.
	 */
	@Override
	public List<Map<String, Object>> getMicroClassroomInfo(Integer studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select hwdi.id homeWorkDetailInfoId,v.title title,ui.name name,hwdi.counts counts,hwdi.video_watch_date videoWatchDate ");
		sql.append(" from home_work_detail_info hwdi join videoinfo v on hwdi.video_info_id = v.videoinfo_id ");
		sql.append(" join home_work hw on hwdi.home_work_id = hw.home_work_id ");
		sql.append(" join lesson_plan lp on hw.lesson_plan_id = lp.lesson_plan_id ");
		sql.append(" join user_info ui on ui.user_id = lp.teacher_id where lp.student_id = ? ");
		return publicDao.getMaps(sql.toString(),new Object[]{studentId});
	}

	/**
	 * Any positive row count is treated as a successful reset.
	 */
	@Override
	public Object resetMicroClassroomCounts(Integer homeWorkDetailInfoId) throws Exception {
		int result = homeWorkDetailInfoDao.resetCounts(homeWorkDetailInfoId);
		if (result > 0) {
			return ResponseBody.createBody(1, "重置成功！");
		}
		return ResponseBody.createBody(0, "重置失败！");
	}

	/**
	 * Returns the name and phone of every user holding the given role.
	 */
	@Override
	public List<Map<String, Object>> findRoles(Integer roleId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.name name,ui.phone phone from user_info_role uir join ");
		sql.append(" user_info ui on uir.user_id = ui.user_id where uir.role_id = ? ");
		return userDao.getMaps(sql.toString(),new Object[]{roleId});
	}

	/**
	 * A null filter is replaced by an empty Student, so the DAO always receives an object.
	 */
	@Override
	public List<Student> queryStudentInfosByCondition(Student student) throws Exception {
		if(null == student) {
			student = new Student();
		}
		
		return studentDao.queryStudentInfosByCondition(student);
	}
	
	@Override
	public boolean updateStudentIntentionStatus(int userId,Integer studentIntentionId, Integer changeStatus, String changeReason)
			throws Exception {
		if(studentIntentionId == null) {
			return false;
		}
		Student student = studentDao.getIntentionById(studentIntentionId);
		if(student == null) {
			return false;
		}
		// The log is written before the entity changes, so it receives the previous status.
		studentStatusChangeLogDao.addStudentStatusChangeLog(userId, changeStatus, changeReason, student);
		student.setIntentionStatus(changeStatus);
		student.setChangeReason(changeReason);
		Map<String, Object> condition = new HashMap<>();
		condition.put("studentIntentionId", student.getStudentIntentionId());
		int result = studentDao.updateEntity(student, condition);
		// Only exactly one updated row counts as success.
		return result == 1 ? true : false;
	}
}
