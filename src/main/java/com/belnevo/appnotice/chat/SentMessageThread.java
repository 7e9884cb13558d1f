/*
 * Sends one MessageGroupSentBean to the users it targets via HttpInterfaces.sendMessageToUsers on
 * a background thread. The result is discarded, and the caller gets no completion signal.
 */
package com.belnevo.appnotice.chat;

import android.content.Context;

import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MessageGroupSentBean;

public class SentMessageThread extends Thread{

    private Context mContext;
    private MessageGroupSentBean messageSent;

    public SentMessageThread(Context context,MessageGroupSentBean object){
        mContext = context;
        messageSent = object;
    }

    @Override
    public void run() {

        // A fresh HttpInterfaces is built for each send, on the worker thread.
        HttpInterfaces interfaces  = new HttpInterfaces(mContext);

        interfaces.sendMessageToUsers(messageSent);

    }
}
