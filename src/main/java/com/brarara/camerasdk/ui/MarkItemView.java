/*
 * A grid cell that stacks three images from an inflated layout: the mark itself, a selected badge
 * and a selected background. setHighlighted shows or removes the badge and the background
 * together. Each setter skips its image when the layout lacks that view. selectedBackgroundId is
 * only stored and returned here.
 */
package com.brarara.camerasdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brarara.albumsdk.ResourceIds;

public class MarkItemView extends RelativeLayout {
	private ImageView backgroundView;
	private ImageView imageView;
	private ImageView selectedView;
	private int selectedBackgroundId;

	public MarkItemView(Context context) {
		super(context);
		this.inflateViews();
	}

	private void inflateViews() {
		// Passing this as the parent without attaching lets the layout's root parameters apply,
		// and addView then adds the content exactly once.
		View contentView = LayoutInflater.from(this.getContext()).inflate(
				ResourceIds.LayoutRes.gycamera_mark_grid_item, this, false);
		this.imageView = contentView.findViewById(ResourceIds.IdRes.gycamera_mark_item_img);
		this.selectedView = contentView.findViewById(ResourceIds.IdRes.gycamera_mark_item_imgchoose);
		this.backgroundView=contentView.findViewById(ResourceIds.IdRes.gycamera_mark_item_backgroud);
		this.addView(contentView);
	}

	public int getSelectedBackgroudId() {
		return selectedBackgroundId;
	}

	public void setHighlighted(boolean highlighted) {
		if (highlighted) {
			if(selectedView!=null){
				selectedView.setVisibility(View.VISIBLE);
			}
			if(backgroundView!=null){
				backgroundView.setVisibility(View.VISIBLE);
			}
		} else {
			if(selectedView!=null){
				// GONE, unlike INVISIBLE, takes the badge and background out of the layout.
				selectedView.setVisibility(View.GONE);
			}
			if(backgroundView!=null){
				backgroundView.setVisibility(View.GONE);
			}
		}
	}

	public void setMarkBackgroudViewImage(int markSelectedViewImageId) {
		if (this.backgroundView != null) {
			this.backgroundView.setImageResource(markSelectedViewImageId);
		}
	}
	
	
	public void setMarkSelectedViewImage(int markSelectedViewImageId) {
		if (this.selectedView != null) {
			this.selectedView.setImageResource(markSelectedViewImageId);
		}
	}
	
	public void setMarkSelectedViewImage(Drawable markSelectedViewImageD) {
		if (this.selectedView != null) {
			this.selectedView.setImageDrawable(markSelectedViewImageD);
		}
	}

	/**
	 * This sets the background behind imageView, apart from the picture that setMarkViewImage
	 * sets, so both can show at once.
	 */
	public void setMarkViewBackgroud(int markImageId) {
		if (this.imageView != null) {
			this.imageView.setBackgroundResource(markImageId);
		}
	}

	public void setMarkViewImage(int markImageId) {
		if (this.imageView != null) {
			this.imageView.setImageResource(markImageId);
		}
	}

	public void setSelectedBackgroudId(int id) {
		selectedBackgroundId = id;
	}
}
