/*
 * Handles communication records in two ways: a paged listing whose rows are reformatted for
 * display, and creating a record when an assistant is assigned to a student intention. The listing
 * counts matches first and fetches a page only when the count is positive. Each row's timestamps
 * are split into date and time strings. Its status, person tag, course category and intention
 * level codes are replaced by dictionary text, loaded once per call from AppContext.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.CommunicationRecordDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.impl.CommunicationRecordDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.Student;
import com.braravik.base.service.lms.CommunicationRecordService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
* 描述 沟通记录
*/
public class CommunicationRecordServiceImpl implements CommunicationRecordService {
	
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Bean(thisClass = CommunicationRecordDaoImpl.class)
	private CommunicationRecordDao communicationRecordDao;
	
	@Bean(thisClass = StudentDaoImpl.class)
	private StudentDao studentDao;

	/**
	 * 描述 按条件分页查询沟通记录
	 */
	@Override
	public PageResult<Map<String, Object>> findCommunicationListByCondition(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition,Integer intentionBigType,Integer intentionLevel,Integer toDealWithPerson,Integer personTag) throws Exception {
		//数据总数
		int dataCount = this.communicationRecordDao.findCommunicationListCount(condition,intentionBigType,intentionLevel,toDealWithPerson,personTag);
		
		List<Map<String, Object>> content = null;
		// With zero matches, content stays null and is stored as null in the page result.
		if(dataCount>0){
			//具体数据集合
			content = this.communicationRecordDao.findCommunicationListByCondition(pageResult,condition,intentionBigType,intentionLevel,toDealWithPerson,personTag);
			
			// The formatters are created on every call, so they are never shared between threads.
			SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd"); 
			SimpleDateFormat sdf7 = new SimpleDateFormat("HH:mm:ss"); 
			SimpleDateFormat sdf6 = new SimpleDateFormat("yyyy-MM-dd HH:mm"); 
			
			//所有状态数据
			Map<Integer, DDIC> statusNameMap = AppContext.findDdicMapByType("ST023");
			//个人标签
			Map<Integer, DDIC> personTagNameMap = AppContext.findDdicMapByType("TP013");
			
			//意向级别
			Map<Integer, DDIC> intentionLevelNameMap = AppContext.findDdicMapByType("TP015");
			
			//课程类别
			Map<Integer, DDIC> bigTypeCurrMap = AppContext.findDdicMapByType("TP046");
			
			Map<String, Object> communicationRecord;
			for(int i=0;i<content.size();i++){
				communicationRecord = content.get(i);
				//通话时长：
				Date startTimeDate = (Date)communicationRecord.get("startTime");
				Date endTimeDate = (Date)communicationRecord.get("endTime");
				long startLong = startTimeDate.getTime();
				long endLong = endTimeDate.getTime();
				// Duration is in whole hours, truncated by integer division. For example, a
				// 90-minute call is 5,400,000 ms, which gives 1 and "1小时"; anything under an hour
				// gives 0.
				long hourLong = (endLong-startLong)/1000/60/60;
				String hourStr = hourLong + "小时";
				
				communicationRecord.put("hour", hourStr);
				// startTime and endTime are overwritten with HH:mm:ss strings, and the day goes
				// into the separate date field.
				communicationRecord.put("date",sdf1.format(startTimeDate));
				communicationRecord.put("startTime", sdf7.format(startTimeDate));
				communicationRecord.put("endTime", sdf7.format(endTimeDate));
				// Each lookup expects the row's code to exist in its dictionary map.
				communicationRecord.put("statusName", statusNameMap.get(communicationRecord.get("status")).getValue());
				communicationRecord.put("personTagName",personTagNameMap.get(communicationRecord.get("personTag")).getValue());
				communicationRecord.put("intentionBigTypeName", bigTypeCurrMap.get(communicationRecord.get("intentionBigType")).getValue());
				communicationRecord.put("intentionLevelName",intentionLevelNameMap.get(communicationRecord.get("intentionLevel")).getValue());
				
			    String nct = "";
				Date nextCommunicationTime = (Date)communicationRecord.get("nextCommunicationTime");
				if(nextCommunicationTime!=null){
					nct = (DateUtils.formatDate(nextCommunicationTime, "yyyy-MM-dd HH:mm"));
				}
				// A null next-communication time becomes an empty string; any other value is
				// formatted as yyyy-MM-dd HH:mm.
				communicationRecord.put("nextCommunicationTime", nct);
			}
		}
		pageResult.setContent(content);
		pageResult.setDataCount(dataCount);
		
		return pageResult;
	}

	@Override
	public Integer insertCommunicationRecord(Integer studentIntentionId, String communicationPhone,Integer assistantId) throws Exception {
		CommunicationRecord record = new CommunicationRecord();
		Student student = this.studentDao.getIntentionById(studentIntentionId);
		record.setStudentIntentionId(studentIntentionId);
		// Start and end are both set to the current moment, so the record has no real duration.
		// Content, status 1, person tag 2 and communication person 1 are fixed values.
		record.setStartTime(new Date());
		record.setEndTime(new Date());
		record.setCommunicationPhone(communicationPhone);
		record.setContent("分配助教");
		record.setStatus(1);
		record.setPersonTag(2);
		// Intention level and course category are copied from the student intention looked up by
		// id.
		record.setIntentionLevel(student.getIntentionLevel());
		record.setCommunicationPerson(1);
		record.setIntentionBigType(student.getIntentionBigType());
		record.setToDealWithPerson(assistantId);
		// Returns the generated id of the inserted row.
		return this.communicationRecordDao.insertEntityAndReturnId(record);
	}

}
