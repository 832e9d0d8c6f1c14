/*
 * Fills the makeup editor's horizontal pickers with thumbnail views built from numbered image
 * files under the makeup path's "res" folder. Each populate method clears its container and adds a
 * fixed first item. It then adds one item per file, after sortAndFilterNames orders the files by
 * number (highest first) and drops those flagged in shared preferences, and ends with a "get new"
 * item. Every clickable view carries a string tag, usually a path or key, and shares the caller's
 * OnClickListener, so the listener tells items apart by tag. Adjust pickers also spread AdManager
 * ad icons across two rows.
 */
package com.brarara.makeup.gallery3d.makeup.imageio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the activity, which serves as the Context for resources, shared preferences and
 * dpToPx; no other state survives between populate calls.
 */
public class MakeUpItemPopulator {

	private MakeUpActivity activity;

	public MakeUpItemPopulator(MakeUpActivity activity) {
		this.activity = activity;
	}

	/**
	 * True when the current locale's language code ends with "zh"; passed to JsonParamUtil to pick
	 * theme names.
	 */
	private boolean isChineseLocale() {
		return activity.getResources().getConfiguration().locale
				.getLanguage().endsWith("zh");
	}

	/**
	 * Sorts names in place, descending by the integer before the last dot, then filters them. Each
	 * name must be digits plus an extension: a name with no dot or a non-numeric stem throws.
	 * Example: {"3.png","10.png","7.png"} becomes {"10.png","7.png","3.png"}.
	 */
	private String[] sortAndFilterNames(String[] names, String prefix) {
		// For each i, every later j holding a larger number is swapped into slot i, so slot i ends
		// with the maximum of the names from i onward.
		for (int i = 0; i < names.length; i++) {
			for (int j = i; j < names.length; j++) {
				if (Integer.valueOf(
						names[i].substring(0, names[i].lastIndexOf(".")))
						.intValue() < Integer.valueOf(
						names[j].substring(0, names[j].lastIndexOf(".")))
						.intValue()) {
					String temp = names[i];
					names[i] = names[j];
					names[j] = temp;
				}
			}
		}
		return filterUnseenNames(names, prefix);
	}

	/**
	 * Keeps, in the given order, only names whose key (prefix plus number, e.g. "Style12" for
	 * "12.png") is absent or false in "source_center_detail_sp". If every name is flagged, the
	 * result is an empty array.
	 */
	private String[] filterUnseenNames(String[] names, String prefix) {
		List<String> nameList = new ArrayList<>();
		SharedPreferences preferences = activity.getSharedPreferences(
				"source_center_detail_sp", Context.MODE_PRIVATE);

		for (int i = 0; i < names.length; i++) {
			String hasFlagKey = prefix
					+ names[i].substring(0, names[i].lastIndexOf("."));
			if (!preferences.getBoolean(hasFlagKey, false)) {
				nameList.add(names[i]);
			}
		}
		String[] res = new String[nameList.size()];
		nameList.toArray(res);
		return res;
	}

	/**
	 * Same as the five-argument form with showAdjustAd false.
	 */
	public void populateAdjustItems(LinearLayout parent, String prefix,
			OnClickListener listener, int defaultTagId) {
		populateAdjustItems(parent, prefix, listener, defaultTagId, false);
	}

