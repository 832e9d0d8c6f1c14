/*
 * Runs the photo editing screen. It decodes the image named by the launch intent, gets face key
 * points either from the intent or from a LoadTask, and shows them in a touch view. It then hands
 * editing to the beauty, makeup or star module chosen by the "makeup_module" extra. The module
 * edits workBitmap. originalBitmap is a copy kept for restore, and resultBitmap is what SaveTask
 * writes. Background callbacks and dialogs talk back through uiHandler, whose numbered messages
 * drive progress, toasts, finishing and the share page. Setup runs only once the storage write
 * permission is granted, and initViews must run before any load path touches topBar or the scan
 * views.
 */
package com.brarara.makeup.gallery3d.makeup;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.PermissionHelper;
import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.ad.AlpPoService;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.view.BackView;
import com.brarara.library.dy.view.FlipperIconAdView;
import com.brarara.library.dy.view.MakeupPageAdManagerView;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.BitmapUtils;
import com.brarara.library.util.TaskRunner;
import com.brarara.makeup.beautymakeup.BeautySnapMainActivity;
import com.brarara.makeup.config.CameraStorage;
import com.brarara.makeup.config.DeviceConfig;
import com.brarara.makeup.config.MakeupToast;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustTool;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustUtil;
import com.brarara.makeup.gallery3d.makeup.panel.BasePanel;
import com.brarara.makeup.gallery3d.makeup.panel.ThinFaceController;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.imageio.MakeUpItemPopulator;
import com.brarara.makeup.gallery3d.makeup.processing.ImageProcessingTask;
import com.brarara.makeup.gallery3d.makeup.processing.LoadTask;
import com.brarara.makeup.gallery3d.makeup.processing.MakeupRenderTask;
import com.brarara.makeup.gallery3d.makeup.processing.SaveTask;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.starmodule.BeautyModule;
import com.brarara.makeup.gallery3d.makeup.starmodule.MakeUpModule;
import com.brarara.makeup.gallery3d.makeup.starmodule.StarModuleController;
import com.brarara.makeup.gallery3d.makeup.ui.LoadingDialog;
import com.brarara.makeup.gallery3d.makeup.ui.TouchPointContainer;
import com.brarara.makeup.gallery3d.makeup.ui.TouchView;
import com.brarara.makeup.gallery3d.storage.ActionThrottle;
import com.brarara.makeup.pluginFramework.PluginProcessor;
import com.brarara.sourcecenter.vo.PathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Handles the top bar buttons itself. setPositions and rescan override MakeupBaseActivity methods,
 * which receive the point results of a load.
 */
public class MakeUpActivity extends MakeupBaseActivity implements View.OnClickListener {

    private final String tag = MakeUpActivity.class.getSimpleName();

    private LoadTask loadTask;
    private MakeupRenderTask processTask;
    private SaveTask saveTask;

    public ImageView mainPhoto;
    private ImageView cancelButton;
    private ImageView confirmButton;

    private boolean loadPending = false;
	/**
	 * Read from the "ShowDiscardDialog" preference (default true) and written back as false once
	 * the discard warning is shown, so that warning appears at most once per preference store.
	 */
	private boolean discardWarningPending = false;
    private View pendingView;
    private boolean loadingFailed = false;
    /**
     * When false, onRestart restores the touch view layout that onPause saved.
     */
    public boolean needsRedraw = true;

    private String[] themeTags;
    private boolean processingFlag = false;
    private String currentTag;
    private boolean dialogShown = false;

    /**
     * originalBitmap is kept for restore, workBitmap is what modules edit and what the touch view
     * shows, backupBitmap is set by callers, and resultBitmap holds the latest edit that startSave
     * writes out; a null resultBitmap means nothing has been edited since the last load or mode
     * switch.
     */
    private Bitmap originalBitmap;
    private Bitmap workBitmap;
    private Bitmap backupBitmap;
    private Bitmap resultBitmap;
    private View primaryPanel;
	private View animatedPanel;
	private View secondaryPanel;
    /**
     * Back press calls apply() on this operation first, and getActiveOperationPoints reads its
     * points; nothing in this class assigns it.
     */
    private AdjustTool activeOperation;
    /**
     * discardOperations calls onAfterApply on each entry when a theme change throws away earlier
     * adjustments.
     */
    private List<AdjustTool> pendingOperations;
    /**
     * Both arrays are reset to AdjustUtil.createValueArray() on restore and on mode switch; the
     * theme listener compares savedPositions with AdjustUtil.DEFAULT_VALUES to decide whether
     * there is work to lose.
     */
    private int[] cachedPositions;
    private int[] savedPositions;

    public Drawable backgroundDrawable;
    private ImageView bottomImage;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private JSONObject makeupConfig;
    private JSONObject extraConfig;

    public com.brarara.makeup.beautymakeup.LoadingDialog progressDialog;
    private LoadingDialog loadingDialog;
    AlertDialog shortcutDialog;
    private boolean imageReady;
    private View helpPanel;
	private View scanTextView;
	public View topBar;
    public static String MAKEUP_SUFFIX = ".makeup";
    private boolean fromThirdParty;
	
	private boolean saved = false;
	
	private TextView scanText;
	private AdjustPanel makeupPanel;
	private TouchPointContainer editorView;
	
	private Uri imageUri;
    private String imagePath;
    private final int defaultMode = 1;
    /**
     * saveParam fills these and removeParam drains them; a theme click clears both before
     * recording the new theme.
     */
    private Map<String, String> savedParams = new HashMap<String, String>();
    private Set<String> savedKeys = new HashSet<String>();

    /**
     * Filled by loadConfig through JsonParamUtil.parseJsonToObj from config.txt.
     */
    public List<CombineParam> combineParams = new ArrayList<CombineParam>();
    public List<SingleParam> singleParams = new ArrayList<SingleParam>();
    
    private MakeUpItemPopulator itemPopulator;
	private BaseModule activeMode;
    private ManualAdjustHelper manualTask;

    /**
     * Static, so it outlives this activity; initializeAfterPermission relaunches the screen in a
     * fresh process when it finds it false.
     */
    public static boolean scanFinished = true;
	private SmoothScroller scrollTask;
	private boolean fromBoya;
	
	private BaseModule beautyMode;
	private BaseModule makeupMode;
	private BaseModule moduleMode;

    public int[] touchPoints;
    private boolean stopped;
    private View restoreButton;
    private MakeupPageAdManagerView leftAdView;
    private FlipperIconAdView rightAdView;

