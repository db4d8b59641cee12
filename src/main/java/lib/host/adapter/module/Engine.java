package lib.host.adapter.module;

import com.alibaba.unikraken.api.extension.AbsKrakenModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The modules the host app offers every Kraken page, by name; each page's dispatcher takes them in
 * when it is made.
 */
public class Engine {
    private final Map<String, AbsKrakenModule> modules = new ConcurrentHashMap<>();

    public Map<String, AbsKrakenModule> getModules() {
        return modules;
    }
}