	/**
	 * Rebuilds the two rows held in parent: a "none" item, resource items, ad icons and a trailing
	 * "get new" item, balanced between the rows. The first two children of parent must be
	 * LinearLayouts.
	 */
	public void populateAdjustItems(LinearLayout parent, String prefix,
			OnClickListener listener, int defaultTagId, boolean showAdjustAd) {
		LinearLayout rowFirst = (LinearLayout) parent.getChildAt(0);
		LinearLayout rowSecond = (LinearLayout) parent.getChildAt(1);
		rowFirst.removeAllViews();
		rowSecond.removeAllViews();
		String basePath = MakeUpActivity.getMakeupPath(activity) + File.separator;

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = activity.dpToPx(10);
		params.topMargin = activity.dpToPx(5);
		params.bottomMargin = activity.dpToPx(5);

		// Resource thumbnails live in res/<prefix>. If that folder is missing, both rows stay
		// empty after the clear above.
		String dirPath = MakeUpActivity.getMakeupPath(activity) + File.separator
				+ "res/" + prefix;
		String[] names = new File(dirPath).list();
		if (names == null) {
			Log.e("ResourceLoader", prefix + " no found");
			return;
		}

		names = sortAndFilterNames(names, prefix);

		Drawable none = activity.getResources().getDrawable(R.drawable.makeup_adjust_none);

		// The default "none" item is tagged with the path ending in 0, and with 0 under
		// defaultTagId. Resource items get -1 there, so the listener can tell them apart.
		View v = LayoutInflater.from(activity).inflate(R.layout.makeup_adjust_item, null, false);
		ImageView iv = v.findViewById(R.id.item_imageview);
		iv.setTag(basePath + prefix + 0);
		iv.setBackgroundResource(AppUtils.getResourceId(activity, "makeup_adjust_none", "drawable"));
		iv.setTag(defaultTagId, 0);
		iv.setOnClickListener(listener);

		rowFirst.addView(v, params);
		// Ads are looked up by the position prefix "<prefix>-"; a null list counts as zero ads.
		List<AdInfoEntry> adList = AdManager.getInstance(activity).getAdsByPositionPrefix(prefix + "-");
		int adSize = adList == null ? 0 : adList.size();
		int lLength = names.length;
		// Half of all items (files, ads and the "none" item), rounded down. Example: 5 files and 2
		// ads give 8 items and position 4. Since 8 is not above 10, s = 4 - 2 - 1 = 1, so file 0
		// joins "none" in the first row and files 1 to 4 go to the second.
		int position = (lLength + adSize + 1) / 2;
		// When ads outnumber the resource items, all resource items go to the second row
		boolean needAdjust = false;
		int s = 0;
		// The test reduces to adSize >= lLength. Example: 1 file and 3 ads give 5 > 2 and position
		// 2, so the file goes to the second row and the ads split two and two.
		if (lLength + adSize + 1 > 2 * lLength) {
			needAdjust = true;
		} else {
			s = position - adSize - 1;
		}
		for (int i = 0; i < lLength; i++) {
			String tag = prefix
					+ names[i].substring(0, names[i].indexOf("."));
			View vi = LayoutInflater.from(activity).inflate(R.layout.makeup_adjust_item, null, false);
			ImageView imateView = vi.findViewById(R.id.item_newtag);
			imateView.setTag(tag);
			// A true flag for the tag (prefix plus number) in "SOURCE_CENTER_LOAD_SP" reveals the
			// item's "new" badge; otherwise the badge keeps its layout visibility.
			SharedPreferences preferences = activity.getSharedPreferences("SOURCE_CENTER_LOAD_SP",
					Context.MODE_PRIVATE);
			if (preferences.getBoolean(tag, false)) {
				imateView.setVisibility(View.VISIBLE);
			}

			ImageView image = vi.findViewById(R.id.item_imageview);
			Bitmap bmp = ImageLoader2.loadBitmapFromPath(activity,
					dirPath + File.separator + names[i]);
			image.setBackgroundDrawable(new BitmapDrawable(activity
					.getResources(), bmp));
			// The click tag is base path + prefix + number, with the stem cut at the first dot.
			image.setTag(basePath + prefix
					+ names[i].subSequence(0, names[i].indexOf(".")));
			image.setOnClickListener(listener);
			image.setTag(defaultTagId, -1);
			if (!needAdjust) {
				if (i < s) {
					rowFirst.addView(vi, params);
				} else {
					rowSecond.addView(vi, params);
				}
			} else {
				rowSecond.addView(vi, params);
			}
		}

		// Failures during ad placement are caught and printed, so the "get new" item below is
		// still added.
		try {
			if (adList != null && !adList.isEmpty()) {
				if(parent != null){
					for(int i = 0; i < parent.getChildCount(); i++){
						View view = parent.getChildAt(i);
						if(view instanceof AdIconView){
							parent.removeView(view);
						}
					}
				}
				// Ad icons take the intrinsic size of the "none" drawable, so they match the
				// default item.
				LinearLayout.LayoutParams adLayoutParams = new LinearLayout.LayoutParams(none.getIntrinsicWidth(), none.getIntrinsicHeight());
				adLayoutParams.leftMargin = activity.dpToPx(10);
				adLayoutParams.topMargin = activity.dpToPx(5);
				adLayoutParams.bottomMargin = activity.dpToPx(5);
				adLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				for (int i = 0; i < adList.size(); i++) {
					AdInfoEntry adInfo = adList.get(i);
					if (adInfo != null) {
						AdIconView adView = new AdIconView(activity, adInfo);
						adView.setScaleType(ScaleType.CENTER_CROP);
						adView.setAdjustViewBounds(true);
						adView.setTag(adInfo.getPosition());
						// Each ad is inserted at index 0, so ads land before "none" and in reverse
						// list order. When needAdjust is set, ads with index below position go to
						// the first row and the rest to the second.
						if (needAdjust) {
							if (i < position) {
								rowFirst.addView(adView, 0, adLayoutParams);
							} else {
								rowSecond.addView(adView, 0, adLayoutParams);
							}
						} else {
							rowFirst.addView(adView, 0, adLayoutParams);
						}
					}
				}
			}else{
				if(parent != null){
					for(int i = 0; i < parent.getChildCount(); i++){
						View view = parent.getChildAt(i);
						if(view instanceof AdIconView){
							parent.removeView(view);
						}
					}
				}
			}
		} catch (Exception e) {e.printStackTrace();}

		// The "get new" item is tagged with the bare prefix, and with 0 under defaultTagId.
		View vr = LayoutInflater.from(activity).inflate(R.layout.makeup_adjust_item, null, false);
		ImageView ir = vr.findViewById(R.id.item_imageview);
		ir.setTag(prefix);
		ir.setBackgroundResource(AppUtils.getResourceId(activity, "makeup_item_get_new", "drawable"));
		ir.setTag(defaultTagId, 0);
		ir.setOnClickListener(listener);
		// Goes to the shorter row, or the first row on a tie. In the 5-file, 2-ad example both
		// rows hold 4 views, so it lands in the first.
		if (rowFirst.getChildCount() <= rowSecond.getChildCount()) {
			rowFirst.addView(vr, params);
		} else {
			rowSecond.addView(vr, params);
		}
	}

