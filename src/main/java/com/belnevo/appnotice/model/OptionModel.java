/*
 * Filter-options reply whose data is an OptionBaseModel.
 */
package com.belnevo.appnotice.model;

/**
 * 筛选条件返回对象<br/>
 */
public class OptionModel extends BaseDataObject {

	private OptionBaseModel data;

	public OptionBaseModel getData() {
		return data;
	}

}
