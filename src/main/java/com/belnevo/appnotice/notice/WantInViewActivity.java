/*
 * Collects a free-text supplementary note from the user. init sets up the title bar: the back icon
 * closes the screen and the right-hand text acts as the submit control. Submitting trims the input
 * and rejects empty text with a toast. Otherwise it hands callbacks and a loading message to the
 * ThreadWithDialogTask created in onCreate.
 */
package com.belnevo.appnotice.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

/**
 * Add Explanation
 */
public class WantInViewActivity extends BaseActivity {

    /* Title part */
    private View view_title;
    private TextView tv_title_left, tv_title, tv_title_right;
    private ImageView iv_title_left, iv_title_right;

    HttpInterfaces interfaces;
    BaseDataObject object;

    /**
     * Input
     */
    private EditText et_content;

    private ThreadWithDialogTask tdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delaydeadline);
        // Created before init, so the submit listener always finds it set.
        tdt = new ThreadWithDialogTask();
        init();
    }

    public void init() {
        /* Title part */
        view_title = findViewById(R.id.view_title);
        tv_title = (TextView) view_title.findViewById(R.id.tv_title);
        tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
        // The right-hand title text is made visible here because it is the submit control.
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_left.setVisibility(View.GONE);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WantInViewActivity.this.finish();
            }
        });
        tv_title.setText("补充说明");
        et_content = (EditText) findViewById(R.id.et_content);


        tv_title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputString = et_content.getText().toString().trim();
                // Trimming first means input made only of spaces counts as empty and is rejected.
                if (inputString.length() == 0) {
                    Toast.makeText(WantInViewActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // RunWithMsg receives this activity, the three callbacks and the text to show in
                // its dialog.
                tdt.RunWithMsg(WantInViewActivity.this, new ThreadWithDialogListener() {
                    @Override
                    public boolean TaskMain() {
                        new HttpInterfaces(WantInViewActivity.this);

                        return true;
                    }

                    @Override
                    public boolean OnTaskDone() {
                        return true;
                    }

                    @Override
                    public boolean OnTaskDismissed() {

                        return true;
                    }

                }, "正在加载…");

            }
        });
    }
}
