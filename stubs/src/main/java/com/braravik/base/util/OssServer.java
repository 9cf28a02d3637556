/*
 * Stand-in for an outside service that can't be had here: the Aliyun OSS object store that
 * FileAliyunAccessUtil uploads to. It takes PutObject (PUT /bucket/key) on 127.0.0.1, keeps the bytes
 * in memory and answers with the ETag (the quoted MD5 of the bytes).
 * By hand, after a build: java -cp target/classes com.braravik.base.util.OssServer [port]   (default 9000)
 */
package com.braravik.base.util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** OSS对象存储：PUT /bucket/key 存入内存 */
public class OssServer {

	private final HttpServer server;

	private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

	/** port为0时取空闲端口 */
	public OssServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** 按 bucket/key 取已存的字节 */
	public byte[] getObject(String bucket, String key) {
		return objects.get("/" + bucket + "/" + key);
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] bytes = exchange.getRequestBody().readAllBytes();
		if (!"PUT".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		objects.put(exchange.getRequestURI().getPath(), bytes);
		try {
			exchange.getResponseHeaders().set("ETag", "\"" + HexFormat.of().withUpperCase().formatHex(MessageDigest.getInstance("MD5").digest(bytes)) + "\"");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		exchange.getResponseHeaders().set("x-oss-request-id", Long.toHexString(System.nanoTime()));
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		OssServer server = new OssServer(args.length > 0 ? Integer.parseInt(args[0]) : 9000);
		System.out.println("OSS stand-in on http://127.0.0.1:" + server.getPort());
	}
}
