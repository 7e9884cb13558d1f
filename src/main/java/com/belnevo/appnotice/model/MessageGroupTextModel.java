/*
 * Wraps a List of MessageGroupText entries in a BaseDataObject result; the six-argument
 * constructor forwards the response fields to the superclass, data is filled only by setData, and
 * toString prints just that list, or null when unset.
 */
package com.belnevo.appnotice.model;

import java.util.List;

/**
 * 接受短信 **<br/>
 */
public class MessageGroupTextModel extends BaseDataObject {

	private static final long serialVersionUID = 2170322181038475369L;
	private List<MessageGroupText> data;

	public MessageGroupTextModel() {
		super();
	}

	public MessageGroupTextModel(String statusCode, String status,
			String message, BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public List<MessageGroupText> getData() {
		return data;
	}

	public void setData(List<MessageGroupText> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "MessageGroupTextModel [data=" + data + "]";
	}

}
