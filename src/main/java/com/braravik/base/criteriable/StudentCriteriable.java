/*
 * Describes filters over the student table for the Criteriable query machinery. Fields marked @On
 * hold nested criteria for related tables, each paired by an equality between a column under $ and
 * one under #. Fields marked @Condition hold values for SQL predicate fragments in which ? takes
 * the field's value. Callers fill the fields through the setters and pass the object to code built
 * on Criteriable. Some related tables are attached more than once through different student
 * columns: the user-role table twice and the communication-record table four times.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.annotation.On;
import com.braravik.base.entity.Student;

@SuppressWarnings("serial")
public class StudentCriteriable extends Criteriable<Student> {
	/**
	 * The field has the same name as its type. In the setter below, the unqualified assignment
	 * resolves to this field.
	 */
	@On("$.adid_id = #.adid_Id")
	private AdidCriteriable AdidCriteriable;
	/**
	 * The same criteria type is joined twice, through track_userid here and through submit_userid
	 * below. Two separate instances let the tracking user and the submitting user be filtered
	 * independently.
	 */
	@On("$.track_userid = #.user_id")
	private SysUserRoleCriteriable trackUserCriteriable;
	@On("$.submit_userid = #.user_id")
	private SysUserRoleCriteriable submitUserCriteriable;
	/**
	 * These four communication-record joins all meet communication_record_id on the other side,
	 * each from a different student column. Filters set on one of them only constrain that
	 * particular linked record.
	 */
	@On("$.first_communication_id = #.communication_record_id")
	private CommunicationRecordCriteriable firstCommunicationRecordCriteriable;
	@On("$.earliest_communication_id = #.communication_record_id")
	private CommunicationRecordCriteriable earliestCommunicationRecordCriteriable;
	@On("$.intention_communication_id = #.communication_record_id")
	private CommunicationRecordCriteriable intentionCommunicationRecordCriteriable;
	@On("$.last_communication_id = #.communication_record_id")
	private CommunicationRecordCriteriable lastCommunicationRecordCriteriable;
	/**
	 * This and the next join both use student_id. Setting both constrains the student through
	 * curriculum plans and through the lesson-plan criteria at once.
	 */
	@On("$.student_id = #.student_id")
	private UserCurriculumPlansCriteriable userCurriculumPlansCriteriable;
	@On("$.student_id = #.student_id")
	private MinTimeLessonPlanCriteriable minTimeLessonPlanCriteriable;
	
	/**
	 * The start bound compares the raw create_time with >=. The end bound below wraps both sides
	 * in to_days, so the whole end day is included. For example, an end value naming a day still
	 * matches a row created at 23:59 of that day.
	 */
	@Condition("$.create_time>=?")
	private String startDate;
	@Condition("to_days($.create_time)<=to_days(?)")
	private String endDate;
	@Condition("$.submit_time>=?")
	private String submitStartDate;
	@Condition("to_days($.submit_time)<=to_days(?)")
	private String submitEndDate;
	/**
	 * MySQL find_in_set returns the 1-based position of the column value in a comma-separated
	 * list, or 0 when it is absent, so <>0 keeps listed values. With the list "a,b", a column
	 * value of "b" gives 2 and is kept, while "c" gives 0 and is dropped. The array has to reach
	 * the ? as one comma-separated string.
	 */
	@Condition("find_in_set($.coil_in, ?)<>0")
	private String[] coilIn;
	@Condition("find_in_set($.know_origin, ?)<>0")
	private String[] knowOrigin;
	@Condition("find_in_set($.first_intention, ?)<>0")
	private String[] firstIntention;
	@Condition("find_in_set($.earliest_intention, ?)<>0")
	private String[] earliestIntention;
	@Condition("find_in_set($.intention_level, ?)<>0")
	private String[] intentionLevel;
	/**
	 * Despite its name, this field filters the intention_big_type column.
	 */
	@Condition("find_in_set($.intention_big_type, ?)<>0")
	private String[] courseCode;
	@Condition("find_in_set($.exam_year, ?)<>0")
	private String[] examYear;
	/**
	 * The area_id is passed through the database function queryssArea before the set lookup, so
	 * the listed values are matched against that function's result, not the raw column.
	 */
	@Condition("find_in_set(queryssArea($.area_id), ?)<>0")
	private String[] areaId;
	/**
	 * This start bound is strict (>), unlike startDate's >=, so a row whose by_assistant_time
	 * equals the bound exactly is excluded. The end bound below compares whole days.
	 */
	@Condition("$.by_assistant_time>?")
	private String byAssistantTimeStart;
	@Condition("to_days($.by_assistant_time)<=to_days(?)")
	private String byAssistantTimeEnd;
	/**
	 * This has no <>0 because MySQL treats any nonzero number as true, which gives the same effect
	 * as the array filters. The field is a single String, so the caller supplies the
	 * comma-separated id list directly.
	 */
	@Condition("find_in_set($.submit_userid, ?)")
	private String submitUserid;
	@Condition("find_in_set($.track_userid, ?)")
	private String trackUserid;
	@Condition("find_in_set($.by_assistant, ?)")
	private String[] byAssistant;
	@Condition("$.assistance_status=?")
	private Integer assistanceStatus;
	/**
	 * The fragment has three placeholders that the one keyword must fill. A row matches only on an
	 * exact name, phone or student_no, never on part of one.
	 */
	@Condition("($.name = ? or $.phone = ? or $.student_no = ?)")
	private String keyword;
	@Condition("$.curriculum_status = ?")
	private String curriculumStatus;
	/**
	 * Both remaining_time bounds are inclusive and are held as strings, so the bound reaches the
	 * database as text rather than as a number.
	 */
	@Condition("$.remaining_time >= ?")
	private String remainingTimeStart;
	@Condition("$.remaining_time <= ?")
	private String remainingTimeEnd;
	@Condition("$.sale_stage =?")
	private String saleStage;

	
	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String[] getCoilIn() {
		return coilIn;
	}

	public void setCoilIn(String[] coilIn) {
		this.coilIn = coilIn;
	}

	public String[] getKnowOrigin() {
		return knowOrigin;
	}

	public void setKnowOrigin(String[] knowOrigin) {
		this.knowOrigin = knowOrigin;
	}
	public String[] getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String[] courseCode) {
        this.courseCode = courseCode;
    }

    public String[] getExamYear() {
        return examYear;
    }

    public void setExamYear(String[] examYear) {
        this.examYear = examYear;
    }

    public String[] getAreaId() {
        return areaId;
    }

    public void setAreaId(String[] areaId) {
        this.areaId = areaId;
    }
    
    public String getSubmitUserid() {
		return submitUserid;
	}
    
    public void setSubmitUserid(String submitUserid) {
		this.submitUserid = submitUserid;
	}
    
    public String getTrackUserid() {
		return trackUserid;
	}
    
    public void setTrackUserid(String trackUserid) {
		this.trackUserid = trackUserid;
	}

	public AdidCriteriable getAdidCriteriable() {
		return AdidCriteriable;
	}

	public void setAdidCriteriable(AdidCriteriable adidCriteriable) {
		// The assignment targets the field AdidCriteriable, which shadows the class name inside
		// this expression.
		AdidCriteriable = adidCriteriable;
	}

	public SysUserRoleCriteriable getTrackUserCriteriable() {
		return trackUserCriteriable;
	}

	public void setTrackUserCriteriable(SysUserRoleCriteriable trackUserCriteriable) {
		this.trackUserCriteriable = trackUserCriteriable;
	}

	public SysUserRoleCriteriable getSubmitUserCriteriable() {
		return submitUserCriteriable;
	}

	public void setSubmitUserCriteriable(SysUserRoleCriteriable submitUserCriteriable) {
		this.submitUserCriteriable = submitUserCriteriable;
	}

	public String[] getFirstIntention() {
		return firstIntention;
	}

	public void setFirstIntention(String[] firstIntention) {
		this.firstIntention = firstIntention;
	}

	public String[] getEarliestIntention() {
		return earliestIntention;
	}

	public void setEarliestIntention(String[] earliestIntention) {
		this.earliestIntention = earliestIntention;
	}

	public String[] getIntentionLevel() {
		return intentionLevel;
	}

	public void setIntentionLevel(String[] intentionLevel) {
		this.intentionLevel = intentionLevel;
	}

	public CommunicationRecordCriteriable getFirstCommunicationRecordCriteriable() {
		return firstCommunicationRecordCriteriable;
	}

	public void setFirstCommunicationRecordCriteriable(CommunicationRecordCriteriable firstCommunicationRecordCriteriable) {
		this.firstCommunicationRecordCriteriable = firstCommunicationRecordCriteriable;
	}

	public CommunicationRecordCriteriable getEarliestCommunicationRecordCriteriable() {
		return earliestCommunicationRecordCriteriable;
	}

	public void setEarliestCommunicationRecordCriteriable(
			CommunicationRecordCriteriable earliestCommunicationRecordCriteriable) {
		this.earliestCommunicationRecordCriteriable = earliestCommunicationRecordCriteriable;
	}

	public CommunicationRecordCriteriable getIntentionCommunicationRecordCriteriable() {
		return intentionCommunicationRecordCriteriable;
	}

	public void setIntentionCommunicationRecordCriteriable(
			CommunicationRecordCriteriable intentionCommunicationRecordCriteriable) {
		this.intentionCommunicationRecordCriteriable = intentionCommunicationRecordCriteriable;
	}

    public String getSubmitStartDate() {
        return submitStartDate;
    }

    public void setSubmitStartDate(String submitStartDate) {
        this.submitStartDate = submitStartDate;
    }

    public String getSubmitEndDate() {
        return submitEndDate;
    }

    public void setSubmitEndDate(String submitEndDate) {
        this.submitEndDate = submitEndDate;
    }

	/**
	 * Returns the table name that Criteriable works against. The joins declared above are
	 * expressed relative to it.
	 */
	@Override
	public String getTableName() {
		return "student";
	}

	public UserCurriculumPlansCriteriable getUserCurriculumPlansCriteriable() {
		return userCurriculumPlansCriteriable;
	}

	public void setUserCurriculumPlansCriteriable(UserCurriculumPlansCriteriable userCurriculumPlansCriteriable) {
		this.userCurriculumPlansCriteriable = userCurriculumPlansCriteriable;
	}

	public MinTimeLessonPlanCriteriable getMinTimeLessonPlanCriteriable() {
		return minTimeLessonPlanCriteriable;
	}

	public void setMinTimeLessonPlanCriteriable(MinTimeLessonPlanCriteriable minTimeLessonPlanCriteriable) {
		this.minTimeLessonPlanCriteriable = minTimeLessonPlanCriteriable;
	}

	public String getByAssistantTimeStart() {
		return byAssistantTimeStart;
	}

	public void setByAssistantTimeStart(String byAssistantTimeStart) {
		this.byAssistantTimeStart = byAssistantTimeStart;
	}

	/**
	 * This accessor pair and the getByAssistantTimeEnd/setByAssistantTimeEnd pair below both read
	 * and write byAssistantTimeEnd. Two property names therefore share one value, and whichever
	 * setter runs last decides the bound.
	 */
	public String getByAsssistantTimeEnd() {
		return byAssistantTimeEnd;
	}

	public void setByAsssistantTimeEnd(String byAsssistantTimeEnd) {
		this.byAssistantTimeEnd = byAsssistantTimeEnd;
	}

	public String[] getByAssistant() {
		return byAssistant;
	}

	public void setByAssistant(String[] byAssistant) {
		this.byAssistant = byAssistant;
	}

	public Integer getAssistanceStatus() {
		return assistanceStatus;
	}

	public void setAssistanceStatus(Integer assistanceStatus) {
		this.assistanceStatus = assistanceStatus;
	}

	public CommunicationRecordCriteriable getLastCommunicationRecordCriteriable() {
		return lastCommunicationRecordCriteriable;
	}

	public void setLastCommunicationRecordCriteriable(CommunicationRecordCriteriable lastCommunicationRecordCriteriable) {
		this.lastCommunicationRecordCriteriable = lastCommunicationRecordCriteriable;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getByAssistantTimeEnd() {
		return byAssistantTimeEnd;
	}

	public void setByAssistantTimeEnd(String byAssistantTimeEnd) {
		this.byAssistantTimeEnd = byAssistantTimeEnd;
	}

	public String getCurriculumStatus() {
		return curriculumStatus;
	}

	public void setCurriculumStatus(String curriculumStatus) {
		this.curriculumStatus = curriculumStatus;
	}

	public String getRemainingTimeStart() {
		return remainingTimeStart;
	}

	public void setRemainingTimeStart(String remainingTimeStart) {
		this.remainingTimeStart = remainingTimeStart;
	}

	public String getRemainingTimeEnd() {
		return remainingTimeEnd;
	}

	public void setRemainingTimeEnd(String remainingTimeEnd) {
		this.remainingTimeEnd = remainingTimeEnd;
	}

	public String getSaleStage() {
		return saleStage;
	}

	public void setSaleStage(String saleStage) {
		this.saleStage = saleStage;
	}

}
