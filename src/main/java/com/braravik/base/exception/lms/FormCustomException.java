/*
 * Maps a form-validation code plus userMsg to message text, which ErrorToMsg rebuilds on every
 * getMessage or toString call. Typed messages put userMsg before the colon, and UserDefined
 * returns userMsg alone. Any code without a case gets the fixed internal-error text, with userMsg
 * dropped. These codes include PHONE_OWNERSHIP_IS_NULL, SOURCE_IS_NULL, INTENTION_BIG_TYPE_IS_NULL
 * and QQ_FORMAT_IS_WORNG.
 */
package com.braravik.base.exception.lms;

/**
 * Like BulkDataUploadException, but COUNT_FILL_OUT expects a two-part userMsg.
 */
public class FormCustomException extends LMSOperationException {

	static final long serialVersionUID = 10000001L;

	protected int exceptionType;
	protected String userMsg;
	
	public FormCustomException(int nType, String msg){
		exceptionType = nType;
		userMsg = msg;
	}

	public FormCustomException(String msg){
		exceptionType = LMSOperationExceptionType.UserDefined;
		userMsg = msg;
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
		String errorMsg = "";
		switch (exceptionType){
		case LMSOperationExceptionType.NAME_IS_NULL:
			errorMsg = String.format("%1$s : 姓名不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.PHONE_IS_NULL:
			errorMsg = String.format("%1$s : 手机号码不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.PHONE_FORMAT_IS_WORNG:
			errorMsg = String.format("%1$s : 手机格式有误,必须是11位且只能是数字!", userMsg);
			break;
		case LMSOperationExceptionType.FORM_SOURCES_IS_NULL:
			errorMsg = String.format("%1$s : 来源表单不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.COIL_INTO_IS_NULL:
			errorMsg = String.format("%1$s : 进线不能为空!", userMsg);
			break;
		// For example, "120,100" gives 当前行数120,超过指定行数100. A userMsg with no comma throws
		// ArrayIndexOutOfBoundsException, and a null userMsg throws NullPointerException, both
		// from inside getMessage.
		case LMSOperationExceptionType.COUNT_FILL_OUT:
			// userMsg holds "current,limit"
			errorMsg = String.format("当前行数%1$s,超过指定行数%2$s", userMsg.split(",")[0],userMsg.split(",")[1]);
			break;
		case LMSOperationExceptionType.EMAIL_IS_TOO_LONG:
			errorMsg = String.format("%1$s : 邮箱长度不能超过45!", userMsg);
			break;
		case LMSOperationExceptionType.EMAIL_FORMAT_IS_WORNG:
			errorMsg = String.format("%1$s ：邮箱格式有误!", userMsg);
			break;
		case LMSOperationExceptionType.EXAM_YEAR_FORMAT_IS_WORNG:
			errorMsg = String.format("%1$s : 高考年份应为数字!", userMsg);
			break;
		case LMSOperationExceptionType.UserDefined:
			errorMsg = userMsg;
			break;
		default:
			errorMsg = "系统内部错误";
			break;
		}
		return errorMsg;
	}
	
	@Override
	public String getMessage() {
		return this.ErrorToMsg();
	}
}
