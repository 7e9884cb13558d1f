/*
 * Shows one notice in full and lets the viewer act on it. The notice is loaded by its id, then its
 * header, position rows, remark and status cards, contact rows and action buttons are drawn.
 * onCreate builds the action-code label map and calls initViews to bind views. onResume always
 * starts LoadGetNoticeDetailThread; on success its done step replaces noticeModel and calls
 * updataUI, which calls showBtns. Click handlers store their inputs (pId, price, handerStatus,
 * noticeStatus) in fields before starting a ThreadWithDialogListener on the shared task, whose
 * TaskMain reads those fields. After a successful change the screen either chains a fresh detail
 * load or raises other screens' static IsRefresh flags and finishes.
 */
package com.belnevo.appnotice.notice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.AnnouncementContactBaseModel;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.BaseResultObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.model.NoticeSingleModel;
import com.belnevo.appnotice.model.OptionBaseModel;
import com.belnevo.appnotice.model.OptionModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.notice.fragment.NoticeFragment;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.DateUtil;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;
import com.util.weight.MyDialog;
import com.util.weight.PickerView;
import com.util.weight.RoundImageView;

import io.rong.imkit.RongIM;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 通告详情
 *
 */
public class NoticeDetailActivity extends BaseActivity {
    /**
     * Set to this activity in onCreate. updataUI uses it to inflate contact rows and style them,
     * and the copy button uses it for the clipboard and toasts.
     */
    Context context;
    private View view_title;
    private TextView tv_title;
    private TextView tv_title_left;
    private TextView tv_title_right;
    private ImageView iv_title_left;
    private ImageView iv_title_right;

    // 活动标题
    private TextView tv_activity_title;
    // 活动日期
    private TextView tv_activity_date;
    /**
     * Hidden in initViews, yet updataUI still fills it with an "HH:mm—HH:mm" range built from the
     * start and end times.
     */
    private TextView tv_activity_time;
    // 活动发布时间
    private TextView tv_publish_time;
    // 活动地点
    private TextView tv_activity_address;
    /**
     * Receives the notice's remark text in updataUI.
     */
    private TextView tv_activity_mark;
    /**
     * Shows "发布人：" plus the creator. initViews gives it a click handler that opens the publisher's
     * profile, but updataUI disables the view on every render.
     */
    private TextView tv_activity_publisher;
    /**
     * Has an empty click handler, and nothing in this class loads an image into it.
     */
    private RoundImageView riv_publisher;
    // 报名截止时间
    private TextView tv_activity_enddate;
    /**
     * Made visible only when the notice type is "PT" (IsPT), and hidden otherwise.
     */
    private TextView tv_publish_type;

    /**
     * Emptied and rebuilt on each updataUI call, with one inflated layout_zhaomu_item row per
     * position in noticeModel.getPositons().
     */
    private LinearLayout lv_zhaomu;

    /**
     * Container for the server-driven action buttons that showBtns creates from the handle list.
     * It stays GONE when that list is null or empty.
     */
    private LinearLayout layout_btns_jia1;
    private TextView tv_manager;

    /**
     * Publisher row holding add-remark, delay-deadline and revoke. showBtns shows it only for a
     * logged-in publisher of a non-"PT" notice whose state is "0" or "1".
     */
    private LinearLayout layout_btns_new;
    private TextView tv_add_addremark;
    private TextView tv_dealy_signup;
    private TextView tv_delete_notice;

    /**
     * Hidden in initViews and hidden again at the top of every updataUI call.
     */
    private LinearLayout layout_btns_jia2;
    private TextView tv_delete;

    /**
     * Hidden in initViews and reset to GONE at the start of every updataUI call.
     */
    private LinearLayout layout_btns_yi1;
    private TextView tv_cancle_signup;

    /**
     * Hidden in initViews and reset to GONE at the start of every updataUI call, together with its
     * refuse and accept children.
     */
    private LinearLayout layout_btns_yi2;
    private TextView tv_refuse_inview;
    private TextView tv_accept_inview;

    /**
     * Hidden in initViews and reset to GONE in updataUI.
     */
    private LinearLayout layout_btns_yi3;
    private TextView tv_judge;

    /**
     * Row holding the collect and send-message buttons. showBtns shows it whenever the viewer is
     * not a logged-in publisher of a non-"PT" notice.
     */
    private LinearLayout layout_btns_normal1;
    private TextView tv_send_msg;
    private TextView tv_collect;

    /**
     * Emptied on each render, then filled with explanation rows. For a signed-up participant it
     * also gets the self-quote, interview, confirmation, payment and evaluation cards.
     */
    private LinearLayout layout_addremarks;

    /**
     * Prompt area shown only to logged-out viewers. tv_look_contacts inside it either opens login
     * or reveals layout_contacts.
     */
    private LinearLayout layout_contact;
    private TextView tv_look_contacts;
    /**
     * Receives one row per contact entry that has a value. It is cleared only when the notice has
     * at least one contact entry.
     */
    private LinearLayout layout_contacts;


    /**
     * A 200x200 target size, set once in onCreate.
     */
    private ImageSize mImageSize;
    /**
     * Universal Image Loader options built in onCreate: memory and disk caching, view reset before
     * loading, and RGB_565 bitmaps.
     */
    private DisplayImageOptions options;
    /**
     * The single ThreadWithDialogTask that every network listener in this screen is started on,
     * each time with a loading message.
     */
    private ThreadWithDialogTask task;

    private OptionBaseModel optionBaseModel;
    private OptionModel optionModel;

    /**
     * Province names for the pickers in showPopupWindow. The first entry is used to seed the city
     * picker, so the list must be non-empty before that dialog opens.
     */
    ArrayList<String> provinces = null;
    /**
     * Maps each province name to its city list. The province picker's select listener looks up the
     * chosen name here.
     */
    HashMap<String, ArrayList<String>> citys = null;
    /**
     * Last province and city picked. showPopupWindow calls setSelected with them when they are
     * non-empty, so reopening restores the earlier choice.
     */
    private String province_text = "";
    private String city_text = "";

    /**
     * Key for every detail request. It comes from the "NoticeId" extra, or from the passed model's
     * id when that extra is null or empty.
     */
    private String noticeId;
    /**
     * Latest detail response. LoadGetNoticeDetailThread.TaskMain writes it and OnTaskDone reads
     * it; the inner task classes use their own fields of the same name.
     */
    private NoticeSingleModel dataModel = null;
    /**
     * Starts as the "Notice" extra, which may be null, and is replaced by each successful detail
     * load. All rendering and every request read the current value.
     */
    private NoticeBaseModel noticeModel = null;
    /**
     * Set in updataUI from the notice type. IsPublisher is changed only for type "USER", so for
     * other types it keeps its previous value.
     */
    private boolean IsPT = false; // 是否是平台通告
    private boolean IsPublisher = false; // 是否是发布者
    /**
     * Kept in sync with getIsCollect in showBtns and flipped by LoadNoticeCollectThread on
     * success. It also decides whether that task calls collect or cancel-collect.
     */
    private boolean IsCollect = false; // 是否已收藏
    /**
     * True when getAnnMemberId is non-empty. The sign-up task runs only while it is false, and the
     * cancel and delete sign-up tasks only while it is true.
     */
    private boolean IsSignup = false; // 是否已报名
    /**
     * Client tag passed along with every member-action request.
     */
    private String fromTo = "ANDROID";
    /**
     * pId and price are set by a position's sign-up click just before LoadNoticeSignUpCheckThread
     * runs. That task checks pId and forwards both to NoticeSignUpEditActivity.
     */
    private String pId = "";
    private String price = "";
    /**
     * Maps server action codes to button labels. Filled in onCreate and read by showBtns for each
     * handle entry.
     */
    private HashMap<String, String> btnStatusValue = null;
    /**
     * Both are written by a handle button's click right before doClick runs. doClick branches on
     * handerStatus, and LoadNoticeUserManage sends both values.
     */
    private String handerStatus = "";
    private String noticeStatus = "";
    private boolean IsSelfPrice = false; // 是否自报价

