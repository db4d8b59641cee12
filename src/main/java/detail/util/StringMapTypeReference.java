/*
 * Captures Map<String, String> as a fastjson type token for generic parsing.
 */
package detail.util;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

public final class StringMapTypeReference extends TypeReference<Map<String, String>>
{
    public StringMapTypeReference()
    {
    }
}
