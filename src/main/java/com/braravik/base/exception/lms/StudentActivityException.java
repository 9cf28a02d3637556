/*
 * Holds a type code and user text, and through ErrorToMsg supplies the same text to both toString
 * and getMessage. Only codes 2001 to 2004 map to templates that embed userMsg, and 2001 and 2002
 * use it twice through the %1$s index.
 */
package com.braravik.base.exception.lms;

public class StudentActivityException extends LMSOperationException {
	private static final long serialVersionUID = 5447265927759907235L;
	protected int exceptionType;
	protected String userMsg;

	public StudentActivityException(String pUserMsg) {
		exceptionType = 10000;
		userMsg = pUserMsg;
	}

	public StudentActivityException(int exceptionTypeNew, String msgNew) {
		userMsg = msgNew;
		exceptionType = exceptionTypeNew;

	}

	public int getExceptionType() {
		return exceptionType;
	}

	public String getUserMsg() {
		return userMsg;
	}

	// 返回异常对应的系统消息提示字符串。
	@Override
	public String toString() {
		return ErrorToMsg();
	}

	private String ErrorToMsg() {
		String errorMsg = "";
		switch (exceptionType){
		
		case 2001:
			errorMsg = String.format("%1$s不能为空,%1$s的id不能为空!", userMsg);
			break;
		case 2002:
			errorMsg = String.format("%1$s不能为空,%1$s的参数不能为空!", userMsg);
			break;
		case 2003:
			errorMsg = String.format("%1$s已经在系统中存在!", userMsg);
			break;
		case 2004:
			errorMsg = String.format("%1$s已经被系统中使用，不能删除!", userMsg);
			break;	
		
		// Any other code, such as the 10000 from the one-argument constructor, yields userMsg as
		// given.
		default:
			errorMsg = userMsg;
			break;
		}
		return errorMsg;
	}

	@Override
	public String getMessage() {
		return ErrorToMsg();
	}
}
