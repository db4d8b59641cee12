/*
 * Drives the volume-up and volume-down buttons of a casting control panel. Touch events from both
 * image views go through onTouchBtn. It blocks input with a toast while projection is idle,
 * starting or showing an ad. Otherwise it turns each change of the held button into
 * onControlBtnClick, which vibrates and calls stepVolume. setVolume keeps currentVolume as a 0–100
 * local copy and pushes it to the device through the projection manager. projEventListener resets
 * that copy when a projection request starts and refreshes it when the device reports a volume
 * change.
 */
package com.yunos.tvhelper.ui.trunk.control.view;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util2.Logger2;
import lib.media.proj.AdState;
import app.cast.state.CastStatsReporter;
import app.core.system.prop.SystemPropUtils;
import youku.player.util.PlayerUtils;
import app.context.AppContext;
import lib.helper.biz.dlna.core.api.DlnaProjListener;

import com.hihonor.youku.video.R;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

public class ControlPanelExtraView extends FrameLayout {

    public static final int INITIAL_VALUE = 0;

    public ImageView volumeUpView;
    public ImageView volumeDownView;
    /**
     * Button currently held, NULL when none; onTouchBtn compares against it so repeated MOVE
     * events for the same button do not step again.
     */
    public ControlBtn pressedBtn = ControlBtn.NULL;

    /**
     * Local copy of the device volume, used as the base of each step; only setVolume and
     * onProjReqStart change it.
     */
    public int currentVolume = INITIAL_VALUE;
    /**
     * Amount per press, e.g. 40 becomes 45 on UP and 35 on DOWN.
     */
    public int volumeStep = 5;

    public ControlPanelExtraView(Context context) {
        super(context);
        inflateLayout();
    }

