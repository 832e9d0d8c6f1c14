/*
 * Teeth adjustment panel driven by one seek bar. Dragging updates the percentage label; releasing
 * saves the progress and renders a preview unless a render is already marked busy. show3 reveals
 * the layout and restores the saved progress, while reset and clearSelection hide it.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;

import java.io.File;

/**
 * 洁白牙齿模块的处理面板类
 */
public class TeethPanel extends BasePanel {

    private LinearLayout teethLayout;
    private TextView degreeText;
    private String teethPath;

    public TeethPanel(MakeUpActivity activity, BaseModule module) {
        super(activity, module);
        resourcePrefix = "Teeth";
        this.category = AdManager.PAGE_BEAUTY;
        this.iconPosition = AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT;
    }

    @Override
    protected int getParamType() {
        // Type under which this panel's param is stored in the combine param.
        return 17;
    }

    @Override
    public void reset() {
        teethLayout.setVisibility(View.GONE);
        super.reset();
    }

    @Override
    public void initViews() {
        teethPath = MakeUpActivity.getMakeupPath(activity) + File.separator + "Teeth";
        teethLayout = activity.findViewById(AppUtils.getResourceId(activity, "teeth_linearlayout", "id"));
        // Consuming every touch keeps taps on the panel from reaching the views beneath it.
        teethLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        seekBar = activity.findViewById(AppUtils.getResourceId(activity, "adjust_teeth_seekbar", "id"));
        seekBar.setOnSeekBarChangeListener(seekListener);
        degreeText = activity.findViewById(AppUtils.getResourceId(activity, "teeth_degree", "id"));
    }

    private void applyTeethProgress(SeekBar seekBar, boolean fromUser) {
        // Setting busy before rendering makes further releases do nothing while the flag stays
        // set; user-initiated changes are the only ones applied.
        if (!busy && fromUser) {
            busy = true;
            saveProgress(seekBar.getProgress());
            renderPreview();
        }
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The stored value changes, and a render runs, only when the thumb is released, not on
            // every move.
            applyTeethProgress(seekBar, true);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The label follows every progress change, including programmatic ones such as
            // restoreProgress. For example, progress 40 shows "40%".
            TeethPanel.this.seekBar.setSeekBarText(progress + "%");
            
        }
    };

    @Override
    public void show3() {
        super.show3();
        teethLayout.setVisibility(View.VISIBLE);
        restoreProgress();
    }

    @Override
    public void onHidden() {
        
    }

    @Override
    public void clearSelection() {

        // The null check allows this to run before initViews has assigned the layout.
        if (teethLayout != null) {
            teethLayout.setVisibility(View.GONE);
        }
    }
}
