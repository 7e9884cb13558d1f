/*
 * Carries an ArrayList of CityBaseModel items under BaseDataListObject; data comes from the
 * one-argument constructor or setData and is otherwise null.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 检索省下对应的地级市 <br/>
 */
public class CityModel extends BaseDataListObject {
	private ArrayList<CityBaseModel> data;

	public CityModel() {
		super();
	}

	public CityModel(ArrayList<CityBaseModel> data) {
		super();
		this.data = data;
	}

	public ArrayList<CityBaseModel> getData() {
		return data;
	}

	public void setData(ArrayList<CityBaseModel> data) {
		this.data = data;
	}

}
