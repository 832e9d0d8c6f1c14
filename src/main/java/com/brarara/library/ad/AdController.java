/*
 * Holds one application-wide controller that keeps a fixed table of ad position keys and reports
 * ad close requests to a failure listener. getInstance builds the instance on its first call,
 * which fills the table, and returns that same object on every later call.
 */
package com.brarara.library.ad;

import android.content.Context;
import android.view.View;

import com.brarara.library.dy.vo.AdInfoVo;

import java.util.HashMap;

public class AdController {

    public interface AdFailureListener {
        void onNativeRequestFailed(String str);
    }

    /**
     * Holds the application context rather than the caller's, so the long-lived singleton does not
     * keep an Activity alive.
     */
    private Context context;
    private static AdController instance;

    private AdController(Context context) {
        this.context = context.getApplicationContext();
        initPositions();
    }

    /**
     * Maps each AdInfoVo.Position key to a fixed long value. It is filled once, in the
     * constructor.
     */
    private HashMap<String, Long> positionTimes = new HashMap<String, Long>();


    /**
     * Only the first caller's context is used. Later calls ignore their argument and return the
     * existing instance.
     */
    public static AdController getInstance(Context context) {
        if (instance == null) {
            instance = new AdController(context);
            prepare(context);
        }
        return instance;
    }

    private void initPositions() {
        positionTimes.put(AdInfoVo.Position.POSITION_INDEX_START_PAGE, 1448706465770l);
        positionTimes.put(AdInfoVo.Position.POSITION_INDEX_PLUGIN, 1447024453129l);
        positionTimes.put(AdInfoVo.Position.POSITION_SETTING_LEFT_IMAGE_RIGHT_TEXT, 1451450996716l);
        positionTimes.put(AdInfoVo.Position.POSITION_SAVE_LEFT_IMAGE_RIGHT_TEXT, 1451310606140l);
        positionTimes.put(AdInfoVo.Position.POSITION_BEAUTY_ICON_LEFT, 1450134256402l);
        positionTimes.put(AdInfoVo.Position.POSITION_MAKEUP_ICON_LEFT, 1450122473182l);
        positionTimes.put(AdInfoVo.Position.POSITION_STAR_ICON_LEFT, 1450696577881l);
        positionTimes.put(AdInfoVo.Position.POSITION_EDIT_ICON_LEFT, 1449425142490l);
        positionTimes.put(AdInfoVo.Position.POSITION_INDEX_EXIT_POPUP, 1452414785607l);
    }

    public static void prepare(Context context) {
    }

    /**
     * Answers every close by calling the listener's failure callback with a fixed message. A null
     * listener makes this call do nothing.
     */
    public void closeAd(String position, final AdFailureListener listener) {
        if (listener != null) {
            listener.onNativeRequestFailed("InMobi SDK Ad close");
        }
    }

    public void onAdLoaded(String position) {
    }

    public void onAdViewShown(String position, View view) {
    }
}
