/*
 * View contract for the header video card: setters for title, hint, cover and voice state, plus
 * the container, cover and mute views the presenter needs for playback, tracking and
 * accessibility.
 */
package com.alibaba.vase.v2.petals.nodeheadervideo.contract;

import android.view.View;
import android.view.ViewGroup;

import com.youku.arch.v2.view.IContract$View;

public interface NodeHeaderVideoContract$View<P extends NodeHeaderVideoContract$Presenter> extends IContract$View<P> {

    void setVisibility(int visibility);

    void setTitle(String title);

    void setCoverUrl(String url);

    void resetCover();

    ViewGroup getVideoContainer();

    View getVideoCover();

    void setVoiceEnabled(boolean enabled);

    void bindRenderView();

    View getMuteView();

    void setHintTitle(String title);
}
