/*
 * One order area given as a province and a city, either of which may mean no limit.
 */
package com.belnevo.appnotice.model;

/**
 * 接单地点<br/>
 */
public class MemberOrderAddressBaseModel extends BaseObject {
	//省，无：不限
	private String province = "";
	//市，无：不限
	private String city = "";

	public String getProvince() {
		return province;
	}
	public String getCity() {
		return city;
	}

}
