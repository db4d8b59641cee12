package com.alibaba.vase.v2.petals.discoverfocusfeed.presenter;

import java.util.Map;

/**
 * What the focus feed card hands its video and footer parts (handlePlayEvent, setOnActionListener,
 * getDataRef): the card's tracking parameters, so every part reports clicks and exposures under
 * the same card.
 */
public interface FeedParamsProvider {
    /** The card's UT parameters (spm, scm, track info ...); the parts merge their own into a copy. */
    Map<String, String> getTrackParams();

    /** The card's extra report fields (the play fragments of its video), may be empty. */
    Map<String, String> getExtendParams();
}
