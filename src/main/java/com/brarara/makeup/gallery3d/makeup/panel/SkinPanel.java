/*
 * Drives one skin setting with a seek bar. The progress picks a named SingleParam from the
 * activity's list, which is placed in the shared CombineParam before rendering. show3 syncs the
 * bar from the current params, and if the activity has no backup bitmap yet, it first renders a
 * default skin param. onStyleReady then stores that result as the backup and renders again. On the
 * following call it stores the result, updates the image and clears busy.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

public class SkinPanel extends BasePanel {
    private View panel;
    private ManaSeekBar skinSeekBar;
    private boolean resetPending = true;
    private boolean pendingNullParam = false;

    public SkinPanel(MakeUpActivity makeupactivity, BaseModule basemodule) {
        super(makeupactivity, basemodule);
        resourcePrefix = "Skin";
        category = AdManager.PAGE_MAKEUP;
        iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
    }

    /**
     * Skipped while busy. The chosen entry is added to, or replaces one in, the params'
     * CombineParam before rendering.
     */
    private void applyProgress(SeekBar seekBar, boolean touched) {
        if (!busy && touched) {
            busy = true;

            SingleParam singleParam = buildSkinParam(seekBar.getProgress());
            CombineParam combineParam = params.getCombineParam();
            JsonParamUtil.addOrReplaceParams(combineParam, singleParam);

            renderPreview();
        }
    }

    private void addDefaultSkinParam(int[] levels) {
        SingleParam singleParam = JsonParamUtil.getNullSingleParam();
        singleParam.pType = 1;
        singleParam.pName = resourcePrefix; // default name
        singleParam.pNum = 2;
        // The two values are taken from params.level84 and level85, matching pNum 2.
        singleParam.pArray = new int[]{params.level84, params.level85};

        // Marks the next onStyleReady result as the backup image rather than a normal result.
        pendingNullParam = true;

        CombineParam combineParam = params.getCombineParam();
        JsonParamUtil.addOrReplaceParams(combineParam, singleParam);
        renderPreview();
    }

    private SingleParam buildSkinParam(int progress) {
        // The name is the prefix followed by the progress, so progress 12 looks up "Skin12".
        String skinValue = resourcePrefix + progress;
        return JsonParamUtil.getSingleParams(skinValue, activity.singleParams);
    }

    private void syncSkinSeekBar() {
        SingleParam singleParam = JsonParamUtil.getSingleParamsByType(1, params.getCombineParam());
        if (singleParam == null) {
            skinSeekBar.setProgress(0);
        } else {
            // Reverses buildSkinParam: the digits after the prefix become the progress, so
            // "Skin12" gives 12. A name without a numeric suffix makes parseInt throw
            // NumberFormatException.
            int parseInt = Integer.parseInt(singleParam.pName.substring(resourcePrefix.length()));
            skinSeekBar.setProgress(parseInt);
        }

        Bitmap backupBitmap = activity.getBackupBitmap();
        if (backupBitmap == null) {
            addDefaultSkinParam((int[]) null);
        }
    }

    public void reset() {
        panel.setVisibility(View.GONE);
        super.reset();
    }

    public void initViews() {
        panel = activity.findViewById(activity.getResources().getIdentifier(
                "adjust_skin_degree_list", "id", activity.getPackageName()));
        panel.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch keeps taps on the panel from reaching the views beneath
                // it.
                return true;
            }
        });

        skinSeekBar = activity.findViewById(activity.getResources().getIdentifier("beauty_skin_sb", "id", activity.getPackageName()));
        skinSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Scales by the bar's maximum, so progress 30 of max 60 gives 50%; the cast
                // truncates any fraction.
                double percent = (seekBar.getProgress() * 1.0 / seekBar.getMax() * 100);
                String progressValue = (int) percent + "%";
                skinSeekBar.setSeekBarText(progressValue);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                applyProgress(seekBar, true);
            }
        });
    }

    public void onStyleReady(Bitmap bitmap, int[] levels) {
        if (pendingNullParam) {
            pendingNullParam = false;

            activity.setBackupBitmap(bitmap);

            renderPreview();
            return;
        }

        if (bitmap != null) {
            activity.storeResultBitmap(bitmap);
            activity.getTouchView().setImageBitmap(bitmap);
            params.setLevelValues(levels);

            // Stored as five times the progress, so progress 12 becomes 60.
            params.level84 = skinSeekBar.getProgress() * 5;
        }
        // Clearing busy here lets applyProgress accept the next release.
        busy = false;
        activity.dismissProgress();

    }

    public void show3() {
        super.show3();
        if (!panel.isShown()) {
            panel.setVisibility(View.VISIBLE);
        }
        syncSkinSeekBar();

    }

    public void onHidden() {

    }

    public void clearSelection() {
        resetPending = true;
    }

    protected int getParamType() {
        return 1;
    }
}
