package com.youku.social.dynamic.components.adornment.skin.audio.item;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

/**
 * Model contract for an audio item; adds nothing to the base.
 */
public interface SkinAudioItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
