/*
 * Lets the user pick a new registration deadline for a notice and submits it. init fills the
 * deadline with the current date and time. Two picker dialogs change it: each writes its selection
 * into the shared year_value…minute_value fields and, on OK, composes stopDate or stopTime. The
 * title's right text sends both strings, with the id of the intent's NoticeModel, through
 * HttpInterfaces.getNoticeDelayStopReg. On a "success" status it sets
 * NoticeDetailActivity.IsRefresh and closes.
 */
package com.belnevo.appnotice.notice;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.BaseDataObject;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomDialog;
import com.util.weight.PickerView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 推迟报名截止
 *
 */
public class DelayDeadLineActivity extends BaseActivity{

    /**标题部分*/
    private View view_title;
    private TextView tv_title,tv_title_left,tv_title_right;
    private ImageView iv_title_left,iv_title_right;

    /**截止日期*/
    private TextView tv_reg_enddate;

    /**截止时间*/
    private TextView tv_reg_endtime;

    /**任务线程*/
    private ThreadWithDialogTask tdt;

    /**网络接口*/
    HttpInterfaces interfaces;

    /**接口返回结果*/
    BaseDataObject object;

    /**
     * Read from the "NoticeModel" intent extra in init; only its id is used, in the submit
     * request.
     */
    private NoticeBaseModel noticeModel;

