package com.youku.resource.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.effects.progress.ProgressSource;
import app.ui.effects.progress.RoundRectOutline;

/**
 * A loading dialog: a rounded panel (background) with a download progress bar, a tip line and a
 * cancel button. It takes progress updates as a ProgressSource.ProgressCallback.
 */
public class YKCommonProgressDialog extends Dialog implements ProgressSource.ProgressCallback {
    public final LinearLayout background;
    public final DownloadProgressBar progressBar;
    public final TextView tipView;
    public final Button cancelButton;

    public YKCommonProgressDialog(Context context, DialogInterface.OnCancelListener cancelListener, boolean cancelable) {
        super(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        background = new LinearLayout(context);
        background.setOrientation(LinearLayout.VERTICAL);
        background.setGravity(Gravity.CENTER_HORIZONTAL);
        background.setPadding(padding, padding, padding, padding);
        background.setBackgroundColor(0xCC000000);
        background.setOutlineProvider(new RoundRectOutline(this, (int) (12 * density)));
        background.setClipToOutline(true);

        progressBar = new DownloadProgressBar(context);
        background.addView(progressBar, new LinearLayout.LayoutParams((int) (200 * density), (int) (18 * density)));

        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.topMargin = (int) (12 * density);
        background.addView(tipView, tipParams);

        cancelButton = new Button(context);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams((int) (88 * density), (int) (30 * density));
        cancelParams.topMargin = (int) (16 * density);
        background.addView(cancelButton, cancelParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(background);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onFailed(String errorInfo) {
        tipView.setText(errorInfo);
    }

    @Override
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onComplete() {
        progressBar.setProgress(100);
    }
}
