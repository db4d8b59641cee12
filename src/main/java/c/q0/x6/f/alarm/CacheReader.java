/*
 * Reads a string by key from the "VIP_INFO" store through LoginHelper, via one holder-created
 * instance.
 */
package c.q0.x6.f.alarm;

import app.login.api.cache.LoginHelper;

public class CacheReader {
    private CacheReader(){}

    public String readCache(String key) {
        return LoginHelper.getString("VIP_INFO", key);
    }

    public static class CacheReaderHolder{
        public static CacheReader instance=new CacheReader();
    }

}
