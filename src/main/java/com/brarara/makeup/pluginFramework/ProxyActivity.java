package com.brarara.makeup.pluginFramework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;
import com.brarara.makeup.config.DeviceConfig;

/**
 * Entry activity that forwards to the home, BeautySnapMainActivity, and then finishes. For combo index 1 it
 * starts nothing and stays open.
 */
public class ProxyActivity extends Activity {
	
	private void openMainActivity(){
		if (DeviceConfig.getComboIndex(this) == 1) {

		} else if (DeviceConfig.getComboIndex(this) == 2) {
			startActivity(new Intent(this, BeautySnapMainActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, BeautySnapMainActivity.class));
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openMainActivity();
	}

}
