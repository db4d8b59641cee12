package com.youku.oneplayer.view;

/** The side of a player plug-in that a {@link BaseView} reports to. */
public interface BasePresenter<V> {

    /** The view was shown; a presenter that keeps no view state ignores it. */
    default void onViewShow3() {
    }

    /** The view was hidden; a presenter that keeps no view state ignores it. */
    default void onViewHide3() {
    }
}
