/*
 * Resizes an image file and saves the result as PNG. createNewImage checks the path and its
 * extension through checkImageFile, reads the image, picks a target width and height from the mode
 * constant, then draws the scaled image into an RGB buffer and writes it out. Each rejected input
 * returns null rather than throwing.
 */
package com.braravik.base.util;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

public class GraphicsImageUtil {
	/**
	 * Mode codes for createType; any unknown code behaves like mode 0.
	 */
	public static final int CREATENEWIMAGETYPE_0 = 0;// 宽度不超过设置值,高度与原图相同
	public static final int CREATENEWIMAGETYPE_1 = 1;// 宽高直接使用设置值(图片违背比例放大或缩小)
	public static final int CREATENEWIMAGETYPE_2 = 2;// 比例不变,以固定宽度重新设置高度
	public static final int CREATENEWIMAGETYPE_3 = 3;// 比例不变,以固定高度重新设置宽度
	public static final int CREATENEWIMAGETYPE_4 = 4;// 比例不变,等比缩放或放大后的图片超出新设置宽高(图片违背比例放大或缩小)
	public static final int CREATENEWIMAGETYPE_5 = 5;// 比例不变,等比缩放或放大图片宽高不超出新设置宽高(图片大小比例不变,变大或变小)
	
	// 根据宽高参数创建新图片
	public static File createNewImage(File file, int createType, int newW, int newH) throws Exception {
		if (file == null)
			return null;
		String fileName = file.getPath();
		if (fileName == null || "".equals(fileName) || (fileName.lastIndexOf(".") == -1)) {
			return null;
		}

		// The suffix is empty, so outFileName equals the input path and the PNG output overwrites
		// the source file, whatever its extension.
		String newFileName = "";
		
		String outFileName = fileName.substring(0, fileName.lastIndexOf(".")) + newFileName + fileName.substring(fileName.lastIndexOf("."), fileName.length());
		String fileExtName = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
		if (!file.exists() || !file.isAbsolute() || !file.isFile() || !checkImageFile(fileExtName)) {
			return null;
		}
		Image src = ImageIO.read(file);
		if (src == null) {
			return null;
		}
		int w = src.getWidth(null);
		int h = src.getHeight(null);

		int nw = w;
		int nh = h;

		// The width is capped first; modes 0 and 2 keep this cap, while the other modes overwrite
		// it.
		if (w > newW) {
			nw = newW;
		}

		switch (createType) {
			case CREATENEWIMAGETYPE_0:
				break;
			case CREATENEWIMAGETYPE_1:
				nw = newW;
				nh = newH;
				break;
			case CREATENEWIMAGETYPE_2:
				// The height follows the capped width, e.g. 800x600 with newW 400 gives 400x300.
				nh = (int) (((double)h / w) * nw);
				break;
			case CREATENEWIMAGETYPE_3:
				nh = newH;
				nw = (int) (((double)w / h) * nh);
				break;
			case CREATENEWIMAGETYPE_4:
				// Cover mode: the side that fits first meets the box, e.g. 800x400 into 200x200
				// gives 400x200.
				if (((double)w / h) >= ((double)newW / newH)) {
					nh = newH;
					nw = (int) (((double)w / h) * nh);
				}else {
					nw = newW;
					nh = (int) (((double)h / w) * nw);
				}
				break;
			case CREATENEWIMAGETYPE_5:
				// Fit mode uses the reverse test, so 800x400 into 200x200 gives 200x100 and stays
				// inside the box.
				if (((double)w / h) <= ((double)newW / newH)) {
					nh = newH;
					nw = (int) (((double)w / h) * nh);
				}else {
					nw = newW;
					nh = (int) (((double)h / w) * nw);
				}
				break;
			default:
				break;
		}

		// The casts truncate, so a computed side of zero makes this constructor throw; the RGB
		// type keeps no alpha.
		BufferedImage tag = new BufferedImage(nw, nh, BufferedImage.TYPE_INT_RGB);
		FileOutputStream out = new FileOutputStream(outFileName);
		try {
			tag.getGraphics().drawImage(src, 0, 0, nw, nh, null);
			Graphics g = tag.createGraphics();
			g.drawImage(src, 0, 0, nw, nh, null);
			ImageIO.write(tag, "png", out);
		} finally {
			out.close();
		}
		File f = new File(outFileName);
		return f;
	}

	// 检查扩展名是否是图像文件的扩展名
	public static boolean checkImageFile(String extName) {
		// Case-insensitive match on jpg, gif, bmp, jpeg or png; anything else, null included,
		// gives false.
		if ("jpg".equalsIgnoreCase(extName)) {
			return true;
		}
		if ("gif".equalsIgnoreCase(extName)) {
			return true;
		}
		if ("bmp".equalsIgnoreCase(extName)) {
			return true;
		}
		if ("jpeg".equalsIgnoreCase(extName)) {
			return true;
		}
		if ("png".equalsIgnoreCase(extName)) {
			return true;
		}
		return false;
	}
}
