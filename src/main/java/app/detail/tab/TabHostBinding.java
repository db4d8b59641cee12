/*
 * Keeps a final reference to a TabLayoutPresenter and implements TabEventListenerHost without
 * adding any methods of its own.
 */
package app.detail.tab;

import comment.event.TabEventListenerHost;

public class TabHostBinding implements TabEventListenerHost {
    public final TabLayoutPresenter host;

    public TabHostBinding(TabLayoutPresenter host) {
        this.host = host;
    }
}
