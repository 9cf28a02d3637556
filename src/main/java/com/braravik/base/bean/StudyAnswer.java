/*
 * Records one practice quiz session: createQuizs fills an ordered list of questions with their
 * correct answers, and calculateAnswer later saves the learner's answer and time on one question
 * while reporting another. Both methods share the quizs list, so the positions passed to
 * calculateAnswer refer to the order createQuizs built. The constructor stamps the creation time
 * in milliseconds.
 */
package com.braravik.base.bean;

import com.braravik.framework.common.util.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 模拟答题信息
 */
public class StudyAnswer implements Cloneable,Serializable { 
	private static final long serialVersionUID = 1L;
	
	private long createTime;//创建时间
	
	private List<QuizsInfo>quizs;
	
	/**
	 * quizNo and quizTo are positions in quizs, and a position out of range throws
	 * IndexOutOfBoundsException. With quizNo -1 nothing is saved and the map holds only quizId;
	 * otherwise the answer is saved first, so when quizNo equals quizTo the returned userAnswer
	 * and useTime are the values just given.
	 */
	public Map<String,Object>calculateAnswer(int quizNo,int quizTo,String answer,int useTime){
		Map<String,Object>map=new HashMap<String,Object>();
		QuizsInfo qiTo=quizs.get(quizTo);
		map.put("quizId", qiTo.quizId);
		//跳转方式
		if(quizNo!=-1){
			QuizsInfo qi=quizs.get(quizNo);
			qi.userAnswer=answer;
			qi.useTime=useTime;	
			
			map.put("userAnswer",qiTo.userAnswer);
			map.put("useTime",qiTo.useTime);
		}		
		return map;
	}
	private QuizsInfo createQuizsInfo(int quizId,String answer){
		QuizsInfo qi=new QuizsInfo();
		qi.quizId=quizId;
		qi.answer=answer;
		return qi;
	}
	public List<Integer> createQuizs(List<Map<String,Object>>quizs,String testPaperNo){
		List<Integer> list=new ArrayList<Integer>();
		//顺序
		int[] num=new int[quizs.size()];
		// Starts as the identity order 0..n-1; one test paper number keeps this order, and every
		// other number replaces the array with the result of ToolUtils.randoms.
		for (int i=0;i<num.length;i++)num[i]=i;
		//随机
		if(!testPaperNo.equals("20140930000053"))num=ToolUtils.randoms(num);
		for (int i=0;i<num.length;i++) {
			Map<String,Object>map=quizs.get(num[i]);
			// Each map needs an Integer quizId; a null value fails on unboxing and any other type
			// fails the cast.
			int quizId=(Integer)map.get("quizId");
			String answer=(String) map.get("answer");
			// Appends rather than replaces, so a second call adds a second set after the first and
			// shifts nothing.
			this.quizs.add(createQuizsInfo(quizId,answer));
			list.add(quizId);
		}		
		return list;
	}
	
	public StudyAnswer(){
		createTime=System.currentTimeMillis();
		quizs=new ArrayList<QuizsInfo>();
	}
	/**
	 * Inner non-static class, so each instance holds a reference to its StudyAnswer, and
	 * serializing it also serializes that outer object.
	 */
	public class QuizsInfo implements Cloneable,Serializable{

		private static final long serialVersionUID = 1L;
		
		int quizId;//题目id
		String answer;//题目答案
		String userAnswer;//用户答案
		int useTime;//使用时间
		
		public int getQuizId() {
			return quizId;
		}
		public void setQuizId(int quizId) {
			this.quizId = quizId;
		}
		public String getAnswer() {
			return answer;
		}
		public void setAnswer(String answer) {
			this.answer = answer;
		}
		public String getUserAnswer() {
			return userAnswer;
		}
		public void setUserAnswer(String userAnswer) {
			this.userAnswer = userAnswer;
		}
		public int getUseTime() {
			return useTime;
		}
		public void setUseTime(int useTime) {
			this.useTime = useTime;
		}
		@Override
		public QuizsInfo clone() throws CloneNotSupportedException {
			return (QuizsInfo) super.clone();
		}
		
	}
	
	public List<QuizsInfo> getQuizs() {
		return quizs;
	}
	public long getCreateTime() {
		return createTime;
	}
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	@Override
	public StudyAnswer clone() throws CloneNotSupportedException {
		// super.clone copies shallowly, so the clone shares the same quizs list and QuizsInfo
		// objects with the original.
		return (StudyAnswer) super.clone();
	}
}
