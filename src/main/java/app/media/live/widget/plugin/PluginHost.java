package app.media.live.widget.plugin;

import android.content.Context;
import android.view.View;

import com.youku.live.widgets.protocol.Orientation;

import java.util.List;

import app.player.plugin.data.PropertyWriter;
import app.player.plugin.data.StatsTracker;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.widget.api.ChannelComponent;
import app.player.plugin.widget.api.IWidget;
import app.player.plugin.widget.api.WidgetOptions;

/**
 * The live widget host a page, widget or plugin runs in: the options it was configured with, the
 * data its parts share by key (ChannelMessenger), its widgets and plugins by name, and the panels
 * shown over the room (ComponentVisibility).
 */
public interface PluginHost extends ChannelMessenger, ComponentVisibility {

    WidgetOptions getOptions();

    /** The theme part of the options (colours, icons). */
    WidgetOptions getThemeOptions();

    Context getContext();

    Orientation getOrientation();

    /** The host's root view, which the widgets' views sit in. */
    View getRootView();

    /** The widget with this id, or null. */
    BaseWidget findWidget(String id);

    /** The widgets of this type, as the caller's widget type; empty when there is none. */
    <T extends IWidget> List<T> findWidgets(String type);

    /** The plugin (component) with this name, e.g. "DagoChannel", or null. */
    ChannelComponent findChannel(String name);

    void runOnUiThread(Runnable runnable);

    StatsTracker getStatsTracker();

    /** The stats tracker as a writer of properties and events. */
    PropertyWriter getPropertyWriter();

    // The same lookups under the names the widgets use.

    default BaseWidget getWidget(String id) {
        return findWidget(id);
    }

    default BaseWidget getWidgetById(String id) {
        return findWidget(id);
    }

    default <T extends IWidget> List<T> getWidgets(String type) {
        return findWidgets(type);
    }

    default <T extends IWidget> List<T> getWidgetsByType(String type) {
        return findWidgets(type);
    }

    default ChannelComponent findComponent(String name) {
        return findChannel(name);
    }

    default ChannelComponent getComponent(String name) {
        return findChannel(name);
    }

    default ChannelComponent getChannel(String name) {
        return findChannel(name);
    }

    default ChannelComponent getPlugin(String name) {
        return findChannel(name);
    }

    /** Data key under which the room's pager lock is kept: the owner holding it, or null. */
    String KEY_PAGEABLE_LOCK = "lockPageable";

    /** Logs a user or player action of the room in the host's stats (event category "action"). */
    default void logAction(String action) {
        PropertyWriter writer = getPropertyWriter();
        if (writer != null) {
            writer.writeEvent("action", action);
        }
    }

    /** Records a timestamp (ms) of the room's flow in the host's stats, e.g. "playerLiveStart". */
    default void recordTime(String key, long timeMillis) {
        PropertyWriter writer = getPropertyWriter();
        if (writer != null) {
            writer.putProperty(key, String.valueOf(timeMillis));
        }
    }

    /** Locks the room pager (no swiping to another room) on behalf of owner. */
    default void lockPageable(String owner) {
        putData(KEY_PAGEABLE_LOCK, owner);
    }

    /** Releases the room pager lock, if owner holds it. */
    default void unlock(String owner) {
        Object current = getData(KEY_PAGEABLE_LOCK);
        if (current != null && current.equals(owner)) {
            putData(KEY_PAGEABLE_LOCK, null);
        }
    }

    /** Takes the widget with this id out of the page: detached from its parent and destroyed. */
    default void removeWidget(String id) {
        BaseWidget widget = findWidget(id);
        if (widget != null) {
            widget.detachFromParent();
            widget.destroy();
        }
    }
}
