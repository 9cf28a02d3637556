/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 * The mail service behind it is replaced by Redis lists: each send method appends the mail (JSON)
 * to the list named for the method, for a mail sender to pop.
 */
package com.braravik.service.xue.mail;

import com.alibaba.fastjson.JSONObject;
import com.braravik.framework3rd.cache.RedisAccess;

import redis.clients.jedis.Jedis;

/** 邮件发送 */
public class SendCloudService {

	/** 学生评价不达标通知 */
	public static String sendStudentEmail(String teaName, int lessonComplete, int communicateFluent, int teachQuality,
			int lessonPlanId, String stuName, String planStartTime) {
		return queue("sendStudentEmail", new JSONObject().fluentPut("teaName", teaName)
				.fluentPut("lessonComplete", lessonComplete).fluentPut("communicateFluent", communicateFluent)
				.fluentPut("teachQuality", teachQuality).fluentPut("lessonPlanId", lessonPlanId)
				.fluentPut("stuName", stuName).fluentPut("planStartTime", planStartTime));
	}

	/** 老师的声音、系统反馈通知 */
	public static String sendSystemFeedbackEmail(String teaName, String sound, String soundContent, String system,
			String systemContent, String planStartTime, String lessonPlanId, String stuName) {
		return queue("sendSystemFeedbackEmail", new JSONObject().fluentPut("teaName", teaName).fluentPut("sound", sound)
				.fluentPut("soundContent", soundContent).fluentPut("system", system)
				.fluentPut("systemContent", systemContent).fluentPut("planStartTime", planStartTime)
				.fluentPut("lessonPlanId", lessonPlanId).fluentPut("stuName", stuName));
	}

	/** 放入队列，返回 {"result":true,"queued":队列长度} */
	private static String queue(String list, JSONObject mail) {
		try (Jedis jedis = RedisAccess.getJedis()) {
			Long queued = jedis.rpush(list, mail.toJSONString());
			return new JSONObject().fluentPut("result", true).fluentPut("queued", queued).toJSONString();
		}
	}
}
