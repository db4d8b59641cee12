package interact.map;

/** The map page's view: the layer shown while the map loads. */
public interface MapPageViewContract {
    void showLayer();

    void hideLayer();
}
