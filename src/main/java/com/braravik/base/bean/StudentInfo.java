/*
 * Holds the filter values for a student search, one plain field per criterion with a getter and a
 * setter; the class runs no checks or logic of its own. Time filters come as Begin/End or
 * Start/End string pairs and counts as From/To integer pairs. Several criteria appear twice, as a
 * single Integer and as a plural String for many values. Instances are Serializable, so a whole
 * set of criteria can be passed or stored as one object.
 */
package com.braravik.base.bean;

import java.io.Serializable;

/**
 * 班主任选择学员信息搜索条件
 */
public class StudentInfo implements Cloneable,Serializable{

	/**
	 * Fixed at 1L; keep it unchanged when adding fields, because changing it makes instances
	 * serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Integer filters are boxed, so an unset criterion reads as null rather than 0; code that
	 * unboxes them must check for null first.
	 */
	private Integer poolStatus;//当前池状态
	private Integer trackUserId;//跟进人id
	/**
	 * Several teacher IDs packed into one String; no separator is fixed or parsed here, so the
	 * format must match whatever reads it.
	 */
	private String trackUserIds;//跟进中老师IDS
	/**
	 * Date bounds are kept as raw strings; this class neither parses them, checks their format,
	 * nor checks that the begin value comes before the end value.
	 */
	private String intoPoolBeginDate;//转入日期范围开始
	private String intoPoolEndDate;//转入日期范围结束
	private String firstBeginDate;//首次跟进时间范围开始
	private String firstEndDate;//首次跟进时间范围结束
	private String lastRecordBeginDate;//最近跟进时间范围开始
	/**
	 * Spelled Recode, not Record, unlike its begin partner; bean-style binding goes by the getter
	 * and setter names, so callers must use lastRecodeEndDate exactly.
	 */
	private String lastRecodeEndDate;//最近跟进时间范围结束
	private String nextRecordBeginDate;//下次跟进时间范围开始
	private String nextRecordEndDate;//下次跟进时间范围结束
	private String registeBeginDate;//加入时间范围开始
	private String registeEndDate;//加入时间范围结束
	private String courseCode;//课程代码
	private String knowOrigin;//知道途径
	private String coilIn;//线索渠道
	private String knowOriginNew;//新线索途径
	private String coilInNew;//新线索渠道
	private Integer areaId;//意向地区
	private String areaIds;//意向地区名称列表
	private Integer dealStatus;//处理状态
	/**
	 * Plural String fields like this one sit beside a single Integer field such as dealStatus;
	 * both are stored independently and nothing here keeps them consistent.
	 */
	private String dealStatuses;//处理状态集合
	private String intentionLevels;//意向度集合
	private Integer protectStatus;//保护状态
	private Integer submitUserId;//提交人
	private String submitUserIds;//提交学员老师IDS 为集合
	/**
	 * Holds several intention IDs in one String, while earliestIntention below is a single
	 * Integer.
	 */
	private String firstIntentions;//初始意向度ID集合（学员意向度ID字符串为集合）
	private Integer communicationStatus;//沟通状态
	private Integer intoPoolMode;//转入方式
	/**
	 * Free-text search term, stored exactly as given with no trimming.
	 */
	private String keyword;
	/**
	 * 考试年份
	 */
	private String examYear;
	
	private Integer earliestIntention;//最早转入意向度
	
	/**
	 * 课程名称
	 */
	private Integer accountCode;
	
	/**
	 * 方案名称
	 */
	private Integer planCode;
	
	/**
	 * 当前池状态（显示字符串）
	 */
	private String poolStatusStr;
	
	/**
	 * 沟通总次数from
	 */
	private Integer cmttotalFrom;
	/**
	 * 沟通总次数to
	 */
	private Integer cmttotalTo;
	/**
	 * 提交时间-开始范围
	 */
	private String submitTimeStart;
	/**
	 * 提交时间-结束范围
	 */
	private String submitTimeEnd;
	
	/**
	 * @描述 学号过滤
	 */
	private String adidNo; 
	
	/**
	 * @描述 销售阶段
	 */
	private Integer saleStage;
		
	/**
	 * Accessors follow JavaBeans naming, so each property is read and written only through its
	 * get/set pair; none of them validate or convert the value.
	 */
	public String getKnowOriginNew() {
		return knowOriginNew;
	}

	public void setKnowOriginNew(String knowOriginNew) {
		this.knowOriginNew = knowOriginNew;
	}

	public String getCoilInNew() {
		return coilInNew;
	}

	public void setCoilInNew(String coilInNew) {
		this.coilInNew = coilInNew;
	}

	/**
	 * poolStatus and poolStatusStr are set separately; setting one leaves the other unchanged.
	 */
	public Integer getPoolStatus() {
		return poolStatus;
	}

	public void setPoolStatus(Integer poolStatus) {
		this.poolStatus = poolStatus;
	}

	public String getTrackUserIds() {
		return trackUserIds;
	}

	public void setTrackUserIds(String trackUserIds) {
		this.trackUserIds = trackUserIds;
	}

	public String getIntoPoolBeginDate() {
		return intoPoolBeginDate;
	}

	public void setIntoPoolBeginDate(String intoPoolBeginDate) {
		this.intoPoolBeginDate = intoPoolBeginDate;
	}

	public String getIntoPoolEndDate() {
		return intoPoolEndDate;
	}

	public void setIntoPoolEndDate(String intoPoolEndDate) {
		this.intoPoolEndDate = intoPoolEndDate;
	}

	public String getFirstBeginDate() {
		return firstBeginDate;
	}

	public void setFirstBeginDate(String firstBeginDate) {
		this.firstBeginDate = firstBeginDate;
	}

	public String getFirstEndDate() {
		return firstEndDate;
	}

