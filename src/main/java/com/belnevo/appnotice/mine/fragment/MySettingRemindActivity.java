/*
 * Shows eight notification switches, restores them from the setting list held on
 * CustomApplication.app, and sends each change the user makes to the server through
 * HttpInterfaces.postRemindSetting. Each switch maps to a string code and a value of "1" for on or
 * "0" for off. The shared change listener stores that pair in the code and value fields and starts
 * a PostRemindSettingTask, which copies the pair when it is created. On a success reply the task
 * replaces the application's setting list, and for the sound, vibration and new-notice codes it
 * also stores a boolean in SharedPreferences and posts a ModifyNotificationEvent.
 * setLastCheckedState changes boxes from code without firing the listener, and both the restore
 * and the revert on a failed reply go through it.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.event.ModifyNotificationEvent;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberBaseSettingModel;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.SharedPreferencesUtil;
import com.util.tool.UiUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * init calls size() on CustomApplication.app.memberSettingList, so that list must be set before
 * this screen is created.
 */
public class MySettingRemindActivity extends BaseActivity {

    /**
     * These three strings are used twice: as the codes sent to the server, and as the
     * SharedPreferences keys of the booleans that setLastCheckedState and the success branch
     * write.
     */
    public static final String SOUNT_MSG = "SOUNT_MSG"; // 声音
    public static final String VIBRATION_MSG = "VIBRATION_MSG"; // 震动
    public static final String NEW_ANN_MSG = "NEW_ANN_MSG";    //新通告推荐消息

    private Context context;

    private AudioManager audioManager; // 音乐管理器

    private View title_view;
    private TextView tv_title;
    private TextView tv_title_left;
    private TextView tv_title_right;
    private ImageView iv_title_left;
    private ImageView iv_title_right;

    private RelativeLayout rel_notice_publish;  //新发布的通告

    private CheckBox ck_sound;  // 声音
    private CheckBox ck_shake;  // 震动

    private CheckBox ck_notice_recive;  //接收的通告新消息提醒
    private CheckBox ck_new_notice;     //系统推荐通告
    private CheckBox ck_system_msg;     //系统消息
    private CheckBox ck_stranger_msg;   //陌生人消息
    private CheckBox ck_cared_msg;      //关注人消息
    private CheckBox ck_mail_msg;       //邮件消息


    /**
     * Runs PostRemindSettingTask for every toggle; it is created once in init and reused.
     */
    private ThreadWithDialogTask tdt;
    /**
     * Holds the reply of the latest post; TaskMain writes it and OnTaskDone reads it to choose
     * between failure, success and revert.
     */
    private MemberSettingModel memberSettingModel;

    private SharedPreferencesUtil mSPUtils; // 文件操作类


