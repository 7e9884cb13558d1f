/*
 * A fragment that shows a list of notices under a header of rotating advert images, with pull-down
 * refresh and pull-up paging. On the first onStart it fetches adverts in the background.
 * LoadAdvPicThread then fills advList, rebuilds the pager and its dots through initAdv, and calls
 * startLoad, which starts either an automatic login or LoadNoticesThread. The paging fields
 * pageIndex, pageSize and IsEnd are shared by onResume, foreRefresh, the refresh listeners and
 * LoadNoticesThread, and every reset returns to page 1 with an emptied noticeList. A scheduler
 * created in onStart and shut down in onStop posts a message every 2 seconds to a Handler that
 * advances the pager.
 */
package com.belnevo.appnotice.notice.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.fragment.BaseFragment;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AdvBaseModel;
import com.belnevo.appnotice.model.AdvModel;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeModel;
import com.belnevo.appnotice.model.SimpleModel;
import com.belnevo.appnotice.model.VersionModel;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.notice.ShowOptionActivity;
import com.belnevo.appnotice.notice.adapter.AdvViewPagerAdapter;
import com.belnevo.appnotice.notice.adapter.NoticesListAdapter;
import com.belnevo.appnotice.self.task.GetCheckTask;
import com.belnevo.appnotice.self.task.LoginTask;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.PullToRefreshView;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

@SuppressLint("NewApi") public class NoticeFragment extends BaseFragment implements OnClickListener
{
	/**
	 * Static reference to the most recent instance to run onCreate; foreRefresh tests it.
	 */
	public static NoticeFragment fragment;

	private View contentView;
	/**
	 * Runs each listener below: TaskMain performs the request and OnTaskDone applies the result to
	 * fields and views, either with a message dialog (RunWithMsg) or without one
	 * (RunWithoutDialog).
	 */
	private ThreadWithDialogTask task;

	private TextView tv_title;
	private TextView tv_title_left; // 左侧按钮
	private TextView tv_title_right; // 右侧按钮
	private ImageView iv_title_left;
	private ImageView iv_title_right;
	private View view_title;

	private View layout_adv;// adv 图片布局

	private NoticesListAdapter adapter;

	private ListView lv_notice; // 通告listView
	private PullToRefreshView pullToRefreshView;

	private ArrayList<NoticeBaseModel> noticeList; // 通告列表
	/**
	 * When true, onResume clears the list and reloads from page 1; LoadNoticesThread.OnTaskDone
	 * sets it back to false whatever the outcome.
	 */
	public static boolean IsRefresh = false; // 判断是否需要刷新列表

	private NoticeModel noticeModel;

	// ---------------轮播图片
	private ViewPager viewPager;
	private LinearLayout layout_dots; // 点布局
	private ArrayList<View> dot_view; // 点list
	private AdvViewPagerAdapter pagerAdapter;

	/**
	 * Shared by the Handler, which advances and wraps it, and by onPageSelected, which resyncs it
	 * after a manual swipe.
	 */
	private int currentItem = 0; // 当前图片的索引号
	private String serverTime = ""; // 服务器时间

	/**
	 * Advances only after a full page arrives, so the next load asks for the following page.
	 */
	private int pageIndex = 1;// 当前分页页索引
	private int pageSize = 10;// 每页数据
	private boolean IsEnd = false;// 是否到达数据末端

	/**
	 * A new scheduler is created on every onStart and shut down on every onStop, so each visible
	 * period owns exactly one.
	 */
	private ScheduledExecutorService scheduledExecutorService;
	private AdvModel advModel = null;// adv picture model

	/**
	 * An instance field, so the advert fetch and GetCheckTask run once per fragment instance even
	 * though onStart runs on every return to the foreground.
	 */
	private boolean IsFirst = true;// 判断是否是第一次加载

