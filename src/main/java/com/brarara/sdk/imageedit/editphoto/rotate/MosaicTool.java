/*
 * Runs the mosaic panel. show passes the activity's current bitmap to a MosaicView that replaces
 * the main image, with mosaic mode and the middle stroke width as defaults. The size buttons pick
 * one of five stroke widths, the mosaic and eraser buttons toggle erase mode, and OK or cancel
 * ends the session. Each click leaves the clicked button selected and disabled, so resetButtons is
 * what makes buttons tappable again. Confirm copies the view's bitmap only when changed is set,
 * and init must run first, because hide, show and onClick use its views without null checks.
 */
package com.brarara.sdk.imageedit.editphoto.rotate;

import android.graphics.Bitmap;
import android.view.View;

import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.brarara.sdk.imageedit.editphoto.ui.MosaicView;

/**
 * 马赛克类
 */
public class MosaicTool extends EditPanel {
    
    private MosaicView mosaicView;
    private View mosaicBar;
    private View cancelButton, okButton;
    private View sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton, mosaicButton, eraserButton;
    /**
     * Widths for size buttons one to five in order; show starts at index 2, which is width 20.
     */
    private final int strokeWidths[] = {10, 15, 20, 25,30};
    
    // Constructor
    public MosaicTool(EditPhotoActivity activity) {
        super(activity);
    }
    
    /**
     * 绑定点击事件
     */
    private void bindClickListeners(View... buttons) {
        // Null views are skipped, so a missing button does not stop the others from being bound.
        for (View v : buttons)
            if (v != null)
                v.setOnClickListener(this);
    }
    
    /**
     * 重设按钮状态
     */
    private void resetButtons(View... buttons) {
        // Clearing the selection and re-enabling here is the only way a button disabled by onClick
        // becomes tappable again.
        for (View v : buttons) {
            if (v != null) {
                v.setSelected(false);
                v.setEnabled(true);
            }
        }
    }
    
    @Override
    public void hide() {
        super.hide();
        visible = false;
        mosaicBar.setVisibility(View.GONE);
        activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
        activityRef.get().setImageVisible(true);
        mosaicView.setVisibility(View.GONE);
        activityRef.get().setBottomBarVisible(true);
        activityRef.get().setTopBarVisible(true);
        activityRef.get().setCompareEnabled(true);
    }
    
    @Override
    protected void init() {
        mosaicBar = activityRef.get().findViewById(R2.IdRes.edit_mosaic_bar);
        mosaicView = activityRef.get().findViewById(R2.IdRes.editphoto_masai_view);
        mosaicView.setEditMode(this);
        sizeOneButton = activityRef.get().findViewById(R2.IdRes.edit_mosaic_one);
        sizeTwoButton = activityRef.get().findViewById(R2.IdRes.edit_mosaic_two);
        sizeThreeButton = activityRef.get().findViewById(R2.IdRes.edit_mosaic_three);
        sizeFourButton = activityRef.get().findViewById(R2.IdRes.edit_mosaic_four);
        sizeFiveButton = activityRef.get().findViewById(R2.IdRes.edit_mosaic_five);
        mosaicButton = activityRef.get().findViewById(R2.IdRes.edit_mosaic_mosail);
        eraserButton = activityRef.get().findViewById(R2.IdRes.edit_mosaic_ruber);
        
        cancelButton = activityRef.get().findViewById(R2.IdRes.editphoto_mosaic_cancel_btn);
        okButton = activityRef.get().findViewById(R2.IdRes.editphoto_mosaic_ok_btn);
        
        bindClickListeners(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton, mosaicButton, eraserButton,
                cancelButton, okButton);
        
    }
    
