package com.youku.android.utils;

/**
 * A remote config value the OPR engine asks for: namespace, key and the value to use when unset.
 */
public class ApsConfigParams {
    public String mNs;
    public String mKey;
    public String mDefaultVal;
}
