/*
 * Settings screen: each row opens a sub-screen, a web page or a logout confirmation, all through
 * one shared click listener. Logout runs the LoginOut task through ThreadWithDialogTask. TaskMain
 * stores the server reply in the simpleModel field, and OnTaskDone reads that field afterwards. On
 * success it clears the login state held in CustomApplication.app, opens WXEntryActivity and
 * closes this screen.
 */
package com.belnevo.appnotice.mine.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.self.YTGAboutActivity;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

/**
 * 设置页
 *
 */
public class MySettingActivity extends BaseActivity {
    private Context context;
    private String TAG = "==MySettingActivity==";

    private RelativeLayout rel_account, rel_invate_register, rel_msg_remind_setting, rel_feedback,
            rel_about, rel_logout, rel_about_ver;
    private View view_title;
    private TextView tv_title_right, tv_title_left, tv_title;
    private ImageView iv_title_left, iv_title_right;

    HttpInterfaces interfaces;
    private ThreadWithDialogTask tdt;
    /**
     * Result of the last logout request: written by LoginOut.TaskMain and read by
     * LoginOut.OnTaskDone, so it must stay a field rather than a local.
     */
    SimpleModel simpleModel;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        // tdt and interfaces are built before init() so that the click handlers wired there can
        // use them as soon as a row is tapped.
        tdt = new ThreadWithDialogTask();
        interfaces = new HttpInterfaces(this);
        init();
    }

    /**
     * 初始化控件
     */
    public void init() {
        // Hides the left title text and the right "保存" text and shows only the back icon; the "设置"
        // title is set here.
        setTitle(View.GONE, View.VISIBLE, "设置", View.GONE);

        rel_account = (RelativeLayout) findViewById(R.id.rel_account);
        rel_invate_register = (RelativeLayout) findViewById(R.id.rel_invate_register);
        rel_msg_remind_setting = (RelativeLayout) findViewById(R.id.rel_msg_remind_setting);
        rel_feedback = (RelativeLayout) findViewById(R.id.rel_feedback);
        rel_about = (RelativeLayout) findViewById(R.id.rel_about);
        rel_logout = (RelativeLayout) findViewById(R.id.rel_logout);
        rel_about_ver = (RelativeLayout) findViewById(R.id.rel_about_ver);

        // Every row shares one listener, which dispatches on the view id.
        rel_account.setOnClickListener(onClickListener);
        rel_invate_register.setOnClickListener(onClickListener);
        rel_msg_remind_setting.setOnClickListener(onClickListener);
        rel_feedback.setOnClickListener(onClickListener);
        rel_about.setOnClickListener(onClickListener);
        rel_logout.setOnClickListener(onClickListener);
        rel_about_ver.setOnClickListener(onClickListener);
    }

    /**
     * A field initializer runs when the activity object is constructed, before onCreate, so this
     * listener is already non-null when init() and setTitle() attach it.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View arg0) {
            Intent webIntent;
            switch (arg0.getId()) {
                case R.id.rel_account:
                    startActivity(new Intent(MySettingActivity.this, MyAccountActivity.class));
                    break;
                case R.id.rel_invate_register:
                    // Invite, feedback and about all open MainWebActivity with "url" and "title"
                    // extras; only feedback also adds "type" = "feedback".
                    webIntent = new Intent();
                    String url = AppConstants.URL_INVITE_REGISTER;
                    webIntent.putExtra("url", url);
                    webIntent.putExtra("title", "邀请注册");
                    Log.d(TAG, "邀请注册URL:" + url);
                    webIntent.setClass(MySettingActivity.this, MainWebActivity.class);
                    startActivity(webIntent);
                    break;
                case R.id.rel_msg_remind_setting:
                    startActivity(new Intent(MySettingActivity.this, MySettingRemindActivity.class));
                    break;
                case R.id.rel_feedback:
                    webIntent = new Intent();
                    String url_feedback = AppConstants.URL_FEEDBACK;
                    webIntent.putExtra("url", url_feedback);
                    webIntent.putExtra("title", "意见反馈");
                    webIntent.putExtra("type", "feedback");
                    Log.d(TAG, "意见反馈URL:" + url_feedback);
                    webIntent.setClass(MySettingActivity.this, MainWebActivity.class);
                    startActivity(webIntent);
                    break;
                // rel_about_ver opens the native YTGAboutActivity, while rel_about below opens a
                // web page.
                case R.id.rel_about_ver:
                    Intent aboutIntent = new Intent();
                    aboutIntent.setClass(MySettingActivity.this, YTGAboutActivity.class);
                    startActivity(aboutIntent);

                    break;
                case R.id.rel_about:
                    webIntent = new Intent();
                    String url_about = AppConstants.URL_ABOUT;
                    webIntent.putExtra("url", url_about);
                    webIntent.putExtra("title", "关于有通告");
                    Log.d(TAG, "关于有通告URL:" + url_about);
                    webIntent.setClass(MySettingActivity.this, MainWebActivity.class);
                    startActivity(webIntent);
                    break;
                // Tapping logout only asks for confirmation; the server call happens when the
                // dialog's confirm button is pressed.
                case R.id.rel_logout:
                    showLogOutDialog();
                    break;
                // The back icon reaches this switch because setTitle attaches the same listener to
                // iv_title_left.
                case R.id.iv_title_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * tplVisible sets the left text, tpVisible the back icon and tpv_r the right text, each taking
     * a View visibility constant such as View.GONE or View.VISIBLE.
     */
    public void setTitle(int tplVisible, int tpVisible, String titleText, int tpv_r) {
        view_title = findViewById(R.id.view_title);
        tv_title = (TextView) view_title.findViewById(R.id.tv_title);
        tv_title.setText(titleText);
        // -----------------标题左侧--------------------
        tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(tplVisible);

        iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(tpVisible);
        iv_title_left.setOnClickListener(onClickListener);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

        // -----------------标题右侧--------------------
        tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(tpv_r);
        // No case in the shared switch matches tv_title_right, so a tap on it falls to default and
        // does nothing.
        tv_title_right.setOnClickListener(onClickListener);
        tv_title_right.setText("保存");

        iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
    }

    private void showLogOutDialog() {
        // The dialog is built with create() and given its custom layout only after show(), so the
        // builder contributes no title or buttons of its own.
        final AlertDialog logoutDialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_conv1, null);

        final TextView title = (TextView) view.findViewById(R.id.dialog_title);
        final Button ok = (Button) view.findViewById(R.id.commit_btn);
        final Button cancel = (Button) view.findViewById(R.id.cancel_btn);
        title.setText("确定退出？");
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        ok.setText("确定");
        cancel.setText("取消");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm hands the logout to tdt with the "正在退出..." message; this handler does
                // not dismiss the dialog itself.
                tdt.RunWithMsg(MySettingActivity.this, new LoginOut(), "正在退出...");
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
        // AlertDialog sets up its own content when it is first shown, so a layout set before
        // show() would be replaced by the default one.
        logoutDialog.setContentView(view);// 这行代码一定要放在show的下面
    }

    /**
     * TaskMain only fetches and stores the reply; all UI work and state changes are in OnTaskDone,
     * which reads simpleModel.
     */
    public class LoginOut implements ThreadWithDialogListener {

        public boolean TaskMain() {
            // Always returns true; a failed request shows up only as a null simpleModel, which
            // OnTaskDone checks.
            simpleModel = interfaces.loginout();
            return true;
        }

        public boolean OnTaskDismissed() {
            return true;
        }

        public boolean OnTaskDone() {
            // A null reply shows the failure toast and returns false. A reply whose status is null
            // or anything but "success" takes the else branch instead, because the comparison is
            // written constant-first.
            if (simpleModel == null) {
                UiUtil.showToast(getApplicationContext(), "退出登录失败！");
                return false;
            }
            // 1、删除用户资料 2、进入登录页面
            if ("success".equals(simpleModel.getStatus())) {
                UiUtil.showToast(getApplicationContext(), "退出登录成功！");

                // Drops the cached login model, the login flag, the WeChat open id and nickname,
                // and blanks the stored "Login_Pwd" preference.
                CustomApplication.app.loginBaseModel = null;
                CustomApplication.app.isLogin = false;
                CustomApplication.app.openId = "";
                CustomApplication.app.weChatNickName = "";
                CustomApplication.app.preferencesUtil.setValue("Login_Pwd", "");
                CustomApplication.app.preferencesUtil.getValue("Login_Pwd", "");

                Intent intent = new Intent();
                intent.setClass(MySettingActivity.this, WXEntryActivity.class);
                intent.putExtra("logout", false);
                intent.putExtra("login", -1);
                // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing WXEntryActivity
                // in the task instead of stacking another copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 退出登陆时，清除后台的activity
                startActivity(intent);
                // Calls through the static MainActivity.mainActivity reference, so that field must
                // be non-null here, or this line throws before finish() runs.
                MainActivity.mainActivity.performClickBtn(0);
                finish();
            } else {
                // The server answered with a non-success status: login state is left untouched and
                // the screen stays open.
                UiUtil.showToast(getApplicationContext(), "退出登录失败！");
            }
            return true;
        }
    }

}
