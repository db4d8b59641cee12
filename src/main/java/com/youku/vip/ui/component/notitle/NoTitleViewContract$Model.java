/*
 * Model contract for the no-title component; it adds nothing beyond the base model contract.
 */
package com.youku.vip.ui.component.notitle;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface NoTitleViewContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
