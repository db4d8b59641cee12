package app.feed.util2;

import com.youku.arch.v2.IModule;

import java.util.ArrayList;
import java.util.List;

import app.core.arch.page.PageHost;

/**
 * The modules of a feed page's first page of data, recorded when that page arrives.
 */
public class FirstPageModuleHolder {
    public static FirstPageModuleHolder instance;

    public final List<IModule> modules = new ArrayList<>();
    public long recordTime;

    /** Replaces the kept modules with the ones pageHost holds now. */
    public synchronized void record(PageHost pageHost) {
        modules.clear();
        if (pageHost != null && pageHost.getModules() != null) {
            modules.addAll(pageHost.getModules());
        }
        recordTime = System.currentTimeMillis();
    }
}