    private String TAG = "==MySettingRemindActivity==";
    /**
     * Created in init on first use; PostRemindSettingTask calls postRemindSetting on it.
     */
    HttpInterfaces interfaces = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_remind);
        context = MySettingRemindActivity.this;
        // init runs after setContentView because every findViewById in it needs the inflated
        // layout.
        init();
    }

    /**
     * Saved states are restored with the listener detached (setLastCheckedState), so opening the
     * screen posts nothing.
     */
    public void init() {
        if (tdt == null) {
            tdt = new ThreadWithDialogTask();
        }
        if (interfaces == null) {
            interfaces = new HttpInterfaces(MySettingRemindActivity.this);
        }
        mSPUtils = SharedPreferencesUtil.getInstance(MySettingRemindActivity.this);
        audioManager = (AudioManager) getSystemService(context.AUDIO_SERVICE);

        // Shows only the back icon and the title text; the left and right title texts are hidden.
        setTitle(View.GONE, View.VISIBLE, "新通告推荐", View.GONE);

        ck_sound = (CheckBox) findViewById(R.id.ck_sound);
        ck_shake = (CheckBox) findViewById(R.id.ck_shake);

        ck_new_notice = (CheckBox) findViewById(R.id.ck_new_notice);
        ck_notice_recive = (CheckBox) findViewById(R.id.ck_notice_recive);
        ck_system_msg = (CheckBox) findViewById(R.id.ck_system_msg);
        ck_stranger_msg = (CheckBox) findViewById(R.id.ck_stranger_msg);
        ck_cared_msg = (CheckBox) findViewById(R.id.ck_cared_msg);
        ck_mail_msg = (CheckBox) findViewById(R.id.ck_mail_msg);

        rel_notice_publish = (RelativeLayout) findViewById(R.id.rel_notice_publish);
        // The row opens MySettingPublishMsgActivity through onClickListener.
        rel_notice_publish.setOnClickListener(onClickListener);

        // Listeners are attached before the saved states are restored; setLastCheckedState takes
        // each one off and puts it back, so the restore posts nothing to the server.
        ck_sound.setOnCheckedChangeListener(checkedChangeListener);
        ck_shake.setOnCheckedChangeListener(checkedChangeListener);

        ck_notice_recive.setOnCheckedChangeListener(checkedChangeListener);
        ck_new_notice.setOnCheckedChangeListener(checkedChangeListener);
        ck_system_msg.setOnCheckedChangeListener(checkedChangeListener);
        ck_stranger_msg.setOnCheckedChangeListener(checkedChangeListener);
        ck_cared_msg.setOnCheckedChangeListener(checkedChangeListener);
        ck_mail_msg.setOnCheckedChangeListener(checkedChangeListener);

        // An empty list leaves every box in its layout default state.
        ArrayList<MemberBaseSettingModel> memberSettingList = CustomApplication.app.memberSettingList;
        if (memberSettingList.size() != 0) {
            for (int i = 0; i < memberSettingList.size(); i++) {
                MemberBaseSettingModel model = memberSettingList.get(i);
                String code = model.getCode();
                String value = model.getValue();

                // Codes not listed here are ignored, and if a code appears twice the later entry
                // wins, because each call overwrites the box.
                if (NEW_ANN_MSG.equals(code)) {
                    setLastCheckedState(ck_new_notice, value);
                } else if (code.equals(SOUNT_MSG)) {    // 声音
                    setLastCheckedState(ck_sound, value);
                } else if (VIBRATION_MSG.equals(code)) {
                    setLastCheckedState(ck_shake, value);
                } else if ("COME_ANN_MSG".equals(code)) {
                    setLastCheckedState(ck_notice_recive, value);
                } else if ("SYS_MSG".equals(code)) {
                    setLastCheckedState(ck_system_msg, value);
                } else if ("STRANGER_MSG".equals(code)) {
                    setLastCheckedState(ck_stranger_msg, value);
                } else if ("FRIEND_MSG".equals(code)) {
                    setLastCheckedState(ck_cared_msg, value);
                } else if ("MAIL_MSG".equals(code)) {
                    setLastCheckedState(ck_mail_msg, value);
                }
            }
        }
    }

    /**
     * These are written by the listener. Each background task copies them when it is created, so
     * every toggle posts its own code and value.
     */
    private String code = "";   //传的标识字符串
    private String value = "";      //通知打开1，关闭0

    /**
     * All eight checkboxes share this listener. The box id selects the server code, and the
     * checked flag becomes "1" or "0". A post is started for every change the user makes.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.ck_new_notice:    //新通告推荐消息
                    code = NEW_ANN_MSG;
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                case R.id.ck_sound:     //声音
                    code = SOUNT_MSG;
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                case R.id.ck_shake:     //震动
                    code = VIBRATION_MSG;
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                case R.id.ck_notice_recive:     //接收通告消息
                    code = "COME_ANN_MSG";
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                case R.id.ck_system_msg:        //系统消息
                    code = "SYS_MSG";
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                case R.id.ck_stranger_msg:      //陌生人消息
                    code = "STRANGER_MSG";
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                case R.id.ck_cared_msg:         //关注人消息
                    code = "FRIEND_MSG";
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                case R.id.ck_mail_msg:          //邮件消息
                    code = "MAIL_MSG";
                    if (isChecked) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;
                default:
                    break;
            }
            tdt.RunWithoutDialog(MySettingRemindActivity.this, new PostRemindSettingTask(), true);

        }
    };

    /**
     * Handles the publish-notice row and the back icon in the title bar; setTitle registers it on
     * the back icon.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rel_notice_publish:
                    startActivity(new Intent(MySettingRemindActivity.this, MySettingPublishMsgActivity.class));
                    break;
                case R.id.iv_title_left:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each int argument is a View visibility constant for its part of the title bar. It looks the
     * views up again on each call and attaches onClickListener to the back icon, so it must run
     * after setContentView.
     */
    public void setTitle(int tvLeftV, int ivLeftV, String tv, int tvRightV) {
        title_view = findViewById(R.id.title_view);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title.setText(tv);
        tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(tvLeftV);
        iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(ivLeftV);
        iv_title_left.setOnClickListener(onClickListener);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(tvRightV);
        iv_title_right = (ImageView) title_view.findViewById(R.id.iv_title_right);
    }

    /**
     * Sets a box from a stored or reverted value without firing checkedChangeListener, by taking
     * the listener off for the change and putting it back at the end.
     */
    private void setLastCheckedState(CheckBox ck, String state) {
        boolean isChecked;
        ck.setOnCheckedChangeListener(null);

        // Only the exact string "0" means off; "1", any other text and null all give a checked
        // box.
        if ("0".equals(state)) {
            isChecked = false;
        } else {
            isChecked = true;
        }

        switch (ck.getId()) {
            case R.id.ck_new_notice:
                ck_new_notice.setChecked(isChecked);
                // The sound, vibration and new-notice settings also keep a local boolean and post
                // ModifyNotificationEvent. This happens on every call, including the restore in
                // init.
                mSPUtils.setBooleanValue(NEW_ANN_MSG, isChecked);
                EventBus.getDefault().post(new ModifyNotificationEvent());
                break;
            case R.id.ck_sound:
                ck_sound.setChecked(isChecked);
                mSPUtils.setBooleanValue(SOUNT_MSG, isChecked);
                EventBus.getDefault().post(new ModifyNotificationEvent());
                break;
            case R.id.ck_shake:
                ck_shake.setChecked(isChecked);
                mSPUtils.setBooleanValue(VIBRATION_MSG, isChecked);
                EventBus.getDefault().post(new ModifyNotificationEvent());
                break;
            // These five settings only change the box; no local copy is kept for them.
            case R.id.ck_notice_recive:
                ck_notice_recive.setChecked(isChecked);
                break;
            case R.id.ck_system_msg:
                ck_system_msg.setChecked(isChecked);
                break;
            case R.id.ck_stranger_msg:
                ck_stranger_msg.setChecked(isChecked);
                break;
            case R.id.ck_cared_msg:
                ck_cared_msg.setChecked(isChecked);
                break;
            case R.id.ck_mail_msg:
                ck_mail_msg.setChecked(isChecked);
                break;
            default:
                break;
        }
        // The listener goes back on only after setChecked, so the change above was not sent to the
        // server.
        ck.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * 子线程提交数据到服务端
     */
    private class PostRemindSettingTask implements ThreadWithDialogListener {

        /**
         * Copied when the task is created, so a later toggle that overwrites the outer fields does
         * not change what this task posts or how it handles the reply.
         */
        private final String code = MySettingRemindActivity.this.code;
        private final String value = MySettingRemindActivity.this.value;

        @Override
        public boolean TaskMain() {
            // The reply is stored in the outer field and not returned; OnTaskDone reads it from
            // there.
            memberSettingModel = interfaces.postRemindSetting(code, value);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            // A null reply only shows a toast. The box keeps the state the user gave it, and
            // neither the cached list nor the preferences change.
            if (memberSettingModel == null) {
                UiUtil.showToast(context, "设置失败");
                return false;
            } else if (memberSettingModel.getStatus().equals("success")) {
                Log.e("PostRemindSettingTask", "设置成功");
                // 如果设置为开启则为true 反之
                boolean isOpen = "0".equals(value) ? false : true;
                if (NEW_ANN_MSG.equals(code)) {     //新通告推荐通知
                    Log.e("PostRemindSettingTask", "设置成功--新通告推荐通知");
                    mSPUtils.setBooleanValue(NEW_ANN_MSG, isOpen);
                    EventBus.getDefault().post(new ModifyNotificationEvent());
                } else if (SOUNT_MSG.equals(code)) {        //声音
                    Log.e("PostRemindSettingTask", "设置成功--声音");
                    mSPUtils.setBooleanValue(SOUNT_MSG, isOpen);
                    EventBus.getDefault().post(new ModifyNotificationEvent());
                } else if (VIBRATION_MSG.equals(code)) {        //震动
                    Log.e("PostRemindSettingTask", "设置成功--震动");
                    mSPUtils.setBooleanValue(VIBRATION_MSG, isOpen);
                    EventBus.getDefault().post(new ModifyNotificationEvent());
                } else if ("COME_ANN_MSG".equals(code)) {
                    Log.e("PostRemindSettingTask", "设置成功-- 接通告消息");
                } else if ("SYS_MSG".equals(code)) {
                    Log.e("PostRemindSettingTask", "设置成功--系统消息");
                } else if ("STRANGER_MSG".equals(code)) {
                    Log.e("PostRemindSettingTask", "设置成功-- 陌生人消息");
                } else if ("FRIEND_MSG".equals(code)) {
                    Log.e("PostRemindSettingTask", "设置成功--  关注人消息");
                } else if ("MAIL_MSG".equals(code)) {
                    Log.e("PostRemindSettingTask", "设置成功--  新通告邮件消息");
                }
                // The list from the reply becomes the application's setting list, so init reads
                // these values the next time the screen opens.
                CustomApplication.app.memberSettingList = memberSettingModel.getData();

            } else {
                // On a non-success status, the box for the posted code goes back to its previous
                // state without posting again.
                Toast.makeText(context, memberSettingModel.getMessage(), Toast.LENGTH_SHORT).show();
                // Flips the posted value. For example, a rejected post of "1" gives "0", and the
                // box is unchecked again.
                String old = "1".equals(value) ? "0" : "1";
                if (SOUNT_MSG.equals(code)) {
                    setLastCheckedState(ck_sound, old);
                } else if (VIBRATION_MSG.equals(code)) {
                    setLastCheckedState(ck_shake, old);
                } else if ("COME_ANN_MSG".equals(code)) {
                    setLastCheckedState(ck_notice_recive, old);
                } else if (NEW_ANN_MSG.equals(code)) {
                    setLastCheckedState(ck_new_notice, old);
                } else if ("SYS_MSG".equals(code)) {
                    setLastCheckedState(ck_system_msg, old);
                } else if ("STRANGER_MSG".equals(code)) {
                    setLastCheckedState(ck_stranger_msg, old);
                } else if ("FRIEND_MSG".equals(code)) {
                    setLastCheckedState(ck_cared_msg, old);
                } else if ("MAIL_MSG".equals(code)) {
                    setLastCheckedState(ck_mail_msg, old);
                }
            }
            // Reached after both the success and the revert branch; only a null reply returns
            // false.
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

}
