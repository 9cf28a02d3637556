/*
 * Holds one school entry of an assessment report: its name, description, a URL and its specialty
 * rows, with plain getters and setters. Each list is stored and returned as the same reference, so
 * changes to a returned list change this object.
 */
package com.braravik.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 					智能评估报告学校信息
 */
public class EvrReportSchool implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Only read and written through getLqlUrl and setLqlUrl.
	 */
	private String lqlUrl;
	/*学校名称*/
	private String highSchoolName;
	/*学校描述*/
	private String schoolDescription;
	/*专业信息*/
	private List<String[]> specialtyS;
	
	
	public String getHighSchoolName() {
		return highSchoolName;
	}

	public void setHighSchoolName(String highSchoolName) {
		this.highSchoolName = highSchoolName;
	}

	public String getSchoolDescription() {
		return schoolDescription;
	}

	

	/**
	 * Each array is one specialty row; its layout is set by whoever fills the list.
	 */
	public List<String[]> getSpecialtyS() {
		return specialtyS;
	}

	public void setSpecialtyS(List<String[]> specialtyS) {
		this.specialtyS = specialtyS;
	}

	
	/**获取 lqlUrl 的值 
	 *    
	 * @return lqlUrl   
	 */
	public String getLqlUrl() {
		return lqlUrl;
	}

	/**
	 * 设置 lqlUrl   
	 * @param lqlUrl
	 */
	public void setLqlUrl(String lqlUrl) {
		this.lqlUrl = lqlUrl;
	}

	public void setSchoolDescription(String schoolDescription) {
		this.schoolDescription = schoolDescription;
	}

	
}
