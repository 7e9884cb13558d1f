package com.belnevo.appnotice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.event.MessageUnreadEvent;
import com.belnevo.appnotice.chat.fragment.ChattingFragment;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.mine.fragment.MineFragment;
import com.belnevo.appnotice.model.MemberSettingModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.report.fragment.ReportFragment;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;

import de.greenrobot.event.EventBus;

/**
 * 主界面：通告、发布、消息、我的四个页面，首次选中时创建，切换时隐藏其他页面
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
	public static MainActivity mainActivity;

	private static final int[] TAB_IDS = { R.id.home_rb_nav01, R.id.home_rb_nav02, R.id.home_rb_nav03, R.id.home_rb_nav04 };

	private Fragment[] fragments = new Fragment[TAB_IDS.length];
	private int currentIndex = -1;
	private RadioGroup radioGroup;
	private RadioButton rb_message;
	private String messageText;// 消息页按钮原文字，未读数显示在其后

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tabs are built anew, so the fragments of a destroyed instance are not restored over them.
		super.onCreate(null);
		setContentView(R.layout.activity_main);
		mainActivity = this;

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		rb_message = (RadioButton) findViewById(R.id.home_rb_nav03);
		messageText = rb_message.getText().toString();
		radioGroup.check(R.id.home_rb_nav01);
		radioGroup.setOnCheckedChangeListener(this);
		onCheckedChanged(radioGroup, R.id.home_rb_nav01);

		EventBus.getDefault().register(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = 0;
		while (index < TAB_IDS.length && TAB_IDS[index] != checkedId) {
			index++;
		}
		if (index == TAB_IDS.length || index == currentIndex) {
			return;
		}
		// 发布、消息、我的需要登录
		if (index > 0 && !CustomApplication.app.isLogin) {
			Intent intent = new Intent(this, WXEntryActivity.class);
			intent.putExtra("login", 0);
			startActivity(intent);
			((RadioButton) findViewById(TAB_IDS[currentIndex])).setChecked(true);
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (currentIndex >= 0) {
			ft.hide(fragments[currentIndex]);
		}
		if (fragments[index] == null) {
			fragments[index] = index == 0 ? new NoticeFragment() : index == 1 ? new ReportFragment()
					: index == 2 ? new ChattingFragment() : new MineFragment();
			ft.add(R.id.container, fragments[index]);
		} else {
			ft.show(fragments[index]);
		}
		ft.commit();
		currentIndex = index;
	}

	/**
	 * 切换到第index页
	 */
	public void performClickBtn(int index) {
		((RadioButton) findViewById(TAB_IDS[index])).performClick();
	}

	/**
	 * 获取当前用户的消息提醒设置
	 */
	public void getSettings() {
		new ThreadWithDialogTask().RunWithoutDialog(this, new GetSettingsTask(), true);
	}

	public void onEventMainThread(MessageUnreadEvent event) {
		int count = event.getCount();
		rb_message.setText(count > 0 ? messageText + "(" + (count > 99 ? "99+" : count) + ")" : messageText);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	private class GetSettingsTask implements ThreadWithDialogListener {
		private MemberSettingModel settingModel;

		@Override
		public boolean TaskMain() {
			settingModel = new HttpInterfaces(MainActivity.this).getRemindSetting();
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (settingModel != null && "success".equals(settingModel.getStatus()) && settingModel.getData() != null) {
				CustomApplication.app.memberSettingList = settingModel.getData();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}
	}
}
