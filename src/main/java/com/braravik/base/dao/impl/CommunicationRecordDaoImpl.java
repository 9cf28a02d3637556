/*
 * Reads and updates communication_record rows, which are contacts logged against a student
 * intention, using SQL built by hand on top of BaseDao. Each paged query has a private builder
 * that returns the SQL text and fills a parameter list in the same order as its placeholders. The
 * public list and count methods call the same builder, pass the text to append, and then ask
 * BaseDao for either a paginated form or a count form, so a page and its total share one filter.
 * Updates either set status to 2 by id or set to_deal_with_person, and the latter touch only rows
 * whose status is 1.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.CommunicationRecordDao;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommunicationRecordDaoImpl extends BaseDao<CommunicationRecord> implements CommunicationRecordDao {

	@Override
	public int updateCommunicateStatus(int communicateId) throws Exception {
		// Sets status to 2 on one record by id, while the person-tag and condition listings below
		// select only status 1 rows, so the record leaves those lists.
		String sql="UPDATE communication_record SET STATUS=2 WHERE communication_record_id=?";
		Object[] params={communicateId};
		int result=executeUpdate(sql, params);
		return result;
	}

	/**
	 * Despite its name, this builder filters by studentIntentionId and by a substring of content,
	 * each only when the map holds a non-empty value, and adds one entry to list per filter in
	 * placeholder order; WHERE 1=1 lets every optional filter begin with and.
	 */
	private String findCommunicationsByPhone(List<Object> list, Map<String, Object> condition) throws Exception {
		StringBuffer sb=new StringBuffer("SELECT c.communication_record_id,c.start_time,");
		sb.append("c.end_time,c.communication_phone,c.content,");
		sb.append("c.next_communication_time,c.status,c.person_tag,c.intention_level,");
		sb.append("c.intention_big_type,u.name,c.communication_person");
		sb.append(" FROM communication_record c");
		sb.append(" LEFT JOIN user_info u ON c.communication_person=u.user_id");
		sb.append(" WHERE 1=1");
		 
		if (StringUtils.isNotEmpty(condition.get("studentIntentionId"))) {
			sb.append(" and c.student_intention_id = ?");
			list.add(condition.get("studentIntentionId"));
		}
		if (StringUtils.isNotEmpty(condition.get("content"))) {
			sb.append(" and c.content like ?");
			list.add( "%" +condition.get("content") + "%");
		}
		// Records with equal start_time are ordered by id descending, which keeps page boundaries
		// fixed between requests.
		sb.append(" order by c.start_time desc,c.communication_record_id desc ");
		return sb.toString();
	}

	/**
	 * Builds the listing of each student's latest record for one role: personTag 1 or 2 takes the
	 * max communication_record_id per student_intention_id among records with that tag, then joins
	 * that record back in with its author and the student's assigned staff.
	 */
	private String findCommunicationByPersonTagSql(final Map<String, Object> condition, PageResult<Map<String, Object>> pageResult,
			final int personTag, final Integer toDealWithPerson, List<Object> list) {
		StringBuffer sb = new StringBuffer();
		sb.append("  SELECT DISTINCT cr.*,u.name cpName,st.by_course_consultant byCourseConsultant,st.by_assistant byAssistant,st.name stName ");
		sb.append("  FROM student st ");
		if (personTag == 1) { // tag 1 课程顾问 2助管
			sb.append("  left join (select student_intention_id,max(communication_record_id)communication_record_id from communication_record where person_tag = 1 group by student_intention_id) a ON a.student_intention_id = st.student_intention_id ");
		} else if (personTag == 2) {
			sb.append("  left join (select student_intention_id,max(communication_record_id)communication_record_id from communication_record where person_tag = 2 group by student_intention_id) a ON a.student_intention_id = st.student_intention_id ");
		}
		sb.append("  left join communication_record cr on cr.communication_record_id = a.communication_record_id ");
		sb.append(" left join user_info u on cr.communication_person = u.user_id ");
		// Students with no record of the tag come out of the left joins with a null id and are
		// dropped here, and only records still at status 1 remain.
		sb.append("  WHERE cr.communication_record_id is not null and cr.status = 1 ");
		//课程顾问
		if (personTag == 1) {
			// A toDealWithPerson of -1 lists students with no consultant assigned, and any other
			// value lists students with status not 0 held by that consultant; the Integer is
			// unboxed, so null throws NullPointerException when personTag is 1 or 2.
			if (toDealWithPerson.intValue() == -1) {
				sb.append(" AND st.by_course_consultant is null ");
			} else if (toDealWithPerson.intValue() != -1) {
				sb.append(" AND st.status !=0  AND st.by_course_consultant=? ");
				list.add(toDealWithPerson);
			}
			sb.append("  AND (cr.person_tag=1) ");
		} else if (personTag == 2) { //  助管
			if (toDealWithPerson.intValue() == -1) {
				sb.append(" AND st.by_assistant is null ");
			} else if (toDealWithPerson.intValue() != -1) {
				sb.append(" AND st.status!=0 AND st.by_assistant=? ");
				list.add(toDealWithPerson);
			}
			sb.append(" AND cr.person_tag=2 ");
		}
		// 学生姓名模糊查询 
		if (StringUtils.isNotEmpty(condition.get("name"))) {
			// The value is wrapped in % on both sides so it matches anywhere in the column, for
			// example li becomes %li%.
			sb.append(" and st.name like ? ");
			list.add("%" +condition.get("name") + "%");
		}
		// 电话
		if (StringUtils.isNotEmpty(condition.get("phone"))) {
			sb.append(" and cr.communication_phone like ? ");
			list.add("%" + condition.get("phone") + "%");
		}
		if (StringUtils.isNotEmpty(condition.get("content"))) {
			sb.append(" and cr.content like ? ");
			list.add("%" + condition.get("content") + "%");
		}
		// Rows that share a communication_phone collapse into one, so a number recorded for
		// several students is listed once.
		sb.append(" GROUP BY cr.communication_phone ");
		sb.append(" order by cr.communication_record_id desc ");

		return sb.toString();
	}

	@Override
	public List<Map<String, Object>> findCommunicationByPersonTag(Map<String, Object> condition,
			PageResult<Map<String, Object>> pageResult, int personTag, Integer toDealWithPerson) throws Exception {
		// The builder both returns the SQL and appends to list, so a fresh list is needed on each
		// call and is read only after the builder has run.
		List<Object> list = new ArrayList<Object>();
		// The SQL must reach append before sqlPaginationFromMySql is called, because that call
		// takes only the page number and size and so works from the text already appended.
		append(findCommunicationByPersonTagSql(condition, pageResult, personTag, toDealWithPerson, list));
		String sql = sqlPaginationFromMySql(pageResult.getPageNo(),
				pageResult.getPageSize());
		return getMaps(sql, list.toArray());
	}

	@Override
	public int findCommunicationByPersonTagCount(Map<String, Object> condition,
			PageResult<Map<String, Object>> pageResult, int personTag, Integer toDealWithPerson) throws Exception {
		List<Object> list = new ArrayList<Object>();
		append(findCommunicationByPersonTagSql(condition, pageResult, personTag, toDealWithPerson, list));
		// The Object result is cast to long and then narrowed to int, so getSingleValue must
		// return a Long; any other numeric type fails with ClassCastException.
		return (int) (long) getSingleValue(sqlCount(), list.toArray());
	}
	
	
	
	@Override
	public int updateDealPersonById(int itentionId, int dealId) throws Exception {
		// Moves every status 1 record of the intention to the new handler whatever its person_tag,
		// with the handler bound first and the intention second to match the placeholders.
		String sql="UPDATE communication_record SET to_deal_with_person=? WHERE student_intention_id=? and status=1 ";
		Object [] params={dealId,itentionId};
		int result=executeUpdate(sql, params);
		return result;
	}

	@Override
	public int updateDealPersonsById(Object[] itentionIds, int dealId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Unlike updateDealPersonById, this version changes only person_tag 1 records.
		sql.append(" UPDATE communication_record SET to_deal_with_person=? WHERE person_tag = 1 and  student_intention_id=? and status=1  ");
		List<Object[]> paramList = new ArrayList<Object[]>();
		// One handler and intention pair is queued per id, and the batch runs them all in one
		// executeBatch call.
		for(int i=0;i<itentionIds.length;i++){
			Object[] paramArr={dealId,itentionIds[i]};
			paramList.add(paramArr);
		}
		this.executeBatch(sql.toString(),paramList);
		// Returns 1 whatever the batch changed, so callers get no row count from it.
		return 1;
	}

	@Override
	public void updateDealPersonsByStudentId(int stuId, int toDealId) throws Exception {
		// The student is resolved to its intention through a one-row subquery, and open person_tag
		// 2 records of that intention move to the new handler; an unknown student id makes the
		// subquery null, so no row matches.
		String sql = "UPDATE communication_record SET to_deal_with_person=? WHERE "
				+ "status = 1 and person_tag = 2 AND student_intention_id = (select student_intention_id from student where student_id = ? limit 1)";
		Object [] params={toDealId,stuId};
		executeUpdate(sql, params);
	}

	@Override
	public void updateDealPersonsByIntentionId(int intentionId, int toDealId) throws Exception {
		// Does the same as updateDealPersonsByStudentId but takes the intention id directly.
		String sql = "UPDATE communication_record SET to_deal_with_person=? WHERE status = 1 AND person_tag = 2 AND student_intention_id = ? ";
		Object [] params={toDealId,intentionId};
		executeUpdate(sql, params);
	}

	@Override
	public List<Map<String, Object>> findCommunicationListByCondition(PageResult<Map<String, Object>> pageResult,
			final Map<String, Object> condition, final Integer intentionBigType,final Integer intentionLevel,final Integer toDealWithPerson,
			final Integer personTag)
			throws Exception {
		List<Object> list=new ArrayList<Object>();
		// The list and count methods run the same builder, so both see identical filters and
		// parameter order.
		String sql=findCommunicationListByConditionSql(condition,intentionBigType, intentionLevel, toDealWithPerson, personTag, list);
		append(sql);
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()),list.toArray());
	}

	@Override
	public int findCommunicationListCount(final Map<String, Object> condition,final Integer intentionBigType,final Integer intentionLevel,final Integer toDealWithPerson,final Integer personTag)
			throws Exception {
		List<Object> list=new ArrayList<Object>();
		String sql=findCommunicationListByConditionSql(condition, intentionBigType, intentionLevel, toDealWithPerson, personTag, list);
		append(sql);
		return (int) (long) getSingleValue(sqlCount(), list.toArray());
	}

	/**
	 * Builds a UNION ALL of two groups: group 1 holds open records whose next_communication_time
	 * falls on today's date, and group 2 holds the rest. The outer query orders group 1 first and
	 * sorts each group by next contact time. Optional filters are gathered once in wheresql and
	 * appended to both halves.
	 */
	private String findCommunicationListByConditionSql(final Map<String, Object> condition,final Integer intentionBigType, final Integer intentionLevel,
			final Integer toDealWithPerson, final Integer personTag, List<Object> list) {
		StringBuffer wheresql = new StringBuffer();
		// For intentionBigType, intentionLevel, toDealWithPerson and personTag, both null and -1
		// mean no filter on that column.
		if(intentionBigType!=null&&intentionBigType!=-1){
			wheresql.append(" and cr.intention_big_type = ? ");
			list.add(intentionBigType);
		}
		if(intentionLevel!=null&&intentionLevel!=-1){
			wheresql.append(" and cr.intention_level = ? ");
			list.add(intentionLevel);
		}
		if (toDealWithPerson != null && toDealWithPerson != -1) {
			wheresql.append(" and cr.to_deal_with_person = ? ");
			list.add(toDealWithPerson);
		} else {
			// This applies only when no handler id is given and the leader entry's text equals
			// leader; rows are then limited to records whose handler still matches a user_info
			// row.
			if (StringUtils.isNotEmpty(condition.get("leader"))&&"leader".equals(condition.get("leader")+"")) {
				wheresql.append(" and cr.to_deal_with_person is not null and ui.user_id is not null ");
			}
		}
		if (personTag != null && personTag != -1) {
			wheresql.append(" and cr.person_tag = ? ");
			list.add(personTag);
		}
		// 学生姓名模糊查询
		if (StringUtils.isNotEmpty(condition.get("name"))) {
			wheresql.append(" and s.name like ? ");
			list.add("%" +condition.get("name") + "%");
		}
		// 电话
		if (StringUtils.isNotEmpty(condition.get("phone"))) {
			wheresql.append(" and  cr.communication_phone like ? ");
			list.add("%" +condition.get("phone") + "%");
		}
		// 内容模糊查询
		if (StringUtils.isNotEmpty(condition.get("content"))) {
			wheresql.append(" and cr.content like ? ");
			list.add("%" +condition.get("content") + "%");
		}
		// 需要跟进
		if(StringUtils.isNotEmpty(condition.get("toDealStatus"))){
			wheresql.append(" and cr.content like ? ");
			list.add("%" +condition.get("content") + "%");
		}
		
		// 条件在union两段中各出现一次，参数需重复一份
		list.addAll(list); 
		
		StringBuffer sql = new StringBuffer(); 
		sql.append(" select tt.*  from ("); 
		sql.append(" "); 
		// nextCommunicationTime falls back to start_time when no next contact is set, so such
		// records still sort by when the contact began.
		sql.append(" \tselect cr.mygroup,cr.communication_record_id communicationRecordId,cr.start_time startTime,  cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson,  cr.person_tag personTag,cr.intention_big_type intentionBigType, cr.intention_level intentionLevel,  case when cr.next_communication_time is null then cr.start_time else cr.next_communication_time end nextCommunicationTime,  ui.name toDealWithPerson , cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId   "); 
		// Both sides are formatted to year-month-day text, so a next contact at any hour of the
		// current day counts as today.
		sql.append(" \tfrom (select *,1 as mygroup from communication_record where DATE_FORMAT(next_communication_time,'%Y-%m-%d') = DATE_FORMAT(now(),'%Y-%m-%d')) as cr"); 
		sql.append(" \tleft join student s on s.student_intention_id = cr.student_intention_id"); 
		sql.append(" \tleft join user_info ui on ui.user_id = cr.to_deal_with_person "); 
		sql.append(" \twhere cr.status = 1"); 
		sql.append(wheresql); 
		sql.append(" "); 
		sql.append(" \tunion all"); 
		sql.append(" "); 
		sql.append(" \tselect cr.mygroup,cr.communication_record_id communicationRecordId,cr.start_time startTime,  cr.end_time endTime,cr.content,s.name,cr.communication_person communicationPerson,  cr.person_tag personTag,cr.intention_big_type intentionBigType, cr.intention_level intentionLevel,  case when cr.next_communication_time is null then cr.start_time else cr.next_communication_time end nextCommunicationTime,  ui.name toDealWithPerson , cr.status status ,cr.communication_phone communicationPhone , s.student_id studentId , s.student_intention_id studentIntentionId  "); 
		sql.append(" \tfrom (select *,2 as mygroup from communication_record where DATE_FORMAT(next_communication_time,'%Y-%m-%d') <> DATE_FORMAT(now(),'%Y-%m-%d') or next_communication_time is null and status = 1) as cr"); 
		sql.append(" \tleft join student s on s.student_intention_id = cr.student_intention_id "); 
		sql.append(" \tleft join user_info ui on ui.user_id = cr.to_deal_with_person "); 
		sql.append(" \twhere cr.status = 1 "); 
		sql.append(wheresql); 
		sql.append(" "); 
		// Sorting on mygroup places today's follow-ups ahead of all others, and within each group
		// the earliest next contact comes first.
		sql.append(" ) as tt order by tt.mygroup,tt.nextCommunicationTime "); 
		
		return sql.toString();
		
	}
	
	@Override
	public CommunicationRecord getCommunicationRecordById(int communicationId) throws Exception {
		String sql="SELECT * FROM communication_record WHERE communication_record_id = ?";
		Object []params={communicationId};
		return  (CommunicationRecord) getEntity(sql, params, CommunicationRecord.class);
	}

	@Override
	public void updateCommunicationRecordByIntentionId(Integer studentIntentionId, Integer personTag, Integer toDealPerson) throws Exception {
		// The caller picks person_tag here, and only status 1 records with that tag for the
		// intention are reassigned.
		String sql="UPDATE communication_record SET to_deal_with_person=? WHERE status = 1 and person_tag=? and student_intention_id =?";
		Object [] params={toDealPerson,personTag,studentIntentionId};
		executeUpdate(sql, params);
	}

	@Override
	public int findCommunicationsByPhoneCount(Map<String, Object> condition) throws Exception {
		final List<Object> list = new ArrayList<Object>();
		// Shares its builder with findCommunicationsByPhoneList, so the count matches the pages.
		String sqlcount = findCommunicationsByPhone(list, condition);
		append(sqlcount);
		return (int) (long) getSingleValue(sqlCount(), list.toArray());
	}

	@Override
	public List<Map<String, Object>> findCommunicationsByPhoneList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws Exception {
		final List<Object> list = new ArrayList<Object>();
		String sqllist = findCommunicationsByPhone(list, condition);
		append(sqllist);
		return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(), pageResult.getPageSize()), list.toArray());
	}


}
