package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yunos.tvhelper.ui.trunk.activities.ControlPanelActivity;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import lib.helper.biz.dlna.core.api.DlnaProjListener;

/**
 * The play info area of the cast control panel: the title of what is cast and its definition,
 * kept up to date from the projection's events.
 */
public class ControlPanelPlayInfoView extends FrameLayout {
    public TextView titleView;
    public TextView definitionView;
    public ControlPanelActivity.ControlPanelListener controlPanelListener;

    public ControlPanelPlayInfoView(Context context) {
        this(context, null);
    }

    public ControlPanelPlayInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlPanelPlayInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        titleView.setTextSize(16);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        definitionView = new TextView(context);
        definitionView.setTextSize(12);
        column.addView(titleView);
        column.addView(definitionView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The panel's listener, or null to drop it. */
    public void setControlPanelListener(ControlPanelActivity.ControlPanelListener listener) {
        this.controlPanelListener = listener;
    }

    /** Shows the title and definition of the current request; empty while nothing is cast. */
    public void refresh() {
        DlnaProjMgr mgr = (DlnaProjMgr) DlnaApiBu.api().getProjApi();
        DlnaPublic.DlnaProjReq req = mgr != null && mgr.stat != DlnaPublic.DlnaProjStat.IDLE ? mgr.getCurReq() : null;
        if (req == null) {
            titleView.setText("");
            definitionView.setText("");
            return;
        }
        titleView.setText(!TextUtils.isEmpty(req.mTitle) ? req.mTitle : req.mShowTitle);
        definitionView.setText(req.mDefinition == null ? "" : req.mDefinition);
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
            titleView.setText("");
            definitionView.setText("");
        }
    };
}
