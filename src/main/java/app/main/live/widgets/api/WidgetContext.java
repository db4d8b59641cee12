package app.main.live.widgets.api;

import android.view.ViewGroup;

import base.media.live.widgets.engine.WidgetEngine;

/**
 * The host a live widget is initialised with: the widget engine, whose root is a view group the
 * widget may add its views to, and which keeps data shared between widgets.
 */
public interface WidgetContext extends WidgetEngine {
    @Override
    ViewGroup getRootView();

    /** Publishes value under key for the other widgets of the room (e.g. "LivePlayContext"). */
    void putData(String key, Object value);
}
