package app.live.room.widgets.common.gift.panel;

import android.os.SystemClock;

/**
 * Which gift panel the room opened last and how: the native board or the web one, whether the
 * room was in landscape, whether a weex page opened it, and when.
 */
public class GiftPanelLauncher {
    public static volatile boolean nativeBoard;
    public static volatile boolean landscape;
    public static volatile boolean fromWeex;
    public static volatile long shownAt;

    public static void show(boolean nativeBoard, boolean landscape, boolean fromWeex) {
        GiftPanelLauncher.nativeBoard = nativeBoard;
        GiftPanelLauncher.landscape = landscape;
        GiftPanelLauncher.fromWeex = fromWeex;
        shownAt = SystemClock.elapsedRealtime();
    }
}
