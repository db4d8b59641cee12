package app.core.popsdk.material;

/**
 * Receives pop material prefetch outcomes. As a prefetch listener it gets the fetched files as
 * material items with their names and stored paths.
 */
public interface MaterialListener extends app.youku.prefetch.listener.MaterialListener {

    void onPrefetchResult(MaterialResult materialResult);

    void onPrefetchError(MaterialResult materialResult);

    @Override
    default void onPrefetchResult(app.youku.prefetch.listener.PrefetchResult result) {
        onPrefetchResult(toMaterial(result));
    }

    @Override
    default void onPrefetchError(app.youku.prefetch.listener.PrefetchResult result) {
        onPrefetchError(toMaterial(result));
    }

    static MaterialResult toMaterial(app.youku.prefetch.listener.PrefetchResult result) {
        MaterialResult material = new MaterialResult();
        if (result != null) {
            for (app.youku.prefetch.listener.PrefetchResult.PrefetchItem item : result.items) {
                material.items.add(new MaterialResult.MaterialItem(item.name, item.path));
            }
        }
        return material;
    }
}
