/*
 * Collects an organization verification form (name, gender, ID number and its expiry date,
 * company, position) and four proof photos, then submits it to the server. Each photo slot is
 * filled from a camera shot or a gallery pick. onActivityResult sends that image through the
 * system crop screen and uploads it at once with SendUserPhoto, and a successful upload sets that
 * slot's flag. The submit button runs postIdentificationOrgazinationTask, which sends nothing
 * until every text field is filled and all four flags are set. On success it replaces the member
 * record cached in the application's login model. The expiry date comes from a three-wheel picker
 * whose day wheel is rebuilt for the chosen month and year.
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
 * 机构认证
 */
public class MyIdentificationOrganizationActivity extends BaseActivity {


    private String TAG = "==MyIdentificationOrganizationActivity==";

    /**
     * Runner for the submit task, created once in init and reused by every submit click.
     */
    private ThreadWithDialogTask tdt;
    private Context context;
    private View title_view;
    private ImageView iv_title_left, iv_title_right;
    private TextView tv_title_left, tv_title_right, tv_title;
    private EditText et_user_name,et_id_card,et_user_company,et_user_position;
    private TextView te_id_card_due;
    private RelativeLayout rel_id_card_due;
    private RadioGroup rg_sex;
    private RadioButton rb_male,rb_female;
    private RegisterModel registerModel = null;
    private ImageView img_id_card_positive,img_id_card_back,img_name_card,img_other_prove;//上传图片
    /**
     * Absolute path the camera was told to write to. It is set in takePhoto before the camera
     * starts, read back in onActivityResult case 1, and carried across activity recreation through
     * the saved-state bundle.
     */
    private String camera_fileName;
    //用户信息列表
    private String userName = "",userIdCard = "",userCompany = "",userPosition = "";//姓名，身份证号，公司名称，职位名称
    /**
     * Starts as male and keeps that value when there is no login model. Otherwise init overwrites
     * it with the member's stored sex, and TaskMain recomputes it from the radio buttons on
     * submit.
     */
    private String gender = "男";
    private String userIdCardDue = "";
    HttpInterfaces interfaces = null;
    private LoginBaseModel loginBaseModel = null;
    private MemberInfoModel memberInfo = null;
    /**
     * Location of the crop output. It is set together with imgName in startPhotoZoom and read when
     * the crop result (request code 3) arrives.
     */
    Uri uritempFile;
    String imgName;
    private MemberInfoEditModel memberInfoEditModel;
    /**
     * The photo slot that the current pick, crop and upload belong to. It is set when a slot is
     * clicked and read after cropping, so only one pick flow is tracked at a time.
     */
    private ImageView currentImageView;//当前点击的图片
    PickerView pv_year,pv_month,pv_day;
    ArrayList<String> years,months,days;
    private boolean isDebug = false;

