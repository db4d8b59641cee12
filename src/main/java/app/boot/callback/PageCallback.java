/*
 * Single-method callback that receives a PageInfo describing a page, its tab and activity.
 */
package app.boot.callback;

import app.boot.model.PageInfo;

public interface PageCallback {
    void callBack(PageInfo pageInfo);
}
