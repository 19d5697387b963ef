/*
 * Stand-in for the larger program's sign-in at adminlogin.do. It checks no password and grants
 * no purview: action=login puts a UserSession made from the request parameters of the same names
 * (branchId, roleId, realName, ...) into the session as "userSession"; action=loginForm and
 * action=noPurview print a plain line.
 */
package com.lanrator.stpm.login;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AdminLoginServlet extends HttpServlet {

	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		response.setContentType("text/plain; charset=UTF-8");
		request.setCharacterEncoding("UTF-8");
		PrintWriter out = response.getWriter();
		String action = request.getParameter("action");
		if ("login".equals(action)) {
			UserSession info = new UserSession();
			info.setBranchId(intParam(request, "branchId"));
			info.setCommunityId(intParam(request, "communityId"));
			info.setCommunityType(intParam(request, "communityType"));
			info.setUserId(intParam(request, "userId"));
			info.setRoleId(intParam(request, "roleId"));
			info.setCommunityName(request.getParameter("communityName"));
			info.setCommunityShortName(request.getParameter("communityShortName"));
			info.setBranchName(request.getParameter("branchName"));
			info.setLoginName(request.getParameter("loginName"));
			info.setRealName(request.getParameter("realName"));
			info.setTradeType(request.getParameter("tradeType"));
			request.getSession().setAttribute("userSession", info);
			out.println("logged in with role " + info.getRoleId());
		} else if ("loginForm".equals(action)) {
			out.println("login form: sign in at adminlogin.do?action=login");
		} else if ("noPurview".equals(action)) {
			out.println("no purview");
		}
	}

	/**
	 * 0 when the parameter is missing.
	 */
	private static int intParam(HttpServletRequest request, String name) {
		String value = request.getParameter(name);
		return value == null ? 0 : Integer.parseInt(value);
	}
}
