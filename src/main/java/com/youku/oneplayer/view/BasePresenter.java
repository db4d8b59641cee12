package com.youku.oneplayer.view;

/** The side of a player plug-in that a {@link BaseView} reports to. */
public interface BasePresenter<V> {
}
