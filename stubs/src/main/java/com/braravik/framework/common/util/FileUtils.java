/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.common.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.imageio.ImageIO;

/** 文件工具 */
public class FileUtils {

	public static byte[] readBytes(InputStream in) throws IOException {
		return in.readAllBytes();
	}

	/** 写文件，必要时创建目录 */
	public static void createFile(String path, byte[] bytes) throws IOException {
		File file = new File(path).getAbsoluteFile();
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/**
	 * 读出zip中的每个文件，每项为 {byte[] 内容, String 文件名}；
	 * 文件名不含目录，prefix不为null时加在文件名前。未标UTF-8的条目名按GBK解码（中文Windows压缩）。
	 */
	public static List<Object[]> unZipFilesToBytes(String zipPath, String prefix) throws IOException {
		List<Object[]> files = new ArrayList<>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath), Charset.forName("GBK"))) {
			for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
				if (!entry.isDirectory()) {
					String name = new File(entry.getName()).getName();
					files.add(new Object[] { zip.readAllBytes(), prefix == null ? name : prefix + name });
				}
			}
		}
		return files;
	}

	/** 按宽度等比缩放，返回png字节 */
	public static byte[] changeImageSize(int width, Image src) throws IOException {
		return changeImageSize(width, src.getHeight(null) * width / src.getWidth(null), src);
	}

	/** 缩放到指定宽高，返回png字节 */
	public static byte[] changeImageSize(int width, int height, Image src) throws IOException {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		image.getGraphics().drawImage(src, 0, 0, width, height, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
