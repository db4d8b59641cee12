package com.youku.flutterbiz;

import app.flutter.FlutterHostActivity;

/**
 * Flutter host of the followed-accounts page ("myFollow"), opened by its wrapper activity; it shows the page the intent names
 * like any Flutter host.
 */
public class MyFollowActivity extends FlutterHostActivity {
}
