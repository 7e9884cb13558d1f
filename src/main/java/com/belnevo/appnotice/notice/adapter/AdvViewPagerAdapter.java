/*
 * Pages through advertisement models, one inflated view per page. Each page loads its image in the
 * background with Universal Image Loader. A tap on a page sends a user whose isLogin flag is false
 * to WXEntryActivity. For a logged-in user, the tap opens MainWebActivity or NoticeDetailActivity
 * depending on the model's turn type. The list, image size and display options are fixed when the
 * adapter is constructed and shared by every page.
 */
package com.belnevo.appnotice.notice.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.model.AdvBaseModel;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdvViewPagerAdapter extends PagerAdapter {
	/**
	 * Target size handed to loadImage, so the loader can decode a reduced bitmap instead of the
	 * full image.
	 */
	private ImageSize mImageSize;
	private DisplayImageOptions options;
	private ArrayList<AdvBaseModel> advList;
	private LayoutInflater inflater;
	private Context context;

	public AdvViewPagerAdapter(ArrayList<AdvBaseModel> advList, Context context) {
		super();
		this.advList = advList;
		this.context = context;
		inflater = LayoutInflater.from(context);

		mImageSize = new ImageSize(200, 200);

		// Built once and reused for every page. RGB_565 stores 2 bytes per pixel instead of 4,
		// halving bitmap memory.
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)// 内存缓存
				.cacheOnDisk(true)// 磁盘缓存
				.resetViewBeforeLoading(true)// 是否设置ImageView的内容为null
				.showImageOnFail(0)// 加载失败显示的图片
				.bitmapConfig(Bitmap.Config.RGB_565)// 图片格式
				.build();
	}

	@Override
	public int getCount() {
		// A null list yields zero pages instead of a crash.
		return advList == null ? 0 : advList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key, so an identity check matches
		// key to view.
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Counterpart of the addView in instantiateItem; the pager passes back the same view it
		// received as the key.
		container.removeView((View) object);

	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// 一个id对应一个view

		View view = inflater.inflate(R.layout.adv_item, null);
		final ImageView imageView = (ImageView) view.findViewById(R.id.iv_ad);
		final AdvBaseModel advBaseModel = advList.get(position);
		// Models that are null, lack an image map or lack the "midImgUrl" key keep the layout's
		// default image, but their page is still added and clickable.
		if (advBaseModel != null && advBaseModel.getImg() != null && advBaseModel.getImg().containsKey("midImgUrl")) {
			String imageurl = AppConstants.BASE_IMG_URL + advBaseModel.getImg().get("midImgUrl");
			// loadImage, unlike displayImage, does not bind to a view, so the listener sets the
			// bitmap on the captured final imageView itself.
			ImageLoader.getInstance().loadImage(imageurl, mImageSize, options, new SimpleImageLoadingListener() {

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					imageView.setImageBitmap(loadedImage);
				}
			});
		}
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// 先登录,在点击
				if (!CustomApplication.app.isLogin) {
					// A user whose isLogin flag is false is sent to WXEntryActivity instead of the
					// advertised target.
					intent.setClass(context, WXEntryActivity.class);
					context.startActivity(intent);

					// 已登录
				} else {
					// Turn type "1" passes the link as "url" to MainWebActivity. Type "2" passes
					// the same link as "NoticeId" to NoticeDetailActivity. Any other value makes
					// the tap do nothing.
					if (advBaseModel.getTurnType().equals("1")) {
						intent.setClass(context, MainWebActivity.class);
						intent.putExtra("url", advBaseModel.getLink());
						context.startActivity(intent);
						// 公告详情
					} else if (advBaseModel.getTurnType().equals("2")) {
						intent.setClass(context, NoticeDetailActivity.class);
						intent.putExtra("NoticeId", advBaseModel.getLink());
						context.startActivity(intent);
					}

				}

			}
		});
		// The pager only shows views that instantiateItem has added to the container.
		container.addView(view);
		return view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting every page as gone makes notifyDataSetChanged destroy and rebuild all pages,
		// so changed list contents are redrawn.
		return POSITION_NONE;
	}
}
