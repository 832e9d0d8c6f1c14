package com.brarara.makeup.beautymakeup;

import com.brarara.makeup.pluginFramework.PluginMainActivity;

/**
 * The home under the name that every "go home" caller uses (ProxyActivity, MakeUpActivity,
 * config.AppUtils.openBeautySnapActivity, EditPhotoActivity, the BackView shortcut).
 */
public class BeautySnapMainActivity extends PluginMainActivity {
}
