/*
 * Drives the star makeup screen. bindViews inflates the layout from its stub and wires the
 * buttons, and show opens a StarPanel. onClick switches panels from the bottom tabs, opens the
 * adjust panel or leaves for the main screen. The compare button swaps the touch view between the
 * work bitmap and the result while it is pressed, and the adjust panel's callback brings the star
 * layout back on cancel or confirm.
 */
package com.brarara.makeup.gallery3d.makeup.starmodule;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brarara.beautysnap.R;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustPanel;
import com.brarara.makeup.gallery3d.makeup.adjust.AdjustUtil;
import com.brarara.makeup.gallery3d.makeup.panel.BasePanel;
import com.brarara.makeup.gallery3d.makeup.panel.StarPanel;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.processing.StyleBitmapTask;

public class StarModuleController extends BaseModule implements StyleBitmapTask.StyleCallback {
    private View starLayout;
    private View bottomLayout;
    private View confirmButton;
    private HorizontalScrollView bottomScroll;
    private View compareButton;

    private View positionButton;
    private View homeButton;
    private LinearLayout menuTabs;
    private View tipsView;

    private final String adjustTipsKey = "is_show_adjust_tips_star";
    private AdjustPanel adjustControl;

    public StarModuleController(MakeUpActivity activity) {
        super(activity);

        setLevelValues(AdjustUtil.createValueArray());
    }

    /**
     * Acts only for the position button, where it points the cache at "position"; tab clicks pass
     * through it without effect.
     */
    private void handlePositionClick(View v) {
        if (v == positionButton) {
            CacheHelper.setCacheDir(activity, "position");
        }
    }

    /**
     * Requires the inflated stub, since every view is looked up inside starLayout; position and
     * home clicks are routed to this module's onClick.
     */
    private void initViews() {
        starLayout = activity.findViewById(R.id.makeup_star_module_layout);
        bottomScroll = starLayout.findViewById(R.id.makeup_module_bottom_scroll);
        confirmButton = starLayout.findViewById(R.id.makeup_confirm_btn);
        compareButton = starLayout.findViewById(R.id.star_module_compare);
        positionButton = starLayout.findViewById(R.id.star_module_position);
        positionButton.setOnClickListener(this);
        homeButton = starLayout.findViewById(R.id.start_module_home);
        homeButton.setOnClickListener(this);

        initBottomMenu();

        adjustControl = activity.createMakeupPanel();
    }

    private void initBottomMenu() {
        bottomLayout = starLayout.findViewById(R.id.makeup_star_module_bottom);
        menuTabs = bottomLayout.findViewById(R.id.makeup_module_menu_tab);

        // pressing shows the original image, releasing shows the result again
        compareButton.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activity.getTouchView().setImageBitmap(activity.getWorkBitmap());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (activity.getResultBitmap() == null) {
                        activity.getTouchView().setImageBitmap(activity.getWorkBitmap());
                    } else {
                        activity.getTouchView().setImageBitmap(activity.getResultBitmap());
                    }
                    break;
                default:
                    break;
                }
                // Returning false leaves the event unconsumed.
                return false;
            }
        });

    }

    @Override
    public void bindViews() {
        // The stub must be inflated before initViews runs, because initViews looks its views up in
        // the inflated layout.
        ViewStub starViewStub = activity.findViewById(R.id.makeup_star_module_layout_stub);
        starViewStub.inflate();
        initViews();
    }

    @Override
    public void onStyleReady(Bitmap style, int[] params) {
    }

    @Override
    public int getModuleId() {
        return 4;
    }

    @Override
    public void bindTags() {

    }

    @Override
    public void onShow() {
        setTitle(activity.getString(R.string.makeup_makeup_module));
    }

    @Override
    public void onHide() {
        deselectAll();
        starLayout.setVisibility(View.GONE);
    }

    @Override
    public void hideControls() {
        // hideControls and showControls toggle the same views; only showControls also calls
        // deselectAll.
        activity.hideTopBar();
        menuTabs.setVisibility(View.GONE);
        compareButton.setVisibility(View.GONE);
        positionButton.setVisibility(View.GONE);
    }

    @Override
    public void showControls() {
        activity.showTopBar();
        menuTabs.setVisibility(View.VISIBLE);
        compareButton.setVisibility(View.VISIBLE);
        positionButton.setVisibility(View.VISIBLE);
        deselectAll();
    }

    @Override
    public void show() {
        super.show();
        starLayout.setVisibility(View.VISIBLE);
        // The backup is taken only once, as a non-mutable copy of the work bitmap, and level84 is
        // reset along with it; later shows keep the first backup.
        if (activity.getBackupBitmap() == null) {
            activity.setBackupBitmap(activity.getWorkBitmap().copy(Bitmap.Config.ARGB_8888, false));
            level84 = 0;
        }
        // Each show builds a fresh StarPanel.
        this.currentItem = new StarPanel(activity, this);
        currentItem.show3();

    }

    @Override
    public void deselectAll() {

    }

    /**
     * Tab views carry their panel as the view tag, and any view other than position or home is
     * treated as a tab.
     */
    @Override
    public void onClick(View v) {
        if (v == positionButton) {
            if (tipsView != null && tipsView.isShown()) {
                tipsView.setVisibility(View.GONE);
            }
            starLayout.setVisibility(View.GONE);
            adjustControl.show();
            adjustControl.setCallback(adjustCallback);
            activity.getTouchView().setAdjustCallBack(adjustControl);
            handlePositionClick(v);
        } else if (v == homeButton) {
            activity.goToBeautySnapMainActivity();
        } else if (v.isSelected()) {
            v.setSelected(false);
            if (currentItem != null) {
                this.currentItem.reset();
                currentItem.onExit();
                this.currentItem = null;
                activity.getTouchView().resetAndCollapse();
                positionButton.setVisibility(View.VISIBLE);
            }
        } else {
            boolean isNullPanelNow = false;
            if (this.currentItem != null) {
                this.currentItem.reset();
                isNullPanelNow = false;
            } else {
                isNullPanelNow = true;
            }

            v.setSelected(true);
            handlePositionClick(v);
            currentItem = (BasePanel) v.getTag();
            currentItem.show3();

            // When no panel was open before, the new panel is shown and then exited at once.
            if (isNullPanelNow) {
                currentItem.onExit();
            }
            // Passes the tab's screen x minus two fifths of the screen width to smoothScrollTo.
            // For example, with a width of 1080 the offset is 432, so a tab at x = 900 gives 468.
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int offset = activity.getScreenSize().x * 2 / 5;
            activity.smoothScrollTo(location[0] - offset, bottomScroll);
        }
    }

    /**
     * Cancel and confirm both show the star layout again, reversing the hide done when the adjust
     * panel opened.
     */
    private AdjustPanel.Callback adjustCallback = new AdjustPanel.Callback() {

        @Override
        public void onCancel() {
            starLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onConfirm() {
            starLayout.setVisibility(View.VISIBLE);
        }
    };

}
