package com.jalmezo.adsinterface;

import android.view.View;

/**
 * Sdk广告事件
 */
public interface AdEventListener {
    /**
     * 加载成功
     */
    void onLoaded(View view);

    /**
     * 加载失败
     */
    void loadFailed();

    /**
     * 被点击
     */
    void onClicked();
}
