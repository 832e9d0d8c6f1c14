/*
 * Runs the panel where the user repositions face points on the activity's touch view and previews
 * the result. show hides the top bar, turns on circle drawing and selects the face tool. While the
 * user drags, onPointAdjust slides the left or right tip in and out. When a circle is released,
 * onCircleReleased starts a BitmapProcessTask on the collected points, and onBitmapReady displays
 * its output and keeps it in currentBitmap. Confirm stores that bitmap and writes the points back
 * into the activity's touch point array. Cancel puts back the activity's result bitmap and reloads
 * the points. Both report to the optional Callback.
 */
package com.brarara.makeup.gallery3d.makeup.adjust;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.brarara.beautysnap.R;
import com.brarara.library.util.BaseResult;
import com.brarara.library.util.TaskRunner;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.processing.BitmapProcessTask;
import com.brarara.makeup.gallery3d.makeup.processing.ImageProcessingTask;
import com.brarara.makeup.gallery3d.makeup.processing.StyleBitmapTask;
import com.brarara.makeup.gallery3d.makeup.ui.TipsDialog;
import com.brarara.makeup.gallery3d.makeup.ui.TipsImageView;
import com.brarara.makeup.gallery3d.makeup.ui.TouchView;

import java.util.ArrayList;
import java.util.List;

