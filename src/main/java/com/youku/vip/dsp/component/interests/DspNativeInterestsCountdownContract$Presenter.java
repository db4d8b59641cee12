/*
 * Marker contract tying the native countdown presenter to the framework's presenter type; it adds
 * no methods of its own.
 */
package com.youku.vip.dsp.component.interests;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface DspNativeInterestsCountdownContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
