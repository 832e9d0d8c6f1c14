/*
 * Displays one downloadable source package as a row. It inflates a layout by resource name, fills
 * title and time from its SourceItemData, and loads the icon from a local file path. It then shows
 * either a state icon or a state text, depending on the item state. changeUiByState can be called
 * later to refresh the indicators. setItemData only swaps the stored data, so callers must call
 * reloadImageView or changeUiByState for the view to reflect it.
 */
package com.brarara.sourcecenter.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.library.util.AppUtils;
import com.brarara.library.util.BitmapUtils;
import com.brarara.sourcecenter.SourceItemData;

import java.io.File;

public class SourceItemView extends LinearLayout {
    private SourceItemData itemData;
    private ImageView itemState;
    private TextView itemStateText;
    private ImageView itemImageView;
    private View maskView;

    public SourceItemView(Context context, SourceItemData itemData) {
        super(context);
        this.itemData = itemData;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) this.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(AppUtils.getResourceId(getContext(), "makeup_source_item","layout"), null);
        TextView title = view.findViewById(AppUtils.getResourceId(getContext(), "source_item_title","id"));
        title.setText(itemData.getPackageTitle());
        TextView time = view.findViewById(AppUtils.getResourceId(getContext(), "source_item_time","id"));
        time.setText(itemData.getPackageTime());
        itemState = view.findViewById(AppUtils.getResourceId(getContext(), "source_item_state_view","id")); // 待机;下载中;转圈
        itemStateText = view.findViewById(AppUtils.getResourceId(getContext(), "source_item_state_text","id"));
        itemImageView = view.findViewById(AppUtils.getResourceId(getContext(), "source_item_imageview","id"));
        maskView = view.findViewById(AppUtils.getResourceId(getContext(), "source_center_detail_mask","id"));
        reloadImageView();
        // Sets the indicators for the state the data holds at construction.
        changeUiByState(itemData.getItemState(), 0);
        // The view was inflated without a parent, so it gets explicit full-width, content-height
        // params here.
        addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * noDownload and noFinished show the icon, finished shows the text, and downloading hides
     * both. Only noFinished changes the icon image; the other states keep whatever image the icon
     * already holds.
     */
    public void changeUiByState(SourceItemData.ItemState itemState, int process) {
        switch (itemState) {
            case noDownload:
                this.itemState.setVisibility(VISIBLE);
                this.itemStateText.setVisibility(INVISIBLE);
                break;
            case downloading:
                this.itemState.setVisibility(INVISIBLE);
                this.itemStateText.setVisibility(INVISIBLE);
                break;
            case noFinished:
                this.itemState.setImageResource(AppUtils.getResourceId(getContext(), "makeup_source_download_pause", "drawable"));
                this.itemState.setVisibility(VISIBLE);
                this.itemStateText.setVisibility(INVISIBLE);
                break;
            case finished:
                this.itemState.setVisibility(INVISIBLE);
                this.itemStateText.setVisibility(VISIBLE);
                break;
        }
    }

    public SourceItemData getItemData() {
        return itemData;
    }

    /**
     * The getter's value is used as a local file path. When that file does not exist, the current
     * image is left unchanged.
     */
    public void reloadImageView() {
        File iconFile = new File(itemData.getPackageIconUrl());
        if (iconFile.exists()) {
            Bitmap image = BitmapUtils.loadBitmap(getContext(), itemData.getPackageIconUrl());
            itemImageView.setImageBitmap(image);
        }
    }

    public void setItemData(SourceItemData itemData) {
        this.itemData = itemData;
    }
}
