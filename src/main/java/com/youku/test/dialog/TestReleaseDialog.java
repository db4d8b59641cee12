package com.youku.test.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.release.download.ApkDownloader;
import app.release.download.VersionChecker;
import app.release.ui.ReleaseDownloadListener;
import app.release.ui.ReleaseUpdateListener;
import app.testrelease.model.PackGroup;
import app.testrelease.model.PackInfo;
import planet.comment.StarChatUtils;

import com.youku.utils.ToastUtil;

/**
 * The test-release dialog: lists the test packs of this app (by group) and downloads the chosen
 * one. In update mode it offers only the newest pack (the first of the first group). The update
 * button first checks whether the intranet is reachable (ReleaseUpdateListener): then the pack's
 * own download link is used, otherwise its link is asked for by build id; startUpdate then starts
 * the download, whose progress the button shows (ReleaseDownloadListener).
 */
public class TestReleaseDialog extends Dialog {

    public final Context hostContext;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressButton progressButton;
    /** The pack the update button downloads. */
    public PackInfo selectedPack;

    public final LinearLayout listLayout;
    public final TextView titleView;

    public TestReleaseDialog(Context context) {
        super(context);
        this.hostContext = context;
        int padding = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.BLACK);
        root.addView(titleView);

        ScrollView scrollView = new ScrollView(context);
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(listLayout);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        progressButton = new ProgressButton(context);
        progressButton.setText("立即更新");
        progressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUpdate();
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 44));
        buttonParams.topMargin = padding;
        root.addView(progressButton, buttonParams);

        setContentView(root, new ViewGroup.LayoutParams(dp(context, 300), dp(context, 420)));
        setCanceledOnTouchOutside(true);
    }

    public Context getHostContext() {
        return hostContext;
    }

    /**
     * Shows the packs of the groups and the dialog. With updateOnly only the newest pack (the first
     * of the first group) is offered, as an update prompt; otherwise every group's packs are listed
     * and a tap picks the one to download. The first pack starts out chosen.
     */
    public void showPackages(List<PackGroup> groups, boolean updateOnly) {
        listLayout.removeAllViews();
        selectedPack = null;
        titleView.setText(updateOnly ? "发现新的内测版本" : "内测版本");
        if (groups != null) {
            for (PackGroup group : groups) {
                if (group == null || group.packs == null) {
                    continue;
                }
                if (!updateOnly && !TextUtils.isEmpty(group.groupName)) {
                    TextView groupView = new TextView(getContext());
                    groupView.setText(group.groupName);
                    groupView.setTypeface(Typeface.DEFAULT_BOLD);
                    groupView.setPadding(0, dp(getContext(), 12), 0, dp(getContext(), 4));
                    listLayout.addView(groupView);
                }
                for (PackInfo pack : group.packs) {
                    if (pack == null) {
                        continue;
                    }
                    addPackRow(pack);
                    if (updateOnly) {
                        break;
                    }
                }
                if (updateOnly) {
                    break;
                }
            }
        }
        progressButton.reset();
        progressButton.setText("立即更新");
        progressButton.setEnabled(selectedPack != null);
        if (!isShowing()) {
            show();
        }
        if (selectedPack != null) {
            StarChatUtils.reportTestReleaseExposure(selectedPack);
        }
    }

    private void addPackRow(final PackInfo pack) {
        final TextView row = new TextView(getContext());
        StringBuilder text = new StringBuilder();
        text.append(TextUtils.isEmpty(pack.versionName) ? "" : pack.versionName);
        if (!TextUtils.isEmpty(pack.submitTime)) {
            text.append("  ").append(pack.submitTime);
        }
        if (!TextUtils.isEmpty(pack.submitor)) {
            text.append("  ").append(pack.submitor);
        }
        if (!TextUtils.isEmpty(pack.submitInfo)) {
            text.append('\n').append(pack.submitInfo);
        }
        row.setText(text);
        row.setTag(pack);
        int padding = dp(getContext(), 8);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(pack);
            }
        });
        listLayout.addView(row);
        if (selectedPack == null) {
            select(pack);
        }
    }

    /** Marks pack as the one the update button downloads. */
    public void select(PackInfo pack) {
        selectedPack = pack;
        for (int i = 0; i < listLayout.getChildCount(); i++) {
            View child = listLayout.getChildAt(i);
            child.setBackgroundColor(child.getTag() == pack ? 0x1F2692FF : Color.TRANSPARENT);
        }
        progressButton.setEnabled(true);
    }

    /** Starts the update of the chosen pack unless a download is already running. */
    public void requestUpdate() {
        if (selectedPack == null || ApkDownloader.getInstance().isDownloading()) {
            return;
        }
        StarChatUtils.reportTestReleaseClick(selectedPack);
        progressButton.setText("下载中");
        progressButton.setEnabled(false);
        VersionChecker.checkAvailability(new ReleaseUpdateListener(this, selectedPack));
    }

    /**
     * Downloads releaseInfo's APK from url, showing the progress on the dialog's button. Without
     * a url the button is reset and the failure shown as a toast.
     */
    public static void startUpdate(TestReleaseDialog dialog, PackInfo releaseInfo, String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(dialog.getHostContext(), "获取下载地址失败");
            dialog.progressButton.reset();
            dialog.progressButton.setText("立即更新");
            dialog.progressButton.setEnabled(true);
            return;
        }
        ApkDownloader downloader = ApkDownloader.getInstance();
        downloader.setCallback(new ReleaseDownloadListener(dialog));
        downloader.startDownload(releaseInfo, url);
    }

    public static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** A button that fills from the left with the download's progress (progress of maxProgress). */
    public static class ProgressButton extends TextView {
        public int maxProgress = 100;
        public int progress;
        public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ProgressButton(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.WHITE);
            setBackgroundColor(0xFF9EB3CC);
            progressPaint.setColor(0xFF2692FF);
        }

        public void setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
            invalidate();
        }

        public void setProgress(int progress) {
            this.progress = progress;
            invalidate();
        }

        /** Back to no progress. */
        public void reset() {
            progress = 0;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (maxProgress > 0 && progress > 0) {
                float width = getWidth() * Math.min(1f, (float) progress / maxProgress);
                canvas.drawRect(0, 0, width, getHeight(), progressPaint);
            }
            super.onDraw(canvas);
        }
    }
}
