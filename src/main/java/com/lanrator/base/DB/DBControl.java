/*
 * Opens one JDBC connection per instance from the servlet context's init parameters. SelectDB can
 * be called to run parameterised queries, and close() then releases the latest statement and the
 * connection.
 */
package com.lanrator.base.DB;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * 数据库连接：驱动、URL、用户和密码取自 web.xml 的 context-param
 * (dbDriver, dbUrl, dbUser, dbPassword)
 */
public class DBControl {
	private Connection conn = null;
	/**
	 * Replaced by each SelectDB call, so close() closes only the statement from the most recent
	 * query.
	 */
	private PreparedStatement stmt = null;

	public DBControl(HttpServletRequest request) {
		ServletContext context = request.getServletContext();
		try {
			// Loads the driver class named in dbDriver before DriverManager is asked for the
			// connection.
			Class.forName(context.getInitParameter("dbDriver"));
			conn = DriverManager.getConnection(context.getInitParameter("dbUrl"),
					context.getInitParameter("dbUser"), context.getInitParameter("dbPassword"));
		} catch (Exception ex) {
			// On failure conn stays null, so a later SelectDB call fails at prepareStatement and
			// returns null.
			ex.printStackTrace();
		}
	}

	/**
	 * Runs the query with params bound in order to its ? marks; null when it fails.
	 */
	public ResultSet SelectDB(String sql, Object... params) {
		try {
			stmt = conn.prepareStatement(sql);
			for (int i = 0; i < params.length; i++) {
				stmt.setObject(i + 1, params[i]);
			}
			return stmt.executeQuery();
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Closing the statement also closes its ResultSet, so rows must be read before this call.
	 */
	public void close() {
		try {
			if (stmt != null)
				stmt.close();
			if (conn != null)
				conn.close();
		} catch (Exception ex) {
		}
	}
}
