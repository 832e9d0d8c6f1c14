/*
 * Applies a fixed one-key beauty style and has no views of its own. renderPreview parses the
 * embedded JSON into a CombineParam, stores it in the shared params and lets the base class
 * render. applyNoneStyle puts an empty CombineParam there instead.
 */
package com.brarara.makeup.gallery3d.makeup.panel;

import com.brarara.library.ad.AdManager;
import com.brarara.library.dy.vo.AdInfoVo;
import com.brarara.library.paramjson.CombineParam;
import com.brarara.library.paramjson.JsonParamUtil;
import com.brarara.library.util.BaseResult;
import com.brarara.makeup.gallery3d.makeup.MakeUpActivity;
import com.brarara.makeup.gallery3d.makeup.starmodule.BaseModule;

public class OneKeyBeautyPanel extends BasePanel {

    /**
     * Holds four entries, and each entry's pNum equals the length of its pArray; for example,
     * BeautyEye has pNum 2 for its two values.
     */
    private final String styleJson = "{\"lanArray\": null,"
            + "\"styleName\": null,"
            + "\"stylePara\": ["
            + "\n"
            + "{\"pArray\": [38],"
            + "\"pName\": \"Thin\","
            + "\"pNum\": 1,"
            + "\"pType\": 18},"
            + "\n"
            + "{\"pArray\": [38],"
            + "\"pName\": \"Chin\","
            + "\"pNum\": 1,"
            + "\"pType\": 16},"
            + "\n"
            + "{\"pArray\": [1,71],"
            + "\"pName\": \"BeautyEye\","
            + "\"pNum\": 2,"
            + "\"pType\": 15},"
            + "\n"
            + "{\"pArray\": [43],"
            + "\"pName\": \"BrightEye\","
            + "\"pNum\": 1,"
            + "\"pType\": 5}"
            + "\n"
            + "]"
            + "\n" + "}";

    public OneKeyBeautyPanel(MakeUpActivity makeupactivity,
                             BaseModule basemodule) {
        super(makeupactivity, basemodule);
        resourcePrefix = "OneKeyBeautyFace";
        category = AdManager.PAGE_BEAUTY;
        iconPosition = AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT;
    }

    public void initViews() {

    }

    public void onHidden() {

    }

    public void clearSelection() {

    }

    @Override
    public void renderPreview() {
        // The JSON is parsed again on every call, so any changes made to the previous CombineParam
        // are discarded.
        CombineParam combineParam = BaseResult.fromJson(styleJson, CombineParam.class);

        params.setCombineParam(combineParam);

        super.renderPreview();
    }

    public void applyNoneStyle() {
        params.setCombineParam(JsonParamUtil.getNullCombineParam());
        // Calls super directly, because going through this class's renderPreview would overwrite
        // the empty param with the style again.
        super.renderPreview();

    }


}
