package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class TemporarySchoolInfoTable extends AbstractEntity implements Cloneable, Serializable {

    private static final long serialVersionUID = 1L;

    /** 编号 <br> */
    @Entity(columnName = "编号")
    private Integer 编号;

    /** 省份 <br> */
    @Entity(columnName = "省份")
    private String 省份;

    /** 城市 <br> */
    @Entity(columnName = "城市")
    private String 城市;

    /** 县级 <br> */
    @Entity(columnName = "县级")
    private String 县级;

    /** 学校名 <br> */
    @Entity(columnName = "学校名")
    private String 学校名;

    /**
     * 编号 VALUE:
     * 
     * @return the 编号
     */
    public Integer get编号() {
        // Integer wrapper, so this is null when the column was not set. Unboxing a null value
        // throws NullPointerException.
        return 编号;
    }

    /**
     * 编号 VALUE:
     * 
     * @param 编号
     */
    public void set编号(Integer 编号) {
        this.编号 = 编号;
    }

    /**
     * 省份 VALUE:
     * 
     * @return the 省份
     */
    public String get省份() {
        return 省份;
    }

    /**
     * 省份 VALUE:
     * 
     * @param 省份
     */
    public void set省份(String 省份) {
        this.省份 = 省份;
    }

    /**
     * 城市 VALUE:
     * 
     * @return the 城市
     */
    public String get城市() {
        return 城市;
    }

    /**
     * 城市 VALUE:
     * 
     * @param 城市
     */
    public void set城市(String 城市) {
        this.城市 = 城市;
    }

    /**
     * 县级 VALUE:
     * 
     * @return the 县级
     */
    public String get县级() {
        return 县级;
    }

    /**
     * 县级 VALUE:
     * 
     * @param 县级
     */
    public void set县级(String 县级) {
        this.县级 = 县级;
    }

    /**
     * 学校名 VALUE:
     * 
     * @return the 学校名
     */
    public String get学校名() {
        return 学校名;
    }

    /**
     * 学校名 VALUE:
     * 
     * @param 学校名
     */
    public void set学校名(String 学校名) {
        this.学校名 = 学校名;
    }

    @Override
    protected TemporarySchoolInfoTable clone() throws CloneNotSupportedException {
        // The copy is shallow, but every field is an immutable Integer or String, so the copy is
        // independent of the original.
        return (TemporarySchoolInfoTable) super.clone();
    }
}
