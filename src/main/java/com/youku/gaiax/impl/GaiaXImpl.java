package com.youku.gaiax.impl;

import android.os.Handler;
import android.os.Looper;

import app.alvenia.template.PendingTemplate;
import app.alvenia.template.TemplateReloadTask;

import com.youku.gaiax.GaiaX;

/**
 * The template engine's binds that wait for their template: scheduleReload queues a reload on the
 * main thread (one per pending bind), and p redoes the bind.
 */
public class GaiaXImpl {
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Redoes the pending bind with the engine. */
    public void p(PendingTemplate pendingTemplate) {
        if (pendingTemplate != null && pendingTemplate.params != null) {
            GaiaX.i().e(pendingTemplate.params);
        }
    }

    /** Queues the reload of the pending bind after delayMs, replacing one already queued. */
    public void scheduleReload(PendingTemplate pendingTemplate, long delayMs) {
        if (pendingTemplate == null) {
            return;
        }
        if (pendingTemplate.reloadTask != null) {
            handler.removeCallbacks(pendingTemplate.reloadTask);
        }
        pendingTemplate.reloadTask = new TemplateReloadTask(pendingTemplate, this);
        handler.postDelayed(pendingTemplate.reloadTask, delayMs);
    }
}
