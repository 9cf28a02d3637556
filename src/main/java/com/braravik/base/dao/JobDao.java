package com.braravik.base.dao;

import com.braravik.base.entity.Job;

/**
 * 
 * <p>Title: JobDao</p>
 * <p>Description: 任务调度接口</p>
 */
public interface JobDao extends AbstractDao<Job> {

    /**
     * 通过name获取job信息
     * @param name
     * @return
     * @throws Exception
     */
    Job getByName(String name) throws Exception;
    
}
