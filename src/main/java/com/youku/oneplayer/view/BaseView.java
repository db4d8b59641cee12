package com.youku.oneplayer.view;

/** A player plug-in's view, shown and hidden by its presenter. */
public interface BaseView<P> {
    void setPresenter(P presenter);

    void show();

    void hide();
}
