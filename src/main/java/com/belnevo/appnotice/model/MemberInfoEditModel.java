/*
 * Reply to a profile edit; data carries the updated member profile.
 */
package com.belnevo.appnotice.model;

/**
 * 修改会员资料返回对象<br/>
 */
public class MemberInfoEditModel extends BaseDataObject {

	private MemberInfoModel data;

	public MemberInfoModel getData() {
		return data;
	}

}
