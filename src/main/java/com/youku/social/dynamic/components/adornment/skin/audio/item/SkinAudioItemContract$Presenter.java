package com.youku.social.dynamic.components.adornment.skin.audio.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

/**
 * Presenter contract for an audio item; adds nothing to the base.
 */
public interface SkinAudioItemContract$Presenter<M extends SkinAudioItemContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
