/*
 * Model side of the task title card contract: supplies the left icon URL, the subtitle and the
 * title strings.
 */
package com.youku.vip.ui.component.task.title;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface TaskTitleContract$Model<D extends ComponentItem> extends IContract$Model<D> {
   String getLeftIcon();

   String getSubtitle();

   String getTitle();
}
