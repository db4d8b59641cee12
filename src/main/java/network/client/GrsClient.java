/*
 * Single shared instance holding an Android Context and a GrsConfig; getInstance sets neither, so
 * both stay null until a caller assigns them.
 */
package network.client;

import android.content.Context;

import grs.config.GrsConfig;

public class GrsClient {

    public Context context;
    public GrsConfig config;

    public static volatile GrsClient instance;

    public static GrsClient getInstance() {
        if (instance == null) {
            synchronized (GrsClient.class) {
                if (instance == null) {
                    instance = new GrsClient();
                }
            }
        }
        return instance;
    }
}
