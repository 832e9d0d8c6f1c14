/*
 * Makeup editing screen, built like the beauty module. Thirteen tool buttons each carry a panel as
 * their view tag, and tapping one makes that panel the shared currentItem. Unlike the beauty
 * module, deselecting a tool exits and drops its panel. A position button hides the module layout
 * and opens an AdjustPanel obtained from the activity. Its callback either restores the layout or,
 * when needAdjust is set, selects the one-key theme panel or finishes the activity. As a
 * StyleCallback, it selects the one-key theme once a styled bitmap is ready, if no tool is active
 * yet.
 */
package com.brarara.makeup.gallery3d.makeup.starmodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import com.brarara.makeup.gallery3d.makeup.panel.BlackEyePanel;
import com.brarara.makeup.gallery3d.makeup.panel.BlusherPanel;
import com.brarara.makeup.gallery3d.makeup.panel.EyebrowMakeupPanel;
import com.brarara.makeup.gallery3d.makeup.panel.FoundationTool;
import com.brarara.makeup.gallery3d.makeup.panel.LashMakeupPanel;
import com.brarara.makeup.gallery3d.makeup.panel.LensesTool;
import com.brarara.makeup.gallery3d.makeup.panel.LineMakeupPanel;
import com.brarara.makeup.gallery3d.makeup.panel.LipsTool;
import com.brarara.makeup.gallery3d.makeup.panel.NosePanel;
import com.brarara.makeup.gallery3d.makeup.panel.ShadowTool;
import com.brarara.makeup.gallery3d.makeup.panel.SkinPanel;
import com.brarara.makeup.gallery3d.makeup.panel.SpotPanel;
import com.brarara.makeup.gallery3d.makeup.panel.ThemePanel;
import com.brarara.makeup.gallery3d.makeup.processing.StyleBitmapTask.StyleCallback;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;

public class MakeUpModule extends BaseModule implements StyleCallback {
	// 美妆
	private View moduleLayout;
	private View homeView;
	private View switchToBeautyView;

	private LinearLayout moduleList;
	private HorizontalScrollView listScroll;

	private View confirmView;
	private View bottomLayout;
	private View compareView;
	private View positionView;
	private View adjustTipsView;

	private View oneKeyMakeupView;
	private View whiteningView;
	private View spotView;
	private View blackEyeView;
	private View blusherView;
	private View lipsView;
	private View shadowView;
	private View linerView;
	private TextView eyebrowView;
	private View lashView;
	private View lensesView;
	private View foundationView;
	private View noseView;

	private AdjustPanel adjustPanel;
	private final String adjustTipsKey;
	/**
	 * When true, show() opens the adjust panel instead of the module layout. In that state, the
	 * callback's cancel finishes the activity and its confirm selects the one-key theme; confirm
	 * always clears the flag.
	 */
	private boolean needAdjust;
	/**
	 * True while the eyebrow button shows the 'new' drawable. It is cleared on the first eyebrow
	 * selection.
	 */
	private boolean browTipShown;
	private Handler handler;
	private AdjustPanel.Callback adjustCallback;

