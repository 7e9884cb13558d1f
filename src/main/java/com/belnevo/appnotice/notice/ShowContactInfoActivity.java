/*
 * Shows the logged-in member's contact methods as rows, each with a check box, and records which
 * ones are enabled. init first copies the member's mobile, email, WeChat and other-contact values
 * into the shared CustomApplication.app.contactData list. It then builds one inflated row for each
 * non-null entry of that same list. Each row's check box writes a code back into the list entry at
 * its own index, so the list held by the application is the state this screen edits. The back icon
 * is the only click that is handled.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.AnnouncementContactModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * Contacts setting
 */

public class ShowContactInfoActivity extends BaseActivity {
    /**
     * Log tag
     */
    private String TAG = "==ShowContactInfoActivity==";
    private Context context;
    HttpInterfaces interfaces = null;
    AnnouncementContactModel model;

    private View title_view;
    /**
     * Left title and title
     */
    private TextView tv_title_left, tv_title;
    /**
     * Right tool
     */
    private TextView tv_title_right;

    private ImageView iv_title_left, iv_title_right;
    /**
     * Contacts
     */
    private LinearLayout lin_set;

    private ThreadWithDialogTask tdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info_set);

        context = this;
        init();

    }

    /**
     * Must run after setContentView, since every view lookup below reads the inflated layout. The
     * task helper and the HTTP wrapper are created only while still null, so a repeated call keeps
     * the existing instances.
     */
    public void init() {

        if (tdt == null) {
            tdt = new ThreadWithDialogTask();
        }

        if (interfaces == null) {
            interfaces = new HttpInterfaces(this);
        }

        title_view = findViewById(R.id.title_view);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);
        iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        // onClickListener is a field initialised along with the instance, so it already exists
        // when this line runs.
        iv_title_left.setOnClickListener(onClickListener);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
        tv_title.setText("联系方式");
        tv_title_right.setText("保存");
        tv_title_right.setVisibility(View.GONE);
        lin_set = (LinearLayout) findViewById(R.id.lin_set);

        // If getAnnMember returns null, the stored property values are left as they were, and the
        // rows show whatever contactData already holds.
        MemberInfoModel memberInfo = CustomApplication.app.loginBaseModel.getAnnMember();
        // Load member information
        if (memberInfo != null) {
            String mobileString = memberInfo.getMobile();
            String emailString = memberInfo.getEmail();
            String weChatNoString = memberInfo.getWeChatNo();
            String otherContactString = memberInfo.getOtherContact();
            AnnouncementContactBaseModel model;
            // Entries are matched on propertyName, and any name other than MOBILE, EMAIL or WECHAT
            // falls to the last branch. A list with two such entries therefore gives both of them
            // the same other-contact value.
            for (int i = 0; i < CustomApplication.app.contactData.size(); i++) {
                model = CustomApplication.app.contactData.get(i);
                String propertyName = model.getPropertyName();
                if ("MOBILE".equals(propertyName)) {
                    model.setPropertyValue(mobileString);
                } else if ("EMAIL".equals(propertyName)) {
                    model.setPropertyValue(emailString);
                } else if ("WECHAT".equals(propertyName)) {
                    model.setPropertyValue(weChatNoString);
                } else {
                    model.setPropertyValue(otherContactString);
                }
            }
        }

        // Clearing first keeps a second call to init from appending a duplicate set of rows.
        lin_set.removeAllViews();


        for (int i = 0; i < CustomApplication.app.contactData.size(); i++) {
            AnnouncementContactBaseModel model = CustomApplication.app.contactData.get(i);
            if (model != null) {
                String code = model.getCode();
                final String showWord = model.getShowWord();
                final String propertyValue = model.getPropertyValue();
                View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_set_item, null);
                // Contact name
                TextView text_show_word = (TextView) view.findViewById(R.id.text_show_word);
                // Concatenating with an empty string turns a null show word into the text "null"
                // rather than throwing.
                text_show_word.setText(showWord + "");
                // Contact value
                TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
                tv_value.setText(propertyValue + "");
                // Control display
                final CheckBox ck_box = (CheckBox) view.findViewById(R.id.ck_box);
                // Only the exact code "0" starts unchecked; null or any other code, such as "1",
                // starts checked.
                if ("0".equals(code)) {
                    ck_box.setChecked(false);
                } else {
                    ck_box.setChecked(true);
                }
                // The loop index is stored on the box so the listener can find the matching
                // contactData entry; for example, the third row writes to get(2).
                ck_box.setTag(i);
                ck_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {

                        String codeString;
                        if (isChecked) {
                            // propertyValue is captured when the row is built, so enabling is
                            // allowed only if the row had a non-empty value at that time.
                            if (!"".equals(propertyValue) && propertyValue != null) {
                                codeString = "1";
                            } else {
                                // Unchecking here fires this listener again with isChecked false,
                                // which writes "0". The outer call then also writes "0", so the
                                // entry ends disabled either way.
                                ck_box.setChecked(false);
                                UiUtil.showToast(getApplicationContext(), "无法开启，请在个人资料中填写" + showWord);
                                codeString = "0";
                            }

                        } else {
                            codeString = "0";
                        }
                        int position = (Integer) arg0.getTag();
                        CustomApplication.app.contactData.get(position).setCode(codeString);
                    }
                });
                lin_set.addView(view);
            }
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {


        @Override

        public void onClick(View arg0) {

            switch (arg0.getId()) {
                case R.id.iv_title_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
