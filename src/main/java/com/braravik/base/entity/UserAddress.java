/*
 * Holds one address row as a bean keyed by addressId, with userId and areaId as Integer links and
 * the other fields apart from status as text. All eleven fields are tagged with their column names
 * and pass through getters and setters that do no trimming, validation or formatting.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 用户收货地址
 */
public class UserAddress extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The key is addressId mapped to address_id, not a column named id.
	 */
	@Entity(columnName = "address_id")
	private Integer addressId;
	@Entity(columnName = "user_id")
	private Integer userId;
	@Entity(columnName = "area_id")
	private Integer areaId;
	@Entity(columnName = "address_detail")
	private String addressDetail;
	/**
	 * Kept as a String, so leading zeros survive and no numeric format is imposed.
	 */
	@Entity(columnName = "postalcode")
	private String postalcode;
	@Entity(columnName = "receiver_name")
	private String receiverName;
	/**
	 * tel and phone are two separate columns; setting one leaves the other untouched, and no
	 * setter checks number format.
	 */
	@Entity(columnName = "tel")
	private String tel;
	@Entity(columnName = "phone")
	private String phone;
	@Entity(columnName = "address_mark")
	private String addressMark;
	/**
	 * An Integer code; this class assigns no meaning to its values and nothing here limits how
	 * many rows of one user share a given status.
	 */
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "email")
	private String email;

	public Integer getAddressId() {
		return addressId;
	}

	public void setAddressId(Integer addressId) {
		this.addressId = addressId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public String getAddressDetail() {
		return addressDetail;
	}

	public void setAddressDetail(String addressDetail) {
		this.addressDetail = addressDetail;
	}

	public String getPostalcode() {
		return postalcode;
	}

	public void setPostalcode(String postalcode) {
		this.postalcode = postalcode;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddressMark() {
		return addressMark;
	}

	public void setAddressMark(String addressMark) {
		this.addressMark = addressMark;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
