/*
 * Summary of one message group for a list: id, name, new and read flags, latest content with its
 * send time, and the linked announcement ID. It exposes getters only.
 */
package com.belnevo.appnotice.model;

/**
 * 消息分组<br/>
 */
public class MessageGroup extends BaseObject {
	//主键
	private String id = "";
	//群名称
	private String name = "";
	//0：新建群组
	private String isNew = "";
	//0：未读
	private String readState = "";
	//最新内容
	private String lastContent = "";
	//最新发送时间
	private long lastSendTime = 0l;
	//通告ID
	private String businessId = "";

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getIsNew() {
		return isNew;
	}
	public String getReadState() {
		return readState;
	}
	public String getLastContent() {
		return lastContent;
	}
	/**
	 * A long that defaults to 0 when no time is present.
	 */
	public long getLastSendTime() {
		return lastSendTime;
	}
	public String getBusinessId() {
		return businessId;
	}

	@Override
	public String toString() {
		// Prints all seven fields in declaration order.
		return "MessageGroup [id=" + id + ", name=" + name + ", isNew=" + isNew + ", readState=" + readState + ", lastContent=" + lastContent + ", lastSendTime=" + lastSendTime + ", businessId=" + businessId + "]";
	}

}