    /**
     * Static so other screens can set it. onResume clears it but reloads the notice whether or not
     * it was set.
     */
    public static boolean IsRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because every findViewById call there depends
        // on it.
        setContentView(R.layout.activity_notice_detail);
        context = NoticeDetailActivity.this;

        task = new ThreadWithDialogTask();
        mImageSize = new ImageSize(200, 200);
        // Images are cached in memory and on disk, and RGB_565 uses 2 bytes per pixel instead of
        // 4.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .resetViewBeforeLoading(true)
                .showImageOnFail(0)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Maps each code in a handle entry's "annHandleState" to its label; for example "10011"
        // becomes "评价" (evaluate). A code missing from the map gives showBtns a null label.
        btnStatusValue = new HashMap<String, String>();
        btnStatusValue.put("10001", "取消报名");
        btnStatusValue.put("10002", "删除");
        btnStatusValue.put("10003", "取消待定");
        btnStatusValue.put("10004", "同意面试");
        btnStatusValue.put("10005", "拒绝面试");
        btnStatusValue.put("10006", "删除待定");
        btnStatusValue.put("10007", "确认通告");
        btnStatusValue.put("10008", "拒绝确认通告");
        btnStatusValue.put("10009", "取消面试");
        btnStatusValue.put("10010", "删除面试");
        btnStatusValue.put("10011", "评价");
        btnStatusValue.put("10012", "发消息");
        btnStatusValue.put("10013", "收藏通告");
        btnStatusValue.put("10014", "取消收藏通告");
        btnStatusValue.put("10030", "补充说明");
        btnStatusValue.put("10031", "通告管理");
        btnStatusValue.put("10032", "已取消报名");

        // The sign-up code "10000" goes into the same map as the rest.
        btnStatusValue.put("10000", "报名");

        // initViews may call finish when the intent carries neither a model nor an id. The lines
        // after it still run, because finish does not return early.
        initViews();

