/*
 * Shows a system message's content and its formatted send time from the fragment arguments. The
 * date is left unset when the time is 0 or missing.
 */
package com.belnevo.appnotice.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.util.tool.TimeFormat;

/**
 * 系统消息详情：参数content为内容，sendTime为发送时间
 */
public class ChatNotificationDetailFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout parameters of the XML root are not applied.
        View view = inflater.inflate(R.layout.fragment_chat_notificationdetail, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            ((TextView) view.findViewById(R.id.id_notificationdetail_content)).setText(bundle.getString("content"));
            // getLong returns 0 for a missing key, so a missing time is treated the same as 0.
            long sendTime = bundle.getLong("sendTime");
            if (sendTime != 0) {
                ((TextView) view.findViewById(R.id.id_notificationdetail_date))
                        .setText(new TimeFormat(getActivity(), sendTime).getSimpleDayTime());
            }
        }
        return view;
    }
}
