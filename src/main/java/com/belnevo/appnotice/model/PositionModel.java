/*
 * Response wrapper that adds a PositionBaseModel list as data and a String-to-Integer map to
 * BaseDataObject. Both start null with the no-argument constructor, and the six-argument one
 * passes everything else to the superclass.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;
import java.util.Map;

/**   
 *  职位列表model
 
 */
public class PositionModel extends BaseDataObject{
	
	//返回结果列表
	private ArrayList<PositionBaseModel> data;
	//返回键和值列表值为int类型,可内部自行转换为int
	private Map<String,Integer> map_android;
	
	public ArrayList<PositionBaseModel> getData() {
		return data;
	}
	
	public PositionModel(String statusCode, String status, String message, BaseObject map, BaseObject page,
			BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}
	
	public void setData(ArrayList<PositionBaseModel> data) {
		this.data = data;
	}
	public PositionModel() {
	}
	/**
	 * Values are Integer objects, so a missing key yields null, and unboxing that into an int
	 * throws NullPointerException. Check for null first.
	 */
	public Map<String, Integer> getMap_android() {
		return map_android;
	}
	public void setMap_android(Map<String, Integer> map_android) {
		this.map_android = map_android;
	}

	
}
