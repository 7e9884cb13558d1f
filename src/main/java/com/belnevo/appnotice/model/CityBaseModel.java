/*
 * Dictionary entry with a name, code and value, plus child entries in leaf, so entries form a
 * tree.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 字典项（省市、尺寸等）<br/>
 */
public class CityBaseModel extends BaseObject {
	//名称
	private String name = "";
	//编码/单位
	private String code = "";
	//值，是：默认项
	private String value = "";
	//下级
	private ArrayList<CityBaseModel> leaf;

	public String getName() {
		return name;
	}
	public String getCode() {
		return code;
	}
	public String getValue() {
		return value;
	}
	/**
	 * leaf has no default, so it is null when an entry has no children listed.
	 */
	public ArrayList<CityBaseModel> getLeaf() {
		return leaf;
	}

}
