/*
 * Builds discover views ahead of use and stores them as lists in
 * ViewPrefetchCache.ViewCache.viewCache under fixed integer keys, then initializes PlanetInit. It
 * creates seven tab views with empty titles, two icon font views and one inflated main layout. The
 * PreloadManager argument is ignored.
 */
package app.discover.host;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.LayoutInflater;

import app.common.helpers.MiscUtils;
import youku.feed.prefetch.InflaterContextWrapper;
import youku.feed.prefetch.ViewPrefetchCache;
import app.service.ServiceLocator;

import com.hihonor.youku.video.R;
import com.youku.PlanetInit;
import com.youku.discover.presentation.sub.newdiscover.view.YKDiscoverTabView;
import com.youku.resource.widget.YKIconFontTextView;

import java.util.List;

public class TabViewPreloadTask implements Runnable {
    public TabViewPreloadTask(PreloadManager preloadManager) {

    }

    @Override
    public void run() {
        ViewPrefetchCache viewPrefetchCache = ViewPrefetchCache.getInstance();
        Context context = ServiceLocator.applicationContext;

        //tab views
        List tabViews = MiscUtils.newArrayList();
        // Each list is put into the cache first and filled in place afterwards.
        ViewPrefetchCache.ViewCache.viewCache.put(520093696, tabViews);
        for (int i = 0; i < 7; i++) {
            // Each view gets its own MutableContextWrapper over the application context, whose
            // base context can later be swapped.
            YKDiscoverTabView tabView = new YKDiscoverTabView(new MutableContextWrapper(context));
            tabView.setTabTitle("");
            tabViews.add(tabView);
        }

        //icon font
        List iconViews = MiscUtils.newArrayList();
        ViewPrefetchCache.ViewCache.viewCache.put(1325400064, iconViews);
        for (int i = 0; i < 2; i++) {
            iconViews.add(new YKIconFontTextView(new MutableContextWrapper(context)));
        }

        //main layout, inflated through a wrapper that holds its own inflater
        List mainViews = MiscUtils.newArrayList();
        ViewPrefetchCache.ViewCache.viewCache.put(1593835520, mainViews);
        InflaterContextWrapper wrapper = new InflaterContextWrapper(ServiceLocator.applicationContext);
        // The cloned inflater is stored in the wrapper in the same expression that inflates, so
        // the wrapper holds the inflater that built the view. Passing a null root with
        // attachToRoot false returns the layout root unattached.
        mainViews.add((wrapper.inflater = LayoutInflater.from(ServiceLocator.applicationContext).cloneInContext(wrapper))
                .inflate(R.layout.yk_dynamic_main, null, false));

        PlanetInit.getInstance().initPlanet();
    }
}
