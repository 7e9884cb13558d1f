/*
 * Carries an ArrayList of MemberBaseSettingModel under BaseDataListObject, set by the one-argument
 * constructor or setData and otherwise null; the getter returns that same reference.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 用户设置 **<br/>
 */
public class MemberSettingModel extends BaseDataListObject
{
    private ArrayList<MemberBaseSettingModel> data;

    public MemberSettingModel()
    {
	super();
    }

    public MemberSettingModel(ArrayList<MemberBaseSettingModel> data)
    {
	super();
	this.data = data;
    }

    public ArrayList<MemberBaseSettingModel> getData()
    {
	return data;
    }

    public void setData(ArrayList<MemberBaseSettingModel> data)
    {
	this.data = data;
    }

}
