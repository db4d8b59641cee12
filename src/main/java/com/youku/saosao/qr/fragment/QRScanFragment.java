package com.youku.saosao.qr.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;

import qr.scan.ui.QrPhotoClickListener;
import track.TrackingUtil;
import url.handler.WebUrlHandler;

/**
 * The QR scan page: a scanning line over the camera area, the hint, and the album button
 * (QrPhotoClickListener). A scanned url is shown and opened (WebUrlHandler); with the
 * "finishOnResult" argument the page closes with the result instead. This build has no camera
 * preview and no QR decoder (a device/engine stand-in): a picture picked from the album reports
 * that no code was recognised.
 */
public class QRScanFragment extends Fragment {
    public static final int REQUEST_PHOTO = 0x5151;
    public static final String EXTRA_RESULT = "scan_result";

    public View hintView;
    public View progressView;
    public View animView;
    public TextView resultView;
    /** The page closes with the first result (argument "finishOnResult"). */
    public boolean finishOnResult;
    /** The current result comes from a picture picked in the album. */
    public boolean fromAlbum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        finishOnResult = args != null && args.getBoolean("finishOnResult", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.saosao_qr_scan_fragment, container, false);
        hintView = root.findViewById(R.id.qr_scan_hint);
        progressView = root.findViewById(R.id.qr_scan_progress);
        animView = root.findViewById(R.id.qr_scan_anim);
        resultView = (TextView) root.findViewById(R.id.qr_scan_result);
        root.findViewById(R.id.qr_scan_photo).setOnClickListener(new QrPhotoClickListener(this));
        startScanAnimation();
        return root;
    }

    /** The scanning line moves up and down over the scan area. */
    public void startScanAnimation() {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, -300f, Animation.ABSOLUTE, 300f);
        animation.setDuration(2000L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        animView.setVisibility(View.VISIBLE);
        animView.startAnimation(animation);
    }

    /** Opens the album to pick a picture with a code. */
    public void pickPhoto() {
        fromAlbum = true;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PHOTO) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            fromAlbum = false;
            return;
        }
        // No QR decoder in this build: the picture can't be read.
        TrackingUtil.trackResult(String.valueOf(data.getData()), "NOT_RECOGNIZED", false);
        showScanError();
    }

    /** Shows what was scanned. */
    public void showUrl(String url, boolean loading) {
        if (resultView == null) {
            return;
        }
        resultView.setText(url);
        resultView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (progressView != null) {
            progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** Nothing could be recognised: the hint says so and scanning goes on. */
    public void showScanError() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
        if (hintView instanceof TextView) {
            ((TextView) hintView).setText(R.string.qr_scan_error);
            hintView.setVisibility(View.VISIBLE);
        }
        fromAlbum = false;
    }

    /** Ends the scan: the page closes, handing the shown result back. */
    public void finishScan() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent result = new Intent();
        if (resultView != null) {
            result.putExtra(EXTRA_RESULT, String.valueOf(resultView.getText()));
        }
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }

    /** Opens the scanned url. */
    public static void handleUrl(QRScanFragment fragment, String url) {
        Activity activity = fragment.getActivity();
        if (activity != null && !TextUtils.isEmpty(url)) {
            new WebUrlHandler().handle(activity, url);
        }
    }

    /** A result read from a picture: shown, then opened when it is a url. */
    public static void processResult(QRScanFragment fragment, String url, String result, boolean loading) {
        fragment.showUrl(url, loading);
        fragment.fromAlbum = false;
        handleUrl(fragment, url);
    }
}
