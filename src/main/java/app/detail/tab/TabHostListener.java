/*
 * Keeps a final reference to a TabLayoutDanMuHelper as a DanmakuPanelProvider.PanelListener and
 * declares no methods of its own.
 */
package app.detail.tab;

import app.danmaku.DanmakuPanelProvider;

public class TabHostListener implements DanmakuPanelProvider.PanelListener {

    public final TabLayoutDanMuHelper host;

    public TabHostListener(TabLayoutDanMuHelper host) {
        this.host = host;
    }
}
