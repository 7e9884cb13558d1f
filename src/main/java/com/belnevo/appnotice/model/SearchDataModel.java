/*
 * Friend-search reply with a list of hits in data, which is null when absent.
 */
package com.belnevo.appnotice.model;

import java.util.List;

/**
 * 查找好友返回对象<br/>
 */
public class SearchDataModel extends BaseDataObject {

	private List<SearchDataBean> data;

	public List<SearchDataBean> getData() {
		return data;
	}

	@Override
	public String toString() {
		// Prints only the list, not the inherited status or message.
		return "SearchDataModel [data=" + data + "]";
	}

}