    //图片上传判断
    private boolean isuploadone = false;
    private boolean isuploadtwo = false;
    private boolean isuploadthree = false;
    private boolean isuploadfour = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_my_identification_orgazination);
        context = this;
        init();
    }

    /**
     * 初始化
     */
    public void init() {
        // The runner and the HTTP helper are created only when null, so a second init call reuses
        // the existing ones.
        if (tdt == null) {//线程
            tdt = new ThreadWithDialogTask();
        }
        if (interfaces == null) {//接口
            interfaces = new HttpInterfaces(this);
        }

        // Hides the left text and shows the back arrow and the submit text. setTitle also seeds
        // today's date for the expiry picker, so it must run before the picker can open.
        setTitle(View.GONE, View.VISIBLE, "机构认证", View.VISIBLE);
        et_user_name = (EditText)findViewById(R.id.et_user_name);//姓名
        rg_sex = (RadioGroup)findViewById(R.id.rg_sex);//性别
        rb_male = (RadioButton)findViewById(R.id.rb_male);
        rb_female = (RadioButton)findViewById(R.id.rb_female);
        rel_id_card_due = (RelativeLayout)findViewById(R.id.rel_id_card_due);//身份证号到期日期
        rel_id_card_due.setOnClickListener(onClickListener);
        et_id_card = (EditText)findViewById(R.id.et_id_card);//身份证号
        te_id_card_due = (TextView)findViewById(R.id.et_id_card_due);
        et_user_company = (EditText)findViewById(R.id.et_user_company);//公司名称
        et_user_position = (EditText)findViewById(R.id.et_user_position);//职位名称
        loginBaseModel = CustomApplication.app.loginBaseModel;
        // With no login model the name stays empty and gender keeps its default.
        if(loginBaseModel == null){
            Log.e(TAG,"loginBaseModel == null" + "登录信息为空");
        }else{
            // Prefills the name and gender from the logged-in member's record.
            memberInfo = loginBaseModel.getAnnMember();
            userName = memberInfo.getRealName();
            gender = memberInfo.getSex();
        }
        if (isDebug){
            et_user_name.setText(""+userName);
            et_id_card.setText("000000199001010000");
            te_id_card_due.setText("2018年7月14日");
            et_user_company.setText("示例公司");
            et_user_position.setText("ANDROID ENGINEER");
        }

        img_id_card_positive = (ImageView)findViewById(R.id.img_id_card_positive);//身份证正面
        img_id_card_back = (ImageView)findViewById(R.id.img_id_card_back);//身份证反面
        img_name_card = (ImageView)findViewById(R.id.img_name_card);//名片
        img_other_prove = (ImageView)findViewById(R.id.img_other_prove);//其他证明
        img_id_card_positive.setOnClickListener(onClickListener);
        img_id_card_back.setOnClickListener(onClickListener);
        img_name_card.setOnClickListener(onClickListener);
        img_other_prove.setOnClickListener(onClickListener);

        // Any gender other than exactly "男", including null from getSex, checks the female button.
        if ("男".equals(gender)){//设置默认选中状态
            rb_male.setChecked(true);
        } else {
            rb_female.setChecked(true);
        }
    }

    /**
     * 设置标题
     */
    public void setTitle(int textLeft, int imgLeft, String title, int right) {
        // The title views are looked up inside the included title_view rather than the activity
        // root.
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

        //保存当前时间日期
        Time t = new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        // Time's month is zero-based, so 1 is added. myformat1 pads to two digits: month index 6
        // becomes "07月" and monthDay 5 becomes "05日". These labels must match the picker entries
        // exactly for setSelected and for parsing in refreshDayPicker. myformat1 is a field
        // initializer, so it already exists here even though it is declared further down.
        year_value = t.year + "年";
        month_value = myformat1.format(t.month + 1) + "月";
        day_value = myformat1.format(t.monthDay) + "日";
    }

    Boolean isBundleSaved = false;

    /**
     * 监听事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of the four image branches records its slot in currentImageView before opening
            // the chooser, so the later crop result knows where the image goes.
            switch (v.getId()) {
                case R.id.iv_title_left://返回
                    // Hides the keyboard before the activity closes.
                    closeWindowSoftInput();
                    finish();
                    break;
                case R.id.tv_title_right://提交
                    // Hands the submit task to the runner with a saving message; all field checks
                    // happen inside the task.
                    tdt.RunWithMsg(MyIdentificationOrganizationActivity.this, new postIdentificationOrgazinationTask(), "正在为您保存…");
                    break;
                case R.id.img_id_card_positive://身份证正面
                    currentImageView = img_id_card_positive;
                    showPickPhotoPopupWindow();
                    break;
                case R.id.img_id_card_back://身份证反面
                    currentImageView = img_id_card_back;
                    showPickPhotoPopupWindow();
                    break;
                case R.id.img_name_card://名片
                    currentImageView = img_name_card;
                    showPickPhotoPopupWindow();
                    break;
                case R.id.img_other_prove://其他证明
                    currentImageView = img_other_prove;
                    showPickPhotoPopupWindow();
                    break;
                case R.id.rel_id_card_due://身份证到期日期
                    showDatePopupWindow();
                    break;
            }
        }
    };

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // The camera app may stay in front long enough for the system to recreate this activity.
        // Saving the path lets onActivityResult case 1 still find the photo.
        bundle.putString("save_camera_fileName", camera_fileName);
        isBundleSaved = true;
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        // Overwrites the path only when one was saved.
        if (bundle.containsKey("save_camera_fileName")) {
            camera_fileName = bundle.getString("save_camera_fileName");
        }
        super.onRestoreInstanceState(bundle);
    }

    /**
     * Opens the system crop activity on the given image with a 3:2 frame and a 600x400 output. The
     * output is written as JPEG to a new timestamp-named file in the upload cache, and the result
     * comes back as request code 3.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");//隐式intent
        intent.setDataAndType(uri, AppFinal.IMAGE_UNSPECIFIED);// 设置裁剪图片的Uri和类型
        intent.putExtra("crop", "true"); // 开启裁剪
        intent.putExtra("aspectX", 3);// x方向的比例
        intent.putExtra("aspectY", 2);// y方向的比例
        intent.putExtra("outputX", 600);// outputX： outputY ：裁剪后输出图片的宽高
        intent.putExtra("outputY", 400);

        // The name and URI are kept in fields because case 3 reopens uritempFile directly rather
        // than reading the returned intent.
        imgName = System.currentTimeMillis() + ".jpg";
        uritempFile = Uri.parse("file:///" + AppFinal.CACHE_DIR_UPLOADING_IMG + "/" + imgName);

        intent.putExtra("output", uritempFile);// 将Uri指定到intent中，指定裁剪完之后的图片位置
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);//裁剪完成后在onActivityResult中回调
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //仅处理结果码为RESULT_OK的情况
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request codes are 1 for camera, 2 for gallery and 3 for crop. Codes 1 and 2 both lead to
        // startPhotoZoom, so every photo is cropped before upload.
        switch (requestCode) {
            case 1://拍照
                // Uses the path saved in takePhoto, because the camera was given an output file
                // instead of returning data.
                Uri uri = Uri.fromFile(new File(camera_fileName));
                startPhotoZoom(uri);
                break;
            case 2://从相册中选取
                // The gallery returns a URI in data. AppFinal.getPath turns it into a file path so
                // it can be wrapped as a file URI for the crop.
                String filePath = AppFinal.getPath(this, data.getData());
                Uri uri_from_phone = Uri.fromFile(new File(filePath));
                startPhotoZoom(uri_from_phone);
                break;
            case 3:// 调用系统裁剪回调
                try {
                    // Decodes the cropped file, rewrites it at the same path through ImageHelper,
                    // then uploads it for the slot saved in currentImageView. If the file cannot
                    // be opened, the stack trace is printed and nothing is uploaded.
                    Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));//把裁切的图片转化成为Bitmap
                    String imgPath = AppFinal.CACHE_DIR_UPLOADING_IMG + "/" + imgName;
                    ImageHelper.write(bitmap, imgPath);
                    Drawable dr = new BitmapDrawable(bitmap);
                    SendUserPhoto(currentImageView, imgName, dr);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 图片选择框
     */
    private void showPickPhotoPopupWindow() {
        View pview = LayoutInflater.from(this).inflate(R.layout.layout_pick_photo_select, null);

        TextView tv_pick_from_take = (TextView) pview.findViewById(R.id.tv_pick_from_take);
        TextView tv_pick_from_dicm = (TextView) pview.findViewById(R.id.tv_pick_from_dicm);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);

        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1f, 0.216f, 1f);
        builder.show();
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });

        tv_pick_from_take.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each choice starts its activity and then dismisses the chooser.
                takePhoto();
                builder.dismiss();
            }
        });

        tv_pick_from_dicm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                selectPic();
                builder.dismiss();
            }
        });

        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {

            }
        });

    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // The photo file gets a timestamp name in the image cache. Its absolute path is kept in
        // camera_fileName for the result.
        File file = new File(AppFinal.CACHE_DIR_IMAGE, "nc_" + System.currentTimeMillis() + ".jpg");

        cameraIntent.putExtra("output", Uri.fromFile(file));
        camera_fileName = file.getAbsolutePath();
        // 拍照后的回调是在onActivityResult
        startActivityForResult(cameraIntent, 1);
    }

    /**
     * 选取手机照片
     */
    public void selectPic() {
        // A GET_CONTENT request for images, wrapped in a chooser. The result arrives as request
        // code 2 carrying the picked URI.
        Intent localIntent = new Intent("android.intent.action.GET_CONTENT");
        localIntent.setType(AppFinal.IMAGE_UNSPECIFIED);
        startActivityForResult(Intent.createChooser(localIntent, "选择图片"), 2);// 回调是在onActivityResult(
        // int requestCode,
        // int resultCode, Intent
        // data)
    }

    /**
     * 上传身份认证图片
     */
    public void SendUserPhoto(ImageView imageView, String imgPath, Drawable dr) {
        // imgType is always "MECHANISM", and code tells the server which slot the image fills,
        // chosen by the view's id. A view outside the four slots would send no code.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("imgType", "MECHANISM");
        switch (imageView.getId()){
            case R.id.img_id_card_positive://身份证正面
                map.put("code", "CARDPOSITIVE");
                break;
            case R.id.img_id_card_back://身份证反面
                map.put("code", "CARDBACK");
                break;
            case R.id.img_name_card://名片
                map.put("code", "BCARDPOSITIVE");
                break;
            case R.id.img_other_prove://其他证明
                map.put("code", "LICENSE");
                break;
        }
        HashMap<String, String> mapFile = new HashMap<String, String>();
        // The third argument holds the bare file name from imgName, sent under the "file2" key of
        // the file map.
        mapFile.put("file2", imgPath);
        //post参数
        UpLoadImgParser jsonParser = new UpLoadImgParser();
        RequestVo reqVo = new RequestVo();
        reqVo.requestDataMap = map;
        reqVo.jsonParser = jsonParser;
        reqVo.requestFileMap = mapFile;
        reqVo.fullUrl = AppConstants.URL_POST_INENTIFICATION_IMG_UPLOAD;
        reqVo.useFullUrl = true;
        reqVo.showDlg = true;
        // The callback receives null when no response model was produced. Only a "success" status
        // marks the slot uploaded, so a failed upload leaves its flag false and blocks submit.
        super.getDataByPost(reqVo, new DataCallback<UploadImgModel>() {
            @Override
            public void processData(UploadImgModel vo, boolean flag) {
                if (vo == null) {
                    UiUtil.showToast(context, "图像上传失败！");
                } else {
                    if ("success".equals(vo.getStatus())) {
                        UiUtil.showToast(context, "图像上传成功！");
                        String newImgUrl = "";
                        ImageBaseModel imageBaseModel = vo.getData();
                        if (imageBaseModel != null) {
                            newImgUrl = imageBaseModel.getImgUrl();
                        }
                        Log.d(TAG, "newImgUrl:" + newImgUrl);
                        // The returned relative imgUrl is joined to a fixed image host prefix and
                        // stored as the view's tag before the view is passed to UiUtil.async. A
                        // missing data object leaves an empty suffix.
                        switch (imageView.getId()){
                            case R.id.img_id_card_positive://身份证正面
                                img_id_card_positive.setTag("http://www.appnotice.example/img" + newImgUrl);
                                UiUtil.async(context,img_id_card_positive, true, 10, false, 0,false, 0);
                                // These flags are the only record TaskMain checks to decide
                                // whether each photo was uploaded.
                                isuploadone = true;
                                break;
                            case R.id.img_id_card_back://身份证反面
                                img_id_card_back.setTag("http://www.appnotice.example/img" + newImgUrl);
                                UiUtil.async(context,img_id_card_back, true, 10, false, 0,false, 0);
                                isuploadtwo = true;
                                break;
                            case R.id.img_name_card://名片
                                img_name_card.setTag("http://www.appnotice.example/img" + newImgUrl);
                                UiUtil.async(context,img_name_card, true, 10, false, 0,false, 0);
                                isuploadthree = true;
                                break;
                            case R.id.img_other_prove://其他证明
                                img_other_prove.setTag("http://www.appnotice.example/img" + newImgUrl);
                                UiUtil.async(context,img_other_prove, true, 10, false, 0,false, 0);
                                isuploadfour = true;
                                break;
                        }
                    } else {
                        UiUtil.showToast(context, "图像上传失败！");
                        Log.d(TAG, "图像上传失败！");
                    }
                }
            }
        });
    }

    /**
     * 修改身份认证资料
     */
    private class postIdentificationOrgazinationTask implements ThreadWithDialogListener {

        @Override
        public boolean TaskMain() {
            // Checks fields in form order, then the four photo flags, then the expiry date,
            // stopping at the first failure with a toast and false. Text is compared to ""
            // exactly, so a field holding only spaces counts as filled.
            boolean flag = false;
            userName = et_user_name.getText().toString();
            if ("".equals(userName)) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请输入您的姓名");
                return flag;
            }

            userIdCard = et_id_card.getText().toString();
            if ("".equals(userIdCard)) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请输入您的身份证号");
                return flag;
            }

            userCompany = et_user_company.getText().toString();
            if ("".equals(userCompany)) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请输入您的公司");
                return flag;
            }

            userPosition = et_user_position.getText().toString();
            if ("".equals(userPosition)) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请输入您的职位");
                return flag;
            }
            if (!isuploadone) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请上传身份证正面");
                return flag;
            }
            if (!isuploadtwo) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请上传身份证反面");
                return flag;
            }
            if (!isuploadthree) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请上传名片");
                return flag;
            }
            if (!isuploadfour) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请上传其他资料证明");
                return flag;
            }

            userIdCardDue = te_id_card_due.getText().toString();
            if ("".equals(userIdCardDue)) {
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "请输入您的身份证号到期时间");
                return flag;
            }

            // Gender is read from the radio buttons only at submit time, replacing the value init
            // took from the stored record.
            gender = rb_male.isChecked() ? "男" : "女";
            // The response is kept in a field so OnTaskDone can read it; null there means the
            // request returned nothing.
            memberInfoEditModel = interfaces.postIdentificationOrgazination(userName, gender, userIdCard, userIdCardDue, userCompany, userPosition);
            flag = true;
            return flag;
        }

        @Override
        public boolean OnTaskDone() {
            boolean flag = false;
            if (memberInfoEditModel == null) {
                UiUtil.showToast(context, "提交失败");
                return flag;
            }
            // On "success", the returned member record replaces the one in the application's login
            // model and the activity closes. Any other status shows the server message and leaves
            // the form open.
            if (memberInfoEditModel.getStatus().equals("success")) {//成功
                UiUtil.showToast(MyIdentificationOrganizationActivity.this.context, "提交成功！");
                MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
                if (memberInfoModel != null) {
                    CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);//修改保存的登录信息里面的信息
                }
                finish();
            } else {//失败
                Toast.makeText(MyIdentificationOrganizationActivity.this.context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
            }
            flag = true;
            return flag;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    /**
     * 身份证到期时间选择框
     */
    DecimalFormat myformat1 = new DecimalFormat("00");
    /**
     * Labels for the selected year, month and day, such as "07月". They are seeded with today's
     * date in setTitle and updated as the wheels scroll, even if the dialog is then cancelled.
     * refreshDayPicker parses them, so an empty value would throw NumberFormatException.
     */
    String year_value="",month_value="",day_value="";
    private void showDatePopupWindow() {
        View pview = LayoutInflater.from(this).inflate(R.layout.layout_date_select, null);
        pv_year = (PickerView)pview.findViewById(R.id.pv_year);
        pv_month = (PickerView)pview.findViewById(R.id.pv_month);
        pv_day = (PickerView)pview.findViewById(R.id.pv_day);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);
        years = new ArrayList<String>();
        // The year wheel runs from 1900 through 2099, giving 200 entries.
        for (int i = 1900; i < 2100; i++) {
            years.add(i + "年");
        }
        pv_year.setData(years);
        pv_year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                year_value = text;
                refreshDayPicker();
            }
        });
        months = new ArrayList<String>();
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
        days = new ArrayList<String>();
        // The day wheel starts with entries 01 to 30. The refreshDayPicker call at the end
        // replaces them with the right count for the selected month.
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

        // The picker views are rebuilt on every opening, so the last scrolled-to values, or
        // today's date, are selected again here.
        pv_year.setSelected(year_value);
        pv_month.setSelected(month_value);
        pv_day.setSelected(day_value);
        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1f, 0.4f, 1f);
        builder.show();
        tv_show_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                builder.dismiss();
            }
        });
        tv_show_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The confirmed date is the three labels joined with no separator, giving text of
                // the form N年MM月DD日. TaskMain later reads it back from the text view.
                userIdCardDue = year_value + month_value + day_value;
                te_id_card_due.setText(userIdCardDue);
                builder.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });
        // Runs once after setup so the day list matches the preselected month and year.
        refreshDayPicker();
    }

    //选择器数据更新
    public void refreshDayPicker() {
        int y = Integer.parseInt(year_value.replace("年", ""));
        int m = Integer.parseInt(month_value.replace("月", ""));
        // The same days list object backs the wheel, so it is cleared and refilled, then passed to
        // setData again.
        days.clear();
        if (m == 2) {
            // Leap year rule: y=2000 (divisible by 400) gets 29 February days, y=1900 (divisible
            // by 100 but not 400) gets 28, and y=2004 gets 29.
            if (((y % 100) == 0 && (y % 400) == 0) || ((y % 100) != 0 && (y % 4) == 0)) {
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
        // Keeps the chosen day inside the new list. With "31日" selected and the month changed to
        // "04月", the list has 30 entries, so day_value becomes "30日".
        int cur_day = Integer.parseInt(day_value.replace("日", ""));
        if (cur_day > days.size()) {
            day_value = myformat1.format(days.size()) + "日";
        }
        pv_day.setSelected(day_value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 强制关闭输入软键盘
     */
    private void closeWindowSoftInput() {
        // isActive() with no argument reports whether any view is active in the input method.
        // Hiding uses the name field's window token, which stands for the whole window, so the
        // keyboard closes whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isSoftActive = imm.isActive(); // 返回true表示输入法处于活动状态
        Log.d(TAG, "isSoftActive：" + isSoftActive);
        if (isSoftActive) {
            imm.hideSoftInputFromWindow(et_user_name.getApplicationWindowToken(), 0);
            Log.d(TAG, "强制隐藏键盘");
        }
    }
}
