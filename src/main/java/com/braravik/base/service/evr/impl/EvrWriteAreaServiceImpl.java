/*
 * Saves and reads the top-level areas (parent_id 0) selected either for a template, in
 * evr_write_area_emp, or for a user's evr_write_info record, in evr_write_area. save turns
 * semicolon-separated area names into ids, then replaces the stored links for whichever of the two
 * ids is neither null nor -999. getSelectArea reads them back and prefers the template over the
 * user. The four DAOs are injected through @Bean and are the only state.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.EvrWriteAreaDao;
import com.braravik.base.dao.EvrWriteAreaEmpDao;
import com.braravik.base.dao.EvrWriteInfoDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.EvrWriteAreaDaoImpl;
import com.braravik.base.dao.impl.EvrWriteAreaEmpDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.EvrWriteInfo;
import com.braravik.base.service.evr.EvrWriteAreaService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 填报志愿-地域  服务实现类
 * </p>
 *
 */
public class EvrWriteAreaServiceImpl implements EvrWriteAreaService {
	@Bean(thisClass = EvrWriteAreaDaoImpl.class)
    private EvrWriteAreaDao evrWriteAreaDao;
	@Bean(thisClass = EvrWriteAreaEmpDaoImpl.class)
    private EvrWriteAreaEmpDao evrWriteAreaEmpDao;
	@Bean(thisClass = EvrWriteInfoDaoImpl.class)
    private EvrWriteInfoDao evrWriteInfoDao;
	@Bean(thisClass = AreaDaoImpl.class)
	private AreaDao areaDao;
    @Override
    public int save(String areaName,Integer userid, Integer tempid)throws Exception{
    	int flag=0;
    	if(StringUtils.isNotEmpty(areaName)){
    		// For example, "a;;b" splits into "a", "" and "b". The empty part is skipped and the
    		// others are trimmed before lookup.
    		String [] areaNameStr=areaName.split(";");
        	// The array is empty when the input is only separators, such as ";", which leads to
        	// flag 1.
        	if(areaNameStr!=null&&areaNameStr.length>0){
        		List<Integer> areaIdList=new ArrayList<Integer>();
        		for(String str:areaNameStr){
        			if(StringUtils.isNotEmpty(str)){
        				// Names with no matching top-level area give null and are dropped without
        				// error.
        				Area area=areaDao.getEntity("select * from area where parent_id=0 and area_name=? ", new Object[]{str.trim()}, Area.class);
        				if(area!=null){
        					areaIdList.add(area.getId());
        				}
        			}
        		}
        		// When nothing matched, no existing links are deleted.
        		if(areaIdList!=null&&areaIdList.size()>0){
        			if(tempid!=null&&tempid!=-999){
        				// Old template links are deleted before the batch insert, so the
        				// template's set is replaced, not merged. A name given twice inserts two
        				// rows.
        				evrWriteAreaEmpDao.execute("delete from evr_write_area_emp where write_temp_id=? ",new Object[]{tempid});
            			List<Object[]> lsObj=new ArrayList<Object[]>();
            			for(Integer intId:areaIdList){
                    		if(intId!=null){
                    			lsObj.add(new Object[]{intId,tempid});
                    		}
                    	}
            			if(lsObj!=null&&lsObj.size()>0){
            				evrWriteAreaEmpDao.executeBatch("insert into evr_write_area_emp(area_id,write_temp_id) values(?,?)", lsObj);
            			}
        			}
        			if(userid!=null&&userid!=-999){
        				// If the user has no evr_write_info row, that user's area links are left
        				// untouched.
        				EvrWriteInfo writeInfo=evrWriteInfoDao.getEntity("select * from evr_write_info where user_id=? ", new Object[]{userid}, EvrWriteInfo.class);
        				if(writeInfo!=null){
        					int write_id=writeInfo.getId();
        					// The same delete-then-insert replacement is applied to the user's
        					// links, keyed by the write record's id.
        					evrWriteAreaDao.execute("delete from evr_write_area where write_id=? ",new Object[]{write_id});
        					List<Object[]> lsInfo=new ArrayList<Object[]>();
                			for(Integer intId:areaIdList){
                        		if(intId!=null){
                        			lsInfo.add(new Object[]{intId,write_id});
                        		}
                        	}
        					if(lsInfo!=null&&lsInfo.size()>0){
            					evrWriteAreaDao.executeBatch("insert into evr_write_area(area_id,write_id) values(?,?)", lsInfo);
            				}
        				}
        			}
        			
        		}else{
        			flag=1;
        		}
        	}else{
        		flag=1;
        	}
    	}else{
    		flag=1;
    	}
    	return flag;
    }
    
    /**
     * 查询省份信息
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<Area> getProvinceAreaList() throws Exception {
        List<Area> areaList=new ArrayList<Area>();
        // parent_id 0 selects the top-level areas, which are the provinces.
        areaList=areaDao.getList("select * from area where parent_id=? ", new Object[]{0}, Area.class);
        return areaList;
    }
    
    /**
     * 查询已选省份信息
     *
     * @return
     * @throws Exception
     */
    @Override
    public List<Area> getSelectArea(Integer userid,Integer tempid) throws Exception {
    	// Stays null, not an empty list, when no usable id is given or the user has no write
    	// record.
    	List<Area> areaList=null;
    	// A usable template id takes precedence, and userid is then ignored.
    	if(tempid!=null&&tempid!=-999){
    		String sql="select * from area where id in(select area_id from evr_write_area_emp where write_temp_id=? ) ";
    		areaList=areaDao.getList(sql, new Object[]{tempid}, Area.class);
    	}else{
    		if (userid != null && userid != -999) {
    			EvrWriteInfo evrWriteInfo=evrWriteInfoDao.getEntity("select * from evr_write_info where user_id=? ", new Object[]{userid}, EvrWriteInfo.class);
    			if(evrWriteInfo!=null){
    				String sql="select * from area where id in(select area_id from evr_write_area where write_id=? ) ";
    				areaList=areaDao.getList(sql, new Object[]{evrWriteInfo.getId()}, Area.class);
    			}
    		}
    	}
    	return areaList;
    }
    
    
    

}
