/*
 * Shows a dialog listing ad entries, each row holding an icon, title, rating, description and a go
 * button. A footer tip under the list starts hidden, and onScroll shows it only when the rows
 * overflow the screen and the last one is visible. The go button and item clicks both trigger the
 * row icon's custom click, and the back view closes the dialog. Data arrives through show, which
 * hands the list to the inner adapter.
 */
package com.brarara.library.dy.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brarara.businessPolicy.util.Logger;
import com.brarara.library.Resources2;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.util.AppUtils;

import java.util.List;

public class AppWallView extends Dialog implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    private View back;
    private ListView mListView;
    private AppWallAdapter appWallAdapter;
    private LinearLayout footerView;

    /**
     * Uses a full-screen theme without a title bar by default.
     */
    public AppWallView(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        initView();
    }

    public AppWallView(Context context, int theme) {
        super(context, theme);
        initView();
    }

    public AppWallView(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    /**
     * Order matters: the content view must be set before the lookups, and the footer is added
     * before setAdapter, which older ListView versions require.
     */
    private void initView() {
        getWindow().setWindowAnimations(Resources2.Style.gyl_appwall_animstyle);
        setContentView(Resources2.Layout2.gy_appwall_dialog);

        back = findViewById(Resources2.Id.appwall_back);
        mListView = findViewById(Resources2.Id.appwall_listview);
        addFooterView();
        // The footer starts gone; onScroll reveals it.
        footerView.setVisibility(View.GONE);
        AppUtils.setClickListeners(this, new View[]{back});
        appWallAdapter = new AppWallAdapter();
        mListView.setAdapter(appWallAdapter);
        mListView.setOnScrollListener(this);
        mListView.setOnItemClickListener(this);
    }

    /**
     * Shows the dialog first, then gives the list to the adapter, which keeps that list object.
     */
    public void show(List<AdInfoEntry> adInfoVos) {
        show();
        refresh(adInfoVos);
    }

    private void refresh(List<AdInfoEntry> adInfoVos) {
        appWallAdapter.swapData(adInfoVos);
    }

    private void addFooterView() {
        if (footerView == null) {
            footerView = new LinearLayout(getContext());
            footerView.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lParams.setMargins(AppUtils.toPx(getContext(), 7), AppUtils.toPx(getContext(), 7), AppUtils.toPx(getContext(), 7), AppUtils.toPx(getContext(), 7));
            TextView text = new TextView(getContext());
            text.setText(getContext().getString(Resources2.Strings.gyl_appwall_footview_tip));
            text.setGravity(Gravity.CENTER);
            // #777777 is a mid grey for the tip text.
            Color color = new Color();
            text.setTextColor(color.parseColor("#777777"));
            footerView.addView(text, lParams);
            ImageView rule = new ImageView(getContext());
            rule.setBackgroundResource(Resources2.Drawable2.gyl_appwall_separate);
            LinearLayout.LayoutParams ruleParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            ruleParams.setMargins(AppUtils.toPx(getContext(), 7), 0, AppUtils.toPx(getContext(), 7), 0);
            footerView.addView(rule, ruleParams);
        }
        mListView.addFooterView(footerView);
    }

    /**
     * Only the back view is registered, so any click here closes the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The footer counts in totalItemCount. When every row fits, visible equals total and the
     * footer keeps its current state. Example: 12 total, first visible 4, 8 visible: 4+8=12, so
     * the last row is on screen and the footer shows.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Logger.debug(TAG, "onScroll");
        if (visibleItemCount < totalItemCount) {
            Logger.debug(TAG, "firstVisibleItem " + firstVisibleItem);
            Logger.debug(TAG, "visibleItemCount " + visibleItemCount);
            Logger.debug(TAG, "totalItemCount " + totalItemCount);
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                showFooterView();
            } else {
                hideFooterView();
            }
        }
    }

    public void showFooterView() {
        // isShown also needs every ancestor to be visible.
        if (!footerView.isShown()) {
            Logger.debug(TAG, "showFooterView");
            footerView.setVisibility(View.VISIBLE);
        }
    }

    public void hideFooterView() {
        if (footerView.isShown()) {
            Logger.debug(TAG, "hideFooterView");
            footerView.setVisibility(View.GONE);
        }
    }

    private void removeFooterView() {
        if (footerView != null && mListView.getFooterViewsCount() > 0) {
            Logger.debug(TAG, "firstVisibleItem + visibleItemCount == totalItemCount");
            mListView.removeFooterView(footerView);
        }
    }

    /**
     * The footer carries no ViewHolder tag, so clicking it does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppWallAdapter.ViewHolder holder = (AppWallAdapter.ViewHolder) view.getTag();
        if (holder != null) {
            holder.iconView.setOnCustomClick();
        }
    }

    private static final String TAG = "AppWallView";

    /**
     * getCount is 0 while no list is set, so no rows are built until swapData supplies one.
     */
    class AppWallAdapter extends BaseAdapter {

        private List<AdInfoEntry> data;
        private AppWallAdapter.ViewHolder mHolder;

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        /**
         * Returns null when there is no data or the position is out of range, logging the error
         * instead of throwing.
         */
        @Override
        public Object getItem(int position) {
            AdInfoEntry adInfoEntry = null;
            try {
                adInfoEntry = data == null ? null : data.get(position);
            } catch (Throwable e) {
                Log.e(TAG, "getItem", e);
            }
            return adInfoEntry;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Child lookups happen once per inflated row and are cached in the tag; recycled views
            // reuse them.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(Resources2.Layout2.gy_appwall_item, parent, false);
                AdIconView iconView = convertView.findViewById(Resources2.Id.appwall_icon);
                TextView title = convertView.findViewById(Resources2.Id.appwall_title);
                RatingBar ratingBar = convertView.findViewById(Resources2.Id.appwall_ratingbar);
                TextView describe = convertView.findViewById(Resources2.Id.appwall_describe);
                ImageView go = convertView.findViewById(Resources2.Id.appwall_item_go);
                mHolder = new ViewHolder(iconView, title, ratingBar, describe, go);
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            AdInfoEntry info = data.get(position);
            // A null entry leaves a recycled row showing its previous content.
            if (info != null) {
                mHolder.iconView.setPlaceHolder(Resources2.Drawable2.gy_appwall_icon);
                mHolder.iconView.setDataSource(info);
                mHolder.title.setText(info.getTitle());
                mHolder.ratingBar.setRating(info.getRating());
                mHolder.describe.setText(info.getContent());
                // mHolder is overwritten on the next getView call, so the listener captures this
                // row's holder in a final local.
                final ViewHolder holder = mHolder;
                mHolder.go.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.iconView.setOnCustomClick();
                    }
                });
            }
            return convertView;
        }

        /**
         * Replaces the list and redraws; null empties the wall.
         */
        public void swapData(List<AdInfoEntry> data) {
            this.data = data;
            this.notifyDataSetChanged();
        }

        class ViewHolder {

            AdIconView iconView;
            TextView title;
            RatingBar ratingBar;
            TextView describe;
            ImageView go;

            public ViewHolder(AdIconView iconView, TextView title, RatingBar ratingBar, TextView describe, ImageView go) {
                this.iconView = iconView;
                this.title = title;
                this.ratingBar = ratingBar;
                this.describe = describe;
                this.go = go;
            }

        }

    }
}
