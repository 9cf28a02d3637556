/*
 * Turns an Excel-check type code and userMsg into message text on every getMessage or toString
 * call, using an if-chain over the codes 1 to 3 and UserDefined.
 */
package com.braravik.base.exception.lms;

public class ExcelAnalysisResourceException extends LMSOperationException {

	static final long serialVersionUID = 10000001L;

	protected int exceptionType;
	protected String userMsg;
	
	public ExcelAnalysisResourceException(int nType, String msg){
		exceptionType = nType;
		userMsg = msg;
	}
	
	public ExcelAnalysisResourceException(String errorMsg){
		userMsg = errorMsg;
		exceptionType =LMSOperationExceptionType.UserDefined;
	}

	/**
	 * @return the exceptionType
	 */
	public int getExceptionType() {
		return exceptionType;
	}

	/**
	 * @return the userMsg
	 */
	public String getUserMsg() {
		return userMsg;
	}
	
	@Override
	public String toString() {
		return this.ErrorToMsg();
	}
	
	public String ErrorToMsg(){
		// HeaderEmpty, DataTypeError and RowEmpty share the values 1, 2 and 3, so an exception
		// built with them takes the same three branches.
		if(exceptionType == LMSOperationExceptionType.KnowledgeUnMatch){
			return String.format("列名 %1$s不存在", userMsg);
		}else if(exceptionType == LMSOperationExceptionType.UnKnownApplyOccasion)
		{
			return String.format(" %1$s验证出错，不符合数据标准", userMsg);
		}
		else if(exceptionType==LMSOperationExceptionType.TypeError)	
		{
			// userMsg is the row number here: "5" gives 第5行数据为空.
			return String.format(" 第%1$s行数据为空",userMsg);
		}
		else if(exceptionType==LMSOperationExceptionType.UserDefined)
		{
			return userMsg;
		}
		else{
			// OptionsError lands here, so its userMsg is dropped.
			return "系统内部错误";
		}
	}
	
	@Override
	public String getMessage() {
		return this.ErrorToMsg();
	}
	
}
