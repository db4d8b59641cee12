package app.alvenia.template;

import com.youku.gaiax.api.proxy.IProxyMonitor;

/** The host's hooks into the template engine; the monitor is set by the host, null until then. */
public class ProxyHolder {
    public static final ProxyHolder instance = new ProxyHolder();
    public static final ProxyHolder companion = instance;

    public IProxyMonitor monitor;
}