	/**
	 * Lays out one theme row: a built-in "Style0" item, one item per file in res/Style, then a
	 * "get new" item with the source-center label.
	 */
	public void populateThemeItems(LinearLayout parent, String[] names,
			boolean hasText, OnClickListener listerner) {
		parent.removeAllViews();
		String styleFacePath = MakeUpActivity.getMakeupPath(activity) + File.separator;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = activity.dpToPx(3);

		View view = View.inflate(activity.getApplicationContext(),
				R.layout.makeup_theme_item, null);
		ImageView natural = view.findViewById(R.id.imageview);
		TextView tv = view.findViewById(R.id.text);
		if (hasText) {
			tv.setText(activity.getString(R.string.Style0));
		}
		natural.setBackgroundResource(R.drawable.makeup_style0);
		natural.setOnClickListener(listerner);
		natural.setTag(styleFacePath + "Style0");
		view.setTag(styleFacePath + "Style0");

		// The first item gets a copy of params made before leftMargin is set, so only it sits
		// flush at the start of the row.
		parent.addView(view, new LinearLayout.LayoutParams((MarginLayoutParams) params));

		params.leftMargin = activity.dpToPx(4);
		String dirPath = MakeUpActivity.getMakeupPath(activity) + File.separator
				+ "res/Style";

		String[] fs = new File(dirPath).list();
		if (fs == null) {
			Log.e("ResourceLoader", "Theme no found");
			return;
		}

		fs = sortAndFilterNames(fs, "Style");

		SharedPreferences sp = activity.getSharedPreferences("makeupactivity_sp",
				Context.MODE_PRIVATE);

		for (int i = 0; i < fs.length; i++) {
			view = View.inflate(activity.getApplicationContext(),
					R.layout.makeup_theme_item, null);
			ImageView imageView = view.findViewById(R.id.imageview);
			TextView textView = view.findViewById(R.id.text);
			if (hasText) {
				// The label comes from JsonParamUtil, keyed by file number and locale and looked
				// up in the activity's combineParams.
				textView.setText(JsonParamUtil.getThemeNameNew((String) fs[i]
						.subSequence(0, fs[i].indexOf(".")), isChineseLocale(),
						activity.combineParams));
			}
			Bitmap bmp = ImageLoader2.loadBitmapFromPath(activity, dirPath + File.separator
					+ fs[i]);
			imageView.setBackgroundDrawable(new BitmapDrawable(activity
					.getResources(), bmp));
			// Both the image tag and the view tag are base path + "Style" + number, e.g.
			// ".../Style12" for "12.png".
			String imgPath = styleFacePath + "Style"
					+ fs[i].subSequence(0, fs[i].indexOf("."));

			imageView.setTag(imgPath);
			view.setTag(imgPath);
			imageView.setOnClickListener(listerner);

			// The key is the tag's last path segment, "Style12" in that example. A true value in
			// "makeupactivity_sp" shows the item's "new" badge.
			boolean clicked = sp.getBoolean(
					imgPath.substring(imgPath.lastIndexOf("/") + 1), false);
			if (clicked) {
				View newImage = view.findViewById(R.id.theme_new_tag);
				newImage.setVisibility(View.VISIBLE);
			}
			parent.addView(view, params);
		}

		// The trailing item is tagged "makeup" and always shows the source-center label, whether
		// or not hasText is set.
		view = View.inflate(activity.getApplicationContext(),
				R.layout.makeup_theme_item, null);
		ImageView getNew = view.findViewById(R.id.imageview);
		getNew.setBackgroundResource(R.drawable.makeup_theme_get_new);
		getNew.setOnClickListener(listerner);
		view.setTag("makeup");
		getNew.setTag("makeup");

		parent.addView(view, params);

		tv = view.findViewById(R.id.text);
		tv.setText(activity.getString(R.string.makeup_source_center));
	}

