package app.live.kit.core.api.data;

import app.media.live.widget.plugin.ChannelDataListener;

/**
 * Told when a shared data key of the live room changes (same callback as ChannelDataListener).
 */
public interface DataListener extends ChannelDataListener {
}
