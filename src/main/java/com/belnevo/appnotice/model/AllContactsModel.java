/*
 * Wraps a List of MemberInfoBean entries in a BaseDataObject result; status, message, map, page
 * and queryBean go to the superclass, data is filled only through setData, and toString prints
 * just that list, showing null when unset.
 */
package com.belnevo.appnotice.model;

import com.belnevo.appnotice.chat.db.MemberInfoBean;

import java.util.List;

/**
 * 返回所有的联系人 **<br/>
 */
public class AllContactsModel extends BaseDataObject {

	private List<MemberInfoBean> data;

	public AllContactsModel() {
		super();
	}

	public AllContactsModel(String statusCode, String status, String message,
			BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public List<MemberInfoBean> getData() {
		return data;
	}

	public void setData(List<MemberInfoBean> data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AllContactsModel [data=" + data + "]";
	}

}
