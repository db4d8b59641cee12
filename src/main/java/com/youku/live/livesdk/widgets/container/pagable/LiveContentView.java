package com.youku.live.livesdk.widgets.container.pagable;

import android.content.Context;
import android.widget.FrameLayout;

import base.media.live.widgets.engine.WidgetEngine;

/**
 * One room page of the live room's slide pager: the view a room's widgets are shown in, and the
 * room instance whose widget engine they share data and events through.
 */
public class LiveContentView extends FrameLayout {

    /** A live room as its page sees it. */
    public interface RoomInstance {
        WidgetEngine getWidgetEngine();
    }

    private RoomInstance instance;

    public LiveContentView(Context context) {
        super(context);
    }

    /** Binds the room shown on this page. */
    public void setInstance(RoomInstance instance) {
        this.instance = instance;
    }

    public RoomInstance getInstance() {
        return instance;
    }
}
