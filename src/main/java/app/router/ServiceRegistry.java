/*
 * Looks up URI services by name for UriRouter. "common_service" always resolves to the built-in
 * CommonService field. Any other name goes to the map and gives null when it is absent.
 */
package app.router;

import app.router.service.CommonService;
import app.router.service.UriService;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    public CommonService commonService = new CommonService();

    public Map<String, UriService> services = new HashMap();

    public boolean handled = false;

    public UriService getService(String name) {
        if ("common_service".equals(name)) {
            return this.commonService;
        }
        return this.services.get(name);
    }
}
