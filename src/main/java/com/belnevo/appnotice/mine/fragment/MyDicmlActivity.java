/*
 * Shows the album screen: a public and a personal album button, each with a cover image and an
 * item count. On create and on every resume a GetDicmTask is run through tdt. Its TaskMain stores
 * the getDicm result in the dataObject field. OnTaskDone reads that field, saves the payload to
 * CustomApplication.app.dicmData on success, and calls setDefaultImg, which fills covers and
 * counts from that shared copy. Clicking a button opens MyDicmShowActivity with a "type" extra of
 * "public" or "personal".
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.ImageListModel;
import com.belnevo.appnotice.model.ImageModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;

import java.util.ArrayList;

/**
 * 相册界面
 * 
 */
public class MyDicmlActivity extends BaseActivity {
	private String TAG = "==MyDicmlActivity==";
	private HttpInterfaces interfaces = null;
	private Context context;
	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;

	private ImageView img_public;
	private ImageView img_personal;

	private ThreadWithDialogTask tdt;
	/**
	 * Written by GetDicmTask.TaskMain and read by OnTaskDone; a null value there means the request
	 * gave nothing back.
	 */
	ImageModel dataObject;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_dicm);

		context = MyDicmlActivity.this;
		// init must run before the task starts, because it creates tdt and interfaces, and the
		// task uses both.
		init();
		tdt.RunWithoutDialog(MyDicmlActivity.this, new GetDicmTask(), true);
	}

	@Override
	protected void onResume() {
		// The fetch runs again whenever the screen returns to the foreground, for example after
		// MyDicmShowActivity closes, so covers and counts follow any change.
		super.onResume();
		// 重新加载图册信息
		tdt.RunWithoutDialog(MyDicmlActivity.this, new GetDicmTask(), true);
	}

	public void init() {
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		setTitle(View.GONE, View.VISIBLE, "相册", View.GONE);
		img_public = (ImageView) findViewById(R.id.img_public);
		img_personal = (ImageView) findViewById(R.id.img_personal);

		img_public.setOnClickListener(onClickListener);
		img_personal.setOnClickListener(onClickListener);
	}

	/**
	 * Applies the given View visibility constants to the left text, the left image and the right
	 * text of the title bar, and wires the left image and right text to onClickListener.
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int right) {
		// 获取标题栏组件
		title_view = findViewById(R.id.title_view);
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);
		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		iv_title_left.setOnClickListener(onClickListener);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		tv_title_right = (TextView) title_view
				.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(right);
		tv_title_right.setOnClickListener(onClickListener);
		iv_title_right = (ImageView) title_view
				.findViewById(R.id.iv_title_right);
	}

	View.OnClickListener onClickListener = new View.OnClickListener() {
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.iv_title_left:
				MyDicmlActivity.this.finish();
				break;
			case R.id.img_public:
				Intent intentPublic = new Intent(MyDicmlActivity.this, MyDicmShowActivity.class);
				intentPublic.putExtra("type", "public");
				MyDicmlActivity.this.startActivity(intentPublic);
				break;
			case R.id.img_personal:
				Intent intentPersonal = new Intent(MyDicmlActivity.this, MyDicmShowActivity.class);
				intentPersonal.putExtra("type", "personal");
				MyDicmlActivity.this.startActivity(intentPersonal);
				break;
			}
		}
	};

	/**
	 * These start empty so they are never null before the first fetch; setDefaultImg replaces them
	 * with the lists from the latest data.
	 */
	ArrayList<ImageBaseModel> dicmPublic = new ArrayList<ImageBaseModel>();
	ArrayList<ImageBaseModel> dicmPersonal = new ArrayList<ImageBaseModel>();

	private class GetDicmTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			dataObject = interfaces.getDicm();
			// Returns true whatever the request gave; success is judged in OnTaskDone from
			// dataObject.
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			// A null result shows a failure toast and leaves the earlier covers and counts on
			// screen.
			if (dataObject == null) {
				UiUtil.showToast(MyDicmlActivity.this, "获取失败");
				return false;
			} else {
				if (dataObject.getStatus().equals("success")) {
					// 保存至application
					CustomApplication.app.dicmData = dataObject.getData();
					// 设置按钮封面
					setDefaultImg();
				} else {
					UiUtil.showToast(MyDicmlActivity.this, ""
							+ dataObject.getMessage());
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
	 * Reads the shared CustomApplication.app.dicmData, not dataObject; if that is null, nothing on
	 * screen changes.
	 */
	private void setDefaultImg() {
		// 读取数据
		if (CustomApplication.app.dicmData == null) {

		} else {
			ImageListModel model = CustomApplication.app.dicmData;
			// The public album comes from getPHOTO and the personal album from getANN.
			dicmPublic = model.getPHOTO() != null ? model.getPHOTO() : new ArrayList<ImageBaseModel>();
			dicmPersonal = model.getANN() != null ? model.getANN() : new ArrayList<ImageBaseModel>();

			// An empty list gets the placeholder; a null list is treated as empty.
			if (dicmPublic.size() == 0) {
				// 设置默认图片
				img_public.setImageDrawable(context.getResources().getDrawable(R.drawable.img_load_pic));
			}
			if (dicmPersonal.size() == 0) {
				img_personal.setImageDrawable(context.getResources().getDrawable(R.drawable.img_load_pic));
			}

			// The first entry with a non-empty URL becomes the cover and the loop stops; null
			// entries and entries without a URL are skipped. With entries [null, "", "a.jpg"], the
			// third one sets the cover. If the list is non-empty but no entry has a URL, the
			// button keeps its current image.
			for (int i = 0; i < dicmPublic.size(); i++) {
				ImageBaseModel modelPublic = dicmPublic.get(i);
				if (modelPublic == null) {
					continue;
				}
				String firstImgUrl = modelPublic.getImgUrl();
				if (firstImgUrl == null || "".equals(firstImgUrl)) {

				} else {
					// The full address is stored as the view's tag before UiUtil.async is called
					// with that view.
					img_public.setTag("http://www.photos.example/img" + firstImgUrl);
					Log.d(TAG, "公开相册第一张图片地址:" + ("http://www.photos.example/img" + firstImgUrl));
					// Apart from the view, this call differs from the personal one only in its
					// last two arguments.
					UiUtil.async(context, img_public, true, 5, false, 0, true,
							R.drawable.dicm_bg);
					break;
				}
			}

			// 只看第一张非空的私人相册图片
			for (int i = 0; i < dicmPersonal.size(); i++) {
				ImageBaseModel modelPersonal = dicmPersonal.get(i);
				if (modelPersonal == null) {
					continue;
				}
				String firstImgUrl = modelPersonal.getImgUrl();
				if (firstImgUrl == null || "".equals(firstImgUrl)) {

				} else {
					img_personal.setTag("http://www.photos.example/img" + firstImgUrl);
					Log.d(TAG, "私人相册第一张图片地址:" + ("http://www.photos.example/img" + firstImgUrl));
					UiUtil.async(context, img_personal, true, 5, false, 0, false,
							0);
					break;
				}
			}
			
			// Counts are whole-list sizes, so null entries and entries without a URL count too: a
			// list of three entries with one null shows 3.
			TextView text_public_num = (TextView) findViewById(R.id.text_public_num);
			text_public_num.setText(""+dicmPublic.size());
			TextView text_personal_num = (TextView) findViewById(R.id.text_personal_num);
			text_personal_num.setText(""+dicmPersonal.size());
		}
	}
}
