/*
 * Data access for assigning video_modle records to students and copying them into homework.
 * getStudents pages the students who hold an active plan for a subject and flags those already
 * assigned to a module. insertStudentHomeWork creates a homework row for a student and returns its
 * generated id. insertStudentVideoToHomeWorkDetail takes such a homework id and adds one detail
 * row per video of the module. removeStudentVideo deletes those detail rows again, and
 * updateVideoModleStudent sets an assignment's status.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.VideoModleStudentDao;
import com.braravik.base.entity.VideoModleStudent;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoModleStudentDaoImpl extends AbstractDaoImpl<VideoModleStudent> implements VideoModleStudentDao {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	@Override
	public Class<VideoModleStudent> getMyClass() {
		return VideoModleStudent.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<Map<String, Object>> getStudents(PageResult<Map<String, Object>> pageResult, Integer subjectId,
			String name,String phone,String startTime,String endTime, Integer modleId) throws Exception {
		List<Object> params = new ArrayList<Object>();
		
		StringBuffer sql = new StringBuffer();
		
		// isChecked is 1 when the left join finds an active video_modle_student row for this
		// module, and 0 otherwise.
		sql.append("select t3.student_id studentId,t3.`name`,t3.phone,t1.buy_date,(case when t4.id is null then 0 else 1 end) as isChecked from student t3 ");
		sql.append("inner join user_curriculum_plans t1 on t1.student_id=t3.student_id and t1.status=1  ");
		sql.append("inner join curriculum_plans_property t2 on t1.property_id=t2.curr_plan_property_id  and t2.status=1 ");
		sql.append("left join video_modle_student t4 on t3.student_id=t4.student_id and t4.modle_id = ? and t4.status=1 ");
		sql.append("where  t2.subject_id= ?");
		// Parameters follow placeholder order: the module id from the join comes before the
		// subject id of the where clause. Each optional filter then adds its value as its clause
		// is appended.
		params.add(modleId);
		params.add(subjectId);
		if(StringUtils.isNotEmpty(phone)){
			sql.append(" and t3.phone=?");
			params.add(phone);
		}
		if(StringUtils.isNotEmpty(name)){
			sql.append(" and t3.name=?");
			params.add(name);
		}
		// Purchase dates are compared by day only, so a start and end on the same day include
		// every purchase made that day.
		if(StringUtils.isNotEmpty(startTime)){
			sql.append(" and DATE_FORMAT(t1.buy_date ,'%Y-%m-%d')>=date(?) ");
			params.add(startTime);
		}
		if(StringUtils.isNotEmpty(endTime)){
			sql.append(" and DATE_FORMAT(t1.buy_date ,'%Y-%m-%d')<=date(?)");
			params.add(endTime);
		}
		// Grouping by student gives one row per student even when several plans match. The count
		// is taken on this grouped query, so it counts students, not plans.
		sql.append(" GROUP BY t1.student_id ");
		Integer count = publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult, params.toArray());
		pageResult.setContent(maps);
		return maps;
	}

	@Override
	public int insertStudentVideoToHomeWorkDetail(Integer studentId, Integer modleId, Integer homeWorkId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Inserts one row per video linked to the module, with type 2 and status and counters at
		// 0. It returns how many rows were added.
		sql.append("insert into home_work_detail_info(home_work_id,type,video_info_id,status,counts,check_status,mark_status) ");
		sql.append("select ?,2,videoinfo_id,0,0,0,0 from videoinfo t1,video_modle_rel t2 where t1.videoinfo_id=t2.video_id and t2.modle_id=? ");
		return executeUpdate(sql.toString(), new Object[]{homeWorkId,modleId});
	}

	@Override
	public int removeStudentVideo(Integer studentId, Integer modleId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Matches through the student's video_modle_student row and the module's video links. Only
		// the detail rows are removed; the home_work row itself remains.
		sql.append(" delete t1 from home_work_detail_info t1,home_work t4,video_modle_student t2 ,videoinfo t3,video_modle_rel t5  ");
		sql.append(" where t1.home_work_id=t4.home_work_id and t4.student_id=t2.student_id and t1.video_info_id=t3.videoinfo_id  and t5.modle_id=t2.modle_id and t5.video_id=t3.videoinfo_id and t4.student_id=? and t2.modle_id=? ");
		return executeUpdate(sql.toString(), new Object[]{studentId,modleId});
	}

	@Override
	public int insertStudentHomeWork(Integer studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Selecting from user_info inserts a row only when the user exists. The end time is set 50
		// years ahead, with type -1 and count 0.
		sql.append("insert into home_work(start_time,end_time,status,type,student_id,count) select now(),date_add(now(),interval 50 YEAR),0,-1,user_id,0 from user_info where user_id="+studentId);
		return executeAndReturnId(sql.toString(),null);
	}

	@Override
	public int updateVideoModleStudent(Integer studentId, Integer modleId, Integer status) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("update video_modle_student set status=? where student_id=? and modle_id=?");
		return executeUpdate(sql.toString(), new Object[]{status,studentId,modleId});
	}

}
