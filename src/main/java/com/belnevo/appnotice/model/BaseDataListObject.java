/*
 * Base for list-returning API replies; it adds no state and only forwards both constructors to
 * BaseDataObject.
 */
package com.belnevo.appnotice.model;

/**
 * 列表接口返回对象基类<br/>
 */
public class BaseDataListObject extends BaseDataObject {

	public BaseDataListObject() {
		super();
	}

	public BaseDataListObject(String statusCode, String status, String message,
			BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

}
