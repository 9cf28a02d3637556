package com.braravik.base.exception.lms;

/**
 * Formats validation errors from bulk uploads. userMsg goes before the colon in every typed message;
 * a UserDefined message is userMsg alone.
 */
public class BulkDataUploadException extends LMSOperationException {

	static final long serialVersionUID = 10000001L;

	protected int exceptionType;
	protected String userMsg;
	
	public BulkDataUploadException(int nType, String msg){
		exceptionType = nType;
		userMsg = msg;
	}
	
	/**
	 * UserDefined has its own case in ErrorToMsg, so getMessage returns msg.
	 */
	public BulkDataUploadException(String msg){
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
	
	/**
	 * PHONE_OWNERSHIP_IS_NULL, SOURCE_IS_NULL, INTENTION_BIG_TYPE_IS_NULL and QQ_FORMAT_IS_WORNG
	 * have cases here but not in FormCustomException.
	 */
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
		case LMSOperationExceptionType.PHONE_OWNERSHIP_IS_NULL:
			errorMsg = String.format("%1$s : 手机归属人不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.FORM_SOURCES_IS_NULL:
			errorMsg = String.format("%1$s : 来源表单不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.SOURCE_IS_NULL:
			errorMsg = String.format("%1$s : 渠道来源不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.COIL_INTO_IS_NULL:
			errorMsg = String.format("%1$s : 进线不能为空!", userMsg);
			break;
		case LMSOperationExceptionType.INTENTION_BIG_TYPE_IS_NULL:
			errorMsg = String.format("%1$s : 意向课程类别不能为空!", userMsg);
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
        case LMSOperationExceptionType.QQ_FORMAT_IS_WORNG:
            errorMsg = String.format("%1$s : QQ号码格式有误!", userMsg);
            break;
		case LMSOperationExceptionType.UserDefined:
			errorMsg = userMsg;
			break;
		// Every other type without a case gets this fixed text and drops
		// userMsg.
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
