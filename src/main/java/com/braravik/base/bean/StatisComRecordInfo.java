package com.braravik.base.bean;

/**
 * 统计沟通记录的信息
 * 
 * 对于各维度模块,统计出的沟通记录信息
 * 
 */
public class StatisComRecordInfo {
	
	/**
	 * 维度的id
	 */
	Integer dimensionId;
	
	/**
	 * 维度
	 */
	String dimension;
	
	/**
	 * 新花名册数量
	 */
	Integer newRoster=new Integer(0);
	
	/**
	 * 重复花名册数量
	 */
	Integer repeatRoster=new Integer(0);
	
	/**
	 * 重复次数
	 */
	Integer repeatNum =new Integer(0);
	
	/**
	 * 序号
	 */
	Integer order;
	
	/**
	 * 关联人id
	 */
	Integer relateUserId;
	
	/**
	 * 关联人
	 */
	String relateUser;
	
	/**
	 * 电话数
	 */
	Integer numCall=new Integer(0);
	
	/**
	 * 提交数
	 */
	Integer numSubmit=new Integer(0);
	
	/**  
	 * 获取 dimensionId 的值  
	 * @return dimensionId 
	 */
	public Integer getDimensionId() {
		// dimensionId, order and relateUserId have no default and may be null. The fields are
		// package-private, so same-package code can set them without the setters.
		return dimensionId;
	}
	
	/**
	 * 设置 dimensionId
	 * @param dimensionId 
	 */
	public void setDimensionId(Integer dimensionId) {
		this.dimensionId = dimensionId;
	}
	
	/**  
	 * 获取 dimension 的值  
	 * @return dimension 
	 */
	public String getDimension() {
		return dimension;
	}
	
	/**
	 * 设置 dimension
	 * @param dimension 
	 */
	public void setDimension(String dimension) {
		this.dimension = dimension;
	}
	
	/**  
	 * 获取 newRoster 的值  
	 * @return newRoster 
	 */
	public Integer getNewRoster() {
		// The counters start at 0, so summing them never unboxes null unless a setter stores null.
		return newRoster;
	}
	
	/**
	 * 设置 newRoster
	 * @param newRoster 
	 */
	public void setNewRoster(Integer newRoster) {
		this.newRoster = newRoster;
	}
	
	/**  
	 * 获取 repeatRoster 的值  
	 * @return repeatRoster 
	 */
	public Integer getRepeatRoster() {
		// Each counter starts as its own new Integer(0) object, so compare counters with equals,
		// not ==.
		return repeatRoster;
	}
	
	/**
	 * 设置 repeatRoster
	 * @param repeatRoster 
	 */
	public void setRepeatRoster(Integer repeatRoster) {
		this.repeatRoster = repeatRoster;
	}
	
	/**  
	 * 获取 repeatNum 的值  
	 * @return repeatNum 
	 */
	public Integer getRepeatNum() {
		return repeatNum;
	}
	
	/**
	 * 设置 repeatNum
	 * @param repeatNum 
	 */
	public void setRepeatNum(Integer repeatNum) {
		this.repeatNum = repeatNum;
	}
	
	/**  
	 * 获取 order 的值  
	 * @return order 
	 */
	public Integer getOrder() {
		return order;
	}
	
	/**
	 * 设置 order
	 * @param order 
	 */
	public void setOrder(Integer order) {
		this.order = order;
	}
	
	/**  
	 * 获取 relateUserId 的值  
	 * @return relateUserId 
	 */
	public Integer getRelateUserId() {
		return relateUserId;
	}
	
	/**
	 * 设置 relateUserId
	 * @param relateUserId 
	 */
	public void setRelateUserId(Integer relateUserId) {
		this.relateUserId = relateUserId;
	}
	
	/**  
	 * 获取 relateUser 的值  
	 * @return relateUser 
	 */
	public String getRelateUser() {
		return relateUser;
	}
	
	/**
	 * 设置 relateUser
	 * @param relateUser 
	 */
	public void setRelateUser(String relateUser) {
		this.relateUser = relateUser;
	}
	
	/**  
	 * 获取 numCall 的值  
	 * @return numCall 
	 */
	public Integer getNumCall() {
		return numCall;
	}
	
	/**
	 * 设置 numCall
	 * @param numCall 
	 */
	public void setNumCall(Integer numCall) {
		this.numCall = numCall;
	}
	
	/**  
	 * 获取 numSubmit 的值  
	 * @return numSubmit 
	 */
	public Integer getNumSubmit() {
		return numSubmit;
	}
	
	/**
	 * 设置 numSubmit
	 * @param numSubmit 
	 */
	public void setNumSubmit(Integer numSubmit) {
		this.numSubmit = numSubmit;
	}

	
	

}
