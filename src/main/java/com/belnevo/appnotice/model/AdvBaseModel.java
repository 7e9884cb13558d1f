/*
 * Data holder for one home-page carousel ad, with an image map, a jump type and a link whose
 * meaning depends on that type.
 */
package com.belnevo.appnotice.model;

import java.util.HashMap;

/**
 * 首页轮播广告<br/>
 */
public class AdvBaseModel extends BaseObject {
	//图片，midImgUrl：中图
	private HashMap<String, String> img;
	//跳转类型 1：网页 2：通告
	private String turnType = "";
	//网址/通告ID
	private String link = "";

	/**
	 * img has no default, so it is null until it is populated.
	 */
	public HashMap<String, String> getImg() {
		return img;
	}
	public String getTurnType() {
		return turnType;
	}
	public String getLink() {
		return link;
	}

}