	/**
	 * Every background callback and delayed action reaches the UI through this handler, so each
	 * case runs on the main thread.
	 */
	public final Handler uiHandler = new Handler() {
        @SuppressLint("NewApi")
		@Override
        public void handleMessage(Message msg) {
        	// isDestroyed exists only from API 17, hence the NewApi suppression; any Throwable
        	// from these checks is printed and the message is still handled, while a finishing or
        	// destroyed activity drops it.
        	try {
        		if (isFinishing()) {
        			return;
        		} else if (isDestroyed()) {
        			return;
        		}
			} catch (Throwable throwable) {
				throwable.printStackTrace();
			}
            switch (msg.what) {
                case 0:
                    finish();
                    break;
                case 2:
                    // the image has been saved
                    Bundle bundle = msg.getData();
                    // The bundle comes from SaveTask's onSaveSuccess, which puts both the saved
                    // path and the saved uri.
                    Uri imageUri = bundle.getParcelable("imageUri");

                    Intent data = new Intent();
                    data.setData(imageUri);
                    setResult(RESULT_OK, data);

                    // A launch by another app, or the skipSharePage setting, returns the result
                    // straight to the caller; otherwise the share page opens with request code
                    // 100, and its RESULT_OK finishes this screen in onActivityResult.
                    if (DeviceConfig.skipSharePage || isExternalLaunch()) {
                        finish();
                    } else {
                        Intent intent = new Intent(MakeUpActivity.this, BoyaaShareActivity.class);
                        // One specific package name selects the alternate share activity; every
                        // other package gets the default one.
                        if ("com.brarara.boyaabeautysnap".equalsIgnoreCase(MakeUpActivity.this.getPackageName())) {
                            intent = new Intent(MakeUpActivity.this, BoyaaShareForFBActivity.class);
                        }
                        intent.putExtra("makeup_params", ImageProcessingTask.joinParams(activeMode.getLevelValues()));
                        // The star controller is marked with flag 3 so the share page can tell
                        // where it came from.
                        if (activeMode != null && activeMode instanceof StarModuleController) {
                            intent.putExtra("flag_from_key", 3);
                        }
                        intent.setData(imageUri);
                        startActivityForResult(intent, 100);
                    }

                    break;
                case 5:
                    // The string is looked up by resource name at run time rather than through R.
                    String tip = getString(getResources().getIdentifier("text_processing_message", "string", getPackageName()));
                    showProgress(tip);
                    break;
                case 6:
                    dismissProgress();
                    break;
                case 7:
                    // backgroundDrawable is a public field, so whoever sends message 7 sets it
                    // first.
                    bottomImage.setBackgroundDrawable(backgroundDrawable);
                    break;
                case 8:
                    showLoading();
                    break;
                case 9:
                    dismissProgress();
                    break;
                case 12:
                    // A single jump to an absolute x position; arg1 carries the x and obj carries
                    // the HorizontalScrollView.
                    int currentx = msg.arg1;
                    HorizontalScrollView viewScroller = (HorizontalScrollView) msg.obj;
                    viewScroller.scrollTo(currentx, 0);
                    break;
                case 14:
                    onBackPressed();
                    break;
                case 17:
                    // Clears the dialog's first-show flag at once but keeps progressDialog up two
                    // more seconds before dismissing it.
                    com.brarara.makeup.beautymakeup.LoadingDialog.firstShow = false;
                    uiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    }, 2000L);
                    break;
				case 18:
					showTimeoutDialog();
					break;
				case 19:
					restartActivity();
					break;
            	case 20:
                    // Shown after a failed load or a failed picker result; message 0 finishes the
                    // screen 1500 ms later so the toast can be read.
                    Toast.makeText(MakeUpActivity.this, getString(AppUtils.getResourceId(MakeUpActivity.this, "makeup_loading_failure", "string")), Toast.LENGTH_SHORT).show();
                    uiHandler.sendEmptyMessageDelayed(0, 1500);
					break;
                case 27:
                	// Sent when there is too little space at start-up; finishing waits 2000 ms via
                	// message 29 so the toast stays visible.
                	MakeupToast.getInstance().show(getString(R.string.makeup_spaceislow), MakeUpActivity.this);
                	uiHandler.sendEmptyMessageDelayed(29, 2000);
                	break;
                case 28:
                	// Sent by startSave when there is too little space for the output file; the
                	// screen closes at once.
                	MakeupToast.getInstance().show(getString(R.string.makeup_spaceislow), MakeUpActivity.this);
                	finish();
                	break;
                case 29:
                	finish();
                	break;
            	case 30:
            		// keep polling while the scan text is on screen
            		if (scanText != null && scanText.isShown()) {            			
            			// Each pass reposts message 30 after 3000 ms, so polling stops on its own
            			// once the scan text is hidden or unbound.
            			scheduleScanTimeout();
            		}
            		break;
            	case 31:
            		showScanTimeoutDialog();
            		break;
            	default:
            		break;
            }
        }

    };

    /**
     * selectView walks this list and selects only the view whose id matches.
     */
    private ArrayList<View> selectableViews = new ArrayList<View>();
    protected int currentIndex = -1;
    private long delayMillis = 100L;
    private String filterType = "ALL";
    /**
     * Only the "adpopup" key is ever written, by loadBackAd, and showPopupAd reads it back.
     */
    private Map<String, AdInfoEntry> adEntries = new HashMap<String, AdInfoEntry>();

    private View.OnClickListener themeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A pending product drawing is cleared on any theme tap, even one that is then
            // ignored.
            if (getTouchView().getNeedDrawProduce()) {
                hideProduceDrawing();
            }
            // Taps are ignored while the magnifier is up, within 500 ms of the previous throttled
            // action, or on the source center item.
            if (!editorView.getTouchView().isShowingMagnifier() && !ActionThrottle.isWithinInterval(500L)
                    && view.getId() != R.id.source_center_id) {
                onEditStart();
                String viewTag = (String) view.getTag();
                // Tapping the theme already in use does nothing.
                if (!viewTag.equalsIgnoreCase(currentTag)) {
                    // the theme index is the last character of the tag
                    int themeIndex = Integer.parseInt(viewTag.substring(viewTag.length() - 1));
                    // The warning is shown only once adjustments differ from the defaults and the
                    // warning has not been shown before; its confirm button replays this click,
                    // which then takes the else branch because the flag is already false.
                    if (savedPositions != null && discardWarningPending
                            && !Arrays.equals(savedPositions, AdjustUtil.DEFAULT_VALUES)) {
                        showDiscardDialog(view, themeTags[themeIndex]);
                        discardWarningPending = false;
                        prefsEditor.putBoolean("ShowDiscardDialog", false);
                        prefsEditor.commit();
                    } else {
                        // Committing a theme wipes all saved parameters and records, for example,
                        // "one key makeup" -> "saved_theme3".
                        currentTag = viewTag;
                        savedParams.clear();
                        savedKeys.clear();
                        saveParam("one key makeup", "theme" + themeIndex, true);
                    }
                }
            }
        }
    };

    /**
     * Called by AlpPoService when ad data arrives. The Thread object only serves as a Runnable
     * here: runOnUiThread calls its run() on the UI thread and no new thread starts.
     */
    private AdManager.AdCallback backAdListener = new AdManager.AdCallback() {
        @Override
        public void backAd() {
            runOnUiThread(new Thread(new Runnable() {
                @Override
                public void run() {
                    loadBackAd();
                }
            }));
        }
    };

    private View nextText;
    
	/**
	 * Ends the scan state first so the progress dialog and scan text do not stay under the dialog;
	 * closing it also closes the screen.
	 */
	private void showScanTimeoutDialog() {
		finishScanning();
		final Dialog dialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.makeup_scan_timeout_dialog, null);
		view.findViewById(R.id.makeup_scan_timeout_close_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
		// The custom layout replaces the AlertDialog content only after show(), when the dialog
		// window has been set up.
		dialog.getWindow().setContentView(view);
	}

    private void afterSaveStarted() {
    }

    /**
     * Clears the loading dialog's static flags before leaving. When the help panel is up it is
     * hidden and the screen finishes through message 0; otherwise the default back handling runs.
     */
    private void handleBack() {
        com.brarara.makeup.beautymakeup.LoadingDialog.resetFlags();
        if (helpPanel != null && helpPanel.isShown()) {
            helpPanel.setVisibility(View.GONE);
            uiHandler.sendEmptyMessage(0);
        } else {
            super.onBackPressed();
        }
    }

	/**
	 * The order matters: the data uri is fixed up first, because both the space check and the load
	 * read it.
	 */
	private void initializeAfterPermission() {
		// A SEND share carries the photo in EXTRA_STREAM instead of the data.
		if (getIntent().getData() == null) {
			getIntent().setDataAndType((Uri) getIntent().getParcelableExtra(Intent.EXTRA_STREAM), getIntent().getType());
		}
		// 20971520 bytes is 20 MiB; with write permission granted and less space than that,
		// message 27 shows a toast and then closes.
		boolean hasEnoughSpace = CameraStorage.isSpaceEnoughOrReadOnly(this, getIntent().getData(), 20971520L);
		if (PermissionHelper.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
				&& !hasEnoughSpace) {
			uiHandler.sendEmptyMessage(27);
		} else if (!scanFinished) {
		    scanFinished = true;
		    Log.e(tag, "has not Finished Scan yet.finish.");
		    Intent intent = new Intent(MakeUpActivity.this, MakeUpActivity.class);
		    intent.setData(getIntent().getData());
		    startActivity(intent);
		    finish();
		    Process.killProcess(Process.myPid());
		} else {
		    // The layout is set before the permission request so the system prompt appears over
		    // it; without the permission no view is bound and nothing is loaded.
		    setContentView(AppUtils.getResourceId(MakeUpActivity.this, "makeup_activity", "layout"));

		    if (PermissionHelper.checkPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
		        PermissionHelper.requestPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE", true);
		    } else {
		        itemPopulator = new MakeUpItemPopulator(this);

		        initViews();
		        // With no external storage the load is abandoned and loadingFailed is set, so that
		        // onStart does not repeat the same toast.
		        if (!CameraStorage.isExternalMounted()) {
		            MakeupToast.getInstance().showWithDuration(getString(R.string.loading_data_error_upan), 2000, MakeUpActivity.this);
		            uiHandler.sendEmptyMessageDelayed(0, 2000);
		            loadingFailed = true;
		        } else {
		        	progressDialog = new com.brarara.makeup.beautymakeup.LoadingDialog(MakeUpActivity.this, loadingDialog);
		            Intent intent = getIntent();
		            imageUri = intent.getData();
		            fromBoya = intent.getBooleanExtra("is_from_boya", false);
		            fromThirdParty = intent.getBooleanExtra("is_from_third_party", false);

		            // A launch without an image has nothing to edit and closes.
		            if (imageUri != null) {
		                imageReady = false;

		                loadImageFromUri(imageUri);
		            } else {
		                finish();
		            }

		            getIntent().getIntExtra("makeup_module", 1);
		            // The listener is registered before the service starts, so backAdListener can
		            // receive its callback.
		            registerAdService();
					if(getIntent().getBooleanExtra("is_from_third_party", false)){
						AppUtils.initThirdParty(getApplicationContext());
					}
		        }
		    }
		}
	}

    /**
     * Binds the top bar buttons and scan views and reads the discard preference; every load path
     * uses these fields, so this must run first.
     */
    private void initViews() {
    	Log.e(tag, "initViews begin");

		topBar = findViewById(R.id.makeup_topbar);
        cancelButton = findViewById(R.id.makeup_cancel_btn);
        restoreButton = findViewById(R.id.makeup_restore_btn);
        confirmButton = findViewById(R.id.makeup_confirm_btn);
        nextText = findViewById(R.id.makeup_next_text);
        mainPhoto = findViewById(R.id.main_photo);

        scanText = findViewById(R.id.scan_Text);

        bottomImage = findViewById(getResources().getIdentifier("makeup_bottom_imageView", "id", getPackageName()));
        cancelButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        restoreButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        nextText.setOnClickListener(this);
        // prefsEditor is kept for the theme listener, which commits the discard flag through it.
        prefs = getSharedPreferences("makeupactivity_sp", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        discardWarningPending = prefs.getBoolean("ShowDiscardDialog", true);
        showNavButtons();

		scanTextView = findViewById(R.id.makeup_scan_text);

        Log.e(tag, "initViews end");
        leftAdView = findViewById(R.id.makeup_ad_left);
        rightAdView = findViewById(R.id.makeup_ad_right_bottom);
    }

    /**
     * Called before a new image is decoded and in onDestroy; only resultBitmap is nulled here, the
     * other three fields keep references to recycled bitmaps until reassigned.
     */
    private void recycleBitmaps() {
        recycleBitmap(workBitmap);
        recycleBitmap(backupBitmap);
        recycleBitmap(resultBitmap);
        resultBitmap = null;
        recycleBitmap(originalBitmap);
    }

    private void startImageProcessing() {
        // The scan screen hands on the face points it found (from eye points placed by hand when
        // it found no face); they go where a load task's result goes, with no search again.
        int[] positions = getIntent().getIntArrayExtra("positions");
        if (positions != null) {
            setPositions(positions);
            return;
        }
    	// Ads are hidden and the scan text shown while LoadTask searches for the face;
    	// finishScanning undoes both once points arrive.
    	setAdsVisible(false);
		showScanningState();
		
        // The gallery flag counts only when the second picture flag is absent.
        boolean isFromGallery = getIntent().getBooleanExtra("is_gallery", false);
        boolean isBeautysnapPicture = getIntent().getBooleanExtra("is_beautysnappicture", false);
        boolean fromGallery = isFromGallery && !isBeautysnapPicture;

        loadTask = new LoadTask(this);
        loadTask.setFromGallery(fromGallery);
        try {
	        // OutOfMemoryError is caught only while the task is being started; the user sees a
	        // toast and the screen stays open.
	        TaskRunner.execute(loadTask, new Bitmap[] {workBitmap, workBitmap});
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            Toast.makeText(MakeUpActivity.this, getString(AppUtils.getResourceId(MakeUpActivity.this, "makeup_outofmemory", "string")), Toast.LENGTH_LONG).show();
        }
    }

    private void showScanningState() {
    	topBar.setVisibility(View.GONE);
    	scanTextView.setVisibility(View.VISIBLE);
    	showLoading();
	}

	/**
	 * Starts the three-second poll handled by message 30.
	 */
	private void scheduleScanTimeout() {
		uiHandler.sendEmptyMessageDelayed(30, 3000);
	}

	/**
	 * Runs when no face points were found. If the manual helper is already showing, this is a
	 * second failure and only a toast follows; otherwise the helper shows workBitmap and the touch
	 * view is cleared under it.
	 */
	private void startManualMode() {
		imageReady = true;
		if (manualTask != null && manualTask.isShown()) {
			dismissProgress();
			Toast.makeText(this, getString(R.string.makeup_manual_failed), Toast.LENGTH_SHORT).show();
		} else {
			manualTask = new ManualAdjustHelper(this);
			manualTask.show(workBitmap);
			editorView.getTouchView().setImageBitmap(null);
		}
	}

	/**
	 * Undoes showScanningState: progress dismissed, scan text hidden, ads shown again.
	 */
	private void finishScanning() {
		dismissProgress();
    	scanTextView.setVisibility(View.GONE);
    	setAdsVisible(true);
	}

	/**
	 * Replaces whatever is in the view area with a new TouchPointContainer built on workBitmap, so
	 * each load gets its own editorView.
	 */
	private void setupTouchView() {
        LinearLayout viewArea = findViewById(getResources().getIdentifier("ll_viewArea", "id", getPackageName()));
        viewArea.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        editorView = new TouchPointContainer(MakeUpActivity.this, workBitmap);
        viewArea.addView(editorView, layoutParams);
    }

    private void hideProduceDrawing() {
        getTouchView().setNeedDrawProduce(false);
        getTouchView().invalidate();
    }

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // From API 23 the write permission is requested at run time under request code 1;
        // onRequestPermissionsResult then continues setup or finishes.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
    		requestPermissions(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
		} else {
			initializeAfterPermission();
		}
		
	}

	/**
	 * Reuses the launch intent, so the relaunched screen gets the same image and extras; reached
	 * through message 19 from the timeout dialog's refresh button.
	 */
	private void restartActivity() {
		Intent intent = getIntent();
		intent.setClassName(getPackageName(), "com.brarara.makeup.gallery3d.makeup.MakeUpActivity");
		startActivity(intent);
		finish();
	}

	/**
	 * The dialog cannot be cancelled, so the user must pick refresh (message 19) or exit (message
	 * 0).
	 */
	private void showTimeoutDialog() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(AppUtils.getResourceId(this, "makeup_dialog_title", "layout"), null);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCustomTitle(view);
		builder.setMessage(AppUtils.getResourceId(MakeUpActivity.this,
				"makeup_time_out_message", "string"));
		builder.setPositiveButton(AppUtils.getResourceId(MakeUpActivity.this,
				"makeup_refresh", "string"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				uiHandler.sendEmptyMessageDelayed(19, 0);
			}
		});

		builder.setNegativeButton(AppUtils.getResourceId(MakeUpActivity.this,
				"makeup_exit", "string"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				uiHandler.sendEmptyMessageDelayed(0, 0);
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * True when the third-party extra is set or the action is SEND or EDIT; in that case a
	 * finished save returns to the caller with no share page.
	 */
	private boolean isExternalLaunch() {
		boolean isthird = getIntent().getBooleanExtra("is_from_third_party", false);
		String action = getIntent().getAction();
		try {
			if (!TextUtils.isEmpty(action)) {
				if (action.equals("android.intent.action.SEND") || action.equals("android.intent.action.EDIT"))
					isthird = true;
			}
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
		return isthird;
	}

    /**
     * Restores the main panel and hides the secondary one, animating animatedPanel back in.
     */
    private void showAnimatedPanel() {
		primaryPanel.setVisibility(View.VISIBLE);
        secondaryPanel.setVisibility(View.GONE);
        animatedPanel.setAnimation(AdjustUtil.createTranslateAnimation(2, 0.0F, 2, 0.0F, 2, 1.0F, 2, 0.0F, 50L));
        animatedPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Every bitmap currently held is recycled before the new image is decoded; a null decode
     * reaches onBitmapLoaded, which shows the failure toast.
     */
    private void loadImageFromUri(Uri imageUri) {
        recycleBitmaps();
        workBitmap = decodeBitmap(imageUri);
        onBitmapLoaded(workBitmap);
    }

    public static String getMakeupPath(Context context) {
    	return PathUtil.getMakeupPath(context);
    }

    public static String getMakeupDir(Context context) {
    	return PathUtil.getMakeupDir(context);
    }

    /**
     * Passing a view with no id, as onBackPressed does with new View(this), deselects every entry.
     */
    private void selectView(View view) {
        for (int i = 0; i < selectableViews.size(); ++i) {
            View v = selectableViews.get(i);
            if (view.getId() != v.getId())
                v.setSelected(false);
            else {
                v.setSelected(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the share page; only its RESULT_OK closes this screen, and a cancelled
        // share leaves editing open.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                finish();
            }
            return;
        }
        try {
			// Requests 99 and 98 bring back a new image. The returned uri wins; otherwise the file
			// at imagePath is used if it exists, and with neither the current image stays.
			if (requestCode == 99 || requestCode == 98) {
				imageUri = null;
				if (data != null && data.getData() != null) {
					imageUri = data.getData();
				}
				if (imageUri == null) {
					if (imagePath != null && imagePath.length() > 0) {
						File f = new File(imagePath);
						if (!f.exists()) {
							return;
						}
						imageUri = Uri.fromFile(f);
					} else {
						return;
					}
				}
				imageReady = false;
				loadImageFromUri(imageUri);
			} else if (requestCode == 32 && resultCode == RESULT_OK) {
				loadConfig();
				activeMode.getCurrentItem().onHidden();
			}
		} catch (Throwable e){
			e.printStackTrace();
			uiHandler.sendEmptyMessage(20);
		}
    }

    @Override
    public void onBackPressed() {
        // The checks run in order: an open adjust panel is cancelled first, and nothing else
        // happens until the image is ready.
        if (makeupPanel != null && makeupPanel.isPanelShown()) {
            makeupPanel.onClick(makeupPanel.cancelButton);
        } else if (imageReady) {
            // An active operation consumes the back press when apply() returns true.
            if (activeOperation != null && activeOperation.apply()) {
            	if (activeOperation == null) {
            		showAnimatedPanel();
            		selectView(new View(this));
            		pendingView.setSelected(true);
            	}
            } else if (helpPanel != null && helpPanel.isShown()) {
                helpPanel.setVisibility(View.GONE);
                super.onBackPressed();
            } else if (manualTask != null && manualTask.isShown()) {
                manualTask.hide();
                super.onBackPressed();
            } else if (saved) {
            	super.onBackPressed();
            } else if (resultBitmap != null) {
            	showExitDialog("");
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View view) {
        try {
	        // Clicks are ignored while the magnifier is showing; any exception is logged rather
	        // than crashing.
	        if (!editorView.getTouchView().isShowingMagnifier()) {
		        if (view.getId() == R.id.makeup_cancel_btn) {
	                onBackPressed();
	            } else if (view.getId() == R.id.makeup_confirm_btn) {
	            	// The confirm button and the next text do the same thing: pick a cache folder
	            	// by module type, then save.
	            	if (activeMode instanceof BeautyModule) {
	            		CacheHelper.setCacheDir(this, "beauty_module_save");
	            	} else {
	            		CacheHelper.setCacheDir(this, "makeup_module_save");
	            	}
	            	startSave();
	            } else if (view.getId() == getResources().getIdentifier("makeup_next_text", "id", getPackageName())) {
	            	if (activeMode instanceof BeautyModule) {
	            		CacheHelper.setCacheDir(this, "beauty_module_save");
	            	} else {
	            		CacheHelper.setCacheDir(this, "makeup_module_save");
	            	}
	            	startSave();
	            } else if (view.getId() == getResources().getIdentifier("makeup_restore_btn", "id", getPackageName())) {
	                showRestoreDialog(getString(R.string.makeup_restore_all));
	            }
	        }
		} catch (Exception e) {
			Log.e(tag, "An error occured while Onclick.", e);
		}
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!needsRedraw) {
            editorView.getTouchView().restoreLayoutState();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    	if (requestCode == 1) {			
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initializeAfterPermission();
			} else {
				finish();
			}
		}
    }
	

    @Override
	public void onPause() {
		super.onPause();
		// Saves the touch view's layout so onRestart can restore it when needsRedraw is false.
		if (editorView != null && editorView.getTouchView() != null)
			editorView.getTouchView().saveLayoutState();
	}

	@Override
	public void onResume() {
		super.onResume();

        updateAdTag();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Re-checks storage on every start, but skips this once the initial load has already
		// failed for that reason.
		if (!loadingFailed && !CameraStorage.isExternalMounted()) {
            MakeupToast.getInstance().showWithDuration(getString(R.string.loading_data_error_upan), 2000, MakeUpActivity.this);
            uiHandler.sendEmptyMessageDelayed(0, 2000);
        }
	}

	@Override
	protected void onStop() {
		// Flags the stop before the plugin processor is halted.
		stopped = true;
		super.onStop();
	    PluginProcessor.getInstance().stop();
	}

    @Override
    protected void onDestroy() {
    	// Dropping the task references and the ad listener before recycling keeps later callbacks
    	// from reaching this screen's bitmaps through them.
    	loadTask = null;
    	processTask = null;
        unregisterAdService();
        MakeupToast.getInstance().release();
        com.brarara.makeup.beautymakeup.LoadingDialog.resetFlags();
        recycleBitmaps();
        super.onDestroy();
    }

    /**
     * The same dialog serves two paths. For the cancel button, the positive choice applies the
     * active operation until it clears and then leaves. For a theme view, it discards pending
     * operations and replays the theme click.
     */
    private void showDiscardDialog(final View view, String showDoesNot) {
    	LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View titleview = inflater.inflate(getResources().getIdentifier("makeup_dialog_title", "layout", getPackageName()), null);
    	AlertDialog.Builder builder = new AlertDialog.Builder(MakeUpActivity.this);
        builder.setCustomTitle(titleview);
        if(view == cancelButton){
        	builder.setMessage(getResources().getIdentifier("makeup_goto_photo_tip", "string", getPackageName()));
        }else{
        	builder.setMessage(getResources().getIdentifier("makeup_first_discard_dialog_message", "string", getPackageName()));
        }
        builder.setPositiveButton(getResources().getIdentifier("makeup_first_discard_ok", "string", getPackageName()),
        		new DialogInterface.OnClickListener() {
                   public void onClick(final DialogInterface dialog, int id) {
                	   if(view == cancelButton){
		                	while (activeOperation != null) {
							   	activeOperation.apply();
							}
		                	handleBack();
                	   }else{
                		   discardOperations();
                		   dialog.dismiss();
                		   themeClickListener.onClick(view);
                	   }
                   }
               }
        );
        builder.setNegativeButton(getResources().getIdentifier("makeup_first_discard_cancel", "string", getPackageName()), new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
            	   dialog.dismiss();
               }
           }
        );
        builder.create().show();
    }
    
    /**
     * Returns an ARGB_8888 bitmap scaled up to fit the screen when small, or null when decoding
     * fails or memory runs out.
     */
    private Bitmap decodeBitmap(Uri uri) {
        Bitmap bitmap = BitmapUtils.decodeUri(uri, this);
        if (bitmap == null) {
        	bitmap = null;
        } else {
            Bitmap.Config cfg = bitmap.getConfig();
            try {
                // A bitmap whose config is null is left as decoded; every other non-ARGB_8888
                // bitmap is copied to ARGB_8888.
                if (cfg != null && cfg != Bitmap.Config.ARGB_8888) {
                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                // enlarge small images to fit the screen
                if (bitmap.getWidth() < getScreenSize().x * 0.8) {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    double zoomFactor = Math.min(getScreenSize().x*0.90/bitmapWidth, getScreenSize().y*0.75/bitmapHeight);
                    int newWidth = (int)(bitmapWidth*zoomFactor);
                    int newHeight = (int)(zoomFactor*bitmapHeight);
                    bitmap = AppUtils.scaleBitmap(bitmap, newWidth, newHeight, 1);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }
        }

        return bitmap;
    }

    private void showExitDialog(String exitMessage) {
        // Reached when back is pressed with an unsaved result. When the shortcut condition holds,
        // the positive button writes the result straight into the gallery and never runs SaveTask.
        // Otherwise the positive button calls startSave(), lets go of the result field so destroy
        // does not recycle the bitmap being saved, and then calls finish(). The save still runs,
        // but the handler drops messages once isFinishing() is true, so the result intent and
        // share page from message 2 never follow.
        shortcutDialog = BackView.showShortcutDialogByCtrolServer(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (BackView.shorctCondition(getApplicationContext())) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        insertResultToGallery();
                    }
                    BackView.createBeautysnapShortcut(MakeUpActivity.this);
                    shortcutDialog.dismiss();
                    finish();
                } else {
                    shortcutDialog.dismiss();
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        startSave();
                        resultBitmap = null;
                        finish();
                    } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                        finish();
                    }
                }

            }
        });
    }

    /**
     * Confirming resets every bitmap and module value through resetToOriginal; a non-empty message
     * replaces the layout's default text.
     */
    private void showRestoreDialog(String message) {
        final Dialog dialog = new AlertDialog.Builder(this).create();
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(getResources().getIdentifier("makeup_dialog_layout", "layout", getPackageName()), null);

        view.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
        });
        view.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
                resetToOriginal();
			}
        });
		
		if (message != null && message.length() > 0) {
		    ((TextView) view.findViewById(R.id.makeup_dialog_content)).setText(message);
		}

		dialog.show();
		dialog.getWindow().setContentView(view);
    }

    /**
     * Final step of a successful scan: shows the points, loads config.txt, and builds the module
     * requested by the intent.
     */
    private void applyTouchPoints(int[] points) {
    	// When the points came from the manual helper, the helper is hidden and workBitmap goes
    	// back into the touch view it had cleared.
    	if (manualTask != null && manualTask.isShown()) {
    		manualTask.hide(); 
    		editorView.getTouchView().setImageBitmap(workBitmap);
    	}
    	touchPoints = points;
	    topBar.setVisibility(View.VISIBLE);

		editorView.getTouchView().setPoints(points);

        loadConfig();

		// The default here is 2 (makeup), while loadBackAd reads the same extra with a default of
		// 1.
		int intExtra = getIntent().getIntExtra("makeup_module", 2);
		switch (intExtra) {
		case 1:
			beautyMode = new BeautyModule(this);
			activeMode = beautyMode;
			break;
		case 2:
			makeupMode = new MakeUpModule(this);
			activeMode = makeupMode;
			break;
		// Mode 3 returns the points to the caller under "makeup_key_positions" and never builds a
		// module.
		case 3:
			// only the face points were requested
			Intent resultData = new Intent();
			resultData.putExtra("makeup_key_positions", points);
			setResult(RESULT_OK, resultData);
			finish();
			return;
		case 4:
			moduleMode = new StarModuleController(this);
			activeMode = moduleMode;
			// The star controller has no restore button; switchMode shows it again when leaving
			// that module.
			restoreButton.setVisibility(View.GONE);
			break;
		
		default:
			break;
		}
		activeMode.show();

		imageReady = true;
		showPopupAd();
	}

	/**
	 * Null-tolerant, so fields that were never set can be passed straight in.
	 */
	private void recycleBitmap(final Bitmap bitmap) {
        if (bitmap != null)
            bitmap.recycle();
    }

    public void goToBeautySnapMainActivity() {
		Intent intent = new Intent(this, BeautySnapMainActivity.class);
		// CLEAR_TOP brings an existing main screen to the front and closes the screens above it,
		// including this one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("do_not_show_flush", true);
		startActivity(intent);
		finish();
	}

	public void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    public MakeUpItemPopulator getItemPopulator() {
    	return itemPopulator;
    }
    
	public BaseModule getActiveMode() {
		return activeMode;
	}

	/**
	 * Kept in makeupPanel so that back press can cancel the panel while it is shown.
	 */
	public AdjustPanel createMakeupPanel() {
	    return makeupPanel = new AdjustPanel(MakeUpActivity.this);
	}
	
	public void onEditStart() {
    }

	/**
	 * If originalBitmap was recycled, it is decoded again from imageUri, so restore still works
	 * after recycleBitmaps.
	 */
	public void resetToOriginal() {
		if (originalBitmap == null || originalBitmap.isRecycled()) {
			originalBitmap = decodeBitmap(imageUri);
		}
        // The original is displayed while the other three are recycled, so the view never draws a
        // recycled bitmap, and three separate copies are then made so recycling one leaves the
        // others intact.
        getTouchView().setImageBitmap(originalBitmap);

        recycleBitmap(backupBitmap);
        recycleBitmap(resultBitmap);
        recycleBitmap(workBitmap);

        backupBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        resultBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);
        workBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, false);

        getTouchView().setImageBitmap(workBitmap);

		// Module state is cleared too: selections, current item, level values and the combined
		// parameter are reset to empty values.
		if (activeMode != null) {
			activeMode.deselectAll();
			if (activeMode.getCurrentItem() != null) {
				activeMode.getCurrentItem().onLoadFinished();
				activeMode.getCurrentItem().clearSelection();
			}
			activeMode.setLevelValues(AdjustUtil.createValueArray());
			activeMode.setCombineParam(JsonParamUtil.getNullCombineParam());
		}

        // Restore stays disabled until storeResultBitmap records a new edit.
        restoreButton.setEnabled(false);
        setCachedPositions(AdjustUtil.createValueArray());
        setSavedPositions(AdjustUtil.createValueArray());
    }

	public boolean isBeautyModeActive() {
	    // True only for the beauty module with its chest item selected.
	    return activeMode != null && activeMode instanceof BeautyModule ? ((BeautyModule) activeMode).isChestSelected()
	            : false;
	}

	public boolean isMakeupModeActive() {
	    // True only for the makeup module with its spot item selected.
	    return activeMode != null && activeMode instanceof MakeUpModule ? ((MakeUpModule) activeMode).isSpotSelected()
	            : false;
	}

	public void discardOperations() {
		if (pendingOperations != null) {
			for (AdjustTool tool : pendingOperations) {
				tool.onAfterApply();
			}
		}
	}

	/**
	 * Refreshes adEntries first; because only "adpopup" is ever stored, a non-empty map means that
	 * entry is present.
	 */
	public void showPopupAd() {
		loadBackAd();
		if (adEntries != null && adEntries.size() > 0) {
        	AdIconView.initPopup(this, adEntries.get("adpopup"));
		}
	}

	/**
	 * Rounds half away from zero: with density 2.625, 3 dp gives (int)(0.5 + 7.875) = 8 and -3 dp
	 * gives (int)(-0.5 - 7.875) = -8.
	 */
	public int dpToPx(int dp) {
		int direction = dp >= 0 ? 1 : -1;
		return (int) (direction * 0.5f + dp * getResources().getDisplayMetrics().density);
	}

	/**
	 * Cancels any scroller still running, so only one animation drives the scroll view at a time.
	 */
	public void smoothScrollTo(int i, HorizontalScrollView scrollView) {
		if (scrollTask != null) {
			uiHandler.removeCallbacks(scrollTask);
		}

		scrollTask = new SmoothScroller(i, scrollView);
		uiHandler.post(scrollTask);
	}

	public void showLoading() {
        showProgress("");
    }

	/**
	 * A null result shows the failure toast and closes after 1500 ms; otherwise the touch view is
	 * rebuilt and the face search starts.
	 */
	public void onBitmapLoaded(Bitmap result) {
		if (result == null) {
			Toast.makeText(
					MakeUpActivity.this,
					getString(getResources().getIdentifier(
							"makeup_loading_failure", "string",
							getPackageName())), Toast.LENGTH_SHORT).show();
			uiHandler.sendEmptyMessageDelayed(0, 1500);
		} else {
            workBitmap = result;
            setupTouchView();

			startImageProcessing();
		} 
	}

    public int[] getTouchPoints() {
        return touchPoints;
    }

    public int[] getCachedPositions() {
        return cachedPositions;
    }

    public void setCachedPositions(int[] cachedPositions) {
        this.cachedPositions = cachedPositions;
    }

    public void setSavedPositions(int[] savedPositions) {
        this.savedPositions = savedPositions;
    }

    public int[] getSavedPositions() {
        return savedPositions;
    }

    public int[] getActiveOperationPoints() {
        return activeOperation != null ? activeOperation.getPoints() : null;
    }
    
    private void showNavButtons() {
    	cancelButton.setVisibility(View.VISIBLE);
    	nextText.setVisibility(View.VISIBLE);
    }


    public TouchView getTouchView() {
        return editorView.getTouchView();
    }

    /**
     * Returns early when the target module is already active. Otherwise the current result carries
     * into the next module: going from makeup to beauty with an edit makes workBitmap and
     * backupBitmap copies of that edit.
     */
    public void switchMode(int moduleType) {
    	if (activeMode != null) {
    		if (activeMode.getModuleId() == moduleType) {
				return;
			}
    		if (resultBitmap != null && activeMode.getModuleId() != 4) {
				workBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
				backupBitmap = resultBitmap.copy(Bitmap.Config.ARGB_8888, false);
			}
			getTouchView().setImageBitmap(workBitmap);
			// Leaving the star controller drops its result instead of carrying it over, and brings
			// the restore button back.
			if (activeMode.getModuleId() == 4) {
				resultBitmap = null;
				restoreButton.setVisibility(View.VISIBLE);
			}
			activeMode.onHide();
		}
		String message = "";
    	// Only types 1 and 2 are handled; any other value keeps the current module, and the toast
    	// message stays empty.
    	switch (moduleType) {
		case 1:
			if (beautyMode == null) {
				beautyMode = new BeautyModule(this);
			}
			activeMode = beautyMode;
			message = getString(R.string.makeup_switched_to_beauty);
			break;
		case 2:
			if (makeupMode == null) {
				makeupMode = new MakeUpModule(this);
			}
			activeMode = makeupMode;
			message = getString(R.string.makeup_switched_to_makeup);
			break;

		default:
			break;
		}
    	
    	// Every switch starts the new module from default positions and levels.
    	setCachedPositions(AdjustUtil.createValueArray());
    	setSavedPositions(AdjustUtil.createValueArray());
    	setAdsVisible(false);
    	activeMode.setLevelValues(AdjustUtil.createValueArray());
    	activeMode.show();
    	
    	MakeupToast.getInstance().showWithDuration(message, 2000, this);
	}
	
	public Bitmap getWorkBitmap() {
		return workBitmap;
	}
	
    public boolean isProcessing() {
        return processingFlag;
    }

    public boolean isDialogShown() {
        return dialogShown;
    }

    public void setWorkBitmap(final Bitmap bitmap) {
        workBitmap = bitmap;
    }

    /**
     * Used when a rendered result should be shown; it also clears saved so that back press asks
     * before discarding.
     */
    public void setResultBitmap(final Bitmap bitmap) {
    	resultBitmap = bitmap;
		dismissProgress();
    	if (bitmap != null) {
    		editorView.getTouchView().setImageBitmap(resultBitmap);
		}
    	imageReady = true;
    	saved = false;
    }

    /**
     * Records a result without redisplaying it; restore is enabled for every module except the
     * star controller.
     */
    public void storeResultBitmap(final Bitmap bitmap) {
	    if (activeMode != null && !(activeMode instanceof StarModuleController)) {
	        restoreButton.setEnabled(true);
	    }
		resultBitmap = bitmap;
    }

    public void setBackupBitmap(final Bitmap bitmap) {
        backupBitmap = bitmap;
    }

    public Bitmap getBackupBitmap() {
        return backupBitmap;
    }

    public void setLeftAdVisible(boolean isVisible) {
        if (leftAdView != null)
            if (isVisible) {
                leftAdView.setVisibility(View.VISIBLE);
            } else
                leftAdView.setVisibility(View.GONE);
    }

    public void setRightAdVisible(boolean isVisible) {
        if (rightAdView != null)
            if (isVisible) {
                rightAdView.setVisibility(View.VISIBLE);
            } else
                rightAdView.setVisibility(View.GONE);
    }

    public void setAdsVisible(boolean isVisible) {
        setLeftAdVisible(isVisible);
        setRightAdVisible(isVisible);
    }

    public void refreshAd(String adPage, String tagType, int index) {
        if (rightAdView != null) {
            rightAdView.refresh(adPage, tagType, index);
        }
    }

    public void refreshPageAd(String style,String tagType,String adPage){
        if(leftAdView != null){
            leftAdView.refresh(style,tagType,adPage);
        }
    }

    /**
     * 工具调节完毕后保存模块名和模块参数值
     * @param key 模块名
     * @param levels 模块参数值
     * @param isSingleItem true 时存入键值表，否则存入集合
     */
    public void saveParam(String key,String levels,boolean isSingleItem){
        if(isSingleItem){
            // saveParam("one key makeup", "theme2", true) stores "one key makeup" ->
            // "saved_theme2".
            savedParams.put(key, "saved_" + levels);
        }else{
            // In set mode the key is ignored and only the prefixed level string is kept.
            savedKeys.add("saved_" + levels);
        }
    }

    /**
     *  后退更改模块参数
     * @param key 模块名
     * @param isSingleItem true 时从键值表移除，否则从集合移除
     */
    public void removeParam(String key,boolean isSingleItem){
        if(isSingleItem){
            if(savedParams.containsKey(key)){
                savedParams.remove(key);
            }
        }else{
            // The set holds prefixed strings, so only a key passed with its "saved_" prefix
            // removes anything.
            savedKeys.remove(key);
        }
    }

    public void setMakeupConfig(JSONObject config) {
        makeupConfig = config;
    }

    public JSONObject getMakeupConfig() {
        return makeupConfig;
    }

    public void setExtraConfig(JSONObject config) {
        extraConfig = config;
    }

    private void loadBackAd() {
        try {
        	if (AdManager.getInstance(getApplicationContext()).getAllActiveAds() != null) {
        		// Uses the star page type when the module extra is 4 and the makeup page
        		// otherwise, keeping only the first ad returned; any exception is printed and
        		// skipped.
        		ArrayList<AdInfoEntry> popupAdList = AdManager.getInstance(this).getAdsByPageTypeThree(getIntent().getIntExtra("makeup_module", 1) == 4 ? AdManager.PAGE_STAR : AdManager.PAGE_MAKEUP);
        		if (popupAdList != null && popupAdList.size() > 0) {
					adEntries.put("adpopup", popupAdList.get(0));
        		}
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerAdService() {
        AlpPoService.addListener(backAdListener);
        AlpPoService.startService(getApplicationContext());
    }

    private void unregisterAdService() {
        AlpPoService.removeListener(backAdListener);
    }

    private void updateAdTag() {
        try {
            if (activeMode != null) {
                BasePanel panel = activeMode.getCurrentItem();
                if (panel != null) {
                    // Runs from onResume so the current panel's left icon uses the panel's
                    // resource prefix plus "_Left_".
                    panel.addLeftIcon(panel.resourcePrefix + "_Left_");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgress(String message) {
		try {
			// One LoadingDialog is created lazily and reused, with its message replaced on each
			// call; errors from show() are printed and ignored.
			if (loadingDialog == null) {				
				loadingDialog = new LoadingDialog(this, message);
			}
			loadingDialog.setMessage(message);
			loadingDialog.show();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
    }

    public void dismissProgress() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
    }

    @Override
    public void setPositions(int[] positions) {
    	try {
    		// Called with the load result: null means no face was found and manual placement
    		// starts; otherwise originalBitmap is copied from workBitmap for restore before the
    		// points are applied.
    		finishScanning();
			if (positions != null) {
				editorView.getTouchView().setImageBitmap(workBitmap);
				originalBitmap = workBitmap.copy(Bitmap.Config.ARGB_8888, false);
				applyTouchPoints(positions);
			} else {
				startManualMode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    public void rescan(int[] positions) {
    	// Blocks editing until new points arrive. LoadTask gets the given positions and two
    	// separate copies of workBitmap, so the task never shares the bitmap the view shows.
    	imageReady = false;
    	try {
    		showLoading();
    		loadTask = new LoadTask(this,positions);
			TaskRunner.execute(loadTask, new Bitmap[] {workBitmap.copy(Bitmap.Config.ARGB_8888, false), workBitmap.copy(Bitmap.Config.ARGB_8888, false)});
		} catch (Throwable e) {
			e.printStackTrace();
		}
    }

    /**
     * Confirming switches to the makeup module (type 2).
     */
    public void showSwitchDialog(String message) {
        final Dialog dialog = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.makeup_dialog_layout, null);

        view.findViewById(R.id.makeup_dialog_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.makeup_dialog_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switchMode(2);
            }
        });

        if(message != null && message.length() > 0){
            ((TextView) view.findViewById(R.id.makeup_dialog_content)).setText(message);
        }

        dialog.show();
        dialog.getWindow().setContentView(view);
    }

    public void startSave() {
        // 10485760 bytes is 10 MiB; below that the save is refused and message 28 closes the
        // screen.
        if (!CameraStorage.isSpaceEnoughOrReadOnly(this, getIntent().getData(), 10485760L)) {
            uiHandler.sendEmptyMessage(28);
        } else {
            saveTask = new SaveTask(this, imageUri, null, new SaveTask.SaveListener() {
                @Override
                public void onSaveFailed() {
                    uiHandler.sendEmptyMessage(8);
                }

                @Override
                public void onSaveSuccess(Uri uri, String path) {
                    // The progress dialog is dismissed at 1300 ms and message 2 follows at 1500
                    // ms, so the dialog is gone before the result or share page appears.
                    uiHandler.sendEmptyMessageDelayed(6, 1300L);
                    Message message = uiHandler.obtainMessage(2);
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", path);
                    bundle.putParcelable("imageUri", uri);
                    message.setData(bundle);
                    uiHandler.sendMessageDelayed(message, 1500L);
                    saved = true;
                }

                @Override
                public void onSaveError() {
                    uiHandler.sendEmptyMessage(9);
                }
            });
            // With no edit made, the unedited workBitmap is copied and saved as the result.
            if (resultBitmap == null) {
                resultBitmap = workBitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            TaskRunner.execute(saveTask, new Bitmap[] {resultBitmap});
            afterSaveStarted();
        }
    }

    public void insertResultToGallery() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 100, titled and timestamped with the current time in milliseconds.
        getResultBitmap().compress(Bitmap.CompressFormat.JPEG, 100, stream);
        CameraStorage.saveImage(getContentResolver(), "" + System.currentTimeMillis(), System.currentTimeMillis(),
                null, 0, stream.toByteArray(), getResultBitmap().getWidth(), getResultBitmap().getHeight());
    }

    public Bitmap getResultBitmap() {
        return resultBitmap;
    }

	public Point getScreenSize() {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		return new Point(displayMetrics.widthPixels, displayMetrics.heightPixels);
	}

	/**
	 * Returns false when config.txt is empty, missing or unparsable; on success the JSON is kept
	 * as makeupConfig and passed to JsonParamUtil with the two parameter lists.
	 */
	public boolean loadConfig() {
        boolean isSuccess = true;
        try{
            String content = FileUtils.readFile(getMakeupPath(this)+File.separator+"config.txt");
            if(content!=null&&content.length()>=1){
                JSONObject object = new JSONObject(content);
                setMakeupConfig(object);
                JsonParamUtil.parseJsonToObj(combineParams, singleParams, object);
            }else{
                isSuccess = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
	}

    /**
     * True only while the beauty module's current panel is a ThinFaceController showing its manual
     * view.
     */
    public boolean hasAdjustedBeauty() {
        boolean hasAdjusted = false;
        if(activeMode != null && activeMode instanceof BeautyModule) {
            BasePanel panel = activeMode.getCurrentItem();
            if(panel instanceof ThinFaceController) {
                hasAdjusted = ((ThinFaceController)panel).isManualShown();
            }
        }
        return hasAdjusted;
    }

    public void hideTopBar() {
    	topBar.setVisibility(View.GONE);
	}

    /** Scrolls a HorizontalScrollView step by step by the given distance. */
    class SmoothScroller implements Runnable {
        private int remaining = 0;
        private boolean reverse;
        private HorizontalScrollView scrollView;

        public SmoothScroller(int distance, HorizontalScrollView scrollView) {
            // The sign only sets the direction; the count is kept positive.
            if (distance < 0) {
                reverse = true;
                distance = -distance;
            }
            remaining = distance;
            this.scrollView = scrollView;
        }

        @Override
        public void run() {
            if (remaining > 0) {
                if (reverse) {
                    scrollView.smoothScrollBy(-2, 0);
                } else {
                    scrollView.smoothScrollBy(2, 0);
                }
                remaining -= 2;
                uiHandler.postDelayed(this, 5L);
            }
        }
    }
}
