/*
 * Holds one contact entry of an announcement: its kind, value, display label and show flag.
 */
package com.belnevo.appnotice.model;

/**
 * 通告联系方式<br/>
 */
public class AnnouncementContactBaseModel extends BaseObject {
	//类型 MOBILE/EMAIL/WECHAT
	private String propertyName = "";
	//值
	private String propertyValue = "";
	//显示文字
	private String showWord = "";
	//是否显示，1：显示
	private String code = "";

	public String getPropertyName() {
		return propertyName;
	}
	public String getPropertyValue() {
		return propertyValue;
	}
	/**
	 * Only the value and the show flag have setters; the kind and the label are read-only.
	 */
	public void setPropertyValue(String propertyValue) {
		this.propertyValue = propertyValue;
	}
	public String getShowWord() {
		return showWord;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}

}
