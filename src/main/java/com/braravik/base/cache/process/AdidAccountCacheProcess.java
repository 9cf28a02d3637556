/*
 * Loads every account record from the DAO and builds two lookup maps over them, one keyed by
 * account string and one keyed by code. Both are nested in a single result map under fixed string
 * keys. The list and single-key forms return null, so this data is reachable only through the map
 * form.
 */
package com.braravik.base.cache.process;

import com.braravik.base.dao.service4erp.TmsAdidAccountDao;
import com.braravik.base.dao.service4erp.impl.TmsAdidAccountDaoImpl;
import com.braravik.base.entity.TmsAdidAccount;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.cache.CacheProcessor;
import com.braravik.framework.common.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 渠道账号缓存
 * @ClassName AdidAccountCacheProcess
 */
public class AdidAccountCacheProcess extends CacheProcessor<String, Object> {
    /**
     * DAO obtained from BeanManager as the processor is constructed; getMapAbsolute reads all rows
     * through it.
     */
    private TmsAdidAccountDao tmsAdidAccountDao = BeanManager.registrationClass(TmsAdidAccountDaoImpl.class);

    @Override
    public String getCode() {
        return "SYS_26_MAP";
    }

    /**
     * 获取map形式的key-value值
     */
    @Override
    public Map<String, Object> getMapAbsolute() {
        Map<String, Object> reMap = new HashMap<>();
        try {
            List<TmsAdidAccount> tmpList = tmsAdidAccountDao.queryAll();

            // A null or empty list skips the block entirely, so the returned map then holds
            // neither sub-map rather than two empty ones.
            if (tmpList != null && tmpList.size() > 0) {
                Map<String, TmsAdidAccount> reCodeMap = new HashMap<String, TmsAdidAccount>();
                Map<String, TmsAdidAccount> reAccountMap = new HashMap<String, TmsAdidAccount>();
                for (int i = 0; i < tmpList.size(); i++) {

                    TmsAdidAccount tmsAdidAccount = tmpList.get(i);
                    if (tmsAdidAccount != null) {
                        String accountStr = tmsAdidAccount.getAccount();
                        String codeStr = tmsAdidAccount.getCode();

                        // Records whose code fails StringUtils.isNotEmpty are left out of the code
                        // map, and likewise for the account map below. A repeated code or account
                        // keeps whichever record comes last in the list.
                        if (StringUtils.isNotEmpty(codeStr)) {
                            reCodeMap.put(codeStr, tmsAdidAccount);
                        }

                        if (StringUtils.isNotEmpty(accountStr)) {
                            reAccountMap.put(accountStr, tmsAdidAccount);
                        }

                    }
                }

                // Both sub-maps are added only after the loop finishes, so an exception during the
                // query or the loop leaves reMap empty.
                reMap.put("AdidAccountByAccountStr", reAccountMap);
                reMap.put("AdidAccountByCodeStr", reCodeMap);


            }

        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return reMap;
    }

    /**
     * 获取List形式的值
     */
    @Override
    public List<Object> getListAbsolute() {
        return null;
    }

    /**
     * 获取单个key对应的值
     */
    @Override
    public TmsAdidAccount getAbsolute(String key) {
        return null;
    }


}
