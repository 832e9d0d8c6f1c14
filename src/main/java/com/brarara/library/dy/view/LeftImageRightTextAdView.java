/*
 * Shows one network ad as an icon on the left with a title, description, star rating and action
 * button on the right, filled from an AdInfoEntry. The String form of refresh looks ads up through
 * AdManager and passes the first one to the entry form. The entry form filters it through
 * doCheckRefresh, binds the widgets and reports a view through reportAdWebView. The install button
 * opens the held entry and reports a click through the same WebView, and hasAd turns true on the
 * first bind and is never reset.
 */
package com.brarara.library.dy.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.brarara.library.Resources2;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AdTool;
import com.brarara.library.dy.vo.AdInfoEntry;

import java.util.ArrayList;

/**
 * 网络广告-图片在左，文字在右广告view
 */
public class LeftImageRightTextAdView extends RelativeLayout {
	private boolean hasAd;
	private TextView titleTextView;
	private TextView descriptionTextView;
	private TextView installTextView;//安装
	private RatingBar ratingBar;
	private ImageView iconImageView;
	private LayoutInflater inflater;
	private AdInfoEntry adInfoEntry;
	private ViewGroup viewGroup;
	/**
	 * Shared by view reports from refresh and click reports from the install button.
	 */
	private ReportAdWebView reportAdWebView;
	private Context context;
	
	public LeftImageRightTextAdView(Context context) {
		super(context);
		initView(context);
	}

	public LeftImageRightTextAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Decides whether refresh should rebind, storing the new entry when it does. With a current
	 * entry, an equal entry (per AdInfoEntry.equals) or null is ignored and the shown ad stays.
	 * With no current entry, null hides the whole view. Example: holding A, refresh(A) returns
	 * false and refresh(B) stores B and returns true.
	 */
	private boolean doCheckRefresh(AdInfoEntry entry){
		if(this.adInfoEntry != null){
			if(this.adInfoEntry.equals(entry))return false;
			if(entry == null)return false;
			this.adInfoEntry = entry;
			return true;
		}
		if(entry == null){
			setVisibility(GONE);
			return false;
		}
		this.adInfoEntry = entry;
		return true;
	}

	private void initView(Context context){
		this.context = context;
		this.hasAd = false;
		this.reportAdWebView = new ReportAdWebView(context);
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, then attached below with MATCH_PARENT so it fills this
		// layout.
		View view = inflater.inflate(Resources2.Layout2.gyl_ad_left_image_right_text_layout, null);
		try{
			viewGroup = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_layout);
			iconImageView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_imageView);
			titleTextView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_title_textView);
			descriptionTextView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_description_textView);
			ratingBar = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_ratingBar);
			installTextView = view.findViewById(Resources2.Id.gyl_ad_left_image_right_text_install_textView);
			// The listener reads the adInfoEntry field at click time, so it acts on the most
			// recently bound entry.
			installTextView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					AdTool.open(context, adInfoEntry);
					AdTool.reportClick(reportAdWebView, adInfoEntry);
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}catch (Throwable e) {
			e.printStackTrace();
		}
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public boolean hasAd(){
		return hasAd;
	}
	
	public void refresh(AdInfoEntry entry){
		if(!doCheckRefresh(entry))return;
		this.adInfoEntry = entry;
		this.hasAd = true;
		// With no image URL the icon keeps whatever it showed before.
		if(!TextUtils.isEmpty(entry.imgurl)){
			Picasso.with(getContext()).load(entry.imgurl).placeholder(Resources2.Drawable2.gyl_ic_imageloader_image_default).into(iconImageView);
		}
		titleTextView.setText(entry.title == null ? "" : ""+entry.title);
		descriptionTextView.setText(entry.content == null ? "" : ""+entry.content);
		if(TextUtils.isEmpty(entry.cta)){
			installTextView.setText(Resources2.Strings.gyl_ad_open_mode_open);
		}else{
			installTextView.setText(""+entry.cta);
		}
		// A negative rating hides the bar but keeps its space, and values above 5 are clamped.
		// Example: 7 shows 5, 3.5 shows 3.5, and -1 hides the bar.
		if(entry.rating < 0){
			ratingBar.setVisibility(View.INVISIBLE);
		}else{
			float rating = 5.0f;
			if(entry.rating > 5)rating = 5.0f;
			else rating = entry.rating;
			ratingBar.setRating(rating);
			ratingBar.setVisibility(View.VISIBLE);
		}
		// An atype of 2 uses the group report, which also receives this view; any other value uses
		// the plain view report.
		if(entry.atype == 2){
			AdTool.reportViewInGroup(reportAdWebView, entry, this);
		}else{
			AdTool.reportView(reportAdWebView, entry);
		}
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * A type of 0 looks ads up by position prefix and ignores pageName; any other type uses page,
	 * position and type. An empty or null result leaves the view unchanged.
	 */
	public void refresh(String pageName, String position, int type){
		try{
			ArrayList<AdInfoEntry> infoEntries = null;
			if(type == 0){
				infoEntries = AdManager.getInstance(getContext()).getAdsByPositionPrefix(position);
			}else{
				infoEntries = AdManager.getInstance(getContext()).getAdsByPagePositionType(pageName, position, type);
			}
			if(infoEntries == null || infoEntries.isEmpty())return;
			refresh(infoEntries.get(0));
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setAdInfoEntry(AdInfoEntry entry){
		refresh(entry);
	}
	
}
