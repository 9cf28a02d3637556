/*
 * Reads tms_adid_account rows not flagged as deleted, either all at once, filtered by account, or
 * one page at a time. The filtered methods build their query through the inherited select, from
 * and and calls, which gather SQL text and bound values. sql() and parameters() then read that
 * state back, so every clause must be added before those calls. Results come back as
 * TmsAdidAccount entities or, when paged, as column maps.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsAdidAccountDao;
import com.braravik.base.entity.TmsAdidAccount;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class TmsAdidAccountDaoImpl extends AbstractDaoImpl<TmsAdidAccount> implements TmsAdidAccountDao{

	@Override
	public Class<TmsAdidAccount> getMyClass() {
		return TmsAdidAccount.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<TmsAdidAccount> queryAll() throws SQLException {
		// Only rows with delete_flag 0.
		String sql="select * from tms_adid_account where delete_flag=0";
		return  this.getList(sql,TmsAdidAccount.class);
	}

	@Override
	public List<TmsAdidAccount> queryAdidAccountBycondition(Map<String, Object> condition) throws SQLException {
		select("*");
        from("tms_adid_account");
        and("delete_flag=0");
        if(condition!=null){
 		   and("account = ?", new Object[]{condition.get("account")});
 		   Object accountLikeObj = condition.get("accountLike");
 		   // The like filter is skipped when accountLike is absent, empty, or the literal string
 		   // "null".
 		   if(accountLikeObj!=null&&!"".equals(accountLikeObj)&&!"null".equals(accountLikeObj)){
				// Substring match anywhere in the account, added on top of the exact-match filter
				// with AND.
				and("account like ?", new Object[]{"%"+accountLikeObj+"%"});
			}
 	   }
		// The values are passed in the order their clauses were added, which is how each ? gets
		// its value.
		return this.getList(sql(),parameters(),TmsAdidAccount.class);
	}

	@Override
	public List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws SQLException {
		select("*");
        from("tms_adid_account");
        and("delete_flag=0");
		if(condition!=null){
			 and(" account=? ", new Object[]{condition.get("account")});
			 Object accountLikeObj = condition.get("accountLike");
			 if(accountLikeObj!=null&&!"".equals(accountLikeObj)&&!"null".equals(accountLikeObj)){
 				and(" account like ?", new Object[]{"%"+accountLikeObj+"%"});
 			}
		}
		// Same filters as queryAdidAccountBycondition, but paged through pageResult instead of
		// returning every row.
		return this.getPaginationMapList(sql(), parameters(), pageResult);
	}

}