    public ControlPanelExtraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();
    }

    public ControlPanelExtraView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateLayout();
    }

    public void inflateLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.dlna_control_extra_view, this);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        volumeUpView = (ImageView) findViewById(R.id.volume_up);
        volumeDownView = (ImageView) findViewById(R.id.volume_down);

        volumeUpView.setOnTouchListener(volumeUpTouchListener);
        volumeDownView.setOnTouchListener(volumeDownTouchListener);

        // Exposure counts for both buttons go out with false as first argument; presses send the
        // same keys with true from stepVolume.
        CastStatsReporter.getInstance().report(false, "turnup", "0");
        CastStatsReporter.getInstance().report(false, "turndown", "0");
    }

    /**
     * NULL, passed on release, changes nothing, so a press steps the volume once however long it
     * is held.
     */
    public final void stepVolume(ControlBtn btn) {
        switch (btn) {
        case UP:
            setVolume(currentVolume + volumeStep, true);
            CastStatsReporter.getInstance().report(true, "turnup", "0");
            break;
        case DOWN:
            setVolume(currentVolume + (-volumeStep), true);
            CastStatsReporter.getInstance().report(true, "turndown", "0");
            break;
        case NULL:
        default:
            break;
        }
    }

    /**
     * longClick is only logged; this runs on press and again on release, so the vibration fires
     * twice per touch while the volume moves once.
     */
    public final void onControlBtnClick(ControlBtn btn, boolean longClick) {
        Logger2.logInfo("'", "onControlBtnClick:" + btn + " longClick:" + longClick);

        if (AppOCfg_multiscreen.enable_vibrate()) {
            Context context = AppContext.getAppContext().getApplicationContext();
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (null != vibrator && vibrator.hasVibrator()) {
                // The duration comes from the "debug.vibrator" property and defaults to 15 ms, also
                // when the value is not a number.
                long oneCycleMs = SystemPropUtils.getInt("debug.vibrator", 15);
                // With repeat -1 the pattern plays once: wait oneCycleMs, vibrate oneCycleMs, and
                // the two zero entries add nothing.
                long[] pattern = { oneCycleMs, oneCycleMs, 0, 0 };
                vibrator.vibrate(pattern, -1);
            }
        }

        stepVolume(btn);
    }

    /**
     * Always returns true, so the view consumes every event of the gesture, blocked ones included;
     * the do-while(false) lets each check break to that return, and a blocked check leaves
     * pressedBtn unchanged and toasts only on ACTION_UP.
     */
    public static boolean onTouchBtn(ControlPanelExtraView host, MotionEvent event, ControlBtn btn) {
        do {
            if (DlnaPublic.DlnaProjStat.IDLE == ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PlayerUtils.showCastErrorToast();
                }
                break;
            }

            if (DlnaPublic.DlnaProjStat.STARTING == ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PlayerUtils.showCastStartingToast();
                }
                break;
            }

            if (AdState.getInstance().isAd()) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PlayerUtils.showAdPlayingToast();
                }
                break;
            }

            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                // Release or cancel maps to NULL, so the change check below sees the press end.
                btn = ControlBtn.NULL;
            }

            // Trace for the up button: DOWN stores UP and steps, MOVE events repeat UP and stop
            // here, then UP maps to NULL, differs, and clears pressedBtn.
            if (host.pressedBtn == btn) {
                break;
            }

            if (null != btn) {
                Logger2.logInfo("", "ControlBtnClick:" + btn);
                if (ControlBtn.NULL != btn) {
                    host.onControlBtnClick(btn, true);
                } else {
                    host.onControlBtnClick(btn, false);
                }
            }

            host.pressedBtn = btn;
        } while (false);

        return true;
    }

    public View.OnTouchListener volumeUpTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onTouchBtn(ControlPanelExtraView.this, event, ControlBtn.UP);
        }
    };

    public View.OnTouchListener volumeDownTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return onTouchBtn(ControlPanelExtraView.this, event, ControlBtn.DOWN);
        }
    };

    public DlnaProjListener projEventListener = new DlnaProjListener() {

        @Override
        public void onProjReqResult(int errCode) {
        }

        @Override
        public void onProjReqStart() {
            // A new session starts from zero with no button held, so a stale press cannot swallow
            // the next one.
            currentVolume = INITIAL_VALUE;
            pressedBtn = ControlBtn.NULL;
        }

        @Override
        public void onProjSucc(DlnaPublic.DlnaProjSuccReason reason, DlnaPublic.DlnaProjSuccMode mode) {
        }

        @Override
        public void onProjExit(DlnaPublic.DlnaProjExitReason reason) {
        }

        @Override
        public void onUpdatePlayerAttr(DlnaPublic.DlnaPlayerAttr attr) {
            if (DlnaPublic.DlnaPlayerAttr.VOLUME == attr) {
                // change is false, so the value the device reports is only mirrored locally, not
                // sent back.
                ControlPanelExtraView.this.setVolume(
                        ((DlnaProjMgr) DlnaApiBu.instance().projApi()).getVolume(), false);
            }
        }
    };

    public static enum ControlBtn {
        NULL, UP, DOWN
    }

    /**
     * newVolume is clamped before storing, e.g. 98 + 5 gives 100 and 3 - 5 gives 0; with change
     * false only currentVolume is updated.
     */
    public final void setVolume(int newVolume, boolean change) {
        do {
            if (DlnaPublic.DlnaProjStat.PLAYING != ((DlnaProjMgr) DlnaApiBu.instance().projApi()).stat) {
                Logger2.logWarn("", "not in proj");
                break;
            }

            if (!((DlnaProjMgr) DlnaApiBu.instance().projApi()).hasAttr(DlnaPublic.DlnaPlayerAttr.VOLUME)) {
                Logger2.logWarn("", "volume not available");
                break;
            }

            currentVolume = Math.max(0, Math.min(100, newVolume));

            if (change) {
                // the bounds are always sent again so that the device stays pinned at its limits
                if (((DlnaProjMgr) DlnaApiBu.instance().projApi()).getVolume() != currentVolume
                        || currentVolume == 0 || currentVolume == 100) {
                    ((DlnaProjMgr) DlnaApiBu.instance().projApi()).setVolume(currentVolume);
                } else {
                    Logger2.logWarn("", "skip set volume: " + newVolume);
                }
            }
        } while (false);
    }
}
