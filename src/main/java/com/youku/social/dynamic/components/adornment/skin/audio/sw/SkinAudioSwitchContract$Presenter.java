/*
 * Presenter contract for the audio switch component, binding its model and item types, with no
 * extra members.
 */
package com.youku.social.dynamic.components.adornment.skin.audio.sw;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface SkinAudioSwitchContract$Presenter<M extends SkinAudioSwitchContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
