/*
 * Finds or creates the mix stream player attached to a widget host and points it back at that
 * host. getMixPlayer first resolves the host's PlayerControl, then looks in that player's widget
 * registry for an entry keyed by the shared GestureConfig. It reuses that entry's player, or has
 * the config create one and stores it in the registry. The single provider in InstanceHolder
 * supplies that config, so every host's registry is keyed on the same object while each registry
 * keeps its own player.
 */
package mix.player;

import app.live.widget.core.PlayerControl;
import app.live.widget.core.instance.WidgetInstanceImpl;
import app.player.plugin.widget.api.IPlayerTrackCallback;
import app.media.live.widget.plugin.PluginHost;
import live.widget.registry.WidgetRegistry;
import app.live.widget.mix.gesture.GestureConfig;

import java.lang.ref.WeakReference;

public class MixPlayerProvider {
    /**
     * Holds the one shared provider, created when this nested class is first used.
     */
    public static class InstanceHolder {
        public static MixPlayerProvider instance = new MixPlayerProvider();
    }

    /**
     * Serves as the identity key compared with == in each registry, and as the factory whose
     * createPlayer builds a new player.
     */
    public GestureConfig gestureConfig = new GestureConfig();

    private MixPlayerProvider() {
        super();
    }

    /**
     * 获取画中画guesture player
     */
    public static MixStreamPlayer getMixPlayer(PluginHost instance) {
        PlayerControl player;
        // A host that is itself a PlayerControl is used directly, and otherwise the player field
        // of a WidgetInstanceImpl is used; any other host type throws.
        if (instance instanceof PlayerControl) {
            player = ((PlayerControl) instance);
        } else if (instance instanceof WidgetInstanceImpl) {
            player = ((WidgetInstanceImpl) instance).player;
        } else {
            throw new RuntimeException("widgetInstance should be instance of WidgetInstance.");
        }
        if (player == null) {
            return null;
        }

        GestureConfig holder = InstanceHolder.instance.gestureConfig;
        WidgetRegistry.Entry entry = null;
        IPlayerTrackCallback spec;
        // When a registry and its list exist, null entries are skipped and the first entry keyed
        // by the shared config is reused, so repeated calls on one player return the same mix
        // player; only when none matches is a new one created and added.
        if (player.widgetRegistry != null
                && player.widgetRegistry.widgets != null) {
            for (WidgetRegistry.Entry register: player.widgetRegistry.widgets) {
                if (register != null && register.get() == holder) {
                    entry = register;
                    break;
                }
            }
            if (entry == null) {
                entry = new WidgetRegistry.Entry(holder, holder.createPlayer());
                player.widgetRegistry.widgets.add(entry);
            }
        }
        if (entry != null) {
            spec = entry.spec;
        } else {
            // This branch creates a new player when the registry or its widget list is null.
            spec = holder.createPlayer();
            if (player.widgetRegistry != null) {
                if (player.widgetRegistry.widgets != null) {
                    boolean has = false;
                    for (WidgetRegistry.Entry register: player.widgetRegistry.widgets) {
                        if (register.get() == holder) {
                            register.spec = spec;
                            has = true;
                            break;
                        }
                    }
                    if (!has) {
                        player.widgetRegistry.widgets.add(
                                new WidgetRegistry.Entry(holder, spec));
                    }
                }
            } else {
                player.widgetRegistry = new WidgetRegistry(holder, spec);
            }
        }

        MixStreamPlayer mixPlayer = (MixStreamPlayer) spec;
        if (mixPlayer != null) {
            // Weak references let the host be collected while the player lives on; each call
            // re-points the player, scene view and overlay at the latest host.
            mixPlayer.widgetRef = new WeakReference<>(instance);
            if (mixPlayer.sceneView != null) {
                mixPlayer.sceneView.widgetRef = new WeakReference<>(instance);
            }
            if (mixPlayer.overlay != null) {
                mixPlayer.overlay.widgetRef = new WeakReference<>(instance);
            }
        }
        return mixPlayer;
    }
}
