package com.braravik.base.service.lms;

import java.util.Map;

/**
 * @Description 知识点库service
 */
public interface KnowledgeService {

    /**
     * 功能描述  图片合并之后 立即重头生成
     * @param condition
     * @return Map<String, Object>
     * @throws Exception
     */
    public Map<String, Object> combImageRebuildNow(Map<String, Object> condition)throws Exception;
    
}
