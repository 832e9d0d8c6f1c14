/*
 * Drives the eye-shadow panel: thumbnails of Shadow items plus a slider, with parameter work done
 * by the base panel under type 7. Clicking an item highlights and disables it, toggles the slider
 * for non-zero items and passes its name to onItemSelected. clearSelection is overridden to also
 * remove the eyeShadow parameter from the activity. As a result, every deselection, including the
 * one inside a click, drops the current shadow before the new item is applied.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brarara.beautysnap.R;
import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.view.AdIconView;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.makeup.config.AppUtils;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import java.io.File;

public class ShadowTool extends BasePanel {
    private View layout;

    private TextView degreeText;
    private HorizontalScrollView scrollView;
    private LinearLayout typeLayout;
    /**
     * Follows the same flow as the other panels but with nested checks. The prefix-tagged item
     * opens the resource center, ad icons are ignored, and anything else goes through selection
     * only while busy is false.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!busy) {
                if (v.getTag().toString()
                        .equalsIgnoreCase(resourcePrefix)) {
                    Intent intent = new Intent(activity,
                            SourceCenterDetailActivity.class);
                    intent.putExtra("key", resourcePrefix);
                    activity.startActivityForResult(intent, 32);
                } else if (!(v instanceof AdIconView)) {
                    busy = true;
                    String path = (String) v.getTag();

                    // selectedView is set before clearSelection, which here also removes the
                    // eyeShadow parameter ahead of onItemSelected applying the new one.
                    selectedView = v;
                    clearSelection();
                    ((ImageView) v)
                            .setImageResource(AppUtils.getResourceId(activity, "makeup_btn_select_red_rect", "drawable"));
                    v.setEnabled(false);
                    // The name after the last separator, such as Shadow2, keys the corner icons,
                    // onItemSelected and the cache directory.
                    String name = path.substring(path
                            .lastIndexOf(File.separator) + 1);
                    addLeftIcon(name + "_Left_");
                    addRightIcon(name + "_Right_Bottom");
                    // the item ending in "0" means no effect, so it has no strength slider
                    if (!name.endsWith(resourcePrefix + "0")) {
                        seekBar.setVisibility(View.VISIBLE);
                        adjustLayout.setVisibility(View.VISIBLE);
                    } else {
                        seekBar.setVisibility(View.GONE);
                        adjustLayout.setVisibility(View.GONE);
                    }
                    onItemSelected(name);
                    ShadowTool.super.onClick(v);
                    markItemSeen(v);
                    CacheHelper.setCacheDir(activity, name);
                }
            }
        }
    };

    public ShadowTool(MakeUpActivity activity, BaseModule parent) {
        super(activity, parent);
        resourcePrefix = "Shadow";
        category = AdManager.PAGE_MAKEUP;
        iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;

    }

    private void removeShadowParam() {
        activity.removeParam("eyeShadow", true);
    }

    @Override
    public void reset() {
        super.reset();
        layout.setVisibility(View.GONE);
        // Unlike the lens and lips panels, reset also hides the slider row explicitly.
        adjustLayout.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        layout = activity.findViewById(R.id.makeup_shadow_layout);
        adjustLayout = layout.findViewById(activity.getResources()
                .getIdentifier("makeup_shadow_seekbar_layout", "id",
                        activity.getPackageName()));
        seekBar = layout.findViewById(R.id.makeup_shadow_seekbar);
        degreeText = layout.findViewById(R.id.makeup_shadow_degree);
        scrollView = layout
                .findViewById(R.id.makeup_shaodw_scrollview);
        typeLayout = layout
                .findViewById(R.id.makeup_shadow_type_layout);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void show3() {
        super.show3();
        layout.setVisibility(View.VISIBLE);
        if (itemViews == null) {
            setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
        }
        setupItemClick();
    }

    @Override
    public void onHidden() {
        // Rebuilds the row on every hide; show3 builds it only when itemViews is null.
        setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
    }

    @Override
    public void clearSelection() {
        super.clearSelection();
        removeShadowParam();
    }

    @Override
    public void onLoadFinished() {
        if (typeLayout != null) {
            // Marks each child as unadjusted with -1 under tagKey once loading finishes.
            for (int i = 0; i < typeLayout.getChildCount(); i++) {
                typeLayout.getChildAt(i).setTag(tagKey,
                        -1);
            }
        }
    }

    @Override
    protected HorizontalScrollView getScrollView() {
        return scrollView;
    }

    @Override
    public void onExit() {
        activity.getTouchView().resetAndCollapse();
    }


    @Override
    protected int getParamType() {
        return 7;
    }

}
