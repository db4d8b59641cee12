package com.youku.onepage.service.detail.playcontinuously;

import app.core.arch.model.ModuleComponent;

/** The detail page's continuous-play list: the videos that play one after the other. */
public interface PlayContinuouslyService {
    /** May change the components of the page before they are added. */
    interface BeforeAddComponentsListener {
        ModuleComponent beforeAddComponents(ModuleComponent pageComponent);
    }

    void setBeforeAddComponentsListener(BeforeAddComponentsListener listener);

    /** The page whose components the list follows. */
    void setPageContainer(app.core.arch.page.PageHost pageContainer);

    boolean hasVideo(String videoId, String langCode);

    /** Whether a video follows the playing one in the list. */
    boolean hasNextVideo();

    /** The list's video that plays now; null before the list knows one. */
    app.service.play.CurrentVideoInfo getCurrentVideoInfo();

    /** The list's video after the given one, or null at the list's end. */
    app.service.play.CurrentVideoInfo getNextVideoInfo(String videoId, String langCode);

    /** The list's item of the video, made for the given scene. */
    <T> T getContinuouslyItem(String videoId, String langCode, int scene);
}
