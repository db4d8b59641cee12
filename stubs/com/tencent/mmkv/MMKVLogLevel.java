// Stand-in for the Tencent key-value store (com.tencent.mmkv), not run natively here: log levels.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone
}
