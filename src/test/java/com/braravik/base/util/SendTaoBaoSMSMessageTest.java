/*
 * Checks that SendTaoBaoSMSMessage puts a JSON object on the Redis list "sms_taobao", holding the
 * template code, sign name and named parameters. Each message is read back through
 * SendSMSMessageTest.take.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

public class SendTaoBaoSMSMessageTest {

	@Test
	public void registerCodeGoesToEsbWithTemplate() {
		assertTrue(SendTaoBaoSMSMessage.sendSMSRegisterCode("19900000103", "4821"));
		JSONObject msg = JSON.parseObject(SendSMSMessageTest.take("sms_taobao", "19900000103"));
		assertEquals("SMS_355009", msg.getString("smsCode"));
		assertEquals("4821", msg.getString("number"));
		assertEquals("示例学堂", msg.getString("signName"));
		assertTrue(SendTaoBaoSMSMessage.sendSmsResetPsw("19900000104", "stu01", "Li", "pw"));
		msg = JSON.parseObject(SendSMSMessageTest.take("sms_taobao", "19900000104"));
		// The reset message carries the student account under studentphone and the password under
		// pwd.
		assertEquals("stu01", msg.getString("studentphone"));
		assertEquals("pw", msg.getString("pwd"));
	}
}
