/*
 * Hosts a single CommodityImageView as the whole content view, calls show(2) on every resume, and
 * releases the view on destroy.
 */
package com.brarara.library.app;

import android.os.Bundle;

import com.brarara.library.ui.CommodityImageView;

public class DemoActivity extends BaseActivity{

	CommodityImageView imageView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageView = new CommodityImageView(this);
		setContentView(imageView);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume, on every resume and not only the first.
		imageView.show(2);
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if(imageView!=null){
			imageView.release();
		}
		super.onDestroy();
	}
	
	
}
