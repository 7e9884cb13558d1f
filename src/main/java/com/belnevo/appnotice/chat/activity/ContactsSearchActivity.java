/*
 * Searches for friends by the typed text on a background task, lists the results and opens a
 * person detail screen when a row is tapped. The top bar's right button clears the old results,
 * then runs SearchTask through ThreadWithDialogTask with a progress message. TaskMain makes the
 * network call and stores its result in the activity field searchDataModel. OnTaskDone then reads
 * that field and either appends rows to mDatas or shows a toast. The text watcher only enables and
 * disables the clear button.
 */
package com.belnevo.appnotice.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.base.BaseActivity;
import com.belnevo.appnotice.chat.adapter.SearchContactsAdapter;
import com.belnevo.appnotice.interfaces.HttpInterfaces;
import com.belnevo.appnotice.model.SearchDataBean;
import com.belnevo.appnotice.model.SearchDataModel;
import com.util.thread.ThreadWithDialogListener;
import com.util.thread.ThreadWithDialogTask;
import com.util.weight.CustomTopBarNew;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, CustomTopBarNew.OnTopbarNewLeftLayoutListener, CustomTopBarNew.OnTopbarNewRightButtonListener{

	private SearchContactsAdapter mAdapter;
	/**
	 * The adapter is built on this same list object, so results must be added to it in place;
	 * assigning a new list here would leave the adapter showing the old rows.
	 */
	private List<SearchDataBean> mDatas = new ArrayList<SearchDataBean>();
	private ListView mListView;
	private EditText mSearchText;
	private Button mCancelSearch;
	private View emptyView;
	private ThreadWithDialogTask tdt;
	/**
	 * Shared between the two callbacks of one search: TaskMain writes it and OnTaskDone reads it.
	 */
	private SearchDataModel searchDataModel;
	private final static String TAG = "searchContacts";
	private CustomTopBarNew topbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_contacts);
		init();
	}

	private void init() {
		initTopbar();
		tdt = new ThreadWithDialogTask();
		mSearchText = (EditText) findViewById(R.id.id_search_contacts_edit);
		mSearchText.addTextChangedListener(new SearchWatcher());
		mCancelSearch = (Button) findViewById(R.id.ic_search_contacts_cancel);
		mCancelSearch.setOnClickListener(mCancelClickListener);
		mListView = (ListView) findViewById(R.id.id_search_contacts_list);
		emptyView = findViewById(R.id.id_search_contacts_empty);
		mListView.setEmptyView(emptyView);
		mAdapter = new SearchContactsAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	private void initTopbar() {
		topbar= (CustomTopBarNew) findViewById(R.id.id_search_topbar);
		topbar.setTopbarTitle("搜索");
		topbar.setRightText("搜索");
		topbar.setRightBtnDrable(R.drawable.topbar_right_back);
		topbar.setonTopbarNewLeftLayoutListener(this);
		topbar.setOnTopbarNewRightButtonListener(this);
	}

	private View.OnClickListener mCancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Clearing the text also fires SearchWatcher, which disables this button again.
			mSearchText.setText("");
		}
	};

	@Override
	protected void onStop() {
		super.onStop();
		// Drops focus and hides the soft keyboard when the screen stops, so the keyboard is not
		// left open over the next screen.
		if (mSearchText.hasFocus()) {
			mSearchText.clearFocus();
		}
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){			
			imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);  
		}
	}

	private class SearchTask implements ThreadWithDialogListener {
		String userId;

		public SearchTask(String userId) {
			// Holds the query text passed in from onTopbarRightButtonSelected.
			this.userId = userId;
		}
		@Override
		public boolean TaskMain() {
			Log.d(TAG, "task start");
			HttpInterfaces inter = new HttpInterfaces(ContactsSearchActivity.this);
			// The result may be null; OnTaskDone treats null the same as a failed status. TaskMain
			// returns true whatever the outcome.
			searchDataModel = inter.searchFriends(userId);
			return true;
		}

		@Override
		public boolean OnTaskDismissed() {
			return false;
		}

		@Override
		public boolean OnTaskDone() {
			Log.d(TAG, "task done");
			// A search succeeds only with a non-null model whose status is "success". An empty
			// data list then shows a not-found toast; otherwise the rows are appended.
			if (searchDataModel != null && searchDataModel.getStatus().equals("success")) {
				if (searchDataModel.getData().size() == 0) {
					Toast.makeText(ContactsSearchActivity.this, "没有找到该联系人", Toast.LENGTH_SHORT).show();
				} else {
					mDatas.addAll(searchDataModel.getData());
					mAdapter.notifyDataSetChanged();
				}
			} else {
				Toast.makeText(ContactsSearchActivity.this, "搜索失败", Toast.LENGTH_SHORT).show();
			}
			return true;
		}
	}
	@Override
	public void onTopbarRightButtonSelected() {
		// OnTaskDone appends with addAll, so results are cleared first; without this, rows from
		// earlier searches would pile up.
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
		String searchText = mSearchText.getText().toString();
		// The query is sent as typed, including an empty string.
		tdt.RunWithMsg(this, new SearchTask(searchText), "搜索中...");
	}
	
	@Override
	public void onTopbarLeftLayoutSelected() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String currentUserId = CustomApplication.app.loginBaseModel.getAccount();
		// The row's mobile value is the id passed on and compared with the logged-in account.
		String targetId = mAdapter.getItem(position).getMobile();
		String remarkName = mAdapter.getItem(position).getRemarkName();
		Intent intent = new Intent(this, ChatPersonDetailActivity.class);
		// Tapping one's own entry hides the bottom bar.
		if (currentUserId.equals(targetId)) {
			// A matching account opens the detail screen with hideBottom true; any other row opens
			// it with hideBottom false. Both branches send the same userId and userName extras.
			intent.putExtra("hideBottom", true);
			intent.putExtra("userId", targetId);
			intent.putExtra("userName", remarkName);
			startActivity(intent);
		} else {
			intent.putExtra("hideBottom", false);
			intent.putExtra("userId", targetId);
			intent.putExtra("userName", remarkName);
			startActivity(intent);
		}
	}

	private class SearchWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The clear button is enabled only while there is text; for example, deleting the last
			// character disables it.
			if (s.length() > 0) {
				mCancelSearch.setEnabled(true);
			} else {
				mCancelSearch.setEnabled(false);
			}
		}

	}
}
