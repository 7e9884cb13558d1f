/*
 * Common envelope of API replies: status code, status string, message and three nested objects.
 * These can only be set through the full constructor. Callers in this code compare getStatus()
 * with "success" to decide whether the reply succeeded.
 */
package com.belnevo.appnotice.model;

/**
 * 接口返回对象基类<br/>
 */
public class BaseDataObject extends BaseObject {
	//状态码
	private String statusCode;
	//状态，success：成功
	private String status;
	//提示信息
	private String message;
	private BaseObject map;
	private BaseObject page;
	private BaseObject queryBean;

	public BaseDataObject() {
		super();
	}

	public BaseDataObject(String statusCode, String status, String message,
			BaseObject map, BaseObject page, BaseObject queryBean) {
		super();
		this.statusCode = statusCode;
		this.status = status;
		this.message = message;
		this.map = map;
		this.page = page;
		this.queryBean = queryBean;
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

}
