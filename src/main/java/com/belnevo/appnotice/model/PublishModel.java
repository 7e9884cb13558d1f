/*
 * List response on BaseDataListObject that carries a PublishBaseModel list as data and a
 * String-to-Integer map. Unlike its sibling wrappers, the map is created empty at construction, so
 * getMap_android returns a map, not null, unless null is set explicitly.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;
import java.util.HashMap;

/**   
 *  评价列表model
 
 */
public class PublishModel extends BaseDataListObject{
	
	//返回结果列表
	private ArrayList<PublishBaseModel> data;
	//返回键和值列表
	private HashMap<String,Integer> map_android = new HashMap<String,Integer>();
	
	public PublishModel() {
		
	}
	
	public PublishModel(String statusCode, String status, String message, BaseObject map, BaseObject page,
			BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	/**
	 * Sets only data; inherited fields keep their defaults and map_android keeps its empty map.
	 */
	public PublishModel(ArrayList<PublishBaseModel> data) {
		this.data = data;
	}
	
	
	public ArrayList<PublishBaseModel> getData() {
		return data;
	}

	public void setData(ArrayList<PublishBaseModel> data) {
		this.data = data;
	}

	/**
	 * 获取逻辑结果集
	 *  
	 * @return map_android
	 */
	public HashMap<String, Integer> getMap_android() {
		// Returns the live map, not a copy, so puts made through the result change this model.
		return map_android;
	}

	/**
	 * 设置逻辑结果集
	 *  
	 *
	 */
	public void setMap_android(HashMap<String, Integer> map_android) {
		// Replaces the map reference outright; passing null makes later getMap_android calls
		// return null.
		this.map_android = map_android;
	}

	
}
