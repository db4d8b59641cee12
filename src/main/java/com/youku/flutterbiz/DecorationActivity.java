package com.youku.flutterbiz;

import app.flutter.FlutterHostActivity;

/**
 * Flutter host of the decoration (medal) detail page ("decorationdetail"), opened by its wrapper activity; it shows the page the intent names
 * like any Flutter host.
 */
public class DecorationActivity extends FlutterHostActivity {
}
