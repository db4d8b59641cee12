// Stand-in for the Tencent key-value store (com.tencent.mmkv), not run natively here: what to do with a damaged store.
package com.tencent.mmkv;

public enum MMKVRecoverStrategic {
    OnErrorDiscard,
    OnErrorRecover
}
