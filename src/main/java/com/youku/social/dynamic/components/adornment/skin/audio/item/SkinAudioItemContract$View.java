package com.youku.social.dynamic.components.adornment.skin.audio.item;

import com.youku.arch.v2.view.IContract$View;

/**
 * View of an audio item: shows whether its sample is playing (at which volume, for how long).
 */
public interface SkinAudioItemContract$View<P extends SkinAudioItemContract$Presenter> extends IContract$View<P> {
    void updatePlayingState(boolean isPlaying, float volume, int duration);
}
