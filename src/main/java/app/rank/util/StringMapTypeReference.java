package app.rank.util;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

/**
 * Subclassing keeps the generic arguments available at runtime, which plain Map.class would lose.
 */
public final class StringMapTypeReference extends TypeReference<Map<String, String>> {
    // Captures the Map<String, String> type for fastjson parsing
}
