/*
 * Wraps a single LoginBaseModel in a BaseDataObject result and adds map_android, a
 * String-to-String map. data stays null until setData, while the map starts as an empty HashMap
 * and is returned by reference, so edits through getMap_android change this object.
 */
package com.belnevo.appnotice.model;

import java.util.HashMap;

/**
 * 登陆返回对象 **<br/>
 */
public class LoginModel extends BaseDataObject {

	private static final long serialVersionUID = 7211794522159629512L;

	private LoginBaseModel data;

	private HashMap<String, String> map_android = new HashMap<String, String>();

	public LoginModel() {
		super();
	}

	public LoginModel(String statusCode, String status, String message,
			BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public LoginBaseModel getData() {
		return data;
	}

	public void setData(LoginBaseModel data) {
		this.data = data;
	}

	public HashMap<String, String> getMap_android() {
		return map_android;
	}

	public void setMap_android(HashMap<String, String> map_android) {
		this.map_android = map_android;
	}

}
