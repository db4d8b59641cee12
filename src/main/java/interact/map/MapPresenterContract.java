package interact.map;

/** The story map's presenter, as the map page drives it. */
public interface MapPresenterContract extends BasePresenter2.Lifecycle {
}
