/*
 * Answers remote config lookups by passing the namespace, key and default value to
 * OrangeConfigImpl.a.a and returning its result.
 */
package app.analytics;

import game.adapter.RemoteConfig;

import com.taobao.orange.OrangeConfigImpl;

public class OrangeConfigProvider implements RemoteConfig.RemoteConfigProvider {

    @Override
    public String get(String namespace, String key, String defValue) {
        return OrangeConfigImpl.a.a(namespace, key, defValue);
    }

}
