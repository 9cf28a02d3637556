/*
 * Looks up call log entries together with the teacher's name, the role name and the linked
 * student's intention id. Optional student, user and ring-time arguments filter the rows, and
 * results are paged newest first. Each condition and its bound value are appended in the same
 * order, so every placeholder lines up with its entry in params.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4erp.TmsCallLogDao;
import com.braravik.base.entity.TmsCallLog;
import com.braravik.base.util.StringUtil;
import com.braravik.framework.beans.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TmsCallLogDaoImpl extends AbstractDaoImpl<TmsCallLog> implements TmsCallLogDao{

	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;

	@Override
	public Class<TmsCallLog> getMyClass() {
		return TmsCallLog.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public Map<String, Object> findTmsCallLog(String studentNo, String userId, String beginTime, String endTime,
			PageResult<Map<String, Object>> page) throws Exception {
		StringBuffer sb = new StringBuffer();
		// The inner joins through sys_user_role drop calls whose user has no role and repeat a
		// call once for each role the user holds; the left join to student keeps calls with no
		// matching student, giving a null rosterId.
		sb.append(" select s.student_intention_id rosterId,tcl.ring_time ringTime,tcl.student_name studentName,tcl.student_no studentNo,tcl.url,ui.`name` teacherName,sr.role_name roleName,tcl.exten from tms_call_log tcl inner join user_info ui on tcl.user_id=ui.user_id ");
        sb.append("  inner join sys_user_role sur  on ui.user_id=sur.user_id ");
        sb.append("  inner join sys_role sr  on sur.role_id=sr.role_id  ");
        sb.append("  left join student s  on s.student_no=tcl.student_no  ");
        sb.append(" where    1=1 ");

        List<Object> params = new ArrayList<>();
        if(StringUtil.isNotEmpty(studentNo)) {
        	// The studentNo argument is compared with s.student_intention_id rather than
        	// tcl.student_no, so it matches the value returned as rosterId.
        	sb.append(" and s.student_intention_id=?");
        	params.add(studentNo);
        }
        if(StringUtil.isNotEmpty(userId)) {
        	sb.append(" and tcl.user_id=?");
        	params.add(userId);
        }
        if(StringUtil.isNotEmpty(beginTime)) {
        	// Both time bounds are strict. The end value gets " 23:59:59" appended, so passing a
        	// day value D as endTime keeps calls up to, but not including, D 23:59:59.
        	sb.append(" and tcl.ring_time>?");
        	params.add(beginTime);
        }
        if(StringUtil.isNotEmpty(endTime)) {
        	sb.append(" and tcl.ring_time<?");
        	params.add(endTime+" 23:59:59");
        }

        List<Map<String,Object>> list = this.getPaginationMapList(sb.toString()+ " order by tcl.ring_time desc ", params.toArray(), page);

        // Only the "content" key is filled; the page object goes straight to getPaginationMapList.
        Map<String,Object> map = new HashMap<>();
        map.put("content", list);
		return map ;
	}

}
