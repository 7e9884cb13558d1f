/*
 * Previews a sign-up: the notice name, the member's profile as a text block, and a grid of photos.
 * init reads the photo paths, the serialised notice and the price from the launching intent, fills
 * the text views, and binds MyGridViewAdapter to the grid. The grid always shows a fixed number of
 * cells, and cells past the end of the photo list are blank. Tapping a real photo opens
 * ShowPicActivity with the whole list and the tapped index.
 */
package com.belnevo.appnotice.notice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.tool.UiUtil;
import com.util.weight.SelfGridView;

/**
 * Sign up information
 */

public class ShowSignUpActivity extends BaseActivity {
    private View view_title;
    /**
     * Left title and title
     */
    private TextView tv_title_left, tv_title;
    /**
     * Right tool
     */
    private TextView tv_title_right;
    /**
     * Left controller
     */
    private ImageView iv_title_left, iv_title_right;

    /**
     * Sign up information
     */
    private String[] pics;
    /**
     * Serialised notice passed under the "Notice" extra. It may be null, in which case the notice
     * text is set empty.
     */
    private NoticeBaseModel noticeModel;
    /**
     * Passed as a string extra and printed unchanged in the profile text.
     */
    private String price;

    /**
     * Notification information
     */
    private TextView tv_notice_content;
    private TextView tv_person_content;

    private SelfGridView gridview_photos;
    private MyGridViewAdapter adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_signup_info);
        init();
    }

    public void init() {
        pics = getIntent().getStringArrayExtra("pics");
        noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("Notice");
        price = getIntent().getStringExtra("price");

        view_title = findViewById(R.id.view_title);
        tv_title = (TextView) view_title.findViewById(R.id.tv_title);
        tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
        tv_title.setText("预览");
        // Don't display more
        tv_title_right.setVisibility(View.GONE);
        tv_title_left.setVisibility(View.GONE);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowSignUpActivity.this.finish();
            }
        });

        // Controller
        tv_notice_content = (TextView) findViewById(R.id.tv_notice_content);
        tv_person_content = (TextView) findViewById(R.id.tv_person_content);
        gridview_photos = (SelfGridView) findViewById(R.id.gridview_photos);
        // Six cells are always laid out, regardless of how many paths arrived.
        adapter = new MyGridViewAdapter(this, pics, 6);
        gridview_photos.setAdapter(adapter);

        // Notification information
        if (noticeModel != null) {
            tv_notice_content.setText(noticeModel.getName());
        } else {
            tv_notice_content.setText("");
        }
        // Personal registration
        MemberInfoModel model = CustomApplication.app.loginBaseModel.getAnnMember();
        // With no member, the profile text view keeps its layout default.
        if (model != null) {

            // Each profile field is replaced with an empty string when null, but price is
            // concatenated directly, so a missing price extra prints as "null". The detail and
            // project lines carry only their headings.
            tv_person_content.setText(
                    "姓名：" + (model.getName() == null ? "" : model.getName()) + "\n"
                            + "身高：" + (model.getHeight() == null ? "" : model.getHeight()) + "\n"
                            + "价格：" + price + "\n"
                            + "电话：" + (model.getMobile() == null ? "" : model.getMobile()) + "\n"
                            + "视频链接：" + (model.getVideoLink() == null ? "" : model.getVideoLink()) + "\n"
                            + "详细个人资料：" + "\n"
                            + "项目经验：" + "\n"
                            + "个人说明：" + (model.getRemark() == null ? "" : model.getRemark()));
        }
    }

    /**
     * The adapter list
     */
    class MyGridViewAdapter extends BaseAdapter {
        /**
         * count fixes how many cells getCount reports; list holds the relative photo paths and may
         * be shorter than count.
         */
        int count = 0;
        String[] list;
        Context context;
        // Display options for application
        DisplayImageOptions options;

        public MyGridViewAdapter(Context context, String[] list, int count) {
            this.count = count;
            this.list = list;
            this.context = context;
            // Both placeholders are decoded from resources and passed through UiUtil.toRoundCorner
            // with 30 only once, here, and are then reused for every cell. resetViewBeforeLoading
            // clears a recycled cell's old image before the new one arrives.
            options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true).resetViewBeforeLoading(true)
                    .showImageOnLoading(new BitmapDrawable(
                            getResources(), UiUtil.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.img_load_pic), 30)))
                    .showImageOnFail(new BitmapDrawable(
                            getResources(), UiUtil.toRoundCorner(BitmapFactory.decodeResource(getResources(), R.drawable.img_load_pic_fail), 30)))
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        @Override
        public int getCount() {
            // Reports the fixed count rather than list.length, so the grid shape stays the same
            // however many photos there are.
            return count;
        }

        @Override
        public Object getItem(int position) {
            return list[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Cells are recycled, and the holder saved in the tag spares repeated findViewById
            // calls. Every setting below must therefore be reapplied on each bind.
            if (convertView == null) {
                convertView = ((LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.dicm_list_item, null);
                holder = new ViewHolder();
                holder.ck_select = (CheckBox) convertView.findViewById(R.id.ck_select);
                holder.img_photo = (ImageView) convertView.findViewById(R.id.img_photo);
                holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Hide the check box
            holder.ck_select.setVisibility(View.GONE);
            holder.iv_select.setVisibility(View.GONE);
            // With two photos and a count of 6, positions 0 and 1 load images, and positions 2 to
            // 5 show the white drawable.
            if (position < list.length) {
                // Online picture address
                String imgUrl = "http://www.notice-images.example/files" + list[position];
                Log.d("", "图片地址:" + imgUrl);
                ImageLoader.getInstance().displayImage(imgUrl, holder.img_photo, options);
            } else {
                holder.img_photo.setImageDrawable(context.getResources().getDrawable(R.drawable.white));
                holder.img_photo.setBackgroundResource(R.drawable.white);
            }
            // The position is re-tagged on every bind, because a recycled view may have held
            // another position.
            holder.img_photo.setTag(position);
            holder.img_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    // Taps on blank filler cells do nothing; only positions backed by a path open
                    // the viewer.
                    if (index < list.length) {
                        // To show details of pictures
                        Intent intent = new Intent();
                        intent.setClass(context, ShowPicActivity.class);
                        intent.putExtra("pics", list);
                        intent.putExtra("index", index);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the looked-up child views of one recycled cell.
         */
        class ViewHolder {
            // Check box
            CheckBox ck_select;
            // Pictures
            ImageView img_photo, iv_select;
        }
    }
}
