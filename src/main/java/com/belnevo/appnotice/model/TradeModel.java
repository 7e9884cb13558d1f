/*
 * Carries a list of TradeBaseModel items, a PageBaseModel for paging and a string-to-integer map,
 * on top of the BaseDataListObject fields. The list-taking constructor sets only data, and the
 * six-argument one only passes values to the superclass, so data and page_android stay null.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;
import java.util.HashMap;

public class TradeModel extends BaseDataListObject {
	private PageBaseModel page_android;// 分页字段

	private ArrayList<TradeBaseModel> data;

	/**
	 * Starts as an empty map, so getMap_android returns non-null unless the setter is given null.
	 */
	private HashMap<String, Integer> map_android = new HashMap<String, Integer>();

	public TradeModel() {
		super();
	}

	public TradeModel(String statusCode, String status, String message,
			BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public TradeModel(ArrayList<TradeBaseModel> data) {
		super();
		this.data = data;
	}

	public PageBaseModel getPage_android() {
		return page_android;
	}

	public void setPage_android(PageBaseModel page_android) {
		this.page_android = page_android;
	}

	public ArrayList<TradeBaseModel> getData() {
		return data;
	}

	public void setData(ArrayList<TradeBaseModel> data) {
		this.data = data;
	}

	public HashMap<String, Integer> getMap_android() {
		return map_android;
	}

	public void setMap_android(HashMap<String, Integer> map_android) {
		this.map_android = map_android;
	}

}
