/*
 * Bridges episode taps in the detail list to the page: the tapped episode's video id and the
 * panel's show id go out together as a big-refresh notification on the panel's event bus.
 */
package app.detail.anthology.adapter;

public class AnthologyListListener implements DetailSeriesAdapter.Listener {
    public final AnthologyHalfScreenComponent panel;

    public AnthologyListListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    /** Plays the tapped episode: the page reloads with its video (and the panel's show). */
    @Override
    public void onEpisodeClick(PageLoader.Episode episode) {
        // Episodes without a video id are ignored, as is any tap that comes before the panel has
        // an event bus.
        if (episode == null || episode.vid == null || panel.eventBus == null) {
            return;
        }
        java.util.HashMap<String, Object> params = new java.util.HashMap<>(4);
        params.put("vid", episode.vid);
        params.put("sid", panel.showId);
        com.youku.kubus.Event event = new com.youku.kubus.Event("kubus://player/notification/big_refresh_page");
        event.data = params;
        panel.eventBus.post(event);
    }
}
