/*
 * Beauty editing screen. It inflates its layout from a ViewStub and stores a panel object as the
 * tag of each tool button. A tap on a tool makes that panel the shared currentItem and shows it.
 * The one-key button toggles its own panel separately, so it can stay selected alongside one
 * adjust tool. Holding the compare button swaps the touch view between the work and result
 * bitmaps, and a first-use badge on the chest button is tracked in shared preferences.
 */
package com.brarara.makeup.gallery3d.makeup.starmodule;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustUtil;
import com.brarara.makeup.gallery3d.makeup.panel.BasePanel;
import com.brarara.makeup.gallery3d.makeup.panel.BeautyEyePanel;
import com.brarara.makeup.gallery3d.makeup.panel.BrightEyePanel;
import com.brarara.makeup.gallery3d.makeup.panel.ChestMakeupPanel;
import com.brarara.makeup.gallery3d.makeup.panel.ChinMakeupPanel;
import com.brarara.makeup.gallery3d.makeup.panel.OneKeyBeautyPanel;
import com.brarara.makeup.gallery3d.makeup.panel.TeethPanel;
import com.brarara.makeup.gallery3d.makeup.panel.ThinFaceController;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;

public class BeautyModule extends BaseModule {
	private LinearLayout moduleList;
	private View onekeyView;
	private View thinView;
	private View chinView;
	private View enlargeEyeView;
	private View brightEyeView;
	private TextView chestView;
	private View teethView;
	private View homeView;
	private View switchToMakeupView;
	private View compareView;
	private View moduleLayout;
	private HorizontalScrollView listScroll;
	/**
	 * True while the chest button carries the 'new' badge drawable. The first chest selection
	 * clears it and records that in preferences.
	 */
	private boolean chestTipShown = false;
	private boolean enabled = true;

	public BeautyModule(MakeUpActivity activity) {
		super(activity);
		// Each module keeps its own level array from AdjustUtil; the adjust callback passes it to
		// the panel when rendering.
		setLevelValues(AdjustUtil.createValueArray());
	}

	/**
	 * Sets the CacheHelper cache directory named after the tapped view; views not listed change
	 * nothing. onClick reaches this only after an adjust tool becomes selected.
	 */
	private void reportClick(View view) {
		if (view == onekeyView) {
			CacheHelper.setCacheDir(activity, "one_key_beauty");
		} else if (view == thinView) {
			CacheHelper.setCacheDir(activity, "thin");
		} else if (view == chinView) {
			CacheHelper.setCacheDir(activity, "chin");
		} else if (view == enlargeEyeView) {
			CacheHelper.setCacheDir(activity, "enlarge");
		} else if (view == brightEyeView) {
			CacheHelper.setCacheDir(activity, "brightEye");
		} else if (view == teethView) {
			CacheHelper.setCacheDir(activity, "teeth");
		} else if (view == switchToMakeupView) {
			CacheHelper.setCacheDir(activity, "switch_to_makeup");
		} else if (view == chestView) {
			CacheHelper.setCacheDir(activity, "breast");
		}
	}

	/**
	 * Reads the panel stored as the one-key tag, so it runs at the end of bindTags. It adds that
	 * panel's icons and makes the activity's ads visible. A failed cast or icon call is caught and
	 * ignored, so binding still completes.
	 */
	private void initOneKeyTag() {
		try {
			if (onekeyView != null) {
				OneKeyBeautyPanel panel = (OneKeyBeautyPanel) onekeyView.getTag();
				panel.addLeftIcon("OneKeyBeautyFace_Left_");
				panel.addRightIcon("OneKeyBeautyFace_Right_Bottom");
				activity.setAdsVisible(true);
			}
		} catch (Throwable e) {
		}
	}

