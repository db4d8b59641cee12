/*
 * Presenter side of the task title card contract; it adds no members and only fixes the generic
 * presenter's type parameters.
 */
package com.youku.vip.ui.component.task.title;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;
import com.youku.arch.v2.view.IContract$Presenter;

public interface TaskTitleContract$Presenter<M extends IContract$Model, D extends ComponentItem> extends IContract$Presenter<M, D> {
}
