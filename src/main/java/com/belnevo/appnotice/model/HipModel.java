/*
 * Carries an ArrayList of CityBaseModel items under BaseDataListObject, set by the one-argument
 * constructor or setData and otherwise null.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

public class HipModel extends BaseDataListObject {
	private ArrayList<CityBaseModel> data;

	public HipModel() {
		super();
	}

	public HipModel(ArrayList<CityBaseModel> data) {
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
