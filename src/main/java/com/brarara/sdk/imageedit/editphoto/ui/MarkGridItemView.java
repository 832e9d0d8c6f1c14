/*
 * A grid cell that inflates a layout holding an icon, a selection marker, a background image and a
 * title, with setters for each. Selection shows or hides the marker and background together and
 * passes the flag to the title. Every setter checks its child for null, so a layout lacking a view
 * ignores that setter.
 */
package com.brarara.sdk.imageedit.editphoto.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarara.res.R2;

public class MarkGridItemView extends RelativeLayout {
	private ImageView markImage;
	private ImageView selectedImage;
	private ImageView backgroundImage;
	private TextView titleText;
	/**
	 * Only stored and returned here; the view itself never reads it.
	 */
	private int selectedBackgroundId;

	public MarkGridItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Inflated with attachToRoot false and then added explicitly, so the layout's root becomes
		// the single child of this RelativeLayout.
		View view = LayoutInflater.from(getContext()).inflate(R2.LayoutRes.sdk_edit_mark_grid_item, this, false);
		markImage = view.findViewById(R2.IdRes.sdk_edit_mark_item_img);
		selectedImage = view.findViewById(R2.IdRes.sdk_edit_mark_item_imgchoose);
		backgroundImage = view.findViewById(R2.IdRes.sdk_edit_mark_item_backgroud);
		titleText = view.findViewById(R2.IdRes.sdk_edit_mark_item_title);
		addView(view);
	}

	public void setSelectedState(boolean isSelected) {
		if (isSelected) {
			if (selectedImage != null)
				selectedImage.setVisibility(View.VISIBLE);
			if (backgroundImage != null)
				backgroundImage.setVisibility(View.VISIBLE);
		} else {
			if (selectedImage != null)
				selectedImage.setVisibility(View.GONE);
			if (backgroundImage != null)
				backgroundImage.setVisibility(View.GONE);
		}
		// Lets state-based resources on the title, such as a color selector, follow the cell's
		// selection.
		if (titleText != null)
			titleText.setSelected(isSelected);
	}

	public int getSelectedBackgroudId() {
		return selectedBackgroundId;
	}

	public void setMarkBackgroudViewImage(int resid) {
		if (backgroundImage != null)
			backgroundImage.setImageResource(resid);
	}

	public void setMarkSelectedViewImage(int resid) {
		if (selectedImage != null)
			selectedImage.setImageResource(resid);
	}

	public void setMarkSelectedViewImage(Bitmap bitmap) {
		if (selectedImage != null)
			selectedImage.setImageBitmap(bitmap);
	}

	public void setMarkSelectedViewImage(Drawable drawable) {
		if (selectedImage != null)
			selectedImage.setImageDrawable(drawable);
	}

	/**
	 * Sets the background of the icon view, not backgroundImage, which is set by
	 * setMarkBackgroudViewImage.
	 */
	public void setMarkViewBackgroud(int resid) {
		if (markImage != null)
			markImage.setBackgroundResource(resid);
	}

	public void setMarkViewImage(int resid) {
		if (markImage != null)
			markImage.setImageResource(resid);
	}

	public void setMarkViewImage(Bitmap bitmap) {
		if (markImage != null)
			markImage.setImageBitmap(bitmap);
	}

	public void setSelectedBackgroudId(int selectedBackgroudId) {
		this.selectedBackgroundId = selectedBackgroudId;
	}

	public void setTitle(int titleResId) {
		if (titleText != null)
			titleText.setText(titleResId);
	}

	/**
	 * A null title is ignored and the previous text kept; the int overload has no such check.
	 */
	public void setTitle(String title) {
		if (titleText != null && title != null)
			titleText.setText(title);
	}

}
