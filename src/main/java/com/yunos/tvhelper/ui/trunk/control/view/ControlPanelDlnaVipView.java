/*
 * Shows the VIP payment overlay of the cast control panel and swaps it with a separate content
 * background image. onFinishInflate creates a VipPayPresenter and binds it to the pay layout.
 * verifiedListener and projectionListener then switch the pay view, the background and the
 * presenter's VIP visibility as trial checks and projection events arrive. The background image is
 * not part of this layout: it comes through setContentBgView, and both listeners dereference it,
 * so it has to be set before they fire.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.Logger2;
import app.cast.state.AppConfig;
import core.tv.biz.ui.control.VipPayPresenter;
import lib.helper.biz.dlna.core.api.DlnaProjListener;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

public class ControlPanelDlnaVipView extends FrameLayout {
    public ConstraintLayout vipPayView;
    public VipPayPresenter payPresenter;
    public ImageView contentBgView;
    /** A pending step of the VIP view (null while none); cancelled when the panel goes. */
    public video.task.ScheduledTask task;

    public ControlPanelDlnaVipView(Context context) {
        super(context);
        initView();
    }

    public ControlPanelDlnaVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ControlPanelDlnaVipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Once verified, the background is shown and the pay view is hidden. Without verification only
     * the background is hidden, and the pay view keeps its current visibility.
     */
    public AppConfig.TrialStatusListener verifiedListener = new AppConfig.TrialStatusListener() {
        @Override
        public void onVerified() {
            if (AppConfig.getInstance().isVerified()) {
                Logger2.info("ControlPanelDlnaVipView", "verified mVipPayView gone");
                contentBgView.setVisibility(VISIBLE);
                vipPayView.setVisibility(GONE);

                return;
            }

            contentBgView.setVisibility(GONE);
        }
    };

    public DlnaProjListener projectionListener = new DlnaProjListener() {
        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
            // The VIP section is shown only for the STAT_OR_PROG success mode; other success modes
            // leave it unchanged.
            if (mode == DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG) {
                if (payPresenter != null) {
                    payPresenter.setVipVisible(true);
                }

            }

        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {


        }

        @Override

        public void onProjReqStart() {
            // When casting is allowed, the background is hidden and the presenter is bound again
            // to the existing pay view with the same arguments used at inflation. When casting is
            // not allowed, the background returns and a visible pay view is hidden.
            if (AppConfig.getInstance().isCastAllowed(false)) {

                contentBgView.setVisibility(GONE);

                if (vipPayView == null) {
                    return;
                }
                if (payPresenter != null) {
                    payPresenter.bindPayView(2, getContext(), vipPayView);
                }


            } else {
                contentBgView.setVisibility(VISIBLE);

                if (vipPayView != null && vipPayView.getVisibility() == VISIBLE) {
                    vipPayView.setVisibility(GONE);
                }
            }

        }

        @Override
        public void onProjReqResult(int result) {

        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {

            // The same three abnormal exits that the device header treats as retry cases hide the
            // VIP section here.
            if (reason == DlnaPublic.DlnaProjExitReason.PLAYER_KICKOUT
                    || reason == DlnaPublic.DlnaProjExitReason.PRE_BIZ_FAILED
                    || reason == DlnaPublic.DlnaProjExitReason.PLAYER_TERMINATE) {
                //reset
                if (payPresenter != null) {
                    payPresenter.setVipVisible(false);
                }
            }

            // A normal completion reports "projectEnd" and marks the presenter ended, without
            // hiding anything. Exit reasons other than these four change nothing.
            if (reason == DlnaPublic.DlnaProjExitReason.PLAYER_COMPLETE) {
                if (payPresenter != null) {

                    payPresenter.reportEvent("projectEnd", true);
                    payPresenter.setProjectEnded(true);
                }
            }
        }
    };

    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_vip_layout, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // The presenter exists only after this runs, so setHeaderView called earlier does nothing.
        vipPayView = (ConstraintLayout) findViewById(R.id.control_vip_pay_view);
        payPresenter = new VipPayPresenter();
        payPresenter.bindPayView(2, getContext(), vipPayView);



    }

    public void setContentBgView(ImageView contentBgView) {
        this.contentBgView = contentBgView;
    }

    /**
     * Gives the presenter the device header view. This is silently skipped before inflation, while
     * payPresenter is still null.
     */
    public void setHeaderView(ControlPanelDeviceView headerView) {
        if (payPresenter != null) {
            payPresenter.headerView = headerView;
        }
    }
}
