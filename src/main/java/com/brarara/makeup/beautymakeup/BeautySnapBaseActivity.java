package com.brarara.makeup.beautymakeup;

import com.brarara.library.app.BaseActivity;

/** library.app.BaseActivity under the name the makeup screens use. */
public class BeautySnapBaseActivity extends BaseActivity {
}
