/*
 * Dialog callback that keeps the scan helper it was created for; it declares no methods of its
 * own.
 */
package daldalio.cloudcast;

import app.dialog.builder.DialogCallback;

import com.yunos.tvhelper.ui.trunk.daldalio.util.CloudCastScanHelper;

public class ScanHelperCallback implements DialogCallback {

    public final CloudCastScanHelper helper;

    public ScanHelperCallback(CloudCastScanHelper helper) {
        this.helper = helper;
    }
}
