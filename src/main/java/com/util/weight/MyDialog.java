package com.util.weight;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belnevo.appnotice.R;

/** A title, a message or a caller's view as body, and two buttons that leave closing to their listeners. */
public class MyDialog extends Dialog {

	public interface MyDialogListener {
		void onClick();
	}

	public MyDialog(Context context) {
		super(context, R.style.dialog);
		// Dialog's own setContentView installs the frame; this class's setContentView(View) only
		// fills the body.
		super.setContentView(R.layout.dialog);
	}

	/**
	 * Writes into the layout's title text, not the window title.
	 */
	@Override
	public void setTitle(CharSequence title) {
		((TextView) findViewById(R.id.dialog_text_title)).setText(title);
	}

	public void setMessage(String message) {
		((TextView) findViewById(R.id.dialog_text_content)).setText(message);
	}

	/** Puts the view into the body, in place of the message. */
	@Override
	public void setContentView(View view) {
		ViewGroup body = (ViewGroup) findViewById(R.id.dialog_body);
		// Clears the body first, so the message text or an earlier view is replaced.
		body.removeAllViews();
		body.addView(view);
	}

	public void setOnButtonGroupClick(String leftText, final MyDialogListener left, String rightText,
			final MyDialogListener right) {
		bind((Button) findViewById(R.id.dialog_button_cancel), leftText, left);
		bind((Button) findViewById(R.id.dialog_button_ok), rightText, right);
	}

	private void bind(Button button, String text, final MyDialogListener listener) {
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks never dismiss the dialog; a null listener makes the button do nothing.
				if (listener != null) {
					listener.onClick();
				}
			}
		});
	}
}
