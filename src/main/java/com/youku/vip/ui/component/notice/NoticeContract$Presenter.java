/*
 * Presenter contract for the notice component, pairing a NoticeContract$Model with ComponentItem
 * data.
 */
package com.youku.vip.ui.component.notice;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Presenter;

public interface NoticeContract$Presenter<M extends NoticeContract$Model, D extends ComponentItem>
        extends IContract$Presenter<M, D> {
}
