/*
 * Maintains channel entries stored as ddic rows of type TP035. Adding checks for an existing value
 * first and then inserts, while update, delete and listing act directly on ddic_id. Add, update
 * and delete wrap their outcome with ResponseBody.createBody as a status code and a message.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.DDIC;
import com.braravik.base.service.lms.ChannelManagementService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;

public class ChannelManagementServiceImpl implements ChannelManagementService{
	
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	/**
	 * 添加渠道
	 * @param chqdbh 渠道编号
	 * @param chms 描述
	 * @throws Exception
	 */
	@Override
	public Object channelManagementAdd(String chqdbh,String chms) throws Exception{
		StringBuffer selectSql=new StringBuffer();
		selectSql.append(" select * from ddic where type =? and value = ? ");	
		
		// The duplicate check compares the trimmed number against the value column; a match
		// returns status 0 without inserting anything.
		List<DDIC> ddics =publicDao.getList(selectSql.toString(), new Object[]{"TP035",chqdbh.trim()},DDIC.class);
		if(ddics.size()>0){
		    return ResponseBody.createBody(0, "编号已存在！");
		}
		
	    int stat=1;
		String msg="ok";
		
		try {
			// The number must parse as an int because it also becomes the code column; if parsing
			// or the insert throws, the catch reports status 0 with "error" instead of
			// propagating.
			int chqdbhInt=Integer.parseInt(chqdbh);
			String sql = " insert into ddic(code,value,type,description )  values("+chqdbhInt+",?,'TP035',?);  ";
			Object[] params = { chqdbh.trim(),chms.trim()};
			publicDao.executeUpdate(sql, params);
		} catch (Exception e) {
			e.printStackTrace();
			stat=0;
			msg="error";
		}
		return ResponseBody.createBody(stat, msg);
		
	}
	
	
	/**
	 * 修改保存渠道
	 * @param chqdbh 渠道编号
	 * @param chms 描述
	 * @param updateDataId id
	 * @throws Exception 
	 */
	@Override
	public Object updateChannelManagement(String chqdbh,String chms,int updateDataId) throws Exception {
		// Updates by primary key only; success is reported whenever executeUpdate returns without
		// throwing.
		String sql = "update ddic set value=?,description=? where ddic_id=?";
		Object[] params = {chqdbh,chms,updateDataId};
		publicDao.executeUpdate(sql, params);
		return ResponseBody.createBody(1, "修改成功");
	}
	
	
	/**
	 * 查询最新的数据
	 * @throws Exception 
	 */
	@Override
	public List<Object[]> flushChannelManagementPage() throws Exception {
		// Returns raw rows of [ddic_id, value, description] for every TP035 entry.
		String sql = "select ddic_id,value,description from ddic where type='TP035' ";
		List<Object[]> channelManagementPage = publicDao.getList(sql);
		return channelManagementPage;
		
	}
	
	
	/**
	 * 删除该行
	 * @throws Exception 
	 */
	@Override
	public Object deleteChannelManagement(int deleteDataId) throws Exception {
		// Deletes by primary key and reports success whenever executeUpdate returns without
		// throwing.
		String sql = "delete from ddic where ddic_id=? ";
		Object[] params = {deleteDataId};
		publicDao.executeUpdate(sql, params);
		return ResponseBody.createBody(1, "删除成功！");
	}
	
}