    @Override
    public void show() {
        super.show();
        // Without a current bitmap the panel shows nothing and keeps the previous button state.
        if (activityRef.get().getCurrentBitmap() != null) {
            visible = true;
            mosaicBar.setVisibility(View.VISIBLE);
            activityRef.get().setImageVisible(false);
            activityRef.get().setBottomBarVisible(false);
            activityRef.get().setTopBarVisible(false);
            originalBitmap = activityRef.get().getCurrentBitmap();
            mosaicView.setSrcBmp(originalBitmap);
            mosaicView.setVisibility(View.VISIBLE);
            // Resets all nine buttons, including cancel and OK, which onClick left disabled at the
            // end of the last session.
            resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton, mosaicButton, eraserButton,
                    cancelButton, okButton);
            mosaicView.setErase(false);
            mosaicView.setStrokeWidth(strokeWidths[2]);
            mosaicButton.setSelected(true);
            sizeThreeButton.setSelected(true);
        }
    }
    
    @Override
    public void revert() {
        // Failures are only logged, so the steps after a throwing one are skipped, including
        // clearing changed.
        try {
            mosaicBar.setVisibility(View.GONE);
            activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
            activityRef.get().mainImageView.setImageBitmap(originalBitmap);
            changed = false;
            recycleCurrent();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    @Override
    public void confirm() {
        // The view's mosaic bitmap is copied only when changed is set, but the bar is hidden and
        // the bottom bar shown in both cases, before onClick also calls hide.
        if (changed) {
            Bitmap bitmap = mosaicView.getmosaiBitmap();
            if (bitmap != null) {
                activityRef.get().setEditedBitmap(bitmap);
                activityRef.get().mainImageView.setImageBitmap(bitmap);
            }
            recycleCurrent();
        }
        changed = false;
        visible = false;
        mosaicBar.setVisibility(View.GONE);
        activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
    }
    
    @Override
    public void finish() {
        // mosaicView is null until init runs, so finish checks it before releasing.
        if (mosaicView != null)
            mosaicView.release();
        recycleCurrent();
    }
    
    @Override
    public void onClick(View view) {
        try {
            int viewId = view.getId();
            // resetState runs on every click, cancel and OK included.
            mosaicView.resetState();
            if (viewId == R2.IdRes.edit_mosaic_one) {
                // Size buttons clear only the five size buttons; the mode buttons keep their
                // state, and the clicked size button is selected and disabled at the end.
                resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton);
                mosaicView.setStrokeWidth(strokeWidths[0]);
            } else if (viewId == R2.IdRes.edit_mosaic_two) {
                resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton);
                mosaicView.setStrokeWidth(strokeWidths[1]);
            } else if (viewId == R2.IdRes.edit_mosaic_three) {
                resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton, sizeFiveButton);
                mosaicView.setStrokeWidth(strokeWidths[2]);
            } else if (viewId == R2.IdRes.edit_mosaic_four) {
                resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton);
                mosaicView.setStrokeWidth(strokeWidths[3]);
            }  else if (viewId == R2.IdRes.edit_mosaic_five) {
                resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton);
                mosaicView.setStrokeWidth(strokeWidths[4]);
            } else if (viewId == R2.IdRes.edit_mosaic_mosail) {
                // The mosaic and eraser buttons re-enable and deselect each other; the clicked one
                // is disabled at the end, so only the other can be tapped.
                mosaicView.setErase(false);
                eraserButton.setEnabled(true);
                eraserButton.setSelected(false);
                mosaicButton.setSelected(true);
            } else if (viewId == R2.IdRes.edit_mosaic_ruber) {
                mosaicView.setErase(true);
                mosaicButton.setEnabled(true);
                mosaicButton.setSelected(false);
                eraserButton.setSelected(true);
            } else if (viewId == R2.IdRes.editphoto_mosaic_cancel_btn) {
                resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton);
                revert();
                hide();
            } else if (viewId == R2.IdRes.editphoto_mosaic_ok_btn) {
                resetButtons(sizeOneButton, sizeTwoButton, sizeThreeButton, sizeFourButton,sizeFiveButton);
                confirm();
                hide();
            }
            // Applies to every clicked view, cancel and OK included, which stay disabled until the
            // next show resets them.
            view.setSelected(true);
            view.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
}
