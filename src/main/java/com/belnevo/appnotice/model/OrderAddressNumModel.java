/*
 * Reply carrying the maximum number of selectable order areas as a CityBaseModel in data.
 */
package com.belnevo.appnotice.model;

/**
 * 最多可选接单地点数返回对象<br/>
 */
public class OrderAddressNumModel extends BaseDataObject {

	private CityBaseModel data;

	public CityBaseModel getData() {
		return data;
	}

}
