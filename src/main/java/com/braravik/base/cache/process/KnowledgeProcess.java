/*
 * Loads all knowledge records from the cache DAO into a map keyed by knowledge id. The list and
 * single-key forms return null, so only the map form carries data. The constructor hands the base
 * class RedisAccess.class with Integer keys and Knowledge values.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.entity.Knowledge;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 知识点
 */
public class KnowledgeProcess extends CacheProcessor<Integer,Knowledge> {
    private CacheDao cd = BeanManager.registrationClass(CacheDaoImpl.class);
    public KnowledgeProcess() {
        super(RedisAccess.class,Integer.class,Knowledge.class);
    }

    @Override
    public String getCode() {
        return "SYS_12";
    }

    @Override
    public Map<Integer, Knowledge> getMapAbsolute() {
        // A TreeMap, so ids iterate in ascending numeric order. A repeated id keeps the later
        // record.
        Map<Integer,Knowledge> reMap = new TreeMap<>();
        try {
            List<Knowledge> knowledgeAllList = cd.getKnowledgeAllList();
            for(Knowledge knowledge : knowledgeAllList){
                reMap.put(knowledge.getKnowledgeId(),knowledge);
            }
        } catch (Exception e) {
            // An exception partway through leaves the entries added so far in the returned map. A
            // failure before the loop returns an empty map.
            logger.error(e.getMessage(),e);
        }
        return reMap;
    }



    @Override
    public List<Knowledge> getListAbsolute() {
        return null;
    }



    @Override
    public Knowledge getAbsolute(Integer key) {
        return null;
    }
}
