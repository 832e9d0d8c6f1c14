/*
 * Shows frequently asked questions as an expandable list, with each question as a group and its
 * answer as that group's single child. On creation, initView uses isNeedAsyn to choose between
 * fetching from the server and rendering JSON cached in SharedPreferences. The cache holds the
 * last response under TAG_FAQ and the day-of-year it was saved under TAG_UPDATE. On success the
 * listener writes both keys and passes the response to OnSwapAdapterData; on failure it falls back
 * to the cache, or shows a toast when nothing is cached. sp must be set before isNeedAsyn or any
 * callback reads it, which is why initView assigns it before the check.
 */
package com.brarara.feedback;

import app.resource.ResourceIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.feedback.constance.CommonErrorsListbean;
import com.brarara.feedback.constance.CommonErrorsbean;
import com.brarara.feedback.constance.Problem;
import com.brarara.feedback.utils.ConnectManager;
import com.brarara.library.app.BaseActivity;
import com.brarara.library.util.AppUtils;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaqActivity extends BaseActivity implements View.OnClickListener{
	private View back;
	private ExpandableListView mListView;
	private FaqAdapter mAdapter;
	/**
	 * Preference key under which the whole server response is cached as a JSON string.
	 */
	private String TAG_FAQ = "tsg_fsq";
	private String TAG_UPDATE = "tag_update";// 标识硬盘上的数据更新的时间
	private SharedPreferences sp;
	private ConnectManager.OnSettingConnectListener listener = new ConnectManager.OnSettingConnectListener() {

		@Override
		public void onSucess(JSONObject object) {
			try {
				setString(TAG_FAQ, object.toString());
				// Saving the day-of-year is what lets isNeedAsyn skip the network for the rest of
				// the day; only the day is kept, so the same day number in a later year also
				// counts as fresh.
				setInt(TAG_UPDATE, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
				OnSwapAdapterData(object);
			} catch (Throwable e) {
				Log.e("FaqActivity", "onSucess", e);
			}

		}

		@Override
		public void onFailed() {
			try {
				// A failed fetch still shows the last cached list if one was ever saved.
				String jString = getString(TAG_FAQ);
				if(jString != null){
					OnSwapAdapterData(new JSONObject(jString));
				} else {
					Toast.makeText(FaqActivity.this, ResourceIds.StringIds.fb_data_loaded_error, Toast.LENGTH_SHORT).show();
				}
			} catch (Throwable e) {
				Log.e("FaqActivity", "onFailed", e);
			}

		}
	};
	
	/**
	 * Expects a top-level "data" object and throws JSONException without it; when no entry matches
	 * the edition, the adapter keeps whatever it showed before.
	 */
	private void OnSwapAdapterData(JSONObject object) throws JSONException{
		CommonErrorsListbean commonErrorsListbean = CommonErrorsListbean.fromJson(object.getJSONObject("data").toString());
		// only the entries of edition 3.0.0 are shown
		for(CommonErrorsbean errorsbean : commonErrorsListbean.getData()){
			if(errorsbean.getEdition().getEdition().equals("3.0.0")){
				mAdapter.onSwapData(errorsbean.getData());
				mAdapter.notifyDataSetChanged();
				break;
			}
		}
	}
	
	private int getInt(String key){
		// A missing key reads as 0, which never equals a Calendar day-of-year (they start at 1),
		// so a first run is treated as stale.
		return sp.getInt(key, 0);
	}

	private String getString(String key){
		return sp.getString(key, null);
	}

	// refresh at most once a day, and only when online
	private boolean isNeedAsyn(){
		// Trace: cache present, saved day 45, today 45 gives false and no fetch; saved day 45,
		// today 46, or no cache at all, gives the result of isNetworkOk().
		return ((getString(TAG_FAQ) != null) && 
				(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) == getInt(TAG_UPDATE))) ? false : isNetworkOk();
	}
	
	/**
	 * Entry point used by other screens to open this activity.
	 */
	public static void gotoFaqActivity(Activity activity){
		Intent i = new Intent(activity, FaqActivity.class);
		activity.startActivity(i);
	}

	private void initView() {
		back = findViewById(ResourceIds.ViewIds.faq_back);
		mListView = findViewById(ResourceIds.ViewIds.faq_listview);
		AppUtils.setOnClickListeners(this, new View[]{back});
		mAdapter = new FaqAdapter(this);
		mListView.setAdapter(mAdapter);
		// The preferences file is named after the class's simple name, so it is separate from
		// FeedbackActivity's file.
		sp = getSharedPreferences(getClass().getSimpleName(), Context.MODE_PRIVATE);
		// When no fetch is needed or the device is offline, only the cache is rendered; offline
		// with no cache leaves the list empty and shows no toast.
		if (isNeedAsyn()) {
			asynFaq();
		} else {
			if(getString(TAG_FAQ) != null){
				try {
					OnSwapAdapterData(new JSONObject(getString(TAG_FAQ)));
				} catch (Throwable e) {
					Log.e("FaqActivity", "onFailed", e);
				}
			}
		}
	}

	private boolean setInt(String key, int value){
		// commit() writes synchronously and returns whether the write succeeded.
		return sp.edit().putInt(key, value).commit();
	}
	
	private boolean setString(String key, String value){
		return sp.edit().putString(key, value).commit();
	}
	
	public void asynFaq() {
		ConnectManager.asynFaq(this, "http://api.service.example/CommonErrors", null, listener);
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.fb_faq_activity);
		initView();
	}

	/**
	 * Each Problem in datas becomes one group; datas stays null until onSwapData, and every count
	 * and lookup returns 0 or null until then.
	 */
	class FaqAdapter extends BaseExpandableListAdapter {
		private List<Problem> datas;
		private Activity mActivity;

		public FaqAdapter(Activity mActivity) {
			this.mActivity = mActivity;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// childPosition is ignored because each group has exactly one child, its answer.
			return datas == null ? null : datas.get(groupPosition).getAnswer();
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mActivity.getLayoutInflater().inflate(ResourceIds.LayoutIds.fb_faq_child_item, parent, false);
				holder.mTextView = convertView.findViewById(ResourceIds.ViewIds.faq_child_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.mTextView.setText(datas.get(groupPosition).getAnswer());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return datas == null ? 0 : 1;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return datas == null ? null : datas.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return datas == null ? 0 : datas.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = mActivity.getLayoutInflater().inflate(ResourceIds.LayoutIds.fb_faq_parent_item, parent, false);
				holder.mTextView = convertView.findViewById(ResourceIds.ViewIds.faq_parent_textview);
				holder.mImageView = convertView.findViewById(ResourceIds.ViewIds.faq_group_indicator);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The indicator's selected state follows expansion so that a selector drawable can
			// switch between open and closed images.
			holder.mImageView.setSelected(isExpanded);
			holder.mTextView.setText(datas.get(groupPosition).getProblem());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition,
				int childPosition) {
			return false;
		}

		/**
		 * Replaces the list without notifying the view; OnSwapAdapterData calls
		 * notifyDataSetChanged right after.
		 */
		public void onSwapData(List<Problem> data) {
			this.datas = data;
		}

		class ViewHolder {
			TextView mTextView;
			ImageView mImageView;
		}

	}

}
