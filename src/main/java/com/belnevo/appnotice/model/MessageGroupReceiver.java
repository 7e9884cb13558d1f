/*
 * Group member with an account and a display name, both read-only.
 */
package com.belnevo.appnotice.model;

/**
 * 群组成员<br/>
 */
public class MessageGroupReceiver extends BaseObject {
	//成员账号
	private String receiverId = "";
	//成员名称
	private String remarkName = "";

	public String getReceiverId() {
		return receiverId;
	}
	public String getRemarkName() {
		return remarkName;
	}

	@Override
	public String toString() {
		// Prints both fields.
		return "MessageGroupReceiver [receiverId=" + receiverId + ", remarkName=" + remarkName + "]";
	}

}
