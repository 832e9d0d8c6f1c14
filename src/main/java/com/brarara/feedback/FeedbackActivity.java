/*
 * Shows a conversation of the user's feedback messages and the server's replies, and sends new
 * messages. initView resolves the user id from the intent extra or a default, renders JSON cached
 * in the "feedbackactivity" preferences, and then fetches the list from the server when online.
 * Every JSON string, whether cached, fetched or built locally, passes through parseJson. parseJson
 * stores the string if it changed, gives it to the adapter, which sorts entries by send time, and
 * scrolls to the last row. sendFeedback posts the message without a listener and immediately
 * appends a locally built entry to the cached JSON, so the message appears before the next fetch.
 */
package com.brarara.feedback;

import app.resource.ResourceIds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brarara.feedback.constance.FeedbackBean;
import com.brarara.feedback.constance.ReplyJsonBean;
import com.brarara.feedback.constance.SuggestBean;
import com.brarara.feedback.utils.ConnectManager;
import com.brarara.library.app.BaseActivity;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.InputUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = FeedbackActivity.class.getSimpleName();
	private View backBtn;
	private View sendBtn;
	private View faqBtn;
	private EditText content;
	private ListView mListView;
	private FeedbackAdapter mAdapter;
	private String userId;
	private SharedPreferences sp;
	private String TAG_FEEDBACK = "tag_feedback";
	private String TAG_UPDATE = "tag_update_feedback";
	/**
	 * Intent extra key through which a caller can pass the user id.
	 */
	public static final String USER_ID = "user_id";
	
	private String getString(String key){
		return sp.getString(key, null);
	}
	
	private void gotoFaqActivity(){
		Intent i = new Intent(this, FaqActivity.class);
		startActivity(i);
	}
	
	private void initView(){
		backBtn = findViewById(ResourceIds.ViewIds.feedback_back);
		sendBtn = findViewById(ResourceIds.ViewIds.feedback_send);
		faqBtn = findViewById(ResourceIds.ViewIds.feedback_faq);
		content = findViewById(ResourceIds.ViewIds.feedback_edittext);
		mListView = findViewById(ResourceIds.ViewIds.feedback_list);
		mAdapter = new FeedbackAdapter(this);
		mListView.setAdapter(mAdapter);
		setEmptyView(this, mListView);
		sp = getSharedPreferences("feedbackactivity", Context.MODE_PRIVATE);
		AppUtils.setOnClickListeners(this, new View[]{backBtn, sendBtn, faqBtn});
		userId = getIntent().getStringExtra(USER_ID);
		// A missing or empty extra falls back to the default id from AppUtils.
		if(userId == null || userId.equals("")){
			userId = AppUtils.getDefaultUserId(this);
		}
		// The cached conversation is drawn first, so the list is filled before the network reply
		// arrives and replaces it.
		if(getString(TAG_FEEDBACK) != null){
			parseJson(getString(TAG_FEEDBACK));
		}
		if(isNetworkOk()){
			getFeedback();
		}
	}
	
	private ConnectManager.OnSettingConnectListener listener = new ConnectManager.OnSettingConnectListener() {
		@Override
		public void onSucess(JSONObject object) {
			try {
				Log.e("FeedbackActivity", object.toString());
				parseJson(object.toString());
			} catch (Throwable e) {
				Log.e("feedback", "onSucess", e);
			}
		}
		
		@Override
		public void onFailed() {
			// A failed fetch leaves the cached list in place and only scrolls to its end.
			scrollMyListViewToBottom();
		}
	};
	
	private void parseJson(String json){
		FeedbackBean feedbackBean = FeedbackBean.fromJson(json);
		// An unparsable string is neither stored nor shown, so a bad response cannot overwrite a
		// good cache.
		if(feedbackBean == null){
			return;
		}
		// Storing before showing keeps the cache equal to what is on screen, which sendFeedback
		// relies on when it appends to the cached JSON.
		updateRecord(json);
		mAdapter.onSwapData(feedbackBean);
		Log.d("parseJson", feedbackBean.toString());
		scrollMyListViewToBottom();
	}
	
	private void scrollMyListViewToBottom() {
		try {
			if (mListView != null) {
				// Posting defers the selection until the list has processed the new data;
				// setSelection(count - 1) then selects the last row, for example index 4 of 5
				// entries.
				mListView.post(new Runnable() {
					@Override
					public void run() {
						mListView.setSelection(mListView.getAdapter().getCount() - 1);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The empty view is added to the list's parent so that ListView can toggle it. It starts GONE,
	 * and ListView shows it while the adapter count is 0. The list's parent must be a ViewGroup
	 * that accepts an extra child.
	 */
	private void setEmptyView(Context context, ListView listView) {
		TextView emptyView = new TextView(context);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// 居中显示
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText(ResourceIds.StringIds.fb_hint);
		emptyView.setVisibility(View.GONE);
		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);
	}
	
	private boolean setString(String key, String value){
		return sp.edit().putString(key, value).commit();
	}
	
	/**
	 * Returns false without writing when the stored string is identical, and otherwise returns the
	 * result of commit().
	 */
	private boolean updateRecord(String json){
		if(getString(TAG_FEEDBACK) != null && getString(TAG_FEEDBACK).equals(json)){
			return false;
		} else {
			return setString(TAG_FEEDBACK, json);
		}
	}

	/**
	 * Builds one entry with the same keys as a server entry (content, sendTime, and an empty
	 * replyList), using the current time in the default time zone. It returns null if building
	 * fails.
	 */
	public JSONObject combineSend(String content) {
		JSONObject reObject = null;
		try {
			reObject = new JSONObject();
			reObject.put("content", content);
			Date data = new Date(System.currentTimeMillis());
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sendTime = formatter.format(data);
			reObject.put("sendTime", sendTime);
			reObject.put("replyList", new JSONArray());
		} catch (Throwable e) {
			Log.e("FeedbackActivity", "combineBean", e);
			reObject = null;
		}
		return reObject;
	}
	
	public void getFeedback(){
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("userId", userId);
		ConnectManager.asynFaq(this, "http://api.service.example/GetFeedbackList", params, listener);
	}
	
	@Override
	public void onClick(View v) {
		if (v == backBtn) {
			finish();
		} else if(v == faqBtn) {
			gotoFaqActivity();
		} else if(v == sendBtn){
			sendFeedback();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.fb_feedback_layout);
		initView();
	}
	
	public void sendFeedback(){
		String sendContent = content.getText().toString().trim();
		if(sendContent != null && !sendContent.equals("")){
			// Offline, nothing is sent or cleared, so the typed text stays in the field.
			if(isNetworkOk()){
				content.setText("");
				InputUtils.hideSoftInput(content);
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				params.put("content", sendContent);
				// Passing a null listener means the send result is not observed; the local entry
				// below is shown whether or not the server accepts it.
				ConnectManager.asynFaq(this, "http://api.service.example/SendFeedback", params, null);
				// show the new message locally right away
				String json = getString(TAG_FEEDBACK);
				try {
					if(json != null){
						JSONObject paramsJObject = new JSONObject(json);
						// getJSONArray throws when the cached JSON has no "data" array; the catch
						// below then logs it, and no local entry is shown.
						JSONArray array = paramsJObject.getJSONArray("data");
						array.put(combineSend(sendContent));
						// Removing and re-putting replaces the array under "data" with the
						// extended one.
						paramsJObject.remove("data");
						paramsJObject.put("data", array);
						Log.e("sendMsg", paramsJObject.toString());
						parseJson(paramsJObject.toString());
					} else {
						// With no cache, wraps the single entry in an envelope with the same keys
						// a server reply has, so parseJson and FeedbackBean.fromJson accept it.
						JSONObject paramsJObject = new JSONObject();
						paramsJObject.put("statusCode", 100);
						paramsJObject.put("message", "success");
						JSONArray array = new JSONArray();
						array.put(combineSend(sendContent));
						paramsJObject.put("data", array);
						parseJson(paramsJObject.toString());
					}
					
				} catch (Throwable e) {
					Log.e("FeedbackActivity", "sendFeedback",  e);
				}
				
			}
		}
	}
	
	/**
	 * One row per SuggestBean: the user's text at the top, then one inflated reply view for each
	 * reply with non-empty content.
	 */
	class FeedbackAdapter extends BaseAdapter{

		private Context mContext;
		private FeedbackBean datas;
		
		
		public FeedbackAdapter(Context context) {
			this.mContext = context;
		}
		
		@Override
		public int getCount() {
			return datas == null ? 0 : (datas.getData() == null ? 0 : datas.getData().size());
		}

		@Override
		public Object getItem(int position) {
			return datas == null ? null : (datas.getData() == null ? null : datas.getData().get(position));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Shared layout params for every reply view added to mServerLayout.
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ViewHolder holder;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(ResourceIds.LayoutIds.fb_feedback_item, parent, false);
				holder.mTextView = convertView.findViewById(ResourceIds.ViewIds.feedback_client_text);
				holder.mServerLayout = convertView.findViewById(ResourceIds.ViewIds.feedback_server_layout);
				holder.serverView = new ArrayList<TextView>();
				// Reply views are created for the position first bound to this row. A row bound
				// again to another position drops them and gets that position's replies below.
				List<ReplyJsonBean> replyList = datas.getData().get(position).getReplyList();
				// Sorts the bean's own reply list in place by reply time; any exception in the
				// comparison, such as a null time, makes the two replies compare as equal.
				if(replyList != null) Collections.sort(replyList, new Comparator<ReplyJsonBean>() {

					@Override
					public int compare(ReplyJsonBean lhs, ReplyJsonBean rhs) {
						try {
							return	lhs.getReplyTime().compareTo(rhs.getReplyTime());
						} catch (Exception e) {
						}
						return 0;
					}
				});
				if(replyList != null && replyList.size() > 0){
					for(int i = 0; i < replyList.size(); i++){
						if(replyList.get(i).getReplyContent() != null && !replyList.get(i).getReplyContent().equals("")){
							View serverLayout = LayoutInflater.from(mContext).inflate(ResourceIds.LayoutIds.fb_feedback_server_layout, parent, false);
							TextView serverView = serverLayout.findViewById(ResourceIds.ViewIds.feedback_server_text);
							holder.serverView.add(serverView);
							holder.mServerLayout.addView(serverLayout, lParams);
						}
					}
				}
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
				// A recycled row drops all its reply views and references, so the loop below
				// rebuilds them from the new position's replies.
				holder.mServerLayout.removeAllViews();
				holder.serverView.clear();
			}
			// The text is set only when it differs; null or empty content clears the field, so no
			// text from the row's previous position is left behind.
			if(datas.getData().get(position).getContent() != null && 
					!datas.getData().get(position).getContent().equals("") &&
					!holder.mTextView.getText().equals(datas.getData().get(position).getContent())){
				holder.mTextView.setText(datas.getData().get(position).getContent());
			} else if(datas.getData().get(position).getContent() == null ||
					datas.getData().get(position).getContent().equals("")){
				holder.mTextView.setText("");
			}
			
			List<ReplyJsonBean> replyList = datas.getData().get(position).getReplyList();
			if(replyList != null) Collections.sort(replyList, new Comparator<ReplyJsonBean>() {

				@Override
				public int compare(ReplyJsonBean lhs, ReplyJsonBean rhs) {
					try {
						return	lhs.getReplyTime().compareTo(rhs.getReplyTime());
					} catch (Exception e) {
					}
					return 0;
				}
			});
			// shown counts the non-empty replies handled so far and indexes serverView. Trace with
			// replies "a", "", "b": a fresh row already has 2 views, so "a" fills view 0 and "b"
			// fills view 1; a recycled row has 0 views, so both are appended.
			if(replyList != null && replyList.size() > 0){
				int shown = 0;
				for(int i = 0; i < replyList.size(); i++){
					if(replyList.get(i).getReplyContent() != null && !replyList.get(i).getReplyContent().equals("") ){
						// A new reply view is appended when the row holds no more reply views than
						// the non-empty replies already shown.
						if(shown >= holder.serverView.size()){
							View serverLayout = LayoutInflater.from(mContext).inflate(ResourceIds.LayoutIds.fb_feedback_server_layout, parent, false);
							TextView serverView = serverLayout.findViewById(ResourceIds.ViewIds.feedback_server_text);
							serverView.setText(datas.getData().get(position).getReplyList().get(i).getReplyContent());
							holder.serverView.add(serverView);
							holder.mServerLayout.addView(serverLayout, lParams);
						} else {
							if(!holder.serverView.get(shown).getText().equals(replyList.get(i))){
								holder.serverView.get(shown).setText(replyList.get(i).getReplyContent());
							}
						}
						shown++;
					}
				}
			}
			
			return convertView;
		}
		
		public void onSwapData(FeedbackBean data){
			// A null bean is ignored and the previous list stays shown.
			if(data != null){
				this.datas = data;
				try {
					// Sorts the entries in place by send time; if the sort itself throws, for
					// example on a null list, the trace is printed and the list is still
					// refreshed.
					Collections.sort(datas.getData(), new Comparator<SuggestBean>() {
						
						@Override
						public int compare(SuggestBean lhs, SuggestBean rhs) {
							try {
								return lhs.getSendTime().compareTo(rhs.getSendTime());
							} catch (Exception e) {
							}
							return 0;
						}
					});
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				this.notifyDataSetChanged();
			}
		}
		
		class ViewHolder{
			TextView mTextView;
			List<TextView> serverView;
			LinearLayout mServerLayout;
		}
		
	}

}
