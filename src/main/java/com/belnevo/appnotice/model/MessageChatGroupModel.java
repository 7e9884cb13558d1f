/*
 * Wraps one MessageGroup, not a list, in a BaseDataObject result; data is null until setData is
 * called, and toString reports only that group, not the inherited response fields.
 */
package com.belnevo.appnotice.model;

/**
 * 根据ID获取分组信息<br/>
 */
public class MessageChatGroupModel extends BaseDataObject {

	private static final long serialVersionUID = -6921455824439337176L;
	private MessageGroup data;

	public MessageChatGroupModel() {
		super();
	}

	public MessageChatGroupModel(String statusCode, String status,
			String message, BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public MessageGroup getData() {
		return data;
	}

	public void setData(MessageGroup data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MessageChatGroupModel [data=" + data + "]";
	}

}
