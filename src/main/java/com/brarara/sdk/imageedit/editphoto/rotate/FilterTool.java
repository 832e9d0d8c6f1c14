/*
 * Offers a strip of filter previews and applies the chosen filter to the photo off the UI thread.
 * init decodes the selection mark bitmap, whose width sets the thumbnail size, and then starts
 * BuildThumbsTask. That task center-crops the source into a square preview, filters copies of it,
 * and fills filterList with one MarkGridItemView per entry. Each item's tag holds the filter type
 * as a string, with "-1" meaning none; a click starts an ApplyFilterTask whose result becomes
 * currentBitmap and is shown in the main image view. The applying flag and the applyTask field
 * allow one task at a time and show only the latest task's result, and confirm hands currentBitmap
 * to the activity.
 */
package com.brarara.sdk.imageedit.editphoto.rotate;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.brarara.library.filter.BitmapFilter;
import com.brarara.library.util.TaskRunner;
import com.brarara.res.R2;
import com.brarara.sdk.imageedit.editphoto.EditPhotoActivity;
import com.brarara.sdk.imageedit.editphoto.ui.MarkGridItemView;

import java.lang.ref.SoftReference;

/**
 * 滤镜类
 */
public class FilterTool extends EditPanel {

    private LinearLayout filterList;
    private HorizontalScrollView scrollView;
    private View filterBar;
    private View cancelButton, okButton;

    /**
     * The index matches the list item index: entry 0 is the unfiltered preview, and entry i+1 is
     * the preview run through the filter type that populateList tags on item i+1.
     */
    private Bitmap[] thumbnails; // 缩略图
    private int thumbSize; // 缩略图尺寸
    private Bitmap previewBitmap;
    private Bitmap markBitmap; // 选中标记图，其宽度即缩略图尺寸
    /**
     * Set while a filter task is pending; item clicks are ignored until showResult or hide clears
     * it.
     */
    private boolean applying = false;
    private ApplyFilterTask applyTask; // 最近一次启动的滤镜任务

    // Scales the source to cover a square of edgeLength and crops its center;
    // returns the source unchanged if it is not larger than edgeLength on both sides
    public static Bitmap centerCropSquare(Bitmap source, int edgeLength) {
        Bitmap result = source;
        // A null source or a non-positive edge length gives null.
        if (source == null || edgeLength <= 0)
            return null;
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth > edgeLength && sourceHeight > edgeLength) {
            // Scales the shorter side to edgeLength and the longer side in proportion, with
            // integer division truncating. For example, a 400x300 source with edgeLength 100 gives
            // longerEdge 100*400/300 = 133, so it is scaled to 133x100 and cropped at x offset
            // (133-100)/2 = 16, y offset 0, to 100x100.
            int longerEdge = edgeLength * Math.max(sourceWidth, sourceHeight) / Math.min(sourceWidth, sourceHeight);
            int scaledWidth = sourceWidth > sourceHeight ? longerEdge : edgeLength;
            int scaledHeight = sourceWidth > sourceHeight ? edgeLength : longerEdge;
            Bitmap scaled = null;
            try {
                scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed scale or crop returns null, which buildThumbs takes as the cue to fall
                // back to scaleBitmap.
                return null;
            }
            int xOffset = (scaled.getWidth() - edgeLength) / 2;
            int yOffset = (scaled.getHeight() - edgeLength) / 2;
            try {
                result = Bitmap.createBitmap(scaled, xOffset, yOffset, edgeLength, edgeLength);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            scaled.recycle();
        }
        return result;
    }

    // Constructor
    public FilterTool(EditPhotoActivity editActivity) {
        super(editActivity);
        activityRef = new SoftReference<EditPhotoActivity>(editActivity);
    }

    /**
     * Titles in list order. Its length, 7, fixes the number of thumbnails and list items, and the
     * type switches in buildThumbs and populateList cover exactly that many indices.
     */
    private int[] filterTitles = { R2.StringRes.sdk_edit_effect_filter_type_none, R2.StringRes.sdk_edit_effect_filter_type_1,
            R2.StringRes.sdk_edit_effect_filter_type_2, R2.StringRes.sdk_edit_effect_filter_type_3,
            R2.StringRes.sdk_edit_effect_filter_type_6, R2.StringRes.sdk_edit_effect_filter_type_8,
            R2.StringRes.sdk_edit_effect_filter_type_10 };

