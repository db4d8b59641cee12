package com.youku.onepage.service.detail.playcontinuously;

import app.core.arch.model.ModuleComponent;

/** The detail page's continuous-play list: the videos that play one after the other. */
public interface PlayContinuouslyService {
    /** May change the components of the page before they are added. */
    interface BeforeAddComponentsListener {
        ModuleComponent beforeAddComponents(ModuleComponent pageComponent);
    }

    void setBeforeAddComponentsListener(BeforeAddComponentsListener listener);

    boolean hasVideo(String videoId, String langCode);

    /** The list's item of the video, made for the given scene. */
    <T> T getContinuouslyItem(String videoId, String langCode, int scene);
}
