// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs.local): the app's local route config, read
// once from the asset CONFIG_ASSET when the app ships one (JSON: {"countryGroups": {country: groupId},
// "services": {name: {"routeBy": .., "countryGroups": [{"id": .., "countries": [..]}],
// "servings": {groupId: {key: address}}}}}). This app ships none: applicationConfig stays null.
package com.mobile.sdk.net.grs.local;

import android.content.Context;

import com.hihonor.framework.common.Logger;
import com.mobile.sdk.net.grs.model.config.ApplicationConfig;
import com.mobile.sdk.net.grs.model.config.GrsCountryGroup;
import com.mobile.sdk.net.grs.model.config.GrsServiceEntry;
import com.mobile.sdk.net.grs.model.config.GrsServing;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AbstractLocalManager {
    public static final String CONFIG_ASSET = "grs_app_global_route_config.json";

    public volatile boolean readFinished;
    public volatile ApplicationConfig applicationConfig;
    /** Country -> group id, for services without groups of their own. */
    public final Map<String, String> countryGroups = new ConcurrentHashMap<>();

    public synchronized void read(Context context) {
        if (readFinished) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            byte[] bytes = new byte[in.available()];
            int n = in.read(bytes);
            parse(new JSONObject(new String(bytes, 0, Math.max(n, 0), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            Logger.g(4, "AbstractLocalManager", "no local config: " + e.getClass().getSimpleName());
        }
        readFinished = true;
    }

    private void parse(JSONObject json) {
        JSONObject groups = json.optJSONObject("countryGroups");
        if (groups != null) {
            for (Iterator<String> it = groups.keys(); it.hasNext(); ) {
                String country = it.next();
                countryGroups.put(country, groups.optString(country));
            }
        }
        JSONObject services = json.optJSONObject("services");
        if (services == null) {
            return;
        }
        ApplicationConfig config = new ApplicationConfig();
        for (Iterator<String> it = services.keys(); it.hasNext(); ) {
            String name = it.next();
            JSONObject s = services.optJSONObject(name);
            if (s == null) {
                continue;
            }
            GrsServiceEntry entry = new GrsServiceEntry();
            entry.routeBy = s.optString("routeBy", null);
            JSONArray cg = s.optJSONArray("countryGroups");
            for (int i = 0; cg != null && i < cg.length(); i++) {
                JSONObject g = cg.optJSONObject(i);
                if (g == null) {
                    continue;
                }
                GrsCountryGroup group = new GrsCountryGroup();
                group.id = g.optString("id");
                JSONArray countries = g.optJSONArray("countries");
                for (int j = 0; countries != null && j < countries.length(); j++) {
                    group.countries.add(countries.optString(j));
                }
                entry.countryGroups.add(group);
            }
            JSONObject servings = s.optJSONObject("servings");
            if (servings != null) {
                for (Iterator<String> gi = servings.keys(); gi.hasNext(); ) {
                    String groupId = gi.next();
                    JSONObject addresses = servings.optJSONObject(groupId);
                    GrsServing serving = new GrsServing();
                    if (addresses != null) {
                        for (Iterator<String> ki = addresses.keys(); ki.hasNext(); ) {
                            String key = ki.next();
                            serving.addresses.put(key, addresses.optString(key));
                        }
                    }
                    entry.servings.put(groupId, serving);
                }
            }
            config.services.put(name, entry);
        }
        applicationConfig = config;
    }
}
