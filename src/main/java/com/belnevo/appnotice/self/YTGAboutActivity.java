/*
 * About screen that shows the app version and a link to the software licence agreement. onCreate
 * sets the layout and then calls init. init sets up the shared title bar with only a back arrow,
 * fills in the version label and wires the agreement link to open the agreement page in
 * MainWebActivity.
 */
package com.belnevo.appnotice.self;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;

public class YTGAboutActivity extends BaseActivity {

    private TextView tv_agree;  //用户协议
    private TextView txt_version;   //版本号

    //标题栏
    private View title_view;
    private ImageView iv_title_left;
    private ImageView iv_title_right;
    private TextView tv_title_left;
    private TextView tv_title_right;
    private TextView tv_title;

    Context context;
    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_about_ytg, null);
        setContentView(contentView);

        // Must follow setContentView, because init looks up its views in this layout.
        init();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    public void init(){

        title_view = findViewById(R.id.title_view);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        // Only the centred title and the back arrow stay visible; both title text slots are
        // hidden.
        tv_title.setText("版本信息");

        tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);

        tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.GONE);

        iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just finishes the activity.
                finish();
            }
        });


        txt_version = (TextView) findViewById(R.id.txt_version);
        // Prefixes the version name with V; for example, a version name of 2.1 is shown as V2.1.
        txt_version.setText("V"+CustomApplication.app.getVersionName());

        tv_agree = (TextView) findViewById(R.id.tv_agree);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                String mURL = AppConstants.URL_AGREEMENT;
                // MainWebActivity receives the page address in the "url" extra and its heading in
                // the "title" extra. The registration screen's statement row sends the same pair.
                intent.putExtra("url", mURL);
                intent.putExtra("title", "软件许可及服务协议");
                Log.d("YTGAboutActivity", "免责声明URL:" + mURL);
                intent.setClass(YTGAboutActivity.this, MainWebActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * 关闭软键盘
     */
    private void closeWindowSoftInput() {

        InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isSoftActive = inputMethodManager.isActive(); // 判断软键盘是否激活
        Log.d("-MianWebActivity-", "isSoftActive：" + isSoftActive);

        if (isSoftActive) { // 强制隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(contentView.getApplicationWindowToken(), 0);
            Log.d("===", "强制隐藏键盘");
        }
    }
}
