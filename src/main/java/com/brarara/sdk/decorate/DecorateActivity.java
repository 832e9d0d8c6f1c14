/*
 * Loads a photo passed in by intent, scales it to fit between the top and bottom bars, shows it,
 * and runs a FaceDataTask scan over it while a scan line animates. The scan reports back through
 * onScanResult. With points, it loads the config if needed, stores the points, opens the headdress
 * category and reveals the controls. With no points, it offers manual placement through
 * ManualAdjustPanel or a return to the camera. Each category button carries its BaseTask in its
 * view tag, and the activity routes show, hide, edit state and visibility to those tasks. Saving
 * captures the decoration layout on a worker thread, crops it to the image view and hands it to
 * ImageSaveTask.
 */
package com.brarara.sdk.decorate;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brarara.BrararaLog;
import com.brarara.PermissionHelper;
import com.brarara.library.app.BaseActivity;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AlpPoService;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.ui.LoadingDialog;
import com.brarara.library.util.AnimationFactory;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.BitmapUtils;
import com.brarara.library.util.DialogUtils;
import com.brarara.library.util.ImageSaveTask;
import com.brarara.library.util.TaskRunner;
import com.brarara.library.util.ToastHelper;
import com.brarara.makeup.ManualAdjustPanel;
import com.brarara.sdk.decorate.config.ParamConfig;
import com.brarara.sdk.decorate.task.BaseTask;
import com.brarara.sdk.decorate.task.EarringTask;
import com.brarara.sdk.decorate.task.FaceTask;
import com.brarara.sdk.decorate.task.HairTask;
import com.brarara.sdk.decorate.task.OverlayTask;
import com.brarara.sdk.decorate.task.RatioTask;
import com.brarara.sdk.decorate.task.ScaleTask;
import com.brarara.sdk.decorate.task.SkinTask;
import com.brarara.sdk.decorate.task2.FaceDataTask;
import com.brarara.sdk.decorate.util.TextFileReader;
import com.brarara.sourcecenter.vo.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DecorateActivity extends BaseActivity implements View.OnClickListener, ManualAdjustPanel.ManualAdjustListener {

	/**
	 * Points from a successful scan; the adjust-point button refuses to open the panel while this
	 * is null or empty.
	 */
	private int[] featurePoint;
	/**
	 * Loaded from config.txt on the first successful scan if still null, and reloaded when request
	 * 10001 returns.
	 */
	private ParamConfig decorateConfig;
	public AbsoluteLayout decorationParent;
	public ImageView decorateView;
	
	private View compareBtn;
	private View backBtn;
	private View saveBtn;
	private View headdressBtn, hatBtn, beardBtn, glassBtn, earringBtn, necklaceBtn, hairstyleBtn;
	private List<View> decorateButtons;
	private View selectedView;
	private LoadingDialog loadingDialog;
	/**
	 * bitmap is the shown image, which is given to scans and to the manual panel; bitmapCopy is an
	 * immutable ARGB_8888 copy taken each time bitmap is set, and both are recycled in onDestroy.
	 */
	public Bitmap bitmap, bitmapCopy;
	private Uri originalUri;
	private ManualAdjustPanel makeupHelper;
	private AdIconView adIconView;
	private View topLayout, bottomLayout, scanView;
	/**
	 * True from showScanning until hideScanning; while set, onKeyDown swallows the back key.
	 */
	private boolean scanning;
	private FaceDataTask scanTask;
	private final int permissionRequestCode = 1;
	
	private final String actionEdit = "android.intent.action.EDIT";
	
	private final int msgLoadFailed = 0;
	private final int msgUnused1 = 1;
	private final int msgUnused2 = 2;
	private final int msgShowLoading = 3;
	private final int msgDismissLoading = 4;
	private final int msgUnused3 = 5;
	private final String TAG = "DecorateActivity";
	
	/**
	 * Built while the activity is constructed on the main thread, so every message below runs on
	 * that thread whichever thread sent it; this lets worker threads drive the loading dialog.
	 */
	public Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// A load failure hides the dialog, shows a long toast and closes the activity.
			case msgLoadFailed:
				loadingDialog.hide();
				ToastHelper.getInstance().showResource(DecorateResources.StringRes.de_load_failed, Toast.LENGTH_LONG, DecorateActivity.this);
				finish();
				break;
			case msgShowLoading:
				if (null != loadingDialog) { 
					// The dialog is not shown once the activity is marked destroyed.
					if (!isDestroyed) {
						loadingDialog.show(); 
					}
				}
				break;
			case msgDismissLoading:
				if (null != loadingDialog) {
					loadingDialog.dismiss();
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
	/**
	 * Decides where a saved image goes: back to the caller as a result when true, otherwise to the
	 * share screen.
	 */
	private boolean fromThirdParty = false; /* 判断是否来自第三方 */
	private final String thirdPartyExtraKey = "is_from_third_party";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		// From API 23 storage permission is checked at runtime; if it is missing, content is built
		// only after onRequestPermissionsResult sees it granted under permissionRequestCode.
		if (android.os.Build.VERSION.SDK_INT >= 23) {
			int r = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (r != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, permissionRequestCode);
			} else {
				setupContent();
			}
		} else {
			setupContent();
		}
	}

	/**
	 * bindViews must run before getScaleRatio, because the ratio measures topLayout and
	 * bottomLayout, which are only assigned there.
	 */
	private void setupContent(){
		loadingDialog = new LoadingDialog(this);
		setContentView(DecorateResources.LayoutRes.de_decorate_activity);
		bindViews();
		// A nonzero result means the permission is still not granted; in that case no image is
		// loaded by this call.
		if (PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
			PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		} else {
			Intent intent = getIntent();
			String action = intent.getAction();
			fromThirdParty = intent.getBooleanExtra(thirdPartyExtraKey, false);
			// An EDIT action counts as a third-party request even without the extra, so the saved
			// image is returned to the caller.
			if (actionEdit.equalsIgnoreCase(action)) {
				fromThirdParty = true;
			}
			// The source comes from the intent's data first, falling back to the EXTRA_STREAM
			// parcelable.
			if (getIntent().getData() != null) {
				originalUri = getIntent().getData();
			} else {
				Parcelable p = getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
				originalUri = (Uri) p;
			}
			PointF ratio = getScaleRatio();
			Bitmap bitmap = decodeBitmap(originalUri, ratio);
			// A decoded image starts the face scan through showBitmap and then the ad service; a
			// failed decode sends msgLoadFailed, which closes the activity.
			if (null != bitmap) {
				showBitmap(bitmap);
				this.startAdService();
			} else {
				handler.sendEmptyMessage(msgLoadFailed);
			}
		}
	}
	/**
	 * Hides save, compare, back and the bottom bar, then slides the scan line from one of its own
	 * heights above its start down to the parent's full height every 2000 ms, repeating until
	 * hideScanning replaces the animation.
	 */
	private void showScanning() {
		AppUtils.setVisibilityAll(View.INVISIBLE, saveBtn, bottomLayout, compareBtn);
		Animation anim = AnimationFactory.createTranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
				2000);
		anim.setRepeatCount(Animation.INFINITE);
		scanView.setAnimation(anim);
		scanView.setVisibility(View.VISIBLE);
		bottomLayout.setVisibility(View.INVISIBLE);
		scanning = true;
		
		backBtn.setVisibility(View.INVISIBLE);
	}

	/**
	 * The isRecycled check lets the same bitmap be passed more than once without recycling it
	 * twice.
	 */
	void recycleBitmap(Bitmap bitmap) {
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * Reuses the incoming intent so its data and extras carry over, retargets it by class name
	 * within this package, and closes this screen.
	 */
	private void gotoCamera() {
		Intent intent = getIntent();
		intent.setClassName(this.getPackageName(), "com.brarara.camerasdk.CameraActivity");
		startActivity(intent);
		finish();
	}
	
	/**
	 * Fades the scan line out over 500 ms and restores only the back button; save, compare and the
	 * bottom bar come back in onScanResult, and only when the scan succeeds.
	 */
	private void hideScanning() {
		Animation anim = AnimationFactory.createAlphaAnimation(1.0f, 0.0f, 500, false, false, null);
		scanView.setAnimation(anim);
		scanView.setVisibility(View.GONE);
		scanning = false;
		backBtn.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Keys are lowercased positions from show type "2", plus "adpopup" for the first type-three
	 * entry; entries are overwritten, never cleared.
	 */
	private Map<String, AdInfoEntry> adInfoMap = new HashMap<String, AdInfoEntry>();
	/**
	 * The service may call back off the main thread; runOnUiThread runs the Thread object's run
	 * method as a plain Runnable on the UI thread, so no extra thread starts.
	 */
	private AdManager.AdCallback adCallback = new AdManager.AdCallback() {
		@Override
		public void backAd() {
			DecorateActivity.this.runOnUiThread(new Thread(new Runnable() {
				@Override
				public void run() {
					loadAds();
				}
			}));
		}
		
	};
	
	/**
	 * Fills adInfoMap, shows the page icon for PAGE_MODEL, and refreshes the selected category's
	 * task so it can pick up new entries; any exception is printed and the rest is skipped.
	 */
	private void loadAds() {
		try {
			adIconView = findViewById(DecorateResources.IdRes.de_adiconview);
			ArrayList<AdInfoEntry> lstPopupImgItem = AdManager.getInstance(getApplicationContext()).getAdsByPageAndShowType(AdManager.PAGE_MODEL, "2");
			if(null != lstPopupImgItem && lstPopupImgItem.size() > 0){
				for(AdInfoEntry infoVo:lstPopupImgItem){
					// Keys are lowercased so the lowercased lookups in displayAd and addAdView
					// match whatever case the position has.
					adInfoMap.put(infoVo.getPosition().toLowerCase(), infoVo);
				}
			}
			displayAd(AdManager.PAGE_MODEL);
			ArrayList<AdInfoEntry> listType3 = AdManager.getInstance(this).getAdsByPageTypeThree(AdManager.PAGE_MODEL);
			if(null !=listType3 && listType3.size() >0){
				adInfoMap.put("adpopup", listType3.get(0));
			}
			if(null != selectedView){
				BaseTask task = (BaseTask) selectedView.getTag();
				task.refresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the fraction of each screen dimension left for the photo after a 20 px margin and
	 * the bars. Example: with width 1080, x is 1060/1080 ≈ 0.981. With height 1920, a top bar of
	 * 120, a bottom bar of 200 and an item of 180 (mh 380), y is (1920−120−380−20)/1920 =
	 * 1400/1920 ≈ 0.729.
	 */
	public PointF getScaleRatio() {
		RelativeLayout itemLayout = findViewById(DecorateResources.IdRes.de_type_item_layout);
		// The list item is inflated without being attached, only so its height can be measured and
		// added to the bottom bar's.
		View item = LayoutInflater.from(this).inflate(DecorateResources.LayoutRes.de_decoration_list_item, itemLayout, false);
		AppUtils.measureViews(topLayout, bottomLayout, item);
		int ph = -1, mh = -1, bh = -1;
		ph = topLayout.getMeasuredHeight();
		bh = bottomLayout.getMeasuredHeight();
		mh = item.getMeasuredHeight() + bh;
		PointF ratio = new PointF();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		ratio.x = (float) (width - 20) / width;
		ratio.y = (float) (height - ph - mh - 20) / height;
		return ratio;
	}
	
	/**
	 * Returns null when the URI cannot be decoded; otherwise the image is scaled into a box of
	 * screen size times one of the ratios.
	 */
	private Bitmap decodeBitmap(Uri uri, PointF ratio) {
		Bitmap result = null;
		Bitmap image = BitmapUtils.decodeUri(uri, this);
		if (image == null) {
			return result;
		}

		int width = image.getWidth();
		int height = image.getHeight();
		double value = height * 1.0 / width;
		// Portrait photos are limited by the vertical ratio, other photos by the horizontal one
		// (rotate 1: their width is fitted to the box's width, so they fit the screen's width).
		// The same factor scales both screen dimensions, so the target box keeps the screen's
		// aspect ratio.
		if (width < height && value > 1.0) {
			// Example: on a 1080x1920 screen with ratio.y ≈ 0.729, a portrait photo gets a box of
			// about 787x1400.
			result = AppUtils.scaleBitmap(image, (int) (AppUtils.getScreenSize(this).x * ratio.y), (int) (AppUtils.getScreenSize(this).y * ratio.y), 0);
		} else {
			// With ratio.x ≈ 0.981 on the same screen, a landscape or square photo gets a box of
			// about 1060x1884.
			result = AppUtils.scaleBitmap(image, (int) (AppUtils.getScreenSize(this).x * ratio.x), (int) (AppUtils.getScreenSize(this).y * ratio.x), 1);
		}
		return result;
	}
	
	/**
	 * Can be called from any thread, because the dialog is touched only in the handler; the
	 * hasMessages check keeps a second show from being queued.
	 */
	public void showLoading() {
		if (null != handler && !handler.hasMessages(msgShowLoading)) {
			handler.sendEmptyMessage(msgShowLoading);
		}
	}

	/**
	 * A dismiss is posted only while the dialog reports showing, and at most one is queued at a
	 * time.
	 */
	public void hideLoading() {
		if (loadingDialog.isShowing() && null != handler && !handler.hasMessages(msgDismissLoading)) {
			handler.sendEmptyMessage(msgDismissLoading);
		}
	}

	/**
	 * Hands the saved image's URI back to the caller with RESULT_OK and closes this screen.
	 */
	private void returnResult(Uri resultUri) {
		try {
			Intent intent = new Intent();
			intent.setData(resultUri);
			setResult(RESULT_OK, intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}

	/**
	 * Opens the share screen in the package named by the key_current_packname extra, or in this
	 * app's package if that extra is absent. ORIGINAL_URI is an empty string when there was no
	 * source URI, and WHERE_FROM is 3. Any failure is logged and the activity stays open.
	 */
	private void gotoShareActivity(Uri resultUri, String filepath) {
		try {
			Intent intent = new Intent();
			String pkg = getIntent().getStringExtra("key_current_packname");
			if (pkg == null) {
				pkg = getPackageName();
			}
			intent.setClassName(pkg, "com.brarara.makeup.gallery3d.makeup.BoyaaShareActivity");
			intent.setData(resultUri);
			String old = "";
			if (originalUri != null) {
				old = originalUri.toString();
			}
			String result = resultUri.toString();
			intent.putExtra("ORIGINAL_URI", old);
			intent.putExtra("RESULT_URI", result);
			intent.putExtra("RESULT_PATH", filepath);
			intent.putExtra("WHERE_FROM", 3);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		} catch (Throwable t) {
			Log.e(TAG, "gotoShareComparedActivity", t);
		}
	}
	
	/**
	 * bm must not be null, since its copy is taken at once; the old bitmap is recycled first so
	 * only the new one stays alive in this field.
	 */
	public void replaceBitmap(final Bitmap bm) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		bitmap = bm;
		decorateView.setImageBitmap(bitmap);
		bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
	}

	/**
	 * Keeps the caller's array itself, so later changes to that array are seen here.
	 */
	public void setFeaturePoint(int[] points) {
		this.featurePoint = points;
	}

	/**
	 * Set when a save starts in onClick and cleared by the save callbacks or a failed capture;
	 * while set, the save button is ignored.
	 */
	private boolean saving = false;
	/**
	 * The task saves against originalUri. onStart shows the loading dialog, onSaved recycles the
	 * cropped capture and routes the result, and onFailed clears the flags so a retry is allowed.
	 */
	private void saveBitmap(final Bitmap bitmap) {
		final Bitmap markedBitmap = bitmap;
		ImageSaveTask task = new ImageSaveTask(this, originalUri, null, new ImageSaveTask.SaveCallback() {
			@Override
			public void onSaved(Uri resultUri, String filepath) {
				recycleBitmap(markedBitmap);
				saving = false;
				hideLoading();
				if (fromThirdParty) {
					Toast.makeText(DecorateActivity.this, DecorateResources.StringRes.de_save_successed, Toast.LENGTH_SHORT).show();
					returnResult(resultUri);
				} else {
					gotoShareActivity(resultUri, filepath);
				}
			}
			
			@Override
			public void onStart() {
				showLoading();
			}

			@Override
			public void onFailed() {
				saving = false;
				hideLoading();
			}
		});
		// The cropped capture is the task's only parameter.
		TaskRunner.execute(task, new Bitmap[] { bitmap });
	}

	/**
	 * Does nothing while the map is empty; otherwise it passes the entry stored under "adpopup".
	 */
	public void showAdPopup(){
		if(null != adInfoMap && adInfoMap.size()>0){
			AdIconView.initPopup(this, adInfoMap.get("adpopup"));
		}
	}
	
	/**
	 * Hides the icon when there is no view, the position is blank, or there is no entry for the
	 * lowercased position. Otherwise the same entry is given to both setters. Exceptions are
	 * swallowed.
	 */
	public void displayAd(String position){
		try {
			BrararaLog.d(TAG, "displayAd position="+position);
			if(null == adIconView || TextUtils.isEmpty(position) ||  null == adInfoMap || adInfoMap.size() <= 0 || null == adInfoMap.get(position.toLowerCase())){
				adIconView.setVisibility(View.GONE);
				return;
			}
			adIconView.setDataSource(adInfoMap.get(position.toLowerCase()));
			adIconView.setAdInfoVo(adInfoMap.get(position.toLowerCase()));
		} catch (Exception e) {
		}
	}
	
	/**
	 * Succeeds only when config.txt under the decorate path has text and ParamConfig.parse returns
	 * non-null; on any other outcome the current config is left unchanged and false is returned.
	 */
	public boolean loadConfig() {
		boolean success = false;
		try {
			String configPath = PathUtil.getDecoratePath(this) + File.separator + "config.txt";
			String str = TextFileReader.readText(configPath);
			if (null != str && str.length() >= 1) {
				ParamConfig config = ParamConfig.parse(str);
				if (config != null) {
					setDecorateConfig(config);
					success = true;
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "getConfigData Error：", e);
		} finally {
			AppUtils.closeQuietly(null);
		}
		return success;
	}

	public ParamConfig getDecorateConfig() {
		return decorateConfig;
	}

	/**
	 * Choice 0 in the dialog closes the activity; any other choice keeps it open.
	 */
	private void confirmExit() {
		DialogUtils.showDialog(this, null, new DialogUtils.ResultCallback() {
            @Override
            public void onResult(int which) {
                if (which == 0) {
                    DecorateActivity.this.finish();
                }
            }
        });
	}
	
	/**
	 * Every category button gets its BaseTask, named by a key, as its tag; onClick and the touch
	 * handlers cast these tags, so any button listed in decorateButtons must carry one.
	 */
	private void bindViews() {
		decorationParent = findViewById(DecorateResources.IdRes.de_decoration_parent);
		decorateView = findViewById(DecorateResources.IdRes.de_decorate_view);
		compareBtn = findViewById(DecorateResources.IdRes.de_compare_btn);
		backBtn = findViewById(DecorateResources.IdRes.de_btn_back);
		saveBtn = findViewById(DecorateResources.IdRes.de_btn_save);
		decorateButtons = new ArrayList<View>();
		headdressBtn = findViewById(DecorateResources.IdRes.de_headdress_btn);
		headdressBtn.setTag(new FaceTask(this, "hairdecoration"));
		decorateButtons.add(headdressBtn);
		hatBtn = findViewById(DecorateResources.IdRes.de_hat_btn);
		hatBtn.setTag(new OverlayTask(this, "hat"));
		decorateButtons.add(hatBtn);
		beardBtn = findViewById(DecorateResources.IdRes.de_beard_btn);
		beardBtn.setTag(new ScaleTask(this, "beard"));
		decorateButtons.add(beardBtn);
		glassBtn = findViewById(DecorateResources.IdRes.de_glass_btn);
		glassBtn.setTag(new RatioTask(this, "glass"));
		decorateButtons.add(glassBtn);
		earringBtn = findViewById(DecorateResources.IdRes.de_earrings_btn);
		earringBtn.setTag(new EarringTask(this, "earring"));
		decorateButtons.add(earringBtn);
		necklaceBtn = findViewById(DecorateResources.IdRes.de_necklace_btn);
		necklaceBtn.setTag(new SkinTask(this, "necklace"));
		decorateButtons.add(necklaceBtn);
		hairstyleBtn = findViewById(DecorateResources.IdRes.de_hair_btn);
		hairstyleBtn.setTag(new HairTask(this, "hairstyle"));
		decorateButtons.add(hairstyleBtn);
		// The adjust-point button gets only a click listener; compare is handled by the touch
		// listener below.
		findViewById(DecorateResources.IdRes.de_adjust_point).setOnClickListener(this);
		AppUtils.setClickListeners(this, backBtn, saveBtn, headdressBtn, hatBtn, beardBtn, glassBtn, earringBtn, necklaceBtn, hairstyleBtn);
		topLayout = findViewById(DecorateResources.IdRes.de_top_layout);
		bottomLayout = findViewById(DecorateResources.IdRes.de_bottom_layout);
		scanView = findViewById(DecorateResources.IdRes.de_scan_view);
		// A touch down anywhere on the decoration layout turns off edit state in every task;
		// returning false lets the event reach the children.
		decorationParent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Masking drops the pointer-index bits, so only the first finger's down matches;
				// further fingers arrive as ACTION_POINTER_DOWN.
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					for (View view : decorateButtons) {
						BaseTask task = (BaseTask) view.getTag();
						task.setDecorationEditState(false);
					}
					break;
				default:
					break;
				}
				return false;
			}
		});
		// Press and hold to compare: every task's decorations are hidden while the button is down
		// and shown again on up or cancel.
		compareBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					for (View view : decorateButtons) {
						BaseTask task = (BaseTask) view.getTag();
						task.setDecorationVisibility(View.INVISIBLE);
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					for (View view : decorateButtons) {
						BaseTask task = (BaseTask) view.getTag();
						task.setDecorationVisibility(View.VISIBLE);
					}
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * Registers adCallback, which runs loadAds on the UI thread, then starts the service;
	 * onDestroy removes the listener.
	 */
	private void startAdService() {
		AlpPoService.addListener(adCallback);
		AlpPoService.startService(this.getApplicationContext());
	}
	
	private void stopAdService(){
		AlpPoService.removeListener(adCallback);
	}
	
	/**
	 * Removes child views tagged "ad", then inserts a new 71x82 dp icon, centered with 4 dp
	 * margins, at the front of the row. This happens only when an entry exists for the position
	 * plus "-1"; for example, position "Hat" looks up "hat-1".
	 */
	public void addAdView(LinearLayout btLytAdView, String position) {
		try {
			if (null == adInfoMap || adInfoMap.size() <= 0 || TextUtils.isEmpty(position) || null == btLytAdView){
				return;
			}
			for (int i = 0; i < btLytAdView.getChildCount(); i++) {
				View ad = btLytAdView.getChildAt(i);
				if(null == ad.getTag() || !"ad".equalsIgnoreCase(ad.getTag().toString())){
					continue;
				}
				btLytAdView.removeViewAt(i);
			}
			
			if(null == adInfoMap.get((position +"-1").toLowerCase())){
				return;
			}
			//如果没有广告，则直接返回
			
			AdIconView iconView = new AdIconView(this);
			iconView.setDataSource(adInfoMap.get((position +"-1").toLowerCase()));
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(AppUtils.dp2px(this, 71), AppUtils.dp2px(this, 82));
			param.setMargins(AppUtils.dp2px(this, 4), AppUtils.dp2px(this, 4), AppUtils.dp2px(this, 4), AppUtils.dp2px(this, 4));
			param.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			RelativeLayout layout = new RelativeLayout(this);
			iconView.setBackgroundResource(DecorateResources.DrawableRes.de_child_bg);
			layout.addView(iconView, param);
			layout.setTag("ad");
			btLytAdView.addView(layout, 0);

		} catch (Exception e) {
		}
	}
	
	/**
	 * Back goes through the same path as the back button: close at once while scanning is shown,
	 * otherwise confirm.
	 */
	@Override
	public void onBackPressed() {
		onClick(backBtn);
	}

	public void setDecorateConfig(final ParamConfig deConfig) {
		this.decorateConfig = deConfig;
	}

	@Override
	public void onClick(View v) {
		final int vid = v.getId();
		if (vid == DecorateResources.IdRes.de_btn_save) {
			// Ignored while the dialog is up or a save is running, so one tap cannot start two
			// captures.
			if (loadingDialog.isShowing() || saving) {
				return;
			}
			// Edit state is turned off and focus cleared on the main thread before the worker
			// thread captures the layout.
			for (View view : decorateButtons) {
				BaseTask effectTask = (BaseTask) view.getTag();
				effectTask.setDecorationEditState(false);
			}
			AppUtils.clearChildFocus(decorationParent);
			saving = true;
			// The worker builds the layout's drawing cache, crops it to the image view, and hands
			// the crop to saveBitmap; a failed or missing capture posts a failure toast to the UI
			// thread and clears saving.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					saving = true;
					Bitmap loadBitmap = null;
						try {
							if(null != decorateView){
								try {
									decorationParent.setDrawingCacheEnabled(true);
									decorationParent.buildDrawingCache();
									loadBitmap = decorationParent.getDrawingCache();  
								} catch (Throwable e) {
									Log.e("Decorate", "catch",e);
									loadBitmap = null;
								}
							}
						} catch (Throwable e) {
							
						}
						
						try {
							if (null != loadBitmap && !loadBitmap.isRecycled()) {
								if (null != decorateView) {
									// getLeft and getTop are relative to decorationParent, so the
									// crop keeps just the photo area with its decorations; it is
									// taken before the cache is destroyed.
									loadBitmap = Bitmap.createBitmap(loadBitmap, decorateView.getLeft(), decorateView.getTop(),
											decorateView.getWidth(), decorateView.getHeight());
									decorationParent.destroyDrawingCache();
									saveBitmap(loadBitmap);
								}
							} else {
								// A null or recycled capture cannot be saved; the toast is posted
								// through the view because this runs off the main thread.
								decorateView.post(new Runnable() {
									@Override
									public void run() {
										Toast.makeText(DecorateActivity.this, getString(DecorateResources.StringRes.de_save_failed), Toast.LENGTH_SHORT).show();
										decorationParent.destroyDrawingCache();
									}
								});
								saving = false;
							}
						} catch (Throwable e) {
							if (null != loadBitmap) {
								recycleBitmap(loadBitmap);
							}
							decorateView.post(new Runnable() {
								@Override
								public void run() {
									decorationParent.destroyDrawingCache();
									Toast.makeText(DecorateActivity.this, getString(DecorateResources.StringRes.de_save_failed), Toast.LENGTH_SHORT).show();
								}
							});
							saving = false;
						}
				}
			}).start();
		} else if (vid == DecorateResources.IdRes.de_adjust_point) {
			// Manual adjustment needs points from an earlier scan; the panel is created once and
			// reused.
			if (null == featurePoint || featurePoint.length == 0) {
				Log.e(TAG, "null == featurePoint || featurePoint.length == 0");
				return;
			}
			// The eyes are placed again by hand, as after a failed scan.
			if (null == makeupHelper) {
				makeupHelper = new ManualAdjustPanel(this, this);
			}
			makeupHelper.show(bitmap);
		} else if (vid == DecorateResources.IdRes.de_btn_back) {
			// While the scan line is shown, back closes at once; otherwise a confirmation dialog
			// is shown.
			if (scanView.isShown()) {
				finish();
			} else {
				confirmExit();
			}
		} else {
			// Tapping the current category does nothing. A new one hides the previous task and
			// re-enables its button, then shows the new task and disables its button until another
			// is chosen.
			if (null == selectedView || selectedView != v) {
				if (selectedView != null) {
					((BaseTask) selectedView.getTag()).hide();
					selectedView.setSelected(false);
					selectedView.setEnabled(true);
				}
				selectedView = v;
				((BaseTask) selectedView.getTag()).show();
				selectedView.setSelected(true);
				selectedView.setEnabled(false);
				AppUtils.setSelectedState(this, v, true);
			}
		}
	}

	@Override
	public void onCancel() {
		finish();
	}

	@Override
	public void onConfirm(int[] pf) {
		scanManually(pf);
	}
	
	/**
	 * Shows the scan UI and runs FaceDataTask with the given points over the current bitmap;
	 * errors are logged and the UI is left in scanning state.
	 */
	public void scanManually(final int[] pf) {
		try {
			showScanning();
			scanTask = new FaceDataTask(this, pf);
			TaskRunner.execute(scanTask, new Bitmap[] { bitmap });
		} catch (Throwable e) {
			Log.e(TAG, "doScanByManual", e);
		}
	}
	
	/**
	 * A null result means the scan found nothing.
	 */
	public void onScanResult(int[] result) {
		hideScanning();
		if (result != null) {
			// The config is read only once; if it fails, a toast is shown and the controls stay
			// hidden.
			if (decorateConfig == null) {
				if (!loadConfig()) {
		        	String msg = getString(DecorateResources.StringRes.de_config_load_failed);
		        	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		        	return;
				}
			}
			setFeaturePoint(result);
			if(null != makeupHelper && makeupHelper.isShown()){
				makeupHelper.hide();
			}
			// performClick routes through onClick, so headdress becomes the selected category
			// exactly as if tapped.
			headdressBtn.performClick();
			showAdPopup();
			AppUtils.setVisibilityAll(View.VISIBLE, saveBtn, bottomLayout, compareBtn);
		} else {
			// If the manual panel is already open, only a toast is shown and the panel stays for
			// another try. Otherwise a dialog offers manual placement (1) or going back to the
			// camera (0).
			if (null != makeupHelper && makeupHelper.isShown()) {
				Toast.makeText(this, getString(DecorateResources.StringRes.de_manual_failed), Toast.LENGTH_SHORT).show();
			} else if (!isDestroyed) {
				String message = getString(DecorateResources.StringRes.gy_manual_locate_dialog_message);
				String firstText = getString(DecorateResources.StringRes.gy_manual_locate);
				String secondText = getString(DecorateResources.StringRes.gy_manual_picture);
				
				DialogUtils.showConfirmDialog(this, message, firstText, secondText, false , new DialogUtils.ResultCallback() {
					@Override
					public void onResult(int which) {
						if (which == 1) {
							if (null == makeupHelper) {
								makeupHelper = new ManualAdjustPanel(DecorateActivity.this, DecorateActivity.this);
							}
							makeupHelper.show(bitmap);
						} else if (which == 0) {
							gotoCamera();
						}
		            }
			    });
			}
		}
	}
	
	/**
	 * Sets and shows the image, refreshes bitmapCopy, and starts an automatic scan with no points;
	 * its result comes back through onScanResult.
	 */
	public void showBitmap(Bitmap bm) {
		bitmap = bm;
		decorateView.setImageBitmap(bitmap);
		bitmapCopy = bm.copy(Bitmap.Config.ARGB_8888, false);
		scanTask = new FaceDataTask(this);
		TaskRunner.execute(scanTask, new Bitmap[] { bitmap });
		showScanning();
	}

	@Override
	protected void onDestroy() {
		// Both bitmaps are recycled, the ad listener is removed, and every task clears its
		// decorations before the base class finishes.
		recycleBitmap(bitmap);
		recycleBitmap(bitmapCopy);
		stopAdService();
		// the buttons are only bound once the storage permission was granted
		if (decorateButtons != null) {
			for (View view : decorateButtons) {
				BaseTask task = (BaseTask) view.getTag();
				task.clearDecorations();
			}
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed while a scan runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && scanning) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The loading dialog is dismissed whenever the activity pauses.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private final int maxFileSize = 50 * 1024 * 1024;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10001 reloads the config and refreshes the selected category's task whatever its
		// result code; nothing happens if no category is selected.
		if (requestCode == 10001 && selectedView != null) {
			loadConfig();
			final BaseTask task = (BaseTask) selectedView.getTag();
			task.refresh();
			
		}
	}

	@Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since only storage permission is requested; a denial
        // closes the activity.
        if (requestCode == permissionRequestCode) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            	setupContent();
            } else {
            	finish();
            }
        }
    }
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
