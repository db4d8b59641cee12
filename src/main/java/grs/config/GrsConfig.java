/*
 * Holds an app name and a list of server entries parsed from a JSON object whose configs array
 * gives each server's url, serverName, key and countryCode.
 */
package grs.config;

import grs.log.GrsLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrsConfig {

    public String appName;
    public List<ServerConfig> servers;

    public GrsConfig(){}

    /**
     * Parsing errors are logged, not thrown. Entries parsed before a failure stay in servers and
     * later ones are dropped. A null configJson is also caught and logged.
     */
    public GrsConfig(JSONObject configJson) {
        try {
            this.appName = configJson.optString("appName", "");
            JSONArray configs = configJson.optJSONArray("configs");
            // servers stays null, not empty, when configs is absent or empty, so readers must
            // check for null.
            if (configs != null && configs.length() > 0) {
                for (int i = 0; i < configs.length(); i++) {
                    JSONObject configObj = configs.getJSONObject(i);
                    // getString throws if a field is missing, which ends the loop at that entry.
                    String url = configObj.getString("url");
                    String serverName = configObj.getString("serverName");
                    String key = configObj.getString("key");
                    String countryCode = configObj.getString("countryCode");
                    if (servers == null) {
                        servers = new ArrayList<>();
                    }
                    servers.add(new ServerConfig(url, serverName, key, countryCode));
                }
            }
        } catch (Exception e) {
            GrsLogger.error("GrsConfig", "getConfigFromJson error:" + e.getMessage());
        }
    }


    public static class ServerConfig {
        public final String url;
        public final String serverName;
        public final String key;
        public final String countryCode;

        public ServerConfig(String url, String serverName, String key, String countryCode) {
            this.url = url;
            this.serverName = serverName;
            this.key = key;
            this.countryCode = countryCode;
        }
    }
}
