/*
 * Shows a two-button dialog built from a custom layout and reports the pressed button through
 * ResultListener, passing CONFIRM (0) or CANCEL (1); either button dismisses the dialog before
 * calling back.
 */
package com.brarara.sdk.imageedit.editphoto.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brarara.res.R2;

public final class CustomDialogHelper {

	public static void showDialog(Context context,String message,final ResultListener resultListener,DialogInterface.OnCancelListener cancelListener){
		try {
			final Dialog mDialog = new AlertDialog.Builder(context).create();
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View root = inflater.inflate(R2.LayoutRes.sdk_edit_editphoto_custom_dialog_layout, null);

			// A null, empty or whitespace-only message leaves the layout's own text in place.
			if (message != null && !message.trim().equalsIgnoreCase("")) {
				((TextView) root.findViewById(R2.IdRes.sdk_edit_custom_dialog_content)).setText(message);
			}
			

			root.findViewById(R2.IdRes.sdk_edit_custom_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					if (resultListener != null) resultListener.onResult(ResultListener.CANCEL);
				}
			});
			root.findViewById(R2.IdRes.sdk_edit_custom_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mDialog.dismiss();
					if (resultListener != null) resultListener.onResult(ResultListener.CONFIRM);
				}
			});
			// This listener runs only when the dialog is cancelled, for example by the back key.
			// Button dismissals report through resultListener instead.
			if (cancelListener != null)
				mDialog.setOnCancelListener(cancelListener);
			mDialog.show();
			// This must follow show(): AlertDialog installs its own content when it is first
			// shown, and this call replaces that content with the inflated layout.
			mDialog.getWindow().setContentView(root);

		} catch (Exception e) {
			// Any failure while building or showing is only printed, and no callback runs.
			e.printStackTrace();
		}

	}

	
	public interface ResultListener{
		public static final int CANCEL = 1;
		public static final int CONFIRM = 0;
		//result: CANCEL or CONFIRM
		public void onResult(int result);
	}
}
