/*
 * fastjson type token that keeps the Map<String, String> type argument, so JSON can be parsed into
 * a map of strings.
 */
package app.feed.util;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public final class StringMapTypeRef extends TypeReference<Map<String, String>> {
}
