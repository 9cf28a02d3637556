/*
 * Holds one Excel import log entry: an id, a name, an import type, a status, a description text
 * named des and the id of the creating user. Fields carry column names through @Entity, and
 * setters assign values as given.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** Excel导入日志 */
public class ExcelImportLog extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "excel_import_log_id")
	private Integer excelImportLogId;
	@Entity(columnName = "excel_import_log_name")
	private String excelImportLogName;
	/**
	 * importType and status are plain Integers; the codes they hold are neither checked nor listed
	 * in this class.
	 */
	@Entity(columnName = "import_type")
	private Integer importType;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "des")
	private String des;
	/**
	 * Only the creating user's id is kept, and this class has no timestamp field.
	 */
	@Entity(columnName = "create_user_id")
	private Integer createUserId;

	public Integer getExcelImportLogId() {
		return excelImportLogId;
	}

	public void setExcelImportLogId(Integer excelImportLogId) {
		this.excelImportLogId = excelImportLogId;
	}

	public String getExcelImportLogName() {
		return excelImportLogName;
	}

	public void setExcelImportLogName(String excelImportLogName) {
		this.excelImportLogName = excelImportLogName;
	}

	public Integer getImportType() {
		return importType;
	}

	public void setImportType(Integer importType) {
		this.importType = importType;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public Integer getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(Integer createUserId) {
		this.createUserId = createUserId;
	}
}
