package com.braravik.base.bean;

/**
 * 沟通记录信息
 */
public class CommunicationRecordInfo {

	/**
	 * 沟通时间段，开始时间
	 */
	private String commDateFrom;

	/**
	 * 沟通时间段，结束时间
	 */
	private String commDateTo;
	
	/**
	 * 统计维度
	 */
	private String statsDimension;
	
	/**
	 * 部门
	 */
	private Integer departmentId;

	/**
	 * 关联人
	 */
	private Integer relateUser;

	/**
	 * 沟通人，角色过滤
	 */
	private String communicationPersons;

	/**  
	 * 获取 commDateFrom 的值  
	 * @return commDateFrom 
	 */
	public String getCommDateFrom() {
		// Both date bounds are plain strings. Nothing here checks their format, or that
		// commDateFrom comes before commDateTo.
		return commDateFrom;
	}

	/**
	 * 设置 commDateFrom
	 * @param commDateFrom 
	 */
	public void setCommDateFrom(String commDateFrom) {
		this.commDateFrom = commDateFrom;
	}

	/**  
	 * 获取 commDateTo 的值  
	 * @return commDateTo 
	 */
	public String getCommDateTo() {
		return commDateTo;
	}

	/**
	 * 设置 commDateTo
	 * @param commDateTo 
	 */
	public void setCommDateTo(String commDateTo) {
		this.commDateTo = commDateTo;
	}

	/**  
	 * 获取 statsDimension 的值  
	 * @return statsDimension 
	 */
	public String getStatsDimension() {
		return statsDimension;
	}

	/**
	 * 设置 statsDimension
	 * @param statsDimension 
	 */
	public void setStatsDimension(String statsDimension) {
		// statsDimension is stored without any check against a known list of dimension names.
		this.statsDimension = statsDimension;
	}

	
	/**  
	 * 获取 departmentId 的值  
	 * @return departmentId 
	 */
	public Integer getDepartmentId() {
		// departmentId and relateUser are Integer, so they may be null. Check for null before
		// unboxing them.
		return departmentId;
	}

	/**
	 * 设置 departmentId
	 * @param departmentId 
	 */
	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	/**  
	 * 获取 relateUser 的值  
	 * @return relateUser 
	 */
	public Integer getRelateUser() {
		return relateUser;
	}

	/**
	 * 设置 relateUser
	 * @param relateUser 
	 */
	public void setRelateUser(Integer relateUser) {
		this.relateUser = relateUser;
	}

	/**  
	 * 获取 communicationPersons 的值  
	 * @return communicationPersons 
	 */
	public String getCommunicationPersons() {
		return communicationPersons;
	}

	/**
	 * 设置 communicationPersons
	 * @param communicationPersons 
	 */
	public void setCommunicationPersons(String communicationPersons) {
		// The role filter is kept as one raw string. Any splitting or format rules belong to the
		// code that reads it.
		this.communicationPersons = communicationPersons;
	}
	
	
	

}
