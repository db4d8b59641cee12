// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): remembers the current page name.
package com.ut.mini;

public class UTPageHitHelper {
    private static final UTPageHitHelper INSTANCE = new UTPageHitHelper();

    private volatile String currentPageName;

    public static UTPageHitHelper getInstance() {
        return INSTANCE;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public void setCurrentPageName(String pageName) {
        this.currentPageName = pageName;
    }
}
