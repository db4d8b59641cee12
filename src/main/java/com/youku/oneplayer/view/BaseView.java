package com.youku.oneplayer.view;

/** A player plug-in's view, shown and hidden by its presenter. */
public interface BaseView<P> {
    void setPresenter(P presenter);

    void show();

    void hide();

    /** Whether the view's layout exists yet; a view that is not inflated lazily always has it. */
    default boolean isInflated() {
        return true;
    }

    /** Creates the view's layout when it is inflated lazily; nothing to do otherwise. */
    default void inflate() {
    }
}
