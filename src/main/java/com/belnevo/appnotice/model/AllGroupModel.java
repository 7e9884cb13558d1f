/*
 * Wraps a List of MessageGroup entries in a BaseDataObject result, with data left null until
 * setData is called and toString reporting only that list, not the inherited response fields.
 */
package com.belnevo.appnotice.model;

import java.util.List;

/**
 * 返回所有的分组信息 **<br/>
 */
public class AllGroupModel extends BaseDataObject {

	private List<MessageGroup> data;

	public AllGroupModel() {
		super();
	}

	public AllGroupModel(String statusCode, String status, String message,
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
		return "AllGroupModel [data=" + data + "]";
	}

}
