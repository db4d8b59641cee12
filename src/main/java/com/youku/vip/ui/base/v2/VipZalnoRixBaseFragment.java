/*
 * Adds an ActivityContext and a list of delegates, loaded from a raw resource config during
 * onCreate, to the base fragment. initContext builds the context, reads a DelegateConfigure from
 * the app's raw resource main_delegate_config and creates each enabled entry by class name through
 * ClassLoaderUtils. Each delegate then gets this fragment as its container. onDestroy runs the
 * base teardown first, then unregisters the delegates and the fragment from the context's event
 * bus.
 */
package com.youku.vip.ui.base.v2;

import android.net.Uri;
import android.os.Bundle;

import app.core.context.holder.AppContextHolder;
import app.log3.ClassLoaderUtils;
import app.platform.arch.util.MaterialResult;
import app.vip.mvp.FeedModule;

import com.youku.arch.page.DelegateConfigure;
import com.youku.arch.page.IDelegate;
import com.youku.arch.v2.core.ActivityContext;
import com.youku.vip.ui.base.VipBaseFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class VipZalnoRixBaseFragment <P extends FeedModule> extends VipBaseFragment<P> {
    public ActivityContext archContext;
    public List<IDelegate<?>> delegates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
    }

    private void initContext(){
        archContext = new ActivityContext();
        archContext.setPageName("main");
        archContext.initWorkerThread();
        if (AppContextHolder.debug) {
            StringBuilder sb = new StringBuilder();
            sb.append("initContext() called ");
            sb.append(archContext);
            String str = sb.toString();
        }
        DelegateConfigure configuration = (DelegateConfigure) new MaterialResult().load(
                getContext(),
                Uri.parse(new StringBuilder().append("android.resource://").append(getContext().getPackageName()).append("/raw/").append("main").append("_delegate_config").toString()),
                DelegateConfigure.class);
        ArrayList arrayList = null;
        if (configuration != null) {
            arrayList = new ArrayList();
            for (DelegateConfigure.DelegatesBean delegateBean : configuration.getDelegates()) {
                // Null entries and entries whose isEnable is false are skipped.
                if (!(delegateBean == null || !delegateBean.isEnable())) {
                    arrayList.add(ClassLoaderUtils.createDelegate(
                            delegateBean.getClassX(),
                            ClassLoaderUtils.createLoader(archContext.getBundleLocation())));
                }
            }
        }
        delegates = arrayList;
        if (delegates != null) {
            for (IDelegate iDelegate : delegates) {
                // Entries that createDelegate returned as null stay in the list but get no
                // container.
                if (iDelegate != null) {
                    iDelegate.setDelegatedContainer(this);
                }
            }
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        if (delegates != null) {
            for (IDelegate iDelegate : delegates) {
                if (iDelegate != null && archContext != null) {
                    archContext.getEventBus().unregister(iDelegate);
                }
            }
        }
        // Relies on archContext having been set by onCreate.
        archContext.getEventBus().unregister(this);
    }

}
