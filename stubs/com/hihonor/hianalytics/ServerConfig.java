// Stand-in for the Honor analytics SDK (com.hihonor.hianalytics): where an instance reports to (the
// collector URL) and its configuration data.
package com.hihonor.hianalytics;

public class ServerConfig {
    private final String url;
    private final String cfgData;

    public ServerConfig(String url, String cfgData) {
        this.url = url;
        this.cfgData = cfgData;
    }

    public String getUrl() {
        return url;
    }

    public String getCfgData() {
        return cfgData;
    }
}
