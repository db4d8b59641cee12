package com.app.unic.host.page;

/**
 * Marks the activity that shows a unified-container web page (its bar and window).
 */
public interface UnicPageHost {
}
