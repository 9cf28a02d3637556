/*
 * Reads and inserts rows of tms_activity. The two map-based queries build SQL on a "where 1=1"
 * base and add one bound condition for each key present in the map. queryActivityById and
 * queryAllActivityId skip rows whose delete_flag is not 0, while the map-based queries do not
 * filter on it.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsActivityDao;
import com.braravik.base.entity.TmsActivity;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TmsActivityDaoImpl extends AbstractDaoImpl<TmsActivity> implements TmsActivityDao {

	@Override
	public List<Map<String, Object>> queryActivitiesByNewDate(Map<String,Object> con) throws SQLException {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sb.append("select ts.id as activityId,ts.activity_name as activityName from tms_activity ts where 1=1");
		// The same currentTime is bound twice, keeping activities with start_time ≤ currentTime ≤
		// end_time, both ends included. Without currentTime, every activity is returned.
		if(con!=null&&con.get("currentTime")!=null){
			sb.append(" and ts.start_time <=? ");
			sb.append(" and ts.end_time >= ?");
			params.add(con.get("currentTime"));
			params.add(con.get("currentTime"));
		}
		
		return this.getMaps(sb.toString(), params.toArray());
	}

	@Override
	public Class<TmsActivity> getMyClass() {
		return TmsActivity.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}


	@Override
	public List<Map<String, Object>> queryActivitiesByCondition(Map<String,Object> condition) throws SQLException {
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		sb.append("select ta.id as activityId,")
		.append(" ta.activity_name as activityName,")
		.append("ta.start_time as startTime,")
		.append("ta.end_time as endTime,")
		.append("tt.user_count as userCount")
		.append("  from tms_activity ta ")
		.append("left join ( select tsa.activity_id as a_id ,count(1) as user_count   from tms_student_activity tsa group by tsa.activity_id ) tt  on ta.id =tt.a_id where 1=1 ");
		if(condition!=null&&condition.get("activityId")!=null){
			sb.append(" and ta.id =?");
			params.add(condition.get("activityId"));
		}
		if(condition!=null&&condition.get("activityName")!=null){
			// This is an exact match on the name, not a like search.
			sb.append(" and ta.activity_name =?");
			params.add(condition.get("activityName"));
		}
		if(condition!=null&&condition.get("startTime")!=null){
			sb.append(" and ta.start_time >= ?");
			// A date-only startTime gains 00:00:00 and endTime gains 23:59:59, so both boundary
			// days are included whole.
			params.add(condition.get("startTime")+" 00:00:00");
		}
		if(condition!=null&&condition.get("endTime")!=null){
			sb.append(" and ta.end_time <= ?");
			params.add(condition.get("endTime")+" 23:59:59");
		}
		
		
		return this.getMaps(sb.toString(), params.toArray());
	}

	@Override
	public boolean insertActivity(TmsActivity tmsActivity) throws SQLException {
		//存入默认的创建时间和更新时间
		tmsActivity.setCreateTime(new Date());
		// Update time and update user start equal to the creation values, so createUserId must be
		// set before this call. The result is true when insertEntity reports a value above 0.
		tmsActivity.setUpdateTime(tmsActivity.getCreateTime());
		tmsActivity.setUpdateUserId(tmsActivity.getCreateUserId());
		return this.insertEntity(tmsActivity) >0 ;
	}

	@Override
	public TmsActivity queryActivityById(Integer id) throws SQLException {
		StringBuffer sb = new StringBuffer();
		// id is concatenated into the SQL text, so a null id yields "id =null", which matches no
		// row.
		sb.append("select * from tms_activity where delete_flag =0 and id ="+id);
		return (TmsActivity) this.getEntity(sb.toString(), TmsActivity.class);
	}

	@Override
	public List<Map<String, Object>> queryAllActivityId() throws SQLException {
		StringBuffer sb = new StringBuffer();
		sb.append("select id  from tms_activity where delete_flag =0 ");
		
		// There are no placeholders, so null is passed as the parameter array.
		return this.getMaps(sb.toString(), null);
	}

}
