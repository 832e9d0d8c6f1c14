/*
 * Lets the user tap spots on the photo to clear them. It keeps an undo/redo history of [degree, x,
 * y] triples in appliedSpots. Each applied spot is also appended as three ints (x, y, degree
 * converted from dp to px) to this panel's SingleParam inside the combine param. appliedCount
 * marks how many history entries are currently applied: cancel drops the last triple, back
 * re-appends the next stored spot, and a new tap first discards the entries past appliedCount.
 * Each of these changes calls renderPreview. The confirm button keeps the param and clears the
 * history, while the manual cancel button first strips the applied triples.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.TipsDialog;
import com.brarara.makeup.gallery3d.makeup.ui.TouchView;
import com.brarara.makeup.gallery3d.storage.ActionThrottle;

import java.util.ArrayList;
import java.util.List;

/**
 * 去除斑点模块的处理面板类
 */
public class SpotPanel extends BasePanel implements View.OnClickListener, TouchView.AdjustCallback {

    /**
     * History of tapped spots in tap order, each stored as {degree, x, y}; entries at or beyond
     * appliedCount are undone spots kept for redo via the back button.
     */
    private List<int[]> appliedSpots = new ArrayList<int[]>();
    /**
     * Number of leading appliedSpots entries whose triples are currently in the param. It ranges
     * from 0 to appliedSpots.size(), and equals the size when nothing is left to redo.
     */
    private int appliedCount = 0;

    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    private View backBtn;
    private View cancelBtn;
    private View manualControl;
    private View helpBtn;
    private View degree1Btn, degree2Btn, degree3Btn, degree4Btn, degree5Btn;
    private View degreeList;
    private List<View> degreeButtons = new ArrayList<View>();

    private View manualSpotCancelBtn;
    private View manualSpotConfirmBtn;

    public SpotPanel(MakeUpActivity activity, BaseModule module) {
        super(activity, module);
        resourcePrefix = "Spot";
        this.category = AdManager.PAGE_MAKEUP;
        this.iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
    }

    /**
     * Appends one spot to the param, moves the history position forward, and refreshes both
     * buttons. The caller must have already put the spot into appliedSpots at index appliedCount,
     * so that the size check below can disable redo.
     */
    private SingleParam appendSpotParam(int degree, int x, int y) {
        SingleParam param = JsonParamUtil.getSingleParamsByType(getParamType(), params.getCombineParam());
        int srcLength;
        // With no param of this type yet, a fresh one is built holding just this spot and
        // registered in the combine param; otherwise the existing array is copied into one three
        // ints longer.
        if (param == null) {
            param = new SingleParam();
            param.pType = getParamType();
            param.pName = this.resourcePrefix;
            // The degree is stored in pixels. For example, the default 18 becomes dpToPx(18), so
            // the stored size follows screen density.
            param.pArray = new int[] { x, y, AppUtils.dpToPx(activity.getApplicationContext(), degree) };
            param.pNum = param.pArray.length;
            JsonParamUtil.addOrReplaceParams(params.getCombineParam(), param);
        } else {
            srcLength = param.pArray.length;
            int[] pArray = new int[srcLength + 3];
            for (int i = 0; i < srcLength; i++) {
                pArray[i] = param.pArray[i];
            }
            pArray[srcLength] = x;
            pArray[srcLength + 1] = y;
            pArray[srcLength + 2] = AppUtils.dpToPx(activity.getApplicationContext(), degree);
            param.pArray = pArray;
            param.pNum = param.pArray.length;

        }
        // Counting the spot as applied enables undo. Redo is disabled once every history entry is
        // applied, which is the case after any new tap.
        appliedCount++;
        cancelBtn.setEnabled(true);
        if (appliedSpots.size() == appliedCount) {
            backBtn.setEnabled(false);
        }
        return param;
    }

    /**
     * Undoes all currently applied spots at once. It does nothing when there is no history,
     * nothing is applied, or a render is busy.
     */
    private void applySpotParams() {
        if (appliedSpots.size() < 1 || busy || appliedCount == 0) {
            return;
        }
        // The counters are not cleared here; the manual cancel handler resets them right after
        // this call.
        trimSpotParams();
        renderPreview();
    }

    /**
     * Maps the selected degree button to a size: 6, 12, 18, 24 or 30 for buttons 1 to 5, and 10 if
     * none is selected. Button 3 is preselected in initViews, so the default is 18.
     */
    private int currentDegree() {
        return (degree1Btn.isSelected() ? 6 : (degree2Btn.isSelected() ? 12 : (degree3Btn.isSelected() ? 18 : (degree4Btn.isSelected() ? 24 : (degree5Btn
                .isSelected() ? 30 : 10)))));
    }

