/*
 * One conversation with a stranger, for a list row: peer account, avatar, name, latest message and
 * time. It does not extend BaseObject and has no setters.
 */
package com.belnevo.appnotice.model;

/**
 * 陌生人会话<br/>
 */
public class StrangerConversationBean {
	//对方账号
	private String userId;
	//对方头像
	private String userImgUrl;
	//对方名称
	private String userName;
	//最新消息
	private String latestMsg;
	//时间
	private long time;

	/**
	 * Takes the values in field order and stores each as given, including nulls; nothing can
	 * change them afterwards.
	 */
	public StrangerConversationBean(String userId, String userImgUrl, String userName, String latestMsg, long time) {
		this.userId = userId;
		this.userImgUrl = userImgUrl;
		this.userName = userName;
		this.latestMsg = latestMsg;
		this.time = time;
	}

	public String getUserId() {
		return userId;
	}
	public String getUserImgUrl() {
		return userImgUrl;
	}
	public String getUserName() {
		return userName;
	}
	public String getLatestMsg() {
		return latestMsg;
	}
	public long getTime() {
		return time;
	}

}
