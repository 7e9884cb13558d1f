/*
 * Wraps an ArrayList of ImageBaseModel in a BaseDataObject result and keeps two extra fields
 * beside the inherited ones: page_android, null until set, and map_android. The six-argument
 * constructor forwards the response fields to the superclass, while the one-argument constructor
 * sets only data.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页面图片 **<br/>
 */
public class ImagesModel extends BaseDataObject
{

    private PageBaseModel page_android;

    /**
     * Created empty with each instance, so entries can be added without a null check until
     * setMap_android replaces it.
     */
    private HashMap<String, Integer> map_android = new HashMap<String, Integer>();
    private ArrayList<ImageBaseModel> data;

    public ImagesModel()
    {
	super();
    }

    public ImagesModel(String statusCode, String status, String message,
	    BaseObject map, BaseObject page, BaseObject queryBean)
    {
	super(statusCode, status, message, map, page, queryBean);
    }

    public ImagesModel(ArrayList<ImageBaseModel> data)
    {
	super();
	this.data = data;
    }

    public PageBaseModel getPage_android()
    {
	return page_android;
    }

    public void setPage_android(PageBaseModel page_android)
    {
	this.page_android = page_android;
    }

    public ArrayList<ImageBaseModel> getData()
    {
	return data;
    }

    public void setData(ArrayList<ImageBaseModel> data)
    {
	this.data = data;
    }

    public HashMap<String, Integer> getMap_android()
    {
	return map_android;
    }

    public void setMap_android(HashMap<String, Integer> map_android)
    {
	this.map_android = map_android;
    }

}
