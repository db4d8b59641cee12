package live.quality.plugin;

import java.util.Objects;

import app.core.player.overlay.ad.AdHost;

/**
 * Dismiss listener that keeps a reference to the ChangeQualityPlugin it was created for.
 */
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
