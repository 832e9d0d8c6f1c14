/*
 * Presents a form for sending a single feedback message, plus links to the FAQ screen and back.
 * When the caller supplies a user id, the contact field is hidden; otherwise the default id is
 * used and a non-empty contact is prefixed to the message text. sendMessage posts the message and
 * reports the outcome in a toast, clearing the text only on success. onClick dispatches by view id
 * to sending, to FaqActivity, or to finish.
 */
package com.brarara.feedback;

import app.resource.ResourceIds;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarara.feedback.utils.ConnectManager;
import com.brarara.library.app.BaseActivity;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.InputUtils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class FeedbackNewActivity extends BaseActivity implements View.OnClickListener {
	private EditText fb_content;
	private EditText fb_contact;
	private View faq;
	private View send;
	private View back;
	private String userId;
	public static final String USER_ID = "user_id";

	private void initView() {
		fb_content = findViewById(ResourceIds.ViewIds.fb_feedback_content);
		fb_contact = findViewById(ResourceIds.ViewIds.fb_contact);
		faq = findViewById(ResourceIds.ViewIds.fb_commonerror);
		back = findViewById(ResourceIds.ViewIds.fb_back);
		((TextView)faq).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		send = findViewById(ResourceIds.ViewIds.fb_send);
		userId = getIntent().getStringExtra(USER_ID);
		// The contact field stays visible only when no user id was passed in.
		if (userId == null || userId.equals("")) {
			userId = AppUtils.getDefaultUserId(this);
		}else{
			fb_contact.setVisibility(View.GONE);
		}
		AppUtils.setOnClickListeners(this, new View[]{send, faq, back});
	}

	private void sendMessage() {
		String content = fb_content.getText().toString().trim();
		if (content != null && !content.equals("")) {
			if (isNetworkOk()) {			
				String contact = fb_contact.getText().toString().trim();
				if (contact != null && !contact.equals("")) {
					// Prefixes the contact and the content with their labels, so both travel in
					// the single content parameter.
					content = "联系方式: " + contact + " 反馈内容: " + content;
				}
				InputUtils.hideSoftInput(fb_content);
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put("userId", userId);
				params.put("content", content);
				ConnectManager.asynFaq(FeedbackNewActivity.this, "http://api.service.example/SendFeedback", params, new ConnectManager.OnSettingConnectListener() {
							
							@Override
							public void onSucess(JSONObject object) {
								// The text is cleared only after a confirmed send, so on failure
								// the user can retry without retyping.
								fb_content.setText("");
								AppUtils.showToast(FeedbackNewActivity.this, getString(ResourceIds.StringIds.fb_send_successed));
							}
							@Override
							public void onFailed() {
								AppUtils.showToast(FeedbackNewActivity.this, getString(ResourceIds.StringIds.fb_send_failed));
							}
						});
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		if (vId == ResourceIds.ViewIds.fb_send) {
			// A RuntimeException from sendMessage is swallowed, so the screen stays unchanged and
			// no toast is shown.
			try {
				sendMessage();
			} catch (RuntimeException e) {
			}
			
		} else if (vId == ResourceIds.ViewIds.fb_commonerror) {
			FaqActivity.gotoFaqActivity(this);
		} else if(vId == ResourceIds.ViewIds.fb_back) {
			finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.LayoutIds.fb_feedback_new_layout);
		initView();
	}

}
