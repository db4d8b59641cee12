/*
 * Forwards the raw data string of a channel message to the host's guard button on a Runnable.
 * Nothing happens when the button is null, and any exception is printed and swallowed.
 */
package app.live.multilook2;

import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;

public class GuardDataTask implements Runnable {
    public final RoomWidgetHost host;
    public final DagoChannelPlugin.Message message;

    public GuardDataTask(RoomWidgetHost host, DagoChannelPlugin.Message message) {
        this. host = host;
        this. message = message;
    }

    @Override
    public void run() {
        try {
            if (host.guardButton != null) {
                host.guardButton.updateGuardData(message.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
