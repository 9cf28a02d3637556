/*
 * Serves a student's school bag: assigning and listing homework, answering and submitting quiz
 * homework, watching assigned micro videos and taking notes on them, keeping a wrong-question
 * notebook, and asking and reading question threads. Nearly every method builds SQL text and hands
 * it with positional parameters to publicDao, while the typed DAOs load single entities and the
 * teacher center service is asked to save video homework. App answers live in a CacheMap opened
 * under the same name in findHomeWorkQuizByHomeWorkIdForApp, both writeHomeWork variants that take
 * a cache and savaAnswerToDatabase1, so the first must fill an entry before the others can read
 * it. Either submit path moves home_work.status to 1 and records a task row for the teacher.
 */
package com.braravik.base.service.hls.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.HomeWorkDao;
import com.braravik.base.dao.HomeWorkDetailInfoDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.QuizDao;
import com.braravik.base.dao.UserCurriculmPlansDao;
import com.braravik.base.dao.impl.HomeWorkDaoImpl;
import com.braravik.base.dao.impl.HomeWorkDetailInfoDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.QuizDaoImpl;
import com.braravik.base.dao.impl.UserCurriculmPlansDaoImpl;
import com.braravik.base.entity.HomeWork;
import com.braravik.base.entity.HomeWorkDetailInfo;
import com.braravik.base.entity.Quiz;
import com.braravik.base.service.hls.MySchoolBagService;
import com.braravik.base.service.hls.TeacherCenterService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.collection.CacheMap;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.JsonUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework.net.transport.ResponseJson;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MySchoolBagServiceImpl implements MySchoolBagService {
	
	private static final Logger logger = LoggerFactory.getLogger(MySchoolBagServiceImpl.class);

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	@Bean(thisClass = TeacherCenterServiceImpl.class)
	private TeacherCenterService teacherCenterService;
	
	@Bean(thisClass=UserCurriculmPlansDaoImpl.class)
	private UserCurriculmPlansDao userCurriculmPlansDao;
	
	@Bean(thisClass=HomeWorkDaoImpl.class)
	private HomeWorkDao homeWorkDao;
	
	@Bean(thisClass=HomeWorkDetailInfoDaoImpl.class)
	private HomeWorkDetailInfoDao homeWorkDetailInfoDao;
	
	@Bean(thisClass=QuizDaoImpl.class)
	private QuizDao quizDao;
	

	/**
	 * Creates one home_work row for the lesson plan, starting now and ending at endTime, then
	 * links each id in quizId to it through home_work_quiz in one batch.
	 */
	@Override
	public ResponseBody saveQuizToHomeWork(Integer lessonPlanId,Integer [] quizId,String endTime) throws Exception {
		
		String sql="insert into home_work(lesson_plan_id,start_time,end_time,update_time) values(?,now(),?,now())";
		Object [] params={lessonPlanId,endTime};
		// The generated key is needed before the link rows can be built, so this insert must run
		// first and on its own.
		int homeWorkId = publicDao.executeAndReturnId(sql, params);
		
		String tempSql="insert into home_work_quiz(home_work_id,quiz_id)values(?,?)";
		List<Object[]> paramList=new ArrayList<Object[]>();;
		for(int i=0;i<quizId.length;i++){
			Object obj1[] = {homeWorkId,quizId[i]};
			paramList.add(obj1);
		}
		int[] executeBatch = publicDao.executeBatch(tempSql, paramList);
		// Success is judged only by the batch result having entries, not by their update counts;
		// with an empty quizId array the failure body comes back while the home_work row above
		// already exists.
		if(executeBatch.length>0){
			return ResponseBody.createBody(1, "添加作业成功！");
		}else{
			return ResponseBody.createBody(0, "添加作业失败！");
		}
	}

	
	
	 /**
	  * Pages homework for either side: with no teacherId it is the student's view and name holds
	  * the teacher's name, otherwise it is the teacher's view and name holds the student's. The
	  * total is counted from the same SQL and parameters before the page is fetched, so pageResult
	  * carries both.
	  */
	 @Override
		public List<Map<String, Object>> findHomeWorkList(Integer teacherId,Integer studentId,Integer status,
				Integer subjectId, PageResult<Map<String, Object>> pageResult)
				throws Exception {

			StringBuffer sql = new StringBuffer();
			List<Object> params=new ArrayList<Object>();
			
			// Stored statuses 3 and 4 are reported as 0 and 1, and any other value passes through
			// unchanged. Example: a row stored with status 4 is listed with status 1.
			sql.append(" select hw.home_work_id homeWorkId , case hw.status when 3 then 0 when 4 then 1 else hw.status end status,");
			sql.append(" hw.end_time endTime,hw.start_time startTime,lp.student_id studentId,hw.score,ifnull(hw.evalution,'') evalution, ");
			sql.append(" ui.name,cpp.subject_id subjectId,s.subject_name subjectName,CONCAT(cp.curr_plan_name,' ',cpp.version_name) learnTaskName ");
			sql.append(" from home_work hw join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
			sql.append(" join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
			sql.append(" join curriculum_plans cp on cp.curr_plan_id=cpp.curr_plan_id ");
			sql.append(" left join subject s on s.subject_id=cpp.subject_id ");
			//学生 or 老师
			if(null == teacherId){
				// In the student branch a null studentId is bound as SQL NULL, and
				// lp.student_id=NULL matches no row, so the page comes back empty.
				sql.append(" join user_info ui on lp.teacher_id=ui.user_id  ");
				// type > -1 leaves out the type -1 homework that findSmallVideoForApp lists
				// together with its videos.
				sql.append(" where hw.type > -1 and lp.student_id=? ");
				params.add(studentId);
			}else{
				sql.append(" join user_info ui on lp.student_id=ui.user_id  ");
				sql.append(" where hw.type > -1 and lp.teacher_id=? ");
				params.add(teacherId);
				
				// A teacher may narrow the list to one student; each value is added to params in
				// the same order as its placeholder appears in the text.
				if(null != studentId){
					sql.append(" and lp.student_id=? ");
					params.add(studentId);
				}			
			}
			//查询条件
			//0：待完成，1：已完成，2，未提交，3：已完成(定时任务专用)
			if(status != null){
				// Filter 0 takes both pending codes 0 and 3, filter 3 takes the finished codes 1,
				// 2 and 4, and any other value adds no condition. Example: filter 3 over rows
				// stored as 0, 2 and 4 keeps the rows with 2 and 4.
				if(status==0){
					sql.append(" and (hw.status=0 or hw.status=3) ");
				}else if(status==1){
					sql.append(" and hw.status=1 ");
				}else if(status==2){
					sql.append(" and hw.status=2");
				}else if(status==3){
					sql.append(" and (hw.status=1 or hw.status=2 or hw.status=4 ) ");
				}
			}
			if(subjectId != null){
				sql.append(" and cpp.subject_id=? ");
				params.add(subjectId);
			}
			
			sql.append(" order by hw.start_time desc ");
				
			// The count uses the same text and parameter array as the page query, so both see the
			// same filters.
			pageResult.setDataCount(publicDao.getCount(sql.toString(), params.toArray()));
			return publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
		}

	/**
	 * Loads every detail row of a homework one at a time through findSingleHomeWorkQuiz and turns
	 * JSON image lists back into the comma-separated form. Each result is added even when null, so
	 * the list has one element per detail id, in the order the ids were returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, Object>> findHomeWorkQuizByHomeWorkId(Integer homeWorkId,String userName) throws Exception {
		//根据作业ID查询作业明细ID
		String sql = "select Id from home_work_detail_info where home_work_id=?";
		List<Map<String, Object>> maps=new ArrayList<Map<String, Object>>();
		List<Object> ids = publicDao.getFristColumn(sql, new Object[]{homeWorkId});
		if(StringUtils.isNotEmpty(ids)){
			for (Object detailId : ids) {
				// The cast assumes the Id column comes back as an Integer.
				Map<String,Object> m=findSingleHomeWorkQuiz(homeWorkId,(Integer)detailId);
				if(m != null && StringUtils.isNotEmpty(m.get("answerImg"))){
					String answerImg = m.get("answerImg").toString();
					// Only answerImg values that parse as JSON are rewritten; a value already in
					// comma-separated form is left as stored. Example:
					// [{"srcUrl":"a.png"},{"srcUrl":"b.png"}] becomes a.png,b.png.
					if(JsonUtil.isGoodJson(answerImg)){
						String oldStuImages = buildNewStuImagesToOld(answerImg);
						m.put("answerImg", oldStuImages);
					}
				}
				maps.add(m);
			}
		}
		return maps;
	}


	/**
	 * 根据作业ID查询学生姓名
	 */
	@Override
	public Map<String, Object> getStudentName(Integer homeWorkId) throws Exception {
		// Follows home_work to its lesson plan and then to the plan's student in user_info, and
		// returns the single-row map holding name.
		String sql="select t1.name from user_info t1 inner join lesson_plan t2 on t1.user_id=t2.student_id inner join home_work t3 on t3.lesson_plan_id=t2.lesson_plan_id where t3.home_work_id="+homeWorkId;
		return publicDao.getMap(sql);
	}


	/**
	 * Returns the quiz rows (detail type 1) of a homework for the app and keeps them in the shared
	 * cache, keyed by homework id, with each row keyed by its homeWorkQuizId in query order. Later
	 * writes and the submit step read and change these cached rows, so this call must come first
	 * for a homework.
	 */
	@SuppressWarnings({ "unchecked", "serial" })
	@Override
	public List<Map<String, Object>> findHomeWorkQuizByHomeWorkIdForApp(Integer homeWorkId)
			throws Exception {

		List<Map<String, Object>> maps =new ArrayList<Map<String, Object>>();
		Map<Integer, LinkedHashMap<Object,Map<String,Object>>> cacheMap = new CacheMap<Integer, LinkedHashMap<Object,Map<String,Object>>>("197d5b3d2a4749938c0b501188b63bce");
		// A null or empty entry counts as a miss, so the empty map cached for a homework with no
		// quiz rows is queried again on every call.
		LinkedHashMap<Object,Map<String,Object>> homeworkMap=cacheMap.get(homeWorkId);
		//根据作业ID判断缓存中是否有数据
		if(homeworkMap != null && homeworkMap.size() != 0){
			//判断作业单否已经提交
			if(homeworkMap.containsKey("alreadyCommit")){
				// The commit marker maps to null; removing it before the values are copied keeps a
				// null element out of the returned list.
				homeworkMap.remove("alreadyCommit");
			}
			// Values come out in insertion order, which is the order the database returned when
			// the entry was filled.
			Collection<Map<String, Object>> values = homeworkMap.values();
			for (Map<String, Object> map : values) {
				maps.add(map);
			}
		}else{
			//查询题目信息
			StringBuffer sql=new StringBuffer();
			sql.append(" select q.quiz_id quizId,k.knowledge_name knowledgeName,q.question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD, ");
			sql.append(" hwq.id homeWorkQuizId,ifnull(hwq.student_answer,'' ) answer,q.type quizType, hwq.check_status checkStatus, ");
			sql.append(" hwq.status,hwq.home_work_id homeWorkId,hwq.mark_status markStatus ");
			sql.append(" from home_work_detail_info hwq join quiz q on q.quiz_id=hwq.quiz_id ");
			sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
			
			// hwq.type=1 keeps only quiz rows; savaAnswerToDatabase also skips detail rows of any
			// other type.
			sql.append(" where hwq.type=1 and hwq.home_work_id=? ");
			
			maps = publicDao.getMaps(sql.toString(), new Object[]{homeWorkId});
			// LinkedHashMap keeps the query order and lets writeHomeWork and writeHomeWorkForApp
			// look rows up by homeWorkQuizId.
			LinkedHashMap<Object,Map<String,Object>> quizMaps = new LinkedHashMap<Object, Map<String,Object>>();
			for (Map<String, Object> map : maps) {
				quizMaps.put(map.get("homeWorkQuizId"), map);
			}
			// The map is stored even when empty.
			cacheMap.put(homeWorkId, quizMaps);
		}
		return maps;
	}



	/**
	 * Lists one row per subject of the student's homework; because the grouping is by subjectId
	 * alone, the query does not fix which plan supplies versionName and currPlanPropertyId for
	 * each subject.
	 */
	@Override
	public List<Map<String, Object>> findSubjectName(Integer studentId)
			throws Exception {
		
		StringBuffer sql=new StringBuffer();
		sql.append(" select cpp.version_name versionName,cpp.curr_plan_property_id currPlanPropertyId, cpp.subject_id subjectId,s.subject_name subjectName  ");
		sql.append(" from home_work hw join lesson_plan lp ");
		sql.append(" on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" join curriculum_plans_property cpp ");
		sql.append(" on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(" left join subject s ");
		sql.append(" on s.subject_id=cpp.subject_id  ");
		sql.append(" where lp.student_id=? ");
		sql.append(" group by subjectId ");
		Object [] params={studentId};
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);
		return maps;
	}


	/**
	 * Writes answers[i] as the student answer for quizIds[i] in one batch, matching detail rows by
	 * homework id and quiz id. answers must be at least as long as quizIds or the loop throws
	 * ArrayIndexOutOfBoundsException; any extra answers are ignored.
	 */
	@Override
	public ResponseBody saveStuHomeWorkAnswer(Integer homeWorkId,
			Integer[] quizIds, String[] answers) throws Exception {
		
		String sql=" update home_work_detail_info set student_answer=? where home_work_id=? and quiz_id=? ";
		List<Object[]> paramList=new ArrayList<Object[]>();
		for(int i=0;i<quizIds.length;i++){
			Object [] params={answers[i],homeWorkId,quizIds[i]};
			paramList.add(params);
		}
		int[] executeBatch = publicDao.executeBatch(sql, paramList);
		// As in saveQuizToHomeWork, success means the batch result has entries, not that any row
		// matched.
		if(executeBatch.length>0){
			return ResponseBody.createBody(1, "保存学生试题答案成功！！");
		}else{
			return ResponseBody.createBody(0, "保存学生试题答案失败！！");
		}
	}


	 /**
	  * Records an answer only in the cached homework filled by findHomeWorkQuizByHomeWorkIdForApp;
	  * nothing reaches the database until savaAnswerToDatabase1 submits it.
	  */
	 @SuppressWarnings("unchecked")
	@Override
	public ResponseBody writeHomeWork(Integer homeWorkId,
				Integer homeWorkQuizId, String userAnswer) throws Exception {
			
			Map<Integer, LinkedHashMap<Object,Map<String,Object>>> cacheMap = new CacheMap<Integer, LinkedHashMap<Object,Map<String,Object>>>("197d5b3d2a4749938c0b501188b63bce");
			LinkedHashMap<Object,Map<String,Object>> homeworkMap=cacheMap.get(homeWorkId);
			// No entry means the homework was not opened through the app path or the cache no
			// longer holds it, and the client is told to reopen it.
			if(homeworkMap == null){
				return ResponseBody.createBody(0, "作业数据已失效，请重新打开作业！");
			}
			//判断缓存作业单是否提交
			if(homeworkMap.containsKey("alreadyCommit")){
				// Once savaAnswerToDatabase1 has placed the commit marker, further edits are
				// refused.
				return ResponseBody.createBody(0, "该作业簿已处于提交状态，无法执行本次操作！");
			}
			// homeWorkQuizId must be a key of the cached map; otherwise get returns null and the
			// put throws NullPointerException.
			homeworkMap.get(homeWorkQuizId).put("answer", userAnswer);
			cacheMap.put(homeWorkId, homeworkMap);
			return ResponseBody.createBody(1, "作业保存成功！");
		}
	 
	 /**
	  * Saves one answer straight to the database, both as a rendered HTML student_answer and as
	  * the raw text and image JSON in their own columns, provided the homework is still open.
	  */
	 @Override
	 public ResponseBody writeHomeWork(Integer homeWorkId,
				Integer homeWorkQuizId, String userAnswer,String answerContent,String answerImg) throws Exception {
			
		 //判断主数据库作业状态
		 HomeWork homeWork = homeWorkDao.getById(homeWorkId);
		 // Only statuses 0 and 3 count as open, the two pending codes that findHomeWorkList
		 // reports as 0; any other status means the homework has been submitted already.
		 if(!homeWork.getStatus().equals(0) && !homeWork.getStatus().equals(3)){
			 return ResponseBody.createBody(0, "你已在其他设备提交作业！");
		 }
		
		StringBuffer sb=new StringBuffer();
		// With images, each srcUrl becomes an img tag and the escaped text follows in a paragraph;
		// without images the escaped text is stored alone. Example: images [{"srcUrl":"a.png"}]
		// and text x<y give <img class="input-img" src="a.png"/><p>x&lt;y</p>.
		if(StringUtils.isNotEmpty(answerImg)){
			// answerImg must be a JSON array of objects, since each element is cast to JSONObject
			// before srcUrl is read.
			JSONArray answerImgs=new JSONArray(JSON.parseArray(answerImg));
			for (Object url : answerImgs) {
				sb.append("<img class=\"input-img\" src=\""+escapeHtml(((JSONObject)url).getString("srcUrl"))+"\"/>");
			}
			sb.append("<p>"+escapeHtml(answerContent)+"</p>");
		}else{
			sb.append(escapeHtml(answerContent));
		}
		String sql1=" update home_work_detail_info set student_answer=?,answer_content=?,answer_img=? where id=? ";
		// The utf8mb4 session setting is issued just before the update so that four-byte
		// characters in the text can be written.
		publicDao.execute(" set names utf8mb4 ");
		int result1 = publicDao.executeUpdate(sql1,new Object[]{sb.toString(),answerContent,answerImg,homeWorkQuizId});
		
		// A result below 1 means no detail row had this id; it is raised as an AjaxException
		// carrying the failure body instead of being returned.
		if(result1 < 1){
			throw new AjaxException(ResponseBody.createBody(0, "保存学生试题答案到数据库失败！！"), null);
		}else{
			return ResponseBody.createBody(1, "作业保存成功！");
		}
	}




	/**
	 * Escapes the five HTML-significant characters for text and quoted attribute values; the
	 * ampersand is replaced first so the entities produced by the later steps are not escaped
	 * again. Example: a<b & 'c' becomes a&lt;b &amp; &#39;c&#39;. Null comes back as null.
	 */
	private static String escapeHtml(String s){
		if(s == null){
			return null;
		}
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	/**
	 * Submits the cached answers of a homework: it marks home_work as submitted, grades
	 * single-letter choice answers against the quiz table, writes every cached row back, flags the
	 * cache entry as committed and creates a task for the teacher. The cached rows also receive
	 * the correct answer and explanation, so the cache can show results after submission.
	 */
	@SuppressWarnings("unchecked")
	public ResponseBody savaAnswerToDatabase1(Integer studentId, Integer homeWorkId)throws Exception {
		
		//获取缓存中的作业单
		Map<Integer, LinkedHashMap<Object,Map<String,Object>>> cacheMap = new CacheMap<Integer, LinkedHashMap<Object,Map<String,Object>>>("197d5b3d2a4749938c0b501188b63bce");
		LinkedHashMap<Object,Map<String,Object>> homeworkMap=cacheMap.get(homeWorkId);
		
		if(homeworkMap == null){
			return ResponseBody.createBody(0, "作业数据已失效，请重新打开作业！");
		}
		//判断缓存中的状态,防止重复提交
		if(homeworkMap.containsKey("alreadyCommit")){
			// The commit marker set near the end of this method stops a second submission of the
			// same cached homework.
			return ResponseBody.createBody(0, "你已在其他设备提交作业！");
		}
		
		String upSql="update home_work set status=1,update_time=now() where home_work_id=?";
		int result=publicDao.executeUpdate(upSql,new Object[]{homeWorkId});
		// Everything below runs only when the status update touched exactly one row; any other
		// count, including 0 for an unknown id, returns the failure body.
		if(1==result){
			
			
				
				Set<Object> keySet = homeworkMap.keySet();
				List<Object[]> openAnswerParams=new ArrayList<Object[]>();
				List<Object[]> choiceParams=new ArrayList<Object[]>();
				boolean hasOpenAnswers = false;
				boolean hasChoices = false;
				// check is assigned in both branches for every choice row before it is used, so no
				// value carries over from an earlier row.
				int check = 0;
				Map<String, Object> detail = new HashMap<String, Object>();
				for (Object key : keySet) {
                  //提交启用试题
					if(homeworkMap.get(key).containsKey("quizType")){
						//非选择题
						if(homeworkMap.get(key).get("quizType").equals(1)){
							// Open questions (quizType 1) are not graded; their answer, mark
							// status, text and images are queued for the first update statement.
							Object [] params = {homeworkMap.get(key).get("answer"),homeworkMap.get(key).get("markStatus"),homeworkMap.get(key).get("answerContent"),homeworkMap.get(key).get("answerImg"),key};
							openAnswerParams.add(params);
							hasOpenAnswers = true;
						}else{//选择题
							// For any other type the correct answer is read from quiz, and only a
							// one-character answer is graded. Example: correct B with cached
							// answer B gives status 1 and check 1; cached C gives 0 and 1; a
							// correct answer AB gives status 0 and check 0, so the row stays
							// unchecked.
							Object answer=publicDao.getSingleValue("select answer from quiz where quiz_id ="+homeworkMap.get(key).get("quizId").toString());
							if(null!=answer && answer.toString().length() == 1){
								// equals compares the database value with the cached answer
								// object, so both must be Strings with the same text for a match.
								if(answer.equals(homeworkMap.get(key).get("answer"))){
									answer = 1;
								}else{
									answer = 0;
								}
								// Graded results are also written into the cached row so the app
								// can show them after submission.
								homeworkMap.get(key).put("status", answer);
								homeworkMap.get(key).put("checkStatus", 1);
								check = 1;
							}else{
								answer = 0;
								check = 0;
							}
							Object [] params = {homeworkMap.get(key).get("answer"),homeworkMap.get(key).get("markStatus"),answer,check,homeworkMap.get(key).get("answerContent"),homeworkMap.get(key).get("answerImg"),key};
							choiceParams.add(params);
							hasChoices = true;
						}
						   //封装返回的答案结果数据 
						   detail = publicDao.getMap(" select answer correctAnswer,answer_detail answerDetail from quiz where quiz_id=? ", new Object[]{homeworkMap.get(key).get("quizId")});
						  if(null != detail && detail.size() >0){
							  homeworkMap.get(key).put("correctAnswer", detail.get("correctAnswer"));
							  homeworkMap.get(key).put("answerDetail", detail.get("answerDetail"));
						   }
					}
                }
				if(hasOpenAnswers){
					// ifnull keeps the stored text and images when the cached row has none; rows
					// cached by findHomeWorkQuizByHomeWorkIdForApp carry no answerContent or
					// answerImg keys, so get returns null for them.
					String sql1=" update home_work_detail_info set student_answer=?,mark_status=?,answer_content=ifnull(?,answer_content),answer_img=ifnull(?,answer_img) where id=? ";
					for (Object[] param : openAnswerParams) {
						publicDao.execute(" set names utf8mb4 ");
						int result1 = publicDao.executeUpdate(sql1, param);
						// A row that no longer exists aborts with an AjaxException; the home_work
						// status set above is not reverted here.
						if(result1 < 1){
							 throw new AjaxException(ResponseBody.createBody(0, "保存学生试题答案到数据库失败！！"), null);
						}
					}	
				}
				if(hasChoices){
					// Choice rows also store the computed status and check flag.
					String sql2=" update home_work_detail_info set student_answer=?,mark_status=?,status=?,check_status=?,answer_content=ifnull(?,answer_content),answer_img=ifnull(?,answer_img) where id=? ";
				    for (Object[] param : choiceParams) {
				    	publicDao.execute(" set names utf8mb4 ");
				    	int result2 = publicDao.executeUpdate(sql2, param);
				    	if(result2 < 1){
				    		throw new AjaxException(ResponseBody.createBody(0, "保存学生试题答案到数据库失败！！"), null);
				    	}
				    }
				}
			
			//作业提交后更新缓存
			homeworkMap.put("alreadyCommit",null);
			// Storing the marker key with a null value is enough because every check uses
			// containsKey; findHomeWorkQuizByHomeWorkIdForApp removes it again before listing
			// values.
			cacheMap.put(homeWorkId, homeworkMap);
			
			//获取学生姓名
			String userNameSql = " select name from user_info ui where ui.user_id="+studentId;
			// The student's name and the lesson plan's teacher id feed the task row that is
			// inserted next.
			String studentName = (String)publicDao.getSingleValue(userNameSql);
			
			//查询老师ID
			String getTeaIdSql = "select lp.teacher_id from home_work hw join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id where hw.home_work_id="+homeWorkId;
			Object teacherId = publicDao.getSingleValue(getTeaIdSql);
			//互联秘书
			String insertSchedulSql="insert into hls_task (type,user_id,related_task,dscp,status,update_time)values(?,?,?,?,?,now())";
			// The task row has type 5 and status 0, names the homework as related_task and is
			// addressed to the teacher of the homework's lesson plan; the insert result is not
			// checked.
			publicDao.executeUpdate(insertSchedulSql, new Object[]{Integer.valueOf(5),teacherId,homeWorkId,studentName+" 已提交作业",Integer.valueOf(0)});
			
			return ResponseBody.createBody(1, "保存学生试题答案到数据库成功！！");
		}
		return ResponseBody.createBody(0, "保存学生试题答案到数据库失败！！");
	}

	/**
	 * Pages the micro videos assigned to a student, optionally limited to one teacher's lesson
	 * plans, a completion state and a knowledge point; the page is also stored as pageResult's
	 * content.
	 */
	@Override
	public List<Map<String, Object>> findSmallVideoByConditions(
			Integer studentId, Integer teacherId, String status,
			String thirdKnowledge, PageResult<Map<String, Object>> pageResult)
			throws Exception {
		
		StringBuffer sql=new StringBuffer();
		List<Object> params=new ArrayList<Object>();
		
		sql.append(" select vi.videoinfo_id videoinfoId,vi.title,vi.description,vi.url, ");
		sql.append(" user.name userName,vi.teacher_name teacherName,vi.video_image videoImage,hwd.id,hwd.status status,hw.start_time startTime,hw.end_time endTime,hwd.counts from home_work hw ");
		sql.append(" join home_work_detail_info hwd on hwd.home_work_id=hw.home_work_id ");
		sql.append(" join videoinfo vi on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join knowledge kno on kno.knowledge_id= vi.knowledge_id ");
		sql.append(" left join user_info user on user.user_id=vi.create_userid  ");
		//如果查询老师身份ID关联学习计划表
		if(teacherId != null){
			// lesson_plan is joined only when teacherId is given, because only the teacher filter
			// reads it.
			sql.append(" join lesson_plan lp ");
			sql.append(" on lp.lesson_plan_id = hw.lesson_plan_id ");
		}
		// The owner is taken from hw.student_id here, not from lp.student_id as in the quiz
		// homework listing.
		sql.append(" where hw.student_id=? ");	
		params.add(studentId);
		//如果查询老师
		if(teacherId != null){
			sql.append(" and lp.teacher_id=? ");
			params.add(teacherId);
		}
		//查询条件
		if(StringUtils.isNotEmpty(status)){
			// Status 1 binds the string itself and means finished; 0 means unfinished and takes 0
			// (never played) and 2 (playing started, see upStatusUntilPlay); other numbers add no
			// filter, and a non-numeric string throws NumberFormatException.
			if(Integer.parseInt(status)==1){
				sql.append(" and hwd.status=? ");
				params.add(status);
			}else if(Integer.parseInt(status)==0){
				sql.append(" and (hwd.status=0 or hwd.status=2) ");
			}
	    	
		}
		if(StringUtils.isNotEmpty(thirdKnowledge)){
			sql.append(" and vi.knowledge_id=? ");
			params.add(thirdKnowledge);
		}
		Integer count = publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
		pageResult.setContent(maps);
		return maps;
	}

	 /**
	  * @see 修改学生点击完成按钮后的状态(对应 hwdi表 中 status 字段)为：已完成
	  */
	@Override
	public ResponseBody upStatusForSmallVideo(Integer homeworkDetailId)throws Exception {
		
			// Sets the detail row's status to 1; any exception becomes an AjaxException with the
			// failure body, and the update count is not read, so an id with no row still returns
			// the success body.
			StringBuffer sql=new StringBuffer();
		try 
        { 	
		    sql.append("update home_work_detail_info hwdi set hwdi.status=1 where hwdi.id=?");
		    Object[] upParam = new  Object[]{homeworkDetailId};
		    publicDao.executeUpdate(sql.toString(),upParam);
        } catch (Exception e) { 
        	throw new AjaxException(ResponseBody.createBody(0, "修改学生作业微视频状态失败！"),e);
        } 
		return ResponseBody.createBody(1, "成功修改学生作业微视频状态！");
	}
	

	/**
	  * @see 查看微视频的详细信息
	  */
	@Override
	public Map<String, Object> findSmallVideoInfoById( Integer studentId ,Integer homeworkDetailId)
			throws Exception {
		// Returns the video fields and detail fields for one detail row, but only when that row
		// belongs to a homework of studentId; the ownership test sits in the join condition.
		StringBuffer sql=new StringBuffer();
		//返回视频信息
		sql.append("  select video.url,video.videoinfo_id videoInfoId,hwdi.id,video.title,video.description,hwdi.status,video.teacher_name teacherName from videoinfo video ");
		sql.append(" join home_work_detail_info hwdi on hwdi.video_info_id=video.videoinfo_id ");
		sql.append("  join home_work hw on hw.home_work_id=hwdi.home_work_id  ");
		sql.append(" and hw.student_id=? and hwdi.id=? ");
		Object[] param=new Object[]{studentId,homeworkDetailId};
		Map<String, Object> videoInfo = publicDao.getMap(sql.toString(),param);
		return videoInfo;
	}
	

	//修改微视频浏览量加1
	@Override
	public Boolean updateSmallVideoWatchNum(Integer homeworkDetailId)
			throws Exception {
		// The increment happens inside the SQL, so concurrent plays each add one; true means the
		// row existed.
		StringBuffer sql1=new StringBuffer();
		sql1.append("update home_work_detail_info hwdi ");
		sql1.append(" set hwdi.counts=hwdi.counts+1 where hwdi.id=? ");
		
		Object [] params={homeworkDetailId};
		int count = publicDao.executeUpdate(sql1.toString(), params);
		
		if(count>0){
			return true;
		}else{
			return false;
		}
	}

	
	/**
	 * 调用获取视频信息一条接口和浏览量加一的接口
	 */
	@Override
	public Object findSmallVideoInfoAndUpdateWatchNumById(Integer studentId,Integer homeworkDetailId)
			throws Exception {
		// A row is found only when the detail row belongs to studentId. For it, a first play moves
		// status 0 to 2 before the view count rises, and the video fields are returned as data.
		// Example: status 0 and counts 4 end as status 2 and counts 5, while the returned map
		// still holds the status 0 read before the updates.
		Map<String, Object> videoInfo = findSmallVideoInfoById(studentId,homeworkDetailId);
		if(videoInfo.size()>0){
			// The id read back equals homeworkDetailId, because the query filtered on it; both
			// casts expect Integer columns.
			int homeWorkDetailId=(Integer) videoInfo.get("id");
			int videoStatus=(Integer) videoInfo.get("status");
			//若是未开始点击播放的变成已开始状态
			if(videoStatus==0){
				upStatusUntilPlay(homeWorkDetailId);
			}
			//修改视频浏览量加1
			updateSmallVideoWatchNum(homeworkDetailId);
			return ResponseBody.createBody(1, "成功获取微视频信息", videoInfo);
		}
		return ResponseBody.createBody(0, "没有视频信息");
		
	}

	@Override
	public void upStatusUntilPlay(Integer videoinfoId) throws SQLException {
		// videoinfoId is matched against home_work_detail_info.id, and status 2 marks a video
		// whose playing has started; the listings treat this 2 as unfinished, except
		// queryVideosBySecondKnowledge, which counts it as finished.
		StringBuffer sql=new StringBuffer();
		sql.append("update home_work_detail_info hwd set hwd.status=2 where id=?");
		Object[] param = new Object[]{videoinfoId};
		publicDao.executeUpdate(sql.toString(), param);
	}

	/**
	 * 通过视频ID查询学生笔记
	 */
	@Override
	public List<Map<String, Object>> findNotesForSmallVideo(Integer studentId,
			Integer homeWorkDetailId, PageResult<Map<String, Object>> pageResult)
			throws Exception {
		// Returns every note the student wrote on this detail row, newest first, with its play
		// position.
		StringBuffer sql = new StringBuffer("select uvnotes.Id,uvnotes.note_content,uvnotes.add_time,uvnotes.play_time from user_video_notes uvnotes where uvnotes.student_id=? and uvnotes.home_work_detail_info_id=? order by add_time desc ");
		Object [] param = new Object[]{studentId,homeWorkDetailId};
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), param);
		
		return maps;
	}

	/**
	 * 增加微视频笔记
	 */
	@Override
	public ResponseBody commitNotesForSmallVideo(Integer homeWorkDetailId,Integer studentId, Integer playTime, String noteContent)
			throws SQLException {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into user_video_notes(home_work_detail_info_id,student_id,note_content,add_time,play_time) ");
		sql.append(" values(?,?,?,?,?) ");
		// add_time is formatted from the application server's clock as yyyy-MM-dd HH:mm:ss and
		// bound as a parameter, rather than taken from the database clock.
		String addTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		System.out.println(addTime);
		Object [] params = new Object[]{homeWorkDetailId,studentId,noteContent,addTime,playTime};
		int count = publicDao.executeUpdate(sql.toString(), params);
		if(count>0){
			return ResponseBody.createBody(1, "成功增加笔记！");
		}
		return ResponseBody.createBody(0, "增加笔记失败！");
	}

	@Override
	public List<Map<String, Object>> findSmallVideoBySubjectId(Integer studentId, Integer teacherId, String status,
			String subjectId, PageResult<Map<String, Object>> pageResult) throws Exception {
		// Same listing as findSmallVideoByConditions without the creator name, filtered by the
		// knowledge point's subject instead of the knowledge point itself; the status rules are
		// the same.
		StringBuffer sql=new StringBuffer();
		sql.append(" select vi.videoinfo_id videoinfoId,vi.title,vi.description,vi.url, ");
		sql.append(" vi.teacher_name teacherName,vi.video_image videoImage,hwd.id,hwd.status status,hw.start_time startTime,hw.end_time endTime,hwd.counts from home_work hw ");
		sql.append(" join home_work_detail_info hwd on hwd.home_work_id=hw.home_work_id ");
		sql.append(" join videoinfo vi on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join knowledge kno on kno.knowledge_id= vi.knowledge_id ");
		
		List<Object> params=new ArrayList<Object>();
		
		//如果查询老师身份ID关联学习计划表 
		if(teacherId != null){
			sql.append(" join lesson_plan lp ");
			sql.append(" on lp.lesson_plan_id = hw.lesson_plan_id ");
		}
		sql.append(" where hw.student_id=? ");	
		
		params.add(studentId);
		//如果查询老师
		if(teacherId != null){
			sql.append(" and lp.teacher_id=? ");
			params.add(teacherId);
		}
		//查询条件
		if(StringUtils.isNotEmpty(status)){
			if(Integer.parseInt(status)==1){
				sql.append(" and hwd.status=? ");
				params.add(status);
			}else if(Integer.parseInt(status)==0){
				sql.append("  and (hwd.status=0 or hwd.status=2)  ");
			}
	    	
		}
		if(StringUtils.isNotEmpty(subjectId)){
			sql.append("  and kno.subject_id=?  ");
			params.add(subjectId);
		}
		Integer count = publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setDataCount(count);
		
		publicDao.getMap(sql.toString(),params.toArray());
		
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
		pageResult.setContent(maps);
		return maps;	
	}

	@Override
	public List<Map<String, Object>> findStuAllHomeWorkByStudentId(Integer studentId,
			PageResult<Map<String, Object>> pageResult)	throws Exception {
		
		// Pages every homework of a student that has already started, soonest end first. distinct
		// collapses the rows repeated by the join on detail rows, but a homework with several
		// video titles still yields one row per title.
		StringBuffer sql=new StringBuffer();
		sql.append(" select distinct hw.home_work_id homeWorkId,cp.curr_plan_name currPlanName,cpp.version_name versionName,ui.name teaName, ");
		sql.append(" ifnull(vi.title,'') title,date_format(hw.start_time,'%m-%d') startTime,date_format(hw.end_time,'%m-%d') endTime,hw.status,hw.type ");
		sql.append(" from lesson_plan lp ");
		sql.append(" join home_work hw on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" join home_work_detail_info hwdi on hw.home_work_id=hwdi.home_work_id ");
		sql.append(" join curriculum_plans_property cpp on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" join curriculum_plans cp on cp.curr_plan_id=cpp.curr_plan_id  ");
		sql.append(" join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" left join videoinfo vi on hwdi.video_info_id=vi.videoinfo_id ");
		// start_time is compared with the current server time bound as a Date, so homework that
		// has not started yet stays hidden.
		sql.append(" where lp.student_id=? and hw.start_time<? ");
		sql.append(" order by hw.end_time asc ");
		
		Object[] params = new Object[]{studentId,new Date()};
		Integer count = publicDao.getCount(sql.toString(), params);
		// The page size is fixed at 10 before the count is set, replacing whatever size the caller
		// chose.
		pageResult.setPageSize(10);
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params);
		pageResult.setContent(maps);
		return maps;		
	}

	/**
	 * Gives a student who has bought the plan property every video linked to that property as
	 * video homework, starting today and ending at a fixed distant time. It returns false when
	 * nothing was bought or when the teacher center service answers with code 0, and true
	 * otherwise, including when the property has no videos.
	 */
	@Override
	public boolean syncSmallVideoForStudent(Integer currId, Integer currPlanPropertyId, Integer studentId)
			throws Exception {
		//判断学生是否已购买
		Integer count = userCurriculmPlansDao.isBuyCurrProperty(currId,currPlanPropertyId, studentId);
		if(count>0){
			Integer[] videoInfoIds = findVideoIdsForPropertyId(currPlanPropertyId);
			if(videoInfoIds.length>0){
				String startTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
				String endTime = "2055-04-23 00:00:00";
				// No lesson plan is passed, and the type argument -1 is the one that
				// findSmallVideoForApp and findStuLearningTaskForApp read as video homework.
				ResponseBody responseBody = teacherCenterService.saveStuVideoHomeWork(null, videoInfoIds,startTime, endTime,-1, studentId);
				if(responseBody.getCode()==0){
					return false;
				}
			}
			return true;
		}else {
			return false;
		}
	}

	@Override
	public Integer[] findVideoIdsForPropertyId(Integer currPlanPropertyId) throws Exception {
		String sql = " select videoinfo_id videoInfoId from curr_property_video where curr_plan_property_id =? ";
		Object[] params = new Object[]{currPlanPropertyId};
		List<Object> lists = publicDao.getFristColumn(sql.toString(), params);
		// The array is sized to the list, so toArray fills it in place; every value must be an
		// Integer at runtime or toArray throws ArrayStoreException. No rows give an empty array.
		Integer[] array = new Integer[lists.size()];
		lists.toArray(array);
		return array;
	}

	@Override
	public List<Map<String, Object>> findStuWrongNotebookSub(Integer studentId,Integer teacherId) throws Exception {
		StringBuffer sql=new StringBuffer();
		// Lists the distinct subjects of the student's active (status 0) notebook entries, found
		// through each quiz's knowledge point; a teacherId narrows this to that teacher's entries.
		sql.append(" select distinct k.subject_id subjectId,s.subject_name subjectName ");
		sql.append(" from wrong_notebook wn  ");
		sql.append(" join quiz q ");
		sql.append(" on wn.quiz_id=q.quiz_id ");
		sql.append(" join knowledge k ");
		sql.append(" on k.knowledge_id=q.knowledge_id ");
		sql.append(" join subject s  ");
		sql.append(" on k.subject_id=s.subject_id ");
		sql.append(" where wn.student_id = ? and wn.status = 0 ");
		List<Object> params=new ArrayList<Object>();
		params.add(studentId);
		//查询老师身份信息
		if(teacherId != null){
			sql.append(" and wn.teacher_id = ? ");
			params.add(teacherId);
		}
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params.toArray());
		return maps;
	}

	@Override
	public Boolean saveWrongTopicToWrongNotebook(Integer studentId,Integer teacherId,Integer quizId,
			Integer homeWorkDetailInfoId,String subjectId,String homeworkId,Integer knowledgeId) throws Exception {
		// Adds an active entry (status 0) with source 1, the homework id as source_id and the
		// current server time; findStuAllWrongTopicByConditions lists sources 1 and 2. The return
		// value is whatever publicDao.execute reports for an insert.
		String sql="insert into wrong_notebook(homework_detail_info_id,student_id,teacher_id,quiz_id,add_time,status,source,source_id,subject_id,knowledge_id) values (?,?,?,?,?,?,?,?,?,?)";
        return publicDao.execute(sql, new Object[]{homeWorkDetailInfoId,studentId,teacherId,quizId,new Date(),Integer.valueOf(0),Integer.valueOf(1),homeworkId,subjectId,knowledgeId});
	}


	@Override
	public int updateQuizWrongCount(Integer quizId) throws Exception {
		// Increments wrong_count inside the SQL and returns the affected row count, which is 0 for
		// an unknown quiz.
		return publicDao.executeUpdate(" update quiz set wrong_count = wrong_count+1 where quiz_id=? ", new Object[]{quizId});
	}

	@Override
	public List<Map<String, Object>> findStuAllWrongTopicByConditions(Integer stuId,Integer teaId,Integer subjectId, Integer knowledgeId,
			String startTime, String endTime, Integer difficultFactor,PageResult<Map<String, Object>> pageResult)throws Exception {
		
		// Pages the student's wrong questions with one entry per quiz: the subquery takes the
		// lowest active id for each quiz_id, so a quiz recorded three times appears once and is
		// dated by its first entry.
		List<Object> params= new ArrayList<Object>();
		StringBuffer sql=new StringBuffer();
		sql.append(" select q.test_paper_no quizNo,q.difficult_factor difficultFactor,q.question,wn.id wrongNotebookId, q.quiz_id ,wn.homework_detail_info_id, ");
		sql.append(" q.type quizType,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,wn.add_time addTime,k.knowledge_name knowledgeName,k.parent_id parentId,s.subject_name subjctName ");
		sql.append(" from wrong_notebook wn join quiz q on wn.quiz_id=q.quiz_id join knowledge k on k.knowledge_id=q.knowledge_id ");
		sql.append(" join subject s on s.subject_id=k.subject_id where wn.id in ");
		sql.append(" (select min(id) from wrong_notebook where status=0 and student_id=? group by quiz_id) and (wn.source=1 or wn.source=2) ");
		
		params.add(stuId);
		
		if(null != teaId){
			sql.append(" and wn.teacher_id=? ");
			params.add(teaId);
		}
		
		if(StringUtils.isNotEmpty(difficultFactor)){
			sql.append(" and q.difficult_factor=? ");
			params.add(difficultFactor);
		}
		
		if(null != knowledgeId){
			sql.append(" and k.knowledge_id=? ");
			params.add(knowledgeId);	
		}
		
		if(null != subjectId){
			sql.append(" and s.subject_id=? ");
			params.add(subjectId);
		}
		// The range applies only when both ends are given; adding a day to endTime makes the end
		// day inclusive, because a plain date stands for its first instant. Example: start D1 and
		// end D2 admit entries from the start of D1 up to the start of the day after D2.
		if(StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)){
			sql.append(" and (wn.add_time >= ? and wn.add_time <= date_add(?, interval 1 day)) ");
			params.add(startTime);
			params.add(endTime);
		}
		
		sql.append(" order by wn.add_time desc ");
		
		pageResult.setDataCount(publicDao.getCount(sql.toString(), params.toArray()));
		return publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
	}

	
	@Override
	public List<Object[]> findWrongBooksIds(Integer stuId, Integer teaId, Integer subjectId, Integer knowledgeId,
			String startTime, String endTime, Integer difficultFactor)
			throws Exception {
		
			// Returns only the ids of the entries findStuAllWrongTopicByConditions would list, in
			// the same order, without paging and without the source 1 or 2 condition.
			List<Object> params= new ArrayList<Object>();
			StringBuffer sql=new StringBuffer();
			sql.append(" select wn.id wrongNotebookId ");
			sql.append(" from wrong_notebook wn join quiz q on wn.quiz_id=q.quiz_id ");
			sql.append(" join knowledge k on k.knowledge_id=q.knowledge_id join subject s on s.subject_id=k.subject_id ");
			sql.append(" where wn.id in ");
			sql.append(" (select min(id) from wrong_notebook where status=0 and student_id=? group by quiz_id) ");
			
			params.add(stuId);
			
			
			if(null != teaId){
				sql.append(" and wn.teacher_id=? ");
				params.add(teaId);
			}
			
			if(null != difficultFactor){
				sql.append(" and q.difficult_factor=? ");
				params.add(difficultFactor);
			}
			
			if(null != knowledgeId){
				sql.append(" and k.knowledge_id=? ");
				params.add(knowledgeId);	
			}
			
			if(null != subjectId){
				sql.append(" and s.subject_id=? ");
				params.add(subjectId);
			}
			if(StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)){
				sql.append(" and (wn.add_time >= ? and wn.add_time <= date_add(?, interval 1 day)) ");
				params.add(startTime);
				params.add(endTime);
			}
			
			sql.append(" order by wn.add_time desc ");
			
			return publicDao.getList(sql.toString(), params.toArray());
		}

	@Override
	public Map<String, Object> getQuizInfoFroWrongbook(Integer wrongNotebookId) throws Exception {
			StringBuffer sql=new StringBuffer();
			// Left joins keep the entry even when its quiz, detail row or knowledge point is gone;
			// the student's answer, images and text default to empty strings.
			sql.append(" select wn.id wrongNotebookId,q.quiz_id quizId,q.question,q.answer,q.answer_detail answerDetail,ifnull(hwdi.student_answer,'') studentAnswer,ifnull(q.answer,'') correctAnswer, ");
			sql.append(" q.type quizType,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,k.knowledge_name knowledgeName,wn.add_time addTime,q.difficult_factor difficultFactor,ifnull(hwdi.answer_img,'') answerImg,ifnull(hwdi.answer_content,'') answerContent ");
			sql.append(" from wrong_notebook wn  ");
			sql.append("left join quiz q on wn.quiz_id=q.quiz_id ");
			sql.append("left join home_work_detail_info hwdi on wn.homework_detail_info_id=hwdi.Id ");
			sql.append("left join knowledge k on k.knowledge_id=q.knowledge_id ");
			sql.append("where wn.id=? ");
			return publicDao.getMap(sql.toString(), new Object[]{wrongNotebookId});
		}

	@Override
	public int updateWrongNotebookStatus(Integer wrongNotebookId)throws Exception {
			// Status 1 takes the entry out of every status 0 filter in this class; failures are
			// rethrown as an AjaxException with a JSON failure body, and the number of changed
			// rows is returned.
			int result=0;
			try {
				  result = publicDao.executeUpdate(" update wrong_notebook set status=1 where Id=? ", new Object[]{wrongNotebookId});
			    } catch (Exception e) {
			    	throw new AjaxException(ResponseJson.createJson(0, "删除失败"), e);
			}
			return result;
	}

	@Override
	public Map<String, Object> getWrongNotebookDetailInfo(Integer userId,Integer studentId, Integer subjectId,String startTime, String endTime,
			Integer difficultFactor, Integer knowledgeId)throws Exception {
			// When studentId is null, builds wrong-question statistics for userId in one subject:
			// questions done, wrong questions, and wrong questions per difficulty. With a non-null
			// studentId the returned map stays empty.
			Map<String,Object> map=new HashMap<String, Object>();
			//学生ID为空才查询
			if(null == studentId){	
				//做题数
						List<Object> params=new ArrayList<Object>();
						StringBuffer sql=new StringBuffer();
						sql.append(" select count(hd.id) from home_work_detail_info hd ");
						sql.append(" left join wrong_notebook wn on hd.id=wn.homework_detail_info_id ");
						sql.append(" left join home_work hw on hd.home_work_id=hw.home_work_id ");
						sql.append(" left join quiz q on hd.quiz_id=q.quiz_id ");
						sql.append(" left join knowledge k on q.knowledge_id=k.knowledge_id ");
						// Questions done counts the detail rows of homework with status 2 for the
						// user in the subject, dated by the homework's update time.
						sql.append(" where hw.status=2 and hw.student_id=? and k.subject_id=? ");
				
						params.add(userId);
						params.add(subjectId);
						
						
						if(null != knowledgeId){
							sql.append(" and k.knowledge_id=? ");
							params.add(knowledgeId);	
						}
						if(StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)){
							sql.append(" and (hw.update_time >= ? and hw.update_time <= date_add(?, interval 1 day)) ");
							params.add(startTime);
							params.add(endTime);
						}
						
						if(null != difficultFactor){
							sql.append(" and q.difficult_factor=? ");
							params.add(difficultFactor);
						}
					
						Object quizCount = publicDao.getSingleValue(sql.toString(), params.toArray());
						
				//得到错题数
						sql=new StringBuffer();
						sql.append(" select count(wn.id) from wrong_notebook wn ");
						sql.append(" left join quiz q on wn.quiz_id=q.quiz_id ");
						sql.append(" left join knowledge k on q.knowledge_id=k.knowledge_id ");
						sql.append(" where wn.id in ");
						// Unlike the listings, this subquery takes the lowest id per quiz among
						// entries of any status.
						sql.append(" (select min(id) from wrong_notebook where student_id=? group by quiz_id) ");
						sql.append(" and k.subject_id=? ");
						
						if(null != knowledgeId){
							sql.append(" and k.knowledge_id=? ");
						}
						if(StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)){
							sql.append(" and (wn.add_time >= ? and wn.add_time <= date_add(?, interval 1 day)) ");
						}
						
						if(null != difficultFactor){
							sql.append(" and q.difficult_factor=? ");
						}
						
						// The params list from the first query is reused; this query appends its
						// conditions in the same order (student, subject, knowledge point, range,
						// difficulty), so the placeholders and values still line up.
						Object countWrongQuiz = publicDao.getSingleValue(sql.toString(), params.toArray());
						
				//按题目难度统计错题数
						sql=new StringBuffer();
						// The difficulty value is written into the SQL text as the ifnull fallback
						// instead of being bound, which keeps the placeholder count equal to the
						// reused params list.
						sql.append(" select count(wn.id) countQuiz,ifnull(q.difficult_factor,");
						if(null != difficultFactor){
							sql.append(difficultFactor);
						}else{
							sql.append("''");
						}
						
						sql.append(" ) difficultFactor from wrong_notebook wn ");
						sql.append(" left join quiz q on wn.quiz_id=q.quiz_id ");
						sql.append(" left join knowledge k on q.knowledge_id=k.knowledge_id ");
						sql.append(" where wn.id in ");
						sql.append(" (select min(id) from wrong_notebook where student_id=? group by quiz_id) ");
						sql.append(" and k.subject_id=? ");
						
						if(null != knowledgeId){
							sql.append(" and k.knowledge_id=? ");
						}
						if(StringUtils.isNotEmpty(startTime) && StringUtils.isNotEmpty(endTime)){
							sql.append(" and (wn.add_time >= ? and wn.add_time <= date_add(?, interval 1 day)) ");
						}
						
						if(null != difficultFactor){
							sql.append(" and q.difficult_factor=? ");
						}else{
							// Without a difficulty filter the rows are grouped per difficulty;
							// with one there is a single count row. Example: first entries of
							// quizzes with difficulties 1, 1 and 3 give the rows (countQuiz 2,
							// difficultFactor 1) and (1, 3).
							sql.append(" group by q.difficult_factor ");
						}
						
						List<Map<String, Object>> difficultList = publicDao.getMaps(sql.toString(), params.toArray());		
				map.put("quizCount", quizCount);
				map.put("countWrongQuiz", countWrongQuiz);	
				map.put("difficultList", difficultList);
			}else{
				publicDao.getSingleValue(" select wrong_count from quiz where quiz_id=? ", new Object[]{"quizId"});
			}
			
			return map;

		}

	@Override
	public boolean updateStuWrongTopicStatusByWrongNotebookId(Integer wrongNotebookId) throws Exception {
		// Makes the same status change as updateWrongNotebookStatus, but errors propagate
		// unchanged and the result is reduced to whether a row changed.
		String sql=" update wrong_notebook set status=1 where id=? ";
		Object [] params={wrongNotebookId};
		Integer count = publicDao.executeUpdate(sql, params);
		return count>0;
	}

	@Override
	public List<Map<String, Object>> findStuSmallVideoByThirdKnowledgeIdAndStuId(Integer studentId,
			Integer teacherId, Integer thirdKnowledgeId) throws Exception {
		StringBuffer sql=new StringBuffer();
		// Lists distinct video titles with their detail ids for the student's video rows (detail
		// type 2) under one knowledge point; values go in placeholder order: knowledge point,
		// student, then the optional teacher.
		sql.append(" select distinct v.title,hwdi.Id homeWorkDetailInfoId from home_work hw ");
		sql.append(" join home_work_detail_info hwdi ");
		sql.append(" on hw.home_work_id=hwdi.home_work_id and hwdi.type=2 ");
		sql.append(" join videoinfo v ");
		sql.append(" on v.videoinfo_id=hwdi.video_info_id ");
	    List<Object> params=new ArrayList<Object>();
		//如果查询老师身份ID关联学习计划表 
		if(teacherId != null){
			sql.append(" join lesson_plan lp ");
			sql.append(" on lp.lesson_plan_id = hw.lesson_plan_id ");
		}
		sql.append(" where v.knowledge_id=? and hw.student_id=? ");
		
		params.add(thirdKnowledgeId);
		params.add(studentId);
		
		//如果查询老师
		if(teacherId != null){
			sql.append(" and lp.teacher_id = ? ");
			params.add(teacherId);
		}
		
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params.toArray());
		
		return maps;	
	}


	/**=================================有问必答==================================**/
	@Override
	public List<Map<String, Object>> findQuestionsByConditions(Integer studentId, Integer questionStatus,String startQuestionTime,
			String endQuestionTime, String questionType,PageResult<Map<String, Object>> pageResult) throws Exception {
		
		// Pages a student's questions, newest first, with their label from ddic type TP047 and
		// their subject, and then splits each image list into an array.
		StringBuffer sql = new StringBuffer();
		List<Object> params=new ArrayList<Object>();
		sql.append(" select hq.homework_question_id questionId,hq.question_no questionNo, ");
		sql.append(" hq.question_content questionContent,hq.question_type questionType, ");
		sql.append(" hq.subject_id subjectId,hq.question_status questionStatus, ");
		sql.append(" hq.question_time questionTime,ifnull(hq.teacher_id,'') teacherId, ");
		sql.append(" ifnull(hq.question_image_url,'') questionImageUrl,ddic.code code, ");
		sql.append(" ddic.value value ,sub.subject_id sSubjectId,sub.subject_name subjectName ");
		sql.append(" from homework_question hq join ddic on ");
		// questionType has three forms: subject-N selects subject questions (question_type 1) of
		// subject N through an inner join to subject; any other value selects that non-subject
		// type; an empty value selects all types. Example: subject-5 yields question_type=1 and
		// subject_id=5.
		if(StringUtils.isNotEmpty(questionType) && questionType.contains("subject-")){
			sql.append(" ddic.type='TP047' join subject sub on sub.subject_id=hq.subject_id ");
			sql.append(" where hq.question_type=ddic.code  and hq.question_type=1 ");
		}else if(StringUtils.isNotEmpty(questionType) && !questionType.contains("subject-")){
			sql.append(" ddic.type='TP047' left join subject sub on sub.subject_id=hq.subject_id ");
			sql.append(" where hq.question_type=ddic.code and hq.question_type <> 1 ");
		}else if(StringUtils.isEmpty(questionType)){
			sql.append(" ddic.code=hq.question_type ");
			sql.append(" left join subject sub on sub.subject_id=hq.subject_id ");
			sql.append(" where ddic.type='TP047' ");
		}
		
		
		sql.append(" and hq.student_id=? ");
		params.add(studentId);
		
		if(null!=questionStatus){
			sql.append(" and hq.question_status=? ");
			params.add(questionStatus);
		}
		
		if(StringUtils.isNotEmpty(questionType)){
			if(questionType.contains("subject-")){
				// Splitting on the hyphen and taking the second part turns subject-5 into 5, which
				// is bound as a string.
				String subjectId = questionType.split("-")[1];
				sql.append(" and hq.subject_id=? ");
				params.add(subjectId);
			}else{
				sql.append(" and hq.question_type=? ");
				params.add(questionType);
			}
		}
		
		if(StringUtils.isNotEmpty(startQuestionTime)){
			// Both date bounds compare the day alone and are inclusive.
			sql.append(" and DATE_FORMAT(hq.question_time ,'%Y-%m-%d')>=date(?) ");
			params.add(startQuestionTime);
		}
		
		if(StringUtils.isNotEmpty(endQuestionTime)){
			sql.append(" and DATE_FORMAT(hq.question_time ,'%Y-%m-%d')<=date(?)");
			params.add(endQuestionTime);
		}
		
		sql.append(" order by hq.question_time desc ");
		
		Integer count = publicDao.getCount(sql.toString(), params.toArray());
		// The page size is fixed at 10, replacing the caller's size.
		pageResult.setPageSize(10);
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
		for(int i=0;i<maps.size();i++){
			Map<String,Object> map1 = maps.get(i);
			// ifnull in the select turns a missing URL into an empty string, so toString never
			// meets null and only non-empty lists are split.
			String questionImageUrl = map1.get("questionImageUrl").toString();
			if(StringUtils.isNotEmpty(questionImageUrl)){
				this.splitUrl2Map(questionImageUrl, "questionImageUrl", map1);
			}
		}
		pageResult.setContent(maps);
		return maps;	
	}
	
	//拆分答案图片地址和试题图片地址
	@Override
	public void splitUrl2Map(String url,String key, Map<String, Object> map){	
		// Replaces the string under key with the array of its comma-separated parts; String.split
		// drops trailing empty parts. Example: a.png,b.png, gives [a.png, b.png].
		String[] temp=url.split(",");
		map.put(key, temp);
		
	}

	@Override
	public List<Map<String, Object>> findAnswerByQuestionId(Integer questionId)
			throws Exception {
		// Returns every column of all answers to a question; a null or empty answer_image_url is
		// left as it is, and any other value becomes an array.
		StringBuffer selectAnswerSql = new StringBuffer();
		selectAnswerSql.append(" select ha.* from homework_answer ha ");
		selectAnswerSql.append(" left join homework_question hq on hq.homework_question_id=ha.homework_question_id ");
		selectAnswerSql.append(" where hq.homework_question_id=? ");
		Object [] params = new Object[]{questionId};
		List<Map<String, Object>> answerList = publicDao.getMaps(selectAnswerSql.toString(), params);
		
		for(int i=0;i<answerList.size();i++){
			Map<String, Object> answerMap = answerList.get(i);
			String answerImageUrl = answerMap.get("answer_image_url") == null ? "" : answerMap.get("answer_image_url").toString();
			if(StringUtils.isNotEmpty(answerImageUrl)){
				this.splitUrl2Map(answerImageUrl, "answer_image_url", answerMap);
			}		
		}
		return answerList;
	}

	@Override
	public Map<String, List<Map<String, Object>>> findAttacheMentByAnswerId(Integer[] answerId)
			throws Exception {
		// Runs one attachment query per answer id and keys each list by the id's string form; a
		// repeated id overwrites its own entry with the result of another identical query.
		Map<String,List<Map<String, Object>>> map = new HashMap<String, List<Map<String,Object>>>();
		String attachmentSql = "select * from attachment where homework_answer_id=?";
		for(int i=0;i<answerId.length;i++){
			Integer answer=answerId[i];
			 Object[] params=new Object[]{answer};
			List<Map<String, Object>> attachmentList = publicDao.getMaps(attachmentSql, params);
			map.put(answer.toString(), attachmentList);
		}
		return map;
	}
	

	/**
	 * 获取老师ID
	 */
	private Integer findTeacherIdById(Integer id) throws SQLException{

		// Resolves the teacher of a detail row through its homework and lesson plan; the single
		// value is cast to Integer.
		StringBuffer sql=new StringBuffer();
		sql.append(" select lp.teacher_id from home_work_detail_info hwdi ");
		sql.append(" join home_work hw on hw.home_work_id=hwdi.home_work_id ");
		sql.append(" join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id where hwdi.id="+id);
		Integer teacherId = (Integer)publicDao.getSingleValue(sql.toString());
		return teacherId;
	}
	
	@Override
	public ResponseBody commitQuizForQuestions(String questionContent,Integer questionType,
			Integer subjectId,Integer studentId,String questionImageUrl,Integer homeworkDetailInfoId,
			Integer teacherId) throws Exception {
		// Inserts an open question (status 0, asked now), then stamps question_no from the
		// generated id. When the question comes from a homework detail row, the teacher is taken
		// from that row's lesson plan and replaces the teacherId argument.
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into homework_question(homework_detail_info_id, ");
		sql.append(" question_content,question_type,subject_id,question_status, ");
		sql.append(" question_time,student_id,teacher_id,question_image_url) ");
		sql.append(" values( ?,?,?,?,0,now(),?,?,? )");
		
		// Values are added in placeholder order; question_status and question_time are literals in
		// the SQL and take no values.
		List<Object> params=new ArrayList<Object>();
		params.add(homeworkDetailInfoId);
		params.add(questionContent);
		params.add(questionType);
		params.add(subjectId);
		params.add(studentId);
		if(StringUtils.isNotEmpty(homeworkDetailInfoId)){
			teacherId = this.findTeacherIdById(homeworkDetailInfoId);
		}
		params.add(teacherId);
		params.add(questionImageUrl);
		Integer questionId = publicDao.executeAndReturnId(sql.toString(), params.toArray());
		
		// question_no is the letter Q followed by ToolUtils.appendZero applied to the id with 11;
		// it needs the generated id, so it can only be set after the insert.
		String updateSql = " update homework_question set question_no='Q"+ToolUtils.appendZero(questionId.toString(),11)+"' where homework_question_id="+questionId;
		Integer count = publicDao.executeUpdate(updateSql);
		if(count > 0){
			return ResponseBody.createBody(1, "成功增加"+count+"条提问");
		}
		return ResponseBody.createBody(0, "未成功增加提问数据");
	}


	@Override
	public Map<String, Object> findQuestionDetailById(Integer id) throws SQLException {
		// Reports the quiz number and subject, or the video number and subject, of a detail row,
		// each found through its own knowledge point; a missing value becomes an empty string, so
		// a quiz row shows blank video fields and a video row blank quiz fields.
		StringBuffer sql=new StringBuffer();
		sql.append(" select  distinct ifnull(q.test_paper_no,'') testpaperno, ");
		sql.append(" ifnull(vi.video_no,'') videono,ifnull(s.subject_id,'')  quizSubjectId,ifnull(s.subject_name,'') quizSubjectName, ");
		sql.append(" ifnull(s1.subject_id,'') videoSubjectId,ifnull(s1.subject_name,'') videoSubjectName from home_work_detail_info hwdi ");
		sql.append(" left join quiz q on hwdi.quiz_id=q.quiz_id ");
		sql.append(" left join videoinfo vi on hwdi.video_info_id=vi.videoinfo_id ");
		sql.append(" left join knowledge cpk on cpk.knowledge_id=q.knowledge_id ");
		sql.append(" left join knowledge cpk1 on cpk1.knowledge_id=vi.knowledge_id ");
		sql.append(" left join subject s on s.subject_id=cpk.subject_id ");
		sql.append(" left join subject s1 on s1.subject_id=cpk1.subject_id where hwdi.Id="+id);
		return publicDao.getMap(sql.toString());
	}

	@Override
	public List<Map<String, Object>> findSmallVideoForApp(Integer studentId)
			throws Exception {
		// Lists the student's type -1 homework videos with their status, latest start first,
		// without paging.
		StringBuffer sql = new StringBuffer();
		sql.append(" select hw.start_time startTime,hw.end_time endTime,hwdi.video_info_id videoInfoId,hwdi.status,vi.title,vi.url ");
		sql.append(" from home_work hw ");
		sql.append(" join home_work_detail_info hwdi on hw.home_work_id=hwdi.home_work_id ");
		sql.append(" join videoinfo vi on hwdi.video_info_id = vi.videoinfo_id ");
		sql.append(" where hw.student_id =? and hw.type=-1 order by hw.start_time desc ");
		Object [] params = new Object[]{studentId};
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);
		return maps;
	}

	@Override
	public List<Map<String, Object>> findStuLearningTaskForApp(Integer studentId,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		// Merges quiz homework and video homework into one paged timeline. Both halves produce the
		// same columns in the same positions, filling the other half's fields with null;
		// contentType 1 marks homework and 2 marks a video.
		StringBuffer sql=new StringBuffer();
		sql.append(" select t.* from (( ");
		sql.append(" select hw.home_work_id homeWorkId , hw.status,hw.start_time startTime,hw.end_time endTime, ");
		sql.append(" cp.curr_plan_name currPlanName ,cpp.version_name versionName, ");
		sql.append(" CONCAT(cp.curr_plan_name,' ',cpp.version_name) learnTaskName, ");
		sql.append(" cpp.curr_plan_property_id currPlanPropertyId, ui.name, null videoinfo_id,null title, ");
		sql.append(" null description,null url,null teacher_name ,null video_image,null id, ");
		// time is the end time for homework but the start time for videos, and the union is sorted
		// by it in ascending order.
		sql.append(" hw.end_time time,1 contentType ");
		sql.append(" from home_work hw ");
		sql.append(" join lesson_plan lp on hw.lesson_plan_id = lp.lesson_plan_id ");
		sql.append(" join curriculum_plans_property cpp ");
		sql.append(" on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(" join curriculum_plans cp ");
		sql.append(" on cp.curr_plan_id=cpp.curr_plan_id ");
		sql.append(" join user_info ui ");
		sql.append(" on lp.teacher_id=ui.user_id ");
		sql.append(" where hw.student_id=?  and hw.type<>-1 ) ");
		sql.append(" union all ");
		sql.append(" (select  null homeWorkId , hwdi.status ,hw.start_time startTime,hw.end_time endTime, ");
		sql.append(" null currPlanName,null versionName,null learnTaskName,null currPlanPropertyId, ");
		sql.append(" null name,vi.videoinfo_id,vi.title,vi.description,vi.url, ");
		sql.append(" vi.teacher_name,vi.video_image,hwdi.id,hw.start_time time, 2 contentType ");
		sql.append(" from home_work hw ");
		sql.append(" join home_work_detail_info hwdi on hw.home_work_id=hwdi.home_work_id ");
		sql.append(" join videoinfo vi on hwdi.video_info_id = vi.videoinfo_id ");
		sql.append(" where hw.student_id =? and hw.type=-1 )) t ");
		sql.append(" order by time ");
		
		// studentId is bound twice, once for each half of the union.
		Object[] params=new Object[]{studentId,studentId};
		int count = publicDao.getCount(sql.toString(), params);
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params);
		pageResult.setContent(maps);
		return maps;
	}

	@Override
	public List<Object> getCountHomeworkForStu(Integer studentId)
			throws Exception {
		// Returns the ids of the student's non-video homework whose count column is 0; the size of
		// the list is the count.
		StringBuffer sql=new StringBuffer();
		sql.append(" select hw.home_work_id from home_work hw ");
		sql.append(" join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(" join curriculum_plans cp on cp.curr_plan_id=cpp.curr_plan_id ");
		sql.append(" join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" left join subject s on s.subject_id=cpp.subject_id ");
		sql.append(" where lp.student_id=? and hw.type > -1 and hw.count=0 ");		
		return publicDao.getFristColumn(sql.toString(), new Object[]{studentId});
	}

	@Override
	public List<Object> getCountVideoForStu(Integer studentId) throws Exception {
		// Returns the ids of the student's video detail rows that updateSmallVideoWatchNum has
		// never counted (counts 0).
		StringBuffer sql=new StringBuffer();
		sql.append(" select hwd.id from home_work hw ");
		sql.append(" join home_work_detail_info hwd on hwd.home_work_id=hw.home_work_id ");
		sql.append(" join videoinfo vi on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join knowledge kno on kno.knowledge_id= vi.knowledge_id ");
		sql.append(" where hw.student_id=? and hwd.counts=0 ");
		return publicDao.getFristColumn(sql.toString(), new Object[]{studentId});
	}

	@SuppressWarnings({ "unchecked", "serial" })
	@Override
	public Map<String, Object> findSingleHomeWorkQuiz(Integer homeWorkId,
			Integer homeWorkDetailInfoId) throws Exception {
		// The homework supplies the student id for the wrong-notebook join and the detail row
		// decides which question table is read, so both ids must match existing rows before the
		// SQL is built.
		HomeWork homeworkId = homeWorkDao.getById(homeWorkId);
		HomeWorkDetailInfo homeWorkDetailInfo = homeWorkDetailInfoDao.getById(homeWorkDetailInfoId);
		
		StringBuffer sql=new StringBuffer();
		sql.append(" select q.stu_image stuImage,q.knowledge_name knowledgeName,q.question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,hwq.id homeWorkQuizId, ");
		// wrongQuizStatus is 1 when the student has no notebook entry for the quiz, otherwise it
		// is the entry's own status.
		sql.append(" ifnull(hwq.student_answer,'' ) answer,q.type quizType,hwq.type,ifnull(hwq.answer_content,'' ) answerContent,ifnull(hwq.answer_img,'' ) answerImg,IF(w.Id IS NULL, 1, w.status) wrongQuizStatus, ");
		sql.append(" hwq.check_status checkStatus,ifnull(hwq.status,0) status,hwq.home_work_id homeWorkId,hwq.mark_status markStatus,ifnull(q.difficult_factor,'') difficultFactor,  ");
		// Detail type 6 reads the question from quiz_change by quiz_change_id, and every other
		// type reads quiz; type 2 rows are excluded below, so a video row yields no data.
		if(homeWorkDetailInfo.getType().equals(6)){
			sql.append(" q.quiz_change_id quizId from home_work_detail_info hwq left join quiz_change q on q.quiz_change_id=hwq.quiz_id ");
		}else{
			sql.append(" q.quiz_id quizId from home_work_detail_info hwq left join quiz q on q.quiz_id=hwq.quiz_id ");
		}
		sql.append(" left join wrong_notebook w on hwq.quiz_id=w.quiz_id and w.student_id=? ");
		sql.append(" where hwq.type<>2  ");
		sql.append(" and hwq.home_work_id=? and hwq.Id=?");
		Object [] params = new Object[]{homeworkId.getStudentId(),homeWorkId,homeWorkDetailInfoId};
		return publicDao.getMap(sql.toString(),params);
	}

	@Override
	public HomeWork findHomeWorkById(Integer homeWorkId) throws Exception {
		// Formats the id into the statement and maps the row to a HomeWork entity through
		// publicDao.getEntity.
		String sql = String.format(" select * from home_work where home_work_id=%1$s ",homeWorkId);
		return (HomeWork) publicDao.getEntity(sql, HomeWork.class);
	}

	public static void main(String[] args) throws Exception {
		 // Builds the service through BeanManager.registrationClass and runs one quiz lookup; the
		 // result is neither kept nor printed.
		 MySchoolBagService mySchoolBagService = (MySchoolBagService) BeanManager.registrationClass(MySchoolBagServiceImpl.class);
		 mySchoolBagService.findSingleHomeWorkQuiz(1697, 14881);
	}



	/**
	 * Stores an answer in the cached homework as writeHomeWork does, then returns the cached row
	 * for toHomeWorkQuizId so the app can show that question without another query.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Object writeHomeWorkForApp(Integer homeWorkId,
				Integer homeWorkQuizId, Integer toHomeWorkQuizId,String userAnswer) throws Exception {
			
			// An empty answer is refused before the cache is touched.
			if(StringUtils.isEmpty(userAnswer)){
				return ResponseBody.createBody(0,"试题答案不可为空！");
			}
			
			Map<Integer, LinkedHashMap<Object,Map<String,Object>>> cacheMap = new CacheMap<Integer, LinkedHashMap<Object,Map<String,Object>>>("197d5b3d2a4749938c0b501188b63bce");
			LinkedHashMap<Object,Map<String,Object>> homeworkMap=cacheMap.get(homeWorkId);
			//判断缓存作业单是否提交
			if(homeworkMap == null){
				return ResponseBody.createBody(0, "作业数据已失效，请重新打开作业！");
			}
			if(homeworkMap.containsKey("alreadyCommit")){
				// Code -1 rather than 0 marks the already-submitted case, so the client can tell
				// it apart from an expired cache.
				return ResponseBody.createBody(-1, "你已在其他设备提交作业！");
			}
			// homeWorkQuizId must be a cached key or the put throws NullPointerException; a
			// toHomeWorkQuizId that is not a key gives null data with the success code.
			homeworkMap.get(homeWorkQuizId).put("answer", userAnswer);
			cacheMap.put(homeWorkId, homeworkMap);
			Map<String, Object> mapToQuiz = homeworkMap.get(toHomeWorkQuizId);
			return ResponseBody.createBody(1, "作业保存成功！", mapToQuiz);
		}

	@Override
	public List<Map<String, Object>> getSearchInfoForOnlineTeaching(
			Integer lessonPlanId, String question, Integer applyOccasion,
			Integer difficultFactor, PageResult<Map<String, Object>> pageResult,Integer subjectId)
			throws Exception {
		// The subject comes from subjectId when one is given; otherwise it is the first distinct
		// subject reached through the lesson plan's property knowledge points, and with several
		// subjects the query does not fix which one.
		StringBuffer sql=new StringBuffer();
		sql.append(" select distinct s.subject_id from lesson_plan lp  ");
		sql.append(" join  curr_property_knowledge cpk on lp.curr_plan_property_id=cpk.curr_plan_property_id ");
		sql.append(" join knowledge k on k.knowledge_id=cpk.knowledge_id ");
		sql.append(" join subject s on k.subject_id=s.subject_id  ");
		sql.append(" where lp.lesson_plan_id=? ");
		//如果传过来的科目参数是空 就根据学习计划查询科目
		Object o;
		if(StringUtils.isNotEmpty(subjectId)){
			o = subjectId;
		}else{
			o = publicDao.getSingleValue(sql.toString(), new Object[]{lessonPlanId});
		}
		
		sql=new StringBuffer();
		List<Object> params=new ArrayList<Object>();
		//同步审题搜索
		//涉及表(quiz/knowledge)
		sql.append(" select q.quiz_id quizId,q.test_paper_no quizNo,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
		//适用场合
		sql.append(" k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType,q.stu_image stuImage,1 type ");
		sql.append(" from quiz q join knowledge k on q.knowledge_id=k.knowledge_id ");
		// Only shown quizzes (show_status 1) of that subject match, with question text containing
		// the search term anywhere; the constant type 1 column tags these rows.
		sql.append(" where q.show_status=1 and k.subject_id=? and q.question like ? ");
		
		params.add(o);
		params.add("%"+question+"%");
		
		if(null != applyOccasion){
			sql.append(" and q.apply_occasion=? ");
			params.add(applyOccasion);
		}
		if(null != difficultFactor){
			sql.append(" and q.difficult_factor=? ");
			params.add(difficultFactor);
		}
		pageResult.setDataCount(publicDao.getCount(sql.toString(), params.toArray()));
		return publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
	}

	@Override
	public List<Map<String, Object>> getSearchInfoForMicroVideo(Integer userId, String question,PageResult<Map<String, Object>> pageResult) throws Exception {
		// Pages the student's assigned videos whose title contains the term; grouping by
		// videoinfoId leaves one row per video even when it is assigned several times, and the
		// same two values are bound for the count and the page.
		StringBuffer sql=new StringBuffer();
		//微视频
		sql.append(" select v.videoinfo_id videoinfoId,v.title,v.description,v.url,v.teacher_name teacherName,k.knowledge_name knowledgeName,k.parent_id secondKnowledgeId, ");
		sql.append(" v.video_image videoImage,hd.id,hd.status,hw.start_time startTime,hw.end_time endTime,hd.counts ");
		sql.append(" from videoinfo v join home_work_detail_info hd on v.videoinfo_id=hd.video_info_id ");
		sql.append(" join home_work hw on hd.home_work_id=hw.home_work_id ");
		sql.append(" join knowledge k on k.knowledge_id=v.knowledge_id ");
		sql.append(" where hw.student_id=? and v.title like ? ");
		sql.append(" group by videoinfoId ");
		pageResult.setDataCount(publicDao.getCount(sql.toString(), new Object[]{userId,"%"+question+"%"}));
		return publicDao.getPageMaps(sql.toString(), pageResult, new Object[]{userId,"%"+question+"%"});
	}


	@Override
	public List<Map<String, Object>> getWrongNotebookSubject(Integer userId)
			throws Exception {
		// Gives the same subject list as findStuWrongNotebookSub, limited to sources 1 and 2 and
		// without the teacher filter.
		StringBuffer sql=new StringBuffer();
		sql.append(" select distinct s.subject_id subjectId,subject_name subjectName ");
		sql.append(" from wrong_notebook w join quiz q on w.quiz_id=q.quiz_id ");
		sql.append(" join knowledge k on q.knowledge_id=k.knowledge_id join subject s on k.subject_id=s.subject_id ");
		sql.append(" where w.status=0 and w.student_id=? and (w.source=1 or w.source=2) ");
		return publicDao.getMaps(sql.toString(), new Object[]{userId});
	}


	@Override
	public List<Map<String, Object>> loadHomeWorkSubject(Integer studentId)
			throws Exception {
		// Lists one row per subject across the student's lesson plans whose status is not 0,
		// ordered by plan start time; the inner join to home_work drops plans without homework.
		StringBuffer sql=new StringBuffer();
		sql.append(" SELECT t8.subject_name,t8.subject_id ");
		sql.append(" from lesson_plan t1 ");
		sql.append(" left join user_info t5 on t1.student_id=t5.user_id ");
		sql.append(" left join curriculum_plans_property t6 on t6.curr_plan_property_id=t1.curr_plan_property_id ");
		sql.append(" left join curriculum_plans t7 on t7.curr_plan_id=t6.curr_plan_id ");
		sql.append(" left join subject t8 on t8.subject_id=t6.subject_id ");
		sql.append(" join home_work hw on t1.lesson_plan_id=hw.lesson_plan_id ");
		sql.append(" where t1.status!=0 ");
		sql.append(" and t1.student_id=? ");
		sql.append(" group by t8.subject_id order by t1.plan_start_time ");
		return publicDao.getMaps(sql.toString(), new Object[]{studentId});
	}



	@Override
	public List<Map<String, Object>> queryVideosBySecondKnowledge(Integer studentId, Integer status, Integer secondknowledgeId,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		// Pages the student's videos under any child knowledge point of secondknowledgeId, one row
		// per video.
		StringBuffer sql=new StringBuffer();
		List<Object> params=new ArrayList<Object>();
		sql.append(" select distinct vi.videoinfo_id videoinfoId,vi.title,vi.description,vi.url,kno.knowledge_name threeKnowledgeName, ");
		sql.append(" vi.video_image videoImage,hwd.id,hwd.status status,hw.start_time startTime,hw.end_time endTime,hwd.counts from home_work hw ");
		sql.append(" join home_work_detail_info hwd on hwd.home_work_id=hw.home_work_id ");
		sql.append(" join videoinfo vi on vi.videoinfo_id=hwd.video_info_id ");
		sql.append(" join knowledge kno on kno.knowledge_id= vi.knowledge_id ");
		sql.append(" where hw.student_id=? ");	
		
		params.add(studentId);
		
		//查询条件
		if(StringUtils.isNotEmpty(status)){
			// Here status 1 counts both 1 and 2 as finished and 0 means never played, whereas
			// findSmallVideoByConditions counts 2 as unfinished.
			if(status==1){
				//状态1和2都按已完成查询
				sql.append(" and (hwd.status=1 or hwd.status=2) ");
			}else if(status==0){
				sql.append("  and (hwd.status=0)  ");
			}
	    	
		}
		// The parent id value is added after the status branch because its placeholder comes last
		// in the text.
		sql.append("  and vi.knowledge_id in (select knowledge_id from knowledge where parent_id =?) group by videoinfoId ");

		params.add(secondknowledgeId);
		
		//计算总条数
		Integer count=publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setDataCount(count);
		
		publicDao.getMap(sql.toString(),params.toArray());
		
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
		pageResult.setContent(maps);
		return maps;
	}

	@Override
	public List<Map<String, Object>> getHomeworkDetailAnswer(Integer homeWorkDetailId) throws Exception {
		// Selects the id and student answer of every detail row that has an answer, across all
		// homework.
		String sql = "select Id,student_answer from home_work_detail_info where student_answer is not null ";
		return publicDao.getMaps(sql);
	}

	@Override
	public int updateHomeworkDetailAnswer(Integer homeWorkDetailId,String answerImg, String answerContent) throws Exception {
		// The utf8mb4 session setting precedes the update as in writeHomeWork; the raw text and
		// image JSON are written without touching student_answer, and the changed row count is
		// returned.
		publicDao.execute(" set names utf8mb4 "); 
		String sql = "update home_work_detail_info set answer_content=?,answer_img=? where Id=? ";
		return publicDao.executeUpdate(sql, new Object[]{answerContent,answerImg,homeWorkDetailId});
	}

	/**
	 * Submits a homework from the answers already saved in the database: it checks that the
	 * homework is open, marks it submitted, grades the choice rows and notifies the teacher.
	 * Unlike savaAnswerToDatabase1, it needs no cache entry.
	 */
	@Override
	public ResponseBody savaAnswerToDatabase(Integer studentId, Integer homeWorkId) throws Exception {
			//作业单状态校验
			HomeWork homeWork = homeWorkDao.getById(homeWorkId);
			Integer homeWorkStatus = homeWork.getStatus();
			// Open means status 0 or 3, as in writeHomeWork; any other status refuses the
			// submission.
			if(!homeWorkStatus.equals(0) && !homeWorkStatus.equals(3)){
				return ResponseBody.createBody(0, "你已在其他设备提交作业！");
		    }
		    //更新作业为已提交状态
			String updateSql="update home_work set status=1,update_time=now() where home_work_id=?";
			// The result of the status update is not checked before grading begins.
			publicDao.executeUpdate(updateSql, new Object[]{homeWorkId});
            //获取作业单试题列表信息
			List<HomeWorkDetailInfo> homeWorkDetailInfos = homeWorkDetailInfoDao.findHomeWorkQuizIdsByHomeWorkId(homeWorkId,2);
			List<Object[]> paramList = new ArrayList<Object[]>();
			for(HomeWorkDetailInfo homeWorkDetailInfo : homeWorkDetailInfos){
				Integer quizId = homeWorkDetailInfo.getQuizId();
				Quiz quiz = quizDao.getQuizByQuizId(quizId);
				// Only quiz rows (detail type 1) are graded, and among them only quizzes whose
				// type is not 1; open questions keep their status.
				if(!homeWorkDetailInfo.getType().equals(1)){
					continue;
				}
				if(!quiz.getType().equals(1)){
					String answer = homeWorkDetailInfo.getStudentAnswer();
					Integer status = null;
					// Grading needs a one-character student answer equal to the quiz answer, and
					// check_status becomes 1 for every graded row. Example: C against C gives
					// status 1; AC or a missing answer gives 0.
					if(null!=answer && answer.length() == 1){
						//匹配答案是否正确
						if(answer.equals(quiz.getAnswer())){
							status = 1;	
						}else{
							status = 0;
						}
					}else {
						status = 0;
					}
					Object[] params = {status,1,homeWorkDetailInfo.getId()};
					paramList.add(params);
				}
			}
			String sql = " update home_work_detail_info set status=?,check_status=? where id=? ";
			// All grades are sent in one batch after the loop; an empty list still reaches
			// executeBatch.
			publicDao.executeBatch(sql, paramList);
			//获取学生姓名
			String userNameSql = " select name from user_info ui where ui.user_id="+studentId;
			String studentName = (String)publicDao.getSingleValue(userNameSql);
			
			//查询老师ID
			String getTeaIdSql = "select lp.teacher_id from home_work hw join lesson_plan lp on lp.lesson_plan_id=hw.lesson_plan_id where hw.home_work_id="+homeWorkId;
			Object teacherId = publicDao.getSingleValue(getTeaIdSql);
			//互联秘书
			String insertSchedulSql="insert into hls_task (type,user_id,related_task,dscp,status,update_time)values(?,?,?,?,?,now())";
			// Records the same teacher task as savaAnswerToDatabase1: type 5 and status 0, with
			// the homework as related_task.
			publicDao.executeUpdate(insertSchedulSql, new Object[]{Integer.valueOf(5),teacherId,homeWorkId,studentName+" 已提交作业",Integer.valueOf(0)});
		return ResponseBody.createBody(1, "提交作业成功！！");
	}


	@Override
	public String buildNewStuImagesToOld(String newAnswerImg) throws Exception {
			// Reads each element's srcUrl with Gson; the element prints as a quoted JSON string,
			// so every double quote is removed afterwards and the trailing comma is cut. Example:
			// [{"srcUrl":"a.png"},{"srcUrl":"b.png"}] gives a.png,b.png, and an empty array gives
			// an empty string.
			JsonArray jsonArray = JsonUtil.toJsonArray(newAnswerImg);
			StringBuffer answerImgs = new StringBuffer();
			for (JsonElement jsonElement : jsonArray) {
				answerImgs.append(jsonElement.getAsJsonObject().get("srcUrl")).append(",");
			}
			String answerImgsStr = answerImgs.toString().replace("\"", "");
			return answerImgsStr.length() == 0 ? answerImgsStr : answerImgsStr.substring(0, answerImgsStr.length()-1);
	}
	
	@Override
	public List<Map<String, Object>> buildOldStuImagesToNew(String oldAnswerImg) throws Exception {
		// Turns each comma-separated URL into a map with srcUrl as given and url with a fixed
		// image view suffix appended. Example: a.png,b.png gives two maps, the first with srcUrl
		// a.png and url a.png?imageView2/2/w/160/h/160. An empty string still yields one map,
		// because splitting it returns one empty part.
		List<Map<String, Object>> imgUrlList = new ArrayList<Map<String,Object>>();
		String[] answerImgs = oldAnswerImg.split(",");
		for(String url : answerImgs){
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("srcUrl", url);
			url=url+"?imageView2/2/w/160/h/160";
			map.put("url", url);
			imgUrlList.add(map);
		}
		return imgUrlList;
	}


}
