package com.brarara.makeup.pluginFramework;

import com.brarara.library.app.BaseActivity;

/** library.app.BaseActivity under the name the home uses. */
public class PluginBaseActivity extends BaseActivity {
}
