/*
 * Response wrapper whose data payload is one plain string.
 */
package com.belnevo.appnotice.model;

/**
 * 上传返回对象（图片路径、通告ID等）<br/>
 */
public class UploadPhotoModel extends BaseDataObject {

	private String data;

	public String getData() {
		return data;
	}

}
