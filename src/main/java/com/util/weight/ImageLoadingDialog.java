package com.util.weight;

import android.app.Dialog;
import android.content.Context;

import com.belnevo.appnotice.R;

/** A small spinner dialog shown while an image loads. */
public class ImageLoadingDialog extends Dialog {

	public ImageLoadingDialog(Context context) {
		// The style and layout are fixed; callers only show and dismiss it.
		super(context, R.style.ImageloadingDialogStyle);
		setContentView(R.layout.dialog_imageloading);
	}
}
