/*
 * Wraps one ImageListModel in a BaseDataObject result and adds two fields: page_android, a
 * PageBaseModel left null until set, and map_android, a String-to-Integer map. Because the map
 * starts as an empty HashMap, getMap_android returns a usable map unless null is passed to
 * setMap_android. Getters return the stored references, so changes made through them alter this
 * object.
 */
package com.belnevo.appnotice.model;

import java.util.HashMap;

public class ImageModel extends BaseDataObject
{

    private PageBaseModel page_android;

    private HashMap<String, Integer> map_android = new HashMap<String, Integer>();
    private ImageListModel data;

    public ImageModel()
    {
	super();
    }

    public ImageModel(ImageListModel data)
    {
	super();
	this.data = data;
    }

    public ImageModel(String statusCode, String status, String message, BaseObject map, BaseObject page, BaseObject queryBean) {
        super(statusCode, status, message, map, page, queryBean);
    }

    public PageBaseModel getPage_android()
    {
	return page_android;
    }

    public void setPage_android(PageBaseModel page_android)
    {
	this.page_android = page_android;
    }

    public ImageListModel getData()
    {
	return data;
    }

    public void setData(ImageListModel data)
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