	/**
	 * Builds the same layout as populateThemeItems, using star looks from res/star. Labels are
	 * picked from each star's CombineParam language list, and the trailing item is tagged "star".
	 */
	public void populateStarItems(LinearLayout parent, String[] names,
			boolean hasText, OnClickListener listerner) {
		parent.removeAllViews();
		String starFacePath = MakeUpActivity.getMakeupPath(activity) + File.separator;

		LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		itemParams.topMargin = activity.dpToPx(3);
		itemParams.bottomMargin = activity.dpToPx(3);

		View view = View.inflate(activity.getApplicationContext(),
				R.layout.makeup_theme_item, null);
		ImageView natural = view.findViewById(R.id.imageview);
		TextView tv = view.findViewById(R.id.text);
		if (hasText) {
			tv.setText(activity.getString(R.string.Style0));
		}
		natural.setBackgroundResource(R.drawable.makeup_style0);
		natural.setOnClickListener(listerner);
		// The built-in item's tag ends in "0" with no "star" prefix, as do the star items' tags
		// below.
		natural.setTag(starFacePath + "0");
		view.setTag(starFacePath + "0");

		parent.addView(view, new LinearLayout.LayoutParams((MarginLayoutParams) itemParams));

		itemParams.leftMargin = activity.dpToPx(4);

		String dirPath = MakeUpActivity.getMakeupPath(activity) + File.separator
				+ "res/star";

		String[] fs = new File(dirPath).list();
		if (fs == null) {
			Log.e("ResourceLoader", "Star no found");
			return;
		}

		fs = sortAndFilterNames(fs, "star");


		SharedPreferences sp = activity.getSharedPreferences("makeupactivity_sp",
				Context.MODE_PRIVATE);

		String language = activity.getResources().getConfiguration().locale
				.getLanguage();
		for (int i = 0; i < fs.length; i++) {
			view = View.inflate(activity.getApplicationContext(),
					R.layout.makeup_theme_item, null);
			ImageView imageView = view.findViewById(R.id.imageview);
			TextView textView = view.findViewById(R.id.text);
			if (hasText) {
				String key = "star"
						+ (String) fs[i].subSequence(0, fs[i].indexOf("."));
				CombineParam param = JsonParamUtil.getStyleParams(key,
						activity.combineParams);
				if (param != null) {
					String name;
					// Picks the label by language: index 0 for "zh", index 2 for "es" when the
					// list has at least three entries, and index 1 in every other case. A star
					// with no params gets no label.
					if (language.endsWith("zh")) {
						name = param.lanArray.get(0).lanName;
					} else if (language.endsWith("es")) {
						if (param.lanArray.size() >= 3) {
							name = param.lanArray.get(2).lanName;
						} else {
							name = param.lanArray.get(1).lanName;
						}
					} else {
						name = param.lanArray.get(1).lanName;
					}

					textView.setText(name);
				}

			}
			Bitmap bmp = ImageLoader2.loadBitmapFromPath(activity, dirPath + File.separator
					+ fs[i]);
			imageView.setBackgroundDrawable(new BitmapDrawable(activity
					.getResources(), bmp));
			// The click tag is base + number, without "star", whereas the badge key below includes
			// it.
			imageView.setTag(starFacePath
					+ fs[i].subSequence(0, fs[i].indexOf(".")));
			view.setTag(starFacePath
					+ fs[i].subSequence(0, fs[i].indexOf(".")));
			imageView.setOnClickListener(listerner);

			String imgPath = starFacePath + "star"
					+ fs[i].subSequence(0, fs[i].indexOf("."));
			// The key is "star" plus the number, e.g. "star4" for "4.png". A true value in
			// "makeupactivity_sp" shows the badge.
			boolean clicked = sp.getBoolean(
					imgPath.substring(imgPath.lastIndexOf("/") + 1), false);
			if (clicked) {
				View newImage = view.findViewById(R.id.theme_new_tag);
				newImage.setVisibility(View.VISIBLE);
			}
			parent.addView(view, itemParams);
		}

		view = View.inflate(activity.getApplicationContext(),
				R.layout.makeup_theme_item, null);
		ImageView getNew = view.findViewById(R.id.imageview);
		getNew.setBackgroundResource(R.drawable.makeup_theme_get_new);
		getNew.setOnClickListener(listerner);

		tv = view.findViewById(R.id.text);
		tv.setText(activity.getString(R.string.makeup_source_center));
		view.setTag("star");
		getNew.setTag("star");
		parent.addView(view, itemParams);
	}
}
