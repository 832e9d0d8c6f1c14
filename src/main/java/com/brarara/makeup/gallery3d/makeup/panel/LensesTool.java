/*
 * Drives the eye-lens panel: a row of Iris items and a slider. Parameter handling is left to the
 * base panel's onItemSelected and seekBarListener, under parameter type 3. A click on an item
 * highlights it, toggles the slider for non-zero items and hands the name to onItemSelected. The
 * separate none button applies the Iris0 item through applyFilter. onLoadFinished marks every item
 * as unadjusted with -1 under tagKey.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import android.content.Intent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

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

public class LensesTool extends BasePanel implements View.OnClickListener {
    private View layout;
    private HorizontalScrollView scrollView;
    private LinearLayout typeLayout;

    /**
     * Opens the resource center for the prefix-tagged item and ignores ad icons. Any other item
     * becomes selectedView, disabled so a second tap does nothing, after clearSelection has
     * dropped the previous highlight.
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
            clearSelection();
            ((ImageView) v)
                    .setImageResource(AppUtils.getResourceId(activity, "makeup_btn_select_red_rect", "drawable"));
            v.setEnabled(false);
            selectedView = v;
            // The file name after the last separator, such as Iris2, keys the corner icons,
            // onItemSelected and the cache directory.
            String name = path.substring(path.lastIndexOf(File.separator) + 1);
            addLeftIcon(name + "_Left_");
            addRightIcon(name + "_Right_Bottom");
            // Iris0 carries no lens, so only the other items show the slider.
            if (!name.endsWith(resourcePrefix + "0")) {
                seekBar.setVisibility(View.VISIBLE);
                adjustLayout.setVisibility(View.VISIBLE);
            } else {
                seekBar.setVisibility(View.GONE);
                adjustLayout.setVisibility(View.GONE);
            }
            onItemSelected(name);
            LensesTool.super.onClick(v);
            markItemSeen(v);
            CacheHelper.setCacheDir(activity, name);

        }
    };

    public LensesTool(MakeUpActivity activity, BaseModule parent) {
        super(activity, parent);
        resourcePrefix = "Iris";
        category = AdManager.PAGE_MAKEUP;
        iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;
    }

    /**
     * Used by onHidden to rebuild the item row each time the panel is hidden.
     */
    private void setupTypeItems() {
        setupItems(typeLayout, resourcePrefix, itemClickListener, tagKey);
    }

    @Override
    public void reset() {
        super.reset();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        layout = activity.findViewById(R.id.makeup_lenses_layout);
        adjustLayout = layout.findViewById(activity.getResources()
                .getIdentifier("makeup_lenses_seekbar_layout", "id",
                        activity.getPackageName()));
        seekBar = layout.findViewById(R.id.makeup_lenses_seekbar);
        scrollView = layout
                .findViewById(R.id.makeup_lenses_scrollview);
        typeLayout = layout
                .findViewById(R.id.makeup_lenses_type_layout);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // The panel itself listens for the none button, while the item thumbnails use
        // itemClickListener.
        layout.findViewById(AppUtils.getResourceId(activity, "adjust_eye_lenses_none", "id")).setOnClickListener(this);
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
        setupTypeItems();
    }

    @Override
    public void onLoadFinished() {
        if (typeLayout != null) {
            // Stores -1 under tagKey on each child, the negative value that FoundationTool's click
            // handler reads as never adjusted.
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
        return 3;
    }

    @Override
    public void onClick(View v) {
        // the "none" button clears the lenses by applying the empty Iris0 item
        if (AppUtils.getResourceId(activity, "adjust_eye_lenses_none", "id") == (v.getId())) {
            // Deselects through the base helpers before applying Iris0, the same item that a tap
            // on the zero thumbnail would choose.
            setItemsSelected(false, seekBar);
            clearSelection();
            applyFilter(MakeUpActivity.getMakeupPath(activity) + File.separator + "Iris0");

        }
    }
}
