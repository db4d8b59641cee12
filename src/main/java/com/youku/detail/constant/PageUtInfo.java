package com.youku.detail.constant;

import android.text.TextUtils;

/**
 * The UT page name and spm A.B part under which a detail page reports.
 */
public enum PageUtInfo {
    PLAY_PAGE("page_playpage", "a2h08.8165823");

    private final String pageName;
    private final String spmAB;

    PageUtInfo(String pageName, String spmAB) {
        this.pageName = pageName;
        this.spmAB = spmAB;
    }

    public String getPageName() {
        return pageName;
    }

    public String getSpmAB() {
        return spmAB;
    }

    /** The info whose page name matches; the play page's for an unknown name. */
    public static PageUtInfo fromPageName(String pageName) {
        for (PageUtInfo info : values()) {
            if (TextUtils.equals(info.pageName, pageName)) {
                return info;
            }
        }
        return PLAY_PAGE;
    }
}
