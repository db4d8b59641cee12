package com.hihonor.hm.scan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.hihonor.hm.scan.view.CustomViewfinderView;
import com.hihonor.youku.video.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The H5 container's scanner page, opened as ScanCodeMethod opens it (a plain intent). There is
 * no camera here, so the page shows its views and asks for the camera permission.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {

    private static ScannerActivity open() {
        return Robolectric.buildActivity(ScannerActivity.class, new Intent()).setup().get();
    }

    @Test
    public void showsTheBarcodeViewWithItsViewfinderAndAsksForTheCamera() {
        ScannerActivity activity = open();

        DecoratedBarcodeView barcodeView = activity.findViewById(R.id.zxing_barcode_scanner);
        assertEquals(View.VISIBLE, barcodeView.getVisibility());
        assertNotNull(barcodeView.getBarcodeView());
        assertSame(activity.findViewById(R.id.zxing_viewfinder_view), barcodeView.getViewFinder());
        assertTrue(barcodeView.getViewFinder() instanceof CustomViewfinderView);
        assertFalse(activity.isFinishing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.CAMERA", request.requestedPermissions[0]);
    }

    @Test
    public void aRefusedCameraPermissionClosesThePageAsCanceledWithoutADialog() {
        ScannerActivity activity = open();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("MISSING_CAMERA_PERMISSION", false));
    }
}
