/*
 * Defines the fixed set of action-bar menu entries, each pairing a numeric id with a drawable
 * resource and a display label.
 */
package com.alimm.xadsdk.click.view;

import com.hihonor.youku.video.R;

public enum ActionMenu {
    more(ActionMenu.ID_MORE, R.drawable.xadclick_actionbar_more_selector, "更多"),
    share(ActionMenu.ID_SHARE, R.drawable.xadclick_topbar_more_webview_share, "分享"),
    refresh(ActionMenu.ID_REFRESH, R.drawable.xadclick_topbar_more_webview_refresh, "刷新"),
    copy(ActionMenu.ID_COPY, R.drawable.xadclick_topbar_more_webview_copy, "复制"),
    gotoweb(ActionMenu.ID_GOTOWEB, R.drawable.xadclick_topbar_more_webview_brower, "浏览器");

    /**
     * Identifies the entry; the value comes from the matching ID_ constant.
     */
    public final int id;
    public final int drawable;
    /**
     * Not final, unlike id and drawable, so the label can be reassigned at runtime, and the change
     * is seen everywhere this constant is used.
     */
    public String name;

    /**
     * Ids are not contiguous: 1014 is skipped between ID_GOTOWEB and ID_SHARE.
     */
    public static final int ID_MORE = 1011;
    public static final int ID_REFRESH = 1012;
    public static final int ID_GOTOWEB = 1013;
    public static final int ID_SHARE = 1015;
    public static final int ID_COPY = 1016;

    ActionMenu(int id, int drawable, String name){
        this.id = id;
        this.drawable = drawable;
        this.name = name;
    }
}
