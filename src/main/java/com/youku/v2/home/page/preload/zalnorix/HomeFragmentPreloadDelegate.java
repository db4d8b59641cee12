/*
 * Home page fragment preload delegate that switches preloading on when it is built and otherwise
 * relies on GenericFragmentPreloadDelegate. The getters hand out the inherited page container and
 * context, and container setup and destroy go straight to the parent. No RecyclerBinder is
 * supplied as the preload helper.
 */
package com.youku.v2.home.page.preload.zalnorix;

import app.layer.view.RecyclerBinder;

import com.youku.arch.v2.core.PageContainer;
import com.youku.arch.v2.core.PageContext;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.arch.v2.page.GenericFragmentPreloadDelegate;
import com.youku.kubus.Event;

public class HomeFragmentPreloadDelegate extends GenericFragmentPreloadDelegate {

    public HomeFragmentPreloadDelegate() {
        // Automatic update checks are turned off only when the inherited container already exists
        // at construction time.
        if (pageContainer != null) {
            pageContainer.setNeedAutoCheckUpdate(false);
        }
        preloadEnabled = true;
    }

    @Override
    public PageContainer getPageContainer() {
        return pageContainer;
    }

    @Override
    public PageContext getPageContext() {
        return pageContext;
    }

    @Override
    public void setDelegatedContainer(GenericFragment fragment) {
        super.setDelegatedContainer(fragment);
    }

    @Override
    public void onFragmentDestroy(Event event) {
        super.onFragmentDestroy(event);
    }

    @Override
    public RecyclerBinder getPreloadHelper() {
        return null;
    }
}