    // Builds the filter thumbnails on a background thread
    class BuildThumbsTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * False for the run started by init and true for the follow-up run it starts; only the
         * unchained run rebuilds the list views.
         */
        boolean chained = false;

        public BuildThumbsTask(boolean chain) {
            chained = chain;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return buildThumbs(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onThumbsBuilt(result);
        }

        protected Boolean buildThumbs(Void... params) {
            try {
                // thumbSize comes from markBitmap, so init must decode markBitmap before this task
                // runs; the preview is a square of that size cut from originalBitmap.
                thumbSize = markBitmap.getWidth();
                previewBitmap = centerCropSquare(originalBitmap, thumbSize);
                if (previewBitmap == null) {
                    // When cropping gives null, scaleBitmap stretches the whole source to a
                    // thumbSize square without keeping the aspect ratio. If that also fails, the
                    // run reports false and no list is built.
                    previewBitmap = scaleBitmap(originalBitmap, thumbSize);
                    if (previewBitmap == null)
                        return false;
                }
                int len = filterTitles.length;
                thumbnails = new Bitmap[len];
                thumbnails[0] = previewBitmap;
                // The loop runs len - 1 = 6 times and fills entries 1 to 6, so i < 10 always holds
                // here. The switch maps i 0..5 to types 0, 1, 2, 5, 7, 9, matching the tags
                // populateList gives items 1..6. Each filter gets its own mutable copy of the
                // preview, which keeps entry 0 unfiltered.
                for (int i = 0; i < len - 1; i++) {
                    if (i < 10) {
                        int type = 0;
                        switch (i) {
                        case 0:
                            type = 0;
                            break;
                        case 1:
                            type = 1;
                            break;
                        case 2:
                            type = 2;
                            break;
                        case 3:
                            type = 5;
                            break;
                        case 4:
                            type = 7;
                            break;
                        case 5:
                            type = 9;
                            break;
                        }

                        thumbnails[i + 1] = BitmapFilter.filter(previewBitmap.copy(previewBitmap.getConfig(), true), type, 0);
                    }
                }
            } catch (Exception e) {
                // Any exception, including one from a null markBitmap or originalBitmap, makes the
                // run report false.
                return false;
            }
            return true;
        }

        protected void onThumbsBuilt(Boolean result) {
            super.onPostExecute(result);
            // On success, the first run fills the list and then starts a chained second run. That
            // second run rebuilds the thumbnails array, and its populateList(true) call leaves the
            // existing items untouched. hideLoading runs whether or not the build succeeded.
            if (result) {
                populateList(chained);

                if (!chained) {
                    new BuildThumbsTask(true).execute();
                }
            }
            if (!initialized) {
            }
            activityRef.get().hideLoading();
        }

    }

    // Selects the "no filter" item
    private void resetSelection() {
        // "-1" is the tag populateList gives item 0, the unfiltered thumbnail.
        selectTag("-1");
    }

