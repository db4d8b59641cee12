package com.youku.social.dynamic.components.adornment.skin.audio.sw;

import com.youku.arch.v2.view.IContract$View;

/**
 * View of the start-up audio switch (the suit's "play" switch, or the random-play switch of an
 * audio list).
 */
public interface SkinAudioSwitchContract$View<P extends SkinAudioSwitchContract$Presenter> extends IContract$View<P> {
    void bindSwitchData(boolean isRandomMode, SkinAudioSwitchData switchData);
}
