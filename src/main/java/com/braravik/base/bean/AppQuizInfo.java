package com.braravik.base.bean;

import java.util.List;

/**
 * App-side quiz data: ClassReview fields plus the student's answer, chat records and one playback
 * URL each for teacher and student.
 */
public class AppQuizInfo extends ClassReview{
    private static final long serialVersionUID = 1L;
    /*学生答案*/
	private String studentAnswer;
	/*对话记录信息*/
	private List<AppChatRecord> appChatRecords;
	/*老师回放*/
	private String teacherUrl;
	/*学生回放*/
	private String studentUrl;
	
	/**  
	 * 获取 studentAnswer 的值  
	 * @return studentAnswer 
	 */
	public String getStudentAnswer() {
		return studentAnswer;
	}
	/**
	 * 设置 studentAnswer
	 * @param studentAnswer 
	 */
	public void setStudentAnswer(String studentAnswer) {
		this.studentAnswer = studentAnswer;
	}
	/**
	 * 获取 appChatRecords 的值  
	 * @return appChatRecords 
	 */
	public List<AppChatRecord> getAppChatRecords() {
		return appChatRecords;
	}
	/**
	 * 设置 appChatRecords
	 * @param appChatRecords 
	 */
	public void setAppChatRecords(List<AppChatRecord> appChatRecords) {
		this.appChatRecords = appChatRecords;
	}
	/**  
	 * 获取 teacherUrl 的值  
	 * @return teacherUrl 
	 */
	public String getTeacherUrl() {
		return teacherUrl;
	}
	/**
	 * 设置 teacherUrl
	 * @param teacherUrl 
	 */
	public void setTeacherUrl(String teacherUrl) {
		this.teacherUrl = teacherUrl;
	}
	/**  
	 * 获取 studentUrl 的值  
	 * @return studentUrl 
	 */
	public String getStudentUrl() {
		return studentUrl;
	}
	/**
	 * 设置 studentUrl
	 * @param studentUrl 
	 */
	public void setStudentUrl(String studentUrl) {
		this.studentUrl = studentUrl;
	}
    
	/**
	 * Only narrows the return type. The copy is whatever ClassReview's clone makes, and nothing
	 * here copies the appChatRecords list.
	 */
	@Override
	protected AppQuizInfo clone() throws CloneNotSupportedException {
		return (AppQuizInfo) super.clone();
	}
	
	
	
}
