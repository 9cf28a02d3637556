/*
 * Criteria for tms_adid_account with a single exact-match filter on the account column. The class
 * name is spelled Critiable, and references must use that spelling.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.Condition;
import com.braravik.base.entity.TmsAdidAccount;

@SuppressWarnings("serial")
public class TmsAdidAccountCritiable extends Criteriable<TmsAdidAccount> {
	@Condition("$.account = ?")
	private String account;

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	@Override
	public String getTableName() {
		return "tms_adid_account";
	}

}
