/*
 * Lets the user turn a photo by quarter turns or mirror it, working on a copy of the activity's
 * current bitmap. show makes that copy, and each transform click in onClick builds a new bitmap
 * from currentBitmap through a Matrix and displays it in mainView. OK runs confirm, which hands
 * the result to the activity only after a transform, then hide. Cancel shows the copy again, then
 * runs revert, which puts the activity's bitmap back and recycles the working bitmap, then hide.
 * show, hide and the click handlers use the views that init looks up.
 */
package com.brarara.sdk.imageedit.editphoto.rotate;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.ImageView;

import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

public class RotateController extends EditPanel {

    private View rotateLeftBtn, rotateRightBtn, flipLeftRightBtn, flipUpDownBtn, cancelBtn, okBtn;
    private ImageView mainView;
    private View rotateBar;

    public RotateController(EditPhotoActivity activity) {
        super(activity);
    }

    @Override
    public void show() {
        super.show();
        // The copy is immutable ARGB_8888, so transforms never alter the activity's bitmap.
        // currentBitmap starts as this same object, so recycling it before any transform also
        // recycles the copy.
        originalBitmap = activityRef.get().getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
        currentBitmap = originalBitmap;
        visible = true;
        mainView.setImageBitmap(originalBitmap);
        rotateBar.setVisibility(View.VISIBLE);
        activityRef.get().setBottomBarVisible(false);
        activityRef.get().setTopBarVisible(false);
    }

    @Override
    public void hide() {
        visible = false;
        rotateBar.setVisibility(View.GONE);
        activityRef.get().setBottomBarVisible(true);
        activityRef.get().setTopBarVisible(true);
        activityRef.get().setCompareEnabled(true);
        super.hide();
    }

    @Override
    protected void init() {
        mainView = activityRef.get().findViewById(R2.IdRes.editphoto_main_view);
        rotateBar = activityRef.get().findViewById(R2.IdRes.editphoto_rotate_bar);
        rotateLeftBtn = activityRef.get().findViewById(R2.IdRes.editphoto_rotate_left_btn);
        rotateRightBtn = activityRef.get().findViewById(R2.IdRes.editphoto_rotate_right_btn);
        flipLeftRightBtn = activityRef.get().findViewById(R2.IdRes.editphoto_rotate_leftright_btn);
        flipUpDownBtn = activityRef.get().findViewById(R2.IdRes.editphoto_rotate_updown_btn);
        cancelBtn = activityRef.get().findViewById(R2.IdRes.editphoto_rotate_cancel_btn);
        okBtn = activityRef.get().findViewById(R2.IdRes.editphoto_rotate_ok_btn);
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        flipLeftRightBtn.setOnClickListener(this);
        rotateRightBtn.setOnClickListener(this);
        rotateLeftBtn.setOnClickListener(this);
        flipUpDownBtn.setOnClickListener(this);
    }

    @Override
    public void revert() {
        if (rotateBar != null) {
            rotateBar.setVisibility(View.GONE);
        }
        activityRef.get().mainImageView.setImageBitmap(activityRef.get().getCurrentBitmap());
        activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
        changed = false;
        recycleCurrent();
    }

    @Override
    public void confirm() {
        // Without a transform, changed stays false and the activity keeps its own bitmap.
        if (currentBitmap != null && changed) {
            activityRef.get().setEditedBitmap(currentBitmap);
            activityRef.get().mainImageView.setImageBitmap(currentBitmap);
        }
        visible = false;
        rotateBar.setVisibility(View.GONE);
        activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
        changed = false;
    }

    @Override
    public void finish() {
        recycleCurrent();
    }

    @Override
    public void recycleCurrent() {
        // The isRecycled check and the nulling afterwards let revert and finish both call this
        // without recycling twice.
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }

    private void rotateRight() {
        Matrix matrix = new Matrix();

        // In Android a positive angle turns clockwise. createBitmap swaps the width and height, so
        // a 400 by 300 bitmap becomes 300 by 400, with filtering on.
        matrix.postRotate(90);
        try {
            // If memory runs out, the catch leaves currentBitmap and the shown image as they were.
            Bitmap bmp = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
                    currentBitmap.getHeight(), matrix, true);
            mainView.setImageBitmap(bmp);
            currentBitmap = bmp;
        } catch (OutOfMemoryError e) {
        }
    }

    private void rotateLeft() {
        Matrix matrix = new Matrix();

        // -90 is a quarter turn counterclockwise, and the size swaps as in rotateRight.
        matrix.postRotate(-90);
        try {
            Bitmap bmp = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
                    currentBitmap.getHeight(), matrix, true);
            mainView.setImageBitmap(bmp);
            currentBitmap = bmp;
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * A d of -1 mirrors left to right by scaling x by -1, and any other value mirrors top to
     * bottom. The size is unchanged, so 400 by 300 stays 400 by 300.
     */
    private void flip(int d) {
        Matrix matrix = new Matrix();

        if (d == -1) { // 左右翻转
            matrix.setScale(-1, 1);
        } else {
            matrix.setScale(1, -1);
        }

        try {
            Bitmap bmp = Bitmap.createBitmap(currentBitmap, 0, 0, currentBitmap.getWidth(),
                    currentBitmap.getHeight(), matrix, true);
            mainView.setImageBitmap(bmp);
            currentBitmap = bmp;
        } catch (OutOfMemoryError e) {
        }
    }

    @Override
    public void onClick(View v) {
        // Transform buttons set changed, which confirm needs before it hands the bitmap over. Any
        // exception from these handlers is printed and swallowed.
        try {
            int id = v.getId();

            if (id == R2.IdRes.editphoto_rotate_left_btn) {
                rotateLeft();
                changed = true;
            } else if (id == R2.IdRes.editphoto_rotate_right_btn) {
                rotateRight();
                changed = true;
            } else if (id == R2.IdRes.editphoto_rotate_leftright_btn) {
                flip(-1);
                changed = true;
            } else if (id == R2.IdRes.editphoto_rotate_updown_btn) {
                flip(1);
                changed = true;
            } else if (id == R2.IdRes.editphoto_rotate_cancel_btn) {
                // The copy made in show is displayed before revert recycles currentBitmap.
                mainView.setImageBitmap(originalBitmap);
                revert();
                hide();
            } else if (id == R2.IdRes.editphoto_rotate_ok_btn) {
                // confirm runs before hide, so the edited bitmap reaches the activity before the
                // bars are restored.
                confirm();
                hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