        // Created empty here. The pickers are their only readers.
        provinces = new ArrayList<String>();
        citys = new HashMap<String, ArrayList<String>>();
    }

    /**
     * Reads the intent, bails out when there is nothing to show, and otherwise binds views and
     * wires listeners. Every action area is left hidden until updataUI decides what to show.
     */
    public void initViews() {

        // 消除通告信息列表，对应的消息
        if (!TextUtils.isEmpty(getIntent().getStringExtra("msgFrom"))) {
            String groupId = getIntent().getStringExtra("groupId");
            Intent intent = new Intent();
            intent.putExtra("groupId", groupId);
            intent.setAction("com.belnevo.appnotice.chat.service.updateMsg");
            // Setting the package makes the implicit service intent explicit to this app. Android
            // 5.0 and later refuse startService for implicit intents.
            intent.setPackage(getPackageName());
            startService(intent);
        }
        noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("Notice");
        noticeId = getIntent().getStringExtra("NoticeId");

        // When finish runs inside onCreate, the activity goes straight to onDestroy. onResume and
        // its detail load therefore never run, and no view is bound.
        if (noticeModel == null && noticeId == null) {
            finish();
        } else {
            // An explicit "NoticeId" wins. The model's id is used only when that extra is absent
            // or empty.
            if (noticeId == null || noticeId.equals("")) {
                noticeId = noticeModel.getId();
            }

            view_title = findViewById(R.id.view_title);
            tv_title = (TextView) view_title.findViewById(R.id.tv_title);
            tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
            tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
            iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
            iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);

            tv_title_right.setVisibility(View.VISIBLE);
            iv_title_left.setVisibility(View.VISIBLE);
            tv_title_left.setVisibility(View.GONE);
            iv_title_left.setImageResource(R.drawable.img_back);
            iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
            // The back image forwards to tv_title_left's listener. performClick fires that
            // listener even though the text view is GONE, so both routes finish the activity.
            iv_title_left.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tv_title_left.performClick();
                }
            });

            // Both right-hand title items start hidden. showBtns later decides whether the menu
            // icon appears.
            iv_title_right.setVisibility(View.GONE);
            tv_title_right.setVisibility(View.GONE);

            iv_title_right.setImageResource(R.drawable.img_noticedet_more_bg);
            iv_title_right.setBackgroundResource(R.drawable.btn_title_selector);
            // The menu icon opens showPopupWindowMenu, which anchors its dropdown to this icon.
            iv_title_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showPopupWindowMenu();
                }
            });

            tv_activity_title = (TextView) findViewById(R.id.tv_activity_title);
            tv_activity_date = (TextView) findViewById(R.id.tv_activity_date);
            tv_activity_time = (TextView) findViewById(R.id.tv_activity_time);
            tv_activity_time.setVisibility(View.GONE);
            ;
            tv_publish_time = (TextView) findViewById(R.id.tv_publish_time);
            tv_activity_address = (TextView) findViewById(R.id.tv_activity_address);
            tv_activity_mark = (TextView) findViewById(R.id.tv_activity_mark);
            tv_activity_publisher = (TextView) findViewById(R.id.tv_activity_publisher);
            riv_publisher = (RoundImageView) findViewById(R.id.riv_publisher);
            tv_activity_enddate = (TextView) findViewById(R.id.tv_activity_enddate);
            tv_publish_type = (TextView) findViewById(R.id.tv_publish_type);

            lv_zhaomu = (LinearLayout) findViewById(R.id.lv_zhaomu);
            layout_addremarks = (LinearLayout) findViewById(R.id.layout_addremarks);

            layout_btns_jia1 = (LinearLayout) findViewById(R.id.layout_btns_jia1);
            tv_manager = (TextView) findViewById(R.id.tv_manager);
            tv_manager.setVisibility(View.GONE);
            layout_btns_jia1.setVisibility(View.GONE);

            layout_btns_new = (LinearLayout) findViewById(R.id.layout_btns_new);
            tv_add_addremark = (TextView) findViewById(R.id.tv_add_addremark);
            tv_dealy_signup = (TextView) findViewById(R.id.tv_dealy_signup);
            tv_delete_notice = (TextView) findViewById(R.id.tv_delete_notice);
            tv_add_addremark.setVisibility(View.GONE);
            tv_dealy_signup.setVisibility(View.GONE);
            tv_delete_notice.setVisibility(View.GONE);
            // Logged-in users get DelayDeadLineActivity with the current noticeModel. Logged-out
            // users are sent to WXEntryActivity with "login" set to RESULT_CANCELED and "isLogout"
            // false, the login redirect used throughout this screen.
            tv_dealy_signup.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (CustomApplication.app.isLogin) {
                        Intent intent = new Intent();
                        intent.setClass(NoticeDetailActivity.this, DelayDeadLineActivity.class);
                        intent.putExtra("NoticeModel", noticeModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NoticeDetailActivity.this, WXEntryActivity.class);
                        intent.putExtra("login", RESULT_CANCELED);
                        intent.putExtra("isLogout", false);
                        startActivity(intent);
                    }
                }
            });
            // Revoking asks for confirmation first. Cancel only dismisses the dialog, and confirm
            // dismisses it and then runs LoadNoticeDeleteThread on the shared task.
            tv_delete_notice.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (CustomApplication.app.isLogin) {
                        final MyDialog dialog = new MyDialog(NoticeDetailActivity.this);
                        dialog.setTitle("提示");
                        dialog.setMessage("确定撤销通告？");
                        dialog.setOnButtonGroupClick("取消", new MyDialog.MyDialogListener() {

                            @Override
                            public void onClick() {
                                dialog.dismiss();
                            }
                        }, "确定", new MyDialog.MyDialogListener() {

                            @Override
                            public void onClick() {
                                dialog.dismiss();
                                task.RunWithMsg(NoticeDetailActivity.this, new LoadNoticeDeleteThread(), "正在加载…");
                            }
                        });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(NoticeDetailActivity.this, WXEntryActivity.class);
                        intent.putExtra("login", RESULT_CANCELED);
                        intent.putExtra("isLogout", false);
                        startActivity(intent);
                    }
                }
            });
            // Opens AddRemarksActivity with the current model, or the login screen for a
            // logged-out viewer.
            tv_add_addremark.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (CustomApplication.app.isLogin) {
                        Intent intent = new Intent();
                        intent.setClass(NoticeDetailActivity.this, AddRemarksActivity.class);
                        intent.putExtra("NoticeModel", noticeModel);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(NoticeDetailActivity.this, WXEntryActivity.class);
                        intent.putExtra("login", RESULT_CANCELED);
                        intent.putExtra("isLogout", false);
                        startActivity(intent);
                    }
                }
            });

            layout_btns_jia2 = (LinearLayout) findViewById(R.id.layout_btns_jia2);
            layout_btns_jia2.setVisibility(View.GONE);
            tv_delete = (TextView) findViewById(R.id.tv_delete);

            layout_btns_yi1 = (LinearLayout) findViewById(R.id.layout_btns_yi1);
            layout_btns_yi1.setVisibility(View.GONE);
            tv_cancle_signup = (TextView) findViewById(R.id.tv_cancle_signup);

            layout_btns_yi2 = (LinearLayout) findViewById(R.id.layout_btns_yi2);
            layout_btns_yi2.setVisibility(View.GONE);
            tv_refuse_inview = (TextView) findViewById(R.id.tv_refuse_inview);
            tv_accept_inview = (TextView) findViewById(R.id.tv_accept_inview);

            layout_btns_yi3 = (LinearLayout) findViewById(R.id.layout_btns_yi3);
            layout_btns_yi3.setVisibility(View.GONE);
            tv_judge = (TextView) findViewById(R.id.tv_judge);

            layout_btns_normal1 = (LinearLayout) findViewById(R.id.layout_btns_normal1);
            layout_btns_normal1.setVisibility(View.GONE);
            tv_send_msg = (TextView) findViewById(R.id.tv_send_msg);
            tv_collect = (TextView) findViewById(R.id.tv_collect);

            tv_title.setText("通告详情");
            // tv_title_left is GONE, but this listener still runs through iv_title_left's
            // performClick.
            tv_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NoticeDetailActivity.this.finish();
                }
            });
            riv_publisher.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            // Opens the publisher's profile using the account and remark name. The null check
            // matters when the screen was opened with only a NoticeId and no load has finished
            // yet.
            tv_activity_publisher.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (noticeModel != null) {
                        Intent intent = new Intent();
                        intent.setClass(NoticeDetailActivity.this, ChatPersonDetailActivity.class);
                        intent.putExtra("userId", noticeModel.getAccount());
                        intent.putExtra("userName", noticeModel.getRemarkName());
                        startActivity(intent);
                    }
                }
            });

            layout_contact = (LinearLayout) findViewById(R.id.layout_contact);
            tv_look_contacts = (TextView) findViewById(R.id.tv_look_contacts);
            layout_contacts = (LinearLayout) findViewById(R.id.layout_contacts);
            // The whole contact area starts hidden. updataUI chooses between the prompt and the
            // list based on the login state.
            layout_contact.setVisibility(View.GONE);
            tv_look_contacts.setVisibility(View.GONE);
            layout_contacts.setVisibility(View.GONE);
            // Logged-in users swap the "look" prompt for the contact list, and only when the list
            // is still GONE. Others go to login.
            tv_look_contacts.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (CustomApplication.app.isLogin) {
                        if (layout_contacts.getVisibility() == View.GONE) {
                            tv_look_contacts.setVisibility(View.GONE);
                            layout_contacts.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Intent intent = new Intent(NoticeDetailActivity.this, WXEntryActivity.class);
                        intent.putExtra("login", RESULT_CANCELED);
                        intent.putExtra("isLogout", false);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Runs after onCreate and whenever the user comes back from a screen launched here, so the
     * notice is reloaded from the server each time.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Resets the static flag so it does not carry over. The reload below is unconditional.
        if (IsRefresh) {
            IsRefresh = false;
        }
        task.RunWithMsg(this, new LoadGetNoticeDetailThread(), "正在加载…");
    }

    /**
     * The NewApi suppression covers the setBackground call on contact buttons further down, which
     * needs API 16.
     */
    @SuppressLint("NewApi")
    public void updataUI() {
        // Every action area is hidden first, so a reload after a state change does not leave
        // buttons from the previous state visible.
        layout_btns_jia1.setVisibility(View.GONE);
        layout_btns_jia2.setVisibility(View.GONE);
        layout_btns_yi1.setVisibility(View.GONE);
        layout_btns_yi2.setVisibility(View.GONE);
        layout_btns_yi3.setVisibility(View.GONE);
        layout_btns_normal1.setVisibility(View.GONE);
        layout_btns_new.setVisibility(View.GONE);

        // 是否是平台通告
        if (noticeModel.getType().equals("PT")) {
            IsPT = true;
        } else if (noticeModel.getType().equals("USER")) {
            IsPT = false;
            if (noticeModel.getMark() == 0) { // 0发布和1参与
                IsPublisher = true;
            } else {
                IsPublisher = false;
            }
        }

        // An empty or null member id means the viewer has not signed up.
        IsSignup = !TextUtils.isEmpty(noticeModel.getAnnMemberId());

        tv_activity_title.setText(noticeModel.getName());
        // Start and end dates are epoch-millisecond strings shown as "yyyy年MM月dd日—yyyy年MM月dd日".
        // Long.parseLong throws NumberFormatException for a null or non-numeric value, and that
        // applies to every date field parsed in this method.
        tv_activity_date.setText(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(Long.parseLong(noticeModel
                .getStartDate()))) + "—" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date(
                Long.parseLong(noticeModel.getEndDate()))));
        // Both times must be non-empty, and substring(0, 5) keeps HH:mm; for example "09:30:00"
        // and "18:00:00" become "09:30—18:00". A non-empty time shorter than five characters
        // throws StringIndexOutOfBoundsException.
        tv_activity_time.setText(
                noticeModel.getStartTime() != null && noticeModel.getStartTime().length() != 0 && noticeModel
                        .getEndTime() != null && noticeModel.getEndTime().length() != 0 ?
                        (noticeModel.getStartTime().substring(0, 5) + "—" + noticeModel.getEndTime()
                                .substring(0, 5))
                        : "");
        tv_activity_address.setText(noticeModel.getCity());
        tv_activity_mark.setText(noticeModel.getRemark());
        tv_activity_publisher.setText("发布人：" + noticeModel.getCreatePerson());
        // Disabling the view stops taps from reaching the publisher-profile handler set in
        // initViews.
        tv_activity_publisher.setEnabled(false);
        // The sign-up deadline is shown to the minute, as "yyyy-MM-dd HH:mm".
        tv_activity_enddate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong
                (noticeModel.getStopReg()))));
        // createDate is parsed here and again for tv_publish_time below. The result of
        // DateUtil.longToString on the next line is not used.
        long createDate = Long.parseLong(noticeModel.getCreateDate());
        DateUtil.longToString(createDate,"yyyy-MM-dd HH:mm");
        tv_publish_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(noticeModel
                .getCreateDate()))) + "");
        if (IsPT) {
            tv_publish_type.setVisibility(View.VISIBLE);
        } else {
            tv_publish_type.setVisibility(View.GONE);
        }

        // A logged-in viewer sees the contact list directly, and a logged-out viewer sees only the
        // prompt.
        if (CustomApplication.app.isLogin) {
            layout_contact.setVisibility(View.GONE);
            tv_look_contacts.setVisibility(View.GONE);
            layout_contacts.setVisibility(View.VISIBLE);
        } else {
            layout_contact.setVisibility(View.VISIBLE);
            tv_look_contacts.setVisibility(View.VISIBLE);
            layout_contacts.setVisibility(View.GONE);
        }

        // Must run after IsPT and IsPublisher are set above, because showBtns chooses between the
        // publisher and participant controls using them.
        showBtns();

        // 招募列表
        if (noticeModel.getPositons() != null) {
            lv_zhaomu.removeAllViews();
            lv_zhaomu.setVisibility(View.VISIBLE);
            for (int i = 0; i < noticeModel.getPositons().size(); i++) {
                // Inflating with a null parent drops the row root's layout_* attributes, so the
                // LinearLayout's default params apply when the row is added.
                View view_item_position = LayoutInflater.from(this).inflate(R.layout.layout_zhaomu_item, null);

                TextView tv_position_title = (TextView) view_item_position.findViewById(R.id.tv_position_title);
                TextView iv_position_flag = (TextView) view_item_position.findViewById(R.id.iv_position_flag);
                iv_position_flag.setVisibility(View.VISIBLE);
                TextView tv_position_gander = (TextView) view_item_position.findViewById(R.id.tv_position_gander);
                TextView tv_position_count = (TextView) view_item_position.findViewById(R.id.tv_position_count);
                TextView tv_signup_status = (TextView) view_item_position.findViewById(R.id.tv_signup_status);
                TextView tv_content = (TextView) view_item_position.findViewById(R.id.tv_content);
                TextView tv_position_price = (TextView) view_item_position.findViewById(R.id.tv_position_price);
                TextView tv_position_detail = (TextView) view_item_position.findViewById(R.id.tv_position_detail);
                TextView tv_position_baoming = (TextView) view_item_position.findViewById(R.id.tv_position_baoming);
                tv_position_baoming.setVisibility(View.GONE);
                LinearLayout layout_timeaddress = (LinearLayout) view_item_position.findViewById(R.id.layout_timeaddress);
                TextView tv_position_time = (TextView) view_item_position.findViewById(R.id.tv_position_time);
                TextView tv_position_address = (TextView) view_item_position.findViewById(R.id.tv_position_address);
                LinearLayout layout_signup_nums = (LinearLayout) view_item_position.findViewById(R.id.layout_signup_nums);
                TextView tv_num_signed = (TextView) view_item_position.findViewById(R.id.tv_num_signed);
                TextView tv_num_waited = (TextView) view_item_position.findViewById(R.id.tv_num_waited);
                TextView tv_need_interview = (TextView) view_item_position.findViewById(R.id.tv_need_interview);
                TextView tv_num_confirmed = (TextView) view_item_position.findViewById(R.id.tv_num_confirmed);

                PositionBaseModel positionModel = noticeModel.getPositons().get(i);
                tv_position_title.setText(positionModel.getName());
                iv_position_flag.setText(positionModel.getNum() + "名");
                tv_position_gander.setText(positionModel.getSex());

                // A price of "-1" marks a self-quoted position. It shows "自报价" and hides
                // tv_content; any other value, including null, is shown as-is with tv_content
                // visible.
                if (positionModel.getPrice() != null && positionModel.getPrice().equals("-1")) {
                    tv_position_price.setText("自报价");
                    tv_content.setVisibility(View.GONE);
                } else {
                    tv_position_price.setText(positionModel.getPrice());
                    tv_content.setVisibility(View.VISIBLE);
                }

                tv_position_detail.setText("要求：" + positionModel.getRemark());

                // Only the exact value "是" (yes) shows the needs-interview tag. Null or any other
                // text hides it.
                if ("是".equals(noticeModel.getPositons().get(i).getIsInterview())) {
                    tv_need_interview.setVisibility(View.VISIBLE);
                } else {
                    tv_need_interview.setVisibility(View.GONE);
                }

                // For the publisher the three counts are filled, but their container and the
                // sign-up button stay hidden.
                if (IsPublisher) {
                    tv_num_signed.setText("已报名：" + positionModel.getSignupNum());
                    tv_num_waited.setText("待定：" + positionModel.getUndeterminedNum());
                    tv_num_confirmed.setText("确认：" + positionModel.getConfirmNum());
                    layout_signup_nums.setVisibility(View.GONE);
                    tv_position_count.setVisibility(View.GONE);
                    tv_position_baoming.setVisibility(View.GONE);
                } else { // 参与者
                    tv_position_count.setText("已报名：" + positionModel.getSignupNum());
                    tv_position_count.setVisibility(View.GONE);
                    ;
                    layout_signup_nums.setVisibility(View.GONE);
                    // 通告状态为1000时显示报名按钮
                    if (noticeModel.getAnnStatus() != null && noticeModel.getAnnStatus().equals("1000")) {
                        //报名
                        tv_position_baoming.setVisibility(View.VISIBLE);
                    }

                    // The row's position model is stored as the view's tag so one listener shape
                    // serves every row. A click copies the id and price into pId and price before
                    // the check task reads them.
                    if (!IsSignup) {
                        tv_position_baoming.setText("报名");
                        tv_position_baoming.setTag(noticeModel.getPositons().get(i));
                        tv_position_baoming.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PositionBaseModel model = (PositionBaseModel) v.getTag();
                                pId = model.getId();
                                price = model.getPrice();
                                task.RunWithMsg(NoticeDetailActivity.this, new LoadNoticeSignUpCheckThread(), "正在加载…");
                            }
                        });
                    } else {
                        // 报名状态
                        if (noticeModel.getShowWord() != null && noticeModel.getShowWord().length() > 0) {
                            tv_signup_status.setVisibility(View.VISIBLE);
                            tv_signup_status.setText(noticeModel.getShowWord());
                        } else {
                            tv_signup_status.setVisibility(View.GONE);
                            tv_signup_status.setText("");
                        }

                        // IsSelfPrice is taken from the row of the position the member signed up
                        // for. The self-quote block further down reads that value.
                        if (noticeModel.getAnnAnnouncementMember() != null && noticeModel.getPositons().get(i).getId()
                                .equals(noticeModel.getAnnAnnouncementMember().getPositonId())) {
                            IsSelfPrice = "-1".equals(noticeModel.getPositons().get(i).getPrice());
                        }
                        tv_position_baoming.setText("已报名");
                        tv_position_baoming.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Toast.makeText(NoticeDetailActivity.this, "已报名该通告", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                // The per-position time and address block is always cleared and hidden.
                tv_position_time.setText("");
                tv_position_address.setText("");
                layout_timeaddress.setVisibility(View.GONE);
                lv_zhaomu.addView(view_item_position);
            }
        }

        // 添加的补充说明/面试信息/通告确认信息/评价内容
        // 补充说明
        layout_addremarks.removeAllViews();
        // Each explanation is a map whose "createDate" is an epoch-millisecond string and whose
        // "remark" is the text. A missing createDate makes parseLong throw.
        if (noticeModel.getExplains() != null && noticeModel.getExplains().size() > 0) {
            layout_addremarks.setVisibility(View.VISIBLE);
            for (int i = 0; i < noticeModel.getExplains().size(); i++) {
                View view_item_addremark = LayoutInflater.from(this).inflate(R.layout.layout_addremark_item, null);

                TextView tv_buchong_date = (TextView) view_item_addremark.findViewById(R.id.tv_buchong_date);
                TextView tv_buchong_desc = (TextView) view_item_addremark.findViewById(R.id.tv_buchong_desc);
                tv_buchong_date.setText(noticeModel.getExplains() != null ? new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .format(new Date(Long.parseLong(noticeModel.getExplains().get(i).get("createDate")))) : "");
                tv_buchong_desc.setText(noticeModel.getExplains() != null ? noticeModel.getExplains().get(i).get
                        ("remark") : "");

                layout_addremarks.addView(view_item_addremark);
            }
        }

        // 自报价，面试信息，评价内容
        if (!IsPublisher && IsSignup) {
            // Made visible even when there were no explanations, because the cards below may still
            // be added.
            layout_addremarks.setVisibility(View.VISIBLE);
            // Needs IsSelfPrice, which the position loop set from the row matching the member's
            // positonId, and a non-null member record for the price.
            if (IsSelfPrice && noticeModel.getAnnAnnouncementMember() != null) {
                View view_itemprice_inview = LayoutInflater.from(this).inflate(R.layout.layout_addremark_item2, null);

                TextView tv_priceitem_title = (TextView) view_itemprice_inview.findViewById(R.id.tv_item_title);
                TextView tv_priceitem_title2 = (TextView) view_itemprice_inview.findViewById(R.id.tv_item_title2);
                LinearLayout layout_priceitem_content1 = (LinearLayout) view_itemprice_inview.findViewById(R.id
                        .layout_item_content1);
                TextView tv_priceitem_content1l = (TextView) view_itemprice_inview.findViewById(R.id
                        .tv_item_content1l);
                TextView tv_priceitem_content1r = (TextView) view_itemprice_inview.findViewById(R.id
                        .tv_item_content1r);
                TextView tv_priceitem_content2 = (TextView) view_itemprice_inview.findViewById(R.id.tv_item_content2);
                TextView tv_priceitem_content3 = (TextView) view_itemprice_inview.findViewById(R.id.tv_item_content3);

                // Html.fromHtml renders the quoted price in red inside the title.
                tv_priceitem_title.setText(Html.fromHtml("我的自报价：<font color='red'>" + noticeModel
                        .getAnnAnnouncementMember().getPrice() + "</font>"));
                tv_priceitem_title2.setText("");
                tv_priceitem_title2.setVisibility(View.GONE);
                layout_priceitem_content1.setVisibility(View.GONE);
                tv_priceitem_content1l.setText("");
                tv_priceitem_content1r.setText("");
                tv_priceitem_content2.setText("");
                tv_priceitem_content3.setText("");
                tv_priceitem_content2.setVisibility(View.GONE);
                tv_priceitem_content3.setVisibility(View.GONE);

                layout_addremarks.addView(view_itemprice_inview);
            }

            // 面试信息
            if (noticeModel.getShowMark() != null && "面试信息".equals(noticeModel.getShowMark()) && noticeModel
                    .getAnnAnnouncementMember() != null) {
                View view_item_inview = LayoutInflater.from(this).inflate(R.layout.layout_addremark_item2, null);

                TextView tv_inviewitem_title = (TextView) view_item_inview.findViewById(R.id.tv_item_title);
                TextView tv_inviewitem_title2 = (TextView) view_item_inview.findViewById(R.id.tv_item_title2);
                LinearLayout layout_inviewitem_content1 = (LinearLayout) view_item_inview.findViewById(R.id
                        .layout_item_content1);
                TextView tv_inviewitem_content1l = (TextView) view_item_inview.findViewById(R.id.tv_item_content1l);
                TextView tv_inviewitem_content1r = (TextView) view_item_inview.findViewById(R.id.tv_item_content1r);
                TextView tv_inviewitem_content2 = (TextView) view_item_inview.findViewById(R.id.tv_item_content2);
                TextView tv_inviewitem_content3 = (TextView) view_item_inview.findViewById(R.id.tv_item_content3);

                tv_inviewitem_title.setText("面试信息：");
                tv_inviewitem_title2.setText("");
                tv_inviewitem_title2.setVisibility(View.GONE);
                layout_inviewitem_content1.setVisibility(View.VISIBLE);
                tv_inviewitem_content1l.setText("面试时间：" + noticeModel.getAnnAnnouncementMember().getInterviewTime
                        ());
                tv_inviewitem_content1r.setText("");
                tv_inviewitem_content2.setText("面试地点：" + noticeModel.getAnnAnnouncementMember().getInterviewPlace
                        ());
                tv_inviewitem_content3.setText("备注：" + noticeModel.getAnnAnnouncementMember().getInterviewRemark());

                layout_addremarks.addView(view_item_inview);
            }

            if (noticeModel.getShowMark() != null && "通告确认信息".equals(noticeModel.getShowMark()) && noticeModel
                    .getAnnAnnouncementMember() != null) {
                View view_item_confirm = LayoutInflater.from(this).inflate(R.layout.layout_addremark_item2, null);

                TextView tv_item_title = (TextView) view_item_confirm.findViewById(R.id.tv_item_title);
                TextView tv_item_title2 = (TextView) view_item_confirm.findViewById(R.id.tv_item_title2);
                LinearLayout layout_item_content1 = (LinearLayout) view_item_confirm.findViewById(R.id
                        .layout_item_content1);
                TextView tv_item_content1l = (TextView) view_item_confirm.findViewById(R.id.tv_item_content1l);
                TextView tv_item_content1r = (TextView) view_item_confirm.findViewById(R.id.tv_item_content1r);
                TextView tv_item_content2 = (TextView) view_item_confirm.findViewById(R.id.tv_item_content2);
                TextView tv_item_content3 = (TextView) view_item_confirm.findViewById(R.id.tv_item_content3);

                tv_item_title.setText("通告确认信息：");
                tv_item_title2.setText("");
                tv_item_title2.setVisibility(View.GONE);
                layout_item_content1.setVisibility(View.GONE);
                tv_item_content1l.setText("");
                tv_item_content1r.setText("");
                // The confirmation card reuses the member's interview place as the activity place,
                // and shows activityDate as the time.
                tv_item_content2.setText("活动地点：" + noticeModel.getAnnAnnouncementMember().getInterviewPlace());
                tv_item_content3.setText("活动时间：" + noticeModel.getAnnAnnouncementMember().getActivityDate());

                layout_addremarks.addView(view_item_confirm);
            }
            
            // 付款信息
            if (noticeModel.getPayPrice() != null && noticeModel.getPayPrice().trim().length() > 0 && !noticeModel.getPayPrice().toLowerCase().equals("null") && !noticeModel.getPayPrice().toLowerCase().equals("-1")) {
            	View view_payitem_a = LayoutInflater.from(this).inflate(R.layout.layout_addremark_item2, null);
            	
            	TextView tv_payitem_title = (TextView) view_payitem_a.findViewById(R.id.tv_item_title);
            	TextView tv_payitem_title2 = (TextView) view_payitem_a.findViewById(R.id.tv_item_title2);
            	LinearLayout layout_payitem_content1 = (LinearLayout) view_payitem_a.findViewById(R.id.layout_item_content1);
            	TextView tv_payitem_content1l = (TextView) view_payitem_a.findViewById(R.id.tv_item_content1l);
            	TextView tv_payitem_content1r = (TextView) view_payitem_a.findViewById(R.id.tv_item_content1r);
            	TextView tv_payitem_content2 = (TextView) view_payitem_a.findViewById(R.id.tv_item_content2);
            	TextView tv_payitem_content3 = (TextView) view_payitem_a.findViewById(R.id.tv_item_content3);
            	
            	tv_payitem_title.setText("发布方付款信息：");
            	tv_payitem_title2.setText("");
            	tv_payitem_title2.setVisibility(View.GONE);
            	layout_payitem_content1.setVisibility(View.VISIBLE);
            	tv_payitem_content1l.setText("付款金额：" + noticeModel.getPayPrice());
            	tv_payitem_content1r.setText("付款方式：线下");
            	tv_payitem_content2.setText("说明：" + noticeModel.getPayRemark());
            	// An empty pay time, as judged by UiUtil.IsValueEmpty, shows blank. Any other
            	// value is treated as epoch milliseconds and shown with seconds.
            	tv_payitem_content3.setText("付款时间：" + (UiUtil.IsValueEmpty(noticeModel.getPayTime())?"":new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(noticeModel.getPayTime())))));
            	
            	layout_addremarks.addView(view_payitem_a);
            }
            
            // 发布方评价内容
            if (noticeModel.getEvaluationA() != null) {
                View view_item_a = LayoutInflater.from(this).inflate(R.layout.layout_addremark_item2, null);

                TextView tv_aitem_title = (TextView) view_item_a.findViewById(R.id.tv_item_title);
                TextView tv_aitem_title2 = (TextView) view_item_a.findViewById(R.id.tv_item_title2);
                LinearLayout layout_aitem_content1 = (LinearLayout) view_item_a.findViewById(R.id.layout_item_content1);
                TextView tv_aitem_content1l = (TextView) view_item_a.findViewById(R.id.tv_item_content1l);
                TextView tv_aitem_content1r = (TextView) view_item_a.findViewById(R.id.tv_item_content1r);
                TextView tv_aitem_content2 = (TextView) view_item_a.findViewById(R.id.tv_item_content2);
                TextView tv_aitem_content3 = (TextView) view_item_a.findViewById(R.id.tv_item_content3);

                tv_aitem_title.setText("发布方评价内容：");
                if ("1".equals(noticeModel.getEvaluationA().get("evaluated"))) {
                    tv_aitem_title2.setText("差评");
                } else if ("3".equals(noticeModel.getEvaluationA().get("evaluated"))) {
                    tv_aitem_title2.setText("中评");
                } else {
                    tv_aitem_title2.setText("好评");
                }
                layout_aitem_content1.setVisibility(View.GONE);
                tv_aitem_content1l.setText("");
                tv_aitem_content1r.setText("");
                tv_aitem_content2.setText("说明：" + noticeModel.getEvaluationA().get("evaluatedContent"));
                // A missing or empty "createDate" shows an empty time instead of being parsed.
                tv_aitem_content3.setText("评价时间：" + (UiUtil.IsValueEmpty(noticeModel.getEvaluationA().get("createDate")) ? ""
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(noticeModel
                        .getEvaluationA().get("createDate"))))));

                layout_addremarks.addView(view_item_a);
            }

            // 我的评价内容
            if (noticeModel.getEvaluationB() != null) {
                View view_item_b = LayoutInflater.from(this).inflate(R.layout.layout_addremark_item2, null);

                TextView tv_bitem_title = (TextView) view_item_b.findViewById(R.id.tv_item_title);
                TextView tv_bitem_title2 = (TextView) view_item_b.findViewById(R.id.tv_item_title2);
                LinearLayout layout_bitem_content1 = (LinearLayout) view_item_b.findViewById(R.id.layout_item_content1);
                TextView tv_bitem_content1l = (TextView) view_item_b.findViewById(R.id.tv_item_content1l);
                TextView tv_bitem_content1r = (TextView) view_item_b.findViewById(R.id.tv_item_content1r);
                TextView tv_bitem_content2 = (TextView) view_item_b.findViewById(R.id.tv_item_content2);
                TextView tv_bitem_content3 = (TextView) view_item_b.findViewById(R.id.tv_item_content3);

                tv_bitem_title.setText("我的评价内容：");
                if ("1".equals(noticeModel.getEvaluationB().get("evaluated"))) {
                    tv_bitem_title2.setText("差评");
                } else if ("3".equals(noticeModel.getEvaluationB().get("evaluated"))) {
                    tv_bitem_title2.setText("中评");
                } else {
                    tv_bitem_title2.setText("好评");
                }
                layout_bitem_content1.setVisibility(View.GONE);
                tv_bitem_content1l.setText("");
                tv_bitem_content1r.setText("");
                tv_bitem_content2.setText("说明：" + noticeModel.getEvaluationB().get("evaluatedContent"));
                tv_bitem_content3.setText("评价时间：" + (UiUtil.IsValueEmpty(noticeModel.getEvaluationB().get("createDate")) ? ""
                        : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(noticeModel
                        .getEvaluationB().get("createDate"))))));

                layout_addremarks.addView(view_item_b);
            }
        }

        // With no contacts the method returns here. layout_contacts is then not cleared, so rows
        // from an earlier load that had contacts stay on screen.
        ArrayList<AnnouncementContactBaseModel> contactData = noticeModel.getAnnAnnouncementContacts();
        if (contactData == null || contactData.size() == 0) {
            return;
        }

        layout_contacts.removeAllViews();

        // A grey 15sp "报名方式：" header is built in code and placed above the contact rows.
        TextView textView = new TextView(context);
        textView.setText("报名方式：");
        textView.setTextColor(context.getResources().getColor(R.color.grey));
        textView.setTextSize(15);
        layout_contacts.addView(textView);

        // Null entries and entries with a null or empty value are skipped, so a row appears only
        // when there is something to call or copy.
        for (int i = 0; i < contactData.size(); i++) {
            final AnnouncementContactBaseModel model = contactData.get(i);
            if (model == null) {
                continue;
            }
            final String showWord = model.getShowWord();
            final String propertyValue = model.getPropertyValue();

            if ("".equals(propertyValue) || propertyValue == null) {
                continue;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_item, null);

            TextView text_show_word = (TextView) view.findViewById(R.id.text_show_word);
            text_show_word.setText(showWord + "：");

            TextView tv_value = (TextView) view.findViewById(R.id.tv_value);
            tv_value.setText(propertyValue + "");

            Button btn_c = (Button) view.findViewById(R.id.btn_c);
            btn_c.setVisibility(View.VISIBLE);
            // A "电话" (phone) entry gets a dial icon with no text. Every other entry gets an orange
            // "复制" (copy) button with a selector background.
            if ("电话".equals(showWord)) {
                btn_c.setText("");
                btn_c.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.img_tel));
            } else {
                btn_c.setText("复制");
                btn_c.setBackground(context.getResources().getDrawable(R.drawable.btn_title_selector4));
                btn_c.setTextColor(context.getResources().getColor(R.color.orange_gold1));
                btn_c.setPadding(5, 3, 5, 3);
            }
            // showWord and propertyValue are final locals, so each row's listener keeps its own
            // values.
            btn_c.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if ("电话".equals(showWord)) {
                        // ACTION_CALL places the call directly and needs the CALL_PHONE permission
                        // at runtime. Without it startActivity throws SecurityException.
                        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + propertyValue));
                        startActivity(callIntent);
                    } else { // 复制
                        // Copies the value to the clipboard, logs the clipboard contents read
                        // back, and shows a toast naming the field that was copied.
                        UiUtil.copy(propertyValue, NoticeDetailActivity.this.context); // 复制到剪切板
                        Log.d("..", "复制的内容：" + UiUtil.paste(NoticeDetailActivity.this.context)); // 获取剪切板内容
                        UiUtil.showToast(NoticeDetailActivity.this.context, showWord + "已复制到剪切板");
                    }
                }
            });

            layout_contacts.addView(view);
        }
    }

    /**
     * Builds the server-driven buttons from getHandle_list. It then shows either the publisher
     * controls or the collect row. It relies on IsPT and IsPublisher having been set by updataUI.
     */
    public void showBtns() {
        // 服务端返回的操作按钮，每项一个：annHandleState为btnStatusValue的编码，annStatus随操作提交
        if (noticeModel.getHandle_list() != null) {
            layout_btns_jia1.removeAllViews();
            // Each entry is a map with "annHandleState" (a key into btnStatusValue) and
            // "annStatus". The loop variable is final so each button's listener keeps its own
            // entry.
            for (final HashMap<String, String> handle : noticeModel.getHandle_list()) {
                TextView tv_btn = new TextView(this);
                tv_btn.setPadding(30, 20, 30, 20);
                tv_btn.setText(btnStatusValue.get(handle.get("annHandleState")));
                tv_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The codes go into fields rather than parameters, because doClick and
                        // LoadNoticeUserManage both read handerStatus and noticeStatus from the
                        // activity.
                        handerStatus = handle.get("annHandleState");
                        noticeStatus = handle.get("annStatus");
                        doClick((TextView) v);
                    }
                });
                layout_btns_jia1.addView(tv_btn);
            }
            // An empty list leaves the row hidden, and a null list skips this block so the row
            // stays as updataUI left it.
            layout_btns_jia1.setVisibility(noticeModel.getHandle_list().size() > 0 ? View.VISIBLE : View.GONE);
        }

        // The menu icon starts hidden. Only the non-publisher branch below can show it.
        iv_title_right.setVisibility(View.GONE);

        // 登录用户，发布者操作按钮
        if (CustomApplication.app.isLogin && !IsPT && IsPublisher) {
            if (IsPublisher) {
                if (CustomApplication.app.isLogin) {
                    // State "0" or "1" shows the publisher row, and "7" or "9" hides it. Any other
                    // state leaves the GONE set at the top of updataUI.
                    if ("0".equals(noticeModel.getState()) || "1".equals(noticeModel.getState())) {
                        layout_btns_new.setVisibility(View.VISIBLE);
                    } else if ("7".equals(noticeModel.getState()) || "9".equals(noticeModel.getState())) {
                        layout_btns_new.setVisibility(View.GONE);
                    }
                    // The three buttons are switched on unconditionally, but they only appear when
                    // their parent row is visible.
                    tv_add_addremark.setVisibility(View.VISIBLE);
                    tv_dealy_signup.setVisibility(View.VISIBLE);
                    tv_delete_notice.setVisibility(View.VISIBLE);
                } else {
                    layout_btns_new.setVisibility(View.GONE);
                    tv_add_addremark.setVisibility(View.GONE);
                    tv_dealy_signup.setVisibility(View.GONE);
                    tv_delete_notice.setVisibility(View.GONE);
                }
            }
        } else {
            layout_btns_normal1.setVisibility(View.VISIBLE);
            // getIsCollect equal to 0 means not collected. IsCollect is synced here, so the
            // collect task calls the right endpoint.
            if (noticeModel.getIsCollect() == 0) {
                tv_collect.setText("收藏通告");
                IsCollect = false;
            } else {
                tv_collect.setText("取消收藏");
                IsCollect = true;
            }
            tv_send_msg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Opens a RongIM private chat with the publisher's account, titled with the
                    // remark name. The button is hidden just below.
                    RongIM.getInstance().startPrivateChat(NoticeDetailActivity.this, noticeModel.getAccount(),
                            noticeModel.getRemarkName());
                }
            });
            tv_send_msg.setVisibility(View.GONE);
            tv_collect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (CustomApplication.app.isLogin) {
                        TextView tv_collect = (TextView) v;
                        // The tapped view is passed in so the task can relabel it after the server
                        // answers.
                        task.RunWithMsg(NoticeDetailActivity.this, new LoadNoticeCollectThread(tv_collect), "正在加载…");
                    } else {
                        Intent intent = new Intent(NoticeDetailActivity.this, WXEntryActivity.class);
                        intent.putExtra("login", RESULT_CANCELED);
                        intent.putExtra("isLogout", false);
                        startActivity(intent);
                    }
                }
            });

            // Shows the report menu unless the viewer is both logged in and flagged as publisher.
            // That combination can reach this branch only when IsPT is true.
            if (!IsPublisher || !CustomApplication.app.isLogin) {
                iv_title_right.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Codes "10030", "10031" and "10011" open local screens with the current model: add remarks,
     * notice management and evaluation. Any other code is sent to the server through
     * LoadNoticeUserManage.
     */
    public void doClick(TextView tv_btn) {
        if (handerStatus.equals("10030")) {
            Intent intent = new Intent();
            intent.setClass(this, AddRemarksActivity.class);
            intent.putExtra("NoticeModel", noticeModel);
            startActivity(intent);
        } else if (handerStatus.equals("10031")) { // 通告管理
            Intent intent = new Intent();
            intent.putExtra("Notice", noticeModel);
            intent.setClass(this, ManageNoticeActivity.class);
            startActivity(intent);
        } else if (handerStatus.equals("10011")) { // 评价
            Intent intent = new Intent();
            intent.putExtra("Notice", noticeModel);
            intent.setClass(this, EvaluateClientActivity.class);
            startActivity(intent);
        } else {
            task.RunWithMsg(this, new LoadNoticeUserManage(), "正在加载…");
        }
    }

    /**
     * Builds a province and city picker dialog. Choosing a province reloads the city picker from
     * citys, and any earlier choices are restored.
     */
    private void showPopupWindow() {
        View pview = LayoutInflater.from(this).inflate(R.layout.layout_address_select, null);
        final PickerView pv_province = (PickerView) pview.findViewById(R.id.pv_province);
        final PickerView pv_city = (PickerView) pview.findViewById(R.id.pv_city);

        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        if (provinces != null && citys != null) {
            pv_province.setData(provinces);
            // The city picker starts with the first province's cities, so an empty provinces list
            // makes get(0) throw.
            pv_city.setData(citys.get(provinces.get(0)));
        }
        pv_province.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                province_text = text;
                pv_city.setData(citys.get(province_text));
            }
        });
        pv_city.setOnSelectListener(new PickerView.onSelectListener() {

            @Override
            public void onSelect(String text) {
                city_text = text;
            }
        });

        // Restores the earlier selections only when they are non-empty, so a fresh dialog keeps
        // the pickers' defaults.
        if (province_text != null && province_text.length() > 0) {
            pv_province.setSelected(province_text);
        }
        if (city_text != null && city_text.length() > 0) {
            pv_city.setSelected(city_text);
        }

        final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(pview, true, 1, 0.4f, 1);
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

            }
        });

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
    }

    /**
     * Builds the title dropdown. Four entries are wired, but only "举报" (report) is left visible
     * before the menu is shown.
     */
    public void showPopupWindowMenu() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_title_menu1, null);

        LinearLayout layout_menu01 = (LinearLayout) view.findViewById(R.id.layout_menu01);
        LinearLayout layout_menu02 = (LinearLayout) view.findViewById(R.id.layout_menu02);
        layout_menu02.setVisibility(View.GONE);
        LinearLayout layout_menu03 = (LinearLayout) view.findViewById(R.id.layout_menu03);
        LinearLayout layout_menu04 = (LinearLayout) view.findViewById(R.id.layout_menu04);

        ImageView iv_menu01 = (ImageView) view.findViewById(R.id.iv_menu01);
        TextView tv_menu01 = (TextView) view.findViewById(R.id.tv_menu01);
        ImageView iv_menu02 = (ImageView) view.findViewById(R.id.iv_menu02);
        TextView tv_menu02 = (TextView) view.findViewById(R.id.tv_menu02);
        ImageView iv_menu03 = (ImageView) view.findViewById(R.id.iv_menu03);
        TextView tv_menu03 = (TextView) view.findViewById(R.id.tv_menu03);
        ImageView iv_menu04 = (ImageView) view.findViewById(R.id.iv_menu04);
        TextView tv_menu04 = (TextView) view.findViewById(R.id.tv_menu04);

        iv_menu01.setVisibility(View.GONE);
        iv_menu02.setVisibility(View.GONE);
        iv_menu03.setVisibility(View.GONE);
        iv_menu04.setVisibility(View.GONE);

        tv_menu01.setText("推迟报名截止");
        tv_menu02.setText("关闭报名");
        tv_menu03.setText("撤销整个通告");
        tv_menu04.setText("举报");
        tv_menu04.setTextColor(getResources().getColor(R.color.dark_grey));
        int widthPixels = CustomApplication.app.displayMetrics.widthPixels;
        // A focusable PopupWindow takes key events, so Back dismisses it. Outside touches also
        // dismiss it once the background is set.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        layout_menu01.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NoticeDetailActivity.this, DelayDeadLineActivity.class);
                intent.putExtra("NoticeModel", noticeModel);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        layout_menu02.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(NoticeDetailActivity.this, CloseSignupActivity.class);
                intent.putExtra("NoticeModel", noticeModel);
                startActivity(intent);
                popupWindow.dismiss();
            }
        });

        layout_menu03.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                task.RunWithMsg(NoticeDetailActivity.this, new LoadNoticeDeleteThread(), "正在加载…");
                popupWindow.dismiss();
            }
        });

        // Logged-in users open MainWebActivity on the report URL, with type "tip" and the notice
        // id as "param". Others go to login. Either way the menu closes.
        layout_menu04.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CustomApplication.app.isLogin) {
                    Intent reportIntent = new Intent();
                    reportIntent.putExtra("url", AppConstants.URL_NOTICE_ReportPre);
                    reportIntent.putExtra("title", "举报");
                    reportIntent.putExtra("type", "tip");
                    reportIntent.putExtra("param", noticeModel.getId());
                    reportIntent.setClass(NoticeDetailActivity.this, MainWebActivity.class);
                    startActivity(reportIntent);
                } else {
                    Intent intent = new Intent(NoticeDetailActivity.this, WXEntryActivity.class);
                    intent.putExtra("login", RESULT_CANCELED);
                    intent.putExtra("isLogout", false);
                    startActivity(intent);
                }

                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchable(true);
        // The interceptor only logs. Returning false lets the popup handle each touch normally.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("touchlog", "onTouch : ");

                return false;
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_popu_bg));// 注意
        // 想要达到效果
        // 可以点击PopupWindow以外的地方，PopupWindow会消失
        // 这里必须要设置一个背景才有效果

        layout_menu01.setVisibility(View.GONE);
        layout_menu02.setVisibility(View.GONE);
        layout_menu03.setVisibility(View.GONE);
        layout_menu04.setVisibility(View.VISIBLE);
        // Removes the report entry's background, since it is the only visible item.
        layout_menu04.setBackgroundResource(0);

        // Drops the menu below the title's menu icon, shifted 3 pixels down.
        popupWindow.showAsDropDown(iv_title_right, 0, 3);
    }

    /**
     * TaskMain fetches the notice for noticeId into the activity's dataModel. OnTaskDone finishes
     * the screen on a null result, a non-"success" status or success with no data, toasting in the
     * last two cases. Only a successful response with data replaces noticeModel and re-renders.
     */
    public class LoadGetNoticeDetailThread implements ThreadWithDialogListener {
        @Override
        public boolean TaskMain() {
            // Cleared first so a call that returns nothing is never mistaken for the previous
            // response.
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            dataModel = httpinterfaces.getNoticeDetail(noticeId);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel == null) {
                finish();
                return false;
            } else {
                if (dataModel != null && dataModel.getStatus().equals("success")) {
                    if (dataModel.getData() == null) {
                        Toast.makeText(NoticeDetailActivity.this, "请重试！", Toast.LENGTH_SHORT).show();
                        finish();
                        return false;
                    } else {
                        noticeModel = dataModel.getData();
                        updataUI();
                    }
                } else {
                    Toast.makeText(NoticeDetailActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 报名待定取消
    public class LoadWaitCancleThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            httpinterfaces.getUndeterminedCancle(noticeModel.getAnnMemberId(), fromTo);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                dataModel.getStatus().equals("success");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 面试同意
    public class LoadInviewAgreeThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            httpinterfaces.getInViewAgree(noticeModel.getAnnMemberId(), fromTo);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                dataModel.getStatus().equals("success");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 面试拒绝
    public class LoadInviewRefuseThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            httpinterfaces.getInViewRefuse(noticeModel.getAnnMemberId(), fromTo);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                dataModel.getStatus().equals("success");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 通告确认
    public class LoadNoticeConfirmThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            httpinterfaces.getNoticeConfirm(noticeModel.getAnnMemberId(), fromTo);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                dataModel.getStatus().equals("success");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 通告拒绝1
    public class LoadNoticeRefuse1Thread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            httpinterfaces.getNoticeRefuse1(noticeModel.getAnnMemberId(), fromTo);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                dataModel.getStatus().equals("success");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 通告拒绝2
    public class LoadNoticeRefuse2Thread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            httpinterfaces.getNoticeRefuse2(noticeModel.getAnnMemberId(), fromTo);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                dataModel.getStatus().equals("success");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 报名取消
    public class LoadSignUpCancleThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            if (IsSignup) {
                dataModel = httpinterfaces.getSignUpCancle(noticeModel.getAnnMemberId(), fromTo);
            }
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null && dataModel.getStatus().equals("success")) {
                Toast.makeText(NoticeDetailActivity.this, dataModel.getMessage(), Toast.LENGTH_SHORT).show();
                task.RunWithMsg(NoticeDetailActivity.this, new LoadGetNoticeDetailThread(), "正在刷新…");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 报名删除
    public class LoadSignUpDeleteThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            if (IsSignup) {
                dataModel = httpinterfaces.getSignUpDelete(noticeModel.getAnnMemberId(), fromTo);
            }
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null && dataModel.getStatus().equals("success")) {
                Toast.makeText(NoticeDetailActivity.this, dataModel.getMessage(), Toast.LENGTH_SHORT).show();
                task.RunWithMsg(NoticeDetailActivity.this, new LoadGetNoticeDetailThread(), "正在刷新…");
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 报名信息检测
    public class LoadNoticeSignUpCheckThread implements ThreadWithDialogListener {
        BaseResultObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            dataModel = httpinterfaces.getNoticeSignUpCheck(pId);
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                if (dataModel.getStatus().equals("success")) {
                    String annAnnoMembId = dataModel.getData();
                    Intent intent = new Intent();
                    intent.setClass(NoticeDetailActivity.this, NoticeSignUpEditActivity.class);
                    intent.putExtra("NoticeModel", noticeModel);
                    intent.putExtra("annAnnoMembId", annAnnoMembId); // 报名通告Id
                    intent.putExtra("pId", pId);
                    intent.putExtra("price", price);
                    startActivity(intent);
                } else {
                    Toast.makeText(NoticeDetailActivity.this, dataModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(NoticeDetailActivity.this, "请求失败！", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 报名
    public class LoadSignUpThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            if (!IsSignup) {
                dataModel = httpinterfaces.getNoticeSignUp(pId, noticeModel.getAnnMemberId(), "videoLink", "price",
                        "remark", noticeModel.getMemberId(), fromTo);
            }
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                if (dataModel.getStatus().equals("success")) {
                    Toast.makeText(NoticeDetailActivity.this, dataModel.getMessage(), Toast.LENGTH_SHORT).show();
                    task.RunWithMsg(NoticeDetailActivity.this, new LoadGetNoticeDetailThread(), "正在刷新…");
                }
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 通告删除
    public class LoadNoticeDeleteThread implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            dataModel = httpinterfaces.getNoticeDelete(noticeModel.getId());
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                if (dataModel.getStatus().equals("success")) {
                    NoticeFragment.IsRefresh = true;
                    NoticeSignUpActivity.IsRefresh = true;
                    NoticePublishActivity.IsRefresh = true;
                    Toast.makeText(NoticeDetailActivity.this, "撤销成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(NoticeDetailActivity.this, dataModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(NoticeDetailActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

    // 收藏通告
    public class LoadNoticeCollectThread implements ThreadWithDialogListener {
        TextView tv_collect = null;
        BaseDataObject dataModel = null;

        /**
         * The constructor keeps the tapped label view so OnTaskDone can change its text. A null
         * view is skipped and only the toast shows.
         */
        public LoadNoticeCollectThread(TextView tv_collect) {
            this.tv_collect = tv_collect;
        }

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            if (IsCollect) {
                dataModel = httpinterfaces.getNoticeCollectCancle(noticeModel.getId());
            } else {
                dataModel = httpinterfaces.getNoticeCollect(noticeModel.getId());
            }
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                if (dataModel.getStatus().equals("success")) {
                    IsCollect = !IsCollect;
                    // Raises NoticeCollectedActivity's static refresh flag after either successful
                    // toggle.
                    NoticeCollectedActivity.IsRefresh = true;
                    if (IsCollect) {
                        if (tv_collect != null) {
                            tv_collect.setText("取消收藏");
                        }
                        Toast.makeText(NoticeDetailActivity.this, "收藏通告成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        if (tv_collect != null) {
                            tv_collect.setText("收藏通告");
                        }
                        Toast.makeText(NoticeDetailActivity.this, "取消收藏成功！", Toast.LENGTH_SHORT).show();
                    }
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
     * Sends the chosen action code, its notice status and this viewer's member id. On "success" it
     * raises the NoticeFragment and NoticeSignUpActivity refresh flags, toasts and finishes; a
     * failure status toasts the server message.
     */
    public class LoadNoticeUserManage implements ThreadWithDialogListener {
        BaseDataObject dataModel = null;

        @Override
        public boolean TaskMain() {
            dataModel = null;
            HttpInterfaces httpinterfaces = new HttpInterfaces(NoticeDetailActivity.this);
            dataModel = httpinterfaces.getNoticeUserManage(handerStatus, noticeStatus, noticeModel.getAnnMemberId());
            return true;
        }

        @Override
        public boolean OnTaskDone() {
            if (dataModel != null) {
                if (dataModel.getStatus().equals("success")) {
                    NoticeFragment.IsRefresh = true;
                    NoticeSignUpActivity.IsRefresh = true;
                    Toast.makeText(NoticeDetailActivity.this, "成功！", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(NoticeDetailActivity.this, dataModel.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(NoticeDetailActivity.this, "失败", Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        @Override
        public boolean OnTaskDismissed() {
            return true;
        }
    }

}
