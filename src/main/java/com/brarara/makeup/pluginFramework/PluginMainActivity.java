/*
 * Shows the plugin home screen: a paged grid of plugin icons read from the plugin database, plus
 * about and source-center buttons. onCreate starts the plugin framework, sets the layout, then
 * initViews picks a random background, wires the buttons and starts a background load that reads
 * cached preset ads and updates the plugin database before posting MSG_LOAD_DONE to a main-thread
 * Handler. loadPluginItems then builds one view and holder per shown plugin, keyed by package
 * name, and setupPager splits those views into pages of ITEMS_PER_PAGE. A tap on an item looks its
 * plugin up again and opens a built-in screen, an activity, a browser page or an ad action.
 */
package com.brarara.makeup.pluginFramework;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.albumsdk.app.Gallery;
import com.brarara.beautysnap.R;
import com.brarara.camerasdk.CameraActivity;
import com.brarara.library.ad.InnerBrowserActivity;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.plugin.PluginService;
import com.brarara.library.plugin.vo.PresetAdVo;
import com.brarara.library.util.AppUtils;
import com.brarara.makeup.beautymakeup.AboutMakeupActivity;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.pluginFramework.util.PluginDatabase;
import com.brarara.makeup.pluginFramework.ui.FlowLayout;
import com.brarara.makeup.pluginFramework.ui.MyPluginCircleView;
import com.brarara.makeup.pluginFramework.ui.WelcomeHelper;
import com.brarara.makeup.widget.ViewListPagerAdapter;
import com.brarara.sourcecenter.SourceCenterActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

