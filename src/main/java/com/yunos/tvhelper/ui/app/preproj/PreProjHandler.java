package com.yunos.tvhelper.ui.app.preproj;

/**
 * Casts a video once the user picked a device: built with what is known of the video before the
 * cast, it is the device picker's listener, and keeps the picker's result for the cast's stats.
 */
public class PreProjHandler implements app.tv.ui.main.api.DevSelectListener {
    public final com.yunos.tvhelper.ui.app.UiAppDef.PreProjInfo preProjInfo;
    public com.yunos.tvhelper.ui.app.UiAppDef.DaldalioResult daldalioResult;
    /** The device picked, and how; null until one is. */
    public com.youku.multiscreen.Client pickedDev;
    public com.yunos.tvhelper.ui.api.UiApiDef.DevpickerSource pickedSource;

    public PreProjHandler(com.yunos.tvhelper.ui.app.UiAppDef.PreProjInfo info) {
        this.preProjInfo = info;
    }

    public void setDaldalioResult(com.yunos.tvhelper.ui.app.UiAppDef.DaldalioResult result) {
        this.daldalioResult = result;
    }

    /** Outcome of the cast's play-info check (0 when it passed) and its message; -1 until known. */
    public int resultCode = -1;
    public String resultMsg;

    public void onResult(int code, String msg) {
        this.resultCode = code;
        this.resultMsg = msg;
        android.util.Log.i("PreProjHandler", "proj result: " + code + ", " + msg);
    }

    /** Records the pick; subclasses start the cast to dev. */
    @Override
    public void onDevsSelected(com.youku.multiscreen.Client dev, com.yunos.tvhelper.ui.api.UiApiDef.DevpickerSource source) {
        this.pickedDev = dev;
        this.pickedSource = source;
    }
}
