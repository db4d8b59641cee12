/*
 * Implements UserTrackProvider with mostly empty methods that silently drop tracking calls. Only
 * getUtdid, updatePageName and updatePageProperties do work. The two page updates forward to the
 * default tracker of the UTAnalytics singleton, and getUtdid reads the device id using the context
 * held by DebugConfig.
 */
package com.youku.middlewareservice_impl.provider.ut;

import app.core.debug.api.config.DebugConfig;
import app.core.middleware.api.ut.UserTrackProvider;

import com.taobao.statistic.CT;
import com.ut.device.UTDevice;
import com.ut.mini.UTAnalytics;

import java.util.Map;

public class UserTrackProviderImpl implements UserTrackProvider {
    public void commitEvent(String page, int eventId, Object arg1, Object arg2, Object arg3, String... args) {
    }

    public void ctrlClicked(String page, CT type, String name, String args) {
    }

    @Override
    public String getUtdid() {
        // Any exception from the lookup is printed and turned into an empty string, so callers
        // never see a thrown error.
        try {
            return UTDevice.getUtdid(DebugConfig.getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public void pageAppear(Object page) {
    }

    public void pageDisappear(Object page) {
    }

    public void registTrackPage(String pageName, String arg1, String arg2) {
    }

    public void updateNextPageProperties(String key, String value) {
    }

    public void updatePageInfo(Object page) {
    }

    public void updatePageName(Object page, String pageName) {
        // Passes the page object and name through unchanged to the shared default tracker.
        UTAnalytics.getInstance().getDefaultTracker().updatePageName(page, pageName);
    }

    public void updatePageProperties(Object page, Map<String, String> properties) {
        UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(page, properties);
    }

    public void updateNextPageProperties(Map<String, String> properties) {
    }
}
