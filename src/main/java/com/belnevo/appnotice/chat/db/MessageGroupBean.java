/*
 * LitePal record pairing a group id with its name, readable only through getters.
 */
package com.belnevo.appnotice.chat.db;

import org.litepal.crud.DataSupport;

/**
 * 本地群组（LitePal表）
 */
public class MessageGroupBean extends DataSupport {
	private String groupId;
	private String name;

	public String getGroupId() {
		return groupId;
	}
	public String getName() {
		return name;
	}
}