    /**
     * Undo step. It shortens the param by its last triple but leaves appliedSpots intact, so the
     * back button can re-append that spot later. The onClick guard ensures at least one spot is
     * applied before this runs.
     */
    private void removeLastSpot() {
        SingleParam param = JsonParamUtil.getSingleParamsByType(getParamType(), params.getCombineParam());
        if (param != null) {
            int srcLength = param.pArray.length;
            int[] parrays = new int[srcLength - 3];
            for (int i = 0; i < srcLength - 3; i++) {
                parrays[i] = param.pArray[i];
            }
            param.pArray = parrays;
            param.pNum = parrays.length;
            appliedCount--;
            if (appliedCount == 0) {
                cancelBtn.setEnabled(false);

            }
            // A spot now sits past appliedCount, so redo becomes possible.
            backBtn.setEnabled(true);
        }
    }

    /**
     * Cuts 3 * appliedCount ints off the end of the param array. When that covers every
     * triple, the param is removed from stylePara instead. Example: 12 ints with 1 applied spot
     * keep the first 9.
     */
    private void trimSpotParams() {
        SingleParam param = JsonParamUtil.getSingleParamsByType(getParamType(), params.getCombineParam());
        if (param != null) {
            // Number of whole {x, y, degree} triples currently in the array.
            int parama = param.pArray.length / 3;
            // Removing the whole param rather than leaving a zero-length array covers the case
            // where every stored triple was applied in this session.
            if (appliedCount >= parama) {
                params.getCombineParam().stylePara.remove(param);
            } else {
                int[] pArray = new int[param.pArray.length - 3 * appliedCount];
                for (int i = 0; i < pArray.length; i++) {
                    pArray[i] = param.pArray[i];
                }
                param.pArray = pArray;
                param.pNum = pArray.length;
            }
            if (appliedCount == 0) {
                cancelBtn.setEnabled(false);
            }
            backBtn.setEnabled(true);
        }
    }

    @Override
    public void reset() {
        helpBtn.setVisibility(View.GONE);
        degreeList.setVisibility(View.GONE);
        manualControl.setVisibility(View.GONE);
        super.reset();
        params.showControls();
    }

    @Override
    public void onClearSpot(int touchedX, int touchedY) {
        // Taps arriving within 500 ms of the previous throttled action are ignored.
        if (ActionThrottle.isWithinInterval(500L)) {
            return;
        }

        int degree = currentDegree();
        int totalCount = appliedSpots.size();
        // drop the undone spots that follow the current position
        for (int index = 0; index < totalCount; index++) {
            if (index >= appliedCount) {
                // The index is shifted by the number already removed, so every removal hits
                // position appliedCount. For example, with 5 entries and appliedCount 2, the calls
                // are remove(2) three times, leaving 2 entries.
                appliedSpots.remove(index - (totalCount - appliedSpots.size()));
            }
        }
        // The new spot goes at index appliedCount, which is where the back button would read it,
        // before appendSpotParam advances the count.
        appliedSpots.add(new int[] { degree, touchedX, touchedY });
        appendSpotParam(degree, touchedX, touchedY);
        renderPreview();
    }

    @Override
    public void onPointAdjust(int touchedX, int touchedY) {

    }

    protected void setClickListeners(View... args) {
        for (View element : args) {
            element.setOnClickListener(this);
        }
    }

