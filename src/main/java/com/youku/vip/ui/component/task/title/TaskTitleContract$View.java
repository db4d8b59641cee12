/*
 * View side of the task title card contract: takes the title, left icon and subtitle strings from
 * the presenter for display.
 */
package com.youku.vip.ui.component.task.title;

import com.youku.arch.v2.view.IContract$Presenter;
import com.youku.arch.v2.view.IContract$View;

public interface TaskTitleContract$View<P extends IContract$Presenter> extends IContract$View<P> {
    void setTitle(String str);

    void setLeftIcon(String str);

    void setSubtitle(String str);
}
