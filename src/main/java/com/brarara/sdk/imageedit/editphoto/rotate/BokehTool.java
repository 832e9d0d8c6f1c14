/*
 * Drives a blur-brush editing panel. On show, the activity's current bitmap goes to a
 * RealBokehView laid over the main image, and the brush and eraser buttons switch that view's
 * mode; OK or cancel ends the session. currentMode records whether focus blur has been applied
 * since the last hide, so applyFocusBlur runs once, on the first mode selection. Confirm copies
 * the view's result into the activity only when changed is set, while revert puts the saved
 * original back. init must run before show, hide or onClick, because those use the views it looks
 * up without null checks.
 */
package com.brarara.sdk.imageedit.editphoto.rotate;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.brarara.sdk.imageedit.editphoto.ui.RealBokehView;

/**
 * 背景虚化工具类
 */
public class BokehTool extends EditPanel {
    
    private View bokehBar;
    private RealBokehView bokehView;
    private View eraserButton, brushButton;
    private View cancelButton, okButton;
    
    /**
     * Mode values passed to setIsBlurEraser: eraser is 1 and brush is -1. The value 0 means no
     * mode has been chosen yet in this session, and that is what triggers applyFocusBlur.
     */
    private final int modeInitial = 0;
    private final int modeEraser = 1;
    private final int modeBrush = -1;
    private int currentMode = modeInitial;
    
    // Constructor
    public BokehTool(EditPhotoActivity activity) {
        super(activity);
    }
    
    /**
     * Re-enables both tool buttons and clears their selection, so a caller can then select and
     * disable only the active one; a disabled button ignores repeat taps.
     */
    private void resetToolButtons() {
        eraserButton.setEnabled(true);
        brushButton.setEnabled(true);
        eraserButton.setSelected(false);
        brushButton.setSelected(false);
    }
    
    @Override
    public void hide() {
        super.hide();
        visible = false;
        if (bokehView != null) {
            bokehView.clearNativeBitmap();
            bokehView.setVisibility(View.GONE);
        }
        // Going back to the initial mode makes the next show call applyFocusBlur again, for
        // whatever bitmap it then loads.
        currentMode = modeInitial;
        bokehBar.setVisibility(View.GONE);
        activityRef.get().setImageVisible(true);
        activityRef.get().setBottomBarVisible(true);
        activityRef.get().setTopBarVisible(true);
        activityRef.get().setCompareEnabled(true);
    }
    
    @Override
    protected void init() {
        bokehView = activityRef.get().findViewById(R2.IdRes.editphoto_realbokehview);
        bokehBar = activityRef.get().findViewById(R2.IdRes.editphoto_realbokeh_bar);
        cancelButton = activityRef.get().findViewById(R2.IdRes.editphoto_realbokeh_cancel_btn);
        okButton = activityRef.get().findViewById(R2.IdRes.editphoto_realbokeh_ok_btn);
        // 绑定点击事件
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        
        brushButton = activityRef.get().findViewById(R2.IdRes.editphoto_realbokeh_brush);
        eraserButton = activityRef.get().findViewById(R2.IdRes.editphoto_realbokeh_eraser);
        // 绑定点击事件
        eraserButton.setOnClickListener(this);
        brushButton.setOnClickListener(this);
        
    }
    
    @Override
    public void show() {
        super.show();
        visible = true;
        bokehBar.setVisibility(View.VISIBLE);
        activityRef.get().setImageVisible(false);
        originalBitmap = activityRef.get().getCurrentBitmap();
        bokehView.setSourceBitmap(originalBitmap, this);
        bokehView.setVisibility(View.VISIBLE);
        // Sizes the bokeh view to the main image view's current width and height and centers it,
        // so it covers the image it replaces while that image is hidden.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(activityRef.get().mainImageView.getWidth(), activityRef.get().mainImageView.getHeight());
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bokehView.setLayoutParams(params);
        
        resetToolButtons();
        brushButton.setSelected(true);
        brushButton.setEnabled(false);
        
        // Brush is the default mode on every show. Focus blur is applied here only when
        // currentMode is still initial, that is, on the first show or after a hide.
        bokehView.setIsBlurEraser(modeBrush);
        if (currentMode == modeInitial)
            bokehView.applyFocusBlur();
        currentMode = modeBrush;
        activityRef.get().setBottomBarVisible(false);
        activityRef.get().setTopBarVisible(false);
    }
    
    @Override
    public void revert() {
        // Releases the view's bitmap before the saved original is restored in the main image view;
        // clearing changed means a later confirm copies nothing.
        bokehView.clearNativeBitmap();
        bokehView.setVisibility(View.GONE);
        bokehBar.setVisibility(View.GONE);
        activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
        if (originalBitmap != null) {
            activityRef.get().mainImageView.setImageBitmap(originalBitmap);
        }
        changed = false;
        recycleCurrent();
    }
    
    @Override
    public void confirm() {
        // changed is not set in this class; when it is false, the view's result is ignored and the
        // activity's bitmap is left as it is.
        if (changed) {
            Bitmap bitmap = bokehView.getResultBmp();
            if (bitmap != null) {
                activityRef.get().setEditedBitmap(bitmap);
                activityRef.get().mainImageView.setImageBitmap(bitmap);
            }
            recycleCurrent();
        }
        changed = false;
    }
    
    @Override
    public void finish() {
        recycleCurrent();
    }
    
    @Override
    public void onClick(View view) {
        try {
            // Every click first re-enables both tool buttons and then disables the clicked view,
            // so the active tool can't be tapped again; the cancel and OK branches re-enable their
            // own button at the end.
            resetToolButtons();
            view.setEnabled(false);
            int id = view.getId();
            if (id == R2.IdRes.editphoto_realbokeh_eraser) {
                bokehView.setVisibility(View.VISIBLE);
                bokehView.setIsBlurEraser(modeEraser);
                if (currentMode == modeInitial)
                    bokehView.applyFocusBlur();
                currentMode = modeEraser;
                view.setSelected(true);
            } else if (id == R2.IdRes.editphoto_realbokeh_brush) {
                bokehView.setVisibility(View.VISIBLE);
                bokehView.setIsBlurEraser(modeBrush);
                if (currentMode == modeInitial)
                    bokehView.applyFocusBlur();
                currentMode = modeBrush;
                view.setSelected(true);
            } else if (id == R2.IdRes.editphoto_realbokeh_cancel_btn) {
                // Cancel switches to eraser mode and applies focus blur before revert clears the
                // view's bitmap and hides it.
                bokehView.setIsBlurEraser(modeEraser);
                currentMode = modeEraser;
                bokehView.applyFocusBlur();
                revert();
                hide();
                view.setEnabled(true);
            } else if (id == R2.IdRes.editphoto_realbokeh_ok_btn) {
                bokehView.setIsBlurEraser(modeEraser);
                currentMode = modeEraser;
                confirm();
                hide();
                view.setEnabled(true);
            }
        } catch (Exception e) {
            // A failure in any branch is only logged, which leaves the buttons in whatever state
            // that branch had reached.
            e.printStackTrace();
        }
    }
    
}
