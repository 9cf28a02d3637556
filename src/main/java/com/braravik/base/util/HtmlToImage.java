/*
 * Renders an HTML fragment into an RGB image by laying it out in a Swing JEditorPane at a fixed
 * width and painting the pane into a BufferedImage. The two public methods differ only in the
 * width they pass to render. The image height follows the laid-out content.
 */
package com.braravik.base.util;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;

/**
 * 把试题的html片段画成图片（学生端387px宽，老师端465px宽）
 */
public class HtmlToImage {

	public static BufferedImage htmltoImageProxyStudent(String html) {
		return render(html, 387);
	}

	public static BufferedImage htmltoImageProxyTeacher(String html) {
		return render(html, 465);
	}

	/** 按给定宽度排版，高度随内容；图片同步加载，画图时已就绪 */
	private static BufferedImage render(String html, int width) {
		JEditorPane pane = new JEditorPane();
		// Wraps the default HTML view factory so that every image view loads synchronously;
		// otherwise images may still be loading when print runs and would not be drawn.
		pane.setEditorKit(new HTMLEditorKit() {
			@Override
			public ViewFactory getViewFactory() {
				return new HTMLFactory() {
					@Override
					public View create(Element elem) {
						View view = super.create(elem);
						if (view instanceof ImageView) {
							((ImageView) view).setLoadsSynchronously(true);
						}
						return view;
					}
				};
			}
		});
		// A new TYPE_INT_RGB image starts all black, so the body sets a white background behind
		// the text.
		pane.setText("<html><body style=\"background:#FFFFFF\">" + html + "</body></html>");
		// A huge height with the target width makes the layout wrap lines at that width, so the
		// preferred height read on the next line is the wrapped content's height.
		pane.setSize(width, Short.MAX_VALUE);
		pane.setSize(width, pane.getPreferredSize().height);
		BufferedImage image = new BufferedImage(width, pane.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// print paints the component into the image's graphics without showing it on screen.
		pane.print(g);
		g.dispose();
		return image;
	}
}
