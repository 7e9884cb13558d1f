/*
 * Reply carrying the maximum number of selectable occupations as a CityBaseModel in data.
 */
package com.belnevo.appnotice.model;

/**
 * 最多可选职业数返回对象<br/>
 */
public class PositionCountModel extends BaseDataObject {

	private CityBaseModel data;

	public CityBaseModel getData() {
		return data;
	}

}
