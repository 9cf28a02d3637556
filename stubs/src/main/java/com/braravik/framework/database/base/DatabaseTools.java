/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.base;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

/** MariaDB access: one connection per thread, settings DB_URL, DB_USER, DB_PASSWORD of config.properties (a system property of the same name wins) */
public class DatabaseTools {
	private static final Properties CONFIG = new Properties();
	private static final ThreadLocal<DBSession> SESSION = ThreadLocal.withInitial(DBSession::new);
	private static final DBAccess ACCESS = new DBAccess();

	static {
		try (InputStream in = DatabaseTools.class.getClassLoader().getResourceAsStream("config.properties")) {
			if (in != null) {
				CONFIG.load(in);
			}
		} catch (IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/** the thread's session: begin, commit, rollback */
	public static DBSession getDBSession() {
		return SESSION.get();
	}

	public static DBAccess getDBAccess() {
		return ACCESS;
	}

	/** the thread's connection (inside its open transaction, if any) */
	public static Connection getConnection() throws SQLException {
		return SESSION.get().connection();
	}

	static Connection connect() throws SQLException {
		Properties p = new Properties();
		p.setProperty("user", System.getProperty("DB_USER", CONFIG.getProperty("DB_USER", "root")));
		p.setProperty("password", System.getProperty("DB_PASSWORD", CONFIG.getProperty("DB_PASSWORD", "")));
		// tinyint(1) columns come back as Integer, as the callers cast them
		p.setProperty("tinyInt1isBit", "false");
		return DriverManager.getConnection(System.getProperty("DB_URL", CONFIG.getProperty("DB_URL", "jdbc:mariadb://127.0.0.1:3306/braravik")), p);
	}
}
