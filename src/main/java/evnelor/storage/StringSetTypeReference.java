/*
 * Captures HashSet<String> as a generic type so fastjson can deserialize stored string sets.
 */
package evnelor.storage;

import com.alibaba.fastjson.TypeReference;

import java.util.HashSet;

public class StringSetTypeReference extends TypeReference<HashSet<String>> {
}