	@Override
	public void bindViews() {
		// The stub can be inflated only once, and the module layout ids exist only after this.
		// show() runs bindViews only on first use.
		ViewStub stub = activity.findViewById(R.id.makeup_beauty_module_layout_stub);
		stub.inflate();
		moduleLayout = activity.findViewById(R.id.makeup_beauty_module_layout);
		onekeyView = moduleLayout.findViewById(R.id.beauty_module_onekey);
		thinView = moduleLayout.findViewById(R.id.beauty_module_thin);
		chinView = moduleLayout.findViewById(R.id.beauty_module_chin);
		enlargeEyeView = moduleLayout.findViewById(R.id.beauty_module_enlarge_eye);
		brightEyeView = moduleLayout.findViewById(R.id.beauty_module_bright_eye);
		chestView = moduleLayout.findViewById(R.id.beauty_module_chest);
		teethView = moduleLayout.findViewById(R.id.beauty_module_Teeth);
		compareView = moduleLayout.findViewById(R.id.beauty_module_compare_btn);
		listScroll = moduleLayout.findViewById(R.id.beauty_module_scroll_List);
		moduleList = moduleLayout.findViewById(R.id.list_beauty_module);
		homeView = moduleLayout.findViewById(R.id.beauty_module_home);
		homeView.setOnClickListener(this);
		// Until sp_key_chest is stored as true, the chest button shows the 'new' drawable on top
		// instead of its normal icon.
		SharedPreferences prefs = activity.getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE);
		boolean chestShown = prefs.getBoolean("sp_key_chest", false);
		if (chestShown == false) {
			Drawable iconTopCache = activity.getResources().getDrawable(R.drawable.makeup_chest_new);
			chestView.setCompoundDrawablesWithIntrinsicBounds(null, iconTopCache, null, null);
			chestTipShown = true;
		}
		compareView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// While the button is pressed, the touch view shows the work bitmap. Release or
				// cancel restores the result bitmap. Each swap happens only if that bitmap exists.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (activity.getWorkBitmap() != null) {
						activity.getTouchView().setImageBitmap(activity.getWorkBitmap());
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (activity.getResultBitmap() != null) {
						activity.getTouchView().setImageBitmap(activity.getResultBitmap());
					}
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the button's own touch handling
				// still runs.
				return false;
			}
		});
		switchToMakeupView = moduleLayout.findViewById(R.id.makeup_switch_to_makeup);
		setClickListeners(onekeyView, thinView, chinView, enlargeEyeView, brightEyeView, teethView, switchToMakeupView,
				chestView);
		// With more than five items, the one-key view is measured unconstrained (mode 0 is
		// UNSPECIFIED). Every child except index 1 and the second-last then gets a quarter of the
		// remaining screen width. For example, a 1080 px screen and a 200 px one-key view give
		// (1080 − 200) / 4 = 220 px each.
		if (moduleList.getChildCount() > 5) {
			onekeyView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
			int width = onekeyView.getMeasuredWidth();
			for (int i = 0; i < moduleList.getChildCount(); i++) {
				if (i != 1 && i != moduleList.getChildCount() - 2) {
					View childView = moduleList.getChildAt(i);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
					params.width = (activity.getScreenSize().x - width) / 4;
					childView.setLayoutParams(params);
				}
			}
		}
	}

	@Override
	public int getModuleId() {
		return 1;
	}

	@Override
	public void bindTags() {
		// Every tool button except home and switch carries its panel as the view tag, and onClick
		// reads it back with getTag.
		onekeyView.setTag(new OneKeyBeautyPanel(activity, this));
		thinView.setTag(new ThinFaceController(activity, this));
		chinView.setTag(new ChinMakeupPanel(activity, this));
		enlargeEyeView.setTag(new BeautyEyePanel(activity, this));
		brightEyeView.setTag(new BrightEyePanel(activity, this));
		teethView.setTag(new TeethPanel(activity, this));
		chestView.setTag(new ChestMakeupPanel(activity, this));
		initOneKeyTag();
	}

	@Override
	public void onShow() {
		moduleLayout.setVisibility(View.VISIBLE);
		setTitle(activity.getString(R.string.makeup_beauty_module));
		// Refreshes the icons of whatever panel was active when the module was last hidden.
		if (currentItem != null) {
			currentItem.updateIcons();
		}
	}

	@Override
	public void onHide() {
		// Clears the selection but keeps currentItem, so a later onShow can refresh it.
		deselectAll();
		moduleLayout.setVisibility(View.GONE);
	}

	@Override
	public void hideControls() {
		activity.hideTopBar();
		moduleList.setVisibility(View.GONE);
		compareView.setVisibility(View.GONE);
		switchToMakeupView.setVisibility(View.GONE);
	}

	@Override
	public void showControls() {
		activity.showTopBar();
		moduleList.setVisibility(View.VISIBLE);
		compareView.setVisibility(View.VISIBLE);
		switchToMakeupView.setVisibility(View.VISIBLE);
	}

	@Override
	public void deselectAll() {
		// The switch and home buttons are never part of the selection state.
		setViewsSelected(false, onekeyView, thinView, chinView, enlargeEyeView, brightEyeView, teethView, chestView);
	}

	public boolean isChestSelected() {
		return chestView.isSelected();
	}

	/**
	 * Same as deselectAll but leaves the one-key button, whose selection is independent of the
	 * adjust tools.
	 */
	public void deselectAdjustItems() {
		setViewsSelected(false, thinView, chinView, enlargeEyeView, brightEyeView, teethView, chestView);
	}

	@Override
	public void onClick(View view) {
		if (view == homeView) {
			activity.goToBeautySnapMainActivity();
		} else if (view == switchToMakeupView) {
			// 2 equals MakeUpModule's module id. The tool list scrolls back to the start.
			activity.switchMode(2);
			listScroll.scrollTo(0, 0);
		} else if (view == onekeyView) {
			// One-key toggles on its own and leaves currentItem untouched. Deselecting applies the
			// none style and resets the panel; selecting renders a preview and shows it.
			OneKeyBeautyPanel panel = (OneKeyBeautyPanel) onekeyView.getTag();
			if (view.isSelected()) {
				panel.applyNoneStyle();
				panel.reset();
				view.setSelected(false);
			} else {
				panel.renderPreview();
				panel.show3();
				view.setSelected(true);
			}
		} else {
			// Tapping the selected tool deselects it and resets currentItem, which stays assigned.
			if (view.isSelected()) {
				view.setSelected(false);
				if (currentItem != null) {
					currentItem.reset();
				}
			} else {
				// Only the adjust tools are cleared, so a selected one-key button survives. The
				// previous panel is reset before the new one replaces it.
				setViewsSelected(false, thinView, chinView, enlargeEyeView, brightEyeView, teethView, chestView);
				if (currentItem != null) {
					currentItem.reset();
				}
				// On the first chest selection while the badge is showing, commit() writes the
				// flag synchronously and the normal selector icon replaces the badge.
				if (chestView == view && chestTipShown) {
					SharedPreferences prefs = activity.getSharedPreferences("makeupactivity_sp",
							Context.MODE_PRIVATE);
					Editor editor = prefs.edit();
					editor.putBoolean("sp_key_chest", true);
					editor.commit();
					chestTipShown = false;
					Drawable iconTopCache = activity.getResources().getDrawable(R.drawable.makeup_chest_icon_seletor);
					chestView.setCompoundDrawablesWithIntrinsicBounds(null, iconTopCache, null, null);
				}
				view.setSelected(true);
				int[] location = new int[2];
				view.getLocationOnScreen(location);
				// Passes the item's screen x minus two fifths of the screen width to
				// smoothScrollTo. For example, at x = 800 on a 1080 px screen, sw = 432 and the
				// target is 368.
				int sw = activity.getScreenSize().x * 2 / 5;
				activity.smoothScrollTo(location[0] - sw, listScroll);
				currentItem = (BasePanel) view.getTag();
				if (currentItem != null) {
					currentItem.show3();
				}
				reportClick(view);
			}
		}
	}

	/**
	 * Both outcomes show the module layout again. Confirm re-renders currentItem with this
	 * module's levels, on the backup bitmap or on the work bitmap when no backup exists, so
	 * currentItem must be set by then.
	 */
	private AdjustPanel.Callback callback = new AdjustPanel.Callback() {
		@Override
		public void onCancel() {
			moduleLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onConfirm() {
			moduleLayout.setVisibility(View.VISIBLE);
			currentItem.startRender(getLevelValues(), activity.getBackupBitmap() == null ? activity.getWorkBitmap()
					: activity.getBackupBitmap());
		}
	};

	private int[] defaultParams = { 0, 0, 0, 0, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 0, 1, 0, 0, 1, 28, 14, 130, 14,
			17, 43, 138, 43, 49, 147, 80, 147, 106, 147, 26, 187, 80, 203, 133, 187, 30, 20, 1, 30, 10, 20 };
}
