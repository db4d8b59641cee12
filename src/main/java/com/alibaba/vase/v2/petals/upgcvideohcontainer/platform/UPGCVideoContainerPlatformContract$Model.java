/*
 * Model contract for the platform container: a model that also supplies NativeBridge tracking maps
 * and reports isEnable.
 */
package com.alibaba.vase.v2.petals.upgcvideohcontainer.platform;

import app.common.ui.base.arch.stat.track.NativeBridge;
import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface UPGCVideoContainerPlatformContract$Model<D extends ComponentItem> extends IContract$Model<D>, NativeBridge {
    boolean isEnable();
}
