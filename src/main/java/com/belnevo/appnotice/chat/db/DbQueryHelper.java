/*
 * Wraps LitePal queries for stored contacts and message groups behind a lazily created singleton.
 * The holder class builds the instance on the first getInstance call, and the constructor opens
 * the database so tables exist before any query. Lookups by account or group id return the first
 * match, or null when none match.
 */
package com.belnevo.appnotice.chat.db;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

public class DbQueryHelper {

	/**
	 * The JVM initialises this nested class on first access, which makes creation lazy and done
	 * once even across threads.
	 */
	static class DbHelperHolder {
		static DbQueryHelper dbHelper = new DbQueryHelper();
	}
	
	public static DbQueryHelper getInstance() {
		return DbHelperHolder.dbHelper;
	}
	
	private DbQueryHelper() {
		checkDatabase();
	}
	
	private void checkDatabase() {
		// LitePal creates or upgrades the tables defined in its configuration when the database is
		// first opened.
		Connector.getDatabase();
	}
	
	/**
	 * 删除所有联系人
	 */
	public void deleteAllContacts() {
		DataSupport.deleteAll(MemberInfoBean.class);
	}
	
	/**
	 * 查询所有联系人
	 */
	public List<MemberInfoBean> queryAllContacts() {
		return DataSupport.findAll(MemberInfoBean.class);
	}
	
	/**
	 * 根据账号查询联系人
	 */
	public MemberInfoBean queryContactsByAccount(String account) {
		// Matches the toUser column; if several rows share the account, only the first is
		// returned.
		List<MemberInfoBean> result = DataSupport.where("toUser = ?", account).find(MemberInfoBean.class);
		return result == null || result.isEmpty() ? null : result.get(0);
	}
	
	public void deleteContactsByAccount(String account) {
		// Removes every row whose toUser equals the account, so duplicates are all deleted.
		DataSupport.deleteAll(MemberInfoBean.class, "toUser = ?", account);
	}
	
	/* 群组处理 */
	public List<MessageGroupBean> queryAllGroup() {
		return DataSupport.findAll(MessageGroupBean.class);
	}
	
	public void deleteAllGroup() {
		DataSupport.deleteAll(MessageGroupBean.class);
	}
	
	public MessageGroupBean queryGroupById(String groupId) {
		// Same first-match-or-null rule as the contact lookup, applied to the groupId column.
		List<MessageGroupBean> result = DataSupport.where("groupId = ?", groupId).find(MessageGroupBean.class);
		return result == null || result.isEmpty() ? null : result.get(0);
	}
	
}