@SuppressLint("NewApi")
public class PluginMainActivity extends PluginBaseActivity implements
		View.OnClickListener {
	private static final String TAG = PluginMainActivity.class.getSimpleName();

	public static boolean sEnabled = false;
	/**
	 * setupPager's page count and item placement and getItemBackground's cycle all use this value;
	 * getItemBackground needs it to stay at most the four entries of itemBackgroundIds.
	 */
	public static int ITEMS_PER_PAGE = 4;
	public static int ROWS_PER_PAGE = 2;
	/**
	 * Computed once when the class loads, 4 / 2 = 2; later changes to ITEMS_PER_PAGE or
	 * ROWS_PER_PAGE do not update it.
	 */
	public static int ITEMS_PER_ROW = ITEMS_PER_PAGE / ROWS_PER_PAGE;
	private ArrayList<PresetAdVo> presetAdList;
	private WelcomeHelper mFlushHelper;
	private View aboutButton, sourceButton;
	private FlowLayout mFirstPage;
	private ViewPager viewPager;
	private ViewListPagerAdapter pagerAdapter;
	private boolean mFlushPending = false;
	private boolean mShowFlush = true;
	private View leftArrow, rightArrow;
	/**
	 * Set by setupPager to at least 1; pageChangeListener compares against it to hide the right
	 * arrow on the last page.
	 */
	private int mPageCount = 0;
	int iconWidth, iconHeight;
	/**
	 * Passed to the icon path and decode calls to pick the icon scale; it stays 0 in this class.
	 */
	private int mIconScale = 0;

	private int[] backgroundIds = {
			R.drawable.makeup_bg_main_page_1,
			R.drawable.makeup_bg_main_page_2,
			R.drawable.makeup_bg_main_page_3,
			R.drawable.makeup_bg_main_page_4
	};

	/**
	 * This map, itemHolders and boxItemViews are all keyed or tagged by plugin package name and
	 * are rebuilt together by loadPluginItems.
	 */
	private HashMap<String, Plugin> pluginsByCode = new HashMap<String, Plugin>();
	private List<View> boxItemViews = new ArrayList<View>();
	private HashMap<String, PluginItemHolder> itemHolders = new HashMap<String, PluginItemHolder>();
	private List<View> pageViews = new ArrayList<View>();
	ViewGroup.LayoutParams pageLayoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	private Handler mHandler;
	/**
	 * Posted when the background database update finishes; the Handler calls loadPluginItems only
	 * for this value.
	 */
	private int MSG_LOAD_DONE = 1;

	private int[] itemBackgroundIds = {
			R.drawable.makeup_bg_main_page_camera_selector,
			R.drawable.makeup_bg_main_page_face_beauty_selector,
			R.drawable.makeup_bg_main_page_star_beauty_selector,
			R.drawable.makeup_bg_main_page_image_edit_selector
	};

	/**
	 * Left arrow shows on every page after the first and right arrow on every page but the last:
	 * with 3 pages, page 0 shows only right, page 1 both, page 2 only left.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			try {
				if (position > 0) {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.GONE);
				} else {
					leftArrow.setVisibility(View.GONE);
				}

				if (position == mPageCount - 1) {
					rightArrow.setVisibility(View.GONE);
				} else {
					rightArrow.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {

			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	};

	private View.OnClickListener pluginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag is the package name set in loadPluginItems; the plugin is then read again
			// from the database so its current type and url are used.
			Plugin p = pluginsByCode.get(v.getTag());
			if (p != null) {
				PluginDatabase db = new PluginDatabase(getApplicationContext());
				Plugin pp = db.getPlugin(p.getPackageName());
				db.close();

				// Function plugins go through launchPlugin; url plugins open in the in-app browser
				// with the title sent as both title and name; other types do nothing.
				if (pp.getPluginType() == Plugin.PluginType.function) {
					launchPlugin(pp);
				} else if (pp.getPluginType() == Plugin.PluginType.url) {
					Intent it = new Intent(PluginMainActivity.this,
							InnerBrowserActivity.class);
					it.putExtra("url", pp.getUrl());
					it.putExtra("title", pp.getTitle());
					it.putExtra("name", pp.getTitle());
					startActivity(it);
				}
			}
		}
	};

	private View.OnClickListener customClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				// Ad items carry the package name as tag; the tap is handed to that item's
				// AdIconView and any exception is swallowed.
				String id = (String) v.getTag();
				if (!TextUtils.isEmpty(id) && itemHolders != null) {
					PluginItemHolder holder = itemHolders.get(id);
					if (holder != null) {
						if (holder.adIconView != null) {
							holder.adIconView.setOnCustomClick();
						}
					}
				}
			} catch (Exception e) {

			}
		}
	};

	/******************************************************************************************************
	 * UI
	 ******************************************************************************************************/

	private void initViews() {
		// nextInt(4) gives 0 to 3, one index for each entry of backgroundIds.
		int i = new Random().nextInt(4);
		getWindow().setBackgroundDrawableResource(backgroundIds[i]);
		aboutButton = findViewById(R.id.makeup_main_page_about_btn);
		sourceButton = findViewById(R.id.makeup_main_page_source_btn);
		aboutButton.setOnClickListener(this);
		sourceButton.setOnClickListener(this);

		mFlushHelper = new WelcomeHelper(this);

		if (mFlushHelper.needsRefresh()) {
			mFlushHelper.refresh();
		}

		// The welcome flush is shown only when the helper reports it has not been shown and the
		// launching intent does not set do_not_show_flush.
		if (!mFlushHelper.isShown()) {
			if (mShowFlush && !getIntent().getBooleanExtra("do_not_show_flush", false)) {
				AppUtils.showFlush(PluginMainActivity.this.getApplicationContext());
			}
		}

		leftArrow = findViewById(R.id.plugin_left_arrow);
		rightArrow = findViewById(R.id.plugin_right_arrow);
		leftArrow.setOnClickListener(this);
		rightArrow.setOnClickListener(this);

		// Created here on the main thread, so its messages run there; it must exist before the
		// loader thread below posts to it.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_LOAD_DONE) {
					loadPluginItems();
				}
			}
		};

		viewPager = this.findViewById(R.id.box_viewpager);
		// presetAdList is assigned before preloadResources starts the database thread, so it is
		// set by the time MSG_LOAD_DONE runs loadPluginItems, which reads it through
		// isPresetAdActive.
		new Thread(new Runnable() {
			@Override
			public void run() {
				presetAdList = PluginService
						.getInstance(getApplicationContext())
						.getCachePresetVoList();
				preloadResources();
			}
		}).start();
	}

	/******************************************************************************************************
	 * Jump
	 ******************************************************************************************************/

	private void openMakeupGallery(int makeupModule) {

		// Sends the gallery the makeup screen's class name and this package as extras;
		// launchPlugin passes module 2 for Makeup and 4 for Celebrity.
		Intent intent = new Intent(this, Gallery.class);
		intent.putExtra("goto_path",
						"com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		intent.putExtra("makeup_module", makeupModule);
		startActivity(intent);
	}

	/**
	 * True when a cached preset ad's code equals the plugin's package name ignoring case and its
	 * status is 1; such plugins are left out of the grid. With no cached list it returns false.
	 */
	private boolean isPresetAdActive(Plugin p) {
		if (presetAdList != null) {
			for (int i = 0; i < presetAdList.size(); i++) {
				PresetAdVo vo = presetAdList.get(i);
				if (vo.getCcode().equalsIgnoreCase(p.getPackageName())) {
					if (vo.getStatus() == 1) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private int getItemBackground(int index) {
		// Cycles the four selectors by list position: index 5 gives 5 % 4 = 1, the face-beauty
		// selector.
		return itemBackgroundIds[index % ITEMS_PER_PAGE];
	}

	private void launchPlugin(Plugin pe) {
		String name = pe.getName();
		// Names match ignoring case; each of the four built-in entries sets its own cache
		// directory before opening its screen.
		if (name.equalsIgnoreCase("Camera")) {
			CacheHelper.setCacheDir(this, "makeup_main_camera");
			openCamera();
		} else if (name.equalsIgnoreCase("Makeup")) {
			CacheHelper.setCacheDir(this, "makeup_main_makeup");
			openMakeupGallery(2);
		} else if (name.equalsIgnoreCase("Celebrity")) {
			CacheHelper.setCacheDir(this, "makeup_main_celebrity");
			openMakeupGallery(4);
		} else if (name.equalsIgnoreCase("Editor")) {
			CacheHelper.setCacheDir(this, "makeup_main_editor");
			openImageEdit();
		} else {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
					| Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
			// Function plugins are classes of this app, so the class name resolves against this
			// context; other types name the plugin's own package.
			if (pe.getPluginType() == Plugin.PluginType.function)
				intent.setClassName(this, pe.getClassName());
			else
				intent.setClassName(pe.getPackageName(), pe.getClassName());
			startActivityForResult(intent, 0);
		}
	}

	private int getPluginStyle(Plugin pe) {
		// Style 2 turns the new badge on. A downloaded plugin gets 2 only when its local version
		// exceeds the remote one (local 3, remote 2 gives 2; 2 and 2 give 1); one not downloaded
		// gets 2 unless it is internal.
		int styleid = 1;

		if (pe.isDownloaded()) {
			if (pe.getLocalVersion() > pe.getRemoteVersion()) {
				styleid = 2;
			} else {
				styleid = 1;
			}
		} else {
			if (!pe.isInternal()) {
				styleid = 2;
			}
		}
		return styleid;
	}

	private void initFramework() {
		// A failure while starting the framework is only logged, and the screen still goes on to
		// load.
		try {
			prepareFramework();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void prepareFramework() {
		// MyApplication's StartSdkReceiver runs the deferred start-up on this broadcast.
		sendBroadcast(new Intent("com.brarara.intent.startsdk"));
		// The plugin service checks the server's plugin list and fetches new icons; the preset-ad
		// list is refreshed for the next start's grid.
		PluginProcessor.getInstance().bind(this);
		PluginService.getInstance(getApplicationContext()).fetch(null);
	}

	private void openCamera() {
		Intent intent = new Intent(this, CameraActivity.class);
		intent.putExtra("is_finish", false);
		startActivity(intent);
	}

	private void openImageEdit() {
		Intent intent = new Intent(this, Gallery.class);
		intent.putExtra("goto_path",
						"com.brarara.sdk.imageedit.editphoto.EditPhotoActivity");
		intent.putExtra("goto_packname", getPackageName());
		intent.putExtra("is_finish", false);
		startActivity(intent);
	}

	private void openAbout() {
		Intent intent = new Intent(this, AboutMakeupActivity.class);

		startActivity(intent);

	}

	private void openSourceCenter() {
		Intent intent = new Intent(this, SourceCenterActivity.class);
		startActivity(intent);
	}

	/******************************************************************************************************
	 * load
	 ******************************************************************************************************/

	private void loadPluginItems() {
		try {
			LinearLayout.LayoutParams boxItemParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			boxItemParams.leftMargin = AppUtils.dpToPx(this, 10);
			boxItemParams.topMargin = AppUtils.dpToPx(this, 5);

			// A new first page is made on every load; setupPager places it at index 0 and adds
			// further pages after it.
			mFirstPage = new FlowLayout(this);
			mFirstPage.setLayoutParams(pageLayoutParams);

			// The camera icon's intrinsic size becomes the ad icon size; a drawable without one
			// reports -1, so the positive check below then leaves ad icons at their layout size.
			iconWidth = getResources().getDrawable(
					R.drawable.makeup_ic_main_page_camera)
					.getIntrinsicWidth();
			iconHeight = getResources().getDrawable(
					R.drawable.makeup_ic_main_page_camera)
					.getIntrinsicHeight();

			// Cleared together so a repeated load rebuilds the grid without stale items.
			boxItemViews.clear();
			itemHolders.clear();
			pluginsByCode.clear();

			PluginDatabase connector = new PluginDatabase(
					getApplicationContext());
			new PluginParser();

			// If reading the database throws, the list stays null and the pager is built with a
			// single empty page.
			List<Plugin> pluginEnties = null;
			try {
				pluginEnties = connector.getAllPlugins();
				connector.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (pluginEnties != null) {
				for (int i = 0; i < pluginEnties.size(); i++) {
					Plugin pe = pluginEnties.get(i);
					if (!isPresetAdActive(pe)) {
						String id = pe.getPackageName();
						View item = null;
						MyPluginCircleView iconView = null;
						AdIconView adIconView = null;
						// An icon key starting with an underscore selects the ad layout with an
						// AdIconView fed by the plugin's ad source; any other key uses the circle
						// view with decoded normal and pressed bitmaps.
						if (!TextUtils.isEmpty(pe.getIconKey()) && pe.getIconKey().startsWith("_")) {
							item = getLayoutInflater().inflate(
									R.layout.makeup_plugin_box_ad_item, null);
							adIconView = item.findViewById(R.id.box_plugin_icon);
							if (iconWidth > 0 && iconHeight > 0) {
								LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adIconView
										.getLayoutParams();
								layoutParams.width = iconWidth;
								layoutParams.height = iconHeight;
								adIconView.setLayoutParams(layoutParams);
							}
							adIconView.setDataSource(pe.getAdSource());

							((LinearLayout) adIconView.getParent())
									.setBackgroundResource(getItemBackground(i));

						} else {
							item = getLayoutInflater().inflate(
									R.layout.makeup_plugin_box_item, null);
							iconView = item.findViewById(R.id.box_plugin_icon);

							iconView.setTag(id);
							iconView.setIsCustom(true);

							iconView.setNormalBitmap(PluginUtils.decodeBitmapForPlugin(getApplicationContext(), null,
									pe.getNormalImagePath(mIconScale),
									mIconScale, pe.isInternal(), pe));
							iconView.setPressBitmap(PluginUtils
									.decodeBitmapForPlugin(
											getApplicationContext(),
											null,
											pe.getPressImagePath(mIconScale),
											mIconScale, pe.isInternal(), pe));

							// With no normal icon the item is skipped, and a non-internal plugin
							// is handed to PluginProcessor instead.
							if (iconView.getNormalBitmap() == null) {
								if (!pe.isInternal()) {
									PluginProcessor.getInstance().startPluginSafely(pe);
								}
								continue;
							}

							((LinearLayout) iconView.getParent())
									.setBackgroundResource(getItemBackground(i));
						}
						item.setTag(id);
						// View ids count up from ITEM_ID_BEGIN by position in the full plugin
						// list, so skipped plugins leave gaps.
						item.setId(PluginItemHolder.ITEM_ID_BEGIN + i);
						PluginItemHolder holderItem = new PluginItemHolder();
						holderItem.circleView = iconView;
						holderItem.newBadge = item
								.findViewById(R.id.box_plugin_icon_new);
						holderItem.setBadgeVisible(getPluginStyle(pe) == 2);
						holderItem.titleView = item
								.findViewById(R.id.box_plugin_title);
						holderItem.titleView.setText(pe.getTitle());
						holderItem.itemView = item;
						holderItem.adIconView = adIconView;
						boxItemViews.add(item);
						itemHolders.put(id, holderItem);
						pluginsByCode.put(id, pe);
					}
				}
			}

			// An exception anywhere above is swallowed, so setupPager is not reached on that load.
			setupPager();
		} catch (Exception e) {

		}
	}

	private void setupPager() {
		// Page count is count / ITEMS_PER_PAGE rounded up: 9 items give 9 / 4 = 2 plus 1 for the
		// remainder, so 3 pages.
		int count = boxItemViews.size();
		mPageCount = count / ITEMS_PER_PAGE;
		if (count % ITEMS_PER_PAGE > 0) {
			mPageCount++;
		}

		// An empty grid still gets one page so flowLayouts[0] exists; this relies on
		// loadPluginItems having set mFirstPage.
		if (mPageCount == 0) {
			mPageCount = 1;
		}

		FlowLayout[] flowLayouts = new FlowLayout[mPageCount];

		flowLayouts[0] = mFirstPage;

		if (mPageCount > 1) {
			for (int i = 1; i < mPageCount; i++) {
				flowLayouts[i] = new FlowLayout(this);
				flowLayouts[i].setLayoutParams(pageLayoutParams);
			}
		}

		int i = 0;
		for (View item : boxItemViews) {
			// Circle items open the plugin and ad items forward to their AdIconView; a holder
			// never has both circleView and adIconView set.
			PluginItemHolder itemHolder = itemHolders.get(item.getTag());
			if (itemHolder != null) {
				if (itemHolder.circleView != null) {
					itemHolder.itemView.setOnClickListener(pluginClickListener);
				} else if (itemHolder.adIconView != null) {
					itemHolder.itemView.setOnClickListener(customClickListener);
				}
			}
			// Item i goes on page i / ITEMS_PER_PAGE, so item 8 lands on page 2.
			flowLayouts[i / ITEMS_PER_PAGE].addView(item);
			i++;
		}

		pageViews.clear();
		for (i = 0; i < mPageCount; i++) {
			flowLayouts[i].requestLayout();
			pageViews.add(flowLayouts[i]);
		}

		// The right arrow starts visible only with more than one page; after that
		// pageChangeListener sets both arrows.
		if (mPageCount > 1) {
			rightArrow.setVisibility(View.VISIBLE);
		}

		pagerAdapter = new ViewListPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(0);

	}

	/******************************************************************************************************
	 * Data
	 ******************************************************************************************************/

	private void preloadResources() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				PluginUtils.updatePluginDatabase(getApplicationContext());
				mHandler.sendEmptyMessage(MSG_LOAD_DONE);
			}
		}).start();
	}

	/******************************************************************************************************
	 * Framework
	 ******************************************************************************************************/

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.makeup_main_page_about_btn) {
			CacheHelper.setCacheDir(this, "makeup_main_aboutus");
			openAbout();
		} else if (id == R.id.makeup_main_page_source_btn) {
			CacheHelper.setCacheDir(this, "makeup_main_source_center");
			openSourceCenter();
		} else if (id == R.id.plugin_left_arrow) {
			// Arrow taps step one page; ViewPager clamps the target, so a tap past either end
			// stays on the current page.
			viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
		} else if (id == R.id.plugin_right_arrow) {
			viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView; initViews comes after it because
		// it looks up views in that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initFramework();
		setContentView(R.layout.plugin_framework);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mFlushHelper!=null) {
			if (!mFlushHelper.isShown()) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Holds one grid item's views; only one of circleView and adIconView is set, and setupPager
	 * uses that to pick the click listener.
	 */
	private class PluginItemHolder {
		private static final int ITEM_ID_BEGIN = 0x7f090033;

		public MyPluginCircleView circleView;
		public ImageView newBadge;
		public TextView titleView;
		private View itemView;
		private AdIconView adIconView;

		public void setBadgeVisible(boolean visible) {
			// newBadge is filled from the item layout in loadPluginItems before this is called.
			newBadge.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
