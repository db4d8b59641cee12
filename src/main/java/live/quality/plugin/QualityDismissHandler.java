/*
 * Dismiss listener whose onDismiss only checks that the plugin passed at construction is non-null,
 * throwing NullPointerException if it is null.
 */
package live.quality.plugin;

import java.util.Objects;

import app.player.core.plugin.overlay.AdHost;

public class QualityDismissHandler implements AdHost.DismissListener {
    public final ChangeQualityPlugin owner;

    public QualityDismissHandler(final ChangeQualityPlugin plugin) {
        owner = plugin;
    }

    @Override
    public void onDismiss() {
        Objects.requireNonNull(owner);
    }
}
