/*
 * Checks GraphicsImageUtil.createNewImage on blank PNG temp files. It rewrites the file it is
 * given, at a size that depends on the mode constant. It returns null for anything it cannot read
 * as an image.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class GraphicsImageUtilTest {

	/**
	 * Writes a black RGB PNG of the given size to a temp file that is deleted on exit.
	 */
	private static File image(int w, int h) throws Exception {
		File file = File.createTempFile("img", ".png");
		file.deleteOnExit();
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", file);
		return file;
	}

	private static int[] size(File file) throws Exception {
		BufferedImage img = ImageIO.read(file);
		return new int[] { img.getWidth(), img.getHeight() };
	}

	@Test
	public void createNewImageResizesInPlace() throws Exception {
		File file = image(800, 600);
		// Mode 2 scales to width 400 and derives the height from the ratio, so 800x600 becomes
		// 400x300. The same File object is returned.
		assertEquals(file, GraphicsImageUtil.createNewImage(file, GraphicsImageUtil.CREATENEWIMAGETYPE_2, 400, 0));
		assertArrayEquals(new int[] { 400, 300 }, size(file));
		file = image(800, 400);
		GraphicsImageUtil.createNewImage(file, GraphicsImageUtil.CREATENEWIMAGETYPE_4, 300, 300);
		// Mode 4 here fits the shorter side to 300, so 800x400 scales by 300/400 to 600x300.
		assertArrayEquals(new int[] { 600, 300 }, size(file));
		GraphicsImageUtil.createNewImage(file, GraphicsImageUtil.CREATENEWIMAGETYPE_5, 300, 300);
		// Mode 5 here fits the longer side to 300, so 600x300 scales by 300/600 to 300x150.
		assertArrayEquals(new int[] { 300, 150 }, size(file));
		GraphicsImageUtil.createNewImage(file, GraphicsImageUtil.CREATENEWIMAGETYPE_1, 50, 70);
		// Mode 1 stretches to exactly 50x70, ignoring the ratio.
		assertArrayEquals(new int[] { 50, 70 }, size(file));
	}

	@Test
	public void createNewImageRefusesNonImages() throws Exception {
		File txt = File.createTempFile("img", ".txt");
		txt.deleteOnExit();
		// A text file, a path that does not exist and null all give null.
		assertNull(GraphicsImageUtil.createNewImage(txt, 0, 10, 10));
		assertNull(GraphicsImageUtil.createNewImage(new File("missing.png"), 0, 10, 10));
		assertNull(GraphicsImageUtil.createNewImage(null, 0, 10, 10));
	}
}
