/*
 * Base for the photo edit panels, holding the original and working bitmaps, the changed and
 * visible flags, and a soft reference to the activity. show calls the subclass's init once, before
 * the first display. recycleCurrent releases the working bitmap only when it is a different object
 * from the original.
 */
package com.brarara.sdk.imageedit.editphoto.rotate;

import android.graphics.Bitmap;
import android.view.View;

import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;

import java.lang.ref.SoftReference;

public abstract class EditPanel implements View.OnClickListener {
    public boolean visible;
    public boolean changed = false;
    protected boolean initialized = false;
    protected Bitmap currentBitmap;
    protected Bitmap originalBitmap;
    public SoftReference<EditPhotoActivity> activityRef;

    protected abstract void init();

    /**
     * Captures the activity's current bitmap at construction. AdjustPanel and CropPanel replace it
     * with the latest bitmap in show.
     */
    public EditPanel(EditPhotoActivity activity) {
        activityRef = new SoftReference<EditPhotoActivity>(activity);
        originalBitmap = activityRef.get().getCurrentBitmap();
    }

    public void show() {
        if (!initialized) {
            init();
            initialized = true;
        }
        visible = true;
    }

    public void recycleCurrent() {
        try {
            if (currentBitmap != null && !currentBitmap.isRecycled() && currentBitmap != originalBitmap) {
                currentBitmap.recycle();
                currentBitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the activity's second bar. AdjustPanel and CropPanel call this first and then restore
     * their own views.
     */
    public void hide() {
        activityRef.get().setSecondBarVisible(false);
        visible = false;
    }

    public abstract void revert();

    public abstract void confirm();

    public abstract void finish();
}
