/*
 * Loads the image named by the launching intent's URI, shows it, and lets the user edit it with
 * six EditPanel tools chosen from the bottom bar. onCreate asks for storage permission under
 * request code 1 when needed, and initEditor runs only once it is granted. initEditor builds the
 * tools in the fixed order that selectTool indexes, wires the views and displays the original.
 * Edits are committed through setEditedBitmap into an undo/redo list that the goback and goto
 * buttons walk. The panels are built with this activity and share its state: originalBitmap,
 * editedBitmap and the history index. Saving runs a SaveTask, then either finishes the activity or
 * hands the result to a share activity.
 */
package com.brarara.sdk.imageedit.editphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarara.PermissionHelper;
import com.brarara.library.app.BaseActivity;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.view.MakeupPageAdManagerView;
import com.brarara.library.dy.vo.AdInfoEntry;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.ui.FixGridLinearLayout;
import com.brarara.library.ui.LoadingDialog;
import com.brarara.library.util.AppUtils;
import com.brarara.library.util.BitmapUtils;
import com.brarara.library.util.SaveTask;
import com.brarara.library.util.TaskRunner;
import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.rotate.AdjustPanel;
import com.brarara.sdk.imageedit.editphoto.rotate.BokehTool;
import com.brarara.sdk.imageedit.editphoto.rotate.CropPanel;
import com.brarara.sdk.imageedit.editphoto.rotate.EditPanel;
import com.brarara.sdk.imageedit.editphoto.rotate.FilterTool;
import com.brarara.sdk.imageedit.editphoto.rotate.MosaicTool;
import com.brarara.sdk.imageedit.editphoto.rotate.RotateController;
import com.brarara.sdk.imageedit.editphoto.ui.CustomDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class EditPhotoActivity extends BaseActivity implements OnClickListener, OnTouchListener {

	private final int defaultMode = 0;

	private FixGridLinearLayout bottomBar;
	private View topBar;
	private View secondBottomBar;
	private View backButton;
	private TextView saveButton;
	private View resetButton;
	private View goBackButton;
	private View gotoButton;
	private TextView currentTitle;

	private View blurButton;
	private View cropButton;
	private View rotateButton;
	private View realBokehButton;
	private View mosaicButton;
	private View adjustButton;

	private ImageView bottomImageView;
	private View homeButton;

	public View mainViewParent;
	private boolean pendingFlag = false;
	public boolean portrait = true;

	public ImageView mainImageView;
	public View compareButton;
	private MakeupPageAdManagerView adView;

	public LoadingDialog loadingDialog;
	public String packageName;
	/**
	 * The baseline image shown by compare and reset; a successful save replaces it with a copy of
	 * the saved bitmap.
	 */
	public Bitmap originalBitmap;
	/**
	 * Null means there are no edits to show; getCurrentBitmap prefers this bitmap whenever it is
	 * set and not recycled.
	 */
	public Bitmap editedBitmap;
	private List<EditPanel> tools;
	/**
	 * Committed edit results, oldest first; the original image is never stored in this list.
	 */
	private List<Bitmap> history = new ArrayList<Bitmap>();
	/**
	 * -1 means the original is current; otherwise this is the position in history of the bitmap
	 * now shown.
	 */
	private int historyIndex = -1;
	/**
	 * The last tool panel selected; it stays null until the first tool button is tapped.
	 */
	private EditPanel currentTool;
	/**
	 * Message 1 finishes the activity, 3 shows the loading dialog and 4 dismisses it. Because both
	 * are queued here, showLoading and hideLoading can check hasMessages to avoid queuing the same
	 * request twice.
	 */
	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			final int status = msg.what;
			switch (status) {
			case 1:
				finish();
				break;
			case 3:
				if (loadingDialog != null) { loadingDialog.show(); }
				break;
			case 4:
				if (loadingDialog != null) { loadingDialog.dismiss(); }
				break;
			}
		}
	};

	private final int unsetValue = -1;

	/**
	 * Confirming the previous tool before hiding it means switching tools keeps its work rather
	 * than discarding it. The indices follow initEditor's order: blur→FilterTool 0, rotate→1,
	 * crop→2, realbokeh→BokehTool 3, mosaic→4, adjust→5. An unknown id leaves the old, now hidden,
	 * tool as currentTool.
	 */
	private void selectTool(int resId) {
		if (currentTool != null) {
			currentTool.confirm();
			currentTool.hide();
		}

		setSecondBarVisible(true);
		setCompareEnabled(false);

		if (resId == R2.IdRes.editphoto_blur_btn) {
			currentTool = tools.get(0);
			currentTool.show();
		} else if (resId == R2.IdRes.editphoto_rotate_btn) {
			currentTool = tools.get(1);
			currentTool.show();
		} else if (resId == R2.IdRes.editphoto_crop_btn) {
			currentTool = tools.get(2);
			currentTool.show();
		} else if (resId == R2.IdRes.editphoto_realbokeh_btn) {
			currentTool = tools.get(3);
			currentTool.show();
		} else if (resId == R2.IdRes.editphoto_mosaic_btn) {
			currentTool = tools.get(4);
			currentTool.show();
		} else if (resId == R2.IdRes.editphoto_adjust_btn) {
			currentTool = tools.get(5);
			currentTool.show();
		}
	}

	/**
	 * Starts a share activity by class name inside this app's package and passes it the source and
	 * result URIs. The same intent is set as this activity's result first. Request code 100 is
	 * matched in onActivityResult, which finishes this activity when the share screen returns OK.
	 * Any exception, including one from a missing intent URI, is printed and ignored.
	 */
	private void openShareActivity(Uri uri) {
		try {
			Intent intent = new Intent();
			String clzName = "com.brarara.makeup.gallery3d.makeup.BoyaaShareActivity";
			intent.setClassName(packageName, clzName);
			String oriUri = getIntent().getData().toString();
			String resultUri = uri.toString();
			intent.putExtra("ORIGINAL_URI", oriUri);
			intent.putExtra("RESULT_URI", resultUri);
			intent.putExtra("WHERE_FROM", 4);
			intent.putExtra("flag_from_key", 2);
			intent.setData(uri);
			setResult(Activity.RESULT_OK, intent);
			startActivityForResult(intent, 100);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null views are skipped, so a layout without one of the buttons still works.
	 */
	private void setClickListeners(View... views) {
		for (View v : views) {
			if (v != null) { v.setOnClickListener(this); }
		}
	}

	private Bitmap loadBitmap(Uri uri) { return BitmapUtils.decodeUri(uri, this); }
	private void recycleBitmap(Bitmap bitmap) { if (bitmap != null && !bitmap.isRecycled()) { bitmap.recycle(); } }
	
	/**
	 * If permission is still missing, it is requested and nothing else is set up, so tools, views
	 * and bitmaps stay null. The activity is also left in that state.
	 */
	private void initEditor() {
		int permission = PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		if (permission != PackageManager.PERMISSION_GRANTED) {
			PermissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		} else {
			packageName = getPackageName();
			Uri uri = getIntent().getData();
			originalBitmap = loadBitmap(uri);
			
			// The order of these six tools is the index contract that selectTool relies on.
			tools = new ArrayList<EditPanel>();
			tools.add(new FilterTool(this));
			tools.add(new RotateController(this));
			tools.add(new CropPanel(this));
			tools.add(new BokehTool(this));
			tools.add(new MosaicTool(this));
			tools.add(new AdjustPanel(this));

			loadingDialog = new LoadingDialog(this, R2.AnimRes.gyl_anim_loading_beautysnap);
			initViews();
			
			String action = getIntent().getAction();
			secondBottomBar.setVisibility(View.GONE);
			// Only a bitmap wider than it is tall counts as landscape; a null bitmap counts as
			// portrait.
			portrait = !(originalBitmap != null && originalBitmap.getWidth() > originalBitmap.getHeight());
			// A null bitmap makes showImage show an error and finish the activity after 1.5 s.
			showImage(originalBitmap);
			showAd();
			if (getIntent().getBooleanExtra("is_from_third_party", false)) {
				AppUtils.reportThirdPartyLaunch(getApplicationContext());
			}
			refreshAd(AdManager.PAGE_EDIT, "null", AdInfoVo.Position.POSITION_EDIT_ICON_LEFT);
		}
	}
	
	/**
	 * With a tool open, back reverts and closes that tool and restores the main title. With live
	 * edits it asks first, and only button 0 finishes. Otherwise it finishes at once.
	 */
	private void handleBackPress() {
		if (currentTool != null && currentTool.visible) {
			setSecondBarVisible(false);
			currentTool.revert();
			currentTool.hide();
			deselectAllTools();
			currentTool.visible = false;
			currentTitle.setText(R2.StringRes.sdk_edit_app_name);
		} else if (editedBitmap != null && !editedBitmap.isRecycled()) {
			CustomDialogHelper.showDialog(this, null, new CustomDialogHelper.ResultListener() {
				@Override
				public void onResult(int btnIndex) {
					switch (btnIndex) {
					case 0:
						finish();
						break;
					default:
						break;
					}
				}}, null);
		} else {
			finish();
		}
	}
	
	private void confirmReset() {
		// Button 0 puts the original back and drops the edited bitmap, so a later save writes the
		// original; redo can still step forward through the edits. With no edits, reset finishes
		// the activity.
		if (editedBitmap != null && !editedBitmap.isRecycled()) {
			CustomDialogHelper.showDialog(this, getString(R2.StringRes.sdk_edit_custom_dialog_reset_content), new CustomDialogHelper.ResultListener() {
						@Override
						public void onResult(int btnIndex) {
							switch (btnIndex) {
							case 0:
								historyIndex = -1;
								editedBitmap = null;
								mainImageView.setImageBitmap(originalBitmap);
								break;
							default:
								break;
							}
						}}, null);
		} else {
			finish();
		}
	}
	
	/**
	 * The grid's cell width is set to the full screen width, and its cell height to the height of
	 * the bottom background drawable's bitmap.
	 */
	private void initViews() {
		bottomBar = findViewById(R2.IdRes.editphoto_bottombar);
		topBar = findViewById(R2.IdRes.editphoto_topbar);
		backButton = findViewById(R2.IdRes.editphoto_back_btn);
		saveButton = findViewById(R2.IdRes.editphoto_save_btn);
		resetButton = (TextView) findViewById(R2.IdRes.editphoto_reset_btn);
		goBackButton = (TextView) findViewById(R2.IdRes.editphoto_goback_btn);
		gotoButton = (TextView) findViewById(R2.IdRes.editphoto_goto_btn);
		currentTitle = findViewById(R2.IdRes.editphoto_current_title);
		
		bottomBar.setmCellWidth(AppUtils.getDisplayMetrics(this).widthPixels);
		BitmapDrawable bottomBarBgd = (BitmapDrawable) getResources().getDrawable(R2.DrawableRes.sdk_edit_bg_bottom);
		bottomBar.setmCellHeight(bottomBarBgd.getBitmap().getHeight());

		blurButton = findViewById(R2.IdRes.editphoto_blur_btn);
		cropButton = findViewById(R2.IdRes.editphoto_crop_btn);
		mosaicButton = findViewById(R2.IdRes.editphoto_mosaic_btn);
		rotateButton = findViewById(R2.IdRes.editphoto_rotate_btn);
		realBokehButton = findViewById(R2.IdRes.editphoto_realbokeh_btn);
		adjustButton = findViewById(R2.IdRes.editphoto_adjust_btn);

		mainViewParent = findViewById(R2.IdRes.editphoto_main_view_parent);
		bottomImageView = findViewById(R2.IdRes.editphoto_bottom_imageView);
		homeButton = findViewById(R2.IdRes.editphoto_home_btn);

		setClickListeners(backButton, saveButton, resetButton, goBackButton, gotoButton, 
				  cropButton, mosaicButton, rotateButton, realBokehButton, blurButton, adjustButton,homeButton);

		secondBottomBar = findViewById(R2.IdRes.editphoto_second_bottombar);

		mainImageView = findViewById(R2.IdRes.editphoto_main_view);

		compareButton = findViewById(R2.IdRes.editphoto_compare_btn);
		// A touch listener, not a click listener, so the original shows for as long as the button
		// is held.
		compareButton.setOnTouchListener(this);

		adView = findViewById(R2.IdRes.editphoto_ad_left);
	}

	/**
	 * With no edits the original itself is saved, and editedBitmap then points to it.
	 */
	private void saveImage() {
		if (editedBitmap == null) { editedBitmap = originalBitmap; }
		
		SaveTask task = new SaveTask(this, getIntent().getData(), null, new SaveTask.Callback() {
					@Override
					public void onStart() { showLoading(); }

					@Override
					public void onFailed() { hideLoading(); }
					
					@Override
					public void onSuccess(Uri outputUri, String outPath) {
						// An immutable ARGB_8888 copy becomes the new baseline, so compare shows
						// the saved state afterwards.
						originalBitmap = editedBitmap.copy(Bitmap.Config.ARGB_8888, false);
						hideLoading();
						if (isFromThirdParty(EditPhotoActivity.this)) {
							Toast.makeText(EditPhotoActivity.this, R2.StringRes.sdk_edit_save_successed,
									Toast.LENGTH_SHORT).show();
							// Message 1 finishes the activity 400 ms later, leaving time for the
							// toast to appear.
							messageHandler.sendEmptyMessageDelayed(1, 400);
						} else {
							openShareActivity(outputUri);
						}
					}
				});
		
		// The bitmap to write reaches the task as its parameter array.
		TaskRunner.execute(task, new Bitmap[] { editedBitmap });
	}

	/**
	 * Only the first ad entry for the edit page is used.
	 */
	private void showAd() {
		List<AdInfoEntry> items = AdManager.getInstance(getApplicationContext()).getAdsByPage(AdManager.PAGE_EDIT);
		if (items != null && items.size() > 0) {
			AdIconView.initPopup(this, items.get(0));
		}
	}

	/**
	 * If a show request is already queued, no second one is added.
	 */
	public void showLoading() {
		if (messageHandler != null && !messageHandler.hasMessages(3)) { messageHandler.sendEmptyMessage(3); }
	}

	public void hideLoading() {
		if (messageHandler != null && !messageHandler.hasMessages(4)) { messageHandler.sendEmptyMessage(4); }
	}

	/**
	 * A non-null bitmap becomes the new original and is displayed at once.
	 */
	public void showImage(final Bitmap bitmap) {
		if (bitmap == null) {
			Toast.makeText(getBaseContext(), R2.StringRes.sdk_edit_activity_load_img_error, Toast.LENGTH_LONG).show();
			messageHandler.sendEmptyMessageDelayed(1, 1500);
		} else {
			this.originalBitmap = bitmap;
			mainImageView.setImageBitmap(this.originalBitmap);
			new Thread(new Runnable() {
				@Override
				public void run() {
				}
			}).start();
		}
	}

	public void refreshAd(String page, String categoryCode, String position) {
		if (adView != null) { adView.refresh(page, categoryCode, position); }
	}

	/**
	 * 设置底部条是否可见
	 */
	public void setSecondBarVisible(boolean visible) {
		if (visible) {
			if (secondBottomBar != null) { secondBottomBar.setVisibility(View.VISIBLE); }
		} else {
			if (secondBottomBar != null) { secondBottomBar.setVisibility(View.GONE); }
		}
	}

	/**
	 * 是否使能Compare对比
	 */
	public void setCompareEnabled(boolean enabled) {
		if (enabled) {
			if (compareButton != null) {
				compareButton.setEnabled(true);
				compareButton.setVisibility(View.VISIBLE);
			}
		} else {
			if (compareButton != null) {
				compareButton.setEnabled(false);
				compareButton.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Clears the selected state on every child of the bottom bar; errors are printed and ignored.
	 */
	public void deselectAllTools() {
		try {
			if (bottomBar != null) {
				int toolCount = bottomBar.getChildCount();
				for (int i = 0; i < toolCount; i++) { bottomBar.getChildAt(i).setSelected(false); }
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Showing the view also resets its bitmap from getCurrentBitmap, so it reflects the latest
	 * edit or undo.
	 */
	public void setImageVisible(boolean visible) {
		if (visible) {
			if (mainImageView != null) {
				mainImageView.setImageBitmap(getCurrentBitmap());
				mainImageView.setVisibility(View.VISIBLE);
			}
		} else {
			if (mainImageView != null) { mainImageView.setVisibility(View.INVISIBLE); }
		}
	}

	/**
	 * If there is no live edit and the original is null or recycled, the original is decoded again
	 * from the intent URI before it is returned.
	 */
	public Bitmap getCurrentBitmap() {
		if (editedBitmap != null && !editedBitmap.isRecycled()) {
			return editedBitmap;
		} else {
			if (originalBitmap == null || originalBitmap.isRecycled()) {
				originalBitmap = loadBitmap(getIntent().getData());
			} 
			return originalBitmap;
		}
	}

	public void setEditedBitmap(Bitmap bitmap) {
		this.editedBitmap = bitmap;
		// A committed edit drops the steps that were undone and becomes the newest step.
		while (history.size() > historyIndex + 1) { history.remove(history.size() - 1); }
		// Example: history [A,B,C] after two undos has index 0. Committing D removes C and B,
		// leaving [A,D] with index 1.
		history.add(bitmap);
		historyIndex = history.size() - 1;
	}

	/**
	 * Undo (-1) and redo (1) move through the committed edits; index -1 is the original.
	 */
	private void stepHistory(int step) {
		int index = historyIndex + step;
		// Example with history [A,B] and index 1: undo shows A, a second undo reaches -1 and shows
		// the original, and a third gives -2, which is ignored. Redo from index 1 gives 2, which
		// equals the size and is ignored.
		if (index < -1 || index >= history.size()) { return; }
		historyIndex = index;
		editedBitmap = index < 0 ? null : history.get(index);
		mainImageView.setImageBitmap(getCurrentBitmap());
	}

	public void setTopBarVisible(boolean visible) {
		if (visible) {
			if (topBar != null) { topBar.setVisibility(View.VISIBLE); }
		} else {
			if (topBar != null) { topBar.setVisibility(View.GONE); }
		}
	}

	/**
	 * If startActivity throws, the Throwable is swallowed and finish is never reached, so the
	 * editor stays open.
	 */
	public void openBeautySnap() {
		try {
			Intent i = new Intent();
			i.putExtra("do_not_show_flush", true);
			String clzName = "com.brarara.makeup.beautymakeup.BeautySnapMainActivity";
			i.setClassName(getPackageName(), clzName);
			startActivity(i);
			finish();
		} catch (Throwable e) {}
	}

	public void setBottomBarVisible(boolean visible) {
		if (visible) {
			if (bottomBar != null) { bottomBar.setVisibility(View.VISIBLE); }
		} else {
			if (bottomBar != null) { bottomBar.setVisibility(View.GONE); }
		}
	}

	public View getBottomBar() { return bottomBar; }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 100 comes from openShareActivity; an OK result closes the editor too.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) { finish(); }
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == R2.IdRes.editphoto_back_btn) {
			handleBackPress();
		} else if (id == R2.IdRes.editphoto_home_btn) {
			openBeautySnap();
		} else if (id == R2.IdRes.editphoto_save_btn) {
             saveImage();
		} else if (id == R2.IdRes.editphoto_reset_btn) {
			 confirmReset();
        } else if (id == R2.IdRes.editphoto_goback_btn) {
			stepHistory(-1);
        } else if (id == R2.IdRes.editphoto_goto_btn) {
			stepHistory(1);
        } else if (id == R2.IdRes.editphoto_blur_btn || id == R2.IdRes.editphoto_rotate_btn
                    || id == R2.IdRes.editphoto_crop_btn || id == R2.IdRes.editphoto_mosaic_btn
                    || id == R2.IdRes.editphoto_realbokeh_btn || id == R2.IdRes.editphoto_adjust_btn) {
			// Each tool button must contain a TextView tagged "text", because its label becomes
			// the screen title.
			currentTitle.setText(((TextView) v.findViewWithTag("text")).getText());
			selectTool(v.getId());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R2.LayoutRes.sdk_edit_editphoto_activity);
		
		// From API 23 the permission is asked for at runtime under request code 1, which
		// onRequestPermissionsResult matches.
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		} else {
			initEditor();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (loadingDialog != null && loadingDialog.isShowing()) { loadingDialog.dismiss(); }

		// Both bitmaps are recycled only if they are non-null and not already recycled.
		recycleBitmap(originalBitmap);
		recycleBitmap(editedBitmap);
		
		// tools is null when initEditor never ran, for example when permission was denied.
		if (tools != null) {
			for (EditPanel tool : tools) { tool.finish(); }
		}
	}

	/**
	 * Every key event is consumed. Back goes only through handleBackPress, and other keys get no
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return true;
	}

	@Override
	public void onPause() { super.onPause(); }
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 1:
			// an interrupted request delivers empty results
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				initEditor();
			} else {
				// A denial or empty result closes the editor, since nothing can be loaded without
				// the permission.
				finish();
			}
			break;
		}
	}

	@Override
	protected void onResume() { super.onResume(); }

	/**
	 * Pressing compare swaps in the original; release or cancel puts the edited bitmap back. Both
	 * steps happen only while a live edit exists. Returning true on DOWN is what makes the view
	 * receive the later UP or CANCEL. An exception returns false.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		try {
			if (view.getId() != R2.IdRes.editphoto_compare_btn) { return false; }
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (editedBitmap != null && !editedBitmap.isRecycled()) { mainImageView.setImageBitmap(originalBitmap); }
				compareButton.setSelected(true);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (editedBitmap != null && !editedBitmap.isRecycled()) { mainImageView.setImageBitmap(editedBitmap); }
				compareButton.setSelected(false);
				break;
			}
			return true;
		} catch (Exception e) { e.printStackTrace(); }
		return false;
	}
}
