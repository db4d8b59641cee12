package app.fold.callback;

/**
 * Marker type passed to every FoldingFeature strategy. It declares no members.
 */
public class EmptyFoldCallback {
}
