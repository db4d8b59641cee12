package app.alvenia.template;

import com.youku.gaiax.GaiaX;

/**
 * A template bind that waits to be redone (its template was not ready): the bind's params and the
 * reload task queued for it, if any.
 */
public final class PendingTemplate {
    public final GaiaX.m_2 params;
    public TemplateReloadTask reloadTask;

    public PendingTemplate(GaiaX.m_2 params) {
        this.params = params;
    }
}
