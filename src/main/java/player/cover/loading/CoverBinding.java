/*
 * Bundles the data manager, the material being shown and the optional video info, so image
 * listeners can reach all three after casting a CoverBindingTarget.
 */
package player.cover.loading;

public class CoverBinding implements CoverBindingTarget {

    public final LoadingDataManager manager;
    public final LoadingMaterial item;
    public final LoadingVideoInfo info;


    public CoverBinding(LoadingDataManager manager,
                 LoadingMaterial item, LoadingVideoInfo info) {
        this.manager = manager;
        this.item = item;
        this.info = info;
    }
}
