package app.service.provider;

import java.util.Map;

/** The live module's services, implemented in the live module and found by reflection. */
public interface LiveProvider {

    void trackCustom(String pageName, String eventName, Map<String, String> params);
}
