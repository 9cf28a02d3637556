/*
 * Sends SMS messages through the ESB channel registered under the code "sms". Each public method
 * packs a template identifier, the recipient phone and the template arguments into one String
 * array, then hands it to the private sendSMS. The returned AccessResult is reduced to its success
 * flag, which sendSMS refines by reading the text between the SendMsgResult tags in the ESB's
 * string reply.
 */
package com.braravik.base.util;

import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.message.ESBAccess;

import org.slf4j.Logger;

/** 注释:通过esb发送短信 */
public class SendSMSMessage {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(SendSMSMessage.class);
	/** 短信code */
	private static final String CODE = "sms";

	/**
	 * Each public sender puts the template identifier first and the phone second, and the
	 * remaining arguments follow in the order passed, so reordering them changes which template
	 * slot each value fills.
	 */
	public static boolean sendMessage(String phone, String msg) {
		return sendSMS("SMS_0", phone, msg).isSuccess();
	}

	public static boolean sendUserInfo(String phone, String user, String pwd) {
		return sendSMS("SMS_1", phone, user, pwd).isSuccess();
	}

	public static boolean sendPassword(String phone, String code) {
		return sendSMS("SMS_2", phone, code).isSuccess();
	}

	public static boolean sendOpenClassNotice(String phone) {
		return sendSMS("SMS_3", phone).isSuccess();
	}

	public static boolean sendCourseReminder(String phone, String date,
			String location, String name, String subject) {
		return sendSMS("SMS_4", phone, date, location, name, subject).isSuccess();
	}

	public static boolean sendTutorial(String phone, String currPlanName,
			String subjects) {
		return sendSMS("SMS_5", phone, currPlanName, subjects).isSuccess();
	}

	public static boolean sendSuccessfulRecharge(String phone, String money) {
		return sendSMS("SMS_6", phone, money).isSuccess();
	}

	public static boolean sendCareers(String phone, String name, String varsion) {
		return sendSMS("SMS_7", phone, name, varsion).isSuccess();
	}

	public static boolean sendPay(String phone, String money, String code) {
		return sendSMS("SMS_8", phone, money, code).isSuccess();
	}

	/** 手机号同时作为登录账号发送 */
	public static boolean sendPassword(String phone, String name, String pwd) {
		// The phone appears twice in the array: once as the recipient right after the template
		// identifier, and again as a template argument between name and pwd.
		return sendSMS("SMS_9", phone, name, phone, pwd).isSuccess();
	}

	/**
	 * @Title sendDispositionReportToNew
	 * @Description 册测评报告短信通知
	 * @param phone
	 *            电话
	 * @param name
	 *            姓名
	 * @param reportName
	 *            测评报告名称
	 * @param pwd
	 *            密码
	 * @param url
	 *            url
	 */
	public static boolean sendDispositionReportToNew(String phone, String name,
			String reportName, String pwd, String url) {

		return sendSMS("SMS_10", phone, name, reportName, pwd, url).isSuccess();
	}

	/**
	 * @Title sendDispositionReport
	 * @Description 测评报告短信通知
	 * @param phone
	 *            电话
	 * @param name
	 *            姓名
	 * @param reportName
	 *            测评报告名称
	 * @param url
	 *            url
	 */
	public static boolean sendDispositionReport(String phone, String name,
			String reportName, String url) {

		return sendSMS("SMS_11", phone, name, reportName, url).isSuccess();
	}

	/**
	 * @Title sendHbShare
	 * @Description 中小学共享红包短信通知
	 * @param phone
	 *            电话
	 * @param cardNo
	 *            卡号
	 * @param password
	 *            密码
	 * @param url
	 *            url
	 */
	public static boolean sendHbShare(String phone, String cardNo, String password,
			String url) {

		return sendSMS("SMS_12", phone, cardNo, password, url).isSuccess();
	}

	/** 通过esb发送短信 */
	private static AccessResult<?> sendSMS(String... info) {
		AccessResult<?> accessResult = new AccessResult();
		try {
			// The whole varargs array, template identifier included, is sent as the payload under
			// the channel code.
			accessResult = ESBAccess.init().send(info, CODE);
			if (accessResult != null && accessResult.isSuccess()) {
				Object obj = accessResult.getResult();
				if (obj instanceof String) {
					String result = (String) obj;
					int start = result.indexOf("<SendMsgResult>");
					int end = result.indexOf("</SendMsgResult>");
					// If either tag is missing, the ESB's own success flag is left unchanged.
					if (start != -1 && end != -1) {
						String tmp = result.substring(start
								+ "<SendMsgResult>".length(), end);
						// Success requires more than two characters between the tags: a reply of
						// <SendMsgResult>OK</SendMsgResult> yields "OK", which has length 2 and is
						// reported as failed.
						accessResult.setSuccess(tmp.length() > 2);
					}
				}
			}
		} catch (Exception e) {
			// Any exception is logged and its message stored as info, and the public senders then
			// read the success flag of whichever result object was held at that point.
			accessResult.setInfo(e.getMessage());
			LOGGER.error(e.getMessage(), e);
		}
		return accessResult;
	}
}
