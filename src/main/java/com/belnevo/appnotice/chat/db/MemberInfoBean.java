/*
 * LitePal record of one local contact. Each field is stored as a column and reached through plain
 * getters and setters, with toUser as the contact's account.
 */
package com.belnevo.appnotice.chat.db;

import org.litepal.crud.DataSupport;

/**
 * 本地联系人（LitePal表），toUser为联系人的账号
 */
public class MemberInfoBean extends DataSupport {
	private String toUser;
	private String remarkName;
	private String headUrl;

	public String getToUser() {
		return toUser;
	}
	public void setToUser(String toUser) {
		this.toUser = toUser;
	}
	public String getRemarkName() {
		return remarkName;
	}
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
}
