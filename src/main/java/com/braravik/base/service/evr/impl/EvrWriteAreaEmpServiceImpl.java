/*
 * Loads the area rows linked to a template id from evr_write_area_emp and maps each row to
 * EvrWriteAreaEmp through the injected DAO. A null template id returns an empty list without
 * querying, so callers always get a list back, never null.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrWriteAreaEmpDao;
import com.braravik.base.dao.impl.EvrWriteAreaEmpDaoImpl;
import com.braravik.base.entity.EvrWriteAreaEmp;
import com.braravik.base.service.evr.EvrWriteAreaEmpService;
import com.braravik.framework.beans.Bean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 填报志愿-地域模版  服务实现类
 * </p>
 *
 */
public class EvrWriteAreaEmpServiceImpl implements EvrWriteAreaEmpService {
    @Bean(thisClass = EvrWriteAreaEmpDaoImpl.class)
    private EvrWriteAreaEmpDao evrWriteAreaEmpDao;
    @Override
    public List<EvrWriteAreaEmp> getWriteAreaTempList(Integer tempid) throws Exception{
    	List<EvrWriteAreaEmp> areaTempList=new ArrayList<EvrWriteAreaEmp>();
    	if(tempid!=null){
    		areaTempList=evrWriteAreaEmpDao.getList("select * from evr_write_area_emp where write_temp_id=? ", new Object[]{tempid}, EvrWriteAreaEmp.class);
    	}
    	return areaTempList;
    }
    
    
}
