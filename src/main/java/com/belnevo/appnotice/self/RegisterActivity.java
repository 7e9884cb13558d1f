/*
 * Registration screen that collects a phone number, SMS verification code, password and optional
 * invitation code, then registers the account and logs the user in. Every button click goes
 * through one shared listener, which hands a RegisterTask or GetverificatCodeTask to tdt. Each
 * task's TaskMain validates the input and stores the server reply in a field, which its OnTaskDone
 * then reads. A successful code request starts a 60-second countdown that disables the send
 * button, and an SMS receiver registered in onStart fills the code box from incoming messages.
 * onDestroy stops the countdown and unregisters the receiver.
 */
package com.belnevo.appnotice.self;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.RegisterModel;
import com.belnevo.appnotice.model.UploadPhotoModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.SMSBroadcastReceiver;
import com.util.tool.UiUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册控制类
 */
public class RegisterActivity extends BaseActivity {

    private String TAG = "==RegisterActivity==";

    private EditText et_username;   //用户名输入框
    private TextView btn_get_msg_code;  //发验证码
    private EditText et_verificat_code; // 手机验证码


    private EditText et_set_pwd;        //设置密码句柄
    private EditText et_invite_code;    //邀请码句柄
    private CheckBox ck_statement;  //check图标
    private LinearLayout lin_statement; //免责声明
    private TextView btn_register;  //注册按钮
    private RegisterModel registerModel = null; //注册对象
    private String userName = "";   //用户名
    private String verificatCode = "";  //验证码
    private String password = "";       //密码
    private String invitationCode = ""; //邀请码

    /**
     * Mirrors the statement checkbox, which init ticks at start, so registration is allowed until
     * the user unticks it.
     */
    private boolean agreement = true;  // 同意 用户协议


    /**
     * Reply of the last register call; RegisterTask.TaskMain writes it and RegisterTask.OnTaskDone
     * reads it.
     */
    private BaseDataObject dataObject;
    HttpInterfaces interfaces = null;   //网络接口
    private ThreadWithDialogTask tdt; //带异步对话框的线程类  UI线程和网络线程


    /**
     * Reply of the last code request, shared the same way between GetverificatCodeTask's TaskMain
     * and OnTaskDone.
     */
    UploadPhotoModel verificationCodeModel;

    //标题栏
    private View title_view;    //标题视图头
    private ImageView iv_title_left;    //左边箭头
    private ImageView iv_title_right;   //右边箭头
    private TextView tv_title_left;     //标题左侧文字
    private TextView tv_title_right;    //标题右侧文字
    private TextView tv_title;

    private SMSBroadcastReceiver mSMSBroadcastReceiver; //广播接收监听
    /**
     * Passed unchanged as the last argument of every register call; nothing in this class changes
     * it.
     */
    private String state = "0"; //状态码

    /**
     * Stays empty unless the starting intent carries a "from" extra; after registration it decides
     * whether the WeChat nickname is forwarded.
     */
    private String from = ""; //标记

    Context context;


    /**
     * SMS delivery broadcast action, used as the first action of the filter in
     * registerSMSReceiver.
     */
    private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

    InputMethodManager imm;     //输入法管理器

    String IMEI = "";   //设备号

    View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = RegisterActivity.this;

