/*
 * Registration reply whose data is the new user's LoginBaseModel.
 */
package com.belnevo.appnotice.model;

/**
 * 注册返回对象<br/>
 */
public class RegisterModel extends BaseDataObject {

	private LoginBaseModel data;

	public LoginBaseModel getData() {
		return data;
	}

}
