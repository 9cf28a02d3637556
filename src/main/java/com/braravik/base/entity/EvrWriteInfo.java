/*
 * Holds one record of school, region and score data as flat nullable fields, each tagged through
 * @Entity with the table column it maps to. The class computes nothing. Setters store their
 * argument as given, getters return the stored reference, and nothing checks ranges or codes, so
 * callers must validate values. Scores are BigDecimal so decimal values stay exact. Ids, ranks and
 * codes are Integer, so null marks a value that was never set.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Shares most columns with EvrWriteInfoTemp and adds userId, remark, deleteFlag and
 * writeInfoTempId. It lacks that class's schoolCheckStatus and schoolAreaCountyId. When a shared
 * column is renamed or retyped, keep the two classes in step.
 */
public class EvrWriteInfo extends AbstractEntity implements Cloneable, Serializable {
    /**
     * Fixed at 1 so that recompiling does not change the serial identity. Changing it makes
     * instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /*主键*/
    @Entity(columnName = "id")
    private Integer id;
    /*用户ID*/
    @Entity(columnName = "user_id")
    private Integer userId;
    /*所处地市区域id*/
    @Entity(columnName = "school_area_id")
    private Integer schoolAreaId;
    /*学校名称*/
    @Entity(columnName = "school_name")
    private String schoolName;
    /*中考生所在的初中ID*/
    @Entity(columnName = "middle_school_id")
    private Integer middleSchoolId;
    /*1理科，2文科*/
    @Entity(columnName = "wllx")
    private Integer wllx;
    /*当前年级数*/
    @Entity(columnName = "grade")
    private Integer grade;
    /*志愿填报方式*/
    @Entity(columnName = "zyfxms")
    private Integer zyfxms;
    /*按什么来填报，1市内前N所，2按分数*/
    @Entity(columnName = "area_type")
    private Integer areaType;
    /*当前填报的ID 可以为市id，县区id*/
    @Entity(columnName = "area_id")
    private Integer areaId;
    /*前M所院校:一本院校分数*/
    @Entity(columnName = "qmykybfs")
    private BigDecimal qmykybfs;
    /*前M所院校:二本院校分数*/
    @Entity(columnName = "qmykbkfs")
    private BigDecimal qmykbkfs;
    /*前M所院校:三本院校分数*/
    @Entity(columnName = "qmykfs")
    private BigDecimal qmykfs;
    /*1自动，2手动*/
    @Entity(columnName = "exert_type")
    private Integer exertType;
    /*浮动值录入*/
    @Entity(columnName = "fluctuate_score")
    private BigDecimal fluctuateScore;
    /**
     * Like every score field here, this is a BigDecimal, so compare values with compareTo and not
     * equals. For example, 600.0 and 600.00 are equal by compareTo, but equals returns false
     * because their scales are 1 and 2.
     */
    @Entity(columnName = "gzybl")
    private BigDecimal gzybl;
    /*批次，1 提前批，2普通批，3预科批,4艺术批*/
    @Entity(columnName = "batch_type")
    private Integer batchType;
    /**
     * An unset count reads back as null, not 0, because the field is Integer rather than int.
     * Assigning the getter's result to an int throws NullPointerException in that case.
     */
    @Entity(columnName = "xxrs")
    private Integer xxrs;
    @Entity(columnName = "zsknjpm")
    private Integer zsknjpm;
    @Entity(columnName = "jskcj")
    private BigDecimal jskcj;
    @Entity(columnName = "wlz_score")
    private BigDecimal wlzScore;
    @Entity(columnName = "yg_ib")
    private BigDecimal ygIb;
    /*高考总分*/
    @Entity(columnName = "gkzf")
    private BigDecimal gkzf;
    /*高考排名*/
    @Entity(columnName = "gkpm")
    private Integer gkpm;
    /*预测分*/
    @Entity(columnName = "forecast_score")
    private BigDecimal forecastScore;
    /*系统统计浮动值*/
    @Entity(columnName = "sys_count_fluctuate_score")
    private BigDecimal sysCountFluctuateScore;
    /*系统运算得出总成绩*/
    @Entity(columnName = "sys_count_total_score")
    private BigDecimal sysCountTotalScore;
    /*备注*/
    @Entity(columnName = "remark")
    private String remark;
    /*删除标记*/
    @Entity(columnName = "delete_flag")
    private Integer deleteFlag;
    /*暂存表ID*/
    @Entity(columnName = "write_info_temp_id")
    private Integer writeInfoTempId;

