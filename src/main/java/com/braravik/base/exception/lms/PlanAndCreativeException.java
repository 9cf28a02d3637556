/*
 * Carries a numeric type code and a user-supplied text, and turns them into the message shown to
 * users. Both toString and getMessage route through ErrorToMsg, which picks a Chinese template by
 * code and fills userMsg into it. Codes 2001 to 2013 have templates; any other code, including the
 * 10000 set by the one-argument constructor, returns userMsg unchanged.
 */
package com.braravik.base.exception.lms;

public class PlanAndCreativeException extends LMSOperationException {
	private static final long serialVersionUID = 5447265927759907235L;
	protected int exceptionType;
	protected String userMsg;

	public PlanAndCreativeException(String pUserMsg) {
		exceptionType = 10000;
		userMsg = pUserMsg;
	}

	public PlanAndCreativeException(int exceptionTypeNew, String msgNew) {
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
		case 2005:
			// Code 2005 ignores userMsg and returns a fixed text.
			errorMsg = String.format("文件验证失败，请下载模板进行操作!");
			break;
		case 2006:
			// Codes 2006, 2007 and 2009 expect userMsg as two comma-separated parts, a row number
			// and then a value; for example "12,100" fills 12 and 100 into the template.
			errorMsg = String.format("当前行数%1$s,超过指定行数%2$s",userMsg.split(",")[0],userMsg.split(",")[1]);
			break;
		case 2007:
			errorMsg = String.format("当前行数%1$s,计划名%2$s不存在",userMsg.split(",")[0],userMsg.split(",")[1]);
			break;
		case 2009:
			errorMsg = String.format("当前行数%1$s,%2$s不符合ADID规范，请输入英文，数字不超过50位，谢谢",userMsg.split(",")[0],userMsg.split(",")[1]);
			break;
		case 2010:
			errorMsg = String.format("当前行数%1$s,ADID为空",userMsg);
			break;
		case 2011:
			errorMsg = String.format("adid_no在EXCEL有重复，请查询%1$s是否存在重复",userMsg);
			break;
		case 2012:
			errorMsg = String.format("adid_no在数据库已经存在，请查询%1$s是否存在重复",userMsg);
			break;
		case 2013:
			errorMsg = String.format("当前行数%1$s,创意名为空",userMsg);
			break;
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
