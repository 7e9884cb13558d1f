/*
 * Reply holding one string in data, such as the totals MineFragment shows after a success status.
 */
package com.belnevo.appnotice.model;

/**
 * 状态、提示信息和一个简单data值（如总额）的返回对象<br/>
 */
public class SimpleModel extends BaseDataObject {
	private String data;

	public String getData() {
		return data;
	}
}
