/*
 * Lets a signed-in member submit personal identity verification: name, gender, ID number, ID
 * expiry date, and front and back photos of the ID card. Each card photo goes from the camera or
 * gallery to the system crop activity, then to a cache file, and is uploaded at once. A successful
 * upload sets a flag for that side of the card. The submit button runs a dialog-backed task that
 * checks the fields in a fixed order, posts them through HttpInterfaces, stores the returned
 * member data in the application-wide login model and closes the screen. A year/month/day picker
 * builds the expiry text from three shared string fields seeded with today's date.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Time;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ImageBaseModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.RegisterModel;
import com.belnevo.appnotice.model.RequestVo;
import com.belnevo.appnotice.model.UploadImgModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.AppFinal;
import com.util.tool.ImageHelper;
import com.util.tool.UiUtil;
import com.util.tool.UpLoadImgParser;
import com.util.weight.CustomDialog;
import com.util.weight.PickerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人认证
 */
public class MyIdentificationPersonalActivity extends BaseActivity {

    private String TAG = "==MyIdentificationPersonalActivity==";
    private Context context;

    private View title_view;
    private TextView tv_title;
    private TextView tv_title_left, tv_title_right;
    private ImageView iv_title_left, iv_title_right;

    private EditText et_user_name;
    private RadioGroup rg_sex;
    private RadioButton rb_male;
    private RadioButton rb_female;
    private EditText et_id_card;
    private RelativeLayout rel_id_card_due;
    private TextView te_id_card_due;

    private ImageView img_id_card_positive;//身份证正面
    private ImageView img_id_card_back;//身份证反面

    private RegisterModel registerModel = null;
    /**
     * Form values. userName and gender are seeded from the logged-in member in init and are
     * overwritten from the widgets at submit time.
     */
    private String userName = "";
    private String gender = "男";
    private String userIdCard = "";
    private String userIdCardDue = "";
    /**
     * Reply to the submit request: TaskMain writes it and OnTaskDone reads it. It stays null until
     * a request has been made.
     */
    private MemberInfoEditModel memberInfoEditModel;

    HttpInterfaces interfaces = null;
    private ThreadWithDialogTask tdt;
    private LoginBaseModel loginBaseModel = null;
    private MemberInfoModel memberInfo = null;
    /**
     * Set only after the server accepts the front (isuploadone) or back (isuploadtwo) photo, and
     * submission is refused until both are true. Nothing in this class resets them, so a later
     * failed upload of the same side keeps the earlier success.
     */
    private boolean isuploadone = false;
    private boolean isuploadtwo = false;
    /**
     * When true, init prefills the ID number, expiry and name fields with sample values for manual
     * testing.
     */
    private boolean isDebug = false;//测试模式开关

