/*
 * Builds its message text on demand from a numeric type code and userMsg. No message is handed to
 * the superclass constructor, so getMessage and toString, which both call ErrorToMsg, are the only
 * way to read the text.
 */
package com.braravik.base.exception.lms;

public class ActivityAndActivityTypeException extends LMSOperationException {

	private static final long serialVersionUID = 5447265927759907235L;

	protected int exceptionType;
	protected String userMsg;
	
	public ActivityAndActivityTypeException(String msg){
		// The one-argument form sets UserDefined, which has no case in ErrorToMsg and so falls to
		// default, returning msg unchanged.
		exceptionType = LMSOperationExceptionType.UserDefined;
		userMsg = msg;
	}
	
	public ActivityAndActivityTypeException(int type,String msg){
		userMsg = msg;
		exceptionType = type;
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

	private String ErrorToMsg(){
		String errorMsg = "";
		switch (exceptionType){
		case LMSOperationExceptionType.ENTITY_AND_ID_IS_NULL:
			// %1$s is used twice, so a userMsg of X gives X不能为空,X的id不能为空!
			errorMsg = String.format("%1$s不能为空,%1$s的id不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.ENTITY_AND_PARAM_IS_NULL:
			errorMsg = String.format("%1$s不能为空,%1$s的参数不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.ENTITY_IS_EXIST:
			errorMsg = String.format("%1$s已经在系统中存在!", userMsg);
			break;
		case LMSOperationExceptionType.ENNTIY_FK_IS_EXIST:
			errorMsg = String.format("%1$s已经被系统中使用，不能删除!", userMsg);
			break;
		case LMSOperationExceptionType.PARAM_IS_NULL:
			errorMsg = String.format("%1$s不能这空!", userMsg);
			break;
		// UserDefined and every code without a case, such as COUNT_FILL_OUT, return userMsg as
		// given.
		default:
			errorMsg = userMsg;
			break;
		}
		return errorMsg;
	}
	
	@Override
	public String getMessage() {
		return this.ErrorToMsg();
	}
}
