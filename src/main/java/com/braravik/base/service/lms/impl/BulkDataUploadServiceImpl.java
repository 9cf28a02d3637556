/*
 * Reads an uploaded spreadsheet of prospective customers and validates each row in order, where
 * the first invalid row throws and ends the upload. Each valid row is inserted or updated as a
 * Student keyed by phone number, and a communication record is inserted for it. The reloaded row
 * is then either passed to automatic allotment or, if it already has a course consultant, given
 * intention status 2, and its extra phone numbers are replaced. One dictionary map is built per
 * upload and passed to every row builder, which all read the same fixed column positions.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AdidDao;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.CommunicationRecordDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.StudentExtraMessageDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.AdidDaoImpl;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.CommunicationRecordDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.dao.impl.StudentExtraMessageDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentExtraMessage;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.exception.lms.BulkDataUploadException;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.BulkDataUploadService;
import com.braravik.base.service.lms.StuManageOfServerCenterService;
import com.braravik.base.util.ReadExcelUtils;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量上传客户信息Service实现类
 */
public class BulkDataUploadServiceImpl implements BulkDataUploadService {
	
	@Bean(thisClass = AdidDaoImpl.class)
	private AdidDao adidDao;
	@Bean(thisClass = UserDaoImpl.class)
	private UserDao userDao;
	@Bean(thisClass=AreaDaoImpl.class)
	private AreaDao areaDao;
	@Bean(thisClass=StudentDaoImpl.class)
	private StudentDao studentDao; 
	@Bean(thisClass = CommunicationRecordDaoImpl.class)
	private CommunicationRecordDao communicationRecordDao;
	@Bean(thisClass = StuManageOfServerCenterServiceImpl.class)
	private StuManageOfServerCenterService stuManageOfServerCenterService;
	@Bean(thisClass = StudentExtraMessageDaoImpl.class)
	private StudentExtraMessageDao studentExtraMessageDao;
	
