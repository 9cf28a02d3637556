/*
 * Stand-in for an outside service that can't be had here: the HTML-to-image renderer (HTI) that
 * LearnCenterServiceImpl posts generated HTML to as the form value "html". It reads that value and
 * renders nothing: it answers every POST with a small PNG (made with ImageIO), base64-encoded, as the
 * caller expects.
 * Setting: htiServerName in config.properties.
 * By hand: java -cp <classes>:<commons-codec> com.braravik.base.util.HtiServer [port]
 */
package com.braravik.base.util;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;

/** HTML转图片：回答base64编码的PNG */
public class HtiServer {

	private final HttpServer server;

	private volatile String html;

	/** port为0时取空闲端口 */
	public HtiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** 最近收到的HTML */
	public String getHtml() {
		return html;
	}

	public void stop() {
		server.stop(0);
	}

	/** 回答的图片：40x20 PNG */
	public static byte[] image() throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		html = URLDecoder.decode(form.substring(form.indexOf('=') + 1), StandardCharsets.UTF_8);
		byte[] body = Base64.encodeBase64String(image()).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		HtiServer server = new HtiServer(args.length > 0 ? Integer.parseInt(args[0]) : 9001);
		System.out.println("HTI stand-in on http://127.0.0.1:" + server.getPort());
	}
}
