/*
 * Holds a named entry with two URL strings, url and toPageUrl, keyed by trottingHorseId. Fields
 * map to columns through @Entity, with pass-through accessors and a typed protected clone.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class TrottingHorse extends AbstractEntity implements Cloneable,Serializable {
    private static final long serialVersionUID = 1L;
    @Entity(columnName="trotting_horse_id")
    private Integer trottingHorseId;
    @Entity(columnName="name")
    private String name;
    /**
     * Both URLs are plain Strings with no format or reachability check, and either may be null or
     * empty.
     */
    @Entity(columnName="url")
    private String url;
    @Entity(columnName="to_page_url")
    private String toPageUrl;

    
    public Integer getTrottingHorseId() {
        return trottingHorseId;
    }

    public void setTrottingHorseId(Integer trottingHorseId) {
        this.trottingHorseId = trottingHorseId;
    }

    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    
    public String getToPageUrl() {
        return toPageUrl;
    }

    public void setToPageUrl(String toPageUrl) {
        this.toPageUrl = toPageUrl;
    }

    /**
     * Returns super.clone() cast to this class so callers get the concrete type; protected, so
     * only same-package or subclass code may call it.
     */
    @Override
    protected TrottingHorse clone() throws CloneNotSupportedException {
        return (TrottingHorse)super.clone();
    }
}
