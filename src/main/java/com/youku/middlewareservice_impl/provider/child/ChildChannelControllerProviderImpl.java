/*
 * Never reports child tips, and showing them does nothing; the baby-info request is handed to
 * AppUtils2 with the force-refresh flag passed through unchanged.
 */
package com.youku.middlewareservice_impl.provider.child;

import c.q0.g4.util.AppUtils2;
import app.core.middleware.api.child.ChildChannelController;

public class ChildChannelControllerProviderImpl implements ChildChannelController {

    @Override
    public boolean hasChildTipsToShow() {
        return false;
    }

    @Override
    public void showChildTips() {
    }

    @Override
    public void getBabyInfo(boolean forceRefresh) {
        AppUtils2.refreshAppConfigAndBabyInfo(forceRefresh);
    }
}
