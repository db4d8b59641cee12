/*
 * A loading dialog that shows a ring progress indicator and a status line, and that neither the
 * back key nor an outside touch can close.
 */
package com.youku.laifeng.baseutil.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hihonor.youku.video.R;

public class RingLoadingDialog extends Dialog {
    public TextView statusView;

    protected RingLoadingDialog() {
        super(null);
    }

    // Always fails with a NullPointerException.
    @Override
    public void dismiss() {
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature is removed before setContentView, as Dialog requires, and both cancel
        // paths are turned off.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.lf_dialog_ring_loading);
        ProgressBar pb = (ProgressBar) findViewById(R.id.ring_loading);
        // statusView is public so that callers can set a status message after creation; it starts
        // out empty.
        statusView = (TextView) findViewById(R.id.tv_save_state);
        statusView.setText(null);
    }
}
