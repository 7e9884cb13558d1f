/*
 * One reminder setting: a code that identifies it and its value, where "0" means off.
 */
package com.belnevo.appnotice.model;

/**
 * 提醒设置项<br/>
 */
public class MemberBaseSettingModel extends BaseObject {
	//设置编码
	private String code = "";
	//值，0：关闭
	private String value = "";

	public String getCode() {
		return code;
	}
	public String getValue() {
		return value;
	}

}
