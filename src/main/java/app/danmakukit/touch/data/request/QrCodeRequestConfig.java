package app.danmakukit.touch.data.request;

import app.danmaku.log.DanmakuLog;

/** Settings of the QR-code request of a danmaku share. */
public final class QrCodeRequestConfig {
    /** Logs the requests when the danmaku log is on. */
    public static final boolean DEBUG = DanmakuLog.DEBUG;
    /** The server API that draws a QR code for a link (params: content, width, height). */
    public static final String API = "mtop.youku.danmu.share.qrcode";

    private QrCodeRequestConfig() {
    }
}
