// Stand-in for the Taobao security guard SDK (com.taobao.wireless.security.sdk): read-only data
// shipped with the app.
package com.taobao.wireless.security.sdk.staticdatastore;

public interface IStaticDataStoreComponent {
    String getExtraData(String key);

    String getAppKeyByIndex(int index);
}
