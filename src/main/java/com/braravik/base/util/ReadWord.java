/*
 * Converts Word content into an HTML fragment of escaped text, with <br/> after each paragraph.
 * One overload reads a docx directly through POI paragraphs. The other reads the document's htm
 * export with jsoup and keeps inline images by swapping their local src for the uploaded
 * addresses. isExistTable reports whether a docx contains any table.
 */
package com.braravik.base.util;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * 读取word（docx）内容为html片段：文字按html转义，每段以 &lt;br/&gt; 结尾
 */
public class ReadWord {

	public static String readWord(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		try (XWPFDocument doc = new XWPFDocument(in)) {
			for (XWPFParagraph p : doc.getParagraphs()) {
				// getText flattens a paragraph into plain text, so images and formatting are
				// dropped.
				sb.append(escape(p.getText())).append("<br/>");
			}
		}
		return sb.toString();
	}

	/**
	 * 带图片的word：内容取自word另存的htm，图片换成imageUrl中以其文件名结尾的地址
	 * @param word 原word，内容以htm为准
	 * @param imageUrl 图片文件名→上传后的地址
	 */
	public static String readWord(InputStream word, InputStream htm, Map<String, String> imageUrl) throws IOException {
		StringBuilder sb = new StringBuilder();
		// Only p elements are read. A null charset lets jsoup detect it, and the empty base URI
		// leaves each src as written.
		for (Element p : Jsoup.parse(htm, null, "").body().select("p")) {
			p.traverse((node, depth) -> {
				if (node instanceof TextNode) {
					// Non-breaking spaces from the htm become ordinary spaces before escaping.
					sb.append(escape(((TextNode) node).text().replace('\u00a0', ' ')));
				} else if ("img".equals(node.nodeName())) {
					// Keeps the part after the last slash, e.g. "a.files/image001.png" gives
					// "image001.png".
					String name = node.attr("src").substring(node.attr("src").lastIndexOf('/') + 1);
					// The first key ending with that name wins; if no key matches, the image is
					// left out.
					imageUrl.keySet().stream().filter(key -> key.endsWith(name)).findFirst()
							.ifPresent(key -> sb.append("<img src=\"").append(imageUrl.get(key)).append("\"/>"));
				}
			});
			sb.append("<br/>");
		}
		return sb.toString();
	}

	/** 是否含表格 */
	public static boolean isExistTable(InputStream in) throws IOException {
		try (XWPFDocument doc = new XWPFDocument(in)) {
			return !doc.getTables().isEmpty();
		}
	}

	private static String escape(String text) {
		// & is replaced first, so the & in the entities added later is not escaped a second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
