// Stand-in for the video super-resolution SDK (com.youku.sr): answers whether this device can run
// super resolution, from its GPU and memory as the player sees them.
package com.youku.sr.manager;

import app.evnelor.util.GpuSupport;

public class SRManager {
    /** A listener of super-resolution state; this stand-in never runs super resolution, so it calls none. */
    public interface b_2 {
    }

    /** A listener of super-resolution switches; none happen in this stand-in. */
    public interface SwitchListener {
    }

    private volatile b_2 listener;
    private volatile SwitchListener switchListener;

    /** Keeps the listener of super-resolution state; null clears it. */
    public void setListener(b_2 listener) {
        this.listener = listener;
    }

    /** Keeps the listener of super-resolution switches; null clears it. */
    public void setSwitchListener(SwitchListener listener) {
        this.switchListener = listener;
    }

    private static final SRManager INSTANCE = new SRManager();

    public static SRManager getInstance() {
        return INSTANCE;
    }

    /**
     * 1 while super resolution runs on the playing video, else 0. This stand-in has no
     * super-resolution renderer, so it never runs.
     */
    public int getSrStatus() {
        return 0;
    }

    private volatile boolean srBtnOn;

    /** Keeps the user's super-resolution switch; the stand-in has no renderer to turn on. */
    public void switchSRBtn(boolean on) {
        this.srBtnOn = on;
    }

    /** The user's super-resolution switch as last set by switchSRBtn. */
    public boolean getSRBtnStatus() {
        return srBtnOn;
    }

    /**
     * Told the device state every memory heartbeat (free memory %, memory warnings, battery %,
     * charging 1/0); answers the level super resolution is degraded to, 0 for none. Degrading only
     * applies while super resolution runs, which it never does in this stand-in.
     */
    public int updateSRbyVpmInfo(int memoryPercent, int warningCount, int battery, int charging) {
        return getSrStatus() == 0 ? 0 : 1;
    }

    /** A device with OpenGL ES 3 that is not low on memory. */
    public boolean isSRDevice() {
        return GpuSupport.isSuperResolutionSupported();
    }

    /** Whether the quality panel may offer the super-resolution switch: on a device that can run it. */
    public boolean canShowSRBtn() {
        return isSRDevice();
    }
}
