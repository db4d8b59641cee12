package app.layer;

/**
 * What a lazily inflated player view is put into: the player's layers (see
 * {@link com.youku.oneplayer.layer.LayerManager}), whose containers are of type V.
 */
public interface ViewProvider<V> {
}