    private String stopReg = "";//截止报名
    /**
     * Deadline date sent to the server, in the "年月日" form shown on screen; set in init and on the
     * date dialog's OK.
     */
    private String stopDate = "";//截止报名日期
    /**
     * Deadline time as "HH:mm", set in init and on the time dialog's OK.
     */
    private String stopTime = "";//截止报名时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delaydeadline);
        // Created before init because the submit listener built there runs through tdt.
        tdt = new ThreadWithDialogTask();
        init();
    }

    public void init(){
        noticeModel = (NoticeBaseModel) getIntent().getSerializableExtra("NoticeModel");

        view_title = findViewById(R.id.view_title);
        tv_title = (TextView) view_title.findViewById(R.id.tv_title);
        tv_title_left = (TextView) view_title.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) view_title.findViewById(R.id.tv_title_right);
        iv_title_left = (ImageView) view_title.findViewById(R.id.iv_title_left);
        iv_title_right = (ImageView) view_title.findViewById(R.id.iv_title_right);
        // The visible right-hand title text is the submit button.
        tv_title_right.setVisibility(View.VISIBLE);
        tv_title_left.setVisibility(View.GONE);
        iv_title_left.setVisibility(View.VISIBLE);
        iv_title_left.setImageResource(R.drawable.img_back);
        iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
        iv_title_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title.setText("推迟报名截止");

        tv_reg_enddate = (TextView) findViewById(R.id.tv_reg_enddate);
        tv_reg_endtime = (TextView) findViewById(R.id.tv_reg_endtime);

        tv_title_right.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // init fills both strings before any click, so this toast shows only if one of
                // them is later left empty.
                if(stopDate.length() == 0 || stopTime.length() == 0){
                    Toast.makeText(DelayDeadLineActivity.this, "请选择时间", Toast.LENGTH_SHORT).show();
                }else{
                    // The request is made in TaskMain and its result is handed to OnTaskDone
                    // through the field object; the last argument is the message shown while it
                    // runs.
                    tdt.RunWithMsg(DelayDeadLineActivity.this, new ThreadWithDialogListener() {
                        @Override
                        public boolean TaskMain() {
                            // Cleared first so a result left over from an earlier submit is never
                            // reported for this one.
                            object = null;
                            HttpInterfaces interfaces = new HttpInterfaces(DelayDeadLineActivity.this);
                            // The local interfaces declared above shadows the unused field of the
                            // same name.
                            object = interfaces.getNoticeDelayStopReg(noticeModel.getId(),stopDate,stopTime);
                            return true;
                        }

                        @Override
                        public boolean OnTaskDone() {
                            // Only a status of exactly "success" counts. Otherwise the server's
                            // message is shown, or a generic failure toast when no result came
                            // back.
                            if (object != null && object.getStatus().equals("success")) {
                                Toast.makeText(DelayDeadLineActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                                // Sets the static flag on NoticeDetailActivity before this screen
                                // closes.
                                NoticeDetailActivity.IsRefresh = true;
                                finish();
                            } else {
                                if (object != null) {
                                    Toast.makeText(DelayDeadLineActivity.this, object.getMessage(), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(DelayDeadLineActivity.this, "操作失败！", Toast.LENGTH_SHORT).show();
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean OnTaskDismissed() {
                            return true;
                        }
                    },"正在加载…");
                }
            }
        });

        tv_reg_enddate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePopupWindow();
            }
        });
        tv_reg_endtime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimePopupWindow();
            }
        });

        //初始化时间和日期
        Time t=new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        // Time.month is zero-based, hence +1. myformat1 pads to two digits, so month index 4
        // becomes "05月" and day 7 becomes "07日".
        year_value = t.year+"年";
        month_value = myformat1.format(t.month+1)+"月";
        day_value = myformat1.format(t.monthDay)+"日";
        tv_reg_enddate.setText(year_value+month_value+day_value);

        // Hour and minute come from Calendar in the device's default time zone, not from the GMT+8
        // Time object used for the date.
        hour_value = myformat1.format(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))+"";
        minute_value = myformat1.format( Calendar.getInstance().get(Calendar.MINUTE))+"";
        // Presetting both strings lets the user submit today's date and current time without
        // opening either dialog.
        stopDate = year_value+month_value+day_value;
        stopTime = hour_value+":"+minute_value;
        tv_reg_endtime.setText(hour_value+":"+minute_value);

    }


    PickerView pv_hour;
    PickerView pv_minute;
    /**
     * Builds "00"–"23" hours and "00"–"59" minutes. Scrolling writes hour_value and minute_value
     * at once, but only OK copies them into stopTime. After a cancel the displayed time stays the
     * same, while the next opening starts at the scrolled values.
     */
    private void showTimePopupWindow() {
        Time t=new Time("GMT+8");
        t.setToNow(); // 取得系统时间。
        View pview = LayoutInflater.from(this).inflate(R.layout.layout_time_select, null);
        pv_hour = (PickerView) pview.findViewById(R.id.pv_hour);
        pv_minute = (PickerView) pview.findViewById(R.id.pv_minute);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        // 滚动选择时间
        hours = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(""+myformat1.format(i));
        }
        pv_hour.setData(hours);
        pv_hour.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hour_value = text;
            }
        });

        minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(""+myformat1.format(i));
        }
        pv_minute.setData(minutes);
        pv_minute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minute_value = text;
            }
        });


        //手动设置开始位置
        pv_hour.setSelected(hour_value);
        pv_minute.setSelected(minute_value);

        final CustomDialog builder = new CustomDialog(DelayDeadLineActivity.this,R.style.my_dialog).create(pview,true,1.0f,0.4f,1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Composes the same "HH:mm" form as init, for example hour "09" and minute "05"
                // give "09:05".
                stopTime = hour_value+":"+minute_value;
                tv_reg_endtime.setText(stopTime);
                builder.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });
    }

    PickerView pv_year,pv_month,pv_day;
    /**
     * Year list covers 1900–2099 and months 01–12. The day list starts as 01–30 and is resized to
     * the selected month by the refreshDayPicker call at the end. As with the time dialog,
     * scrolling changes the shared fields directly and OK commits them into stopDate.
     */
    private void showDatePopupWindow() {
        // 一个自定义的布局，作为显示的内容
        View pview = LayoutInflater.from(this).inflate(R.layout.layout_date_select, null);
        pv_year = (PickerView) pview.findViewById(R.id.pv_year);
        pv_month = (PickerView) pview.findViewById(R.id.pv_month);
        pv_day = (PickerView) pview.findViewById(R.id.pv_day);
        TextView tv_show_cancle = (TextView) pview.findViewById(R.id.tv_show_cancle);
        TextView tv_show_ok = (TextView) pview.findViewById(R.id.tv_show_ok);

        // 滚动选择年份
        years = new ArrayList<>();
        for (int i = 1900; i < 2100; i++) {// 初始化1900——2099，装年的集合
            years.add(i+"年");
        }
        pv_year.setData(years);
        pv_year.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                year_value = text;
                // A year change can change February's length, so the day list is rebuilt.
                refreshDayPicker();
            }
        });

        months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {//初始化1——12，装月的集合
            months.add(myformat1.format(i)+"月");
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

        for (int i = 1; i < 31; i++) {// 初始化1——30，装日的集合
            days.add(myformat1.format(i)+"日");
        }
        pv_day.setData(days);
        pv_day.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                day_value = text;
            }
        });


        //手动设置开始位置
        pv_year.setSelected(year_value);
        pv_month.setSelected(month_value);
        pv_day.setSelected(day_value);

        final CustomDialog builder = new CustomDialog(DelayDeadLineActivity.this,R.style.my_dialog).create(pview,true,1.0f,0.4f,1.0f);
        builder.show();
        tv_show_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_show_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the three suffixed parts with no separator, in the same form init
                // produces.
                stopDate = year_value+""+month_value+""+day_value;
                tv_reg_enddate.setText(stopDate);
                builder.dismiss();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

        // Runs after the initial selection so the day list fits the preselected month and the
        // preselected day is clamped if needed.
        refreshDayPicker();
    }
    /**
     * Current picker selections, shared by init, both dialogs and refreshDayPicker. Each keeps its
     * 年/月/日 suffix, except hour and minute.
     */
    String hour_value="";String minute_value = "";
    String year_value="";String month_value = "";String day_value = "";
    ArrayList<String> hours;
    ArrayList<String> minutes;
    ArrayList<String> years;
    ArrayList<String> months;
    ArrayList<String> days;
    /**
     * Two-digit pattern: 7 formats as "07", and 12 stays "12".
     */
    DecimalFormat myformat1 = new DecimalFormat("00");
    /**
     * Strips the suffix from year_value and month_value to get numbers, then refills days with 28,
     * 29, 30 or 31 entries. When the selected day is past the new end, it moves day_value to the
     * last day. Both fields must already hold a number plus suffix, as init guarantees.
     */
    public void refreshDayPicker(){
        int y = Integer.parseInt(year_value.replace("年", ""));
        int m = Integer.parseInt(month_value.replace("月", ""));
        days.clear();
        if(m == 2){
            // Leap year rule: a century year is leap only if divisible by 400, and any other year
            // if divisible by 4. So 2000 gets 29 days in February and 1900 gets 28.
            if((y%100 == 0 && y%400 == 0) || (y%100 != 0 && y%4 == 0)){
                for (int i = 1; i < 30; i++) {
                    days.add(myformat1.format(i)+"日");
                }
            }else{
                for (int i = 1; i < 29; i++) {
                    days.add(myformat1.format(i)+"日");
                }
            }
        }else if(m == 1 || m == 3 || m == 5 || m == 7|| m == 8 || m == 10 || m == 12 ){
            for (int i = 1; i < 32; i++) {
                days.add(myformat1.format(i)+"日");
            }
        }else if(m == 4 || m == 6 || m == 9 || m == 11 ){
            for (int i = 1; i < 31; i++) {
                days.add(myformat1.format(i)+"日");
            }
        }
        pv_day.setData(days);
        // Example: day "31日" with month changed to "04月" gives 30 entries, so day_value becomes
        // "30日".
        if(Integer.parseInt(day_value.replace("日", "")) > days.size()){
            day_value = myformat1.format(days.size())+"日";
        }
        pv_day.setSelected(day_value);
    }
}