	/**
	 * Returns a map with a single "successData" message: a success text if any rows were read, or
	 * a read-error text if the reader gave null or an empty list.
	 */
	@Override
	public Map<String, Object> uploadNotSchoolIntentionExcel(MultipartFile file,int userId) throws Exception {
		Map<String,Object> result = new HashMap<String,Object>();
		ReadExcelUtils reutils = new ReadExcelUtils(file.getInputStream());
		// The order of these headers sets the column indices 0 to 18 that every helper below
		// reads; headers marked with an asterisk are the ones checkDataValidity requires.
		String[] headerNames={"姓名*","手机*","手机归属人*","来源表单*","adid","渠道*","进线*","意向课程类别*","课程顾问","省市","邮箱",
				 "学校","高考年份","文理科","QQ号","手机2","手机2归属人","手机3","手机3归属人"};
		List<Object[]> excelDatas = reutils.readExcelByHeaderNames(headerNames);
		Map<String,DDIC> ddicMaps=this.getDDICMap();
		if(null!=excelDatas && excelDatas.size()>0) {
			for (int i=0 ; i<excelDatas.size();i++) {
				Object[] intention = excelDatas.get(i);
				// For example, list index 0 is reported as sheet row 2, because the header
				// occupies row 1.
				int row=i+2;	//Excel实际行号：索引从0开始，且第一行为标题
				// Later steps read index 18, so shorter or null rows are skipped silently rather
				// than failing the upload.
				if(null==intention ||  intention.length<19) {
					continue;
				}
				// 验证数据有效性
				checkDataValidity(intention,ddicMaps,row);
				// ----------------------------------------------意向客户处理-----------------------------------------------------------
				Student stu=this.createStudent(intention,ddicMaps,  row);
				// 查询该手机号码的用户是否存在
				Student oldResult=this.studentDao.getIntentionByPhone(stu.getPhone());
				// 如果为空，说明是新的意向客户，需要进行插入，否则就是更新记录
				int intentionId=0;
				// The phone number is the matching key, so a second row with the same phone
				// updates the record made by the first.
				if(null==oldResult) {
					stu.setCreatePerson(userId);
					intentionId=this.studentDao.insertEntityAndReturnId(stu);
				}else {
					// On update, the consultant, adid and channel already stored win over the
					// sheet values, so re-uploading a customer does not reassign them.
					intentionId=oldResult.getStudentIntentionId();
					// 以下条目信息都只会在第一次分配的时候进行赋值，所以如果存在旧数据，是不需要进行修改的。
					if(oldResult.getByCourseConsultant()!=null) {
						stu.setByCourseConsultant(oldResult.getByCourseConsultant());
					}
					// An adid of 0 counts as unset, the same value createStudent stores when the
					// adid number is not found.
					if(oldResult.getAdidId()!=null && oldResult.getAdidId()!=0) {
						stu.setAdidId(oldResult.getAdidId());
					}
					if(oldResult.getKnowOrigin()!=null) {
						stu.setKnowOrigin(oldResult.getKnowOrigin());
					}
					
					stu.setStudentIntentionId(intentionId);
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("student_intention_id",intentionId);
					// The map gives the column and value the update is matched on.
					this.studentDao.updateEntity(stu,map);
				}
				// 构造沟通记录,以及完善用户所有联系电话记录，为下一步的分配做好准备
				CommunicationRecord comRecord= this.createCommunRecord(intention,ddicMaps, intentionId,userId);
				List<StudentExtraMessage> stuExtranMsgs= this.createExtraMsg(intention,ddicMaps,intentionId);
				// 插入一条沟通记录
				int communicationId= this.communicationRecordDao.insertEntityAndReturnId(comRecord);
				// Reloads from storage so the consultant check sees the stored state, including a
				// consultant kept from the old record or found from column 8.
				Student stuResult= this.studentDao.getIntentionById(intentionId);
				if(stuResult.getByCourseConsultant()==null) {
					// The new communication record's id is passed along with the customer, so
					// allotment can refer to this upload's record.
					this.stuManageOfServerCenterService.autoallot(intentionId, communicationId, 1);
				}else {
					// 更新旧用户状态
					Integer intentionStaus = 2;
					// A new object is used instead of the reloaded one, so it carries only the id
					// and the new status.
					stuResult=new Student();
					stuResult.setStudentIntentionId(intentionId);
					stuResult.setIntentionStatus(intentionStaus);
					Map<String,Object> map = new HashMap<String,Object>();
					map.put("student_intention_id",intentionId);
					this.studentDao.updateEntity(stuResult,map);
				}
				// Old extra phone entries are deleted only when this row supplies at least one; a
				// row without extra phones keeps the stored ones.
				if(stuExtranMsgs.size()>0) {
					this.studentExtraMessageDao.delExtraMessageByIntentionId(intentionId);
					for (StudentExtraMessage studentExtraMessage : stuExtranMsgs) {
						this.studentExtraMessageDao.insertEntity(studentExtraMessage);
					}	
				}						
			}
			// Set once after all rows; rows skipped for being short are not reported.
			result.put("successData", "上传成功");
		}else{
			result.put("successData", "数据读取有误！");
		}
		return result;
	}
	
	/**
	 * 验证数据有效性
	 * @param intention
	 * @param row
	 * @throws LMSOperationException
	 */
	private void checkDataValidity(Object[] intention, Map<String,DDIC> ddicMaps,int row) throws LMSOperationException {
		// Checks run in a fixed order and the first failure throws; the name and phone errors give
		// only the row, since the phone may be missing, and later errors also include the phone.
		String errorMsg="第"+row+"行，手机号码为："+intention[1];
		if (StringUtils.isEmpty((String)intention[0])) {
			throw new BulkDataUploadException(1001, "第"+row+"行");
		}
		if(StringUtils.isEmpty((String)intention[1])) {
			throw new BulkDataUploadException(1002, "第"+row+"行");
		}
		if (!ToolUtils.verifyPhone((String) intention[1])) {
			throw new BulkDataUploadException(1003, errorMsg);
		}
		if(StringUtils.isEmpty((String)intention[2])) {
			throw new BulkDataUploadException(1004, errorMsg);
		}
		if(StringUtils.isEmpty((String)intention[3])) {
			throw new BulkDataUploadException(1005, errorMsg);
		}
		if(StringUtils.isEmpty((String)intention[5])) {
			throw new BulkDataUploadException(1006, errorMsg);
		}
		if(StringUtils.isEmpty((String)intention[6])) {
			throw new BulkDataUploadException(1007, errorMsg);
		}
		if(StringUtils.isEmpty((String)intention[7])) {
			throw new BulkDataUploadException(1008, errorMsg);
		}
		// Email is optional, but when present it is trimmed and must be at most 45 characters
		// before its format is checked.
		if (StringUtils.isNotEmpty((String)intention[10])) {
			String email=((String)intention[10]).trim();
			if (email.length()>45) {
				throw new BulkDataUploadException(1009, errorMsg);
			}
			if (!ToolUtils.verifyEmail(email)) {
				throw new BulkDataUploadException(1010, errorMsg);
			}
		}
		// Exam year and QQ number are optional and checked only when present.
		if (StringUtils.isNotEmpty(intention[12]) && !ToolUtils.verifyYear((String)intention[12])) {
			throw new BulkDataUploadException(1011, errorMsg);
		}
		if (StringUtils.isNotEmpty(intention[14])&& !ToolUtils.verifyQq((String)intention[14]) ) {
			throw new BulkDataUploadException(1012, errorMsg);
		}
	}
	