        // The inflated root is kept so closeWindowSoftInput can take its window token.
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_register, null);
        setContentView(contentView);

        // 页面跳转来源标记
        Bundle bundle = this.getIntent().getExtras(); // 获得登录页面传过来的值
        if (bundle != null && bundle.containsKey("from")) {
            from = bundle.getString("from");
        }

        // Must run after setContentView, because init looks up views in this layout.
        init();

        //获取设备号
        TelephonyManager tm = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
         // Kept only in this activity's IMEI field; the push alias set after registration uses
         // CustomApplication.app.IMEI instead.
         IMEI = tm.getDeviceId();

    }

    @Override
    protected void onStart() {
        super.onStart();


        // 注册接收短信监听
        registerSMSReceiver();

        // 收到短信后填入验证码
        mSMSBroadcastReceiver.setOnReceivedMessageListener(new SMSBroadcastReceiver.MessageListener() {
            @Override
            public void onReceived(String message) {
                // The received text goes into the code box as it is, and the user can still edit
                // it before registering.
                et_verificat_code.setText(message);
            }
        });

    }

    /**
     * Creates tdt and interfaces only when they are null, so repeated calls reuse them, then binds
     * the views. The register button, the code button, the statement row and the title back arrow
     * all share onClickListener.
     */
    public void init() {
        if(tdt==null){
            tdt = new ThreadWithDialogTask();
        }
        if(interfaces==null){
            interfaces = new HttpInterfaces(RegisterActivity.this);
        }

        setTitle();

        /*输入布局*/
        et_username = (EditText) findViewById(R.id.et_user_name);

        et_verificat_code = (EditText) findViewById(R.id.et_verificat_code);
        et_set_pwd = (EditText) findViewById(R.id.et_set_pwd);

        et_invite_code = (EditText) findViewById(R.id.et_invite_code);
        ck_statement = (CheckBox) findViewById(R.id.ck_statement);
        ck_statement.setChecked(true);
        ck_statement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    agreement = true;

                } else {
                    agreement = false;
                }
            }



        });
        lin_statement = (LinearLayout) findViewById(R.id.lin_statement);
        lin_statement.setOnClickListener(onClickListener);
        btn_get_msg_code = (TextView) findViewById(R.id.btn_get_msg_code);
        btn_get_msg_code.setOnClickListener(onClickListener);
        btn_register = (TextView) findViewById(R.id.btn_register);
        btn_register.setOnClickListener(onClickListener);
    }

    public void registerSMSReceiver() {

        if (mSMSBroadcastReceiver == null) {
            mSMSBroadcastReceiver = new SMSBroadcastReceiver();
        }
        IntentFilter mFilter = new IntentFilter(ACTION);
        // Connectivity change broadcasts are delivered to the same receiver.
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Priority 1000 puts this receiver ahead of lower-priority receivers when the broadcast is
        // ordered.
        mFilter.setPriority(1000);
        this.registerReceiver(mSMSBroadcastReceiver, mFilter);
    }


    /**
     * Shows only the centred title and a back arrow; both text slots beside the title are hidden.
     */
    private void setTitle() {

        title_view = findViewById(R.id.title_view);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title.setText("注册");

        tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(View.GONE);

        tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.GONE);

        iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(onClickListener);

    }

    /**
     * 添加全局的单击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = null;
            // Dispatch is by view id, so each clickable view must keep an id listed here; any
            // other id does nothing.
            switch (v.getId()) {
                case R.id.iv_title_left:
                    // 关闭窗口
                    closeWindowSoftInput();
                    finish();
                    break;
                case R.id.btn_get_msg_code:
                    // The string is the progress text tdt shows while the code request runs.
                    tdt.RunWithMsg(RegisterActivity.this, new GetverificatCodeTask(),"正在获取...");
                    break;
                case R.id.btn_register:
                    tdt.RunWithMsg(RegisterActivity.this, new RegisterTask(), "正在为您注册…请稍候");
                    break;
                case R.id.lin_statement:
                    intent = new Intent();
                    // Same agreement address and title as the agreement link on the about screen.
                    String mURL = AppConstants.URL_AGREEMENT;
                    intent.putExtra("url", mURL);
                    intent.putExtra("title", "软件许可及服务协议");
                    Log.d(TAG, "免责声明URL:" + mURL);
                    intent.setClass(RegisterActivity.this, MainWebActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };


    /**
     * 描述：注册
     */
    private class RegisterTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            // Username, code and invitation code are read untrimmed; only the password is trimmed.
            userName = et_username.getText().toString();
            verificatCode = et_verificat_code.getText().toString();
            password = et_set_pwd.getText().toString().trim();
            invitationCode = et_invite_code.getText().toString();
            // The checks run in order and only the first failure is shown. For example, an empty
            // phone number and an empty code show only the phone prompt. Any failure returns false
            // without contacting the server.
            if ("".equals(userName)) {
                UiUtil.showToast(RegisterActivity.this, "请输入您的手机号");
            } else if ("".equals(verificatCode)) {
                UiUtil.showToast(RegisterActivity.this, "请输入验证码");
            } else if ("".equals(password) || password.length() < 1) {
                UiUtil.showToast(RegisterActivity.this, "请设置您的密码");
            } else if (password.length() < 4 || password.length() > 20) {
                UiUtil.showToast(RegisterActivity.this, "请设置您的密码");
            } else if (!agreement) {
                UiUtil.showToast(RegisterActivity.this, "您还没有同意《免责声明》");
            } else {
                // Reached only when every check passes; the reply, possibly null, is left in
                // dataObject for OnTaskDone.
                dataObject = interfaces.register(userName, password, verificatCode, invitationCode, state);

                return true;
            }
            return false;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            // A null reply shows a failure toast and returns false. Any non-null reply returns
            // true, whether its status is success or not.
            if (dataObject == null) {
                UiUtil.showToast(RegisterActivity.this, "注册失败");
            }else{
                // Only the exact status "success" counts; any other status shows the server's
                // message instead.
                if (dataObject.getStatus().equals("success")) {
                    // The success reply is used as a RegisterModel, whose data becomes the
                    // app-wide login model below.
                    registerModel = (RegisterModel) dataObject;
                    // 保存用户名和密码
                    CustomApplication.app.preferencesUtil.setValue("Login_Username", userName);
                    // The stored password is the trimmed value that passed the checks in TaskMain.
                    CustomApplication.app.preferencesUtil.setValue("Login_Pwd", password);

                    // 设置推送别名
                    JPushInterface.setAlias(RegisterActivity.this, CustomApplication.app.IMEI, null);

                    // 刷新用户登录信息数据
                    CustomApplication.app.isLogin = true;
                    CustomApplication.app.loginBaseModel = registerModel.getData();

                    Intent intent = new Intent(RegisterActivity.this, com.belnevo.appnotice.self.AfterRegisterActivity.class);
                    // from is "" when no extra was passed, so the nickname is forwarded only when
                    // the "from" value matches exactly.
                    if ("LoginBundleWeChatActivity".equals(from)) {
                        intent.putExtra("weChatNickName", CustomApplication.app.weChatNickName);
                    }
                    startActivity(intent);
                    // Finishing removes this screen, so going back from the next screen does not
                    // return here.
                    RegisterActivity.this.finish();

                } else {
                    Toast.makeText(RegisterActivity.this, dataObject.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }
    }

    /**
     * 描述：获取验证码
     */
    private class GetverificatCodeTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            // Only an empty phone number is rejected; no format check runs before the request.
            userName = et_username.getText().toString();
            if ("".equals(userName)) {
                UiUtil.showToast(RegisterActivity.this, "请输入您的手机号");
            } else {

                // The reply, possibly null, is kept in verificationCodeModel for OnTaskDone.
                verificationCodeModel = interfaces.getVerificationCode(userName,"0");
                return true;
            }
            return false;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (verificationCodeModel == null) {
                UiUtil.showToast(RegisterActivity.this, "获取失败");
            } else {
                if(verificationCodeModel.getStatus().equals("success")){
                    verificationCodeModel.getData();
                    UiUtil.showToast(RegisterActivity.this, "获取成功！");
                    // The countdown starts only after a success reply, so a failed request leaves
                    // the send button usable.
                    startTimer();//定时器
                }else{
                    Toast.makeText(RegisterActivity.this, verificationCodeModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }

    }

    /**
     * 关闭软键盘
     *
     */
    private void closeWindowSoftInput() {

        InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // isActive() with no view asks whether any view is currently active for input in this
        // process.
        boolean isSoftActive = inputMethodManager.isActive(); // 判断软键盘是否激活
        Log.d("-MianWebActivity-", "isSoftActive：" + isSoftActive);

        if (isSoftActive) { // 强制隐藏软键盘
            // Hides the keyboard using the window token of the content view, with no flags.
            inputMethodManager.hideSoftInputFromWindow(contentView.getApplicationWindowToken(), 0);
            Log.d(TAG, "强制隐藏键盘");
        }
    }

    /*--------------------------------------------------定时器相关-----------------------------------------------*/
    int timeCount = 60;

    TimerTask countdownTask = null;
    Timer countdownTimer = null;

    /**
     * 验证码重发倒计时
     */
    public void startTimer() {

        System.out.println("startTimer()!");
        long daySpan = 1000;
        countdownTimer = new Timer();
        Calendar.getInstance().getTime();
        Calendar startDAY = Calendar.getInstance();
        // Adding zero seconds makes the start time now, so the first tick fires immediately.
        startDAY.add(Calendar.SECOND, 0);// 立即启动
        Date startTime = startDAY.getTime();
        // Timer ticks arrive on the Timer's own thread and are posted to this Handler. The button
        // is therefore updated on the thread that called startTimer.
        final Handler theCountHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Decrements before display, so the first tick shows 59 and the 60th tick
                    // reaches 0. At 0 both the task and the timer are cancelled, the button is
                    // re-enabled with its normal label, and the count returns to 60 for the next
                    // request.
                    timeCount -= 1;
                    btn_get_msg_code.setText(timeCount + "秒后重新发送");
                    btn_get_msg_code.setEnabled(false);
                    if (timeCount == 0) {
                        countdownTask.cancel();
                        countdownTimer.cancel();
                        btn_get_msg_code.setEnabled(true);
                        btn_get_msg_code.setText("发送验证码");
                        timeCount = 60;
                    }
                    System.out.println("timeCount:" + timeCount);
                }
                super.handleMessage(msg);
            }
        };
        this.countdownTask = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 0;
                theCountHandler.sendMessage(message);
            }
        };
        // 从startTime开始，每隔daySpan毫秒执行一次taskChatActivity
        countdownTimer.scheduleAtFixedRate(countdownTask, startTime, daySpan);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so no tick reaches the handler after destruction; the null checks
        // cover the case where no code was ever requested.
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        // Non-null once onStart has registered the receiver.
        if (mSMSBroadcastReceiver != null) {
            unregisterReceiver(mSMSBroadcastReceiver);
        }
    }

}
