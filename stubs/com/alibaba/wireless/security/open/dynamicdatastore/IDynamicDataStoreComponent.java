// Stand-in for the Alibaba security guard SDK (com.alibaba.wireless.security.open): its encrypted
// key-value store, plain and extended (DDpEx) kinds.
package com.alibaba.wireless.security.open.dynamicdatastore;

public interface IDynamicDataStoreComponent {
    int putString(String key, String value);

    String getString(String key);

    void removeString(String key);

    boolean putStringDDpEx(String key, String value, int flag);

    String getStringDDpEx(String key, int flag);

    void removeStringDDpEx(String key, int flag);
}
