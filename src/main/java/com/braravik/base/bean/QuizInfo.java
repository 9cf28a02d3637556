package com.braravik.base.bean;

import com.braravik.base.entity.ChatRecord;
import com.braravik.base.entity.StudyBlankPage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 考题信息
 */
public class QuizInfo implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;
	/*考题 ID*/
	private String quizId;
	/*缩略图 url*/
	private String imageUrl;
	/*对话记录信息*/
	private List<ChatRecord> chatRecords;
	/*空白页*/
	private List<StudyBlankPage> studyBlankPages;
	/*知识点关联标识*/
	private Integer knowledgeId;
	/*知识点关联名称*/
	private String knowledgeName;
	/*类型*/
	private Integer type;
	
	public QuizInfo( ) {
		super();
	}
	
	/**
	 * This constructor leaves imageUrl, chatRecords and studyBlankPages unset. The two list
	 * getters create empty lists on first access.
	 */
	public QuizInfo( String quizId,Integer type,Integer knowledgeId,String knowledgeName ) {
		super();
		this.quizId = quizId;
		this.type = type;
		this.knowledgeId = knowledgeId;
		this.knowledgeName = knowledgeName;
	}

	/**  
	 * 获取 studyBlankPages 的值，为空时创建  
	 * @return studyBlankPages 
	 */
	public List<StudyBlankPage> getStudyBlankPages() {
		// The getter never returns null, so callers can add to it directly. Setting null makes the
		// next call create a new empty list.
		if (studyBlankPages == null) {
			studyBlankPages = new ArrayList<>();
		}
		return studyBlankPages;
	}

	/**
	 * 设置 studyBlankPages
	 * @param studyBlankPages 
	 */
	public void setStudyBlankPages(List<StudyBlankPage> studyBlankPages) {
		this.studyBlankPages = studyBlankPages;
	}

	/**  
	 * 获取 imageUrl 的值  
	 * @return imageUrl 
	 */
	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * 设置 imageUrl
	 * @param imageUrl 
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	

	/**  
	 * 获取 knowledgeId 的值  
	 * @return knowledgeId 
	 */
	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	/**
	 * 设置 knowledgeId
	 * @param knowledgeId 
	 */
	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	/**  
	 * 获取 knowledgeName 的值  
	 * @return knowledgeName 
	 */
	public String getKnowledgeName() {
		return knowledgeName;
	}

	/**
	 * 设置 knowledgeName
	 * @param knowledgeName 
	 */
	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}

	/**  
	 * 获取 quizId 的值  
	 * @return quizId 
	 */
	public String getQuizId() {
		return quizId;
	}

	/**
	 * 设置 quizId
	 * @param quizId 
	 */
	public void setQuizId(String quizId) {
		this.quizId = quizId;
	}

	/**  
	 * 获取 chatRecords 的值，为空时创建  
	 * @return chatRecords 
	 */
	public List<ChatRecord> getChatRecords() {
		// Like studyBlankPages, this list is created lazily, so callers never get null back.
		if (chatRecords == null) {
			chatRecords = new ArrayList<>();
		}
		return chatRecords;
	}

	/**
	 * 设置 chatRecords
	 * @param chatRecords 
	 */
	public void setChatRecords(List<ChatRecord> chatRecords) {
		this.chatRecords = chatRecords;
	}

	
	/**获取 type 的值 
	 *    
	 * @return type   
	 */
	public Integer getType() {
		return type;
	}

	/**
	 * 设置 type   
	 * @param type
	 */
	public void setType(Integer type) {
		this.type = type;
	}

	/**
	 * QuizInfo extends Object, so this is a shallow copy. Once created, chatRecords and
	 * studyBlankPages are shared between original and copy, and adding to one shows in both.
	 */
	@Override
	protected QuizInfo clone() throws CloneNotSupportedException {
		return (QuizInfo) super.clone();
	}

}
