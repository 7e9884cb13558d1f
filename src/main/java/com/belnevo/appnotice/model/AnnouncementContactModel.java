/*
 * Holds an ArrayList of AnnouncementContactBaseModel items under BaseDataListObject; the
 * six-argument constructor hands the response fields to the superclass and leaves data null, while
 * the one-argument constructor stores only the given list reference, without copying it.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

public class AnnouncementContactModel extends BaseDataListObject {

    private ArrayList<AnnouncementContactBaseModel> data;

    public AnnouncementContactModel()
    {
	super();
    }

    public AnnouncementContactModel(String statusCode, String status,
	    String message, BaseObject map, BaseObject page, BaseObject queryBean)
    {
	super(statusCode, status, message, map, page, queryBean);
    }

    public AnnouncementContactModel(ArrayList<AnnouncementContactBaseModel> data)
    {
	super();
	this.data = data;
    }

    public ArrayList<AnnouncementContactBaseModel> getData()
    {
	return data;
    }

    public void setData(ArrayList<AnnouncementContactBaseModel> data)
    {
	this.data = data;
    }

}
