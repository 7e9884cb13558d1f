/*
 * Shows a set of image paths full screen in a swipeable pager, starting at a chosen page. onCreate
 * reads the path array and the start index from the launching intent. init then sets up the title
 * bar with a back icon and attaches MyPageAdapter to the pager. The adapter builds one zoomable
 * PhotoView per page on demand and asks the shared ImageLoader to fill it from
 * AppConstants.BASE_IMG_URL joined with the path.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.util.view.photoview.PhotoView;
import com.util.view.photoview.ViewPagerFixed;

/**
 * All photos show
 */

public class ShowPicActivity extends BaseActivity {
    /**
     * Picture gallery
     */
    private ViewPagerFixed gallery01;
    /**
     * Picture Path
     */
    private String[] pics;
    /**
     * View position
     */
    private int index;
    private MyPageAdapter adapter;

    /**
     * Title view
     */
    private View view_title;
    /**
     * Title Control
     */
    private TextView tv_title_left, tv_title, tv_title_right;
    /**
     * Control
     */
    private ImageView iv_title_left, iv_title_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade_pic);
        pics = getIntent().getStringArrayExtra("pics");
        // A missing index gives page 0; ShowSignUpActivity passes the tapped grid position here.
        index = getIntent().getIntExtra("index", 0);
        init();
    }

    public void init() {
        // Initialize title control
        view_title = findViewById(R.id.title_view);
        tv_title = (TextView) view_title.findViewById(R.id.tv_title);
        tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
        tv_title.setText("图片查看");
        tv_title_right.setVisibility(View.GONE);
        tv_title_left.setVisibility(View.GONE);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPicActivity.this.finish();
            }
        });
        gallery01 = (ViewPagerFixed) findViewById(R.id.gallery01);
        adapter = new MyPageAdapter(this, pics);
        gallery01.setAdapter(adapter);
        // Must follow setAdapter, since the pager can only move to a page that the adapter
        // reports.
        gallery01.setCurrentItem(index);
    }


    /**
     * Overrides the View-based forms of instantiateItem and destroyItem, which the ViewGroup-based
     * defaults of PagerAdapter forward to.
     */
    class MyPageAdapter extends PagerAdapter {

        private String[] imgUrls;

        private Context context;

        private ImageSize mImageSize;
        private DisplayImageOptions options;

        public MyPageAdapter(Context context, String[] imgUrls) {
            this.imgUrls = imgUrls;
            this.context = context;
            mImageSize = new ImageSize(500, 500);
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.drawable.img_load_pic)
                    .showImageOnFail(R.drawable.img_load_pic_fail)
                    .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }


        @Override
        public int getCount() {
            // A null path array yields an empty pager instead of a crash.
            return imgUrls != null ? imgUrls.length : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all pages whenever the adapter
            // is notified of a change.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPagerFixed) view).removeView((View) object);
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public Object instantiateItem(View view, int position) {
            PhotoView img = new PhotoView(context);
            try {
                img.setBackgroundColor(Color.BLACK);
                img.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT,
                        ViewGroup.LayoutParams.FILL_PARENT));
                // The failure drawable stays visible until the loader replaces it with the
                // downloaded bitmap.
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.img_load_pic_fail));
                // The path is appended to AppConstants.BASE_IMG_URL, so each entry is expected to
                // be a path relative to that base.
                ImageLoader.getInstance().displayImage(AppConstants.BASE_IMG_URL + pics[position], img);
                ((ViewPagerFixed) view).addView(img);
            } catch (Exception e) {
            }
            return img;
        }
    }
}
