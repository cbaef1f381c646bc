/*
 * Base activity that, on creation, fixes the action bar in its collapsed state and stops it from
 * being resized. It also holds the launch extra key and the settings package name constant.
 */
package com.xiaomi.aiasst.vision.picksound;

import android.os.Bundle;

import miuix.appcompat.app.ActionBar;
import miuix.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    public static final String EXTRA_LAUNCH_BY = "launch_by";

    public static final String SETTINGS_PACKAGE_NAME = "com.android.settings";

    public boolean mNeedShowUpView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      ActionBar actionBar = getAppCompatActionBar();
      // 收起状态
      actionBar.setExpandState(0);
      // 禁止修改状态
      actionBar.setResizable(false);
    }

}
