/*
 * Shows two kinds of dialog. A confirm dialog inflates a library layout into an AlertDialog and
 * reports the pressed button through ResultCallback. An exit dialog looks up the active ads for a
 * module and position through AdManager and shows the first one in an ExitAppPopupView on a
 * translucent, non-cancelable dialog. The view's click listener closes it and finishes the
 * activity. The exit methods log failures and return false instead of throwing.
 */
package com.brarara.library.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarara.library.Resources2;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.ExitAppPopupView;
import com.brarara.library.dy.vo.AdInfoEntry;

import java.util.List;

public class DialogUtils {

    public static interface ResultCallback {
        /**
         * which is 0 for confirm and 1 for cancel. Closing the dialog with back or an outside
         * touch triggers no callback.
         */
        void onResult(int which);
    }

    public static void showDialog(Context context, String message, ResultCallback callback) {
        // Keeps the layout's default button texts and lets back close the dialog.
        showConfirmDialog(context, message, null, null, true, callback);
    }

    /**
     * Show a choosing dialog.
     * The callback receives 0 when the confirm button is clicked and 1 when the cancel button is clicked.
     * negativeText,positiveText replace the button texts when not null
     */
    public static void showConfirmDialog(Context context, String message, String negativeText,
                                         String positiveText, boolean cancelable, final ResultCallback callback) {
        final Dialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(Resources2.Layout2.gy_dialog_layout, null, false);
        // A null message or button text leaves the layout's own text in place.
        if (null != message) {
            TextView contentTextView = contentView
                    .findViewById(Resources2.Id.gy_dialog_content);
            contentTextView.setText(message);
        }
        TextView cancelBtn = contentView
                .findViewById(Resources2.Id.makeup_dialog_cancel_btn);
        if (null != negativeText) {
            cancelBtn.setText(negativeText);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // callback must not be null, or the click throws after the dialog is already
                // dismissed.
                callback.onResult(1);
            }
        });
        TextView confirmBtn = contentView
                .findViewById(Resources2.Id.makeup_dialog_confirm_btn);
        if (null != positiveText) {
        	confirmBtn.setText(positiveText);
        }
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                callback.onResult(0);
            }
        });
        dialog.setCancelable(cancelable);
        dialog.show();
        // The content view is set after show() because AlertDialog installs its own layout when it
        // is first shown.
        dialog.getWindow().setContentView(contentView);
    }
    
	public static  boolean showExitAd(final Activity activity,String moduleName,String adPostion,int clientType, ExitAppPopupView contentView){
		try {
			AdManager adManager = AdManager.getInstance(activity);
			final List<AdInfoEntry> list = adManager.getActiveAdsByPagePosition(
					moduleName, adPostion, clientType);
			// A null or empty ad list returns false; only the first ad is shown.
			if(list==null||list.size()==0) return false;
			AdInfoEntry adInfoEntry = list.get(0);

			return showExitDialog(activity, adInfoEntry, contentView);
		} catch (Exception e) {
			Log.e("AdTool", "showExitDialog", e);
			return false;
		}
	}
	
	public static boolean showExitDialog(final Activity activity,final AdInfoEntry adInfoEntry,final ExitAppPopupView contentView) {
		if(adInfoEntry==null) return false;
		final AlertDialog dialog;
		try {
			dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Translucent).create();
			// Not cancelable, so back cannot close it; the listener given to the view dismisses it
			// and finishes the activity.
			dialog.setCancelable(false);
			contentView.setAdInfoVo(adInfoEntry);
			contentView.setDialogOnClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					dialog.dismiss();
					activity.finish();
				}
			});
			dialog.setCancelable(false);
			dialog.show();
			Window win = dialog.getWindow();
			// Window attributes are changed after show() to center the dialog and wrap its
			// content, then applied through onWindowAttributesChanged.
			WindowManager.LayoutParams lParams = win.getAttributes();
	        lParams.gravity = Gravity.CENTER;
	        lParams.width = WindowManager.LayoutParams.WRAP_CONTENT; 
	        lParams.height = WindowManager.LayoutParams.WRAP_CONTENT; 
	        dialog.onWindowAttributesChanged(lParams);
	        Utils.removeFromParent(contentView);
	        win.setContentView(contentView);
			return true;
		} catch (Exception e) {
			Log.e("AdTool", "showExitDialog", e);
		}
		return false;
        
    }

}