    /**
     * The matching setId is further down, after setDeleteFlag. Nothing else in this class reads or
     * writes id.
     */
    public Integer getId() {
        return id;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getSchoolAreaId() {
        return schoolAreaId;
    }

    public void setSchoolAreaId(Integer schoolAreaId) {
        this.schoolAreaId = schoolAreaId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public Integer getMiddleSchoolId() {
        return middleSchoolId;
    }

    public void setMiddleSchoolId(Integer middleSchoolId) {
        this.middleSchoolId = middleSchoolId;
    }

    public Integer getWllx() {
        return wllx;
    }

    public void setWllx(Integer wllx) {
        this.wllx = wllx;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Integer getZyfxms() {
        return zyfxms;
    }

    public void setZyfxms(Integer zyfxms) {
        this.zyfxms = zyfxms;
    }

    public Integer getAreaType() {
        return areaType;
    }

    public void setAreaType(Integer areaType) {
        this.areaType = areaType;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(Integer areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns the stored BigDecimal itself. Because BigDecimal is immutable, the caller cannot
     * change this record through the returned value.
     */
    public BigDecimal getQmykybfs() {
        return qmykybfs;
    }

    public void setQmykybfs(BigDecimal qmykybfs) {
        this.qmykybfs = qmykybfs;
    }

    public BigDecimal getQmykbkfs() {
        return qmykbkfs;
    }

    public void setQmykbkfs(BigDecimal qmykbkfs) {
        this.qmykbkfs = qmykbkfs;
    }

    public BigDecimal getQmykfs() {
        return qmykfs;
    }

    public void setQmykfs(BigDecimal qmykfs) {
        this.qmykfs = qmykfs;
    }

    public Integer getExertType() {
        return exertType;
    }

    public void setExertType(Integer exertType) {
        this.exertType = exertType;
    }

    public BigDecimal getFluctuateScore() {
        return fluctuateScore;
    }

    public void setFluctuateScore(BigDecimal fluctuateScore) {
        this.fluctuateScore = fluctuateScore;
    }

    public BigDecimal getGzybl() {
        return gzybl;
    }

    public void setGzybl(BigDecimal gzybl) {
        this.gzybl = gzybl;
    }

    public Integer getBatchType() {
        return batchType;
    }

    public void setBatchType(Integer batchType) {
        this.batchType = batchType;
    }

    public Integer getXxrs() {
        return xxrs;
    }

    public void setXxrs(Integer xxrs) {
        this.xxrs = xxrs;
    }

    public Integer getZsknjpm() {
        return zsknjpm;
    }

    public void setZsknjpm(Integer zsknjpm) {
        this.zsknjpm = zsknjpm;
    }

    public BigDecimal getJskcj() {
        return jskcj;
    }

    public void setJskcj(BigDecimal jskcj) {
        this.jskcj = jskcj;
    }

    public BigDecimal getWlzScore() {
        return wlzScore;
    }

    public void setWlzScore(BigDecimal wlzScore) {
        this.wlzScore = wlzScore;
    }

    public BigDecimal getYgIb() {
        return ygIb;
    }

    public void setYgIb(BigDecimal ygIb) {
        this.ygIb = ygIb;
    }

    public BigDecimal getGkzf() {
        return gkzf;
    }

    public void setGkzf(BigDecimal gkzf) {
        this.gkzf = gkzf;
    }

    public Integer getGkpm() {
        return gkpm;
    }

    public void setGkpm(Integer gkpm) {
        this.gkpm = gkpm;
    }

    public BigDecimal getForecastScore() {
        return forecastScore;
    }

    public void setForecastScore(BigDecimal forecastScore) {
        this.forecastScore = forecastScore;
    }

    public BigDecimal getSysCountFluctuateScore() {
        return sysCountFluctuateScore;
    }

    public void setSysCountFluctuateScore(BigDecimal sysCountFluctuateScore) {
        this.sysCountFluctuateScore = sysCountFluctuateScore;
    }

    public BigDecimal getSysCountTotalScore() {
        return sysCountTotalScore;
    }

    public void setSysCountTotalScore(BigDecimal sysCountTotalScore) {
        this.sysCountTotalScore = sysCountTotalScore;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * Accepts null and any value, with no uniqueness check. Keeping ids distinct is the caller's
     * responsibility.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getWriteInfoTempId() {
        return writeInfoTempId;
    }

    public void setWriteInfoTempId(Integer writeInfoTempId) {
        this.writeInfoTempId = writeInfoTempId;
    }

    /**
     * Protected, so only code in this package or in subclasses can copy a record. The cast relies
     * on super.clone() returning an object of this runtime class. Fields are duplicated only as
     * deeply as the superclass clone copies them.
     */
    @Override
    protected EvrWriteInfo clone() throws CloneNotSupportedException {
        return (EvrWriteInfo)super.clone();
    }
}
