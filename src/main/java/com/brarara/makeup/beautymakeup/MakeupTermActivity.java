/*
 * Shows the static terms layout; its only behavior is the back button, which returns
 * RESULT_CANCELED and closes the screen.
 */
package com.brarara.makeup.beautymakeup;

import android.os.Bundle;
import android.view.View;

import com.brarara.beautysnap.R;
import com.brarara.library.app.BaseActivity;

public class MakeupTermActivity extends BaseActivity {
	private View backButton;

	private void initViews() {
		backButton = findViewById(R.id.backBtn);
		backButton.setOnClickListener(this.backListener);
	}

	/**
	 * This is declared as a field, so it is initialized before onCreate calls initViews.
	 */
	private View.OnClickListener backListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			MakeupTermActivity.this.setResult(RESULT_CANCELED);
			MakeupTermActivity.this.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.makeup_about_term_activity);
		initViews();
	}

}
