/*
 * Handles incoming-SMS broadcasts: it joins the message parts, finds the first code-like digit
 * run, and passes it to the single registered listener. Nothing happens until a listener is set.
 */
package com.util.tool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

/** Takes the verification code (the first run of 4 to 8 digits) out of a received SMS. */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public interface MessageListener {
		void onReceived(String message);
	}

	/**
	 * The match is greedy, so a run of ten digits "1234567890" yields its first eight, "12345678".
	 */
	private static final Pattern CODE = Pattern.compile("\\d{4,8}");
	private MessageListener listener;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with other actions, and any arrival before a listener is set, are ignored.
		if (!Telephony.Sms.Intents.SMS_RECEIVED_ACTION.equals(intent.getAction()) || listener == null) {
			return;
		}
		// A long SMS arrives as several parts, so their bodies are joined before matching; this
		// lets a code split across two parts still be found.
		StringBuilder body = new StringBuilder();
		for (SmsMessage sms : Telephony.Sms.Intents.getMessagesFromIntent(intent)) {
			if (sms != null) {
				body.append(sms.getMessageBody());
			}
		}
		Matcher m = CODE.matcher(body);
		if (m.find()) {
			listener.onReceived(m.group());
		}
	}

	public void setOnReceivedMessageListener(MessageListener listener) {
		this.listener = listener;
	}
}
