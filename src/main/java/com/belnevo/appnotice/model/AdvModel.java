/*
 * Carries an ArrayList of AdvBaseModel items on top of the fields kept by BaseDataListObject; the
 * list stays null until it is passed to the one-argument constructor or to setData, and the getter
 * hands back that same list reference.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 获取首页轮播图片 **<br/>
 */
public class AdvModel extends BaseDataListObject
{

    private ArrayList<AdvBaseModel> data;

    public AdvModel()
    {
	super();
    }

    public AdvModel(String statusCode, String status, String message,
	    BaseObject map, BaseObject page, BaseObject queryBean)
    {
	super(statusCode, status, message, map, page, queryBean);
    }

    public AdvModel(ArrayList<AdvBaseModel> data)
    {
	super();
	this.data = data;
    }

    public ArrayList<AdvBaseModel> getData()
    {
	return data;
    }

    public void setData(ArrayList<AdvBaseModel> data)
    {
	this.data = data;
    }

}
