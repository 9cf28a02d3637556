/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** http请求 */
public class HttpUtil {

	/**
	 * 发送请求并返回响应体（UTF-8）
	 * @param body 请求体，可为null
	 * @param headers 请求头，可为null
	 */
	public static String httpRequest(String url, String method, String body, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod(method.toUpperCase());
		if (headers != null) {
			headers.forEach(conn::setRequestProperty);
		}
		if (body != null) {
			conn.setDoOutput(true);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}
}