	/**
	 * 构造用户额外的电话记录
	 * @param intention
	 * @param intentionId
	 * @return
	 */
	private List<StudentExtraMessage> createExtraMsg(Object[] intention, Map<String,DDIC> ddicMaps,int intentionId){
		// Builds at most two entries, from the column pairs 15/16 and 17/18, and a pair is used
		// only when its phone is present.
		List<StudentExtraMessage> list=new ArrayList<StudentExtraMessage>();
		if(StringUtils.isNotEmpty(intention[15])) {
			StudentExtraMessage stu = new StudentExtraMessage();
			if (StringUtils.isNotEmpty(intention[15])) {
				stu.setExtraPhone((String)intention[15]);
			}
			// An owner label not found in the dictionary leaves the owner unset instead of failing
			// the row.
			if (StringUtils.isNotEmpty(intention[16])&& ddicMaps.get((String)intention[16])!=null) {
				stu.setBelongTo(ddicMaps.get((String)intention[16]).getCode());
			}
			// Relationship is always stored as an empty string for these entries.
			stu.setParentRelationship("");
			stu.setStudentIntentionId(intentionId);
			list.add(stu);
		}
		if(StringUtils.isNotEmpty(intention[17])) {
			StudentExtraMessage stu = new StudentExtraMessage();
			if (StringUtils.isNotEmpty(intention[17])) {
				stu.setExtraPhone((String)intention[17]);
			}
			if (StringUtils.isNotEmpty((String)intention[18])&& ddicMaps.get((String)intention[18])!=null) {
				stu.setBelongTo(ddicMaps.get((String)intention[18]).getCode());
			}
			stu.setParentRelationship("");
			stu.setStudentIntentionId(intentionId);
			list.add(stu);
		}
		return list;
		
	}
	
	/**
	 * 构造沟通记录（沟通备注数据）
	 * @param intention
	 * @param intentionId
	 * @param userId
	 * @return
	 */
	private CommunicationRecord createCommunRecord(Object[] intention,Map<String,DDIC> ddicMaps, int intentionId,int userId) throws Exception {
		// The required source-form column becomes the record's content, and the course category is
		// looked up the same way as for the customer.
		CommunicationRecord communicationRecord=new CommunicationRecord();
		if(StringUtils.isNotEmpty((String)intention[3])) {
			communicationRecord.setContent((String)intention[3]);
		}
		if(StringUtils.isNotEmpty((String)intention[7]) && ddicMaps.get((String)intention[7])!=null) {
			communicationRecord.setIntentionBigType(ddicMaps.get((String)intention[7]).getCode());
		}
		communicationRecord.setStudentIntentionId(intentionId);
		if(StringUtils.isNotEmpty((String)intention[1])) {
			communicationRecord.setCommunicationPhone((String)intention[1]);
		}
		
		communicationRecord.setCommunicationPerson(userId);
		// Tag, status and level are fixed values for every uploaded record, and start and end are
		// both taken at build time.
		communicationRecord.setPersonTag(1);
		communicationRecord.setStatus(1);
		communicationRecord.setIntentionLevel(0);
		communicationRecord.setEndTime(new Date());
		communicationRecord.setStartTime(new Date());
		return communicationRecord;
	}
	
