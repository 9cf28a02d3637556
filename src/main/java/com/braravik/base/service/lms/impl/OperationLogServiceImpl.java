/*
 * Records and pages user operation logs. save builds an OperationLog from the acting user in the
 * HTTP session plus the supplied descriptions, then inserts it. Any failure is swallowed into an
 * error log, so a logging problem never breaks the caller. findPage assembles a filtered query and
 * hands it, with its parameters, to operationLogDao.findPage for paging, newest entries first.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.OperationLogDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.OperationLogDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.OperationLog;
import com.braravik.base.service.lms.OperationLogService;
import com.braravik.base.util.CommonHelper;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;

public class OperationLogServiceImpl implements OperationLogService {
    private static Logger logger= LoggerFactory.getLogger(OperationLogServiceImpl.class);
    @Bean(thisClass= OperationLogDaoImpl.class)
    private OperationLogDao operationLogDao;

    @Bean(thisClass= UserDaoImpl.class)
    private UserDao userDao;
	
    @Override
    public PageResult<Map<String,Object>> findPage(PageResult<Map<String,Object>> pageResult,Integer operationType) throws Exception{
		StringBuffer strSql=new StringBuffer();
		List<Object> paramsList = new ArrayList<Object>();
		
		// MySQL's DATE_FORMAT splits create_time into separate date and time text columns, datestr
		// and timestr.
		strSql.append("select DATE_FORMAT(create_time,'%Y-%m-%d') as datestr,DATE_FORMAT(create_time,'%H:%i:%s') as timestr,operation_type,operation_desc,");
		strSql.append("login_account,user_name,operation_content_detail");
        strSql.append(" from operation_log where delete_flag=0 ");
        
		// The placeholder and its parameter are added together, keeping the SQL and paramsList in
		// step; a null type lists every entry whose delete_flag is 0.
		if(operationType != null) {
			strSql.append(" and operation_type=? ");
			paramsList.add(operationType);
		}
        strSql.append("order by create_time desc");

		return operationLogDao.findPage(strSql,pageResult,paramsList.toArray());
    }
	
	@Override
	public void save(HttpSession session,Integer operationType, String operationDesc,String businessName,String operationContentDetail){
		try{
			// Without a "SESSION_USER" attribute, the user id, account and name stay unset and the
			// entry is still written; the login account is filled from the user's phone.
			SessionUser sessionUser = (SessionUser)session.getAttribute("SESSION_USER");
			OperationLog operationLog = new OperationLog();
			operationLog.setCreateTime(new Date());
			if(sessionUser != null){
				operationLog.setCreateUserid(sessionUser.getUserId());
				operationLog.setLoginAccount(sessionUser.getPhone());
				operationLog.setUserName(sessionUser.getName());
			}
			operationLog.setBusinessName(businessName);
			operationLog.setOperationDesc(operationDesc);
			operationLog.setOperationType(operationType);
			operationLog.setOperationContentDetail(operationContentDetail);
			operationLogDao.insertEntityAndReturnId(operationLog);
		} catch (Exception e){
			logger.error("operationLog insert fail! {}", CommonHelper.getRealException(e).toString());
		}
	}
}
