/*
 * Sends template emails through the framework's ESB client. Each public method picks a template
 * code and passes the recipient and template values to one private sender. That sender reports
 * success as a boolean: failures and exceptions are logged and come back as false, never thrown.
 */
package com.braravik.base.util;

import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.message.ESBAccess;

import org.slf4j.Logger;

/** 注释:通过esb发送邮件，与SendSMSMessage发短信相同 */
public class SendCommonPostMail {

	private static final Logger LOGGER = LoggerFactory.getLogger(SendCommonPostMail.class);
	/** 邮件code */
	private static final String CODE = "mail";

	/** 自定义表单的通知邮件：发件人、收件人、主题、正文 */
	public static boolean sendEmail(String from, String to, String subject, String content) {
		// The recipient goes before the sender here, the reverse of the parameter order, because
		// sendMail expects the recipient second.
		return sendMail("MAIL_0", to, from, subject, content);
	}

	/** 新建账户通知，收件人以分号分隔 */
	public static boolean sendAccountCreatEmail(String to, String subject, String content) {
		// No sender is given, so the template values start right after the recipient.
		return sendMail("MAIL_1", to, subject, content);
	}

	/** 测评报告邮件通知 */
	public static boolean sendReportEmail(String email, String name, String phone, String url, String sendTime) {
		return sendMail("MAIL_2", email, name, phone, url, sendTime);
	}

	/** 新注册用户的测评报告邮件通知，登录账号为手机号 */
	public static boolean sendReportEmailToNew(String email, String name, String phone, String url, String sendTime) {
		return sendMail("MAIL_3", email, name, phone, url, sendTime);
	}

	/** 中小学共享红包邮件通知 */
	public static boolean sendHbShareEmail(String email, String cardNo, String password, String url, String sendTime) {
		return sendMail("MAIL_4", email, cardNo, password, url, sendTime);
	}

	/** 依次为模板code、收件人、模板中的值 */
	private static boolean sendMail(String... info) {
		try {
			// The array is sent in the order given (template code, recipient, then values), and
			// CODE names the mail channel.
			AccessResult<?> accessResult = ESBAccess.init().send(info, CODE);
			// A null result counts as failure.
			return accessResult != null && accessResult.isSuccess();
		} catch (Exception e) {
			// Any exception, including one from ESBAccess.init, is logged and turned into false.
			LOGGER.error(e.getMessage(), e);
			return false;
		}
	}
}
