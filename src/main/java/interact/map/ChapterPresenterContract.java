package interact.map;

/** The chapter list's presenter, as the map page drives it. */
public interface ChapterPresenterContract extends BasePresenter2.Lifecycle {
}
