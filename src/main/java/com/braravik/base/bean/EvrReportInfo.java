package com.braravik.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Report data for one student. ccxx, shdx and bddx hold school lists; nothing creates them by
 * default, so they stay null until set.
 */
public class EvrReportInfo implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;
	/*姓名*/
	private String userName;
	/*学校名称*/
	private String schoolName;
	/*往来类型*/
	private String wllx;
	/*约读时间*/
	private String time;
	/* 报名成功省份 */
	private String provinceNames;
	/*校考一级专业方向*/
	private String checkFirstSpecialtyNames;
	/*校考二级专业方向*/
	private String checkSecondSpecialtyNames;
	/* 总分 */
	private double sysCountTotalScore;
	/*冲刺学校*/
	private List<EvrReportSchool> ccxx;
	/*稳妥学校*/
	private List<EvrReportSchool> shdx;
	/*保底学校*/
	private List<EvrReportSchool> bddx;
	/*是否是只选一个校考专业*/
	private boolean isOnlyOneShoot;
	/*是否是只选一个体适能，美术，舞蹈，播音*/
	private boolean isOnlyOneFit; 
	/*是否是只选一个体适能，体育*/
	private boolean isOnlyOneFitness; 

	
	
	
	/**
	 * Because the getters start with "is", bean-based tools see these booleans as onlyOneShoot,
	 * onlyOneFit and onlyOneFitness, without the "is" prefix.
	 */
	public boolean isOnlyOneShoot() {
		return isOnlyOneShoot;
	}

	public void setOnlyOneShoot(boolean isOnlyOneShoot) {
		this.isOnlyOneShoot = isOnlyOneShoot;
	}

	public boolean isOnlyOneFit() {
		return isOnlyOneFit;
	}

	public void setOnlyOneFit(boolean isOnlyOneFit) {
		this.isOnlyOneFit = isOnlyOneFit;
	}

	public boolean isOnlyOneFitness() {
		return isOnlyOneFitness;
	}

	public void setOnlyOneFitness(boolean isOnlyOneFitness) {
		this.isOnlyOneFitness = isOnlyOneFitness;
	}

	/**
	 * These getters return the stored list itself, so a caller's changes show up in this object.
	 */
	public List<EvrReportSchool> getCcxx() {
		return ccxx;
	}

	public void setCcxx(List<EvrReportSchool> ccxx) {
		this.ccxx = ccxx;
	}

	public List<EvrReportSchool> getShdx() {
		return shdx;
	}

	public void setShdx(List<EvrReportSchool> shdx) {
		this.shdx = shdx;
	}

	public List<EvrReportSchool> getBddx() {
		return bddx;
	}

	public void setBddx(List<EvrReportSchool> bddx) {
		this.bddx = bddx;
	}

	
	/**获取 userName 的值 
	 *    
	 * @return userName   
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * 设置 userName   
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	
	/**获取 schoolName 的值 
	 *    
	 * @return schoolName   
	 */
	public String getSchoolName() {
		return schoolName;
	}

	/**
	 * 设置 schoolName   
	 * @param schoolName
	 */
	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}

	
	/**获取 wllx 的值 
	 *    
	 * @return wllx   
	 */
	public String getWllx() {
		return wllx;
	}

	/**
	 * 设置 wllx   
	 * @param wllx
	 */
	public void setWllx(String wllx) {
		this.wllx = wllx;
	}

	
	/**获取 time 的值 
	 *    
	 * @return time   
	 */
	public String getTime() {
		return time;
	}

	/**
	 * 设置 time   
	 * @param time
	 */
	public void setTime(String time) {
		this.time = time;
	}

	
	/**获取 provinceNames 的值 
	 *    
	 * @return provinceNames   
	 */
	public String getProvinceNames() {
		return provinceNames;
	}

	/**
	 * 设置 provinceNames   
	 * @param provinceNames
	 */
	public void setProvinceNames(String provinceNames) {
		this.provinceNames = provinceNames;
	}

	
	/**获取 checkFirstSpecialtyNames 的值 
	 *    
	 * @return checkFirstSpecialtyNames   
	 */
	public String getCheckFirstSpecialtyNames() {
		return checkFirstSpecialtyNames;
	}

	/**
	 * 设置 checkFirstSpecialtyNames   
	 * @param checkFirstSpecialtyNames
	 */
	public void setCheckFirstSpecialtyNames(String checkFirstSpecialtyNames) {
		this.checkFirstSpecialtyNames = checkFirstSpecialtyNames;
	}

	
	/**获取 checkSecondSpecialtyNames 的值 
	 *    
	 * @return checkSecondSpecialtyNames   
	 */
	public String getCheckSecondSpecialtyNames() {
		return checkSecondSpecialtyNames;
	}

	/**
	 * 设置 checkSecondSpecialtyNames   
	 * @param checkSecondSpecialtyNames
	 */
	public void setCheckSecondSpecialtyNames(String checkSecondSpecialtyNames) {
		this.checkSecondSpecialtyNames = checkSecondSpecialtyNames;
	}

	
	/**获取 sysCountTotalScore 的值 
	 *    
	 * @return sysCountTotalScore   
	 */
	public double getSysCountTotalScore() {
		// sysCountTotalScore is a primitive double and defaults to 0.0. An unset score looks the
		// same as a real score of zero.
		return sysCountTotalScore;
	}

	/**
	 * 设置 sysCountTotalScore   
	 * @param sysCountTotalScore
	 */
	public void setSysCountTotalScore(double sysCountTotalScore) {
		this.sysCountTotalScore = sysCountTotalScore;
	}

    
	

}
