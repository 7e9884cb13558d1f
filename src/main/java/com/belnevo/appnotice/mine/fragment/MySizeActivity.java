/*
 * Shows a member's body measurements and lets the user change each one through a picker dialog
 * whose options come from the server. A tap on a row fetches that attribute's option list. On
 * success, the matching show*PopupWindow builds a NumberPicker and seeds a user* field with the
 * default option; valueChangeListener updates that field as the wheel moves, and the dialog's OK
 * button starts a Post*Task. A successful post replaces the member held in
 * CustomApplication.app.loginBaseModel, and setSizeData redraws the rows from it. With the
 * "justShow" extra the rows are disabled and the member comes from the "memberInfo" extra instead.
 */
package com.belnevo.appnotice.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.ArmModel;
import com.belnevo.appnotice.model.BusttModel;
import com.belnevo.appnotice.model.CityBaseModel;
import com.belnevo.appnotice.model.CupModel;
import com.belnevo.appnotice.model.HairColorModel;
import com.belnevo.appnotice.model.HeightModel;
import com.belnevo.appnotice.model.HipModel;
import com.belnevo.appnotice.model.LegModel;
import com.belnevo.appnotice.model.LoginBaseModel;
import com.belnevo.appnotice.model.MemberInfoEditModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.ShoesSizeModel;
import com.belnevo.appnotice.model.ShoulderModel;
import com.belnevo.appnotice.model.WaistLineModel;
import com.belnevo.appnotice.model.WeightModel;
import com.belnevo.appnotice.numberpicker.lib.NumberPicker;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.tool.UiUtil;
import com.util.weight.CustomDialog;

import java.util.ArrayList;

/**
 * For each attribute the activity keeps four pieces of state in separate fields: a server model,
 * an option list, a display array and a chosen string. Bust, waist and hip share a single row and
 * dialog but keep three sets of these fields.
 */
public class MySizeActivity extends BaseActivity {
	private String TAG = "==MySizeActivity==";
	/**
	 * title
	 */
	private View title_view;
	private TextView tv_title;
	private TextView tv_title_left;
	private ImageView iv_title_left;
	private TextView tv_title_right;
	private ImageView iv_title_right;
	
	/**
	 * Clickable rows, one per attribute. setSizeData disables all of them in justShow mode, so no
	 * fetch can start there.
	 */
	private RelativeLayout rel_height, rel_weight, rel_sanwei, rel_cup, rel_shoulder_width, rel_arms_length, rel_leg_length, rel_shoes_size, rel_hair_color;
	
	/**
	 * Value labels filled by setSizeData. They are changed only there, never straight from a
	 * picker.
	 */
	private TextView text_height, text_weight, text_sanwei, text_cup, text_shoulder_width, text_arms_length, text_leg_length, text_shoes_size, text_hair_color;
	
	/**
	 * The option strings picked in the dialogs, exactly as shown on the wheel, so some include a
	 * unit suffix (e.g. "170cm"). The Post*Tasks strip that suffix before sending. userHeight and
	 * userWeight also gate the title's confirm button, which treats "" as not yet chosen.
	 */
	private String userHeight = "", userWeight = "", userSize = "", userBustt = "", userWaistLine = "", userHip = "",
			userCup = "", userShoulderW = "", userArmsLength = "", userLegsLength = "", userShoesSize = "", userHairColor = "";
	/**
	 * Created in init only if still null, then shared by every list task and post task.
	 */
	HttpInterfaces interfaces = null;
	private LoginBaseModel loginBaseModel = null;
    /**
     * Source of the displayed values. In justShow mode it comes from the intent; otherwise
     * setSizeData reloads it from the application's login model on every call.
     */
    private MemberInfoModel memberInfo = null;
    /**
     * Each model is written by its list task's TaskMain and read back by the same task's
     * OnTaskDone, so the field is the hand-off between the two methods.
     */
    private HeightModel  heightModel;
    private WeightModel  weightModel;
    private BusttModel  busttModel;
    private WaistLineModel  waistLineModel;
    private HipModel  hipModel;
    private CupModel  cupModel;
    private ShoulderModel  shoulderModel;
    private ArmModel  armModel;
    private LegModel  legModel;
    private ShoesSizeModel  shoesSizeModel;
    private HairColorModel  hairColorModel;
    /**
     * One result field shared by every Post*Task. Each TaskMain overwrites it and OnTaskDone reads
     * it back.
     */
    private MemberInfoEditModel  memberInfoEditModel;
    /**
     * Replaced wholesale by getData() when a list request returns "success". The show*PopupWindow
     * methods read them to build the wheel labels.
     */
    ArrayList<CityBaseModel> heightList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> weightList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> busttList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> waistLineList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> hipList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> cupList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> shoulderList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> armList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> legList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> shoesSizeList = new ArrayList<CityBaseModel>();
    ArrayList<CityBaseModel> hairColorList = new ArrayList<CityBaseModel>();
    
	
	
