/*
 * Base activity whose setPositions and rescan hooks do nothing here; ScanActivity overrides both
 * to act on scan results.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.os.Bundle;

import com.brarara.library.app.BaseActivity;

public class MakeupBaseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	public void setPositions(int[] pos){
		
	}

	public void rescan(int[] pos){
		
	}
}
