/*
 * Stores one prepaid record row: the user and amount, who created it and when, a type and type
 * detail code, a status with the person and time of a check, and reference strings such as a
 * serial number, order number and coupon. Further columns hold a finance free lesson plan id, a
 * referrer, a card id and the strings youhuiquanhao, shoudongyouhui, yhqhPassword, rechangeType
 * and rechangeSpecificType. All twenty-three fields map to columns through @Entity and pass
 * through getters and setters unchanged, so status transitions and amount rules are not enforced
 * here.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 预付款（充值）记录 */
public class PrepaidRecords extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "prepaid_record_id")
	private Integer prepaidRecordId;

	@Entity(columnName = "user_id")
	private Integer userId;

	/**
	 * prepaidAmount is a Double, so amounts are binary floating point: adding 0.1 and 0.2 yields
	 * 0.30000000000000004, and the setter accepts negative or zero values without checks.
	 */
	@Entity(columnName = "prepaid_amount")
	private Double prepaidAmount;

	/**
	 * createTime and checkTime store the caller's Date reference without copying it.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;

	@Entity(columnName = "create_person")
	private Integer createPerson;

	@Entity(columnName = "type")
	private Integer type;

	@Entity(columnName = "type_detail")
	private Integer typeDetail;

	@Entity(columnName = "description")
	private String description;

	@Entity(columnName = "status")
	private Integer status;

	/**
	 * checkPerson and checkTime are separate nullable fields, so a record can have one set without
	 * the other; nothing here keeps them in step with status.
	 */
	@Entity(columnName = "check_person")
	private Integer checkPerson;

	@Entity(columnName = "check_time")
	private Date checkTime;

	@Entity(columnName = "serial_number")
	private String serialNumber;

	/**
	 * orderNo has the same type and column name as the order number in Orderlist, but nothing in
	 * either class ties the two together.
	 */
	@Entity(columnName = "order_no")
	private String orderNo;

	@Entity(columnName = "coupon")
	private String coupon;

	/**
	 * financeFreeLessonPlanId is a nullable Integer; null means no lesson plan id is set.
	 */
	@Entity(columnName = "finance_free_lesson_plan_id")
	private Integer financeFreeLessonPlanId;

	/**
	 * referrer is an Integer id, not a name or an object.
	 */
	@Entity(columnName = "referrer")
	private Integer referrer;

	/**
	 * unfreezeRegular is a free String; this class does not parse or validate its contents.
	 */
	@Entity(columnName = "unfreeze_regular")
	private String unfreezeRegular;

	@Entity(columnName = "card_id")
	private Integer cardId;

	/**
	 * youhuiquanhao, shoudongyouhui and yhqhPassword are Strings stored as given, with field names
	 * matching their column names.
	 */
	@Entity(columnName = "youhuiquanhao")
	private String youhuiquanhao;

	@Entity(columnName = "shoudongyouhui")
	private String shoudongyouhui;

	@Entity(columnName = "yhqh_password")
	private String yhqhPassword;

	/**
	 * The rechangeType and rechangeSpecificType columns are camelCase strings, unlike the
	 * snake_case columns above, so renaming a field must leave these column strings unchanged.
	 */
	@Entity(columnName = "rechangeType")
	private String rechangeType;

	@Entity(columnName = "rechangeSpecificType")
	private String rechangeSpecificType;

	public Integer getPrepaidRecordId() {
		return prepaidRecordId;
	}

	public void setPrepaidRecordId(Integer prepaidRecordId) {
		this.prepaidRecordId = prepaidRecordId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Double getPrepaidAmount() {
		return prepaidAmount;
	}

	public void setPrepaidAmount(Double prepaidAmount) {
		this.prepaidAmount = prepaidAmount;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(Integer createPerson) {
		this.createPerson = createPerson;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getTypeDetail() {
		return typeDetail;
	}

	public void setTypeDetail(Integer typeDetail) {
		this.typeDetail = typeDetail;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getCheckPerson() {
		return checkPerson;
	}

	public void setCheckPerson(Integer checkPerson) {
		this.checkPerson = checkPerson;
	}

	public Date getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public Integer getFinanceFreeLessonPlanId() {
		return financeFreeLessonPlanId;
	}

	public void setFinanceFreeLessonPlanId(Integer financeFreeLessonPlanId) {
		this.financeFreeLessonPlanId = financeFreeLessonPlanId;
	}

	public Integer getReferrer() {
		return referrer;
	}

	public void setReferrer(Integer referrer) {
		this.referrer = referrer;
	}

	public String getUnfreezeRegular() {
		return unfreezeRegular;
	}

	public void setUnfreezeRegular(String unfreezeRegular) {
		this.unfreezeRegular = unfreezeRegular;
	}

	public Integer getCardId() {
		return cardId;
	}

	public void setCardId(Integer cardId) {
		this.cardId = cardId;
	}

	public String getYouhuiquanhao() {
		return youhuiquanhao;
	}

	public void setYouhuiquanhao(String youhuiquanhao) {
		this.youhuiquanhao = youhuiquanhao;
	}

	public String getShoudongyouhui() {
		return shoudongyouhui;
	}

	public void setShoudongyouhui(String shoudongyouhui) {
		this.shoudongyouhui = shoudongyouhui;
	}

	public String getYhqhPassword() {
		return yhqhPassword;
	}

	public void setYhqhPassword(String yhqhPassword) {
		this.yhqhPassword = yhqhPassword;
	}

	public String getRechangeType() {
		return rechangeType;
	}

	public void setRechangeType(String rechangeType) {
		this.rechangeType = rechangeType;
	}

	public String getRechangeSpecificType() {
		return rechangeSpecificType;
	}

	public void setRechangeSpecificType(String rechangeSpecificType) {
		this.rechangeSpecificType = rechangeSpecificType;
	}
}