	/**
	 * Wheel labels rebuilt each time a dialog opens. valueChangeListener indexes them with the
	 * picker's value, so index i here is option i of the matching list.
	 */
	String[] heightValus;
	String[] weightValus;
	String[] busttValus;
	String[] waistLineValus;
	String[] hipValus;
	String[] cupValus;
	String[] shoulderValus;
	String[] armValus;
	String[] legValus;
	String[] shoesSizeValus;
	String[] hariColorValus;
	/**
	 * Runner for every list and post task, created once in init.
	 */
	private ThreadWithDialogTask tdt;
	private OnDataChangedListener dataChangedListener;
	/**
	 * Read-only mode flag, false unless the "justShow" extra sets it.
	 */
	private boolean justShow = false;
	/**
	 * The activity itself, kept for inflaters and toasts inside the inner task classes.
	 */
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_size);
		context = this;
		// The extras must be read before init, because init ends in setSizeData, which branches on
		// justShow and dereferences memberInfo.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			if (b.containsKey("justShow")) {
				justShow = b.getBoolean("justShow");
			}
			if (b.containsKey("memberInfo")) {
				// Only read when the key exists. In justShow mode, setSizeData then relies on this
				// value being non-null.
				memberInfo = (MemberInfoModel) getIntent().getSerializableExtra("memberInfo");
			}
		}
		init();

	}

	/**
	 * Builds the screen in a fixed order: helpers, then title bar, then rows and labels, then
	 * values. setSizeData must come last because it touches tv_title_right and every rel_* and
	 * text_* view.
	 */
	public void init() {
		// The null checks keep a repeated init call from replacing the runner or the HTTP helper.
		if (tdt == null) {
			tdt = new ThreadWithDialogTask();
		}
		if (interfaces == null) {
			interfaces = new HttpInterfaces(this);
		}
		// Left text hidden, back icon shown, right text shown. In justShow mode setSizeData hides
		// the right text again.
		setTitle(View.GONE, View.VISIBLE, "体型", View.VISIBLE);

		rel_height = (RelativeLayout) findViewById(R.id.rel_height);
		rel_weight = (RelativeLayout) findViewById(R.id.rel_weight);
		rel_sanwei = (RelativeLayout) findViewById(R.id.rel_sanwei);
		rel_cup = (RelativeLayout) findViewById(R.id.rel_cup);
		rel_shoulder_width = (RelativeLayout) findViewById(R.id.rel_shoulder_width);
		rel_arms_length = (RelativeLayout) findViewById(R.id.rel_arms_length);
		rel_leg_length = (RelativeLayout) findViewById(R.id.rel_leg_length);
		rel_shoes_size = (RelativeLayout) findViewById(R.id.rel_shoes_size);
		rel_hair_color = (RelativeLayout) findViewById(R.id.rel_hair_color);

		// All rows share onClickListener, which tells them apart by view id.
		rel_height.setOnClickListener(onClickListener);
		rel_weight.setOnClickListener(onClickListener);
		rel_sanwei.setOnClickListener(onClickListener);
		rel_cup.setOnClickListener(onClickListener);
		rel_shoulder_width.setOnClickListener(onClickListener);
		rel_arms_length.setOnClickListener(onClickListener);
		rel_leg_length.setOnClickListener(onClickListener);
		rel_shoes_size.setOnClickListener(onClickListener);
		rel_hair_color.setOnClickListener(onClickListener);

		text_height = (TextView) findViewById(R.id.text_height);
		text_weight = (TextView) findViewById(R.id.text_weight);
		text_sanwei = (TextView) findViewById(R.id.text_sanwei);
		text_cup = (TextView) findViewById(R.id.text_cup);
		text_shoulder_width = (TextView) findViewById(R.id.text_shoulder_width);
		text_arms_length = (TextView) findViewById(R.id.text_arms_length);
		text_leg_length = (TextView) findViewById(R.id.text_leg_length);
		text_shoes_size = (TextView) findViewById(R.id.text_shoes_size);
		text_hair_color = (TextView) findViewById(R.id.text_hair_color);
		setSizeData();		
	}
	/**
	 * 初始化标题栏
	 * 
	 * @param textLeft
	 *            左侧文字的可见性
	 * @param imgLeft
	 *            左侧图标的可见性
	 * @param title
	 *            标题
	 * @param textRight
	 *            右侧文字的可见性
	 */
	public void setTitle(int textLeft, int imgLeft, String title, int textRight) {
		/** titleView初始化 */
		title_view = findViewById(R.id.view_title);
		// The title widgets are looked up inside the included title view rather than the whole
		// layout.
		tv_title = (TextView) title_view.findViewById(R.id.tv_title);
		tv_title.setText(title);
		tv_title_left = (TextView) title_view.findViewById(R.id.tv_title_left);
		tv_title_left.setVisibility(textLeft);

		iv_title_left = (ImageView) title_view.findViewById(R.id.iv_title_left);
		iv_title_left.setVisibility(imgLeft);
		// The back icon goes through the shared onClickListener, whose iv_title_left case finishes
		// the activity.
		iv_title_left.setOnClickListener(onClickListener);
		
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);
		
		tv_title_right = (TextView) title_view.findViewById(R.id.tv_title_right);
		tv_title_right.setVisibility(textRight);

		iv_title_right = (ImageView) title_view.findViewById(R.id.iv_title_right);
		// The right-hand "确定" text also goes through onClickListener. There it finishes the
		// activity only if userHeight and userWeight are both non-empty.
		tv_title_right.setOnClickListener(onClickListener);
		tv_title_right.setText("确定");
		
	}
	
	/**
	 * Fills the labels from memberInfo. In edit mode it first re-reads the member from
	 * CustomApplication.app.loginBaseModel, which lets every successful Post*Task refresh the
	 * screen by calling this method.
	 */
	private void setSizeData(){

		
			
		// Read-only mode: the confirm text is hidden and the rows cannot be clicked, so no dialog
		// or post can start.
		if(justShow){
			tv_title_right.setVisibility(View.GONE);
			rel_height.setEnabled(false);
			rel_weight.setEnabled(false);
			rel_sanwei.setEnabled(false);
			rel_cup.setEnabled(false);
			rel_shoulder_width.setEnabled(false);
			rel_arms_length.setEnabled(false);
			rel_leg_length.setEnabled(false);
			rel_shoes_size.setEnabled(false);
			rel_hair_color.setEnabled(false);
		}else{
			// Assumes a logged-in model is present; both loginBaseModel and its member are
			// dereferenced with no check.
			loginBaseModel =CustomApplication.app.loginBaseModel;
			memberInfo = loginBaseModel.getAnnMember();
		}
		// Each getter may return null or "". Such a value leaves its label's current text as it is
		// rather than clearing it.
		String height = memberInfo.getHeight();
		String weight = memberInfo.getWeight();
		String bust   = memberInfo.getBust(); 
		String waistline = memberInfo.getWaistline(); 
		String hip = memberInfo.getHip();
		String cup = memberInfo.getCup();
		String shoulderW = memberInfo.getShoulderBreadth();
		String armLength = memberInfo.getArmWidth();
		String legLength = memberInfo.getLegLength();
		String shoeSize = memberInfo.getShoeSize();
		String hairColor = memberInfo.getHairColor();

		if (height != null && !"".equals(height)) {
			// Unit added for display only, e.g. "170" becomes "170cm".
			text_height.setText(height + "cm");
		}
		if (weight != null && !"".equals(weight)) {
			text_weight.setText(weight + "kg");
		}
		// The combined label is written only when all three parts are present. For example, bust
		// "86", waist "60" and hip "88" show as "86 60 88"; if any one is empty, the label is left
		// alone.
		if (bust != null && !"".equals(bust)&& waistline != null && !"".equals(waistline)
				&& hip != null && !"".equals(hip)) {
			text_sanwei.setText(bust+" "+waistline+" "+hip);
		}
		if (cup != null && !"".equals(cup)) {
			text_cup.setText(""+cup);
		}
		if (shoulderW != null && !"".equals(shoulderW)) {
			text_shoulder_width.setText(shoulderW + "cm");
		}
		
		if (armLength != null && !"".equals(armLength)) {
			text_arms_length.setText(armLength + "cm");
		}
		if (legLength != null && !"".equals(legLength)) {
			text_leg_length.setText(legLength + "cm");
		}
		if (shoeSize != null && !"".equals(shoeSize)) {
			// Shoe size gets a three-character suffix, e.g. "38" becomes "38eur".
			text_shoes_size.setText(shoeSize + "eur");
		}
		if (hairColor != null && !"".equals(hairColor)) {
			text_hair_color.setText(""+hairColor);
		}
	}
	
	/**
	 * Builds the height wheel from heightList, which getHeightListTask filled just before calling
	 * this. Expects at least one entry: with zero, heightValus[0] throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void showHightPopupWindow() {
		
			View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_height_select, null);
			TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
			TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
			
			NumberPicker heightPicker = (NumberPicker) viewPicker.findViewById(R.id.height_picker);
			// The listener is attached before setValue below. Whether that programmatic change
			// fires it or not, userHeight is set directly afterwards anyway.
			heightPicker.setOnValueChangedListener(valueChangeListener);
			int count = heightList.size();
			heightValus = new String[count];
			int defaultValue = 0;
			for (int i = 0; i < count; i++) {
				String heightStr = heightList.get(i).getName();
				// The label is the name plus the lowercased code. For example, name "170" with
				// code "CM" gives "170cm", and PostHeightTask later cuts the last two characters
				// back off.
				String codeStr = heightList.get(i).getCode().toLowerCase();
				String value = heightList.get(i).getValue();
				// An entry whose value is "是" marks the default. The loop does not stop there, so
				// with markers at indexes 2 and 4 the last one wins and defaultValue is 4; with
				// none it stays 0.
				if ("是".equals(value)) {
					defaultValue = i;
					Log.e("showHightPopupWindow", "身高默认值：" + heightStr);
				}
				heightValus[i] = heightStr + codeStr;
			}
			heightPicker.setMinValue(0);
			// Indexes run 0..count-1, matching heightValus, so a picker value can index the array
			// directly.
			heightPicker.setMaxValue(heightValus.length - 1);
			heightPicker.setValue(defaultValue);
			heightPicker.setDisplayedValues(heightValus);

			// Pre-selects the default, so pressing OK without moving the wheel still posts a
			// value.
			userHeight = heightValus[defaultValue];

			final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
					builder.dismiss();
					// The post reads userHeight when it runs, so it sends whatever the wheel last
					// showed.
					tdt.RunWithMsg(MySizeActivity.this, new PostHeightTask(), "正在为您保存…");
				}
			});
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
	}
	
	/**
	 * Same steps as the height dialog, over weightList. The label is name plus lowercased code
	 * (e.g. "55kg"), and PostWeightTask strips two trailing characters from it.
	 */
	private void showWightPopupWindow(){
		
		View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_weight_select, null);
		TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
		
		NumberPicker weightPicker = (NumberPicker) viewPicker.findViewById(R.id.weight_picker);
		weightPicker.setOnValueChangedListener(valueChangeListener);
		int count = weightList.size();
		weightValus = new String[count];
		int defaultValue = 0;
		for (int i = 0; i < count; i++) {
			String weightStr = weightList.get(i).getName();
			String codeStr = weightList.get(i).getCode().toLowerCase();
			String value = weightList.get(i).getValue();
			if ("是".equals(value)) {
				defaultValue = i;
				Log.e("showWightPopupWindow", "体重默认值：" + weightStr);
			}
			weightValus[i] = weightStr + codeStr;
		}
		weightPicker.setMinValue(0);
		weightPicker.setMaxValue(weightValus.length - 1);
		weightPicker.setValue(defaultValue);
		weightPicker.setDisplayedValues(weightValus);

		// Seeds userWeight, which is also one of the two fields the confirm button requires.
		userWeight = weightValus[defaultValue];

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
				builder.dismiss();
				tdt.RunWithMsg(MySizeActivity.this, new PostWeightTask(), "正在为您保存…");
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});

}
	
	/**
	 * Opens only after getHipListTask, the last step of a bust→waist→hip fetch chain. All three
	 * lists are therefore fresh, and the three wheels share one dialog and one OK button.
	 */
	private void showBwhPopupWindow(){
		
			View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_sanwei_select, null);
			TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
			TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
			
			NumberPicker busttPicker = (NumberPicker) viewPicker.findViewById(R.id.bustt_picker);
			NumberPicker waistlinePicker = (NumberPicker) viewPicker.findViewById(R.id.waistline_picker);
			NumberPicker hipPicker = (NumberPicker) viewPicker.findViewById(R.id.hip_picker);
			busttPicker.setOnValueChangedListener(valueChangeListener);
			waistlinePicker.setOnValueChangedListener(valueChangeListener);
			hipPicker.setOnValueChangedListener(valueChangeListener);
			
			int busttCount = busttList.size();
			int waistLineCount = waistLineList.size();
			int hipCount = hipList.size();
			busttValus = new String[busttCount];
			waistLineValus = new String[waistLineCount];
			hipValus = new String[hipCount];
			
			int busttDefaultValue = 0;
			int waistLineDefaultValue = 0;
			int hipDefaultValue = 0;
			// The three loops are independent: each wheel picks its own default with the same
			// last-"是"-wins rule, and each starts at 0 if none is marked.
			for (int i = 0; i < busttCount; i++) {
				String weightStr = busttList.get(i).getName();
				String value = busttList.get(i).getValue();
				if ("是".equals(value)) {
					busttDefaultValue = i;
					Log.e("showBwhPopupWindow", "胸围默认值：" + weightStr);
				}
				// No code is appended here, and the same holds for waist and hip. PostBwhTask
				// therefore sends these labels unchanged.
				busttValus[i] =weightStr ;
			}
			
			for (int i = 0; i < waistLineCount; i++) {
				String weightStr = waistLineList.get(i).getName();
				String value = waistLineList.get(i).getValue();
				if ("是".equals(value)) {
					waistLineDefaultValue = i;
					Log.e("showBwhPopupWindow", "腰围默认值：" + weightStr);
				}
				waistLineValus[i] =weightStr;
			}
			
			for (int i = 0; i < hipCount; i++) {
				String weightStr = hipList.get(i).getName();
				String value = hipList.get(i).getValue();
				if ("是".equals(value)) {
					hipDefaultValue = i;
					Log.e("showBwhPopupWindow", "臀围默认值：" + weightStr);
				}
				hipValus[i] =weightStr;
			}
			
			busttPicker.setMinValue(0);
			waistlinePicker.setMinValue(0);
			hipPicker.setMinValue(0);
			
			busttPicker.setMaxValue(busttValus.length - 1);
			waistlinePicker.setMaxValue(waistLineValus.length - 1);
			hipPicker.setMaxValue(hipValus.length - 1);
			
			busttPicker.setValue(busttDefaultValue);
			waistlinePicker.setValue(waistLineDefaultValue);
			hipPicker.setValue(hipDefaultValue);
			
			busttPicker.setDisplayedValues(busttValus);
			waistlinePicker.setDisplayedValues(waistLineValus);
			hipPicker.setDisplayedValues(hipValus);

			// All three parts are seeded, so OK posts a full set even if only one wheel moved.
			userBustt = busttValus[busttDefaultValue];
			userWaistLine = waistLineValus[waistLineDefaultValue];
			userHip = hipValus[hipDefaultValue];

			final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
					builder.dismiss();
					tdt.RunWithMsg(MySizeActivity.this, new PostBwhTask(), "正在为您保存…");
				}
			});
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
		
	}
	
	/**
	 * Cup labels are bare names with no unit, and PostCupTask sends userCup unchanged.
	 */
	private void showCupPopupWindow(){
		
		View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_cup_select, null);
		TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
		
		NumberPicker cupPicker = (NumberPicker) viewPicker.findViewById(R.id.cup_picker);
		cupPicker.setOnValueChangedListener(valueChangeListener);
		int count = cupList.size();
		cupValus = new String[count];
		int defaultValue = 0;
		for (int i = 0; i < count; i++) {
			String weightStr = cupList.get(i).getName();
			String value = cupList.get(i).getValue();
			if ("是".equals(value)) {
				defaultValue = i;
				Log.e("showCupPopupWindow", "cup默认值：" + weightStr);
			}
			cupValus[i] =weightStr;
		}
		cupPicker.setMinValue(0);
		cupPicker.setMaxValue(cupValus.length - 1);
		cupPicker.setValue(defaultValue);
		cupPicker.setDisplayedValues(cupValus);

		userCup = cupValus[defaultValue];

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
				builder.dismiss();
				tdt.RunWithMsg(MySizeActivity.this, new PostCupTask(), "正在为您保存…");
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});		
	}
	
	/**
	 * Same steps as height, over shoulderList. The label is name plus lowercased code, and
	 * PostShoulderTask removes two trailing characters.
	 */
	private void showShoulderPopupWindow(){
		
		View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_shoulder_select, null);
		TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
		
		NumberPicker shoulderPicker = (NumberPicker) viewPicker.findViewById(R.id.shoulder_picker);
		shoulderPicker.setOnValueChangedListener(valueChangeListener);
		int count = shoulderList.size();
		shoulderValus = new String[count];
		int defaultValue = 0;
		for (int i = 0; i < count; i++) {
			String weightStr = shoulderList.get(i).getName();
			String codeStr = shoulderList.get(i).getCode().toLowerCase();
			String value = shoulderList.get(i).getValue();
			if ("是".equals(value)) {
				defaultValue = i;
				Log.e("showShoulderPopupWindow", "肩宽默认值：" + weightStr);
			}
			shoulderValus[i] = weightStr + codeStr;
		}
		shoulderPicker.setMinValue(0);
		shoulderPicker.setMaxValue(shoulderValus.length - 1);
		shoulderPicker.setValue(defaultValue);
		shoulderPicker.setDisplayedValues(shoulderValus);

		userShoulderW = shoulderValus[defaultValue];

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
				builder.dismiss();
				tdt.RunWithMsg(MySizeActivity.this, new PostShoulderTask(), "正在为您保存…");
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});		
	}
	
	/**
	 * Same steps as height, over armList, with labels built as name plus lowercased code.
	 * PostArmTask strips two characters before posting.
	 */
	private void showArmPopupWindow() {
			View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_arm_select, null);
			TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
			TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
			
			NumberPicker armPicker = (NumberPicker) viewPicker.findViewById(R.id.arm_picker);
			armPicker.setOnValueChangedListener(valueChangeListener);
			
			int count = armList.size();
			int defaultValue = 0;
			
			armValus = new String[count];
			
			for (int i = 0; i < count; i++) {
				String weightStr = armList.get(i).getName();
				String codeStr = armList.get(i).getCode().toLowerCase();
				String value = armList.get(i).getValue();
				if ("是".equals(value)) {
					defaultValue = i;
					Log.e("showArmPopupWindow", "臂展默认值：" + weightStr);
				}
				armValus[i] = weightStr + codeStr;
			}
			
			armPicker.setMinValue(0);
			armPicker.setMaxValue(armValus.length - 1);
			armPicker.setValue(defaultValue);
			armPicker.setDisplayedValues(armValus);

			userArmsLength = armValus[defaultValue];

			final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
					builder.dismiss();
					tdt.RunWithMsg(MySizeActivity.this, new PostArmTask(), "正在为您保存…");
				}
			});
			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {

				}
			});
}
	
	/**
	 * Same steps as height, over legList, with labels built as name plus lowercased code.
	 * PostLegTask strips two characters before posting.
	 */
	private void showLegPopupWindow() {
		
		View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_leg_select, null);	
		TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
		NumberPicker legPicker = (NumberPicker) viewPicker.findViewById(R.id.leg_picker);
		legPicker.setOnValueChangedListener(valueChangeListener);
		int count = legList.size();
		legValus = new String[count];
		int defaultValue = 0;
		
		for (int i = 0; i < count; i++) {
			String weightStr = legList.get(i).getName();
			String codeStr = legList.get(i).getCode().toLowerCase();
			String value = legList.get(i).getValue();
			if ("是".equals(value)) {
				defaultValue = i;
				Log.e("showLegPopupWindow", "腿长默认值：" + weightStr);
			}
			legValus[i] = weightStr + codeStr;
		}
		legPicker.setMinValue(0);
		legPicker.setMaxValue(legValus.length - 1);
		legPicker.setValue(defaultValue);
		legPicker.setDisplayedValues(legValus);

		userLegsLength = legValus[defaultValue];

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
				builder.dismiss();
				tdt.RunWithMsg(MySizeActivity.this, new PostLegTask(), "正在为您保存…");
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		
	}
	
	/**
	 * Same steps as height, over shoesSizeList. Its suffix is three characters long, so
	 * PostShoesSizeTask cuts three, not two.
	 */
	private void showShoesSizePopupWindow(){
		
		
		View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_shoes_size_select, null);	
		TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
		NumberPicker shoesPicker = (NumberPicker) viewPicker.findViewById(R.id.shoes_size_picker);
		shoesPicker.setOnValueChangedListener(valueChangeListener);
		int count = shoesSizeList.size();
		shoesSizeValus = new String[count];
		int defaultValue = 0;
		for (int i = 0; i < count; i++) {
			String weightStr = shoesSizeList.get(i).getName();
			String codeStr = shoesSizeList.get(i).getCode().toLowerCase();
			String value = shoesSizeList.get(i).getValue();
			if ("是".equals(value)) {
				defaultValue = i;
				Log.e("showShoesSizePopupWindow", "鞋码默认值：" + weightStr);
			}
			// For example, name "38" with code "EUR" gives "38eur", which PostShoesSizeTask trims
			// back to "38".
			shoesSizeValus[i] = weightStr + codeStr;
		}
		shoesPicker.setMinValue(0);
		shoesPicker.setMaxValue(shoesSizeValus.length - 1);
		shoesPicker.setValue(defaultValue);
		shoesPicker.setDisplayedValues(shoesSizeValus);

		userShoesSize = shoesSizeValus[defaultValue];

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
				builder.dismiss();
				tdt.RunWithMsg(MySizeActivity.this, new PostShoesSizeTask(), "正在为您保存…");
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});		
	}
	
	/**
	 * Hair colour labels are bare names with no code appended, and PostHairColorTask sends
	 * userHairColor unchanged.
	 */
	private void showHairColorPopupWindow() {
		
		View viewPicker = LayoutInflater.from(context).inflate(R.layout.layout_hair_color_select, null);
		TextView tv_show_cancle = (TextView) viewPicker.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok = (TextView) viewPicker.findViewById(R.id.tv_show_ok);
		
		// The listener tells this picker apart by R.id.hair_color_picker.
		NumberPicker hairColorPicker = (NumberPicker) viewPicker.findViewById(R.id.hair_color_picker);
		hairColorPicker.setOnValueChangedListener(valueChangeListener);
		int count = hairColorList.size();
		hariColorValus = new String[count];
		int defaultValue = 0;
		for (int i = 0; i < count; i++) {
			String weightStr = hairColorList.get(i).getName();
			String value = hairColorList.get(i).getValue();
			if ("是".equals(value)) {
				defaultValue = i;
				Log.e("showHairColorPopupWindow", "发色默认值：" + weightStr);
			}
			hariColorValus[i] = weightStr;
		}
		hairColorPicker.setMinValue(0);
		hairColorPicker.setMaxValue(hariColorValus.length - 1);
		hairColorPicker.setValue(defaultValue);
		hairColorPicker.setDisplayedValues(hariColorValus);

		userHairColor = hariColorValus[defaultValue];

		final CustomDialog builder = new CustomDialog(this, R.style.my_dialog).create(viewPicker, true, 1.0f, 0.4f, 1.0f);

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
				builder.dismiss();
				tdt.RunWithMsg(MySizeActivity.this, new PostHairColorTask(), "正在为您保存…");
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {

			}
		});
		
	}
	
	/**
	 * One listener shared by every picker in every dialog. It reads from the Valus array that the
	 * most recent show* call built for that attribute.
	 */
	private NumberPicker.OnValueChangeListener valueChangeListener = new NumberPicker.OnValueChangeListener() {
		@Override
		public void onValueChange(NumberPicker picker, int oldVal, int val) {
			// The picker's view id from the inflated layout decides which user* field to update.
			// An id not listed here changes nothing.
			int id = picker.getId();
			switch (id) {
			case R.id.height_picker:
				// val is an index in 0..length-1, set by setMinValue(0) and setMaxValue(length-1),
				// so heightValus[val] is the label on screen.
				userHeight = heightValus[val];
				break;
			case R.id.weight_picker:
				userWeight = weightValus[val];
				break;
			case R.id.cup_picker:
				userCup = cupValus[val];
				break;
			case R.id.shoulder_picker:
				userShoulderW = shoulderValus[val];
				break;
			case R.id.arm_picker:
				userArmsLength = armValus[val];
				break;
			case R.id.leg_picker:
				userLegsLength = legValus[val];
				break;
			case R.id.shoes_size_picker:
				userShoesSize = shoesSizeValus[val];
				break;
			case R.id.hair_color_picker:
				userHairColor = hariColorValus[val];
				break;
			case R.id.bustt_picker:
				// Bust, waist and hip each update only their own field. The three are sent
				// together when OK is pressed.
				userBustt = busttValus[val];
				
				break;
			case R.id.waistline_picker:
				userWaistLine = waistLineValus[val];
				break;
			case R.id.hip_picker:
				userHip = hipValus[val];
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Shared click handler for the title bar and all nine rows, dispatched on the clicked view's
	 * id.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.tv_title_right:
				// userHeight and userWeight start as "" and are set only by their dialogs. The
				// confirm button therefore finishes only after both height and weight dialogs have
				// been opened in this activity instance.
				if ("".equals(userHeight)) {
					UiUtil.showToast(getApplicationContext(), "请完善身高");
					return;
				}
				if ("".equals(userWeight)) {
					UiUtil.showToast(getApplicationContext(), "请完善体重");
					return;
				}				
				// No save happens here. Each attribute was already posted from its own dialog's OK
				// button.
				finish();
				break;
			case R.id.iv_title_left:
				MySizeActivity.this.finish();
				break;

			case R.id.rel_height:
				// The list is fetched first. The dialog opens only from the task's OnTaskDone,
				// after a "success" status.
				tdt.RunWithoutDialog(MySizeActivity.this, new getHeightListTask(), true);
				break;

			case R.id.rel_weight:
				tdt.RunWithoutDialog(MySizeActivity.this, new getWeightListTask(), true);
				break;

			case R.id.rel_sanwei:
				// Starts the bust step of the three-part chain. Waist and hip are fetched in turn
				// before the combined dialog appears.
				tdt.RunWithoutDialog(MySizeActivity.this, new getBusttListTask(), true);
				break;

			case R.id.rel_cup:
				tdt.RunWithoutDialog(MySizeActivity.this, new getCupListTask(), true);
				break;

			case R.id.rel_shoulder_width:

				tdt.RunWithoutDialog(MySizeActivity.this, new getShoulderListTask(), true);
				break;
			case R.id.rel_arms_length:
				tdt.RunWithoutDialog(MySizeActivity.this, new getArmListTask(), true);
				break;
			case R.id.rel_leg_length:
				tdt.RunWithoutDialog(MySizeActivity.this, new getLegListTask(), true);
				break;
			case R.id.rel_shoes_size:

				tdt.RunWithoutDialog(MySizeActivity.this, new getShoesSizeListTask(), true);
				break;
			case R.id.rel_hair_color:

				tdt.RunWithoutDialog(MySizeActivity.this, new getHairColorListTask(), true);
				break;

			default:
				break;
			}
		}
	};
	
	
	//获取身高
	private class getHeightListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			// TaskMain only stores the response. All checks and UI work happen in OnTaskDone,
			// which reads heightModel back.
			heightModel = interfaces.getHeightList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			// null means no response model was produced. A non-null model with another status
			// shows the server's own message instead.
			if (heightModel == null)
			{
				UiUtil.showToast(context, "获取身高信息失败");
				return false;
			}
			else if(heightModel.getStatus().equals("success"))
			{
				// The new list replaces the old one before the dialog reads it, so the wheel
				// always shows this response's options.
				heightList = heightModel.getData();
				for (int i = 0; i < heightList.size(); i++) {
					String name = heightList.get(i).getName();
					System.out.println("身高"+name);
				}
				showHightPopupWindow();
				
			}else{
				Toast.makeText(context, heightModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		/**
		 * Shows the same failure text as a null response.
		 */
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取身高信息失败");
			return true;
		}
	}
	
	/**
	 * Fetches weight options. On "success" it stores weightList and opens the weight dialog;
	 * otherwise it shows a failure toast.
	 */
	private class getWeightListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			weightModel = interfaces.getWeightList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (weightModel == null)
			{
				UiUtil.showToast(context, "获取体重信息失败");
				return false;
			}
			else if(weightModel.getStatus().equals("success"))
			{
				weightList = weightModel.getData();
				for (int i = 0; i < weightList.size(); i++) {
					String name = weightList.get(i).getName();
					System.out.println("体重"+name);
				}
				showWightPopupWindow();
				
			}else{
				Toast.makeText(context, weightModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取体重信息失败");
			return true;
		}
	}
	
	/**
	 * First link of the bust→waist→hip chain. It stores busttList and, rather than opening a
	 * dialog, starts the waist fetch.
	 */
	private class getBusttListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			busttModel = interfaces.getBusttList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (busttModel == null)
			{
				UiUtil.showToast(context, "获取胸围信息失败");
				return false;
			}
			else if(busttModel.getStatus().equals("success"))
			{
				busttList = busttModel.getData();
				for (int i = 0; i < busttList.size(); i++) {
					String name = busttList.get(i).getName();
					System.out.println("胸围"+name);
				}
				// The next request starts only after this one succeeded, so by the time the dialog
				// opens, busttList is already filled.
				tdt.RunWithoutDialog(MySizeActivity.this, new getWaistLineListTask(), true);
			}else{
				Toast.makeText(context, busttModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取胸围信息失败");
			return true;
		}
	}
	
	/**
	 * Second link of the chain. On success it stores waistLineList and starts the hip fetch; a
	 * failure here stops the chain with a toast.
	 */
	private class getWaistLineListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			waistLineModel = interfaces.getWaistLineList();
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (waistLineModel == null)
			{
				UiUtil.showToast(context, "获取腰围信息失败");
				return false;
			}
			else if(waistLineModel.getStatus().equals("success"))
			{
				waistLineList = waistLineModel.getData();
				for (int i = 0; i < waistLineList.size(); i++) {
					String name = waistLineList.get(i).getName();
					System.out.println("腰围"+name);
				}
				tdt.RunWithoutDialog(MySizeActivity.this, new getHipListTask(), true);
			}else{
				Toast.makeText(context, waistLineModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取腰围信息失败");
			return true;
		}
	}
	
	/**
	 * Last link of the chain. Once hipList is stored, all three lists are ready and the combined
	 * dialog opens.
	 */
	private class getHipListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			hipModel = interfaces.getHipList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (hipModel == null)
			{
				UiUtil.showToast(context, "获取臀围信息失败");
				return false;
			}
			else if(hipModel.getStatus().equals("success"))
			{
				hipList = hipModel.getData();
				for (int i = 0; i < hipList.size(); i++) {
					String name = hipList.get(i).getName();
					System.out.println("臀围"+name);
				}
				showBwhPopupWindow();
			}else{
					Toast.makeText(context, hipModel.getMessage(), Toast.LENGTH_SHORT).show();
				}	
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取臀围信息失败");
			return true;
		}
	}
	
	

	/**
	 * Fetches cup options and, on "success", opens the cup dialog with them.
	 */
	private class getCupListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			cupModel = interfaces.getCupList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (cupModel == null)
			{
				UiUtil.showToast(context, "获取罩杯信息失败");
				return false;
			}
			else if(cupModel.getStatus().equals("success"))
			{
				cupList = cupModel.getData();
				for (int i = 0; i < cupList.size(); i++) {
					String name = cupList.get(i).getName();
					System.out.println("罩杯"+name);
				}
				showCupPopupWindow();
				
			}else{
				Toast.makeText(context, cupModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取罩杯信息失败");
			return true;
		}
	}
	
	
	/**
	 * Fetches shoulder-width options and, on "success", opens the shoulder dialog.
	 */
	private class getShoulderListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			shoulderModel = interfaces.getShoulderList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (shoulderModel == null)
			{
				UiUtil.showToast(context, "获取肩宽信息失败");
				return false;
			}
			else if(shoulderModel.getStatus().equals("success"))
			{
				shoulderList = shoulderModel.getData();
				for (int i = 0; i < shoulderList.size(); i++) {
					String name = shoulderList.get(i).getName();
					System.out.println("肩宽"+name);
				}
				showShoulderPopupWindow();
				
			}else{
				Toast.makeText(context, shoulderModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取肩宽信息失败");
			return true;
		}
	}
	
	/**
	 * Fetches arm-length options and, on "success", opens the arm dialog.
	 */
	private class getArmListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			armModel = interfaces.getArmList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (armModel == null)
			{
				UiUtil.showToast(context, "获取臂展信息失败");
				return false;
			}
			else if(armModel.getStatus().equals("success"))
			{
				armList = armModel.getData();
				for (int i = 0; i < armList.size(); i++) {
					String name = armList.get(i).getName();
					System.out.println("臂展"+name);
				}
				showArmPopupWindow();
				
			}else{
				Toast.makeText(context, armModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取臂展信息失败");
			return true;
		}
	}
	
	/**
	 * Fetches leg-length options and, on "success", opens the leg dialog.
	 */
	private class getLegListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			legModel = interfaces.getLegList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (legModel == null)
			{
				UiUtil.showToast(context, "获取腿长信息失败");
				return false;
			}
			else if(legModel.getStatus().equals("success"))
			{
				legList = legModel.getData();
				for (int i = 0; i < legList.size(); i++) {
					String name = legList.get(i).getName();
					System.out.println("腿长"+name);
				}
				showLegPopupWindow();
				
			}else{
				Toast.makeText(context, legModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取腿长信息失败");
			return true;
		}
	}
	
	/**
	 * Fetches shoe-size options and, on "success", opens the shoe-size dialog.
	 */
	private class getShoesSizeListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			shoesSizeModel = interfaces.getShoesSizeList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (shoesSizeModel == null)
			{
				UiUtil.showToast(context, "获取鞋码信息失败");
				return false;
			}
			else if(shoesSizeModel.getStatus().equals("success"))
			{
				shoesSizeList = shoesSizeModel.getData();
				for (int i = 0; i < shoesSizeList.size(); i++) {
					String name = shoesSizeList.get(i).getName();
					System.out.println("鞋码"+name);
				}
				showShoesSizePopupWindow();
				
			}else{
				Toast.makeText(context, shoesSizeModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取鞋码信息失败");
			return true;
		}
	}
	
	/**
	 * Fetches hair-colour options and, on "success", opens the hair-colour dialog.
	 */
	private class getHairColorListTask implements ThreadWithDialogListener
	{
		@Override
		public boolean TaskMain()
		{
			hairColorModel = interfaces.getHairColorList();
			
			return true;
		}
		
		@Override
		public boolean OnTaskDone()
		{
			if (hairColorModel == null)
			{
				UiUtil.showToast(context, "获取发色信息失败");
				return false;
			}
			else if(hairColorModel.getStatus().equals("success"))
			{
				hairColorList = hairColorModel.getData();
				for (int i = 0; i < hairColorList.size(); i++) {
					String name = hairColorList.get(i).getName();
					System.out.println("发色"+name);
				}
				showHairColorPopupWindow();
				
			}else{
				Toast.makeText(context, hairColorModel.getMessage(), Toast.LENGTH_SHORT).show();
			}		
			return true;
		}
		
		@Override
		public boolean OnTaskDismissed()
		{
			UiUtil.showToast(context, "获取发色信息失败");
			return true;
		}
	}
	
	
	/**
	 * Each Post*Task sends one edited attribute and, on "success", stores the returned member in
	 * CustomApplication.app.loginBaseModel and redraws via setSizeData; a null model shows "保存失败" and
	 * returns false, any other status shows the server message.
	 */
	private class PostHeightTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// 去掉末尾的单位（两个字符）
			if(userHeight.length() > 2){
				// For example, "170cm" has length 5, so substring(0, 3) gives "170". A label of
				// two characters or fewer sends nothing, and OnTaskDone then sees
				// memberInfoEditModel as it already was.
				String heightValue = userHeight.substring(0,userHeight.length()-2);
				memberInfoEditModel = interfaces.postHeight(""+heightValue);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				// Replaces the application-wide member with the server's copy, which is what
				// setSizeData reads in edit mode.
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				// Redraws every label, not just height, from the member that was just stored.
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	
	/**
	 * Posts the weight chosen in the weight dialog, with the same success handling as height.
	 */
	private class PostWeightTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			if(userWeight.length() > 2){
				// For example, "55kg" has length 4, so substring(0, 2) gives "55" as the value
				// sent.
				String weightValue = userWeight.substring(0,userWeight.length()-2);
				memberInfoEditModel = interfaces.postWeight(""+weightValue);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	/**
	 * Posts bust, waist and hip together as three separate arguments.
	 */
	private class PostBwhTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
				// There is no length check or trimming, because these labels carry no unit suffix.
				memberInfoEditModel = interfaces.postBwh(userBustt, userWaistLine,userHip);
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	/**
	 * Posts the cup label exactly as picked, since no unit was appended to it.
	 */
	private class PostCupTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
				memberInfoEditModel = interfaces.postCup(userCup);
			
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	/**
	 * Posts shoulder width after removing the two-character suffix added in
	 * showShoulderPopupWindow.
	 */
	private class PostShoulderTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			if(userShoulderW.length() > 2){
				// For example, "38cm" becomes "38". Labels of two characters or fewer are not
				// sent.
				String shoulderValue = userShoulderW.substring(0,userShoulderW.length()-2);
				memberInfoEditModel = interfaces.postShoulderBreadth(""+shoulderValue);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	/**
	 * Posts arm length after removing the two-character suffix added in showArmPopupWindow.
	 */
	private class PostArmTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			if(userArmsLength.length() > 2){
				String armValue = userArmsLength.substring(0,userArmsLength.length()-2);
				memberInfoEditModel = interfaces.postArmWidth(""+armValue);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	/**
	 * Posts leg length after removing the two-character suffix added in showLegPopupWindow.
	 */
	private class PostLegTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			if(userLegsLength.length() > 2){
				String legValue = userLegsLength.substring(0,userLegsLength.length()-2);
				memberInfoEditModel = interfaces.postLegLength(""+legValue);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	
	/**
	 * Posts shoe size. This is the one numeric attribute whose display suffix is three characters
	 * long.
	 */
	private class PostShoesSizeTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			// 去掉末尾的单位（三个字符）
			if(userShoesSize.length() > 3){
				// For example, "38eur" has length 5, so substring(0, 2) gives "38". Labels of
				// three characters or fewer are not sent.
				String ShoesSizeValue = userShoesSize.substring(0,userShoesSize.length()-3);
				memberInfoEditModel = interfaces.postShoeSize(""+ShoesSizeValue);
			}
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	/**
	 * Posts the hair-colour label exactly as picked, since no code was appended to it.
	 */
	private class PostHairColorTask implements ThreadWithDialogListener {

		@Override
		public boolean TaskMain() {
			memberInfoEditModel = interfaces.postHairColor(userHairColor);
			
			return true;
		}

		@Override
		public boolean OnTaskDone() {
			if (memberInfoEditModel == null) {
				
				UiUtil.showToast(context, "保存失败");
				return false;
			}else
				if(memberInfoEditModel.getStatus().equals("success")){
				UiUtil.showToast(context, "保存成功！");
				MemberInfoModel memberInfoModel = memberInfoEditModel.getData();
				CustomApplication.app.loginBaseModel.setAnnMember(memberInfoModel);
				setSizeData();
			}else{
				Toast.makeText(context, memberInfoEditModel.getMessage(), Toast.LENGTH_SHORT).show();
			}
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return true;
		}

	}
	
	
	/**
	 * Passes the current userHeight string, unit included (e.g. "170cm"), to the registered
	 * listener. Does nothing when no listener is set.
	 */
	protected void onDataChanged() {
		if (dataChangedListener != null) {
			dataChangedListener.onDataChanged(userHeight);
		}
	}
	
	/**
	 * Callback for the height value. It receives the wheel label text, not a bare number.
	 */
	public interface OnDataChangedListener {
		public void onDataChanged(String height);
	}
	
}
