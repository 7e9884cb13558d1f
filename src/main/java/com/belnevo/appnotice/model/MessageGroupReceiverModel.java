/*
 * Wraps a List of MessageGroupReceiver entries in a BaseDataObject result; the six-argument
 * constructor forwards the response fields to the superclass, data is filled only by setData, and
 * toString prints just that list, or null when unset.
 */
package com.belnevo.appnotice.model;

import java.util.List;

public class MessageGroupReceiverModel extends BaseDataObject {

	private static final long serialVersionUID = 8956059846882523057L;
	private List<MessageGroupReceiver> data;

	public MessageGroupReceiverModel() {
		super();
	}

	public MessageGroupReceiverModel(String statusCode, String status,
			String message, BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public List<MessageGroupReceiver> getData() {
		return data;
	}

	public void setData(List<MessageGroupReceiver> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MessageGroupReceiverModel [data=" + data + "]";
	}

}
