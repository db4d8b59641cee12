// Stand-in for the native barrage renderer's view (com.youku.android.barrage.OPRBarrageView). The
// native renderer is not part of this build: this surface keeps the barrages and settings handed
// to it, reports surface events to its subclass, and draws nothing (speed, alpha, pause and
// animation calls have nothing to act on). Masks and effects are not
// supported, so those calls answer false.
package com.youku.android.barrage;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OPRBarrageView extends SurfaceView implements SurfaceHolder.Callback {
    /** Barrages on screen by id, with whether they are hidden. */
    private final Map<Long, Boolean> barrages = new ConcurrentHashMap<>();
    private INotifyListener listener;

    public OPRBarrageView(Context context) {
        super(context);
        setZOrderOnTop(true);
        getHolder().setFormat(PixelFormat.TRANSPARENT);
        getHolder().addCallback(this);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        onSurfaceCreated(holder);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        onSurfaceChanged(holder, format, width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        onSurfaceDestroyed(holder);
    }

    public void onSurfaceCreated(SurfaceHolder holder) {
    }

    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void onSurfaceDestroyed(SurfaceHolder holder) {
    }

    public void setListener(INotifyListener listener) {
        this.listener = listener;
    }

    public void insertBarrage(OPRBarrage barrage) {
        if (barrage != null) {
            barrages.put(barrage.bid, Boolean.FALSE);
        }
    }

    /** Puts the new build of a shown barrage in place of the old one. */
    public void updateBarrage(long bid, OPRBarrage barrage) {
        if (barrage != null && barrages.containsKey(bid)) {
            barrages.remove(bid);
            barrages.put(barrage.bid, Boolean.FALSE);
        }
    }

    public void insertThinBarrage(OPRThinBarrage barrage) {
        if (barrage != null) {
            barrages.put(barrage.bid, Boolean.FALSE);
        }
    }

    public void hideBarrage(long bid, boolean hide) {
        if (barrages.containsKey(bid)) {
            barrages.put(bid, hide);
        }
    }

    /** Drops every barrage; the listener hears each one leave. */
    public void removeAllBarrages() {
        INotifyListener l = listener;
        for (Long bid : barrages.keySet()) {
            barrages.remove(bid);
            if (l != null) {
                l.barrageLeave(bid);
            }
        }
    }

    public void releaseBarrage() {
        barrages.clear();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void updateSpeed(float speed) {
    }

    public void updateAlpha(float alpha) {
    }

    public void updateRenderId(String renderId) {
    }

    /** No frame statistics without the native renderer. */
    public boolean getStutterInfo(OPRDanmakuStutterInfo info) {
        return false;
    }

    /** Nothing is drawn, so a touch hits no barrage. */
    public boolean touchEvent(OPRPoint point, OPRBarrageAction action) {
        return false;
    }

    public boolean enableMask(String imageUrl) {
        return false;
    }

    public boolean enableMask(Object triggerByView, String imageUrl) {
        return false;
    }

    public boolean isSupportPhoneMask(String imageUrl, String id, int userId) {
        return false;
    }

    public void disableMask() {
    }

    public void clearMask() {
    }

    public boolean prepareEffect(Map<String, String> params) {
        return false;
    }

    public boolean startEffect() {
        return false;
    }

    public boolean stopEffect() {
        return false;
    }

    public void startWishAnimation(OPRBarrageWishAnimation animation) {
    }

    public void stopWishAnimation() {
    }

    public void prepareCheerUpAnimation(OPRBarrageCheerUpAnimation animation) {
    }

    public void startCheerUpAnimation() {
    }

    public void exitCheerUpAnimation() {
    }

    public void stopCheerUpAnimation() {
    }

    public void updateCheerUpSpeed(float speed) {
    }

    public void startHeartBeatAnimation() {
    }

    public void stopHeartBeatAnimation() {
    }
}
