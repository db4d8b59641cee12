/*
 * Routes an incoming Uri to play and vic services and serves configuration values taken from the
 * CommonService string fields. CommonService sees the Uri before the host-matched services. The
 * three ConfigSource getters read whichever registry is current, so before the first route they
 * see a newly constructed CommonService.
 */
package app.router;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.logging.core.Logger2;
import app.router.service.CommonService;
import app.router.service.PlayService;
import app.router.service.UriService;
import app.router.service.VicService;

public class UriRouter implements ConfigSource {

    public ServiceRegistry serviceRegistry = new ServiceRegistry();

    public static class InstanceHolder {

        public static final UriRouter instance = new UriRouter();
    }

    public UriRouter() {
    }

    @Override
    public int getIntConfig(int value) {
        // Returns intConfig parsed as an int, or the passed value when the string is null, empty
        // or unparseable. For example, with value 10, intConfig "30" gives 30 and "abc" gives 10.
        CommonService commonService = (CommonService) this.serviceRegistry.getService("common_service");
        if (!TextUtils.isEmpty(commonService.intConfig)) {
            try {
                value = Integer.parseInt(commonService.intConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean debug = Logger2.debug;
        return value;
    }

    @Override
    public String getStringConfig(String value) {
        CommonService commonService = (CommonService) this.serviceRegistry.getService("common_service");
        if (!TextUtils.isEmpty(commonService.stringConfig)) {
            value = commonService.stringConfig;
        }
        boolean debug = Logger2.debug;
        return value;
    }

    @Override
    public int getSecondaryIntConfig(int value) {
        CommonService commonService = (CommonService) this.serviceRegistry.getService("common_service");
        // Uses the same fallback rules as getIntConfig, applied to secondaryIntConfig.
        if (!TextUtils.isEmpty(commonService.secondaryIntConfig)) {
            try {
                value = Integer.parseInt(commonService.secondaryIntConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        boolean debug = Logger2.debug;
        return value;
    }

    // Rebuilds the registry and hands the URI to every service that accepts its host
    public final void route(Context context, Uri uri) {
        // A new registry on each call discards the previous services and CommonService, along with
        // any state they held.
        ServiceRegistry registry = new ServiceRegistry();
        this.serviceRegistry = registry;
        PlayService playService = new PlayService(context);
        registry.services.put("play_service", playService);
        ServiceRegistry registry2 = this.serviceRegistry;
        VicService vicService = new VicService();
        registry2.services.put("vic_service", vicService);
        ServiceRegistry registry3 = this.serviceRegistry;
        boolean debug = Logger2.debug;
        registry3.commonService.handle(uri);
        String host = uri.getHost();
        for (UriService service : registry3.services.values()) {
            if (service.accepts(host)) {
                // handled keeps only the last accepting service's result, in HashMap iteration
                // order. It stays false when no service accepts the host.
                registry3.handled = service.handle(uri);
            }
        }
        boolean debug2 = Logger2.debug;
    }

    public boolean isVicEnabled() {
        // Returns false until route has run, because the initial registry holds no vic_service.
        if (this.serviceRegistry.getService("vic_service") != null) {
            return ((VicService) this.serviceRegistry.getService("vic_service")).enabled;
        }
        return false;
    }
}
