/*
 * Starts a PreloadManager when item data is processed, if the gating checks pass.
 */
package com.youku.newdetail.ui.activity.delegate;

import app.detail.delegate.PreloadManager;
import app.detail.switches.DetailIntentParser;
import app.tinywindow.AppConfigManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class DetailPageBoostDelegate implements Serializable {

    public void onItemDataDeal(List<String> childList, HashMap<String, Object> iDataSource) {
        // Both conditions are needed: boost must not be disabled in AppConfigManager, and the
        // intent-parser switch must be on.
        boolean isPagePreload = !AppConfigManager.getInstance().boostDisabled && DetailIntentParser.isPugvOptEnabledA();
        if (isPagePreload) {
            new PreloadManager().start();
        }
    }

}
