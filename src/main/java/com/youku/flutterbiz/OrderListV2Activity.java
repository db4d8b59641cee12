package com.youku.flutterbiz;

import app.flutter.FlutterHostActivity;

/**
 * Flutter host of the order list page ("myOrder"), opened by its wrapper activity; it shows the page the intent names
 * like any Flutter host.
 */
public class OrderListV2Activity extends FlutterHostActivity {
}
