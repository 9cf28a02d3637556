/*
 * Looks up app version records for a platform in two ways: the newest live version through raw SQL
 * on PublicDao, or one exact version through the entity's own condition-based DAO.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.AppVersionRecord;
import com.braravik.base.service.hls.AppVersionRecordService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.database.nosql.Condition;
import com.braravik.framework.database.nosql.DataAccessObject;

/**
 * 
 * @ClassName： AppVersionRecordServiceImpl 
 * @Description： appversionrecord表的操作服务层实现 
 */
public class AppVersionRecordServiceImpl implements AppVersionRecordService{
    
    @Bean(thisClass=PublicDaoImpl.class)
    private PublicDao publicDao;

    @Override
    public AppVersionRecord getTheNewestAppVersion(String platform) throws Exception {
        // The subquery finds the highest version number among the platform's rows whose
        // delete_flag is not 0, and the outer query returns that row, so the platform is bound
        // twice.
        String sql = " select * from app_version_record where app_version_num=(select max(app_version_num) from app_version_record where platform_type=? and delete_flag<>0) and platform_type=? and delete_flag<>0 ";
        return (AppVersionRecord)publicDao.getEntity(sql, new Object[]{platform,platform}, AppVersionRecord.class);
    }
    @Override
    public AppVersionRecord getAppVersionByPlatFormAndVersionNum ( String appVersionNum, String platform ) throws Exception {
        AppVersionRecord appVersionRecord = new AppVersionRecord();
        DataAccessObject<AppVersionRecord> tmpAppVersionRecordDao = appVersionRecord.dao();
        appVersionRecord.setAppVersionNum(appVersionNum);
        // Integer.valueOf throws NumberFormatException if platform is not numeric.
        appVersionRecord.setPlatformType(Integer.valueOf(platform));
        // Matches delete_flag = 1 exactly, whereas the query above accepts any value other than 0.
        appVersionRecord.setDeleteFlag(1);
        return tmpAppVersionRecordDao.selectFirst(Condition.init().is(appVersionRecord));
    }

}
