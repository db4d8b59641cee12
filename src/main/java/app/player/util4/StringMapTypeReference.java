/*
 * Carries the Map<String, String> type so fastjson can deserialize generic maps.
 */
package app.player.util4;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public final class StringMapTypeReference extends TypeReference<Map<String, String>> {
}
