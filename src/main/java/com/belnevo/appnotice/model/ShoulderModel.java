/*
 * Wraps a list of CityBaseModel items in a BaseDataListObject; the list is kept by reference and
 * is null after the no-argument constructor.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

public class ShoulderModel extends BaseDataListObject{

	private ArrayList<CityBaseModel> data;

	public ShoulderModel() {
		super();
	}

	public ShoulderModel(ArrayList<CityBaseModel> data) {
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
