/*
 * API reply whose payload is a single string in data, alongside the inherited status and message.
 */
package com.belnevo.appnotice.model;

/**
 * 返回字符串数据的对象<br/>
 */
public class BaseResultObject extends BaseDataObject {

	private String data;

	public String getData() {
		return data;
	}

}
