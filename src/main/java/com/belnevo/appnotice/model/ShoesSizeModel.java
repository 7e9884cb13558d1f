/*
 * List response wrapper whose data is a list of CityBaseModel items; the one-argument constructor
 * sets only data.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**   
 * 鞋码列表model
 
 */
public class ShoesSizeModel extends BaseDataListObject {
	private ArrayList<CityBaseModel> data;

	public ShoesSizeModel(){
		
	}

	public ArrayList<CityBaseModel> getData() {
		return data;
	}

	public void setData(ArrayList<CityBaseModel> data) {
		this.data = data;
	}
	public ShoesSizeModel(ArrayList<CityBaseModel> data) {
		this.data = data;
	}
	
}
