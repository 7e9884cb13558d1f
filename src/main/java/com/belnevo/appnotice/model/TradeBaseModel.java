/*
 * Holds one trade record as plain strings: name, keyword, occupations, prices, city, start date
 * and end date. Every field starts as an empty string rather than null, and the class exposes only
 * getters.
 */
package com.belnevo.appnotice.model;

/**
 * 交易记录<br/>
 */
public class TradeBaseModel extends BaseObject {
	//通告名称
	private String name = "";
	//标签
	private String keyword = "";
	//职业
	private String occs = "";
	//费用
	private String prices = "";
	//城市
	private String city = "";
	//开始日期
	private String startDate = "";
	//结束日期
	private String endDate = "";

	public String getName() {
		return name;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getOccs() {
		return occs;
	}
	public String getPrices() {
		return prices;
	}
	public String getCity() {
		return city;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}

}
