package com.brarara.library.function.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each picture the camera announces (NEW_PICTURE, with the extras key_user, key_age and
 * key_gender) to CUIService, which collects its age and gender.
 */
public class NewPictureReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		context.startService(new Intent(context, CUIService.class).setData(intent.getData()).putExtras(intent));
	}
}
