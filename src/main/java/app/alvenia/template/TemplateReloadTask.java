/*
 * Runnable that detaches itself from a pending template and then passes that template to
 * GaiaXImpl.p.
 */
package app.alvenia.template;

import com.youku.gaiax.impl.GaiaXImpl;

public final class TemplateReloadTask implements Runnable {
    public final PendingTemplate pendingTemplate;
    public final GaiaXImpl alveNia;

    public TemplateReloadTask(PendingTemplate pendingTemplate, GaiaXImpl alveNia) {
        this.pendingTemplate = pendingTemplate;
        this.alveNia = alveNia;
    }

    @Override
    public final void run() {
        PendingTemplate pendingTemplate = this.pendingTemplate;
        // Cleared before the call, so the pending template no longer points at this task while p
        // runs.
        pendingTemplate.reloadTask = null;
        this.alveNia.p(pendingTemplate);
    }
}
