/*
 * Accepts one page item, and RecLayerDataBinder forwards adapter items through it.
 */
package app.fullscreen.presenter;

import app.model.PageList;

public interface DataBinder<T> {

    void bindData(PageList.PageItem<T> data);
}
