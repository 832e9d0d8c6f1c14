/*
 * Adjusts a single nose setting with a seek bar. initViews binds the views, and show3 reveals the
 * panel and uses syncSeekBar to read the current value back from the shared params. Releasing the
 * thumb passes the progress to saveProgress and then renderPreview. The type code 4 returned by
 * getParamType is the same code syncSeekBar looks up, so the two must stay equal.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;

public class NosePanel extends BasePanel {
    private View panel;
    private ManaSeekBar noseSeekBar;
    private boolean pendingReset;
    private TextView degreeText;

    private int[] presetValues = { 1, 28, 14, 130, 14, 17, 43, 138, 43, 49,
            147, 80, 147, 106, 147, 26, 187, 80, 203, 133, 187, -1 };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        // Shows the raw progress as a percentage without scaling by the bar's maximum, so progress
        // 37 reads "37%". Nothing is saved until the thumb is released.
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            String progressValue = progress + "%";
            noseSeekBar.setSeekBarText(progressValue);
        }

        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        public void onStopTrackingTouch(SeekBar seekBar) {
            applyProgress(seekBar, true);
        }
    };

    public NosePanel(MakeUpActivity makeupactivity, BaseModule basemodule) {
        super(makeupactivity, basemodule);
        resourcePrefix = "Nose";
        category = AdManager.PAGE_MAKEUP;
        iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
    }

    /**
     * Acts only on a user release while busy is clear, and sets busy before rendering. A second
     * release during a render is dropped until busy is cleared again.
     */
    private void applyProgress(SeekBar seekBar, boolean touched) {
        if (!busy && touched) {
            busy = true;
            saveProgress(seekBar.getProgress());
            renderPreview();
        }
    }

    /**
     * Copies the type-4 entry of the combined params onto the seek bar. If there are no combined
     * params or no such entry, the bar goes to 0. A percent of -1 calls renderPreview instead of
     * moving the bar, and any other percent is shown as it is.
     */
    private void syncSeekBar() {
        CombineParam combineParam = params.getCombineParam();
        if (combineParam == null) {
            noseSeekBar.setProgress(0);
        } else {
            SingleParam singleParam = JsonParamUtil.getSingleParamsByType(
                    4, combineParam);
            if (singleParam == null) {
                noseSeekBar.setProgress(0);
            } else {
                int percent = JsonParamUtil.getPercentByType(4, singleParam);
                if (percent == -1) {
                    renderPreview();
                } else {
                    noseSeekBar.setProgress(percent);
                }
            }
        }
    }

    public void reset() {
        panel.setVisibility(View.GONE);
        super.reset();
    }

    public void initViews() {
        panel = activity.findViewById(AppUtils.getResourceId(activity, "adjust_nose_degree_list", "id"));
        noseSeekBar = activity.findViewById(AppUtils.getResourceId(activity, "beauty_nose_sb", "id"));
        degreeText = activity.findViewById(AppUtils.getResourceId(activity, "nose_degree", "id"));
        noseSeekBar.setOnSeekBarChangeListener(seekListener);
    }

    public void show3() {
        super.show3();
        panel.setVisibility(View.VISIBLE);
        syncSeekBar();
    }

    public void onHidden() {

    }

    /**
     * panel is null-checked because this can run before initViews has bound it.
     */
    public void clearSelection() {
        if (panel != null) {
            panel.setVisibility(View.GONE);
        }
        pendingReset = true;
    }

    protected int getParamType() {
        return 4;
    }
}
