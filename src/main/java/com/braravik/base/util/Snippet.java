/*
 * Standalone upload check: main reads a fixed local image into bytes and passes them, with the
 * name watermark.png, to the file-access service's addTest, then throws if the result is not
 * successful and otherwise prints the returned result.
 */
package com.braravik.base.util;

import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.exception.FileAccessException;

import java.io.FileInputStream;

public class Snippet {

	public Snippet() {}
	
	public static void main(String [] args) throws FileAccessException, Exception{
		/******************************* 图片上传到服务器 **********************************************************************/
		try (FileInputStream studentInputStream =new FileInputStream("f:/watermark.png")) {
		AccessResult<String> accessStudentResult = FileAccessUtil.getFileAccess().addTest(com.braravik.framework.common.util.FileUtils.readBytes(studentInputStream), "watermark.png");		
		if(!accessStudentResult.isSuccess()){
			throw new Exception("图片上传到服务器失败");
		}
		System.out.println(accessStudentResult.getResult());
		}
	}
}
