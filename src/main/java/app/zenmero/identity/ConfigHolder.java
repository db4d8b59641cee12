/*
 * Two static, unsynchronized fields shared process-wide: a last key and a per-key count map.
 */
package app.zenmero.identity;

import java.util.Map;

/**
 * 全局共享的配置缓存 key 与计数
 */
public class ConfigHolder {
    public static String lastKey;
    public static Map<String, Integer> countMap;
}
