/*
 * On a tap, logs a tracking event, then checks the storage permission that fits the Android
 * version before calling fragment.pickPhoto. Below API 33 (TIRAMISU) it checks
 * WRITE_EXTERNAL_STORAGE, and from 33 on it checks READ_MEDIA_IMAGES. If the permission for the
 * running version is already granted, it calls pickPhoto directly. Otherwise it builds a
 * PermissionRequest2 with a rationale and a tag, and pickPhoto runs only from the granted
 * callback.
 */
package qr.scan.ui;

import android.Manifest;
import android.os.Build;
import android.view.View;

import app.permission.PermissionMessages;
import app.permission.PermissionUtils;

import com.youku.saosao.qr.fragment.QRScanFragment;

import app.permission.launcher.PermissionLauncher;
import lib.permission.PermissionRequest2;

import track.TrackingUtil;

/**
 * 扫码相册功能
 */
public class QrPhotoClickListener implements View.OnClickListener {

    public final QRScanFragment fragment;

    public QrPhotoClickListener(QRScanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        TrackingUtil.track("a2h0f.8168542.photo.1", "photo");
        // 获取权限
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] permissions1 = new String[]{Manifest.permission.READ_MEDIA_IMAGES};

        // Example: on API 30 with write permission already granted, this test fails, and the next
        // one also fails because the version is below 33, so control reaches the direct pickPhoto
        // call.
        if (!PermissionUtils.areAllGranted(fragment.getContext(), permissions) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            PermissionRequest2 request2 = PermissionLauncher.create(fragment.getContext(), permissions);
            request2.rationale = PermissionMessages.rationaleFor(permissions, "");
            request2.showRationale = true;
            request2.tag = "QRScanFragment_Image";
            // Declining does nothing, so the user stays on the scanner with no picker open.
            request2.cancelCallback = new Runnable() {
                @Override
                public void run() {
                }
            };
            request2.onGranted(new Runnable() {
                @Override
                public void run() {
                    // Inside the granted callback, exceptions from pickPhoto are printed and
                    // swallowed. The direct call at the bottom lets them reach the click handler.
                    try {
                        fragment.pickPhoto();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            request2.start();
        }else if (!PermissionUtils.areAllGranted(fragment.getContext(), permissions1) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionRequest2 request2 = PermissionLauncher.create(fragment.getContext(), permissions1);
            request2.rationale = PermissionMessages.rationaleFor(permissions, "");
            request2.showRationale = true;
            request2.tag = "QRScanFragment_Image";
            request2.cancelCallback = new Runnable() {
                @Override
                public void run() {
                }
            };
            request2.onGranted(new Runnable() {
                @Override
                public void run() {
                    try {
                        fragment.pickPhoto();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            request2.start();
        } else {
            fragment.pickPhoto();
        }
    }
}
