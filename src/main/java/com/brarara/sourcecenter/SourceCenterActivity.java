/*
 * Shows a material center screen with a grid of category tiles, a banner strip and an ad slot;
 * each tile opens SourceCenterDetailActivity with a keyword. On create it builds the views, shows
 * a loading dialog, runs LoadResourceTask, and once onLoadAssetsDone is called it asks
 * SourceMaterialBusiness for per-type last update times. The callback posts SHOW_SOURCE_NEW_TAG to
 * mHandler, which on the main thread shows a "new" badge for each type whose stored time differs,
 * then hides the dialog. Tapping a tile hides its badge and saves the server time in
 * SharedPreferences under its keyword. A connectivity receiver toasts when the network drops, and
 * an ad-service callback rebuilds the banner.
 */
package com.brarara.sourcecenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.library.app.BaseActivity;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AlpPoService;
import com.brarara.library.dy.view.AdView;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.ObserverCallBack;
import com.brarara.library.util.TaskRunner;
import com.brarara.library.util.ToastHelper;
import com.brarara.sourcecenter.business.SourceMaterialBusiness;
import com.brarara.sourcecenter.entry.SourceMaterialEntry;
import com.brarara.sourcecenter.ui.CustomerLoadingDialog;
import com.brarara.sourcecenter.util.MobclickAgentUtil;
import com.google.gson.reflect.TypeToken;
import com.jalmezo.adsinterface.AdEventListener;
import com.jalmezo.adsinterface.FacebookAdLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 美妆的素材中心界面
 */
