package common.app.arch.delegate;

import android.content.Context;
import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.platform.arch.util.MaterialResult;

import com.youku.arch.page.DelegateConfigure;

/**
 * Reads a page's delegate list from the raw resource "<nodeKey>_delegate_config" of the app and
 * keeps each one read, so a page created again does not parse it again.
 */
public class DelegateConfigLoader {

    private static final DelegateConfigLoader INSTANCE = new DelegateConfigLoader();

    private final Map<String, DelegateConfigure> configures = new ConcurrentHashMap<>();

    public static DelegateConfigLoader getInstance() {
        return INSTANCE;
    }

    /** The page's delegates, or null when the resource is missing or unreadable. */
    public DelegateConfigure getConfigure(String nodeKey, Context context) {
        if (nodeKey == null || context == null) {
            return null;
        }
        DelegateConfigure configure = configures.get(nodeKey);
        if (configure == null) {
            Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/raw/" + nodeKey + "_delegate_config");
            configure = new MaterialResult<DelegateConfigure>().load(context, uri, DelegateConfigure.class);
            if (configure != null) {
                configures.put(nodeKey, configure);
            }
        }
        return configure;
    }
}
