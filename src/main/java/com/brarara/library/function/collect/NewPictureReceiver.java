package com.brarara.library.function.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;

/**
 * Hands each picture the camera announces (NEW_PICTURE, with the extras key_user, key_age and
 * key_gender) to CUIService, which collects its age and gender.
 */
public class NewPictureReceiver extends BroadcastReceiver {

	/** Registered at runtime: the picture's Uri (content or file) must be matched. */
	public static void register(Context context) {
		NewPictureReceiver receiver = new NewPictureReceiver();
		IntentFilter filter = new IntentFilter(Camera.ACTION_NEW_PICTURE);
		filter.addDataScheme("content");
		filter.addDataScheme("file");
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, CUIService.class).setData(intent.getData()).putExtras(intent));
	}
}
