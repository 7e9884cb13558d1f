/*
 * Response wrapper whose data payload is one ImageBaseModel.
 */
package com.belnevo.appnotice.model;

/**
 * 上传图片返回对象<br/>
 */
public class UploadImgModel extends BaseDataObject {

	private ImageBaseModel data;

	public ImageBaseModel getData() {
		return data;
	}

}
