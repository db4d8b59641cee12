package app.core.arch.page;

/**
 * Work run on a page's DOM thread while the caller waits for its value.
 */
public interface QualityAdapter<V> extends AsyncCallable<V> {
}
