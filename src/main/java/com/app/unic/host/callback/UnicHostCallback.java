package com.app.unic.host.callback;

/**
 * Marks the activity hosting a unified-container page as the one the page's presenter reports to.
 */
public interface UnicHostCallback {
}
