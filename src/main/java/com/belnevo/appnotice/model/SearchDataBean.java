/*
 * One friend-search hit: account, display name, avatar URL and sex, all read-only.
 */
package com.belnevo.appnotice.model;

/**
 * 查找好友结果<br/>
 */
public class SearchDataBean extends BaseObject {
	//账号
	private String mobile = "";
	//名称
	private String remarkName = "";
	//头像
	private String headimgurl = "";
	//性别
	private String sex = "";

	public String getMobile() {
		return mobile;
	}
	public String getRemarkName() {
		return remarkName;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public String getSex() {
		return sex;
	}

	@Override
	public String toString() {
		// Prints all four fields.
		return "SearchDataBean [mobile=" + mobile + ", remarkName=" + remarkName + ", headimgurl=" + headimgurl + ", sex=" + sex + "]";
	}

}
