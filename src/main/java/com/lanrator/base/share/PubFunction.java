/*
 * Gives small page helpers: a null-to-empty string, a role permission check against role_purview,
 * and two calls that load a template and then print its parsed output.
 */
package com.lanrator.base.share;

import com.lanrator.base.DB.DBControl;
import com.lanrator.stpm.login.UserSession;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.http.HttpServletRequest;

import liboys.jsp.Template;

/**
 * 公用函数
 */
public class PubFunction {

	public String isNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 当前用户的角色在菜单项 ITNO 上是否有 purviewType 权限（表 role_purview）
	 */
	public boolean hasPurview(UserSession info, String ITNO, int purviewType, HttpServletRequest request) {
		// Each check opens and closes its own connection.
		DBControl db = new DBControl(request);
		ResultSet rs = db.SelectDB("select 1 from role_purview where role_id = ? and itno = ? and purview_type = ?",
				info.getRoleId(), ITNO, purviewType);
		try {
			// Any matching row grants the permission. A null ResultSet from a failed query counts
			// as no permission.
			return rs != null && rs.next();
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		} finally {
			// Runs after the return value is computed, so rs.next() has already been read when the
			// connection closes.
			db.close();
		}
	}

	/**
	 * 载入模板文件，viewHtml 相对于网站根目录
	 */
	public void startTemplate(Template tpl, String viewHtml) {
		try {
			// On an IOException only the stack trace is printed, and tpl keeps whatever content it
			// had.
			tpl.setFile(viewHtml);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 用已设置的参数生成页面并输出
	 */
	public void endTemplate(Template tpl, PrintWriter out) {
		// Call after startTemplate and after the parameters are set, since parse replaces
		// placeholders in the loaded content.
		out.print(tpl.parse());
	}
}