    //正面照去拍照的时候记录选中的控件
    private ImageView currentImageView;
    /**
     * Absolute path the camera app was told to write to. It is read back when request code 1
     * returns and is saved across activity recreation, because the activity can be destroyed while
     * the camera is in front.
     */
    private String  camera_fileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_identification_personal);
        context = this;
        // Runs after setContentView because every findViewById in init needs the inflated layout.
        init();
    }

    public void init() {
        // Created lazily so that calling init again reuses the same task runner and HTTP helper.
        if (tdt == null) {
            tdt = new ThreadWithDialogTask();
        }
        if (interfaces == null) {
            interfaces = new HttpInterfaces(this);
        }
        setTitle(View.GONE, View.VISIBLE, "个人认证", View.VISIBLE);

        // Reads the session held on the application object. Without one, the form keeps its empty
        // name and the male default.
        loginBaseModel = CustomApplication.app.loginBaseModel;
        if (null == loginBaseModel) {
            Log.e(TAG, "loginBaseModel == null" + "登录信息为空");
        } else {
            memberInfo = loginBaseModel.getAnnMember();
            userName = memberInfo.getRealName();
            gender = memberInfo.getSex();
        }

        rel_id_card_due = (RelativeLayout) findViewById(R.id.rel_id_card_due);
        rel_id_card_due.setOnClickListener(onClickListener);
        et_user_name = (EditText) findViewById(R.id.et_user_name);
        rg_sex = (RadioGroup) findViewById(R.id.rg_sex);
        rb_male = (RadioButton) findViewById(R.id.rb_male);
        rb_female = (RadioButton) findViewById(R.id.rb_female);
        et_id_card = (EditText) findViewById(R.id.et_id_card);
        te_id_card_due = (TextView) findViewById(R.id.et_id_card_due);

        if(isDebug) {
            et_id_card.setText("110105199001010000");
            te_id_card_due.setText("20180701");
            et_user_name.setText(""+userName);
        }
        img_id_card_positive = (ImageView) findViewById(R.id.img_id_card_positive);
        img_id_card_back = (ImageView) findViewById(R.id.img_id_card_back);
        img_id_card_positive.setOnClickListener(onClickListener);
        img_id_card_back.setOnClickListener(onClickListener);

        // Any gender value other than the male string, including null, checks the female button.
        if ("男".equals(gender)) {
            rb_male.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }
        // Seeds the date picker with today's date in GMT+8, using the same suffixed two-digit
        // format as the picker entries. Time.month is zero-based, so March (2) becomes 03月.
        Time t=new Time("GMT+8");
        t.setToNow();
        year_value = t.year + "年";
        month_value = myformat1.format(t.month+1) + "月";
        day_value = myformat1.format(t.monthDay) + "日";
    }

    /**
     * 标题的初始化
     */
    public void setTitle( int textLeft, int imgLeft, String title, int right) {
        // Hides the left text, shows the back arrow and turns the right text into the submit
        // label. Both clickable views share onClickListener, which is already assigned because
        // field initializers run before onCreate.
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
        tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(right);
        tv_title_right.setOnClickListener(onClickListener);
        tv_title_right.setText("提交");
        iv_title_right = (ImageView) title_view.findViewById(R.id.iv_title_right);
    }

    /**
     * Single dispatcher for all clicks. The photo cases remember which ImageView was tapped, so
     * the crop result later knows which side of the card to upload.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_id_card_positive:
                    currentImageView = img_id_card_positive;
                    showPickPhotoPopupWindow();
                    break;
                case R.id.img_id_card_back:
                    currentImageView = img_id_card_back;
                    showPickPhotoPopupWindow();
                    break;
                case R.id.rel_id_card_due://到期时间
                    showDatePopupWindow();
                    break;
                case R.id.tv_title_right://提交
                    // Validation and the network post both happen inside the task while the
                    // progress message shows; see PostIdentificationPersonalTask.
                    tdt.RunWithMsg(MyIdentificationPersonalActivity.this, new PostIdentificationPersonalTask(), "正在为您保存…");
                    break;
                case R.id.iv_title_left://返回
                    // Hides the keyboard before finishing so it does not stay on screen over the
                    // previous activity.
                    closeWindowSoftInput();
                    MyIdentificationPersonalActivity.this.finish();
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * 保存拍照文件路径，Activity被回收后可恢复
     */
    Boolean isBundleSaved = false;

    /**
     * Saves the in-flight photo state: the camera output path, the tapped ImageView's id (or
     * NO_ID), the crop file name and its Uri. With these, onActivityResult can still finish the
     * flow if the activity was recreated while the camera or crop app was open.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putString("save_camera_fileName",
                camera_fileName);
        savedInstanceState.putInt("save_current_image_id",
                currentImageView != null ? currentImageView.getId() : View.NO_ID);
        savedInstanceState.putString("save_img_name", imgName);
        savedInstanceState.putParcelable("save_uri_temp_file", uritempFile);
        isBundleSaved = true;
        super.onSaveInstanceState(savedInstanceState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("save_camera_fileName")) {
            camera_fileName = savedInstanceState
                    .getString("save_camera_fileName");
        }
        // The view is looked up again by id because a recreated activity has new view instances.
        int currentId = savedInstanceState.getInt("save_current_image_id", View.NO_ID);
        if (currentId != View.NO_ID) {
            currentImageView = (ImageView) findViewById(currentId);
        }
        if (savedInstanceState.containsKey("save_img_name")) {
            imgName = savedInstanceState.getString("save_img_name");
        }
        if (savedInstanceState.containsKey("save_uri_temp_file")) {
            uritempFile = savedInstanceState.getParcelable("save_uri_temp_file");
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * 剪切图片
     */
    public void startPhotoZoom(Uri uri) {
        // Asks an external crop activity for a 3:2 crop scaled to 600x400 and written as JPEG to a
        // new timestamped file in the upload cache. imgName and uritempFile are kept in fields
        // because the result for request code 3 is read from that file, not from the returned
        // intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);// 裁剪框比例
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", 600);// 输出图片大小
        intent.putExtra("outputY", 400);
        imgName =  System.currentTimeMillis() + ".jpg";

        uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG + "/"
                + imgName);
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);// 启动跳转
    }

    /**
     * 保存裁剪之后的图片数据
     */
    Uri uritempFile;
    String imgName;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 is the camera, 2 the gallery, 3 the crop. Cancelled results are
        // ignored, leaving the previous image and upload flags untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The camera wrote to camera_fileName, so the returned intent is not consulted
                    // here.
                    Uri uri = Uri.fromFile(new File(camera_fileName));
                    startPhotoZoom(uri);
                    break;
                case 2:

                    // The gallery returns a content Uri; AppFinal.getPath turns it into a file
                    // path before cropping.
                    String filePath = AppFinal.getPath(this, data.getData());
                    Uri uri1 = Uri.fromFile(new File(filePath));

                    startPhotoZoom(uri1);
                    break;

                case 3:
                    try {
                        // Decodes the cropped file, writes it back to the same cache path through
                        // ImageHelper, and uploads it for the ImageView chosen before the picker
                        // opened. A missing crop file only prints the stack trace, and nothing is
                        // uploaded.
                        Bitmap bm = BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(uritempFile));
                        String path = AppFinal.CACHE_DIR_UPLOADING_IMG
                                + "/" + imgName;
                        ImageHelper.write(bm, path);
                        Drawable dr = new BitmapDrawable(bm);
                        SendUserPhoto(currentImageView,imgName,dr);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 显示选择图片来源对话框
     */
    private void showPickPhotoPopupWindow() {
        // Dialog offering take-photo, gallery and cancel. Each source option starts its activity
        // first and then dismisses the dialog.
        View view = LayoutInflater.from(MyIdentificationPersonalActivity.this).inflate(R.layout.layout_pick_photo_select, null);
        TextView tv_pick_from_take, tv_pick_from_dicm, tv_show_cancle;
        tv_pick_from_take = (TextView) view.findViewById(R.id.tv_pick_from_take);
        tv_pick_from_dicm = (TextView) view.findViewById(R.id.tv_pick_from_dicm);
        tv_show_cancle = (TextView) view.findViewById(R.id.tv_show_cancle);

        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(
                view, true, 1f, 0.216f, 1f);
        builder.show();

        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_pick_from_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
                builder.dismiss();
            }
        });
        tv_pick_from_dicm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPic();
                builder.dismiss();
            }
        });
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /* 拍照事件 */
    public void takePhoto() {
        // Names the capture file nc_<millis>.jpg in the image cache directory and records its path
        // before launching, because the camera result is matched to this path rather than read
        // from the reply.
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File dir = new File(AppFinal.CACHE_DIR_IMAGE);
        File file = new File(dir, "nc_" + System.currentTimeMillis() + ".jpg");
        intent1.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(file));
        camera_fileName = file.getAbsolutePath();
        startActivityForResult(intent1, 1);
    }
    /* 从图库选择图片 */
    public void selectPic() {
        // Opens a chooser for any image content; the result arrives as request code 2.
        Intent intent2 = new Intent(Intent.ACTION_GET_CONTENT);
        intent2.setType(AppFinal.IMAGE_UNSPECIFIED);
        startActivityForResult(Intent.createChooser(intent2, "选择图片"),
                2);
    }
    /**
     * 上传身份证照片
     */

    public void SendUserPhoto(final ImageView imageView, String imgName, final Drawable dr){
        // Form fields sent with the upload. imgType is always INDIVIDUAL, and code tells the
        // server which side of the card this is. A view other than the two card images sends no
        // code.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("imgType", "INDIVIDUAL");
        switch (imageView.getId()) {
            case R.id.img_id_card_positive:
            map.put("code","CARDPOSITIVE");
            break;
            case R.id.img_id_card_back:
            map.put("code","CARDBACK");
            break;
        }

        HashMap<String, String> mapFile = new HashMap<String, String>();
        // The cropped file is referenced by its name under the key file2. RequestVo bundles the
        // parser, the form fields, the file map and the full upload URL for
        // BaseActivity.getDataByPost.
        mapFile.put("file2", imgName);
        UpLoadImgParser jsonParser = new UpLoadImgParser();
        RequestVo reqVo = new RequestVo();
        reqVo.requestDataMap = map;
        reqVo.jsonParser = jsonParser;
        reqVo.requestFileMap = mapFile;
        reqVo.fullUrl = AppConstants.URL_POST_INENTIFICATION_IMG_UPLOAD;
        reqVo.useFullUrl = true;
        reqVo.showDlg = true;

        super.getDataByPost(reqVo, new BaseActivity.DataCallback<UploadImgModel>() {
            @Override
            public void processData(UploadImgModel vo, boolean flag) {
                // A null reply, or any status other than success, shows a failure toast and leaves
                // that side's flag unchanged.
                if (vo == null) {
                    UiUtil.showToast(context, "图像上传失败！");
                } else if ("success".equals(vo.getStatus())) {
                    UiUtil.showToast(context, "图像上传成功！");
                    String newImgUrl = "";
                    ImageBaseModel model = vo.getData();
                    if (model != null) {
                        newImgUrl = model.getImgUrl();
                    }
                    Log.d(TAG, "newImgUrl:" + newImgUrl);
                    // On success, the server image path is appended to the files base URL and
                    // stored as the ImageView's tag, UiUtil.async is given that view, and the
                    // side's flag is set so submission can go ahead.
                    switch (imageView.getId()) {
                        case R.id.img_id_card_positive:
                            img_id_card_positive.setTag("http://www.noticeapp.example/files" + newImgUrl);
                            UiUtil.async(MyIdentificationPersonalActivity.this.context,
                                                        img_id_card_positive, true,10,false,0,false,0);
                            isuploadone = true;
                            break;
                        case R.id.img_id_card_back:
                            img_id_card_back.setTag("http://www.noticeapp.example/files" + newImgUrl);
                            UiUtil.async(MyIdentificationPersonalActivity.this.context,
                                                        img_id_card_back, true,10,false,0,false,0);
                            isuploadtwo = true;
                            break;
                    }

                } else {
                    UiUtil.showToast(context, "图像上传失败！");
                    Log.d(TAG, "图像上传失败！");
                }
            }
        });
    }

    /**
     * 选择日期
     */
    PickerView pv_year, pv_month, pv_day;
    ArrayList<String> years, months, days;

    /**
     * Builds year (1900–2099), month (01–12) and initial day lists, and preselects the current
     * year_value, month_value and day_value. It finishes with refreshDayPicker so the day list
     * matches the selected month before the user touches anything.
     */
    private void showDatePopupWindow() {
        View date_view = LayoutInflater.from(this).inflate(R.layout.layout_date_select, null);
        pv_year = (PickerView) date_view.findViewById(R.id.pv_year);
        pv_month = (PickerView) date_view.findViewById(R.id.pv_month);
        pv_day = (PickerView) date_view.findViewById(R.id.pv_day);

        TextView tv_show_cancle, tv_show_ok;
        tv_show_cancle = (TextView) date_view.findViewById(R.id.tv_show_cancle);
        tv_show_ok = (TextView) date_view.findViewById(R.id.tv_show_ok);

        years = new ArrayList<>();
        for (int i = 1900; i < 2100; i++) {
            years.add(i + "年");
        }
        pv_year.setData(years);
        pv_year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Changing the year or month rebuilds the day list, because February's length
                // depends on the year and the other months differ by one day.
                year_value = text;
                refreshDayPicker();
            }
        });

        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            months.add(myformat1.format(i) + "月");
        }
        pv_month.setData(months);
        pv_month.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                month_value = text;
                refreshDayPicker();
            }
        });

        days = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            days.add(myformat1.format(i) + "日");
        }
        pv_day.setData(days);
        pv_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                day_value = text;
            }
        });

        pv_year.setSelected(year_value);
        pv_month.setSelected(month_value);
        pv_day.setSelected(day_value);

        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(
                date_view, true, 1f, 0.4f, 1f);
        builder.show();

        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_show_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming joins the three picker strings, for example 2026年05月09日, into the
                // expiry text. Submission later reads this back from the TextView rather than from
                // userIdCardDue.
                userIdCardDue = year_value + month_value + day_value;
                te_id_card_due.setText(userIdCardDue);
                builder.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        refreshDayPicker();
    }

    /**
     * Current picker selections, each with its unit suffix. refreshDayPicker strips the suffix and
     * parses the number, so these must hold digits before the picker opens; init ensures that.
     */
    String year_value = "";
    String month_value = "";
    String day_value = "";
    /**
     * Pads numbers to two digits, so 7 becomes 07.
     */
    DecimalFormat myformat1 = new DecimalFormat("00");

    /**
     * Regenerates days for the selected month and year. Leap rule: a century year must divide by
     * 400 and other years by 4, so 2000 gives February 01–29 and 1900 gives 01–28. If the kept day
     * is beyond the new month's length, it is clamped to the last day: 31日 with April selected
     * becomes 30日.
     */
    public void refreshDayPicker() {
        int y = Integer.parseInt(year_value.replace("年", ""));
        int m = Integer.parseInt(month_value.replace("月", ""));
        days.clear();
        if (m == 2) {
            if ((y % 100 == 0 && y % 400 == 0) || (y % 100 != 0 && y % 4 == 0)) {
                for (int i = 1; i < 30; i++) {
                    days.add(myformat1.format(i) + "日");
                }
            } else {
                for (int i = 1; i < 29; i++) {
                    days.add(myformat1.format(i) + "日");
                }
            }
        } else if (m == 1 || m == 3 || m == 5 || m == 7 || m == 8 || m == 10 || m == 12) {
            for (int i = 1; i < 32; i++) {
                days.add(myformat1.format(i) + "日");
            }
        } else if (m == 4 || m == 6 || m == 9 || m == 11) {
            for (int i = 1; i < 31; i++) {
                days.add(myformat1.format(i) + "日");
            }
        }
        pv_day.setData(days);
        if (Integer.parseInt(day_value.replace("日", "")) > days.size()) {
            day_value = myformat1.format(days.size()) + "日";
        }
        pv_day.setSelected(day_value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //关闭手机键盘(小键盘)
    private void closeWindowSoftInput() {
        // isActive() with no argument only reports whether the input method is active at all. The
        // name field's window token is used to hide the keyboard for this window.
        final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        boolean isSoftActive = imm.isActive(); //是否是激活状态
        Log.d(TAG, "isSoftActive：" + isSoftActive);
        if (isSoftActive) {
            imm.hideSoftInputFromWindow(et_user_name.getApplicationWindowToken(), 0);
            Log.d(TAG, "强制隐藏键盘");
        }
    }

    /**
     * Runner callbacks for the submit button. TaskMain checks, in order, the name, the ID number,
     * the front upload, the back upload and the expiry date, toasting only the first failure and
     * returning false. Only when all pass does it post through postIdentificationPersonal and
     * store the reply for OnTaskDone.
     */
    private class PostIdentificationPersonalTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            boolean result = false;
            userName = et_user_name.getText().toString();
            if ("".equals(userName)) {
                UiUtil.showToast(context, "请输入您的姓名");
            } else {
                userIdCard = et_id_card.getText().toString();
                if ("".equals(userIdCard)) {
                    UiUtil.showToast(context, "请输入您的身份证号");
                }else if(!isuploadone){
                    UiUtil.showToast(context,"请上传身份证正面");
                }else if(!isuploadtwo){
                    UiUtil.showToast(context,"请上传身份证反面");
                }else {
                    userIdCardDue = te_id_card_due.getText().toString();
                    if ("".equals(userIdCardDue)) {
                        UiUtil.showToast(context, "请输入您的身份证号到期时间");
                    } else {
                        // Gender is read from the radio buttons at submit time, not from the value
                        // seeded in init.
                        gender = rb_male.isChecked() ? "男" : "女";
                        memberInfoEditModel = interfaces.postIdentificationPersonal(userName, gender, userIdCard,
                                userIdCardDue);
                        result = true;
                    }
                }
            }
            return result;
        }

        @Override
        public boolean OnTaskDone() {
            boolean result = false;
            // A null reply shows a generic failure and returns false. A success status copies the
            // returned member data, when present, into CustomApplication.app.loginBaseModel and
            // closes the screen. Any other status shows the server's message and keeps the form
            // open.
            if (memberInfoEditModel == null) {
                UiUtil.showToast(context, "提交失败");
            } else {
                if (memberInfoEditModel.getStatus().equals("success")) {
                    UiUtil.showToast(context, "提交成功！");
                    MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
                    if (null != memberInfoModel) {
                        CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
                    }
                    MyIdentificationPersonalActivity.this.finish();
                } else {
                    Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
                result = true;
            }
            return result;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }
}
