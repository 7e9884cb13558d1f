/*
 * Parser whose parseJSON turns a reply's JSON into an UploadPhotoModel.
 */
package com.util.tool;

import com.belnevo.appnotice.model.UploadPhotoModel;

public class UpLoadPhotoParser extends BaseParser<UploadPhotoModel> {

	public UpLoadPhotoParser() {
		super(UploadPhotoModel.class);
	}
}