	/**
	 * Student构造，注意已经处理意向客户字段拼接
	 * @param intention
	 * @return
	 */
	private Student createStudent(Object[] intention,Map<String,DDIC> ddicMaps, int row) throws Exception{
		// Name and phone are trimmed, so the phone used for matching in the upload loop has no
		// outer spaces.
		Student stu= new Student();
		if (StringUtils.isNotEmpty((String)intention[0])) {
			stu.setName(((String)intention[0]).trim());
		}
		if (StringUtils.isNotEmpty((String)intention[1])) {
			stu.setPhone(((String)intention[1]).trim());
		}
		if (StringUtils.isNotEmpty((String)intention[2])&& ddicMaps.get((String)intention[2])!=null) {
			stu.setStudentAttribution(ddicMaps.get((String)intention[2]).getCode());
		}		
		if(StringUtils.isNotEmpty((String)intention[4])) {
			// An adid number not found is stored as 0 rather than left null, which the update path
			// treats as unset.
			if(this.adidDao.findAdidByAdidNo((String)intention[4])!=null) {
				stu.setAdidId(this.adidDao.findAdidByAdidNo(((String)intention[4]).trim()).getAdidId());
			}else {
				stu.setAdidId(0);
			}
		}	
		if(StringUtils.isNotEmpty((String)intention[5])) {
			// Only this lookup trims the text first; an unmatched channel gets the fixed code 19
			// instead of staying unset.
			if(ddicMaps.get(((String)intention[5]).trim())!=null) {
				stu.setKnowOrigin(ddicMaps.get(((String)intention[5]).trim()).getCode());
			}else {
				stu.setKnowOrigin(19);
			}			
		}
		if(StringUtils.isNotEmpty((String)intention[6])&&ddicMaps.get((String)intention[6])!=null) {
			stu.setCoilIn(ddicMaps.get((String)intention[6]).getCode());
		}
		if(StringUtils.isNotEmpty((String)intention[7]) && ddicMaps.get((String)intention[7])!=null) {
			stu.setIntentionBigType(ddicMaps.get((String)intention[7]).getCode());
		}
		
		if(StringUtils.isNotEmpty(intention[8])) {
			// The consultant is looked up by the trimmed name; an unknown name leaves it null,
			// which sends a new customer to automatic allotment.
			final UserInfo user=this.userDao.getConsultant(((String)intention[8]).trim()) ; 
			if(null!=user){
				stu.setByCourseConsultant(user.getUserId());
			}
		}

		if(StringUtils.isNotEmpty(intention[9])){
			stu.setProvinceId(this.areaDao.findAreaByName((String)intention[9]));
		}

		if (StringUtils.isNotEmpty((String)intention[10])) {
			String email=((String)intention[10]).trim();
			stu.setEmail(email);
		}
		if (StringUtils.isNotEmpty((String)intention[11])) {
			stu.setPresentSchool((String)intention[11]);
		}
		if (StringUtils.isNotEmpty(intention[12])) {
			// Keeps the two digits after the century, for example "2025" gives substring "25" and
			// so 25.
			stu.setExamYear(Integer.valueOf(intention[12].toString().substring(2,4)));
		}
		if (StringUtils.isNotEmpty(intention[13]) && ddicMaps.get((String)intention[13])!=null) {
			stu.setWenLike(ddicMaps.get((String)intention[13]).getCode());
		}
		if (StringUtils.isNotEmpty(intention[14])) {
			stu.setStudentQq(intention[14].toString());
		}
		// The create time is set here even for existing customers, because the same object is
		// passed to the update.
		stu.setPersonTag(1);
		stu.setStatus(1);
		stu.setCreateTime(new java.util.Date());
		return stu;
	}
	
	/**
	 * 获取整合DDIC的大Map
	 * @return
	 */
	private Map<String,DDIC> getDDICMap(){
		// Merges five dictionary types into one map keyed by display value, so every column lookup
		// uses the same map.
		List<List<DDIC>> lists = new ArrayList<List<DDIC>>();
		lists.add(AppContext.findDdicByType("TP014"));	//手机号码归属人
		lists.add(AppContext.findDdicByType("TP030"));	//渠道类型
		lists.add(AppContext.findDdicByType("TP023"));	//进线
		lists.add(AppContext.findDdicByType("TP046"));	//意向课程类别
		lists.add(AppContext.findDdicByType("TP002"));	//文理科
		
		Map<String,DDIC> ddicMap= new HashMap<String,DDIC>();
		// If two types share a display value, the later list's entry replaces the earlier one, so
		// a lookup may return a code from another type.
		for(List<DDIC> ddics:lists){
			for(DDIC ddic:ddics){
				ddicMap.put(ddic.getValue(), ddic);
			}
		}
		
		return ddicMap;
	}
	
}
