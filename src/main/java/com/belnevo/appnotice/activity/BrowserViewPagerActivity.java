/*
 * Shows a full-screen pager of chat images, starting at the one the user tapped. onCreate reads
 * the image URL, message id, conversation type and target id from the intent. loadImages turns the
 * conversation's image messages into imgUrls and returns the tapped image's position. The adapter
 * then builds one zoomable PhotoView per URL, and a page-change listener keeps the "current/total"
 * counter in step.
 */
package com.belnevo.appnotice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.view.photoview.PhotoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 聊天图片浏览：从点击的图片开始，左右翻看该会话中的所有图片
 */
public class BrowserViewPagerActivity extends BaseActivity {

	private ViewPager img_browser_viewpager;
	private TextView image_browser_view;// 页码
	/**
	 * Filled once by loadImages before the adapter is set; both the adapter count and the page
	 * counter read its size.
	 */
	private ArrayList<String> imgUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_browser);
		// Must run before setAdapter, because the adapter reads imgUrls as soon as it is attached.
		int index = loadImages(getIntent().getStringExtra("imgUrl"), getIntent().getIntExtra("msgId", -1),
				getIntent().getStringExtra("conversationType"), getIntent().getStringExtra("targetId"));

		image_browser_view = (TextView) findViewById(R.id.image_browser_view);
		img_browser_viewpager = (ViewPager) findViewById(R.id.img_browser_viewpager);
		img_browser_viewpager.setAdapter(new BrowserPagerAdapter());
		img_browser_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPageNum(position);
			}
		});
		// showPageNum is also called directly, so the counter is set even when no page change is
		// dispatched, for example when index is 0.
		img_browser_viewpager.setCurrentItem(index);
		showPageNum(index);
	}

	/**
	 * 取出会话中的图片消息（按发送时间），返回点击的图片的位置；找不到时只显示传入的图片
	 */
	private int loadImages(String imgUrl, int msgId, String conversationType, String targetId) {
		// -1 means the tapped message has not been found among the history yet.
		int index = -1;
		RongIMClient client = RongIM.getInstance().getRongIMClient();
		// Without a client or the conversation extras, the history lookup is skipped and only the
		// single-image fallback below applies.
		if (client != null && conversationType != null && targetId != null) {
			try {
				List<Message> messages = client.getHistoryMessages(
						Conversation.ConversationType.valueOf(conversationType), targetId);
				// Sorted oldest first by sent time, so swiping forward moves to later images.
				Collections.sort(messages, new Comparator<Message>() {
					@Override
					public int compare(Message a, Message b) {
						return Long.compare(a.getSentTime(), b.getSentTime());
					}
				});
				for (Message message : messages) {
					if (message.getContent() instanceof ImageMessage) {
						ImageMessage imageMessage = (ImageMessage) message.getContent();
						// Recorded before the add, so the index equals the slot this URL is about
						// to take; for example, two earlier images give index 2.
						if (message.getMessageId() == msgId) {
							index = imgUrls.size();
						}
						// Uses the remote URI when there is one, otherwise the thumbnail URI.
						imgUrls.add((imageMessage.getRemoteUri() != null ? imageMessage.getRemoteUri()
								: imageMessage.getThumUri()).toString());
					}
				}
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		// If the tapped message was not found, or the lookup failed, any collected URLs are
		// dropped and only the passed URL is shown, at position 0.
		if (index < 0) {
			imgUrls.clear();
			imgUrls.add(imgUrl);
			index = 0;
		}
		return index;
	}

	private void showPageNum(int position) {
		// position is 0-based, so page index 2 of 5 images reads "3/5".
		image_browser_view.setText((position + 1) + "/" + imgUrls.size());
	}

	class BrowserPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as its key, so identity comparison
			// suffices.
			return view == object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			PhotoView img = new PhotoView(BrowserViewPagerActivity.this);
			img.setBackgroundColor(Color.BLACK);
			img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// This placeholder is shown until ImageLoader replaces it with the downloaded image.
			img.setImageResource(R.drawable.img_load_pic);
			ImageLoader.getInstance().displayImage(imgUrls.get(position), img);
			((ViewPager) container).addView(img);
			return img;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
}
