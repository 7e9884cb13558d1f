/*
 * Adds or edits one position entry of a report and passes the result to static methods on
 * ReportFragment. The optional serialized "Position" extra chooses edit mode and prefills the
 * form. A LoadGetPositionsThread run through ThreadWithDialogTask fills the shared positions list.
 * Picker dialogs set the position and gander fields. The confirm button validates those fields and
 * the inputs into a new PositionBaseModel and calls AddPositionData or editPositionData; the
 * delete row calls deletePositionData with the edited model.
 */
package com.belnevo.appnotice.report.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.MemberOccBaseModel;
import com.belnevo.appnotice.model.PositionBaseModel;
import com.belnevo.appnotice.model.PostMemberOccModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomDialog;
import com.util.weight.PickerView;

import java.util.ArrayList;

public class AddPositionActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_title,tv_title_left,tv_title_right;
	private ImageView iv_title_left,iv_title_right;
	private View view_title;
	
	private TextView tv_position_title,tv_position_gander,tv_position_price;
	private EditText et_position_num,et_position_price;
	private CheckBox ck_position_needprice,ck_position_needoffer;
	private EditText et_mark;
	
	private LinearLayout layout_delete,layout_postion_price;
	
	private PositionBaseModel positionModel;
	/**
	 * True when no "Position" extra was passed. It picks the title text, whether the delete row
	 * shows, which ReportFragment method confirm calls, and whether TaskMain appends the current
	 * name to the loaded list.
	 */
	private boolean IsAdd=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_add_position);
		
		task=new ThreadWithDialogTask();
		
		init();
	     // The list is created before the first load starts because TaskMain clears and fills it.
	     positions=new ArrayList<String>();
	    
	   
	    // isShow is still false here, so this first load only fills positions and does not open
	    // the picker.
	    task.RunWithMsg(this,new LoadGetPositionsThread(),"正在加载…");
	}

	private ThreadWithDialogTask task;
	public void init() {
		// A null extra means add mode; otherwise the model's values prefill the form below.
		positionModel=(PositionBaseModel)this.getIntent().getSerializableExtra("Position");
		if(positionModel==null){
			IsAdd=true;
		}else{
			IsAdd=false;
		}
		
		view_title=findViewById(R.id.view_title);
		tv_title=(TextView) view_title.findViewById(R.id.tv_title);
		tv_title_left=(TextView) view_title.findViewById(R.id.tv_title_left);
		tv_title_right=(TextView) view_title.findViewById(R.id.tv_title_right);
		iv_title_left=(ImageView) view_title.findViewById(R.id.iv_title_left);
		iv_title_right=(ImageView) view_title.findViewById(R.id.iv_title_right);

		tv_title_right.setVisibility(View.VISIBLE);
		
		tv_title_left.setVisibility(View.GONE);
		iv_title_left.setVisibility(View.VISIBLE);
		iv_title_left.setImageResource(R.drawable.img_back);
		iv_title_left.setBackgroundResource(R.drawable.btn_title_selector);

		iv_title_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				
				finish();
			}
		});
		
		tv_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PositionBaseModel positionBaseModel=new PositionBaseModel();
			// position starts as "" (its field initializer), so in add mode the user must confirm
			// a choice in the position picker before saving.
			if(position!=null&&position.length()>0){
				positionBaseModel.setName(position);
			}else{
				Toast.makeText(AddPositionActivity.this, "请选择职业", Toast.LENGTH_SHORT).show();
				return;
			}
			
			String tmp_str=et_position_num.getText().toString();
			// The count must parse to 1..999. For example, "0" gets the "cannot be less than 1"
			// toast and "1000" gets the "cannot exceed 999" toast.
			if(tmp_str.length()>0&&Integer.parseInt(tmp_str)>0&&Integer.parseInt(tmp_str)<1000){
				positionBaseModel.setNum(tmp_str);
			}else{
				if(tmp_str.length()==0){
					Toast.makeText(AddPositionActivity.this, "请输入人数", Toast.LENGTH_SHORT).show();
				}else if(Integer.parseInt(tmp_str)==0){
					Toast.makeText(AddPositionActivity.this, "输入人数不能小于1", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(AddPositionActivity.this, "输入人数不能超过999", Toast.LENGTH_SHORT).show();
				}
				
				return;
			}
			
			if(gander!=null&&gander.length()>0){
				positionBaseModel.setSex(gander);
			}else{
				Toast.makeText(AddPositionActivity.this, "请选择性别", Toast.LENGTH_SHORT).show();
				return;
			}
			
			// "-1" is stored as the price when the box is checked; init reads the same "-1" back
			// to re-check the box in edit mode.
			if(ck_position_needprice.isChecked()){
				tmp_str="-1";
			}else{
				tmp_str=et_position_price.getText().toString();
				// The empty branch lets a positive price fall through to setPrice below.
				if(tmp_str.length()>0&&Integer.parseInt(tmp_str)>0){
					
				}else{
					Toast.makeText(AddPositionActivity.this, "请输入正确的价格", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			if(tmp_str!=null&&tmp_str.length()!=0){
				positionBaseModel.setPrice(tmp_str);
			}else{
				Toast.makeText(AddPositionActivity.this, "请输入价格", Toast.LENGTH_SHORT).show();
				return;
			}
			
			tmp_str=et_mark.getText().toString();
			positionBaseModel.setRemark(tmp_str);
			
			// The interview flag is stored as the text "是" or "否", the same strings init compares
			// against when prefilling.
			if(ck_position_needoffer.isChecked()){
				tmp_str="是";
			}else{
				tmp_str="否";
			}
			positionBaseModel.setIsInterview(tmp_str);
			
			// Edit mode passes the name the entry was opened with, so ReportFragment can find the
			// old entry even if the user picked a new name.
			if(IsAdd){
				ReportFragment.AddPositionData(positionBaseModel);
			}else{
				ReportFragment.editPositionData(positionModel.getName(), positionBaseModel);
			}
			
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			
			finish();
			}
		});
		tv_title_right.setText("确定");
		
		tv_position_title=(TextView) findViewById(R.id.tv_position_title);
		
		
		
		et_position_num=(EditText) findViewById(R.id.et_position_num);
		tv_position_gander=(TextView) findViewById(R.id.tv_position_gander);
		layout_postion_price=(LinearLayout) findViewById(R.id.layout_postion_price);
		et_position_price=(EditText) findViewById(R.id.et_position_price);
		tv_position_price=(TextView) findViewById(R.id.tv_position_price);
		ck_position_needprice=(CheckBox) findViewById(R.id.ck_position_needprice);
		ck_position_needoffer=(CheckBox) findViewById(R.id.ck_position_needoffer);

		et_mark=(EditText) findViewById(R.id.et_mark);
		layout_delete=(LinearLayout) findViewById(R.id.layout_delete);
		layout_delete.setOnClickListener(this);
		
		// The listener swaps the price input row for the fixed price text. It is registered before
		// the edit-mode setChecked(true), so a prefilled "-1" price already shows the right row;
		// setChecked(false) on an unchecked box does not fire it, leaving the layout's default
		// visibility.
		ck_position_needprice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					layout_postion_price.setVisibility(View.GONE);
					tv_position_price.setVisibility(View.VISIBLE);
				}else{
					layout_postion_price.setVisibility(View.VISIBLE);
					tv_position_price.setVisibility(View.GONE);
				}
			}
		});
		
		
		if(IsAdd){
			tv_title.setText("添加职位");
			layout_delete.setVisibility(View.GONE);
			tv_position_title.setText("请选择");
		}else{
			tv_title.setText("编辑职位");
			layout_delete.setVisibility(View.VISIBLE);
			position=positionModel.getName();
			gander=positionModel.getSex();
			
			// Edit mode assumes the passed model has a non-null price and interview flag, because
			// equals is called on them directly.
			if(positionModel.getPrice().equals("-1")){
				ck_position_needprice.setChecked(true);
			}else{
				ck_position_needprice.setChecked(false);
				et_position_price.setText(positionModel.getPrice());
				et_position_price.setSelection(et_position_price.getText().toString().length());
			}
			et_position_num.setText(positionModel.getNum());
			et_position_num.setSelection(et_position_num.getText().toString().length());
			if(positionModel.getIsInterview().equals("是")){
				ck_position_needoffer.setChecked(true);
			}else{
				ck_position_needoffer.setChecked(false);
			}
			
			et_mark.setText(positionModel.getRemark());
			et_mark.setSelection(et_mark.getText().toString().length());
			tv_position_title.setText(position);
		}
		tv_position_title.setOnClickListener(this);
		tv_position_gander.setOnClickListener(this);
		
		// In add mode this shows the default gander "不限" from the field initializer, since only
		// edit mode overwrites it above.
		tv_position_gander.setText(gander);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_position_title:
			// An empty list means the first load has not finished, failed, or filtered everything
			// out. isShow makes OnTaskDone open the picker once the reload succeeds.
			if(positions.size()>0){
				showPositionPopupWindow();
			}else{
				isShow=true;
				task.RunWithMsg(this,new LoadGetPositionsThread(),"正在加载…");
			}
			break;
			
		case R.id.tv_position_gander:
			showGanderPopupWindow();
			break;
		case R.id.layout_delete:
			if(positionModel!=null){
				ReportFragment.deletePositionData(positionModel);
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.hideSoftInputFromWindow( getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				finish();
			}
			break;

		default:
			break;
		}
	}

	PickerView pv_position,pv_gander;
	String position_value="",gander_value="";
	/**
	 * Reuses the gender picker layout with a different title. It reads positions.get(0), so both
	 * callers open it only when the list is non-empty.
	 */
	private void showPositionPopupWindow() {
		position_value="";
		View pview=LayoutInflater.from(this).inflate(R.layout.layout_gander_select, null);
		
		pv_position=(PickerView) pview.findViewById(R.id.pv_gander);
		TextView tv_select_title=(TextView) pview.findViewById(R.id.tv_select_title);
		TextView tv_show_cancle=(TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok=(TextView) pview.findViewById(R.id.tv_show_ok);
		
		tv_select_title.setText("职业选择");
		
		pv_position.setData(positions);
		
		pv_position.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				position_value=text;
			}
		});
		// The preselection is also stored in position_value, so pressing OK without scrolling
		// still commits the shown value.
		if(position==null||position.length()==0){
			position_value=positions.get(0);
		}else{
			position_value=position;
		}
		
		pv_position.setSelected(position_value);
		
		final CustomDialog builder = new CustomDialog(this,
				R.style.my_dialog).create(pview, true, 1, (float) 0.4, 1);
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
				// Only OK copies the picked value into position; cancel leaves the field and label
				// unchanged.
				position=position_value;
				 tv_position_title.setText(AddPositionActivity.this.position);
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
					
			}
		});
	
	}
	
	ArrayList<String> ganders;
	/**
	 * The three options are rebuilt on every call.
	 */
	private void showGanderPopupWindow() {
		gander_value="";
		View pview=LayoutInflater.from(this).inflate(R.layout.layout_gander_select, null);
		
		pv_gander=(PickerView) pview.findViewById(R.id.pv_gander);
		TextView tv_show_cancle=(TextView) pview.findViewById(R.id.tv_show_cancle);
		TextView tv_show_ok=(TextView) pview.findViewById(R.id.tv_show_ok);
		
		
		ganders=new ArrayList<String>();
		ganders.add("不限");
		ganders.add("男");
		ganders.add("女");
		pv_gander.setData(ganders);
		
		pv_gander.setOnSelectListener(new PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				gander_value=text;
			}
		});
		// An empty gander is set straight to the first option "不限" here, before OK is pressed, so
		// the field stays changed even if the dialog is cancelled.
		if(gander==null||gander.length()==0){
			gander=ganders.get(0);
		}
		gander_value=gander;
		
		pv_gander.setSelected(gander);
		
		final CustomDialog builder = new CustomDialog(this,
				R.style.my_dialog).create(pview, true, 1, (float) 0.4, 1);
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
				gander=gander_value;
				tv_position_gander.setText(AddPositionActivity.this.gander);
				builder.dismiss();
			}
		});

		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
					
			}
		});
	}
	
	/**
	 * positions is filled by TaskMain and read by the click handler and the picker. position and
	 * gander hold the committed picker choices that confirm validates.
	 */
	private ArrayList<String> positions;
	private String position="",gander="不限";
	
	/**
	 * isShow is set only by the position-title click path, so a user-triggered reload opens the
	 * picker when it finishes, while the load started in onCreate does not.
	 */
	boolean isShow=false;
	/**
	 * Loads position names with HttpInterfaces.getPosition2 in TaskMain and rebuilds positions.
	 * OnTaskDone then opens the picker if isShow asked for it.
	 */
	public class LoadGetPositionsThread implements ThreadWithDialogListener {
		
		PostMemberOccModel positionModels=null;
 	@Override
 	public boolean TaskMain() {
 		HttpInterfaces intefaces=new HttpInterfaces(AddPositionActivity.this);
 		positionModels=intefaces.getPosition2();
 		
			
 		// The list is replaced only for a "success" status with data. Otherwise it keeps its
 		// previous contents, and TaskMain still returns true.
 		if(positionModels!=null&&positionModels.getStatus().equals("success")&&positionModels.getData()!=null){
 			positions.clear();
 			for(int i=0;i<positionModels.getData().size();i++){
 				 
 				String tmp_position=positionModels.getData().get(i).getName();
 				
 				// positions already used in the report are not offered again
 				if(ReportFragment.positions.containsKey(tmp_position)){
 					
 				}else{
 					positions.add(tmp_position);
 				}
 			}
 			// In edit mode the entry's own name is appended, because the filter above would
 			// otherwise drop it whenever it is a key in ReportFragment.positions, and the picker
 			// could not offer the current value.
 			if(!IsAdd){
 				positions.add(position);
 			}
 			
		}
 		
 		return true;
 	}
 	
 	@Override
 	public boolean OnTaskDone() {
 		if(isShow){
 			isShow=false;
 			// The size check keeps showPositionPopupWindow from calling get(0) on an empty list
 			// after a failed or fully filtered load.
 			if(positions.size()>0){
 				showPositionPopupWindow();
 			}
 			
 		}
 		return true;
 	}
 	
 	@Override
 	public boolean OnTaskDismissed() {
 		return true;
 	}
 	};

}
