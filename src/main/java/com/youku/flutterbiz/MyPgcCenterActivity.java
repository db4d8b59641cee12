package com.youku.flutterbiz;

import app.flutter.FlutterHostActivity;

/**
 * Flutter host of the creator centre page ("myPgc"), opened by its wrapper activity; it shows the page the intent names
 * like any Flutter host.
 */
public class MyPgcCenterActivity extends FlutterHostActivity {
}
