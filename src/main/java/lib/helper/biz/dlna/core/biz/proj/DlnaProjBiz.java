package lib.helper.biz.dlna.core.biz.proj;

import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;

/**
 * Drives one projection on the TV once its request has passed the pre-biz: sends it, relays the
 * user's controls, and is released when the projection ends. Subclasses talk to the device the
 * way it is reached (local DLNA or cloud).
 */
public abstract class DlnaProjBiz {
    /** Set once the TV accepted the request (onStarted). */
    protected boolean started;
    /** How the projection was proven successful; null until it was. */
    protected DlnaPublic.DlnaProjSuccMode succMode;

    /** Sends the request to the TV. */
    public abstract void start();

    /** Tells the TV to stop playing. */
    public abstract void stop();

    public abstract void play();

    public abstract void pause();

    /** Seeks to pos (ms). */
    public abstract void seek(int pos);

    /** Sets the TV's volume level. */
    public abstract void setVolume(int volLevel);

    /** Drops the TV's reports; the projection is over. */
    public abstract void release();

    /** The TV accepted the request. */
    public void onStarted() {
        started = true;
    }

    public void setSuccMode(DlnaPublic.DlnaProjSuccMode mode) {
        succMode = mode;
    }
}
