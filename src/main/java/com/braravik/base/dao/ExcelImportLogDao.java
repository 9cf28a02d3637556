/*
 * Binds AbstractDao to ExcelImportLog and adds no methods of its own.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.ExcelImportLog;

public interface ExcelImportLogDao extends AbstractDao<ExcelImportLog> {
    
}
