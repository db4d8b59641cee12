package com.youku.saosao.ar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hihonor.youku.video.R;

import scan.ScanEngine;
import scan.ar.RecognitionFailedTask;
import scan.ar.ScanFragmentCallback;

/**
 * The AR scan page: scans while shown (ScanEngine, with ScanFragmentCallback) and stops when
 * hidden. When the engine can't recognise anything the user is told (RecognitionFailedTask) and
 * scanning stops; a recognised link is opened with NavigateToUrlTask.
 */
public class ARScanFragment extends Fragment {
    public final ScanEngine engine = new ScanEngine();
    public ScanFragmentCallback callback;
    public View animView;
    public boolean scanning;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.saosao_qr_scan_fragment, container, false);
        animView = root.findViewById(R.id.qr_scan_anim);
        root.findViewById(R.id.qr_scan_photo).setVisibility(View.GONE);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        startScanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopScanning();
    }

    public void startScanning() {
        if (scanning) {
            return;
        }
        callback = new ScanFragmentCallback(this);
        scanning = engine.start(getContext(), callback);
        if (!scanning && getView() != null) {
            getView().post(new RecognitionFailedTask(callback));
        }
    }

    public void stopScanning() {
        engine.stop();
        scanning = false;
        if (animView != null) {
            animView.clearAnimation();
            animView.setVisibility(View.GONE);
        }
    }
}
