/*
 * Stores prospective-student intentions and the communication records tied to them through a
 * shared data-access object, and registers a person with a remote service centre over HTTP.
 * insertStudentIntention yields an intention id that can be passed to
 * insertCommunicationRecordForRegist, which saves a record and hands both ids to the allocation
 * service. The remote registration call does not touch the database methods. It only reports
 * whether the service answered with success.
 */
package com.braravik.base.service.hls.impl;

import com.google.gson.JsonObject;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.base.entity.Student;
import com.braravik.base.service.hls.SendCommunicationRecordService;
import com.braravik.base.service.lms.StuManageOfServerCenterService;
import com.braravik.base.service.lms.impl.StuManageOfServerCenterServiceImpl;
import com.braravik.base.util.EncryptUtil;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.cache.Constants;
import com.braravik.framework.common.util.HttpUtil;
import com.braravik.framework.common.util.JsonUtil;
import com.braravik.framework.common.util.LocalResourcesUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.transport.ResponseBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Properties;

import org.slf4j.Logger;

public class SendCommunicationRecordServiceImpl implements SendCommunicationRecordService {
	private Logger LOGGER = LoggerFactory.getLogger(SendCommunicationRecordServiceImpl.class);
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass = StuManageOfServerCenterServiceImpl.class)
	private StuManageOfServerCenterService stuManageOfServerCenterService;


	@Override
	public Integer insertCommunicationRecord(int communicationPerson, String communicationPhone, String content,
			int personTag, int studentIntentionId, int intentionBigType, int intentionLevel) throws Exception {

		CommunicationRecord communicationRecord = new CommunicationRecord();
		Integer toDealWithPerson = null;
		// 学生查课程顾问，否则查助教
		if (personTag == 1) {// 学生
			/**
			 * 直接根据学生的id查询就行
			 **/
			toDealWithPerson = (Integer) publicDao.getSingleValue(
					"select by_course_consultant from student where student_id =" + communicationPerson);
		} else {

			// Both branches use communicationPerson as the student id, so callers must pass a
			// student id even when personTag is not 1.
			toDealWithPerson = (Integer) publicDao
					.getSingleValue("select by_assistant from student where student_id =" + communicationPerson);

		}

		// 保存沟通记录
		communicationRecord.setCommunicationPerson(communicationPerson);
		communicationRecord.setCommunicationPhone(communicationPhone);
		communicationRecord.setContent(content);
		// Start, end and next-communication times all take the current moment, each from its own
		// Date, so they can differ by milliseconds.
		communicationRecord.setEndTime(new Date());
		communicationRecord.setIntentionBigType(intentionBigType);
		communicationRecord.setIntentionLevel(intentionLevel);
		communicationRecord.setNextCommunicationTime(new Date());
		communicationRecord.setPersonTag(personTag);
		communicationRecord.setStartTime(new Date());
		communicationRecord.setStatus(1);
		communicationRecord.setStudentIntentionId(studentIntentionId);
		communicationRecord.setToDealWithPerson(toDealWithPerson);
		Integer communicationRecordId = publicDao.insertEntityAndReturnId(communicationRecord);
		return communicationRecordId;
	}


	@Override
	public Integer insertStudentIntention(int studentId, String email, String name, int provinceId, String phone)
			throws Exception {

		// Intentions are matched by phone alone, so an existing row for that phone is reused
		// rather than duplicated.
		Integer studentIntentionId = (Integer) publicDao
				.getSingleValue("select student_intention_id from student where phone = ? ", new Object[] { phone });
		if (studentIntentionId != null) {
			int result = publicDao.executeUpdate(
					" update student set student_id = ?, status = 2,last_update_time=? where student_intention_id = ? ",
					new Object[] { studentId, new Date(), studentIntentionId });
			// Exactly one row must change. Zero or several updated rows abort the registration
			// with an AjaxException carrying code 0.
			if (result != 1) {
				throw new AjaxException(ResponseBody.createBody(0, "注册失败!"), null);
			}
			// Example: a phone already stored under intention id 42 gets the new studentId and
			// status 2, and 42 is returned.
			return studentIntentionId;
		} else {

			// With no row for the phone, a new intention is created with status 2, personTag 1,
			// and both registerBy and regChannel set to 1.
			Student studentIntention = new Student();
			studentIntention.setStudentId(studentId);
			studentIntention.setEmail(email);
			studentIntention.setLastUpdateTime(new Date());
			studentIntention.setName(name);
			studentIntention.setProvinceId(provinceId);
			studentIntention.setPhone(phone);
			studentIntention.setStatus(2);
			studentIntention.setPersonTag(1);
			studentIntention.setCreateTime(new Date());
			studentIntention.setRegisterBy(1);
			studentIntention.setRegChannel(1);
			studentIntentionId = publicDao.insertEntityAndReturnId(studentIntention);
			// An insert result of -1 counts as failure and ends in a null return rather than an
			// exception.
			if (studentIntentionId != -1) {
				return studentIntentionId;
			}
		}
		return null;
	}


	@Override
	public Integer insertCommunicationRecordForRegist(int communicationPerson, String communicationPhone, String content,
			int personTag, int studentIntentionId, int intentionBigType, int intentionLevel) throws Exception {
		// The record is inserted first because autoallot needs its new id along with the intention
		// id.
		Integer communicationRecordId = this.insertCommunicationRecord(communicationPerson, communicationPhone, content,
				personTag, studentIntentionId, intentionBigType, intentionLevel);
		stuManageOfServerCenterService.autoallot(studentIntentionId, communicationRecordId, personTag);
		return communicationRecordId;
	}


	@Override
	public boolean insertStudentIntentionAndCommunicationRecord(String name, String phone, Integer userId)
			throws Exception {
		// Server name, user name and password come from the config file, and each falls back to a
		// built-in default when its key is missing.
		Properties config = LocalResourcesUtil.getProperties(Constants.HLS_CONFIG_FILE);
		String serverName = config.getProperty("lmsServerName", "http://test-server.example");
		String userName = config.getProperty("lmsUserName", "00000000000");
		// The fallback password is the MD5 of the concatenated MD5 digests of the user name and of
		// a fixed string.
		String password = config.getProperty("lmsPassword",
				EncryptUtil.md5(EncryptUtil.md5(userName) + EncryptUtil.md5("<lms-password-salt>")));
		// Every text parameter is URL-encoded, but userId is appended raw, so a null userId is
		// sent as the text null.
		String urlStr = serverName + "/thirdparty/register?username=" + encodeParam(userName) + "&password="
				+ encodeParam(password) + "&name=" + encodeParam(name) + "&phone=" + encodeParam(phone) + "&userId="
				+ userId;
		// 日志中不输出密码
		LOGGER.info("调用服务中心接口URL========" + serverName + "/thirdparty/register?username=" + userName + "&name="
				+ name + "&phone=" + phone + "&userId=" + userId);
		// All data travels in the query string of this POST request.
		String result = HttpUtil.httpRequest(urlStr, "post", null, null);
		if (StringUtils.isNotEmpty(result)) {
			LOGGER.info("result调用服务中心接口的返回值：" + result);
			JsonObject jsonObject = JsonUtil.toJsonObject(result);
			// A missing success field counts as false. Any value other than the exact string true
			// also gives false.
			String flag = jsonObject.has("success") ? jsonObject.get("success").getAsString() : "false";
			if (flag.equals("true")) {
				return true;
			} else {
				return false;
			}
		}
		// A reply that StringUtils.isNotEmpty rejects also yields false, and that reply is not
		// logged.
		return false;
	}

	/**
	 * String.valueOf turns a null argument into the text null before encoding. UTF-8 URL encoding
	 * turns a space into a plus sign, so "a b" becomes a+b.
	 */
	private static String encodeParam(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}
}
