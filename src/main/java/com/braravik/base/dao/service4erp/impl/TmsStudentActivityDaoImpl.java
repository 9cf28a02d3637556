/*
 * Builds and runs SQL for student activity sign-up rows in tms_student_activity, joined to
 * activity, student, area and tracking-user rows. The listing and counting queries share
 * getWhereSql, so both apply the same filters and the count matches the unpaged list. Filter
 * values come from a map whose keys are all optional; each non-null key appends an SQL fragment
 * and pushes its value onto the parameter list in placeholder order. Writes go through an insert
 * that stamps times and the delete flag, an update that sets only the fields given, and a batch
 * insert with a fixed column order.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsStudentActivityDao;
import com.braravik.base.entity.TmsStudentActivity;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TmsStudentActivityDaoImpl extends AbstractDaoImpl<TmsStudentActivity> implements TmsStudentActivityDao {
	/**
	 * Each alias becomes a key in the returned maps; studentId carries the student's
	 * student_intention_id, the column tsa.student_id joins on.
	 */
	private String getQueryColumns() {
		StringBuffer sb = new StringBuffer();
		sb.append("s.name as studentName,")
		.append("s.phone as studentPhone,")
		.append("s.present_school as presentSchool,")
		.append("s.exam_year as examYear,")
		.append("a.area_name as areaName,")
		.append("s.student_intention_id as studentId,")
		.append("s.create_time as createTime,")
		.append("uif.name as trackName,")
		.append("ta.id as activityId,")
		.append("ta.activity_name as activityName,")
		.append("tsa.sign_time as signTime,")
		.append("tsa.attend_status as attendStatus,")
		.append("tsa.content as content,")
		.append("s.student_no as studentNo");
		return sb.toString();
	}
	
	/**
	 * Appends the FROM, JOIN and WHERE parts to sb and their values to params, which must stay in
	 * step with the placeholders; a null map yields the unfiltered join over rows with
	 * tsa.delete_flag = 0.
	 */
	private void getWhereSql(Map<String, Object> condition, StringBuffer sb, List<Object> params) {
		sb.append(" from tms_student_activity tsa");
		sb.append(" left join tms_activity ta on ta.id =tsa.activity_id and ta.delete_flag =0");
		sb.append(" join student s on s.student_intention_id = tsa.student_id ");
		// Filters up to the create-time range are appended to the ON clause of the inner join with
		// student, so a student failing them drops the activity row just as a WHERE filter would.
		if(condition != null && condition.get("examYear") != null) {
			sb.append(" and s.exam_year =?");
			params.add(condition.get("examYear"));
		}
		
		// One "keys" value is matched three ways: name containing it, or phone or student number
		// equal to it; for keys "138" params gain "%138%", "138", "138".
		if(condition != null && condition.get("keys") != null) {
			sb.append(" and ( s.name like ?");
			params.add("%" + condition.get("keys") + "%");
			sb.append(" or s.phone = ? ");
			params.add(condition.get("keys"));
			sb.append(" or s.student_no =? ) ");
			params.add(condition.get("keys"));
		}
		
		if(condition != null && condition.get("presentSchool") != null) {
			sb.append(" and s.present_school =?");
			params.add(condition.get("presentSchool"));
		}
		
		// The "trackName" value is used as a comma-separated list of user ids that the student's
		// track_userid must appear in; "5,9" keeps students tracked by user 5 or 9.
		if(condition != null && condition.get("trackName") != null) {
			sb.append(" and find_in_set(s.track_userid,?)");
			params.add(String.valueOf(condition.get("trackName")));
		}
		
		if(condition != null && condition.get("createStartTime") != null && condition.get("createEndTime") != null) {
			sb.append(" and (s.create_time between ? and ?)");
			// Turns a day value D into "D 00:00:00" .. "D 23:59:59" so the range covers both whole
			// days. The caller's map keeps the day values, so it can be passed again.
			params.add(condition.get("createStartTime") + " 00:00:00");
			params.add(condition.get("createEndTime") + " 23:59:59");
		}
		
		sb.append(" left join area a on s.area_id =a.id ");
		sb.append(" left join user_info uif on uif.user_id =s.track_userid ");
		sb.append(" where tsa.delete_flag =0");
		
		// Applied only when both ends are given, and widened to whole days like the create-time
		// range.
		if(condition != null && condition.get("signStartTime") != null && condition.get("signEndTime") != null) {
			sb.append(" and (tsa.sign_time between ? and ?)");
			params.add(condition.get("signStartTime") + " 00:00:00");
			params.add(condition.get("signEndTime") + " 23:59:59");
		}
		
		if(condition != null && condition.get("activityId") != null) {
			sb.append(" and tsa.activity_id =?");
			params.add(condition.get("activityId"));
		}
		
		if(condition != null && condition.get("studentId") != null) {
			sb.append(" and tsa.student_id =?");
			params.add(condition.get("studentId"));
		}
		
		if(condition != null && condition.get("attendStatus") != null) {
			sb.append(" and tsa.attend_status =?");
			params.add(condition.get("attendStatus"));
		}
	}
	
	/**
	 * 查询活动与学员相关信息及分页
	 */
	@Override
	public List<Map<String,Object>> queryStudentActivities(Map<String,Object> condition,PageResult<Map<String, Object>> pageResult) throws SQLException{
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sb.append("select ");
		sb.append(getQueryColumns());
		getWhereSql(condition, sb, params);
		// Without a pageResult the whole filtered list is returned.
		if(pageResult != null){
			getPagingSqlToString(sb, pageResult.getPageNo(), pageResult.getPageSize());			
		}
		
		return getMaps(sb.toString(), params.toArray());
	}
	
	/**
	 * 查询活动与学员相关信息的条数
	 */
	@Override
	public int queryCount(Map<String,Object> condition) throws SQLException{
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sb.append("select count(1)");
		getWhereSql(condition, sb, params);
		
		// count(1) yields exactly one row, so its single value is read and narrowed to int.
		Long count = (Long)getSingleValue(sb.toString(), params.toArray());
		return count.intValue();
	}
	@Override
	public Class<TmsStudentActivity> getMyClass() {
		return TmsStudentActivity.class;
	}
 
	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public boolean insertStudentActivity(TmsStudentActivity tmsStudentActivity) throws SQLException {
		// A null entity inserts nothing and reports false.
		if(tmsStudentActivity==null){
			return false;
		}
		// Both times get the same instant, and delete flag 0 lets the listing queries, which keep
		// only tsa.delete_flag = 0, see the new row.
		tmsStudentActivity.setCreateTime(new Date());
		tmsStudentActivity.setUpdateTime(tmsStudentActivity.getCreateTime());
		tmsStudentActivity.setDeleteFlag(0);
		return insertEntity(tmsStudentActivity)>0;
	}
 
	
	/**
	 * 根据活动id或者学生id查询参加活动信息
	 */
	@Override
	public List<TmsStudentActivity> queryActivitiesByIds(Integer activityId,Integer studentId) throws SQLException{
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// The ids go into the SQL text and params stays empty; with both ids null every row comes
		// back, and delete_flag is not checked here.
		sb.append("select * from tms_student_activity tsa where 1=1");
		if(activityId != null) {
			sb.append(" and activity_id =" + activityId);
		}
		
		if(studentId != null) {
			sb.append(" and student_id =" + studentId);
		}
		return getList(sb.toString(), params.toArray(), TmsStudentActivity.class);
	}
	@Override
	public boolean updateStuActivity(TmsStudentActivity tmsStudentActivity)throws SQLException{
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// update_time is always set, so the statement stays valid when no other field is given;
		// content is written only when non-empty, so this method cannot blank it.
		sb.append(" update tms_student_activity set update_time =now() ");
		if(tmsStudentActivity.getAttendStatus() != null) {
			sb.append(", attend_status =? ");
			params.add(tmsStudentActivity.getAttendStatus());
		}
		if(StringUtils.isNotEmpty(tmsStudentActivity.getContent())) {
			sb.append(",content =?");
			params.add(tmsStudentActivity.getContent());
		}
		
		if(tmsStudentActivity.getSignTime() != null) {
			sb.append(",sign_time =?");
			params.add(tmsStudentActivity.getSignTime());
		}
		if(tmsStudentActivity.getUpdateUserId() !=null){
			sb.append(",update_id =?");
			params.add(tmsStudentActivity.getUpdateUserId());
		}
		if (tmsStudentActivity.getDeleteFlag()!=null){
			sb.append(",delete_flag =? ");
			params.add(tmsStudentActivity.getDeleteFlag());
		}
		// Rows are matched by whichever of id, activityId and studentId are set, combined with
		// AND; with none set, 1=1 matches every row.
		sb.append(" where 1=1 ");
		if(tmsStudentActivity.getId() != null) {
			sb.append(" and id =" + tmsStudentActivity.getId());
		}
		
		if(tmsStudentActivity.getActivityId() != null) {
			sb.append(" and activity_id =" + tmsStudentActivity.getActivityId());
		}
		if(tmsStudentActivity.getStudentId() !=null){
			sb.append(" and student_id =" + tmsStudentActivity.getStudentId());
		}
		int count = executeAndReturnId(sb.toString(), params.toArray());
		return count > 0;
		
	}
	
	@Override
	public int[] batchInsert(List<Object[]>list)throws Exception {
		// Each Object[] holds five values in placeholder order: student id, activity id, content,
		// creator id, updater id; the three times come from now() and attend_status starts at 0.
		String sqlStr = " insert into tms_student_activity(student_id,activity_id,sign_time,attend_status,content,create_id,create_time,update_id,update_time) value(?,?,now(),0,?,?,now(),?,now()) ";
		return executeBatch(sqlStr, list);
	}

}
