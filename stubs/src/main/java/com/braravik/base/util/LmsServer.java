/*
 * Stand-in for an outside service that can't be had here: the LMS server's /thirdparty/register,
 * which SendCommunicationRecordServiceImpl.insertStudentIntentionAndCommunicationRecord calls when
 * a student registers. It does that endpoint's work with this project's own code in the same
 * database: the student intention (insertStudentIntention) and its communication record
 * (insertCommunicationRecordForRegist), and answers {"success":true|false,...}.
 * Setting: lmsServerName in config.properties.
 * By hand: java -cp <classes>:<libraries>:<resources> com.braravik.base.util.LmsServer [port]
 */
package com.braravik.base.util;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.service.hls.SendCommunicationRecordService;
import com.braravik.base.service.hls.impl.SendCommunicationRecordServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** 服务中心：第三方注册 */
public class LmsServer {

	private final HttpServer server;

	/** port为0时取空闲端口 */
	public LmsServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/thirdparty/register", this::register);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** 新建（或按手机号更新）学生意向，记一条注册沟通记录并自动分配顾问 */
	private void register(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		JSONObject json = new JSONObject();
		try {
			SendCommunicationRecordService service = BeanManager.registrationClass(SendCommunicationRecordServiceImpl.class);
			int userId = Integer.parseInt(query.get("userId"));
			Integer intentionId = service.insertStudentIntention(userId, null, query.get("name"), 0, query.get("phone"));
			json.put("communicationRecordId", service.insertCommunicationRecordForRegist(userId, query.get("phone"), "注册", 1, intentionId, 1, 0));
			json.put("studentIntentionId", intentionId);
			json.put("success", true);
		} catch (Exception e) {
			json.put("success", false);
			json.put("msg", String.valueOf(e.getMessage()));
		}
		byte[] body = json.toJSONString().getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		LmsServer server = new LmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 9002);
		System.out.println("LMS stand-in on http://127.0.0.1:" + server.getPort());
	}
}
