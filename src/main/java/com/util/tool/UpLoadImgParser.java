/*
 * Parser whose parseJSON turns a reply's JSON into an UploadImgModel.
 */
package com.util.tool;

import com.belnevo.appnotice.model.UploadImgModel;

public class UpLoadImgParser extends BaseParser<UploadImgModel> {

	public UpLoadImgParser() {
		super(UploadImgModel.class);
	}
}
