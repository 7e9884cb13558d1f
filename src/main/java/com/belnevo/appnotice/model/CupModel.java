/*
 * Carries an ArrayList of CityBaseModel items under BaseDataListObject; data comes from the
 * one-argument constructor or setData and is otherwise null.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 获取罩杯 **<br/>
 */
public class CupModel extends BaseDataListObject
{
    private ArrayList<CityBaseModel> data;

    public CupModel()
    {
	super();
    }

    public CupModel(ArrayList<CityBaseModel> data)
    {
	super();
	this.data = data;
    }

    public ArrayList<CityBaseModel> getData()
    {
	return data;
    }

    public void setData(ArrayList<CityBaseModel> data)
    {
	this.data = data;
    }

}
