/*
 * Wraps a List of MessageGroup entries in a BaseDataObject result; the six-argument constructor
 * forwards the response fields to the superclass, data is set only by setData, and toString prints
 * just that list.
 */
package com.belnevo.appnotice.model;

import java.util.List;

/**
 * 获取分组信息<br/>
 */
public class MessageGroupModel extends BaseDataObject {

	private static final long serialVersionUID = 8956059846882523057L;
	private List<MessageGroup> data;

	public MessageGroupModel() {
		super();
	}

	public MessageGroupModel(String statusCode, String status, String message,
			BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public List<MessageGroup> getData() {
		return data;
	}

	public void setData(List<MessageGroup> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MessageGroupModel [data=" + data + "]";
	}

}