    @Override
    public void initViews() {
        // A per-activity preferences file stores the one-time tips flag used in show3.
        prefs = activity.getPreferences(Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        degreeList = activity.findViewById(activity.getResources().getIdentifier("adjust_spot_degree_list", "id", activity.getPackageName()));
        // Returning true consumes every touch on the degree list so it does not reach the views
        // beneath it.
        degreeList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        degree1Btn = degreeList.findViewById(R.id.adjust_spot_degree1_btn);
        degree2Btn = degreeList.findViewById(activity.getResources().getIdentifier("adjust_spot_degree2_btn", "id", activity.getPackageName()));
        degree3Btn = degreeList.findViewById(activity.getResources().getIdentifier("adjust_spot_degree3_btn", "id", activity.getPackageName()));
        degree4Btn = degreeList.findViewById(activity.getResources().getIdentifier("adjust_spot_degree4_btn", "id", activity.getPackageName()));
        degree5Btn = degreeList.findViewById(activity.getResources().getIdentifier("adjust_spot_degree5_btn", "id", activity.getPackageName()));

        manualControl = activity.findViewById(AppUtils.getResourceId(activity, "manual_control", "id"));
        cancelBtn = activity.findViewById(AppUtils.getResourceId(activity, "spot_cancel", "id"));
        backBtn = activity.findViewById(AppUtils.getResourceId(activity, "spot_back", "id"));
        cancelBtn.setEnabled(false);
        backBtn.setEnabled(false);
        helpBtn = activity.findViewById(R.id.spot_helpBtn);
        manualSpotCancelBtn = activity.findViewById(AppUtils.getResourceId(activity, "manual_spot_cancel_btn", "id"));
        manualSpotConfirmBtn = activity.findViewById(AppUtils.getResourceId(activity, "manual_spot_confirm_btn", "id"));
        setClickListeners(new View[] { degree1Btn, degree2Btn, degree3Btn, degree4Btn, degree5Btn, cancelBtn, backBtn, helpBtn, manualSpotCancelBtn,
                manualSpotConfirmBtn });

        degreeButtons.add(degree1Btn);
        degreeButtons.add(degree2Btn);
        degreeButtons.add(degree3Btn);
        degreeButtons.add(degree4Btn);
        degreeButtons.add(degree5Btn);
        // Default selection; currentDegree then yields 18.
        degree3Btn.setSelected(true);
    }

    @Override
    public void show3() {
        super.show3();
        // The tools and the shared-control swap are applied only when the degree list is not
        // already shown, so repeated show3 calls do not hide the controls twice.
        if (!degreeList.isShown()) {
            degreeList.setVisibility(View.VISIBLE);
            manualControl.setVisibility(View.VISIBLE);
            helpBtn.setVisibility(View.VISIBLE);
            params.hideControls();
        }


        // Routes taps on the touch view to onClearSpot while this panel is active.
        activity.getTouchView().setAdjustCallBack(this);

        // The tips dialog appears only the first time. The flag is keyed by the class's simple
        // name, defaults to true, and is committed as false right after.
        if (prefs.getBoolean(getClass().getSimpleName(), true)) {
            new TipsDialog(activity, activity.getString(R.string.makeup_click), activity.getString(R.string.makeup_clear_spot), true,
                    R.drawable.makeup_anim_spot_tips).show();
            prefsEditor.putBoolean(getClass().getSimpleName(), false);
            prefsEditor.commit();
        }
    }

    @Override
    public void onHidden() {

    }

    @Override
    public void clearSelection() {
        setItemsSelected(false, degree1Btn, degree2Btn, degree3Btn, degree4Btn, degree5Btn);
    }

    @Override
    public void onCircleReleased() {

    }

    @Override
    protected int getParamType() {
        // Type under which this panel's SingleParam is looked up and stored in the combine param.
        return 14;
    }

    @Override
    public void onClick(View view) {
        if (view == degree1Btn || view == degree2Btn || view == degree3Btn || view == degree4Btn || view == degree5Btn) {
            // Keeps a single degree selected; tapping the already selected button changes nothing.
            if (!view.isSelected()) {
                clearSelection();
                view.setSelected(true);
            }
        } else if (view == cancelBtn) {
            // Undo is refused with no history, nothing applied, or a render in progress.
            if (appliedSpots.size() < 1 || busy || appliedCount == 0) {
                return;
            }
            removeLastSpot();
            renderPreview();
        } else if (view == backBtn) {
            // Redo needs an undone entry at index appliedCount and no render in progress.
            if (appliedCount >= appliedSpots.size() || busy) {
                return;
            }
            // Re-applies the stored spot with its original degree, even if a different degree
            // button is now selected.
            int[] spot = appliedSpots.get(appliedCount);
            appendSpotParam(spot[0], spot[1], spot[2]);
            renderPreview();
        } else if (view == helpBtn) {
            new TipsDialog(activity, activity.getString(R.string.makeup_click), activity.getString(R.string.makeup_clear_spot), true,
                    R.drawable.makeup_anim_spot_tips).show();
        } else if (view == manualSpotConfirmBtn) {
            // Confirm keeps the applied triples in the param and only forgets the undo/redo
            // history.
            appliedSpots.clear();
            appliedCount = 0;
            cancelBtn.setEnabled(false);
            backBtn.setEnabled(false);
            reset();
        } else if (view == manualSpotCancelBtn) {
            // Cancel removes the applied triples from the param and re-renders before the history
            // is cleared.
            applySpotParams();
            appliedSpots.clear();
            appliedCount = 0;
            cancelBtn.setEnabled(false);
            backBtn.setEnabled(false);
            reset();
        }
    }
}
