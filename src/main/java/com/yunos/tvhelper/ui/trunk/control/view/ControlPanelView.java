package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.util.Locale;

import lib.helper.biz.dlna.core.api.DlnaProjListener;

/**
 * The playing area of the cast control panel: the progress of what the TV plays
 * (elapsed / length; both kept in ms), kept up to date from the projection's events.
 */
public class ControlPanelView extends FrameLayout {
    public TextView progressView;

    public ControlPanelView(Context context) {
        this(context, null);
    }

    public ControlPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        progressView = new TextView(context);
        progressView.setTextSize(12);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static String format(int seconds) {
        int s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    /** Shows the TV's progress against the cast video's length; empty while nothing is cast. */
    public void refresh() {
        DlnaProjMgr mgr = (DlnaProjMgr) DlnaApiBu.api().getProjApi();
        if (mgr == null || mgr.stat == DlnaPublic.DlnaProjStat.IDLE) {
            progressView.setText("");
            return;
        }
        DlnaPublic.DlnaProjReq req = mgr.getCurReq();
        int duration = req != null ? req.mDuration : 0;
        progressView.setText(format(mgr.getProgress() / 1000) + " / " + format(duration / 1000));
    }

    public DlnaProjListener projListener = new DlnaProjListener() {
        @Override
        public void onProjReqStart() {
            refresh();
        }

        @Override
        public void onProjReqResult(int result) {
            refresh();
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
            refresh();
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
            refresh();
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
            progressView.setText("");
        }
    };
}