	/**
	 * Set by PostImeiTask on success; until then each notice load that gets a non-null response
	 * posts again.
	 */
	boolean hasPostIMEI = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		fragment = this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = inflater.inflate(R.layout.fragment_notice, null);
		task = new ThreadWithDialogTask();

		init();
		advList = new ArrayList<AdvBaseModel>();

		return contentView;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if (IsFirst) // 仅第一次启动时获取轮播图片
		{
			IsFirst = false;

			// Notices are not requested here: LoadAdvPicThread.OnTaskDone calls startLoad, so
			// notices load only after the advert request finishes.
			task.RunWithoutDialog(getActivity(), new LoadAdvPicThread(), true);

			new GetCheckTask(getActivity()).execute("");
		}

		// 设置自动滚动
		scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 2 s, then one every 2 s. ScrollTask only posts a message, and
		// the page change itself happens in handler.
		scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 2, 2, TimeUnit.SECONDS);
	}

	@Override
	public void onStop()
	{
		super.onStop();

		// Stops further ticks; the next onStart builds a fresh scheduler rather than reusing this
		// one.
		scheduledExecutorService.shutdown();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// 需要刷新时重新加载全部数据
		if (IsRefresh)
		{
			// Same reset as foreRefresh and the header refresh: page 1, not at end, empty list
			// shown before the reload.
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			adapter.noticeList = noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(getActivity(), new LoadNoticesThread(), "\u6b63\u5728\u52a0\u8f7d\u2026");
		}
	}

	/* 初始化加载通告数据 */
	private void startLoad()
	{
		/*
		 * 若当前没有登录，则尝试自动登录
		 */
		if (!CustomApplication.app.isLogin)
		{
			// Saved credentials are read from preferences, and a login is attempted only when both
			// are non-empty.
			String username = CustomApplication.app.preferencesUtil.getValue("Login_Username", "");
			String password = CustomApplication.app.preferencesUtil.getValue("Login_Pwd", "");

			if (username.length() > 0 && password.length() > 0)
			{
				// This branch starts only the login task; LoadNoticesThread is not run from here.
				task.RunWithoutDialog(getActivity(), new LoginTask(getActivity(), username, password, 0), true);
			}
			else
			{
				task.RunWithMsg(getActivity(), new LoadNoticesThread(), "\u6b63\u5728\u52a0\u8f7d\u2026");
			}
		}
		else
		{
			task.RunWithMsg(getActivity(), new LoadNoticesThread(), "\u6b63\u5728\u52a0\u8f7d\u2026");
		}
	}

	/**
	 * 刷新全部
	 */
	public void foreRefresh()
	{
		// this.fragment reads the static field, so the test passes once any instance has run
		// onCreate.
		if (this.fragment != null)
		{
			IsEnd = false;
			pageIndex = 1;
			noticeList.clear();
			adapter.noticeList = noticeList;
			adapter.notifyDataSetChanged();
			task.RunWithMsg(getActivity(), new LoadNoticesThread(), "\u6b63\u5728\u52a0\u8f7d\u2026");
		}
	}

	/* 初始化UI */
	public void init()
	{
		view_title = contentView.findViewById(R.id.view_title);
		tv_title = (TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);

		tv_title_left.setOnClickListener(this);
		tv_title_right.setOnClickListener(this);
		tv_title_left.setVisibility(View.GONE);
		tv_title_right.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_right.setVisibility(View.GONE);

		tv_title_left.setText("\u7b5b\u9009");
		tv_title.setText("\u901a\u544a");
		tv_title.setTextColor(getActivity().getResources().getColor(R.color.color_orange_red));

		iv_title_left.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Forwards the tap to the text button, so the image and the text share one action.
				tv_title_left.performClick();
			}
		});

		iv_title_right.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tv_title_right.performClick();
			}
		});

		// Replaces the listener set on this view earlier in init, so a tap opens
		// ShowOptionActivity.
		tv_title_left.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), ShowOptionActivity.class);
				startActivity(intent);
			}
		});

		tv_title_right.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				showPopupWindow();
			}
		});

		/*
		 * 初始化 PullToRefreshView 及 listview
		 */
		pullToRefreshView = (PullToRefreshView) contentView.findViewById(R.id.pullToRefreshView);
		lv_notice = (ListView) contentView.findViewById(R.id.lv_notice);

		/*
		 * advertisement
		 */
		layout_adv = LayoutInflater.from(getActivity()).inflate(R.layout.layout_notice_adv, null);
		layout_dots = (LinearLayout) layout_adv.findViewById(R.id.layout_dots);
		viewPager = (ViewPager) layout_adv.findViewById(R.id.viewPager);

		pagerAdapter = new AdvViewPagerAdapter(advList, getActivity());
		viewPager.setAdapter(pagerAdapter);
		// The header takes list position 0, which shifts every notice down by one position.
		lv_notice.addHeaderView(layout_adv);

		/*
		 * notice listview
		 */
		noticeList = new ArrayList<NoticeBaseModel>();
		adapter = new NoticesListAdapter(getActivity(), noticeList, "home");

		lv_notice.setAdapter(adapter);
		lv_notice.setDividerHeight(0);// 隐藏分割线
		lv_notice.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent intent = new Intent();
				intent.setClass(getActivity(), NoticeDetailActivity.class);
				// Position 0 is the advert header. Notices are offset by one, so tapping position
				// 3 opens noticeList index 2.
				if (position == 0)
				{
					return;
				}
				intent.putExtra("Notice", adapter.noticeList.get(position - 1));
				startActivity(intent);
			}
		});

		pullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener()
		{
			@Override
			public void onHeaderRefresh(PullToRefreshView view)
			{
				// Ends the pull animation at once; the load that follows shows its own dialog.
				view.onHeaderRefreshComplete();
				IsEnd = false;
				pageIndex = 1;
				noticeList.clear();
				adapter.noticeList = noticeList;
				adapter.notifyDataSetChanged();

				// Adverts are requested again only when none were loaded before; their completion
				// then starts the notice load.
				if (advList == null || advList.size() == 0)// 重新获取广告条
				{
					advList.clear();
					task.RunWithoutDialog(getActivity(), new LoadAdvPicThread(), true);
				}
				else
				{
					task.RunWithMsg(getActivity(), new LoadNoticesThread(), "\u6b63\u5728\u52a0\u8f7d\u2026");
				}
			}
		});
		pullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener()
		{
			@Override
			public void onFooterRefresh(PullToRefreshView view)
			{
				// IsEnd is set once a page returns fewer than pageSize items, after which pulling
				// up only shows a toast.
				view.onFooterRefreshComplete();
				if (IsEnd)
				{
					Toast.makeText(getActivity(), "\u6682\u65e0\u66f4\u591a\u6570\u636e", Toast.LENGTH_SHORT).show();
				}
				else
				{
					task.RunWithMsg(getActivity(), new LoadNoticesThread(), "\u6b63\u5728\u52a0\u8f7d\u2026");
				}
			}
		});
		pullToRefreshView.setOnRefreshTouchListener(new PullToRefreshView.OnRefreshTouchListener()
		{
			@Override
			public void onTouchListener(PullToRefreshView view)
			{
			}
		});
	}

	/**
	 * 初始化 adv viewPager
	 */
	public void initAdv()
	{
		// Builds a fresh adapter over the refilled advList so the pager picks up the new page
		// count.
		pagerAdapter = new AdvViewPagerAdapter(advList, getActivity());
		viewPager.setAdapter(pagerAdapter);

		// Dots are rebuilt from scratch each time adverts load, so their count always matches
		// advList.
		dot_view = new ArrayList<View>();
		layout_dots.removeAllViews();

		// ---------------点布局
		for (int i = 0; i < advList.size(); i++)
		{
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.adv_dot, null);
			view.setBackground(getActivity().getResources().getDrawable(R.drawable.dot_grey_n));
			layout_dots.addView(view);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
			// LayoutParams sizes are pixels: each dot is 13 by 13 px with 4 px on either side.
			params.width = 13;
			params.height = 13;
			params.leftMargin = 4;
			params.rightMargin = 4;
			view.setLayoutParams(params);

			dot_view.add(view);
		}
		if (dot_view.size() > 0)
		{
			// Page 0 is shown first, so its dot starts highlighted.
			dot_view.get(0).setBackground(getActivity().getResources().getDrawable(R.drawable.dot_white_n));
		}
		viewPager.setOnPageChangeListener(new OnPageChangeListener()
		{
			@SuppressWarnings("deprecation")
			@TargetApi(16)
			@Override
			public void onPageSelected(int arg0)
			{
				// 点
				for (int i = 0; i < dot_view.size(); i++)
				{
					// Greys every dot and then highlights only the selected one, so exactly one
					// dot is lit.
					dot_view.get(i).setBackground(getActivity().getResources().getDrawable(R.drawable.dot_grey_n));
				}
				// arg0 indexes dot_view directly, which holds because one dot is built for each
				// entry in advList.
				dot_view.get(arg0).setBackground(getActivity().getResources().getDrawable(R.drawable.dot_white_n));
				currentItem = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{
			}
		});
	}

	/**
	 * 右上角 popupwindow
	 */
	public void showPopupWindow()
	{
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_title_menu, null);

		LinearLayout layout_menu01 = (LinearLayout) view.findViewById(R.id.layout_menu01);
		LinearLayout layout_menu02 = (LinearLayout) view.findViewById(R.id.layout_menu02);
		LinearLayout layout_menu03 = (LinearLayout) view.findViewById(R.id.layout_menu03);

		// The last argument makes the window focusable, so it takes input while shown.
		final PopupWindow popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);

		layout_menu01.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(getActivity(), "\u529f\u80fd\u6b63\u5728\u5efa\u8bbe", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});

		layout_menu02.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(getActivity(), "\u529f\u80fd\u6b63\u5728\u5efa\u8bbe", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});

		layout_menu03.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Toast.makeText(getActivity(), "\u529f\u80fd\u6b63\u5728\u5efa\u8bbe", Toast.LENGTH_SHORT).show();
				popupWindow.dismiss();
			}
		});

		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				Log.i("TitleMenu", "onTouch : ");
				// Returning false lets touches continue to the popup's own views.
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_item_selector));
		popupWindow.showAsDropDown(iv_title_right, 0, 10);
	}

	/* 获取更新信息 */
	class LoadVersionUpdateThread implements ThreadWithDialogListener
	{
		/**
		 * Filled by TaskMain with the version reply for the running app's version name and read by
		 * OnTaskDone.
		 */
		VersionModel dataObj = null;

		@Override
		public boolean TaskMain()
		{
			dataObj = null;
			HttpInterfaces interfaces = new HttpInterfaces(getActivity());
			dataObj = interfaces.getVersionUpdate(CustomApplication.app.getVersionName());

			return true;
		}

		@Override
		public boolean OnTaskDone()
		{
			if (dataObj != null && dataObj.getData() != null)
			{
				GetCheckTask gct = new GetCheckTask(getActivity());
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed()
		{
			return true;
		}
	}

	// ----------------------------------轮播adv部分
	private ArrayList<AdvBaseModel> advList;// 轮播广告图片组

	/* 获取广告图片 */
	public class LoadAdvPicThread implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			// Reset first, so a request that yields nothing leaves null and OnTaskDone skips the
			// pager update.
			advModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(getActivity());
			advModel = interfaces.getAdvPics();

			return true;
		}

		@Override
		public boolean OnTaskDone()
		{
			if (advModel != null && advModel.getStatus().equals("success"))
			{
				if (advModel.getData() != null)
				{
					// Cleared and refilled in place, so the list object stays the same and initAdv
					// rebuilds the pager and dots from its current contents.
					advList.clear();
					advList.addAll(advModel.getData());
					initAdv();
				}
			}
			// 开始加载通告
			startLoad();
			return true;
		}

		@Override
		public boolean OnTaskDismissed()
		{
			return true;
		}
	}

	/* 获取通告信息 */
	public class LoadNoticesThread implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			// 加载通告列表
			noticeModel = null;
			HttpInterfaces interfaces = new HttpInterfaces(getActivity());
			// Without a login and with either option string non-empty, the filtered query
			// getNotices2 is used; otherwise the plain one. The page number and page size are sent
			// as strings.
			if (!CustomApplication.app.isLogin && (!AppConstants.OptionNames.equals("") || !AppConstants.OptionValues.equals("")))
			{
				noticeModel = interfaces.getNotices2(serverTime, pageIndex + "", pageSize + "", AppConstants.OptionNames, AppConstants.OptionValues);
			}
			else
			{
				noticeModel = interfaces.getNotices(serverTime, pageIndex + "", pageSize + "");
			}

			return true;
		}

		@Override
		public boolean OnTaskDone()
		{
			// Cleared before checking the response, so a failed load still consumes the refresh
			// request.
			IsRefresh = false;
			if (noticeModel != null)
			{
				if (noticeModel.getStatus().equals("success"))
				{
					if (noticeModel.getData() != null)
					{
						// With pageSize 10, a reply of 10 items moves pageIndex from 1 to 2, while
						// a reply of 7 sets IsEnd and leaves pageIndex at 1. Items are appended in
						// both cases.
						if (noticeModel.getData().size() < pageSize)
						{
							IsEnd = true;
						}
						else
						{
							pageIndex++;
						}
						noticeList.addAll(noticeModel.getData());
						adapter.noticeList = noticeList;
						adapter.notifyDataSetChanged();
					}
				}

				// Only a non-null reply triggers the IMEI post; a null reply skips it until the
				// next load.
				if (!hasPostIMEI)
				{
					task.RunWithMsg(getActivity(), new PostImeiTask(), "");
				}
			}

			return true;
		}

		@Override
		public boolean OnTaskDismissed()
		{
			return true;
		}
	}

	/**
	 * 切换当前显示的图片
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			// With an empty advList nothing happens. With 3 adverts and currentItem 2, the count
			// goes to 3, wraps to 0 and shows page 0. setCurrentItem then fires onPageSelected,
			// which moves the dot highlight.
			if (advList.size() > 0)
			{
				currentItem++;
				if (currentItem >= advList.size())
				{
					currentItem = 0;
				}
				viewPager.setCurrentItem(currentItem);// 切换当前显示的图片
			}
		};
	};

	/**
	 * 轮播切换任务
	 */
	private class ScrollTask implements Runnable
	{
		public void run()
		{
			// Runs on the scheduler thread and only obtains and sends a message; the Handler
			// performs the pager change.
			synchronized (viewPager)
			{
				handler.obtainMessage().sendToTarget(); // 通过Handler切换图片
			}
		}

	}

	/**
	 * Reply from the last IMEI post, written in TaskMain and read in OnTaskDone.
	 */
	SimpleModel simpleModel;

	/**
	 * post imei
	 *
	 */
	public class PostImeiTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			HttpInterfaces interfaces = new HttpInterfaces(getActivity());
			simpleModel = interfaces.postIMEI();

			return true;
		}

		@Override
		public boolean OnTaskDone()
		{
			// A null reply leaves hasPostIMEI unchanged, so the next notice load with a non-null
			// reply tries again. A non-success status sets it to false, which also leads to a
			// retry.
			if (simpleModel != null)
			{
				if (simpleModel.getStatus().equals("success"))
				{
					hasPostIMEI = true;
				}
				else
				{
					hasPostIMEI = false;
				}
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed()
		{
			return true;
		}
	}
}
