/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.base;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * A thread's connection. Statements autocommit until begin(); from then on every DAO call of the
 * thread runs in one transaction, which commit() or rollback() ends (without an open transaction
 * both do nothing).
 */
public class DBSession {
	private Connection conn;
	private boolean transaction;

	Connection connection() throws SQLException {
		if (conn == null || !conn.isValid(5)) {
			conn = DatabaseTools.connect();
			transaction = false;
		}
		return conn;
	}

	public void begin() throws SQLException {
		connection().setAutoCommit(false);
		transaction = true;
	}

	public void commit() throws SQLException {
		end(true);
	}

	public void rollback() throws SQLException {
		end(false);
	}

	private void end(boolean commit) throws SQLException {
		if (!transaction) {
			return;
		}
		transaction = false;
		try {
			if (commit) {
				conn.commit();
			} else {
				conn.rollback();
			}
		} finally {
			conn.setAutoCommit(true);
		}
	}
}