	public void setFirstEndDate(String firstEndDate) {
		this.firstEndDate = firstEndDate;
	}

	public String getLastRecordBeginDate() {
		return lastRecordBeginDate;
	}

	public void setLastRecordBeginDate(String lastRecordBeginDate) {
		this.lastRecordBeginDate = lastRecordBeginDate;
	}


	public String getLastRecodeEndDate() {
		return lastRecodeEndDate;
	}

	public void setLastRecodeEndDate(String lastRecodeEndDate) {
		this.lastRecodeEndDate = lastRecodeEndDate;
	}



	public String getNextRecordBeginDate() {
		return nextRecordBeginDate;
	}

	public void setNextRecordBeginDate(String nextRecordBeginDate) {
		this.nextRecordBeginDate = nextRecordBeginDate;
	}


	public String getNextRecordEndDate() {
		return nextRecordEndDate;
	}

	public void setNextRecordEndDate(String nextRecordEndDate) {
		this.nextRecordEndDate = nextRecordEndDate;
	}

	public String getRegisteBeginDate() {
		return registeBeginDate;
	}

	public void setRegisteBeginDate(String registeBeginDate) {
		this.registeBeginDate = registeBeginDate;
	}

	public String getRegisteEndDate() {
		return registeEndDate;
	}

	public void setRegisteEndDate(String registeEndDate) {
		this.registeEndDate = registeEndDate;
	}



	public String getAreaIds() {
		return areaIds;
	}

	public void setAreaIds(String areaIds) {
		this.areaIds = areaIds;
	}
	
	public String getIntentionLevels() {
		return intentionLevels;
	}

	public void setIntentionLevels(String intentionLevels) {
		this.intentionLevels = intentionLevels;
	}

	public String getSubmitUserIds() {
		return submitUserIds;
	}

	public void setSubmitUserIds(String submitUserIds) {
		this.submitUserIds = submitUserIds;
	}

	public String getFirstIntentions() {
		return firstIntentions;
	}

	public void setFirstIntentions(String firstIntentions) {
		this.firstIntentions = firstIntentions;
	}

	public Integer getCommunicationStatus() {
		return communicationStatus;
	}

	public void setCommunicationStatus(Integer communicationStatus) {
		this.communicationStatus = communicationStatus;
	}

	/**
	 * Static, so bean introspection does not treat it as a property; it only exposes the
	 * serialization constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public Integer getTrackUserId() {
		return trackUserId;
	}

	public void setTrackUserId(Integer trackUserId) {
		this.trackUserId = trackUserId;
	}

	public Integer getSubmitUserId() {
		return submitUserId;
	}

	public void setSubmitUserId(Integer submitUserId) {
		this.submitUserId = submitUserId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Integer getIntoPoolMode() {
		return intoPoolMode;
	}

	public void setIntoPoolMode(Integer intoPoolMode) {
		this.intoPoolMode = intoPoolMode;
	}

	public Integer getDealStatus() {
		return dealStatus;
	}

	public void setDealStatus(Integer dealStatus) {
		this.dealStatus = dealStatus;
	}

	public Integer getProtectStatus() {
		return protectStatus;
	}

	public void setProtectStatus(Integer protectStatus) {
		this.protectStatus = protectStatus;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	public String getKnowOrigin() {
		return knowOrigin;
	}

	public void setKnowOrigin(String knowOrigin) {
		this.knowOrigin = knowOrigin;
	}

	public String getCoilIn() {
		return coilIn;
	}

	public void setCoilIn(String coilIn) {
		this.coilIn = coilIn;
	}
	
	public String getExamYear() {
		return examYear;
	}

	public void setExamYear(String examYear) {
		this.examYear = examYear;
	}

	public Integer getEarliestIntention() {
		return earliestIntention;
	}

	public void setEarliestIntention(Integer earliestIntention) {
		this.earliestIntention = earliestIntention;
	}

	public Integer getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(Integer accountCode) {
		this.accountCode = accountCode;
	}

	public Integer getPlanCode() {
		return planCode;
	}

	public void setPlanCode(Integer planCode) {
		this.planCode = planCode;
	}

	public String getPoolStatusStr() {
		return poolStatusStr;
	}

	public void setPoolStatusStr(String poolStatusStr) {
		this.poolStatusStr = poolStatusStr;
	}

	public String getDealStatuses() {
		return dealStatuses;
	}

	public void setDealStatuses(String dealStatuses) {
		this.dealStatuses = dealStatuses;
	}

	/**
	 * Nothing ties cmttotalFrom to cmttotalTo; a From larger than To is stored as is.
	 */
	public Integer getCmttotalFrom() {
		return cmttotalFrom;
	}

	public void setCmttotalFrom(Integer cmttotalFrom) {
		this.cmttotalFrom = cmttotalFrom;
	}

	public Integer getCmttotalTo() {
		return cmttotalTo;
	}

	public void setCmttotalTo(Integer cmttotalTo) {
		this.cmttotalTo = cmttotalTo;
	}

	public String getSubmitTimeStart() {
		return submitTimeStart;
	}

	public void setSubmitTimeStart(String submitTimeStart) {
		this.submitTimeStart = submitTimeStart;
	}

	public String getSubmitTimeEnd() {
		return submitTimeEnd;
	}

	public void setSubmitTimeEnd(String submitTimeEnd) {
		this.submitTimeEnd = submitTimeEnd;
	}

	public String getAdidNo() {
		return adidNo;
	}

	public void setAdidNo(String adidNo) {
		this.adidNo = adidNo;
	}

	public Integer getSaleStage() {
		return saleStage;
	}

	public void setSaleStage(Integer saleStage) {
		this.saleStage = saleStage;
	}
}
