package com.youku.onepage.service.core;

import android.app.Activity;

import com.youku.onepage.core.Page;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.onepage.page.ActivityPage;

/**
 * The registry of pages and of the services each page offers. A page is known by its name (its
 * code); a service is found by the name of any interface it implements, or of its class.
 */
public final class ProxyManager {
    private static final ProxyManager INSTANCE = new ProxyManager();

    private final Map<String, Object> pages = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> services = new ConcurrentHashMap<>();

    private ProxyManager() {
    }

    public static ProxyManager getInstance() {
        return INSTANCE;
    }

    /** Registers the activity's root page under the activity's page name. */
    public void registerActivityPage(Activity activity) {
        registerPage(ActivityPage.getPageName(activity), new Page(activity, true));
    }

    public void registerPage(String pageCode, Object page) {
        pages.put(pageCode, page);
    }

    /** Forgets the page and the services it offered. */
    public void unregisterPage(String pageCode) {
        if (pageCode != null) {
            pages.remove(pageCode);
            services.remove(pageCode);
        }
    }

    public boolean isPageRegistered(String pageCode) {
        return pageCode != null && pages.containsKey(pageCode);
    }

    public <T> T getActivityPage(String pageCode) {
        @SuppressWarnings("unchecked")
        T page = pageCode == null ? null : (T) pages.get(pageCode);
        return page;
    }

    /** Offers the service on the page, under its class name and the names of its interfaces. */
    public void updateService(String pageCode, Object service) {
        if (pageCode == null || service == null) {
            return;
        }
        Map<String, Object> pageServices = services.get(pageCode);
        if (pageServices == null) {
            pageServices = new ConcurrentHashMap<>();
            services.put(pageCode, pageServices);
        }
        for (Class<?> type = service.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            pageServices.put(type.getName(), service);
            for (Class<?> api : type.getInterfaces()) {
                pageServices.put(api.getName(), service);
            }
        }
    }

    public <T> T getService(String pageCode, String serviceName) {
        Map<String, Object> pageServices = pageCode == null ? null : services.get(pageCode);
        @SuppressWarnings("unchecked")
        T service = pageServices == null ? null : (T) pageServices.get(serviceName);
        return service;
    }
}
