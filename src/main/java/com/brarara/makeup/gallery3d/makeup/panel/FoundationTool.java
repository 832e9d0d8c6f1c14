/*
 * Drives the foundation panel of the makeup editor: a row of item thumbnails plus a strength
 * slider. Clicking an item highlights it and shows or hides the slider. For most items it writes
 * that item's single parameter into the combined parameter set, scaled by progressScale, and
 * re-renders the preview; the item whose name ends in Foundation0 removes the type-0 parameter
 * instead. Each item view keeps its own slider position under tagKey, which the slider's release
 * handler updates, so reselecting an item restores it. initViews must run before show3, reset or
 * any click, since they all use the views it looks up.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.paramjson.SingleParam;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.processing.CompareTask;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.makeup.gallery3d.makeup.ui.ManaSeekBar;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import java.io.File;

public class FoundationTool extends BasePanel {
    private View layout;
    private LinearLayout typeLayout;

    private View seekBarLayout;
    private ManaSeekBar adjustSeekBar;
    private View selectedItem;
    /**
     * Converts slider progress to parameter strength and back: progress 50 becomes (int)(50 * 0.6)
     * = 30, and a default level of 30 becomes a slider position of 30 / 0.6 = 50.
     */
    private float progressScale = 0.6f;

    /**
     * Shared by every thumbnail. A view whose tag matches resourcePrefix, ignoring case, opens the
     * resource center, and ad icons are skipped, so only real items reach the selection code.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (busy) return;
            if (v.getTag().toString()
                    .equalsIgnoreCase(resourcePrefix)) {
                Intent intent = new Intent(activity,
                        SourceCenterDetailActivity.class);
                intent.putExtra("key", resourcePrefix);
                activity.startActivityForResult(intent, 32);
                return;
            }
            String path = (String) v.getTag();
            if (itemViews == null) return;
            if (v instanceof AdIconView) return;
            busy = true;
            // Highlights only the clicked view and disables it so it cannot be tapped again while
            // selected; every other item loses its highlight and is re-enabled.
            for (View view : itemViews) {
                if (v == view) {
                    ((ImageView) view)
                            .setImageResource(AppUtils.getResourceId(activity, "makeup_btn_select_red_rect", "drawable"));
                    view.setEnabled(false);
                } else {
                    ((ImageView) view).setImageBitmap(null);
                    view.setEnabled(true);
                }
            }

            selectedItem = v;

            // The tag holds a path and the name is the part after the last separator, so
            // a/b/Foundation3 gives Foundation3. The same name keys the corner icons, the
            // parameter lookup and the cache directory.
            String name = path.substring(path
                    .lastIndexOf(File.separator) + 1);
            addLeftIcon(name + "_Left_");
            addRightIcon(name + "_Right_Bottom");

            // The Foundation0 item applies no foundation, since its branch below only removes the
            // parameter, so its slider is hidden.
            if (!name.endsWith(resourcePrefix + "0")) {
                seekBarLayout.setVisibility(View.VISIBLE);
                adjustSeekBar.setVisibility(View.VISIBLE);
            } else {
                seekBarLayout.setVisibility(View.GONE);
                adjustSeekBar.setVisibility(View.GONE);
            }
            // a negative stored progress means the item was never adjusted: fall back to the module default
            int progress = (Integer) v.getTag(tagKey);
            if (progress < 0) {
                progress = (int) (params.initialLevel / progressScale);
            }
            if (name.endsWith(resourcePrefix + "0")) {
                JsonParamUtil.removeParams(params.getCombineParam(), 0);
            } else {
                // With progress 50, the named parameter gets 30 in pArray[0] and then replaces any
                // existing entry in the combined set.
                adjustSeekBar.setProgress(progress);
                SingleParam param = JsonParamUtil.getSingleParams(name, activity.singleParams);
                if (param != null) param.pArray[0] = (int) (progress * progressScale);
                JsonParamUtil.addOrReplaceParams(params.getCombineParam(), param);
            }
            renderPreview();
            FoundationTool.super.onClick(v);
            markItemSeen(v);
            CacheHelper.setCacheDir(activity, name);
        }
    };

    public FoundationTool(MakeUpActivity activity, BaseModule parent) {
        super(activity, parent);
        resourcePrefix = "Foundation";
        category = AdManager.PAGE_MAKEUP;
        iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
    }

    @Override
    public void reset() {
        seekBarLayout.setVisibility(View.GONE);
        typeLayout.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
        super.reset();
    }

    @Override
    protected void saveProgress(int p) {
        SingleParam param = JsonParamUtil.getSingleParamsByType(0, params.getCombineParam());
        param.pArray[0] = (int) (p * progressScale);
    }

    @Override
    public void initViews() {
        // Ids are resolved by name at run time through getIdentifier, so a renamed layout id
        // yields null here rather than a compile error.
        seekBarLayout = activity.findViewById(activity.getResources()
                .getIdentifier("foundation_adjust_seekbar_layout", "id",
                        activity.getPackageName()));
        // swallow touches so they do not reach the views below the slider
        seekBarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        layout = activity.findViewById(R.id.makeup_foundation_layout);
        typeLayout = activity
                .findViewById(activity.getResources().getIdentifier(
                        "scroll_image_linear_foundation", "id",
                        activity.getPackageName()));
        adjustSeekBar = activity.findViewById(activity
                .getResources().getIdentifier("foundation_adjust_seekbar", "id",
                        activity.getPackageName()));
        adjustSeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    // Progress is stored on the selected item, saved and rendered only on release,
                    // so dragging does not re-render at each step. This needs selectedItem set,
                    // which the click handler and show3's callback both do before showing the
                    // slider.
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        selectedItem.setTag(tagKey,
                                seekBar.getProgress());
                        saveProgress(seekBar.getProgress());
                        renderPreview();
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        // Only the label changes while dragging; for example, progress 45 shows
                        // 45%.
                        adjustSeekBar.setSeekBarText(progress + "%");
                    }
                });

    }

    @Override
    public void show3() {
        super.show3();
        layout.setVisibility(View.VISIBLE);
        typeLayout.setVisibility(View.VISIBLE);
        // Items are built only when itemViews is null; onHidden rebuilds them on every hide.
        if (itemViews == null)
            setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
        // The callback receives a view or null. A view is highlighted and the slider is set from
        // parameter 0, though unlike a click it is not disabled. With null, all items are
        // deselected and the slider row hidden.
        loadThumbnails(0, new CompareTask.CompareCallback() {
            @Override
            public void onComplete(View v) {
                clearSelection();
                if (v != null) {
                    selectedItem = v;
                    seekBarLayout.setVisibility(View.VISIBLE);
                    ((ImageView) selectedItem)
                            .setImageResource(AppUtils.getResourceId(activity, "makeup_btn_select_red_rect", "drawable"));
                    adjustSeekBar.setVisibility(View.VISIBLE);
                    applyParamProgress(adjustSeekBar, 0);
                } else {
                    setItemsSelected(false, adjustSeekBar);
                    seekBarLayout.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onHidden() {
        // Rebuilds the item row on every hide, unlike show3, which builds it only when itemViews
        // is null.
        setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
    }

    @Override
    protected HorizontalScrollView getScrollView() {
        // Relies on typeLayout being the direct child of a HorizontalScrollView in the layout;
        // otherwise this cast fails.
        return (HorizontalScrollView) typeLayout.getParent();
    }

    @Override
    public void onExit() {
        activity.getTouchView().resetAndCollapse();
    }


}
