package app.detail.anthology.adapter;

/**
 * Series list listener set on the detail adapter when the episode tab first opens.
 */
public class AnthologyListListener implements DetailSeriesAdapter.Listener {
    public final AnthologyHalfScreenComponent panel;

    public AnthologyListListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

}
