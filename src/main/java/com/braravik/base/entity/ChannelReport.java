/*
 * Holds one report row for an ad-channel link: new registrations and consultations, the orders
 * that came from each, a total amount, and creation and last-update dates. Each field is paired
 * with a snake_case column name by its @Entity annotation. Getters and setters only store and
 * return values; no count is derived from another and no rate is computed here.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public class ChannelReport extends AbstractEntity implements Cloneable, Serializable { 

	private static final long serialVersionUID = 1L; 

	@Entity(columnName="channel_report_id")
	private Integer channelReportId ;

	@Entity(columnName="ad_id")
	private Integer adId ;// 广告与渠道关联id

	@Entity(columnName="new_regist_num")
	private Integer newRegistNum ;// 新增注册数

	/**
	 * Orders and their source counts are independent fields, so nothing keeps ordersFromRegist at
	 * or below newRegistNum.
	 */
	@Entity(columnName="orders_from_regist")
	private Integer ordersFromRegist ;// 注册订单

	@Entity(columnName="new_consult_num")
	private Integer newConsultNum ;// 新增咨询

	@Entity(columnName="orders_from_consult")
	private Integer ordersFromConsult ;// 成交订单

	/**
	 * Boxed Double, so this is binary floating point: summing 0.1 ten times gives
	 * 0.9999999999999999. Null means unset.
	 */
	@Entity(columnName="total_money")
	private Double totalMoney ;// 总金额

	@Entity(columnName="create_time")
	private Date createTime ;// 创建时间

	/**
	 * Neither date is filled in automatically; lastUpdateTime changes only when setLastUpdateTime
	 * is called.
	 */
	@Entity(columnName="last_update_time")
	private Date lastUpdateTime ;// 更新时间

	public ChannelReport() {
	} 
	
	
	public Integer getChannelReportId() {
		return this.channelReportId;
	} 

	public void setChannelReportId(Integer channelReportId) {
		this.channelReportId = channelReportId;
	}

	
	public Integer getAdId() {
		return this.adId;
	} 

	public void setAdId(Integer adId) {
		this.adId = adId;
	}

	
	public Integer getNewRegistNum() {
		return this.newRegistNum;
	} 

	public void setNewRegistNum(Integer newRegistNum) {
		this.newRegistNum = newRegistNum;
	}

	
	public Integer getOrdersFromRegist() {
		return this.ordersFromRegist;
	} 

	public void setOrdersFromRegist(Integer ordersFromRegist) {
		this.ordersFromRegist = ordersFromRegist;
	}

	
	public Integer getNewConsultNum() {
		return this.newConsultNum;
	} 

	public void setNewConsultNum(Integer newConsultNum) {
		this.newConsultNum = newConsultNum;
	}

	
	public Integer getOrdersFromConsult() {
		return this.ordersFromConsult;
	} 

	public void setOrdersFromConsult(Integer ordersFromConsult) {
		this.ordersFromConsult = ordersFromConsult;
	}

	
	public Double getTotalMoney() {
		return this.totalMoney;
	} 

	public void setTotalMoney(Double totalMoney) {
		this.totalMoney = totalMoney;
	}

	
	public Date getCreateTime() {
		return this.createTime;
	} 

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	
	public Date getLastUpdateTime() {
		return this.lastUpdateTime;
	} 

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Protected clone typed as ChannelReport, callable only from this package and from subclasses.
	 */
	@Override
	protected ChannelReport clone() throws CloneNotSupportedException {
		return (ChannelReport) super.clone();	
	}

}