public class AdjustPanel implements View.OnClickListener, ImageProcessingTask.OnParamsReadyListener,
        BitmapProcessTask.BitmapCallback, StyleBitmapTask.StyleCallback, TouchView.AdjustCallback {
    private View bottomBar;
    public View cancelButton;
    public View confirmButton;
    private View faceButton;
    private View helpButton;
    private View leftEyeButton;
    private View leftTipBackground;
    private View leftTipClose;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private MakeUpActivity activity;
    private Callback callback;
    private Bitmap currentBitmap;
    private View lipsButton;
    private TipsImageView leftTip;
    private View rightEyeButton;
    private View rightTipBackground;
    private TipsImageView rightTip;
    private View positionLayout;
    private View noseButton;
    private BitmapProcessTask worker;
    /**
     * Length of every tip slide animation, in milliseconds.
     */
    private final long animationDuration = 200;
    /**
     * The five tool buttons, in the order they are added in initBottomBar. Selection changes walk
     * this list.
     */
    private List<View> toolButtons;

    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    public AdjustPanel(MakeUpActivity makeUpActivity) {
        activity = makeUpActivity;
        initViews();
    }

    /**
     * Clears the selected state of every tool button whatever the flag is. Each caller then marks
     * the clicked button as selected, so only one tool stays highlighted.
     */
    private void setToolsSelected(boolean isSelected) {
        if (toolButtons != null) {
            for (View item : toolButtons) {
                item.setSelected(false);
            }
        }
    }

    private void initBottomBar() {
        // The tool button ids are looked up by name at runtime through AppUtils.getResourceId, and
        // onClick compares against the same lookups.
        bottomBar = positionLayout.findViewById(AppUtils.getResourceId(activity, "makeup_adjust_bottombar", "id"));
        toolButtons = new ArrayList();
        faceButton = bottomBar.findViewById(AppUtils.getResourceId(activity, "makeup_adjust_face", "id"));
        toolButtons.add(faceButton);
        faceButton.setOnClickListener(this);
        leftEyeButton = bottomBar.findViewById(AppUtils.getResourceId(activity, "makeup_adjust_lefteye", "id"));
        toolButtons.add(leftEyeButton);
        leftEyeButton.setOnClickListener(this);
        rightEyeButton = bottomBar.findViewById(AppUtils.getResourceId(activity, "makeup_adjust_righteye", "id"));
        toolButtons.add(rightEyeButton);
        rightEyeButton.setOnClickListener(this);
        noseButton = bottomBar.findViewById(AppUtils.getResourceId(activity, "makeup_adjust_nose", "id"));
        toolButtons.add(noseButton);
        noseButton.setOnClickListener(this);
        lipsButton = bottomBar.findViewById(AppUtils.getResourceId(activity, "makeup_adjust_lips", "id"));
        toolButtons.add(lipsButton);
        lipsButton.setOnClickListener(this);
    }

    private void initLeftTip() {
        leftTipBackground = positionLayout.findViewById(R.id.makeup_tips_left_background);
        leftTipClose = positionLayout.findViewById(R.id.makeup_tips_left_close);
        leftTip = positionLayout.findViewById(R.id.makeup_tips_left);
    }

    private void initRightTip() {
        rightTip = positionLayout.findViewById(R.id.makeup_tips_right);
        rightTipBackground = positionLayout.findViewById(R.id.makeup_tips_right_background);
    }

    private void clearSelection() {
        setToolsSelected(false);
    }

    /**
     * Writes the touch view's current points into the activity's own array in place. Only the
     * first points.size() entries are touched, so the list must not be longer than that array.
     */
    private void applyPoints() {
        List<Integer> points = activity.getTouchView().getPoints();
        for (int i = 0; i < points.size(); i++) {
            if (activity.getTouchPoints()[i] != points.get(i).intValue()) {
                activity.getTouchPoints()[i] = points.get(i).intValue();
            }
        }
    }

    /**
     * Same overlay as applyPoints, but done on a copy. The activity's array stays unchanged until
     * confirm, and the copy feeds the processing task.
     */
    private int[] collectPoints() {
        List<Integer> points = activity.getTouchView().getPoints();
        int[] ret = AppUtils.copyArray(activity.getTouchPoints());
        for (int i = 0; i < points.size(); i++) {
            if (ret[i] != points.get(i).intValue()) {
                ret[i] = points.get(i).intValue();
            }
        }
        return ret;
    }

    private void notifyCancel() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    private void notifyConfirm() {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    /**
     * Called from the constructor. It looks up every panel view, wires the click handlers and
     * registers this panel as the touch view's adjust callback.
     */
    public void initViews() {
        positionLayout = activity.findViewById(R.id.makeup_position_layout);
        cancelButton = positionLayout.findViewById(R.id.makeup_position_cancel_btn);
        confirmButton = positionLayout.findViewById(R.id.makeup_position_confirm_btn);
        helpButton = positionLayout.findViewById(R.id.makeup_position_help_btn);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        activity.getTouchView().setAdjustCallBack(this);
        // Mode 0 is Context.MODE_PRIVATE. These preferences hold the flag that decides whether
        // show opens the tips dialog on its own.
        prefs = activity.getPreferences(0);
        prefsEditor = prefs.edit();
        initBottomBar();
        initLeftTip();
        initRightTip();
    }

    @Override
    public void onClearSpot(int index, int direction) {
    }

    /**
     * Result of a BitmapProcessTask started in onCircleReleased. The preview goes on screen and is
     * kept in currentBitmap, which confirm later stores.
     */
    @Override
    public void onBitmapReady(Bitmap bitmap) {
        activity.getTouchView().setImageBitmap(bitmap);
        currentBitmap = bitmap;
        activity.dismissProgress();
    }

    @Override
    public void onParamsReady(Bitmap bitmap, int[] points) {
        if (bitmap != null) {
            activity.setResultBitmap(bitmap);
        }
    }

    public void setCallback(Callback paramPositionPanelCallback) {
        callback = paramPositionPanelCallback;
    }

    /**
     * Turns off circle drawing, calls restoreFrame on the touch view and clears the tool
     * selection. This way the next show, which clicks the face button, finds it unselected and
     * runs its branch.
     */
    public void hide() {
        activity.getTouchView().setNeedDrawCircle(false);
        activity.getTouchView().restoreFrame();
        clearSelection();
        positionLayout.setVisibility(View.GONE);
        activity.topBar.setVisibility(View.VISIBLE);
    }

	@Override
	public void onPointAdjust(int index, int direction) {
        // direction 0 drives the right tip and 1 drives the left tip; any other value is ignored.
        // An index of -1 resets the tip and slides it away if it is showing. Any other index marks
        // the pressed item, slides the tip in if needed and redraws it.
        if(direction == 0){
            rightTip.setPressIndex(index);
            if(index == -1){
                rightTip.reset();
                if(rightTip.isShown()){
                    hideRightTip();
                }
            } else {
                if(!rightTip.isShown()){
                    showRightTip();
                }
                rightTip.invalidate();
            }
        } else {
            if(direction == 1){
                leftTip.setPressIndex(index);
                if(index == -1){
                    leftTip.reset();
                    if(leftTip.isShown()){
                        hideLeftTip();
                    }
                } else {
                    if(!leftTip.isShown()){
                        showLeftTip();
                    }
                    leftTip.invalidate();
                }
            }
        }
	}

    @Override
    public void onStyleReady(Bitmap bitmap, int[] points) {
        activity.getTouchView().setImageBitmap(bitmap);
        currentBitmap = bitmap;
        activity.dismissProgress();
    }

    public void show() {
        if (positionLayout == null) {
            initViews();
        }
        positionLayout.setVisibility(View.VISIBLE);
        activity.getTouchView().setNeedDrawCircle(true);
        activity.topBar.setVisibility(View.GONE);
        onClick(faceButton);
        // The key is the class's simple name and defaults to true. The dialog therefore opens on
        // the first show only, and then the flag is committed as false.
        if (prefs.getBoolean(getClass().getSimpleName(), true)) {
            TipsDialog dialog = new TipsDialog(activity, activity.getString(R.string.makeup_position_adjust_tips), "", true, R.drawable.makeup_anim_point_tips);
            dialog.show();
            prefsEditor.putBoolean(getClass().getSimpleName(), false);
            prefsEditor.commit();
        }
    }

    public void showLeftTip() {
        // Type 2 is Animation.RELATIVE_TO_PARENT. The x offset runs from -1.0 to 0.0 of the parent
        // width, so the tip and its background slide in from the left edge over 200 ms;
        // hideLeftTip runs the reverse.
        leftTip.setAnimation(AdjustUtil.createTranslateAnimation(2, -1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        leftTipBackground.setAnimation(AdjustUtil.createTranslateAnimation(2, -1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        leftTip.setVisibility(View.VISIBLE);
        leftTipBackground.setVisibility(View.VISIBLE);
    }

    public void hideLeftTip() {
        leftTip.setAnimation(AdjustUtil.createTranslateAnimation(2, 0.0f, 2, -1.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        leftTipBackground.setAnimation(AdjustUtil.createTranslateAnimation(2, 0.0f, 2, -1.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        leftTip.setVisibility(View.GONE);
        leftTipBackground.setVisibility(View.GONE);
    }

    public void showRightTip() {
        // This mirrors the left tip: the x offset starts at +1.0 parent widths, so the right tip
        // enters from the right edge.
        rightTip.setAnimation(AdjustUtil.createTranslateAnimation(2, 1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        rightTipBackground.setAnimation(AdjustUtil.createTranslateAnimation(2, 1.0f, 2, 0.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        rightTip.setVisibility(View.VISIBLE);
        rightTipBackground.setVisibility(View.VISIBLE);
    }

    public void hideRightTip() {
        rightTip.setAnimation(AdjustUtil.createTranslateAnimation(2, 0.0f, 2, 1.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        rightTipBackground.setAnimation(AdjustUtil.createTranslateAnimation(2, 0.0f, 2, 1.0f, 2, 0.0f, 2, 0.0f, animationDuration));
        rightTip.setVisibility(View.GONE);
        rightTipBackground.setVisibility(View.GONE);
    }

    public boolean isPanelShown() {
        return positionLayout == null ? false : positionLayout.isShown();
    }

    @Override
    public void onCircleReleased() {
        // A release that comes while the previous task is still RUNNING is dropped and no new work
        // is queued. Nothing runs at all when the active mode has no combine parameters.
        if ((worker == null || worker.getStatus() != AsyncTask.Status.RUNNING) && activity.getActiveMode().getCombineParam() != null) {
            String json = BaseResult.toJson(activity.getActiveMode().getCombineParam());
            worker = new BitmapProcessTask(activity, collectPoints(), json, this);
            // Processing starts from the backup bitmap when the activity has one, otherwise from
            // the work bitmap. The second array slot is passed as null.
            TaskRunner.execute(worker, new Bitmap[]{activity.getBackupBitmap() == null ? activity.getWorkBitmap() : activity.getBackupBitmap(), null});
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on a view that is already selected do nothing, so tapping the current tool again
        // does not zoom a second time. Each tool branch selects its button, moves the touch view
        // (for example, the left-eye button calls zoomToCheek) and passes a per-tool name to
        // CacheHelper.setCacheDir.
        if (!view.isSelected()) {
            if (view.getId() == AppUtils.getResourceId(activity, "makeup_adjust_face", "id")) {
                setToolsSelected(true);
                view.setSelected(true);
                activity.getTouchView().alignFaceCenter();
                CacheHelper.setCacheDir(activity, "makeup_position_face");
            } else if (view.getId() == AppUtils.getResourceId(activity, "makeup_adjust_lefteye", "id")) {
                setToolsSelected(true);
                view.setSelected(true);
                activity.getTouchView().zoomToCheek();
                CacheHelper.setCacheDir(activity, "makeup_position_lefteye");
            } else if (view.getId() == AppUtils.getResourceId(activity, "makeup_adjust_righteye", "id")) {
                setToolsSelected(true);
                view.setSelected(true);
                activity.getTouchView().zoomToEyes();
                CacheHelper.setCacheDir(activity, "makeup_position_righteye");
            } else if (view.getId() == AppUtils.getResourceId(activity, "makeup_adjust_nose", "id")) {
                setToolsSelected(true);
                view.setSelected(true);
                activity.getTouchView().zoomToChin();
                CacheHelper.setCacheDir(activity, "makeup_position_nose");
            } else if (view.getId() == AppUtils.getResourceId(activity, "makeup_adjust_lips", "id")) {
                setToolsSelected(true);
                view.setSelected(true);
                activity.getTouchView().zoomToMouth();
                CacheHelper.setCacheDir(activity, "makeup_position_lips");
            } else if (view == cancelButton) {
                hide();
                if (activity.getResultBitmap() != null) {
                    activity.getTouchView().setImageBitmap(activity.getResultBitmap());
                    activity.getTouchView().reloadPoints();
                }
                currentBitmap = null;
                notifyCancel();
            } else if (view == confirmButton) {
                hide();
                if (currentBitmap != null) {
                    activity.storeResultBitmap(currentBitmap);
                }
                applyPoints();
                notifyConfirm();
            } else if (view == helpButton) {
                new TipsDialog(activity, activity.getString(R.string.makeup_position_adjust_tips), "", true, R.drawable.makeup_anim_point_tips).show();
            }
        }
    }
}
