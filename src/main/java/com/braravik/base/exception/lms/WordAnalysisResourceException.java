/*
 * Reports a problem found while analyzing a question resource, either as free text or as a
 * numbered question with its offending content. toString and getMessage both return ErrorToMsg's
 * result.
 */
package com.braravik.base.exception.lms;

public class WordAnalysisResourceException extends LMSOperationException {
	static final long serialVersionUID = 10000001;
	protected int exceptionType;
	protected String userMsg;
	protected int qid;
	protected String content;

	/**
	 * This constructor leaves userMsg null, so getUserMsg returns null for these exceptions.
	 */
	public WordAnalysisResourceException(int nType, int qid, String content) {
		this.exceptionType = nType;
		this.qid = qid;
		this.content = content;
	}

	public WordAnalysisResourceException(String errorMsg) {
		this.userMsg = errorMsg;
		this.exceptionType = 10000;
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

	public String ErrorToMsg() {
		if (this.exceptionType == 10000) {
			return this.userMsg;
		} else if (this.exceptionType == 1) {
			return String.format("第%1$s题:知识点不匹配!%2$s", qid, content);
		} else if (this.exceptionType == 2) {
			return String.format("第%1$s题:未知适用场合!%2$s", qid, content);
		} else if (this.exceptionType == 3) {
			return String.format("第%1$s题:格式不正确!%2$s", qid, content);
		} else if (this.exceptionType == 4) {
			return String.format("第%1$s题:选项内容格式不正确!%2$s", qid, content);
		} else {
			return "系统内部错误";
		}
	}

	@Override
	public String getMessage() {
		return ErrorToMsg();
	}
}