    // Marks the item whose tag matches as selected and de-selects the others
    private void selectTag(String menu) {
        try {
            // Each child is cast to MarkGridItemView, since populateList adds only those; a null
            // list or null tag leaves the selection as it is.
            if (filterList != null && menu != null) {
                for (int i = 0; i < filterList.getChildCount(); i++) {
                    MarkGridItemView v = (MarkGridItemView) filterList.getChildAt(i);
                    if (menu.equals((String) v.getTag()))
                        v.setSelectedState(true);
                    else
                        v.setSelectedState(false);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With isPhone false, clears filterList and adds one item per thumbnail, with a 15 dp left
     * margin and 5 dp top and bottom margins; item 0 starts selected. With isPhone true, nothing
     * is added.
     */
    private void populateList(boolean isPhone) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dpToPx(15);
        params.topMargin = dpToPx(5);
        params.bottomMargin = dpToPx(5);

        if (!isPhone) {
            filterList.removeAllViews();

            for (int i = 0; i < thumbnails.length; i++) {
                MarkGridItemView markView = new MarkGridItemView(activityRef.get());

                markView.setMarkSelectedViewImage(markBitmap);
                markView.setMarkViewImage(thumbnails[i]);

                // Tag for item i; for example, item 4 gets "5". ApplyFilterTask parses this string
                // as the filter type, and -1 stands for the original image.
                int type = -1;
                switch (i) {
                case 0:
                    type = -1;
                    break;
                case 1:
                    type = 0;
                    break;
                case 2:
                    type = 1;
                    break;
                case 3:
                    type = 2;
                    break;
                case 4:
                    type = 5;
                    break;
                case 5:
                    type = 7;
                    break;
                case 6:
                    type = 9;
                    break;
                }
                markView.setTag("" + type);
                markView.setTitle(filterTitles[i]);
                if (i == 0) {
                    markView.setSelectedState(true);
                } else {
                    markView.setSelectedState(false);
                }

                markView.setOnClickListener(itemClickListener);
                filterList.addView(markView, params);

            }
        }
    }

    /**
     * Stretches the source to an edgeLength square with separate x and y factors; for example,
     * 300x150 to 100 uses factors 0.333 and 0.667. A null source throws, and buildThumbs catches
     * it.
     */
    private static Bitmap scaleBitmap(Bitmap source, int edgeLength) {
        Matrix matrix = new Matrix();
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        float scaleWidth = ((float) edgeLength * 1.0f) / sourceWidth;
        float scaleHeight = ((float) edgeLength * 1.0f) / sourceHeight;
        matrix.postScale(scaleWidth, scaleHeight);
        return android.graphics.Bitmap.createBitmap(source, 0, 0, sourceWidth, sourceHeight, matrix, true);
    }

    /**
     * Filters a copy of the base image on a background thread. onPreExecute captures
     * originalBitmap and currentBitmap on the UI thread, so the background step works from those
     * references.
     */
    class ApplyFilterTask extends AsyncTask<String, Void, Bitmap> {
        private Bitmap base;
        private Bitmap previous;

        protected Bitmap applyFilter(String... params) {
            try {
                Bitmap result = null;
                if (base == null || base.isRecycled())
                    return result;
                int curr = Integer.parseInt(params[0]);
                result = previous;
                // Types up to 10 are filtered from a mutable copy of base, and a larger value
                // returns the previous currentBitmap unchanged. A tag that is not a number gives
                // null, which showResult ignores.
                if (curr <= 10) {
                    result = BitmapFilter.filter(base.copy(base.getConfig(), true), curr, 0);
                }
                return result;
            } catch (Exception e) {
                return null;
            }
        }

        protected void showResult(Bitmap result) {
            super.onPostExecute(result);
            // Only the task stored in applyTask may update the image, so the result of a task that
            // was replaced, or dropped by hide, is discarded. Loading is hidden and applying is
            // cleared either way.
            if (this == applyTask && result != null && !result.isRecycled()) {
                currentBitmap = result;
                activityRef.get().mainImageView.setImageBitmap(result);
            }
            activityRef.get().hideLoading();
            applying = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            base = originalBitmap;
            previous = currentBitmap;
            try {
                // Failures here are ignored so the task still runs.
                // Reloads the base from the activity if it was never set or has been recycled.
                if (base == null || base.isRecycled()) {
                    base = originalBitmap = activityRef.get().getCurrentBitmap();
                }
                activityRef.get().showLoading();
            } catch (Exception e) {
            }
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return applyFilter(params);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            showResult(result);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (!applying) {
                    String version = (String) v.getTag();
                    selectTag(version);

                    // changed is set on every accepted click, including "-1", so confirm will then
                    // hand currentBitmap to the activity.
                    changed = true;
                    if (version != null && version.equals("-1")) {
                        activityRef.get().mainImageView.setImageBitmap(originalBitmap);
                        // The original is shown directly, while currentBitmap gets an immutable
                        // copy, so confirm passes a bitmap separate from originalBitmap.
                        currentBitmap = originalBitmap.copy(originalBitmap.getConfig(), false);

                    } else {
                        // applying is set before the task starts, so further clicks are ignored
                        // until showResult clears it.
                        applying = true;
                        applyTask = new ApplyFilterTask();
                        TaskRunner.execute(applyTask, new String[] { version });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void init() {
        // Loading is shown only when the panel is not yet initialized; onThumbsBuilt hides it.
        if (!initialized)
            activityRef.get().showLoading();
        // Must be decoded before the thumbnail task runs, because the thumbnail size is read from
        // its width.
        markBitmap = BitmapFactory.decodeResource(activityRef.get().getResources(), R2.DrawableRes.sdk_edit_filter_small_p);
        filterBar = activityRef.get().findViewById(R2.IdRes.editphoto_filter_bar);
        scrollView = activityRef.get().findViewById(R2.IdRes.editphoto_filter_scroll_List);
        cancelButton = activityRef.get().findViewById(R2.IdRes.editphoto_filter_cancel_btn);
        okButton = activityRef.get().findViewById(R2.IdRes.editphoto_filter_ok_btn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        filterList = activityRef.get().findViewById(R2.IdRes.editphoto_list_filter);
        TaskRunner.execute(new BuildThumbsTask(false), new Void[0]);
    }

    @Override
    public void show() {
        super.show();
        // Without a current bitmap nothing is shown, and the bars keep their previous state.
        if (activityRef.get().getCurrentBitmap() != null) {
            resetSelection();
            if (scrollView != null)
                scrollView.setVisibility(View.VISIBLE);
            if (filterBar != null)
                filterBar.setVisibility(View.VISIBLE);
            // The current bitmap becomes the base for every filter, and each show starts with the
            // unfiltered item selected.
            originalBitmap = activityRef.get().getCurrentBitmap();
            if (activityRef.get().mainImageView != null) {
                activityRef.get().mainImageView.setImageBitmap(originalBitmap);
            }
            activityRef.get().setBottomBarVisible(false);
            activityRef.get().setTopBarVisible(false);
        }
    }

    @Override
    public void revert() {
        // Shows originalBitmap again but leaves currentBitmap as it is; because changed is
        // cleared, a later confirm ignores it.
        activityRef.get().mainImageView.setImageBitmap(originalBitmap);
        if (filterBar != null)
            filterBar.setVisibility(View.GONE);
        activityRef.get().getBottomBar().setVisibility(View.VISIBLE);
        changed = false;
    }

    @Override
    public void confirm() {
        if (changed && currentBitmap != null) {
            activityRef.get().setEditedBitmap(currentBitmap);
        }
        changed = false;
    }

    @Override
    public void finish() {
        recycleCurrent();
    }

    @Override
    public void recycleCurrent() {
        // Recycles only the thumbnails and sets each slot to null, so a second call skips them; it
        // does not call the superclass version.
        if (thumbnails != null) {
            for (int i = 0; i < thumbnails.length; i++) {
                if (thumbnails[i] != null && !thumbnails[i].isRecycled()) {
                    thumbnails[i].recycle();
                    thumbnails[i] = null;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel reverts and OK confirms before hide, which restores the activity's bars in both
        // cases.
        int id = view.getId();
        if (id == R2.IdRes.editphoto_filter_cancel_btn) {
            revert();
            hide();
        } else if (id == R2.IdRes.editphoto_filter_ok_btn) {
            confirm();
            hide();
        }
    }

    @Override
    public void hide() {
        // Cleared so clicks work on the next show even if a filter task is still pending;
        // that task's result is then discarded.
        applying = false;
        applyTask = null;
        super.hide();
        filterBar.setVisibility(View.GONE);
        activityRef.get().setBottomBarVisible(true);
        activityRef.get().setTopBarVisible(true);
        activityRef.get().setCompareEnabled(true);
    }

    public int dpToPx(int dp) {
        // Rounds half away from zero. For example, at density 2.0, 15 dp gives 30.5, truncated to
        // 30; at density 1.5, 5 dp gives 7.5 + 0.5 = 8.
        return (int) (dp * activityRef.get().getResources().getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
    }
}
