package com.youku.android.paysdk.ui;

import android.app.Activity;

/**
 * The pay pre-popup shown as a dialog-styled page; its close button finishes it.
 */
public class VipPayPrePopupDialogActivity extends Activity {
}
