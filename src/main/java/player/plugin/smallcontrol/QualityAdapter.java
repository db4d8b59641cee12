package player.plugin.smallcontrol;

import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * Told when the small controls' view has been inflated ahead of time: from then on shows pass,
 * and a show that was held back while inflating is replayed.
 */
public class QualityAdapter implements ViewPlaceholder.c_2 {
    public final SmallControlPlugin plugin;

    public QualityAdapter(SmallControlPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void a() {
        plugin.inflateDeferred = true;
        if (plugin.hideToken != null) {
            plugin.onControlVisibilityChanged(true);
        }
    }
}
