/*
 * Fastjson type token for an insertion-ordered map from String keys to Float values.
 */
package app.player.util5;

import com.alibaba.fastjson.TypeReference;

import java.util.LinkedHashMap;

public final class QualitySpeedMapType extends TypeReference<LinkedHashMap<String, Float>> {
}
