/*
 * Shows volume up and down buttons for a screen being projected over DLNA, and keeps a local
 * volume in step with the remote player. When its fragment attaches, the view registers a
 * projection listener with the DLNA projection manager, and it removes that listener on detach, so
 * those two callbacks must pair. Button clicks move the volume by 5 and push it to the remote
 * player through setVolume. Volume updates from the remote come back through the same method
 * without being pushed again. Projection events show the view when projection succeeds, and hide
 * it when projection starts or exits, resetting the volume on exit.
 */
package com.yunos.tvhelper.ui.bridge.playerprojctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.core.im.sdk.base.util.DatabaseHelperLogger;
import lib.helper.biz.dlna.core.api.DlnaProjApi;
import lib.helper.biz.dlna.core.api.DlnaProjListener;
import shared.tvhelper.biz.ui.bridge.FragmentCallback;
import app.util2.Logger2;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.ui.app.activity.BaseFragment;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

public class PlayerProjVolView extends LinearLayout implements FragmentCallback {

    /**
     * Guards onFinishInflate so the click listeners are bound only once, even if the method runs
     * again.
     */
    public boolean inflated;
    /**
     * Set while the view is attached to a fragment and cleared on detach; setVolume logs and
     * returns while it is null.
     */
    public PlayerProjCtrlFragment2 fragment;

    public static final int INITIAL_VALUE = 0;

    public PlayerProjVolView(Context context) {
        super(context);
        initView();
    }

    public PlayerProjVolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlayerProjVolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors, so the layout is vertical and centred however the view is
     * created.
     */
    public final void initView() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (this.inflated)
            return;
        this.inflated = true;

        this.findViewById(R.id.player_proj_vol_up).setOnClickListener(this.clickListener);
        this.findViewById(R.id.player_proj_vol_down).setOnClickListener(this.clickListener);
    }

    @Override
    public void onFragmentAttached(BaseFragment fragment) {
        // The cast requires the attaching fragment to be a PlayerProjCtrlFragment2; any other type
        // throws ClassCastException.
        this.fragment = (PlayerProjCtrlFragment2) fragment;

        // The listener added here is removed in onFragmentDetached; without that removal the
        // manager would keep calling into a detached view.
        final DlnaProjApi projApi = DlnaApiBu.instance().projApi();
        ((DlnaProjMgr) projApi).addProjListener(this.projListener);
    }

    @Override
    public void onFragmentResumed(BaseFragment fragment) {
    }

    @Override
    public void onFragmentPaused(BaseFragment fragment) {
    }

    @Override
    public void onFragmentDetached(BaseFragment fragment) {
        final DlnaProjApi projApi = DlnaApiBu.instance().projApi();
        ((DlnaProjMgr) projApi).removeProjListener(this.projListener);

        this.fragment = null;
    }

    /**
     * Last volume seen or set locally, used as the base for the 5-step button changes; it is reset
     * to INITIAL_VALUE when projection exits.
     */
    public int volume;

    /**
     * Applies val only when a fragment is attached, the manager is PLAYING and the player has a
     * VOLUME attribute; otherwise it logs and returns. syncRemote is true for button presses and
     * false for updates that came from the remote, so remote updates are stored without being sent
     * back.
     */
    public final void setVolume(final int val, boolean syncRemote) {
        if (this.fragment == null) {
            Logger2.warn(Logger2.tag(this), "null fragment");
            return;
        }

        final DlnaProjMgr projMgr = (DlnaProjMgr) DlnaApiBu.instance().projApi();

        if (projMgr.stat != DlnaPublic.DlnaProjStat.PLAYING) {
            Logger2.warn(Logger2.tag(this), "not in proj");
            return;
        }

        if (!projMgr.hasAttr(DlnaPublic.DlnaPlayerAttr.VOLUME)) {
            Logger2.warn(Logger2.tag(this), "volume not available");
            return;
        }

        this.volume = DatabaseHelperLogger.normalizeVolume(val);

        if (syncRemote) {
            // Example: with the remote already at 45 and a request for 45, the call is skipped as
            // redundant.
            if (projMgr.getVolume() == this.volume && this.volume != 0 && this.volume != 100) { // 0 and 100 should set anyway
                Logger2.warn(Logger2.tag(this), "skip set volume: " + val);
            } else {
                projMgr.setVolume(this.volume);
            }
        }
    }

    public View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks that arrive when the fragment has no view are dropped.
            if (!PlayerProjVolView.this.fragment.fragmentStat.haveView())
                return;

            // Example: at 40, up requests 45 and down requests 35; either value still goes through
            // normalizeVolume before it is stored or sent.
            if (R.id.player_proj_vol_up == v.getId()) {
                PlayerProjVolView.this.setVolume(PlayerProjVolView.this.volume + 5, true);
            } else if (R.id.player_proj_vol_down == v.getId()) {
                PlayerProjVolView.this.setVolume(PlayerProjVolView.this.volume - 5, true);
            }
        }
    };

    public DlnaProjListener projListener = new DlnaProjListener() {

        @Override
        public void onProjReqStart() {
            PlayerProjVolView.this.setVisibility(GONE);
        }

        @Override
        public void onProjReqResult(int code) {
            // Only code 0 shows the view; any other code leaves it hidden from onProjReqStart.
            if (code == 0) {
                PlayerProjVolView.this.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
            // Only the STAT_OR_PROG success mode reveals the view.
            if (DlnaPublic.DlnaProjSuccMode.STAT_OR_PROG == mode) {
                PlayerProjVolView.this.setVisibility(VISIBLE);
            }
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr what) {
            if (DlnaPublic.DlnaPlayerAttr.VOLUME == what) {
                final DlnaProjMgr projMgr = (DlnaProjMgr) DlnaApiBu.instance().projApi();
                // Passes false so that a volume just read from the remote is not written back to
                // it.
                PlayerProjVolView.this.setVolume(projMgr.getVolume(), false);
            }
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
            PlayerProjVolView.this.setVisibility(GONE);

            PlayerProjVolView.this.volume = INITIAL_VALUE;
        }
    };
}
