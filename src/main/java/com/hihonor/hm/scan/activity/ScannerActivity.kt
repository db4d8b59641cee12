/*
 * Runs a barcode-scanning screen. onCreate registers the activity with ActivityTracker, finds its
 * views, and builds and starts a ConnectionHolder around the barcode view. The resume, pause,
 * permission-result, state-saving and destroy callbacks are then passed on to that holder, and
 * onDestroy also removes the activity from the tracker. The torch state is mirrored in the
 * flashlight button's background, and switchFlashlight reads that background to decide which way
 * to toggle.
 */
package com.hihonor.hm.scan.activity

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.hihonor.android.widget.HwToolbar
import com.hihonor.hm.scan.view.CustomViewfinderView
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.youku.video.R
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import common.camera.capture.ConnectionHolder
import app.core.activity.ui.back.BackClickListener
import scanner.activity.ActivityTracker
import common.platform.statusbar.MaterialResult

class ScannerActivity : Activity(), DecoratedBarcodeView.TorchListener {
    /**
     * These fields are set in onCreate and read through ?., so a missing view or a call made
     * before onCreate is skipped instead of throwing.
     */
    private var captureManager: ConnectionHolder? = null
    private var barcodeView: DecoratedBarcodeView? = null
    private var flashlightButton: HwImageView? = null
    private var viewfinderView: CustomViewfinderView? = null
    private var toolbar: HwToolbar? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 按需创建单例，并登记当前页面
        if (ActivityTracker.instance == null) {
            ActivityTracker.instance = ActivityTracker()
        }
        // The activity is added here and removed in onDestroy, so the tracker's list holds it for
        // as long as it exists.
        ActivityTracker.instance?.activities?.add(this)
        setContentView(R.layout.activity_scanner)

        barcodeView = findViewById<View>(R.id.zxing_barcode_scanner) as DecoratedBarcodeView?
        barcodeView?.run {
            setTorchListener(this@ScannerActivity)
        }
        flashlightButton = findViewById(R.id.switch_flashlight)
        viewfinderView = findViewById(R.id.zxing_viewfinder_view)

        toolbar = findViewById(R.id.toolbar)
        toolbar?.run {
            setNavigationIcon(R.drawable.ic_back_svg)
            setNavigationOnClickListener(BackClickListener(this@ScannerActivity))
        }

        //需要查看是否有闪光灯的功能，如果没有，取消闪光灯按钮
        val hasFlash: Boolean = applicationContext
            .packageManager
            .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        // Without a camera flash the button is set to GONE, so it takes no layout space and cannot
        // be tapped.
        if (!hasFlash) {
            flashlightButton?.run {
                visibility = View.GONE
            }
        }
        // Inside apply, initialize() receives the intent and saved state first, and the permission
        // dialog is switched off before start() runs.
        captureManager = ConnectionHolder(this, barcodeView).apply {
            initialize(intent, savedInstanceState)
            showMissingCameraPermissionDialog = false
            missingCameraPermissionDialogMessage = ""
            start()
        }

        viewfinderView?.run { setLaserVisibility(false) }

        val materialResult: MaterialResult = MaterialResult.attach(this)
        materialResult.setTranslucent(true)
        materialResult.style.color = Color.TRANSPARENT
        materialResult.applyStyle()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the holder destroyed, stops its inactivity timer and drops every pending handler
        // message, because a null token matches all of them.
        captureManager?.run {
            isDestroyed = true
            inactivityTimer.cancel()
            handler.removeCallbacksAndMessages(null)
        }
        if (ActivityTracker.instance == null) {
            ActivityTracker.instance = ActivityTracker()
        }
        ActivityTracker.instance?.activities?.remove(this)
    }

    /**
     * The barcode view gets the key first, and the Activity default runs only when it returns
     * false or the view is null.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean =
        barcodeView?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)

    override fun onPause() {
        super.onPause()
        captureManager?.run {
            pause()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {

        captureManager?.run {
            onRequestPermissionsResult(requestCode, grantResults)
        }

    }

    override fun onResume() {
        super.onResume()
        captureManager?.run {
            resume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        captureManager?.run {
            outState.putInt("SAVED_ORIENTATION_LOCK", orientationLock)
        }
    }

    /**
     * The dark background marks the torch as on, and switchFlashlight compares against it.
     */
    override fun onTorchOn() {
        flashlightButton?.run {
            background = ContextCompat.getDrawable(this@ScannerActivity, R.drawable.round_btn_dark)
        }

    }

    override fun onTorchOff() {
        flashlightButton?.run {
            background = ContextCompat.getDrawable(this@ScannerActivity, R.drawable.round_btn)
        }
    }

    /**
     * 开启和关闭闪光灯。
     */
    fun switchFlashlight(view: View?) {
        // Compares drawable constant states: a dark background means the torch is on, so it is
        // turned off, and a null or any other background turns it on.
        if (flashlightButton?.background != null && flashlightButton?.background?.constantState == ContextCompat.getDrawable(
                this@ScannerActivity,
                R.drawable.round_btn_dark
            )?.constantState
        ) {
            barcodeView?.run {
                // Setting the torch on the inner view bypasses the torch listener, so onTorchOff
                // is called directly to reset the button.
                this.barcodeView.setTorch(false)
                this@ScannerActivity.onTorchOff()
            } ?: return
        } else {
            barcodeView?.run { setTorchOn() }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
