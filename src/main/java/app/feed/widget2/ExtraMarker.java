/*
 * Empty marker interface; SnappingLayoutManager keeps its presenter through this type and casts it
 * to LunboListBricksPresenter.
 */
package app.feed.widget2;

public interface ExtraMarker {

}
