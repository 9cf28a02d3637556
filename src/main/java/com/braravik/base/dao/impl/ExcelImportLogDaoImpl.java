/*
 * Plugs ExcelImportLog into the inherited AbstractDaoImpl operations, naming excel_import_log_id
 * as its id. It adds no queries of its own.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.ExcelImportLogDao;
import com.braravik.base.entity.ExcelImportLog;

/**
 * Excel导入日志Dao接口实现类
 */
public class ExcelImportLogDaoImpl extends AbstractDaoImpl<ExcelImportLog> implements ExcelImportLogDao {

    @Override
    public Class<ExcelImportLog> getMyClass() {
        return ExcelImportLog.class;
    }

    @Override
    public String getMyId() {
        return "excel_import_log_id";
    }

}
