/*
 * Holds the signed-in user's branch, community, role and name data. The adminlogin.do login action
 * fills it from request parameters of the same names and stores it in the session as
 * "userSession", and pages read it from there. The int fields are 0 when the login request leaves
 * them out.
 */
package com.lanrator.stpm.login;

/**
 * 登录用户信息，登录后存放在 session 的 "userSession" 中
 */
public class UserSession {
	private int branchId;
	private int communityId;
	private int communityType;
	private int userId;
	/**
	 * PubFunction.hasPurview passes this as role_id when looking up role_purview, so it decides
	 * which menu items the user may open.
	 */
	private int roleId;
	private String communityName;
	private String communityShortName;
	/**
	 * The chart page prints this next to realName, as in "Wang (East, )".
	 */
	private String branchName;
	private String loginName;
	private String realName;
	private String tradeType;

	public int getBranchId() {
		return branchId;
	}

	public int getCommunityId() {
		return communityId;
	}

	public int getCommunityType() {
		return communityType;
	}

	public int getUserId() {
		return userId;
	}

	public int getRoleId() {
		return roleId;
	}

	public String getCommunityName() {
		return communityName;
	}

	public String getCommunityShortName() {
		return communityShortName;
	}

	public String getBranchName() {
		return branchName;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getRealName() {
		return realName;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setBranchId(int branchId) {
		this.branchId = branchId;
	}

	public void setCommunityId(int communityId) {
		this.communityId = communityId;
	}

	public void setCommunityType(int communityType) {
		this.communityType = communityType;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}

	public void setCommunityName(String communityName) {
		this.communityName = communityName;
	}

	public void setCommunityShortName(String communityShortName) {
		this.communityShortName = communityShortName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