	public MakeUpModule(MakeUpActivity activity) {
		super(activity);
		adjustTipsKey = "is_show_adjust_tips";
		needAdjust = false;
		browTipShown = false;
		// Any message delivered here confirms the adjustment through adjustCallback, which is
		// assigned just below and read only when a message arrives. Handler() binds to the
		// constructing thread's Looper, so the module must be created on a looper thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				adjustCallback.onConfirm();
			}
		};
		adjustCallback = new AdjustPanel.Callback() {
			@Override
			public void onCancel() {
				moduleLayout.setVisibility(View.VISIBLE);
				if (needAdjust) {
					close();
				}
			}

			@Override
			public void onConfirm() {
				moduleLayout.setVisibility(View.VISIBLE);
				if (needAdjust) {
					// Only in the needAdjust flow: the one-key theme panel becomes currentItem, is
					// marked selected and is shown.
					currentItem = (BasePanel) oneKeyMakeupView.getTag();
					oneKeyMakeupView.setSelected(true);
					currentItem.show3();
				}
				needAdjust = false;
			}
		};
		setLevelValues(AdjustUtil.createValueArray());
	}

	/**
	 * Sets the CacheHelper cache directory named after the tapped view. It is called for the
	 * position and switch buttons and for each newly selected tool; home matches nothing.
	 */
	private void reportClick(View view) {
		if (view == oneKeyMakeupView) {
			CacheHelper.setCacheDir(activity, "one_key_makeup");
		} else if (view == whiteningView) {
			CacheHelper.setCacheDir(activity, "whitening");
		} else if (view == spotView) {
			CacheHelper.setCacheDir(activity, "spot");
		} else if (view == blackEyeView) {
			CacheHelper.setCacheDir(activity, "blackEye");
		} else if (view == blusherView) {
			CacheHelper.setCacheDir(activity, "blusher");
		} else if (view == lipsView) {
			CacheHelper.setCacheDir(activity, "lips");
		} else if (view == shadowView) {
			CacheHelper.setCacheDir(activity, "shadow");
		} else if (view == linerView) {
			CacheHelper.setCacheDir(activity, "line");
		} else if (view == eyebrowView) {
			CacheHelper.setCacheDir(activity, "eyebrow");
		} else if (view == lashView) {
			CacheHelper.setCacheDir(activity, "lash");
		} else if (view == lensesView) {
			CacheHelper.setCacheDir(activity, "lenses");
		} else if (view == foundationView) {
			CacheHelper.setCacheDir(activity, "foundation");
		} else if (view == noseView) {
			CacheHelper.setCacheDir(activity, "nose");
		} else if (view == switchToBeautyView) {
			CacheHelper.setCacheDir(activity, "switch_to_beauty");
		} else if (view == positionView) {
			CacheHelper.setCacheDir(activity, "position");
		}
	}

	/**
	 * Same loop as BaseModule.setViewsSelected.
	 */
	private void setItemsSelected(boolean selected, View... views) {
		for (View view : views) {
			view.setSelected(selected);
		}
	}

	private void setItemClickListeners(View... views) {
		for (View view : views) {
			view.setOnClickListener(this);
		}
	}

	/**
	 * Order matters. moduleLayout must be found before anything searched inside it. compareView
	 * must be found before initBottomMenu, which attaches its touch listener.
	 */
	private void initViews() {
		moduleLayout = activity.findViewById(R.id.makeup_module_layout);
		listScroll = moduleLayout.findViewById(R.id.makeup_module_bottom_scroll);
		confirmView = moduleLayout.findViewById(R.id.makeup_confirm_btn);
		compareView = moduleLayout.findViewById(R.id.makeup_module_compare);
		positionView = moduleLayout.findViewById(R.id.makeup_module_position);
		positionView.setOnClickListener(this);
		homeView = moduleLayout.findViewById(R.id.makeup_module_home);
		homeView.setOnClickListener(this);
		initBottomMenu();
		// The adjust panel comes from the activity and reports back through adjustCallback, which
		// the constructor has already created.
		adjustPanel = activity.createMakeupPanel();
		adjustPanel.setCallback(adjustCallback);
		switchToBeautyView = moduleLayout.findViewById(R.id.makeup_switch_to_beauty);
		switchToBeautyView.setOnClickListener(this);
	}

	private void initBottomMenu() {
		bottomLayout = moduleLayout.findViewById(R.id.makeup_module_bottom);
		moduleList = bottomLayout.findViewById(R.id.makeup_module_menu_tab);
		oneKeyMakeupView = bottomLayout.findViewById(R.id.makeup_module);
		whiteningView = bottomLayout.findViewById(R.id.beauty_module_whitening);
		spotView = bottomLayout.findViewById(R.id.beauty_module_spot);
		blackEyeView = bottomLayout.findViewById(R.id.beauty_module_black_eye);
		blusherView = bottomLayout.findViewById(R.id.makeup_blusher);
		lipsView = bottomLayout.findViewById(R.id.makeup_lips);
		shadowView = bottomLayout.findViewById(R.id.makeup_shadow);
		linerView = bottomLayout.findViewById(R.id.makeup_liner);
		lashView = bottomLayout.findViewById(R.id.makeup_lash);
		eyebrowView = bottomLayout.findViewById(R.id.makeup_eyebrow);
		// Until sp_key_brow is stored as true, the eyebrow button shows the 'new' drawable on top.
		if (!activity.getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE).getBoolean("sp_key_brow", false)) {
			Drawable iconTopCache = activity.getResources().getDrawable(R.drawable.makeup_brow_new);
			eyebrowView.setCompoundDrawablesWithIntrinsicBounds(null, iconTopCache, null, null);
			browTipShown = true;
		}
		lensesView = bottomLayout.findViewById(R.id.makeup_lenses);
		foundationView = bottomLayout.findViewById(R.id.makeup_foundation);
		noseView = moduleLayout.findViewById(R.id.beauty_module_nose);
		setItemClickListeners(oneKeyMakeupView, whiteningView, spotView, blackEyeView, blusherView, lipsView,
				shadowView, linerView, lashView, lensesView, foundationView, noseView, eyebrowView);
		// Same width rule as the beauty module. All children except index 1 and the second-last
		// get (screen width − one-key width) / 4, for example (720 − 160) / 4 = 140 px.
		if (moduleList.getChildCount() > 5) {
			oneKeyMakeupView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
			int width = oneKeyMakeupView.getMeasuredWidth();
			for (int i = 0; i < moduleList.getChildCount(); i++) {
				if (i != 1 && i != moduleList.getChildCount() - 2) {
					View childView = moduleList.getChildAt(i);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
					params.width = (activity.getScreenSize().x - width) / 4;
					childView.setLayoutParams(params);
				}
			}
		}
		compareView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Press shows the work bitmap. Release or cancel shows the result bitmap, or the
				// work bitmap again when there is no result yet. Returning false leaves the event
				// to the button.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					activity.getTouchView().setImageBitmap(activity.getWorkBitmap());
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (activity.getResultBitmap() == null) {
						activity.getTouchView().setImageBitmap(activity.getWorkBitmap());
						break;
					}
					activity.getTouchView().setImageBitmap(activity.getResultBitmap());
					break;
				default:
					break;
				}
				return false;
			}
		});
	}

	private void selectDefaultItem() {
		// Acts only when no tool is active. The one-key tag must be a ThemePanel, and its default
		// theme is applied after the panel is shown and marked selected.
		if (currentItem == null) {
			currentItem = (BasePanel) oneKeyMakeupView.getTag();
			currentItem.show3();
			oneKeyMakeupView.setSelected(true);
			((ThemePanel) currentItem).applyDefaultTheme();
		}
	}

	@Override
	public void bindViews() {
		((ViewStub) activity.findViewById(R.id.makeup_module_layout_stub)).inflate();
		initViews();
	}

	@Override
	public void onStyleReady(Bitmap bitmap, int[] params) {
		selectDefaultItem();
	}

	@Override
	public int getModuleId() {
		return 2;
	}

	@Override
	public void bindTags() {
		// Every view given this listener except position, switch and home gets a panel here, so
		// getTag in onClick returns a panel once this has run.
		oneKeyMakeupView.setTag(new ThemePanel(activity, this));
		whiteningView.setTag(new SkinPanel(activity, this));
		spotView.setTag(new SpotPanel(activity, this));
		blackEyeView.setTag(new BlackEyePanel(activity, this));
		blusherView.setTag(new BlusherPanel(activity, this));
		lipsView.setTag(new LipsTool(activity, this));
		shadowView.setTag(new ShadowTool(activity, this));
		linerView.setTag(new LineMakeupPanel(activity, this));
		lashView.setTag(new LashMakeupPanel(activity, this));
		eyebrowView.setTag(new EyebrowMakeupPanel(activity, this));
		lensesView.setTag(new LensesTool(activity, this));
		foundationView.setTag(new FoundationTool(activity, this));
		noseView.setTag(new NosePanel(activity, this));
		initOneKeyTag();
	}

	@Override
	public void onShow() {
		setTitle(activity.getString(R.string.makeup_makeup_module));
	}

	@Override
	public void onHide() {
		deselectAll();
		moduleLayout.setVisibility(View.GONE);
	}

	@Override
	public void hideControls() {
		activity.hideTopBar();
		moduleList.setVisibility(View.GONE);
		compareView.setVisibility(View.GONE);
		switchToBeautyView.setVisibility(View.GONE);
		positionView.setVisibility(View.GONE);
	}

	@Override
	public void showControls() {
		activity.showTopBar();
		moduleList.setVisibility(View.VISIBLE);
		compareView.setVisibility(View.VISIBLE);
		switchToBeautyView.setVisibility(View.VISIBLE);
		positionView.setVisibility(View.VISIBLE);
		// Unlike the beauty module, restoring the controls also clears every tool selection,
		// though currentItem is kept.
		deselectAll();
	}

	@Override
	public void show() {
		// Runs first, so views, panels and adjustPanel exist before they are used below on the
		// first show.
		super.show();
		if (needAdjust) {
			moduleLayout.setVisibility(View.GONE);
			adjustPanel.show();
		} else {
			moduleLayout.setVisibility(View.VISIBLE);
		}
		// The first show stores an immutable ARGB_8888 copy of the work bitmap as the backup and
		// sets level84 to 0. The work bitmap must be non-null at this point.
		if (activity.getBackupBitmap() == null) {
			activity.setBackupBitmap(activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false));
			level84 = 0;
		}
		if (currentItem != null) {
			currentItem.updateIcons();
		}
	}

	@Override
	public void deselectAll() {
		setItemsSelected(false, oneKeyMakeupView, whiteningView, spotView, blackEyeView, blusherView, lipsView,
				shadowView, linerView, lashView, lensesView, foundationView, noseView, eyebrowView);
	}

	/**
	 * Finishes the whole activity; the adjust callback calls this when the needAdjust flow is
	 * cancelled.
	 */
	public void close() {
		activity.finish();
	}

	@Override
	public void onClick(View view) {
		if (view == positionView) {
			// Hides the tips view if it is showing, replaces the module layout with the adjust
			// panel and routes the touch view's adjust events to that panel.
			if (adjustTipsView != null && adjustTipsView.isShown()) {
				adjustTipsView.setVisibility(View.GONE);
			}
			moduleLayout.setVisibility(View.GONE);
			adjustPanel.show();
			activity.getTouchView().setAdjustCallBack(adjustPanel);
			reportClick(view);
		} else if (view == switchToBeautyView) {
			// 1 equals BeautyModule's module id. The list scrolls back to the start afterwards.
			activity.switchMode(1);
			reportClick(view);
			listScroll.scrollTo(0, 0);
		} else if (view == homeView) {
			activity.goToBeautySnapMainActivity();
		} else if (view.isSelected()) {
			view.setSelected(false);
			if (currentItem != null) {
				currentItem.reset();
				currentItem.onExit();
				currentItem = null;
				activity.getTouchView().resetAndCollapse();
				positionView.setVisibility(View.VISIBLE);
			}
		} else {
			setItemsSelected(false, oneKeyMakeupView, whiteningView, spotView, blackEyeView, blusherView, lipsView,
					shadowView, linerView, lashView, lensesView, foundationView, noseView, eyebrowView);
			// Records whether no panel was active before this tap. If none was, onExit is called
			// on the new panel right after show3.
			boolean firstItem;
			if (currentItem != null) {
				currentItem.reset();
				firstItem = false;
			} else {
				firstItem = true;
			}
			if (eyebrowView == view && browTipShown) {
				activity.getSharedPreferences("makeupactivity_sp", Context.MODE_PRIVATE).edit()
						.putBoolean("sp_key_brow", true).commit();
				browTipShown = false;
				Drawable iconTopCache = activity.getResources().getDrawable(R.drawable.makeup_eye_brow_selector);
				eyebrowView.setCompoundDrawablesWithIntrinsicBounds(null, iconTopCache, null, null);
			}
			view.setSelected(true);
			reportClick(view);
			// No null check: bindTags set a tag on every view that reaches this branch.
			currentItem = (BasePanel) view.getTag();
			currentItem.show3();
			if (firstItem) {
				currentItem.onExit();
			}
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			// Same scroll target as the beauty module: the item's screen x minus two fifths of the
			// screen width, for example 600 − 288 = 312 on a 720 px screen.
			int sw = activity.getScreenSize().x * 2 / 5;
			activity.smoothScrollTo(location[0] - sw, listScroll);
		}
	}

	public boolean isSpotSelected() {
		return spotView.isSelected();
	}

	/**
	 * Adds the one-key panel's left and right icons, named from its resourcePrefix, and makes the
	 * activity's ads visible. bindTags calls it last because it needs the ThemePanel tag. Any
	 * failure is printed and swallowed.
	 */
	public void initOneKeyTag() {
		try {
			if (oneKeyMakeupView != null) {
				ThemePanel panel = (ThemePanel) oneKeyMakeupView.getTag();
				panel.addLeftIcon(panel.resourcePrefix + "0_Left_");
				panel.addRightIcon(panel.resourcePrefix + "0_Right_Bottom");
				activity.setAdsVisible(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
