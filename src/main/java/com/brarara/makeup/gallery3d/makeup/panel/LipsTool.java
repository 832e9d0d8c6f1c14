/*
 * Drives the lipstick panel, where LipsTool itself is the click listener for every item in the
 * row. A tap on the item tagged with the prefix opens the resource center with request code 32. A
 * tap on a lips item highlights and disables it, toggles the slider for non-zero items, and passes
 * the name to onItemSelected, leaving parameter work to the base panel under type 13.
 * onLoadFinished resets each item's stored progress under tagKey to -1.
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
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.imageio.CacheHelper;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;
import com.brarara.sourcecenter.SourceCenterDetailActivity;

import java.io.File;

public class LipsTool extends BasePanel implements View.OnClickListener {
    private View layout;
    private TextView degreeText;
    private HorizontalScrollView scrollView;
    private LinearLayout typeLayout;

    public LipsTool(MakeUpActivity activity, BaseModule parent) {
        super(activity, parent);
        resourcePrefix = "Lips";
        category = AdManager.PAGE_MAKEUP;
        iconPosition = AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT;

    }

    @Override
    public void reset() {
        super.reset();
        layout.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        layout = activity.findViewById(R.id.makeup_lips_layout);
        adjustLayout = layout.findViewById(R.id.makeup_lips_seekbar_layout);
        seekBar = layout.findViewById(R.id.makeup_lips_seekbar);
        degreeText = layout.findViewById(R.id.makeup_lips_degree);
        scrollView = layout
                .findViewById(R.id.makeup_lips_scroll_layout);
        typeLayout = layout
                .findViewById(R.id.makeup_lips_type_layout);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
    }

    @Override
    public void show3() {
        super.show3();
        layout.setVisibility(View.VISIBLE);
        if (itemViews == null) {
            // Passes this panel as the listener, so onClick below handles every item tap.
            setupItems(typeLayout, resourcePrefix, this, tagKey);
        }
        setupItemClick();
    }

    @Override
    public void onHidden() {
        // Rebuilds the row on every hide, while show3 builds it only when itemViews is null.
        setupItems(typeLayout, resourcePrefix, this, tagKey);
    }

    @Override
    public void onLoadFinished() {
        if (typeLayout != null) {
            // Walks itemViews rather than typeLayout's children, so only the items built by
            // setupItems are reset.
            for (int i = 0; i < itemViews.size(); i++) {
                itemViews.get(i).setTag(tagKey,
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
        return 13;
    }

    @Override
    public void onClick(View v) {
        if (busy) return;
        if (v.getTag().toString().equalsIgnoreCase(resourcePrefix)) {
            Intent intent = new Intent(activity,
                    SourceCenterDetailActivity.class);
            intent.putExtra("key", resourcePrefix);
            activity.startActivityForResult(intent, 32);
            return;
        }
        if (v instanceof AdIconView) return;
        busy = true;
        // The tag is a path; the name after its last separator, such as Lips4, keys the corner
        // icons, onItemSelected and the cache directory.
        final String path = (String) v.getTag();
        clearSelection();
        ((ImageView) v).setImageResource(R.drawable.makeup_btn_select_red_rect);
        v.setEnabled(false);
        selectedView = v;
        final String name = path.substring(path.lastIndexOf(File.separator) + 1);
        addLeftIcon(name + "_Left_");
        addRightIcon(name + "_Right_Bottom");
        // Lips0 is the empty item, so its slider is hidden.
        if (!name.endsWith(resourcePrefix + "0")) {
            seekBar.setVisibility(View.VISIBLE);
            adjustLayout.setVisibility(View.VISIBLE);
        } else {
            seekBar.setVisibility(View.GONE);
            adjustLayout.setVisibility(View.GONE);
        }
        onItemSelected(name);
        super.onClick(v);
        markItemSeen(v);
        CacheHelper.setCacheDir(activity, name);
    }
}
