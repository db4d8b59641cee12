/*
 * Model contract for the notice component, typed on ComponentItem data.
 */
package com.youku.vip.ui.component.notice;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface NoticeContract$Model<D extends ComponentItem> extends IContract$Model<D> {
}
