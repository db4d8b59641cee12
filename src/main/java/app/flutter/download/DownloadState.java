/*
 * Holds one shared AtomicBoolean, false at start, that threads can test and set atomically.
 */
package app.flutter.download;

import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadState {

    public static final AtomicBoolean refreshing = new AtomicBoolean();
}
