/*
 * Do-not-disturb screen for two message types. Each checkbox is backed by a server setting code
 * with value "1" or "0". On open, init() restores the boxes from
 * CustomApplication.app.memberSettingList. Each user toggle writes the code and value fields and
 * then runs PostRemindSettingTask, which posts those fields. On success the task replaces the
 * app-wide list with the server's copy. On a server-reported failure it flips the box back without
 * posting again.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberBaseSettingModel;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;

/**
 * 发布通告消息免打扰
 *
 */
public class MySettingPublishMsgActivity extends BaseActivity {
    private Context context;
    private String TAG = "==MySettingPublishMsgActivity==";

    /**
     * ck_apply is backed by code "REG_ANN_MSG" and ck_others by "FRIEND_MSG".
     */
    private CheckBox ck_apply, ck_others;

    private View title_view;
    private TextView tv_title_right, tv_title_left, tv_title;
    private ImageView iv_title_left, iv_title_right;

    HttpInterfaces interfaces = null;
    /**
     * Server reply of the last post, written by TaskMain and read by OnTaskDone.
     */
    private MemberSettingModel memberSettingModel;
    private ThreadWithDialogTask tdt;
    /**
     * code and value hold the most recent toggle; they start empty and are set by the
     * checked-change listener before each task run.
     */
    private String code = "";
    private String value = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_publish);
        context = this;
        init();
    }

    /**
     * 初始化控件
     */
    public void init() {
        // Created only when null, so a second call to init() reuses the same task runner and HTTP
        // helper.
        if (tdt == null)
            tdt = new ThreadWithDialogTask();
        if (interfaces == null)
            interfaces = new HttpInterfaces(this);
        setTitle(View.GONE, View.VISIBLE, " 发布通告消息免打扰", View.GONE);

        ck_apply = (CheckBox) findViewById(R.id.ck_apply);
        ck_others = (CheckBox) findViewById(R.id.ck_others);

        // Restoring a checkbox detaches its listener (setLastCheckedState), so it posts nothing.
        ck_apply.setOnCheckedChangeListener(checkedChangeListener);
        ck_others.setOnCheckedChangeListener(checkedChangeListener);

        // 获取之前的本地设置状态
        ArrayList<MemberBaseSettingModel> memberSettingList = CustomApplication.app.memberSettingList;
        // The loop's own code and value locals shadow the fields, so restoring state never changes
        // what the task will post. Entries with other codes are ignored, and if a code repeats,
        // the last entry wins.
        if (memberSettingList.size() != 0) {
            for (int i = 0; i < memberSettingList.size(); i++) {
                MemberBaseSettingModel memberBaseSettingModel = memberSettingList.get(i);
                String code = memberBaseSettingModel.getCode();
                String value = memberBaseSettingModel.getValue();
                if ("REG_ANN_MSG".equals(code)) {// 报名了的活动
                    setLastCheckedState(ck_apply, value);
                } else if ("FRIEND_MSG".equals(code)) {// 其他
                    setLastCheckedState(ck_others, value);
                }
            }
        }

    }

    /**
     * 设置页面之前的状态
     *
     * @param checkBox
     * @param value
     */
    private void setLastCheckedState(CheckBox checkBox, String value) {
        boolean state;
        // Only the exact string "0" gives unchecked; "1", any other text or null gives checked.
        if ("0".equals(value)) {
            state = false;
        } else {
            state = true;
        }
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(state);
        // Re-attaching the listener is needed so that later user taps still post to the server.
        checkBox.setOnCheckedChangeListener(checkedChangeListener);
    }

    /**
     * Every change the user makes posts to the server. code and value are shared fields that the
     * task reads later.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean boo) {
            // Maps the changed box to its code, and the new checked state to "1" (checked) or "0"
            // (unchecked).
            switch (arg0.getId()) {
                case R.id.ck_apply:
                    code = "REG_ANN_MSG";
                    if (boo) {
                        value = "1";
                    } else {
                        value = "0";
                    }
                    break;

                case R.id.ck_others:
                    code = "FRIEND_MSG";
                    if (boo) {
                        value = "1";
                    } else {
                        value = "0";
                    }

                    break;
                default:
                    break;
            }
            // Each change starts its own task with an empty progress message; the task reads code
            // and value from the fields when it runs.
            tdt.RunWithMsg(MySettingPublishMsgActivity.this, new PostRemindSettingTask(), "");
        }
    };

    /**
     * Handles only the back icon, which setTitle wires to this listener.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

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

    private class PostRemindSettingTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            // Posts the code/value pair stored by the last toggle and keeps the reply for
            // OnTaskDone.
            memberSettingModel = interfaces.postRemindSetting(code, value);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            // With no reply, a toast is shown, false is returned and the checkbox keeps the state
            // the user gave it.
            if (memberSettingModel == null) {
                UiUtil.showToast(context, "设置失败");
                return false;
            }
            // On success the app-wide list is replaced by the server's data, which is what init()
            // restores from the next time the screen opens.
            if (memberSettingModel.getStatus().equals("success")) {
                Log.d("PostRemindSettingTask", "设置成功");
                CustomApplication.app.memberSettingList = memberSettingModel.getData();
            } else {
                // On failure the box is set to the opposite of the posted value. Example: the user
                // checks ck_apply, so value is "1"; the server refuses, so
                // setLastCheckedState(ck_apply, "0") unchecks it with the listener detached and
                // nothing is posted again.
                UiUtil.showToast(context, memberSettingModel.getMessage() + "");
                // 设置失败时恢复原来的勾选状态
                if ("REG_ANN_MSG".equals(code)) {
                    // 报名了的活动
                    setLastCheckedState(ck_apply, "1".equals(value) ? "0" : "1");
                } else if ("FRIEND_MSG".equals(code)) {
                    // 其他
                    setLastCheckedState(ck_others, "1".equals(value) ? "0" : "1");
                }
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }

    }

    /**
     * Same title setup as the other settings screens, except that the right text gets no click
     * listener and no text here.
     */
    public void setTitle(int tplVisible, int tpVisible, String titleText, int tpv_r) {
        title_view = findViewById(R.id.title_view);
        tv_title = (TextView) title_view.findViewById(R.id.tv_title);
        tv_title.setText(titleText);
        // -----------------标题左侧--------------------
        tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
        tv_title_left.setVisibility(tplVisible);

        iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
        iv_title_left.setVisibility(tpVisible);
        iv_title_left.setOnClickListener(onClickListener);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

        // -----------------标题右侧--------------------
        tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(tpv_r);

        iv_title_right = (ImageView) title_view.findViewById(R.id.iv_title_right);
    }
}
