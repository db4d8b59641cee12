/*
 * Read-only data a carousel item model offers its presenter: the raw item value and component,
 * title, preview video id, and two display flags.
 */
package com.alibaba.vasecommon.petals.lunbomulti.item;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.view.IContract$Model;

public interface LunboItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    BasicItemValue getItemValue();

    ModuleComponent getComponent();

    String getTitle();

    String getVideoId();

    boolean isSubtitleHidden();

    boolean enableNewLine();
}
