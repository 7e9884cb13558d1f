/*
 * Response wrapper carrying a string map; GetCheckTask reads version, remark and url.
 */
package com.belnevo.appnotice.model;

import java.util.HashMap;

/**
 * 版本更新返回对象<br/>
 */
public class VersionModel extends BaseDataObject {

	private HashMap<String, String> data;

	public HashMap<String, String> getData() {
		return data;
	}

}