public class SourceCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Created only in onLoadAssetsDone, so asyncGetSourceInformationList does nothing until then.
	 */
	public SourceMaterialBusiness mSourceMaterialBusiness;
	/**
	 * Name of the private preferences file that maps a type keyword to the last update time the
	 * user has already seen.
	 */
	public static final String SOURCE_CENTER_SP = "source_center_sp";
	/**
	 * Message code that asyncGetSourceInformationList posts after each server reply, whether or
	 * not it succeeded; mHandler turns it into showSourceNewTag.
	 */
	public static final int SHOW_SOURCE_NEW_TAG = 9001;
	/**
	 * Opened in onCreate after initViews, so no click or handler message may read it before
	 * onCreate finishes.
	 */
	private SharedPreferences sp;
	/**
	 * One inflated default banner per entry in imageId, in the same order; passed to
	 * banner.showBanner both alone and alongside loaded ads.
	 */
	private View[] defaultBanners;
	private View backBtn;
	private View shadowType, eyelineType, eyelashType, eyebrowType, lipType,
			foundationType, blushType, hairdecorationType, beardType,
			glassType, earringType, necklaceType, hairstyleType, hatType,
			irisType;
	private View shadowNewTag, eyelineNewTag, eyelashNewTag, eyebrowNewTag,
			lipNewTag, foundationNewTag, blushNewTag, hairdecorationNewTag,
			beardNewTag, glassNewTag, earringNewTag, necklaceNewTag,
			hairstyleNewTag, hatNewTag, irisNewTag;

	private LinearLayout mAdContainer;

	public static String CURRENT_PACKAGE = ".makeup";
	private List<SourceMaterialEntry> produceDataList;
	private AdView banner;
	private View modellingLayout;
	private View newFunction;
	private RelativeLayout mBannerLayout;

	/**
	 * Every badge that showSourceNewTag may reveal: one per category tile plus one per default
	 * banner, appended each time setDefaultBanner runs.
	 */
	private List<View> newTagViewList;

	private ConnectivityManager connectivityManager;
	private NetworkInfo info;
	
	/**
	 * Stays true only when onCreate found no network; it then makes the receiver skip the first
	 * broadcast so the offline toast is not shown twice.
	 */
	private boolean mIsFirstShowNetworkError = true;

	/**
	 * Joins the external storage root and the package name, e.g. root /sdcard and package a.b give
	 * /sdcard/a.b; nothing is created on disk here.
	 */
	public static String getMakeupDir(Context context) {
		String packageName = context.getPackageName();
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + packageName;
	}

	private void getData() {
	}

	private void initViews() {
		backBtn = findViewById(R.id.source_center_btn_back);
		backBtn.setOnClickListener(this);

		newTagViewList = new ArrayList<View>();
		shadowType = findViewById(R.id.source_type_shadow);
		shadowType.setOnClickListener(this);
		// This badge is searched inside the shadow tile only; the other badges below are searched
		// from the activity's whole layout.
		shadowNewTag = shadowType.findViewById(R.id.source_type_shadow_imageview_new);
		newTagViewList.add(shadowNewTag);

		eyelineType = findViewById(R.id.source_type_eyeline);
		eyelineType.setOnClickListener(this);
		eyelineNewTag = findViewById(R.id.source_type_eyeline_imageview_new);
		newTagViewList.add(eyelineNewTag);

		eyelashType = findViewById(R.id.source_type_eyelash);
		eyelashType.setOnClickListener(this);
		eyelashNewTag = findViewById(R.id.source_type_eyelash_imageview_new);
		newTagViewList.add(eyelashNewTag);

		eyebrowType = findViewById(R.id.source_type_eyebrow);
		eyebrowType.setOnClickListener(this);
		eyebrowNewTag = findViewById(R.id.source_type_eyebrow_imageview_new);
		newTagViewList.add(eyebrowNewTag);

		irisType = findViewById(R.id.source_type_iris);
		irisType.setOnClickListener(this);
		irisNewTag = findViewById(R.id.source_type_iris_imageview_new);
		newTagViewList.add(irisNewTag);

		lipType = findViewById(R.id.source_type_lip);
		lipType.setOnClickListener(this);
		lipNewTag = findViewById(R.id.source_type_lip_imageview_new);
		newTagViewList.add(lipNewTag);

		foundationType = findViewById(R.id.source_type_foundation);
		foundationType.setOnClickListener(this);
		foundationNewTag = findViewById(R.id.source_type_foundation_imageview_new);
		newTagViewList.add(foundationNewTag);

		blushType = findViewById(R.id.source_type_blush);
		blushType.setOnClickListener(this);
		blushNewTag = findViewById(R.id.source_type_blush_imageview_new);
		newTagViewList.add(blushNewTag);

		hairdecorationType = findViewById(R.id.source_type_hairdecoration);
		hairdecorationType.setOnClickListener(this);
		hairdecorationNewTag = findViewById(R.id.source_type_hairdecoration_imageview_new);
		newTagViewList.add(hairdecorationNewTag);

		beardType = findViewById(R.id.source_type_beard);
		beardType.setOnClickListener(this);
		beardNewTag = findViewById(R.id.source_type_beard_imageview_new);
		newTagViewList.add(beardNewTag);

		glassType = findViewById(R.id.source_type_glass);
		glassType.setOnClickListener(this);
		glassNewTag = findViewById(R.id.source_type_glass_imageview_new);
		newTagViewList.add(glassNewTag);

		earringType = findViewById(R.id.source_type_earring);
		earringType.setOnClickListener(this);
		earringNewTag = findViewById(R.id.source_type_earring_imageview_new);
		newTagViewList.add(earringNewTag);

		necklaceType = findViewById(R.id.source_type_necklace);
		necklaceType.setOnClickListener(this);
		necklaceNewTag = findViewById(R.id.source_type_necklace_imageview_new);
		newTagViewList.add(necklaceNewTag);

		hairstyleType = findViewById(R.id.source_type_hairstyle);
		hairstyleType.setOnClickListener(this);
		hairstyleNewTag = findViewById(R.id.source_type_hairstyle_imageview_new);
		newTagViewList.add(hairstyleNewTag);

		hatType = findViewById(R.id.source_type_hat);
		hatType.setOnClickListener(this);
		hatNewTag = findViewById(R.id.source_type_hat_imageview_new);
		newTagViewList.add(hatNewTag);

		newFunction = findViewById(R.id.source_type_new_function);
		newFunction.setOnClickListener(this);

		// Must run after newTagViewList is created, because it appends the banner badges to that
		// list.
		setDefaultBanner();
		modellingLayout = findViewById(R.id.source_center_modelling_layout);
		// A nonzero id means the app defines the string resource named here, and only then is the
		// modelling section shown.
		int irsId = AppUtils.getResourceId(this, "de_app_name", "string");
		if(irsId != 0){
			modellingLayout.setVisibility(View.VISIBLE);
		}else{
			modellingLayout.setVisibility(View.GONE);
		}
		
		// 添加广告到Layout中
		mAdContainer = findViewById(R.id.ad_container);
		// 广告加载器
		FacebookAdLoader adsLoader = new FacebookAdLoader(SourceCenterActivity.this);
		// 添加广告监听器
		adsLoader.setListener(new AdEventListener() {
			@Override
			public void onLoaded(View mAdsView) {
				Log.i("Share", "onLoaded");
				if (mAdsView != null) {
					mAdContainer.addView(mAdsView);
				}
			}

			@Override
			public void loadFailed() {
				Log.i("Share", "loadFailed");
			}

			@Override
			public void onClicked() {
				Log.i("Share", "isClick");
			}

		});
		// 加载广告
		adsLoader.loadAd();
	}

	private void setDefaultBanner() {
		// This one package gets a single banner image and every other package gets two; keyWord
		// has two entries, so imageId must never grow past two.
		if (getPackageName().equals("com.brarara.makeup")){
			imageId = new int[] { R.drawable.source_center_banner_bg};
		}else{
			imageId = new int[] { R.drawable.source_center_banner_bg, 
					R.drawable.source_center_star_bg};
		}
		mBannerLayout = findViewById(R.id.source_center_makeup_banner);
		banner = findViewById(R.id.source_banner);
		defaultBanners = new View[imageId.length];
		for (int i = 0; i < imageId.length; i++) {
			View baner = getLayoutInflater().inflate(R.layout.source_default_banner, null, false);
			ImageView img = baner.findViewById(R.id.source_center_makeup_banner_image);
			img.setImageResource(imageId[i]);
			View down = baner.findViewById(R.id.source_center_makeup_download_btn);
			// The keyword tag is what onClick reads to name the analytics event, the preference
			// key and the detail screen's "key" extra.
			down.setTag(keyWord[i]);
			down.setOnClickListener(this);
			defaultBanners[i] = baner;
			View newView = baner.findViewById(R.id.source_center_makeup_banner_new);
			// showSourceNewTag matches server types against this tag, so the badge must carry the
			// same keyword as its button.
			newView.setTag(keyWord[i]);
			this.newTagViewList.add(newView);
		}
		banner.showBanner(null, defaultBanners); // 这里显示默认banner

		// 添加广告到Layout中
		// 广告加载器
		FacebookAdLoader adsLoader = new FacebookAdLoader(SourceCenterActivity.this);
		// 添加广告监听器
		adsLoader.setListener(new AdEventListener() {
			@Override
			public void onLoaded(View mAdsView) {
				Log.i("Share", "banner onLoaded");
				if (mAdsView != null) {
					// A loaded ad replaces everything in the banner layout, default banners
					// included, and a marker icon is pinned to the right edge above it.
					mBannerLayout.removeAllViews();
					mBannerLayout.addView(mAdsView);
					ImageView mBannerView = new ImageView(SourceCenterActivity.this);
					mBannerView.setImageResource(R.drawable.fb_ad);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
					mBannerLayout.addView(mBannerView, params);
				}
			}

			@Override
			public void loadFailed() {
				Log.i("Share", "banner loadFailed");
			}

			@Override
			public void onClicked() {
				Log.i("Share", "banner isClick");
			}

		});

		// 加载广告
		adsLoader.loadAd();
	}

	/**
	 * Index 0 hides the label; indices 1 to 4 pick a label from the set chosen by type, matched
	 * ignoring case. Any other index or type keeps the current text, but the color is still set to
	 * black.
	 */
	private void setItemText(TextView textView, int index, String type) {
		if (index == 0) {
			textView.setVisibility(View.GONE);
		} else {
			if ("makeup".equalsIgnoreCase(type)) {
				switch (index) {
				case 1:
					textView.setText("眼影");
					break;
				case 2:
					textView.setText("眼线");
					break;
				case 3:
					textView.setText("睫毛");
					break;
				case 4:
					textView.setText("唇彩");
					break;
				}
			}
			if ("modelling".equalsIgnoreCase(type)) {
				switch (index) {
				case 1:
					textView.setText("胡子");
					break;
				case 2:
					textView.setText("帽子");
					break;
				case 3:
					textView.setText("眼镜");
					break;
				case 4:
					textView.setText("耳环");
					break;
				}
			}
			textView.setTextColor(getResources().getColor(android.R.color.black));
		}
	}

	@Override
	public void onBackPressed() {
		// The explicit finish ensures the screen closes even if the superclass handling does not
		// end it.
		super.onBackPressed();
		this.finish();
	}
	
	private void showNetworkError(){
		Toast.makeText(this, R.string.source_no_network, Toast.LENGTH_SHORT).show();
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Connectivity broadcasts are sticky, so registration delivers the current state at
			// once; the flag below lets that first delivery pass silently when onCreate already
			// toasted.
			if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
				if(mIsFirstShowNetworkError == false){
					connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					info = connectivityManager.getActiveNetworkInfo();
					if (info == null || !info.isAvailable()) {
						// 如果没网络的话 就弹出Toast
						showNetworkError();
					}
				}
			} 
			// Cleared after every broadcast of any action, so only the first delivery can ever be
			// skipped.
			mIsFirstShowNetworkError = false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.source_center_makeup_source_center);
		initViews();
		// Preferences are opened after the views, before any network result can arrive and need
		// them.
		sp = getSharedPreferences(SOURCE_CENTER_SP, Context.MODE_PRIVATE);
		showDialog();
		// When offline, the toast is shown here and the flag is left true; when online, it is
		// cleared so a later drop is reported at once.
		if(AppUtils.isNetworkAvailable(this) == false){
			showNetworkError();
		}else{
			mIsFirstShowNetworkError = false;
		}
		TaskRunner.execute(new LoadResourceTask(this), new Void[0]);
		// Registers the ad callback before the receiver; both are undone in onDestroy.
		registerIAdCallback();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(mReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		// Any exception from unregistering is swallowed so the dialog is still dismissed and
		// super.onDestroy still runs.
		try{
			if(mReceiver != null){
				unregisterReceiver(mReceiver);
			}
			unregisterIAdCallback();
		}catch(Exception e){
			
		}
		hideDialog();
		super.onDestroy();
	}

	private ArrayList<SourceTypeData> sourceTypeDatas;
	private void loadSourceData(){
	}
	
	/**
	 * Public entry point that starts the server request; calling it again creates a fresh business
	 * object and sends another request.
	 */
	public void onLoadAssetsDone(){
		mSourceMaterialBusiness = new SourceMaterialBusiness(this);
		asyncGetSourceInformationList();
	}
	
	private void asyncGetSourceInformationList(){
		if(mSourceMaterialBusiness != null){
			try{
				showDialog();
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// The earliest possible timestamp is sent as lastUpdateTime, so the request is not
				// limited by any earlier sync.
				map.put("lastUpdateTime", "1970-01-01 00:00:00");
				mSourceMaterialBusiness.asynUpdateServerWithoutDb(new ObserverCallBack() {
					@Override
					public void back(BaseResult baseResult) {
						// On failure sourceTypeDatas keeps its previous value, which is null on
						// the first request, and no badges are shown.
						if (baseResult != null && baseResult.isSuccess()) {
							sourceTypeDatas = (ArrayList<SourceTypeData>) baseResult.getData(new TypeToken<ArrayList<SourceTypeData>>() {}.getType());
						}

						// The reply may arrive off the main thread, so badge updates go through
						// mHandler, which was created on the main thread with the activity.
						mHandler.sendEmptyMessage(SHOW_SOURCE_NEW_TAG);
					}
				}, "http://app.vendor.example/services", map);	
			}catch(Throwable e){
				
			}
		}
	}
	
	/**
	 * Gson fills these two public fields from each element of the server list; type is compared,
	 * ignoring case, with view tags and keywords.
	 */
	class SourceTypeData{
		public String type;
		public String lastUpdateTime;
	}

	private int[] imageId;

	private String[] keyWord = { "Style", "star" };

	public static final int SHOW_NOBTN_PROGRESSDIALOG = 8;
	public static final int DISMISS_NOBTN_PROGRESSDIALOG = 9;
	public static final int SHOW_TOAST = 10;
	private CustomerLoadingDialog progressDialog;

	/**
	 * Rounds half away from zero, e.g. size 3 at density 1.5 gives 4.5 + 0.5 = 5, and size -3
	 * gives -4.5 - 0.5 = -5.
	 */
	public int convertDIP2PX(int size) {
		float density = getResources().getDisplayMetrics().density;
		int sign = size >= 0 ? 1 : -1;
		return (int) (sign * 0.5f + size * density);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.source_center_btn_back) {
			onBackPressed();
		} else if (id == R.id.source_type_new_function) {

		} else if (id == R.id.source_center_makeup_download_btn) {
			// Banner buttons take their keyword from their own tag; tile branches below read the
			// tag of the tile field instead.
			String keyWord = (String) v.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);

			// The badge is looked up in the button's parent, which is the inflated banner that
			// owns both views.
			View newView = ((View) v.getParent()).findViewById(R.id.source_center_makeup_banner_new);
			if(newView.isShown()){
				newView.setVisibility(View.GONE);
				// Saving the server's time makes the stored and server values equal, so
				// showSourceNewTag leaves this badge hidden until the server time changes. With no
				// server data an empty string is saved.
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_shadow) {
			// Each tile branch follows the same pattern: log the event, hide a visible badge and
			// save the seen time, then open the detail screen.
			String keyWord = (String) shadowType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(shadowNewTag.isShown()){
				shadowNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_eyeline) {
			String keyWord = (String) eyelineType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(eyelineNewTag.isShown()){
				eyelineNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_eyelash) {
			String keyWord = (String) eyelashType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(eyelashNewTag.isShown()){
				eyelashNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_eyebrow) {
			String keyWord = (String) eyebrowType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(eyebrowNewTag.isShown()){
				eyebrowNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_iris) {
			String keyWord = (String) irisType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(irisNewTag.isShown()){
				irisNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_lip) {
			String keyWord = (String) lipType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(lipNewTag.isShown()){
				lipNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_foundation) {
			String keyWord = (String) foundationType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(foundationNewTag.isShown()){
				foundationNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_blush) {
			String keyWord = (String) blushType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(blushNewTag.isShown()){
				blushNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_hairdecoration) {
			String keyWord = (String) hairdecorationType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(hairdecorationNewTag.isShown()){
				hairdecorationNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_beard) {
			String keyWord = (String) beardType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(beardNewTag.isShown()){
				beardNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_glass) {
			String keyWord = (String) glassType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(glassNewTag.isShown()){
				glassNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_earring) {
			String keyWord = (String) earringType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(earringNewTag.isShown()){
				earringNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_necklace) {
			String keyWord = (String) necklaceType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(necklaceNewTag.isShown()){
				necklaceNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_hairstyle) {
			String keyWord = (String) hairstyleType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(hairstyleNewTag.isShown()){
				hairstyleNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		} else if (id == R.id.source_type_hat) {
			String keyWord = (String) hatType.getTag();
			MobclickAgentUtil.onEvent(SourceCenterActivity.this, "source_center_" + keyWord);
			if(hatNewTag.isShown()){
				hatNewTag.setVisibility(View.GONE);
				sp.edit().putString(keyWord, getLastUpdataTime(keyWord)).commit();
			}
			gotoDetailActivity(keyWord);

		}
	}

	/**
	 * Returns the update time of the first server entry whose type matches ignoring case, or an
	 * empty string when there is no data or no match.
	 */
	private String getLastUpdataTime(String type){
		if(sourceTypeDatas != null){
			for(SourceTypeData sourceTypeData : sourceTypeDatas){
				if(sourceTypeData.type.equalsIgnoreCase(type)){
					return sourceTypeData.lastUpdateTime;
				}
			}
		}
		return "";
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below so each visit to the screen is reported as a resume
		// and pause.
		MobclickAgentUtil.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgentUtil.onPause(this);
	}

	private void gotoDetailActivity(String key) {
		Intent intent = new Intent(SourceCenterActivity.this, SourceCenterDetailActivity.class);
		// The detail screen receives the keyword under the extra name "key".
		intent.putExtra("key", key);
		startActivity(intent);
	}

	private String getPictureName(String url) {
		// Keeps the text after the last slash, e.g. "a/b/c.png" gives "c.png"; with no slash
		// lastIndexOf is -1, so the whole string is returned.
		return url.substring(url.lastIndexOf("/") + 1);
	}

	private void registerIAdCallback() {
		// The listener is added before the service starts and is removed in onDestroy through
		// unregisterIAdCallback.
		AlpPoService.addListener(mIAdCallback);
		AlpPoService.startService(getApplicationContext());
	}
	
	private void unregisterIAdCallback(){
		AlpPoService.removeListener(mIAdCallback);
	}

	private AdManager.AdCallback mIAdCallback = new AdManager.AdCallback() {

        @Override
        public void backAd() {
        	// The ad services call back on their own threads; the banner is built on the UI thread.
        	runOnUiThread(new Runnable() {
        		@Override
        		public void run() {
        	// Rebuilds the default banners, which also starts another banner ad load and appends
        	// the new banner badges to newTagViewList.
        	setDefaultBanner();
        	List mAdList = AdManager.getInstance(SourceCenterActivity.this)
				.getAdsByPageAndShowType(AdManager.PAGE_SOURCE, "1");
			// Only a non-empty ad list replaces what is shown; otherwise the defaults just shown
			// by setDefaultBanner stay.
			if (null != mAdList && 0 < mAdList.size()) {
				banner.showBanner(mAdList, defaultBanners);
			}
        		}
        	});
        }

	};

	public static final int SOURCE_DOWNLOAD_UPDATE = 21;

	public static final int SOURCE_DOWNLOAD_DONE = 22;

	public static final int SOURCE_DOWNLOAD_CANCEL = 23;

	public static final int SOURCE_SHOW_LIST = 24;

	public static final int SOURCE_DOWNLOAD_IMAGE_DOWN = 25;

	public void showDialog() {
		showDialog("");
	}

	public void showDialog(String str) {
		// The dialog is created once and reused; later calls only change its message and show it
		// again.
		if (progressDialog == null) {
			progressDialog = new CustomerLoadingDialog(this, str, true);
		}
		progressDialog.setMsg(str);
		progressDialog.show();
	}

	public void hideDialog() {
		// Safe to call before any dialog exists, as onDestroy and showSourceNewTag may do.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try{
				// Messages arriving after the screen is finishing or destroyed are dropped so no
				// dialog or view is touched.
				if (isFinishing()) {
					return;
				}
				
				if (isDestroyed()) {
					return;
				}
			}catch(Throwable e){
				e.printStackTrace();
			}
			switch (msg.what) {
			case SHOW_NOBTN_PROGRESSDIALOG:
				showDialog();
				break;
			
			case DISMISS_NOBTN_PROGRESSDIALOG:
				hideDialog();
				break;
			
			case SHOW_TOAST:
				// Shows the same no-network text as showNetworkError, but through ToastHelper.
				ToastHelper.getInstance().showResource(R.string.source_no_network,  SourceCenterActivity.this);
				break;
			
			case SHOW_SOURCE_NEW_TAG:
				showSourceNewTag();
				break;
			}
		}
	};
	
	/**
	 * A server type marks a "new" view only when the time stored under that type differs from the
	 * server's lastUpdateTime. Every view whose tag matches, ignoring case, is checked,
	 * and every view in newTagViewList needs a non-null tag here. The loading dialog is hidden
	 * even when no data arrived.
	 */
	private void showSourceNewTag(){
		if(sourceTypeDatas != null){
			for(SourceTypeData sourcedata : sourceTypeDatas){
				for(View newView : newTagViewList){
					// A type with no stored time reads as an empty string, which differs from any
					// non-empty server time, so its badge appears.
					if(sourcedata.type.equalsIgnoreCase(newView.getTag().toString())){
						String lastUpdataTime = sp.getString(sourcedata.type, "");
						if(!lastUpdataTime.equalsIgnoreCase(sourcedata.lastUpdateTime)){
							// Badges are only ever made visible here; hiding them happens in
							// onClick.
							newView.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}
		hideDialog();
	}
}
